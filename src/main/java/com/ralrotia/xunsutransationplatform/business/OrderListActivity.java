/*
 * Shows the logged-in account's orders. onCreate requests the order list, and a usable response
 * replaces the content_view area with a layout holding a segment control and a fragment slot. The
 * segment control swaps a freshly created OrderAppliedFragment (index 0) or OrderWaitApplyFragment
 * (any other index) into that slot. Failed or empty results show the empty-data page instead.
 * EventBus is registered in onCreate and unregistered in onDestroy: OrderListMessage reruns the
 * whole query, and OrderSuccess asks the current fragment to reload.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.update.OrderRequests;
import com.ralrotia.xunsutransationplatform.fragement.OrderAppliedFragment;
import com.ralrotia.xunsutransationplatform.fragement.OrderWaitApplyFragment;
import com.ralrotia.xunsutransationplatform.message.OrderListMessage;
import com.ralrotia.xunsutransationplatform.message.OrderSuccess;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.OrderListModel;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class OrderListActivity extends RalroTiaBaseActivity {

    private ViewGroup mContainTView;
    private SegmentControl segmentControl;
    /**
     * Holds the fragment most recently put in the slot. The OrderSuccess handler uses its type to
     * pick which reload method to call.
     */
    private RalroTiaBaseFrgagment currentFragment;
    private Toolbar mToolBar;
    private TextView mTexView;
    private Button mPrePageBtn;
    private Button mRightBtn;

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    /**
     * Uses the same launch pattern as the detail screen: it returns on a null context and adds
     * FLAG_ACTIVITY_NEW_TASK for a context that is not an Activity. No order extras are passed.
     */
    public static void launch(Context from) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, OrderListActivity.class);
        if ((from instanceof Activity)) {
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        from.startActivity(intent);
    }

    /**
     * setUpToolBar must run before queryOrderListAll, because it looks up mContainTView, which
     * every result handler writes into.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_act_layout);
        registerEventBus();
        RalroTiaApplication.activitiesList.add(this);
        setUpToolBar();
        queryOrderListAll();
    }

    /**
     * With no network only a toast is shown, and the request is still sent. The fixed string
     * arguments go to requestOrderList unchanged. onError only dismisses the dialog and leaves the
     * current content in place. An exception while building the request, such as unreadable login
     * info, shows the error page.
     */
    private void queryOrderListAll() {
        boolean isNetworkable = NetworkUtils.isNetworkAvailable(this /*上下文*/);
        if (!isNetworkable) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
        }
        showLoadingDialog();
        try {
            String accountId = String.valueOf(LoginStatus.acountInfo.data.id);
            OrderRequests.requestOrderList(this, accountId, "10", "0", "0", new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissLoadingDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToastById(getApplicationContext(), R.string.error_get_info_fail);
                    } else {
                        handleListResult(response);
                    }
                }
            }, "");
        } catch (Exception e) {
            e.printStackTrace();
            dissmissLoadingDialog();
            showErrorPage();
        }
    }

    /**
     * The parsed list is only checked for presence, so an empty but non-null list still counts as
     * success. For example, {"code":-1,"message":"m"} shows "m" and the error page, while
     * {"code":0,"data":{"list":[]}} builds the list view. Malformed JSON or a missing "code" lands
     * in the catch and shows the error page.
     */
    private void handleListResult(String orderListResult) {
        Log.i("handleResultInfo", orderListResult);
        Gson gson = new Gson();
        try {
            JSONObject jb = new JSONObject(orderListResult);
            if (jb == null) {
                return;
            }
            int code = jb.getInt("code");
            if (code < 0) {
                ToastUtils.showToast(getApplicationContext(), jb.getString("message"));
                showErrorPage();
            } else {
                OrderListModel orderListModel = gson.fromJson(orderListResult, OrderListModel.class);
                if (orderListModel.data == null) {
                    showErrorPage();
                    return;
                }
                if (orderListModel.data.list == null) {
                    showErrorPage();
                    return;
                }
                setUpListView();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorPage();
        }
    }

    /**
     * Replaces whatever content_view holds with the empty-data layout, so calling it after an
     * earlier successful load also removes the segment control.
     */
    public void showErrorPage() {
        mContainTView.removeAllViews();
        View errorView = View.inflate(this, R.layout.data_empty_layout, null);
        TextView textView = (TextView) errorView.findViewById(R.id.hint_text);
        textView.setText(getString(R.string.no_order_data));
        mContainTView.addView(errorView);
    }

    /**
     * segment_control is looked up only after the inflated layout is attached, because it exists
     * only inside that layout. Each call builds a fresh control and starts on
     * OrderAppliedFragment, so a reload triggered by OrderListMessage returns to the first tab.
     */
    private void setUpListView() {
        if (mContainTView != null) {
            ViewGroup contentView = (ViewGroup) View.inflate(this, R.layout.order_list_content, null);
            mContainTView.removeAllViews();
            mContainTView.addView(contentView);
            segmentControl = (SegmentControl) findViewById(R.id.segment_control);
            currentFragment = new OrderAppliedFragment();
            changePageContent(currentFragment);
            setSegmentControlListener();
        }
    }

    private void setSegmentControlListener() {
        // Each tap creates a new fragment instance, even when the segment already showing is
        // tapped again.
        segmentControl.setOnSegmentControlClickListener(index -> {
            if (index == 0) {
                currentFragment = new OrderAppliedFragment();
                changePageContent(currentFragment);
            } else {
                currentFragment = new OrderWaitApplyFragment();
                changePageContent(currentFragment);
            }
        });
    }

    /**
     * replace removes whatever fragment is in sample_fragment_content. commitAllowingStateLoss
     * lets a response that arrives after the activity's state is saved commit without an
     * IllegalStateException, although that change may be lost on restore.
     */
    public void changePageContent(Fragment frament) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.sample_fragment_content, frament);
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void setUpToolBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTexView = (TextView) findViewById(R.id.title_textView);
        mPrePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        mRightBtn = (Button) findViewById(R.id.right_icon_btn);
        mToolBar.setTitle("");
        mPrePageBtn.setText(getString(R.string.first_page));
        mTexView.setText(getString(R.string.my_orders));
        mContainTView = (ViewGroup) findViewById(R.id.content_view);
        AddNavOnClickListener();
    }

    private void AddNavOnClickListener() {
        mPrePageBtn.setOnClickListener(v -> onKeyBack());
    }

    private void onKeyBack() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
    }

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    private void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs the full query again, which rebuilds the content area and resets the tab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderListMessage message) {
        queryOrderListAll();
    }

    /**
     * Before the first successful load currentFragment is null, so the event is ignored. Otherwise
     * the applied fragment reloads its orders, and the wait-apply fragment reloads from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(OrderSuccess message) {
        if (currentFragment != null) {
            if (currentFragment instanceof OrderAppliedFragment) {
                OrderAppliedFragment fragment = (OrderAppliedFragment) currentFragment;
                fragment.reloadOrders();
            }
            if (currentFragment instanceof OrderWaitApplyFragment) {
                OrderWaitApplyFragment fragment = (OrderWaitApplyFragment) currentFragment;
                fragment.reloadFromStart();
            }
        }
    }
}
