/*
 * Loads the logged-in account's customers from the server ten rows at a time and shows them in a
 * pull-to-refresh list. When there is nothing to show, it shows an error page that offers to add a
 * customer instead. queryCustomers sends the paging cursor next, and handleData either appends the
 * returned rows to customerList or swaps the container to the error page. The list layout and
 * adapter are rebuilt whenever rows arrive into an empty list. Pull-to-refresh and a posted
 * CustomerListMessage both clear the list and cursor before querying again, while load-more keeps
 * the cursor. The static forResult flag, set by launch(Context, boolean), makes a row tap post
 * that row and close instead of opening its details.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.CustomerListAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.CustomerListMessage;
import com.ralrotia.xunsutransationplatform.message.CustomerMessage;
import com.ralrotia.xunsutransationplatform.modle.CustomerListModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.update.AccountRequests;
import com.ralrotia.xunsutransationplatform.view.SampleErrorPageView;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

public class CustomersListActivity extends RalroTiaBaseActivity
{
    /**
     * Passed as the last argument of both AccountRequests calls in this class.
     */
    private String TAG = "CustomerListRequestBuilder";

    private Toolbar                   mToolBar;
    private TextView                  mTextViewTile;
    private Button                    mNavBackBtn;
    private ViewGroup                 mContainerLayout;
    private ListView                  mRecycleView;
    private QRefreshLayout            mRefreshView;
    private Button rightBtn;
    /**
     * Holds every page loaded so far; the adapter is built on this same list object, so it is
     * changed in place and followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<CustomerListModel.DataBean.ListBean> customerList = new ArrayList<CustomerListModel.DataBean.ListBean>();
    private CustomerListAdapter                            adapter;
    /**
     * Paging cursor sent with each request: 0 asks for the first page, and after each non-empty
     * page it takes the server's data.next.
     */
    private int                                            next;
    /**
     * Set by the refresh handler and read then cleared in setActionComplete, so only the indicator
     * that was started is stopped.
     */
    boolean                                                isRefush    = false;
    boolean                                                isLoadMore  = false;
    /**
     * Static, so it is shared by every instance; launch(Context, boolean) sets it before the
     * activity starts, and onDestroy resets it.
     */
    private static boolean forResult = false;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customers_list_act_layout);
        RalroTiaApplication.activitiesList.add(this);
        setUpToolBar();
        registerEventBus();
        queryCustomers();
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Clearing here makes a later launch(Context) open details again, because that overload
        // never touches the flag.
        forResult = false;
        unregisterEventBus();
    }

    private void registerEventBus()
    {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus()
    {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any posted CustomerListMessage reloads from the first page; it is delivered on the main
     * thread because it changes the adapter's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CustomerListMessage event)
    {

        // Emptying the list first makes handleData treat the next response as a first page and
        // rebuild the list layout.
        customerList.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        next = 0;
        queryCustomers();
    }



    /**
     * Requests one page of ten rows starting at next for the logged-in account; both callbacks
     * dismiss the dialog and stop the refresh indicators before anything else.
     */
    private void queryCustomers()
    {
        try
        {
            // If LoginStatus.acountInfo or its data is null, this throws, and the surrounding
            // catch only prints it, so no request is sent.
            String accountId = String.valueOf(LoginStatus.acountInfo.data.id);
            if (TextUtils.isEmpty(accountId))
            {
                return;
            }
            // Being offline only shows a toast; the request below is still sent and will end in
            // onError.
            if (!NetworkUtils.isNetworkAvailable(this))
            {
                ToastUtils.show(getApplicationContext(), getString(R.string.error_network_is_invalid));
            }
            showLoadingDialog();
            AccountRequests.requestCustomerList(this, accountId, "10", String.valueOf(next),
                    new StringCallback()
                    {
                        @Override public void onError(Call call, Exception e, int id)
                        {
                            dissmissLoadingDialog();
                            setActionComplete();
                            ToastUtils.show(getApplicationContext(), e.getMessage());
                        }

                        @Override public void onResponse(String response, int id)
                        {
                            dissmissLoadingDialog();
                            setActionComplete();
                            // An empty response still reaches handleData, where new JSONObject
                            // fails with a JSONException that is only printed.
                            if (TextUtils.isEmpty(response))
                            {
                                ToastUtils.show(getApplicationContext(), getString(R.string.error_get_info_fail));
                            }
                            handleData(response);
                        }
                    }, TAG);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the JSON code first: a negative code is a server error, and any other code is parsed
     * with Gson into CustomerListModel. For code -2 with nothing loaded, the server message and
     * the error page are shown; with rows already loaded, only the "no more data" toast appears.
     */
    private void handleData(String response)
    {
        // Starts at -1 so the generic catch can tell whether a code was read before a later step
        // failed.
        int code = -1;
        Gson gson = new Gson();
        try
        {
            JSONObject object = new JSONObject(response);
            if (object != null)
            {
                code = object.getInt("code");
                if (code < 0)
                {
                    if (customerList.isEmpty())
                    {
                        ToastUtils.show(getApplicationContext(), object.getString("message"));
                        showErrorView();
                    }
                    else
                    {
                        ToastUtils.show(getApplicationContext(), getString(R.string.no_more_date));
                    }
                }
                else
                {
                    CustomerListModel customerListModel = gson.fromJson(response, CustomerListModel.class);
                    if (customerListModel == null)
                    {
                        showErrorView();
                    }
                    else if (customerListModel.data == null)
                    {
                        showErrorView();
                        ToastUtils.show(getApplicationContext(), getString(R.string.error_get_info_fail));
                    }
                    else
                    {
                        // An empty page means there are no customers when nothing is loaded, and
                        // the end of the data when earlier pages exist.
                        if (customerListModel.data.list == null || customerListModel.data.list.size() == 0)
                        {
                            if(customerList.size() == 0){
                                showErrorView();
                            }else{
                                ToastUtils.show(getApplicationContext(), getString(R.string.no_more_date));
                            }

                        }else
                        {
                            // The list layout is inflated again only when no rows are loaded,
                            // replacing the error page or earlier content. Rows are appended, so
                            // earlier pages stay in customerList.
                            if (customerList.isEmpty())
                            {
                                addListView();
                                mRecycleView.setAdapter(adapter);
                            }
                            // The cursor moves only on a non-empty page, so an empty or failed
                            // load-more keeps asking from the same offset.
                            next = customerListModel.data.next;
                            customerList.addAll(customerListModel.data.list);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {
            e.printStackTrace();
            // Reached when Gson or a later step throws after the code was read. With code 0 and
            // nothing loaded, the error page is shown; with code 0 on a later page, the "no more
            // data" toast appears; any other code, such as 1, gets the generic failure toast.
            if (code == 0)
            {
                if ((next == 0 && customerList.size() == 0))
                {
                    showErrorView();
                }
                else
                {
                    ToastUtils.show(getApplicationContext(), getString(R.string.no_more_date));
                }
            }
            else
            {
                ToastUtils.show(getApplicationContext(), getString(R.string.error_get_info_fail));
            }

        }

    }

    /**
     * Does nothing until setUpToolBar has found the container. setUpView must run before
     * addOnClickListener, because the listeners are attached to the new refresh view and adapter
     * it creates.
     */
    private void addListView()
    {
        if (mContainerLayout != null)
        {
            ViewGroup viewGroup = (ViewGroup) View.inflate(this, R.layout.customers_list_content_layout, null);
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(viewGroup);
            setUpView();
            addOnClickListener();
        }
    }

    private void addOnClickListener()
    {

        // Refresh empties the list and resets the cursor, so its response rebuilds the layout;
        // load-more keeps both and appends.
        mRefreshView.setRefreshHandler(new a_2()
        {
            @Override public void onRefresh(QRefreshLayout view)
            {
                isRefush = true;
                customerList.clear();
                adapter.notifyDataSetChanged();
                next = 0;
                queryCustomers();
            }

            @Override public void onLoadMore(QRefreshLayout view)
            {
                isLoadMore = true;
                queryCustomers();
            }
        });

        adapter.setItemListener(new CustomerListAdapter.CustomerItemListener()
        {
            @Override public void onItemClick(int position, CustomerListModel.DataBean.ListBean itemBean)
            {
                // In selection mode, the tapped row is posted as a CustomerMessage for whichever
                // screen subscribed, and this list closes.
                if(forResult){
                    CustomerMessage message = new CustomerMessage();
                    message.itemBean = itemBean;
                    EventBus.getDefault().post(message);
                    finish();
                }else
                {
                    CustomerDetailInfo2Activity.launch(CustomersListActivity.this, itemBean.full_name, itemBean.id);
                }
            }

            @Override public void onItemDelete(int position, CustomerListModel.DataBean.ListBean itemBean)
            {
                deleteCustomer(itemBean);
            }
        });
    }

    /**
     * Deletes the customer on the server; on success its row goes, and the last one leaves the
     * error page.
     */
    private void deleteCustomer(final CustomerListModel.DataBean.ListBean itemBean)
    {
        showLoadingDialog();
        AccountRequests.deleteCustomer(this, String.valueOf(LoginStatus.acountInfo.data.id), itemBean.id,
                new StringCallback()
                {
                    @Override public void onError(Call call, Exception e, int id)
                    {
                        dissmissLoadingDialog();
                        ToastUtils.show(getApplicationContext(), getString(R.string.error_host_can_not_access));
                    }

                    @Override public void onResponse(String response, int id)
                    {
                        dissmissLoadingDialog();
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            // A negative code keeps the row and shows the server's message.
                            if (object.getInt("code") < 0)
                            {
                                ToastUtils.show(getApplicationContext(), object.getString("message"));
                                return;
                            }
                            // ArrayList.remove(Object) drops the first element equal to itemBean.
                            customerList.remove(itemBean);
                            adapter.notifyDataSetChanged();
                            if (customerList.isEmpty())
                            {
                                showErrorView();
                            }
                        } catch (JSONException e)
                        {
                            ToastUtils.show(getApplicationContext(), getString(R.string.error_get_info_fail));
                        }
                    }
                }, TAG);
    }

    /**
     * Looks the views up in the freshly inflated content and creates a new adapter over the same
     * customerList, so earlier rows stay visible.
     */
    private void setUpView()
    {
        mRecycleView = (ListView) findViewById(R.id.recyclerView);
        mRefreshView = (QRefreshLayout) findViewById(R.id.xrefreshview);
        mRefreshView.setLoadMoreEnable(true);
        adapter = new CustomerListAdapter(this, customerList);
    }

    /**
     * Replaces whatever the container holds with an error page: its back action closes this screen
     * and its apply action opens customer creation. It is skipped while the container is still
     * null.
     */
    private void showErrorView()
    {
        if (mContainerLayout != null)
        {
            SampleErrorPageView pageView = new SampleErrorPageView(this);
            pageView.setMessageText(getString(R.string.error_customer_add_hint))
                    .setBackText(getString(R.string.back_first_page))
                    .setApplyText(getString(R.string.add_customer_right_now))
                    .setBackClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            finish();
                        }
                    })
                    .setApplyClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            CustomerCreateActivity.launch(CustomersListActivity.this);
                        }
                    });
            mContainerLayout.removeAllViews();
            mContainerLayout.addView(pageView.rootView);
        }
    }

    /**
     * 新开一个页面调用.
     */
    public static void launch(Context context)
    {
        if (context != null)
        {
            Intent intent = new Intent(context, CustomersListActivity.class);
            // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because there is
            // no task to join.
            if (!(context instanceof Activity))
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    /**
     * The selection result is not returned through onActivityResult; it goes out as a
     * CustomerMessage on EventBus when a row is tapped.
     */
    public static void launch(Context context, boolean forResult){
        if (context != null)
        {
            Intent intent = new Intent(context, CustomersListActivity.class);
            if (!(context instanceof Activity))
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Written before startActivity, so the new instance reads it when a row is tapped.
            CustomersListActivity.forResult = forResult;
            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    private void setUpToolBar()
    {
        this.mToolBar = (Toolbar) findViewById(R.id.toolbar);
        this.mTextViewTile = (TextView) findViewById(R.id.title_textView);
        mToolBar.setTitleTextColor(getResources().getColor(R.color.color_white));
        mToolBar.setTitle("");
        mTextViewTile.setText(getString(R.string.customers_management));
        this.mNavBackBtn = (Button) findViewById(R.id.title_prepage_btn);
        mNavBackBtn.setText(getString(R.string.first_page));
        rightBtn = (Button) findViewById(R.id.right_icon_btn);
        rightBtn.setText(getString(R.string.add));
        // The container stays while its child swaps between the list layout and the error page.
        this.mContainerLayout = (ViewGroup) findViewById(R.id.container_layout);
        AddNavOnClickListener();

    }
    private void AddNavOnClickListener()
    {
        mNavBackBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                finish();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                CustomerCreateActivity.launch(CustomersListActivity.this);
            }
        });
    }

    /**
     * Each flag that is set triggers its own call on mRefreshView and is cleared, so a later query
     * from an event or a delete does not repeat it.
     */
    public void setActionComplete()
    {
        // mRefreshView stays null until the list layout is first inflated, as when the first load
        // ends on the error page.
        if (mRefreshView != null)
        {
            if (isRefush)
            {
                mRefreshView.a();
                isRefush = false;
            }
            if (isLoadMore)
            {
                mRefreshView.b();
                isLoadMore = false;
            }
        }
    }

    @Override public void hideSoftKeyBoard()
    {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override public RalroTiaBaseActivity getActivityInstance()
    {
        return this;
    }
}
