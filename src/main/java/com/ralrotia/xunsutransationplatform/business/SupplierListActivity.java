/*
 * Shows the logged-in account's suppliers in a pull-to-refresh list, fetched ten rows per request.
 * onCreate builds the toolbar and list, registers on EventBus and sends the first query. A
 * pull-down refresh resets paging through setDefault, while a pull-up load-more reuses the stored
 * next cursor. Every reply goes through handleResponse, which either appends rows to suppliers and
 * saves the server's next value, or swaps in the empty page. The isRefush and isLoadMore flags
 * record which gesture is pending so that setActionComplete ends only that one; EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.SupplierListAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.update.MessageRequests;
import com.ralrotia.xunsutransationplatform.message.SupplierMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.SupplierListModel;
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

public class SupplierListActivity extends RalroTiaBaseActivity {
    private SupplierListAdapter supplierAdapter;
    private Toolbar mToolBar;
    private TextView mTextViewTile;
    private Button mNavBackBtn;
    /**
     * Passed as the last argument to every requestSupplierList call made here.
     */
    private String TAG = "SupplierListRequestBuilder";
    private QRefreshLayout xRefreshView;
    private ListView listView;
    /**
     * Paging cursor sent with each request. It is "" before any refresh, "0" after setDefault, and
     * afterwards the server's data.next from the last non-empty page. The generic catch in
     * handleResponse reads "0" or "" as meaning the first page.
     */
    private String next = "";
    /**
     * Holds every row received since the last reset. The adapter is handed this whole list after
     * each page, not only the new rows.
     */
    private ArrayList<SupplierListModel.DataBean.ListBean> suppliers = new ArrayList<>();
    /**
     * Only the pull handlers set these two flags, and setActionComplete clears them. Queries
     * started from onCreate or from EventBus leave both false, so setActionComplete then makes no
     * call on the layout.
     */
    boolean isRefush = false;
    boolean isLoadMore = false;

    /**
     * Called on every path that ends a query: no network, request error and response. Each flag
     * gates its own call and is reset, so a later query does not repeat a completion that already
     * ran.
     */
    public void setActionComplete() {
        if (xRefreshView != null) {
            if (isRefush) {
                xRefreshView.a();
                isRefush = false;
            }
            if (isLoadMore) {
                xRefreshView.b();
                isLoadMore = false;
            }
        }
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    private void setUpToolBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTile = (TextView) findViewById(R.id.title_textView);
        mToolBar.setTitleTextColor(getResources().getColor(R.color.color_white));
        mToolBar.setTitle("");
        mTextViewTile.setText(getString(R.string.supplier_management));
        mNavBackBtn = (Button) findViewById(R.id.title_prepage_btn);
        mNavBackBtn.setText(getString(R.string.first_page));
        AddNavOnClickListener();
    }

    /**
     * Refresh restarts from the first page: the rows are emptied and next becomes "0". Until the
     * first refresh, next stays "".
     */
    private void setDefault() {
        suppliers.clear();
        supplierAdapter.clear();
        next = "0";
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because querySuppliers shows dialogs and updates views. Any
     * SupplierMessage reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SupplierMessage event) {
        setDefault();
        querySuppliers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();

    }

    private void AddNavOnClickListener() {
        mNavBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * A Context that is not an Activity must start the screen with FLAG_ACTIVITY_NEW_TASK, as
     * Android requires. A null context launches nothing, and the "bundle" extra is empty.
     */
    public static void launch(Context context) {
        if (context != null) {
            Intent starter = new Intent(context, SupplierListActivity.class);
            if (!(context instanceof Activity)) {
                starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle data = new Bundle();
            starter.putExtra("bundle", data);
            context.startActivity(starter);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplier_list_act_layout);
        setUpToolBar();
        // Adds this instance to the application-wide activitiesList before the first query runs.
        RalroTiaApplication.activitiesList.add(this);
        registerEventBus();
        setUpView();

        // The first load goes out with next still "", and with both pull flags false.
        querySuppliers();
    }

    /**
     * Whatever container_layout held is replaced by list_view_layout. listView and xRefreshView
     * are then looked up inside that inflated view, not in the activity layout.
     */
    private void setUpView() {
        ViewGroup rootView = (ViewGroup) findViewById(R.id.container_layout);
        rootView.removeAllViews();
        View view = View.inflate(this, R.layout.list_view_layout, null);
        rootView.addView(view);
        listView = (ListView) view.findViewById(R.id.qutation_recycleView);
        xRefreshView = (QRefreshLayout) view.findViewById(R.id.xrefreshview);
        xRefreshView.setLoadMoreEnable(true);
        supplierAdapter = new SupplierListAdapter(this, 0);
        listView.setAdapter(supplierAdapter);
        setPullListener();
    }

    private void setPullListener() {
        if (xRefreshView != null) {
            xRefreshView.setRefreshHandler(new a_2() {
                @Override
                public void onLoadMore(QRefreshLayout ptrLayout) {
                    // Load-more does not reset anything. The query sends the current next, so the
                    // new page is appended after the existing rows.
                    isLoadMore = true;
                    querySuppliers();
                }

                @Override
                public void onRefresh(QRefreshLayout ptrLayout) {
                    isRefush = true;
                    // setDefault must run before the query, so that the request sends "0" and the
                    // reply fills an emptied list instead of adding to old rows.
                    setDefault();
                    querySuppliers();
                }
            });
        }
    }

    /**
     * Without a network this only shows a toast and ends the pull: no request is sent and the
     * loading dialog is not shown.
     */
    private void querySuppliers() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(getApplicationContext(), getString(R.string.error_network_is_invalid));
            setActionComplete();
        } else {
            try {
                showLoadingDialog();
                // If the account info or its data is unset, the exception lands in the catch
                // below. That catch dismisses the loading dialog but does not end a pending pull.
                String supplierId = String.valueOf(LoginStatus.acountInfo.data.id);
                // The page size is fixed at "10", and next selects the page.
                MessageRequests.requestSupplierList(this, supplierId, next, "10", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        setActionComplete();
                        dissmissLoadingDialog();
                        ToastUtils.show(getApplicationContext(), getString(R.string.error_host_can_not_access));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Both callbacks end the pull and hide the dialog before looking at the
                        // reply, so the indicator stops even when parsing later fails.
                        setActionComplete();
                        dissmissLoadingDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.show(getApplicationContext(), getString(R.string.error_get_info_fail));
                        } else {
                            handleResponse(response);
                        }
                    }
                }, TAG);
            } catch (Exception e1) {
                e1.printStackTrace();
                dissmissLoadingDialog();
            }
        }
    }

    /**
     * A negative "code" means the server refused the request, and its "message" is shown.
     * Otherwise the whole reply is mapped with Gson; an empty first page shows the empty page, an
     * empty later page the no-more-data toast.
     */
    private void handleResponse(String response) {
        Gson gson = new Gson();
        try {
            // A reply that is not JSON, or that lacks an integer "code", throws JSONException and
            // leads to the empty page.
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                int code = jsonObject.getInt("code");
                if (code < 0) {
                    ToastUtils.show(getApplicationContext(), jsonObject.getString("message"));
                    addErrorPageView();
                } else {
                    SupplierListModel supplierListModel = gson.fromJson(response, SupplierListModel.class);
                    // For example, a refresh whose reply has an empty list finds suppliers already
                    // cleared and shows the empty page. A load-more that comes back empty after 10
                    // rows keeps them and only shows the toast.
                    if (supplierListModel.data.list.size() == 0) {
                        if (suppliers.isEmpty()) {
                            addErrorPageView();
                        } else {
                            ToastUtils.show(getApplicationContext(), getString(R.string.no_more_date));
                        }
                    } else {
                        // A null parent means addErrorPageView removed the list earlier. The list
                        // must be re-attached, or the new rows would stay invisible behind the
                        // empty page.
                        if (listView.getParent() == null) {
                            xRefreshView.removeAllViews();
                            xRefreshView.addView(listView);
                        }
                        suppliers.addAll(supplierListModel.data.list);
                        // next changes only when rows arrive, so an empty page leaves the cursor
                        // where it was for the next load-more.
                        next = String.valueOf(supplierListModel.data.next);
                        supplierAdapter.setItems(suppliers);
                    }
                }

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            addErrorPageView();
        } catch (Exception e1) {
            e1.printStackTrace();
            if ("0".equals(next) || TextUtils.isEmpty(next)) {
                addErrorPageView();
                ToastUtils.show(getApplicationContext(), getString(R.string.error_get_info_fail));
            }
            if (!"0".equals(next) && !TextUtils.isEmpty(next)) {
                ToastUtils.show(getApplicationContext(), getString(R.string.no_more_date));
            }
        }
    }

    /**
     * This replaces every child of the refresh layout, ListView included. A later reply with rows
     * puts the list back.
     */
    private void addErrorPageView() {
        View view = View.inflate(this, R.layout.data_empty_layout, null);
        TextView hint = (TextView) view.findViewById(R.id.hint_text);
        hint.setText(getString(R.string.error_no_supplier));
        xRefreshView.removeAllViews();
        xRefreshView.addView(view);
    }

    /**
     * Builds a light-themed dialog whose body is modify_production_price_regular_layout. It
     * registers two button callbacks, and the price field and its TextInputLayout are then looked
     * up in the built dialog.
     */
    private void showModifyRegularPriceDialog() {
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .a(R.string.modify_production_price)
                .f(R.color.color_blue_unpressed)
                .customView(R.layout.modify_production_price_regular_layout, false)
                .v(R.string.modify)
                .x(R.color.color_blue_unpressed)
                .D(R.string.cancel)
                .B(R.color.color_gray).theme(Theme.LIGHT)
                .b(false).k(-1)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        TextInputEditText priceEdit = (TextInputEditText) dialog.m().findViewById(R.id.price);
                    }
                })
                .b(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                }).i();
        final TextInputEditText priceEdit = (TextInputEditText) dialog.m().findViewById(R.id.price);
        final TextInputLayout priceEditLayout = (TextInputLayout) dialog.findViewById(R.id.price_edite_layout);
        // The watcher is attached to the price field taken from the dialog's custom view, the same
        // field the first button callback looks up.
        priceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

}
