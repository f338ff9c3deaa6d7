/*
 * Shows the logged-in account's saved addresses in a pull-to-refresh list, pages through them from
 * the server, and returns a tapped address to whichever screen opened it. queryAddressList sends
 * the current page cursor `next`, and handleData parses the reply, appends the rows to `list`,
 * stores the server's next cursor and hands the whole list to the adapter. setDefault resets the
 * cursor and the list and runs before every full reload: pull-to-refresh, an AddressRefresh event,
 * or a successful set-default request. A tapped row is posted as an AddressMessage carrying the
 * code given to launch, so the caller can match the answer to its request.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.AddressListAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.update.TradeRequests;
import com.ralrotia.xunsutransationplatform.message.AddressMessage;
import com.ralrotia.xunsutransationplatform.message.AddressRefresh;
import com.ralrotia.xunsutransationplatform.modle.AddressListDataCopyModel;
import com.ralrotia.xunsutransationplatform.modle.AddressListDataModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.view.ListViewCompatAddress;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 地址列表界面
 */

public class AddressListActivity extends RalroTiaBaseActivity {
    private XRefreshView xRefreshView;
    /**
     * Adapter that renders `list` and reports row taps and set-default taps back to this screen.
     */
    private AddressListAdapter addressManager;

    private void setUpToolBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTexView = (TextView) findViewById(R.id.title_textView);
        mPrePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        mRightBtn = (Button) findViewById(R.id.right_icon_btn);

        mToolBar.setTitle("");

        mPrePageBtn.setText(getString(R.string.back));
        mTexView.setText(getString(R.string.select_address));
        AddNavOnClickListener();
        showNavRightBtn();
    }

    private void showNavRightBtn() {
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setText(getString(R.string.add));
        mRightBtn.setTextColor(getResources().getColor(R.color.color_white));
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    private ListViewCompatAddress mListView;
    private TextView mTexView;
    private Button mPrePageBtn;
    private Button mRightBtn;
    private Toolbar mToolBar;

    /**
     * Tags passed along with each request type.
     */
    private String TAG_ADDRESS_LIST = "AddressListRequestBuilder";
    private String TAG_SET_AS_DEFAULT = "AddressSetDefaultRequestBuilder";
    /**
     * Rows from every page loaded since the last reset; the adapter is handed this same list after
     * each page.
     */
    private ArrayList<AddressListDataCopyModel.DataBean.ListBean> list = new ArrayList<>();
    //分页码
    private String next = "0";

    /**
     * Delivered on the main thread, so it can touch views; resetting first makes the reload start
     * at page "0" instead of appending duplicates to rows already shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddressRefresh addressRefresh) {
        setDefault();
        queryAddressList();
    }

    private void AddNavOnClickListener() {
        mPrePageBtn.setOnClickListener(v -> finish());
        // The list is not reloaded on return from the create screen; it changes only on an
        // AddressRefresh event, a pull-to-refresh or a load-more.
        mRightBtn.setOnClickListener(v -> AddressCreateActivity.launch(this));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_management_act_layout);
        RalroTiaApplication.activitiesList.add(this);

        // Registered before the first query so events posted while loading still arrive; onDestroy
        // unregisters.
        registerEventBus();
        setUpToolBar();
        setUpView();

        // First load uses the initial cursor "0".
        queryAddressList();
    }

    private void queryAddressList() {
       //判断当前的网络
        showLoadingDialog();
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            dissmissLoadingDialog();
            return;
        }
        try {
            // Needs a logged-in account; if LoginStatus.acountInfo or its data is null, the
            // NullPointerException lands in the catch below, which dismisses the dialog.
            TradeRequests.requestAddressList(
                    AddressListActivity.this,
                    String.valueOf(LoginStatus.acountInfo.data.id),
                    next, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dissmissLoadingDialog();
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dissmissLoadingDialog();
                            // An empty body is treated as a failure and leaves the list and cursor
                            // unchanged.
                            if (TextUtils.isEmpty(response)) {
                                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                                return;
                            }
                            handleData(response);
                        }
                    }, TAG_ADDRESS_LIST);
        } catch (Exception e) {
            e.printStackTrace();
            dissmissLoadingDialog();
        }

    }

    private void handleData(String response) {
        //数据缓存到当前的变量中
        Log.i("handleData", response);
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                JSONObject codeData = jsonObject;
                // A negative code shows the server's message and keeps the list as it is; zero or
                // any positive code counts as success. A missing "code" key throws JSONException,
                // which is caught below.
                int code = codeData.getInt("code");
                if (code < 0) {
                    String errorMessage = codeData.getString("message");
                    ToastUtils.showToast(getApplicationContext(), errorMessage);
                    return;
                } else {
                   //开始进行数据分析
                    AddressListDataModel addressListDataModel = gson.fromJson(response, AddressListDataModel.class);
                    addDataToList(addressListDataModel);
                    // The cursor for the next load-more comes from the reply, e.g. data.next of 2
                    // makes the following request send "2".
                    next = String.valueOf(addressListDataModel.data.next);
                    addressManager.setData(list);
                    addressManager.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets paging; the adapter is notified only if setUpView has already created it.
     */
    private void setDefault() {
        next = "0";
        list.clear();
        if (addressManager != null) addressManager.notifyDataSetChanged();
    }

    /**
     * Null entries are skipped; a reply without data or without a list throws here and is
     * swallowed by handleData's catch.
     */
    private void addDataToList(AddressListDataModel responseModel) {
        if (responseModel != null) {
            List<AddressListDataModel.DataBean.ListBean> tempData = responseModel.data.list;
            for (int index = 0; index < tempData.size(); index++) {
                AddressListDataModel.DataBean.ListBean dataBean = tempData.get(index);
                if (dataBean != null) {
                    list.add(convertBeanToCopyBean(dataBean));
                }
            }
        }

    }

    /**
     * Copies each field from the parsed model into the model type the adapter works with.
     */
    private AddressListDataCopyModel.DataBean.ListBean convertBeanToCopyBean(AddressListDataModel.DataBean.ListBean data) {
        AddressListDataCopyModel.DataBean.ListBean temp = new AddressListDataCopyModel.DataBean.ListBean();
        temp.account_id = data.account_id;
        temp.id = data.id;
        temp.customer_id = data.customer_id;
        temp.receiver = data.receiver;
        temp.tel = data.tel;
        temp.phone = data.phone;
        temp.address = data.address;
        temp.is_default = data.is_default;
        temp.create_time = data.create_time;
        temp.update_time = data.update_time;
        temp.is_delete = data.is_delete;
        return temp;
    }

    private void setUpView() {
        mListView = (ListViewCompatAddress) findViewById(R.id.recyclerView);
        xRefreshView = (XRefreshView) findViewById(R.id.xrefreshview);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.f(true);
        // Pinned time is given in milliseconds, here 500.
        xRefreshView.setPinnedTime(500);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setPreLoadCount(4);
        addressManager = new AddressListAdapter(this);
        mListView.setAdapter(addressManager);
        addListener();
    }

    private void addListener() {
        if (xRefreshView != null) {
            xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
                @Override
                public void onRefresh() {
                    super.onRefresh();
                    xRefreshView.f();
                    // A refresh discards loaded rows and restarts from cursor "0".
                    setDefault();
                    queryAddressList();
                }

                @Override
                public void onLoadMore(boolean isSilence) {
                    super.onLoadMore(isSilence);
                    xRefreshView.g();
                    // Load-more keeps `list` and the current cursor, so the next page is appended.
                    queryAddressList();
                }

            });

            addressManager.setOnItemClickListener((position, addressBean) -> {
                //点击返回当前选中的地址
                int order_code = getIntent().getIntExtra("address_code", -1);
                AddressMessage addressMessage = new AddressMessage();
                addressMessage.addressBean = addressBean;
                addressMessage.code = order_code;
                // The message is posted after finish() so the caller's subscriber receives the
                // chosen address together with its code.
                finish();
                EventBus.getDefault().post(addressMessage);
            });

            addressManager.setOnSetDefaultAddressListener(addressBean -> {
                setAsDefaultAddress(addressBean);
            });
        }
    }

    /**
     * Sends the chosen row's id for the current account; on success handleResultData reloads from
     * the first page so the rows' is_default flags follow the server.
     */
    private void setAsDefaultAddress(AddressListDataCopyModel.DataBean.ListBean addressBean) {
        TradeRequests.createDefaultAddress(AddressListActivity.this,
                String.valueOf(LoginStatus.acountInfo.data.id),
                String.valueOf(addressBean.id),
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissLoadingDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                            return;
                        }
                        handleResultData(response);
                    }
                }, TAG_SET_AS_DEFAULT);
    }

    private void handleResultData(String response) {
        Log.i("handleData", response);
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                JSONObject codeData = jsonObject;
                int code = codeData.getInt("code");
                // Same code rule as handleData: negative means failure, anything else means
                // success.
                if (code < 0) {
                    String errorMessage = codeData.getString("message");
                    ToastUtils.showToast(getApplicationContext(), errorMessage);
                    return;
                } else {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.setting_success));
                    setDefault();
                    queryAddressList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    /**
     * Does nothing for a null context; a context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity. The code travels back unchanged inside
     * AddressMessage.
     */
    public static void launch(Context context, int code) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AddressListActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        intent.putExtra("address_code", code);
        context.startActivity(intent);
    }
}
