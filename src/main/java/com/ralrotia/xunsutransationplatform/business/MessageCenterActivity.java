/*
 * Shows a pull-to-refresh list of messages for the logged-in account, fetched through
 * PaymentRequests.requestMessageList. The field next is the paging cursor: it is sent with each
 * request, reset to 0 on pull-to-refresh, and replaced by the value the server returns after each
 * non-empty page. A page loaded with next 0 replaces lists, and later pages append to it; the same
 * list is handed to the adapter, and each page model is also posted on EventBus. An empty first
 * page, missing data or a parse failure replaces the content layout with an error page.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.MessageAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.MessageListModel;
import com.ralrotia.xunsutransationplatform.update.PaymentRequests;
import com.ralrotia.xunsutransationplatform.view.ErrorPageView;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

public class MessageCenterActivity extends RalroTiaBaseActivity{
    private Toolbar mToolBar;

    private TextView mTextViewTile;

    private Button mPrePageBtn;

    private ViewGroup contentLayout;

    private ListView mRecycleView;

    private MessageAdapter adapter;

    /**
     * Holds every page loaded since the last refresh; the adapter is given this same instance.
     */
    private ArrayList<MessageListModel.DataBean.ListBean> lists = new ArrayList<MessageListModel.DataBean.ListBean>();

    private QRefreshLayout mXRefreshView;

    private int mLoadCount = 0 ;

    /**
     * Cursor sent with each request; the value 0 marks a first load, which clears lists when its
     * response arrives.
     */
    private int next = 0;

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_layout);
        setUpToolBar();
        RalroTiaApplication.activitiesList.add(this);
        setUpView();
        addOnClikLinsener();
        querySampleListAll();
    }

    private void addErrorPageView() {
        contentLayout.removeAllViews();
        ErrorPageView errorPageView = new ErrorPageView(this);
        errorPageView.setMessage(getString(R.string.error_no_message)).setButtonVisibility(4);
        contentLayout.removeAllViews();
        contentLayout.addView(errorPageView.rootView);
    }

    /**
     * 查询消息列表
     */
    private void querySampleListAll() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            return;
        }
        showLoadingDialog();
        try {
            // LoginStatus.acountInfo and its data must already be set; if either is null the
            // dereference throws, and the catch below closes the dialog and shows a failure toast.
            PaymentRequests.requestMessageList(this, String.valueOf(LoginStatus.acountInfo.data.id), "10",String.valueOf(next), new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A network error only closes the dialog; no message is shown and lists stays
                    // as it was.
                    dissmissLoadingDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)){
                        ToastUtils.showToast(getApplicationContext(),R.string.error_get_info_fail);
                    }else {
                        handleListResult(response);
                    }
                }
            }, "");

        } catch (Exception ex) {
            ex.printStackTrace();
            dissmissLoadingDialog();
            ToastUtils.showToast(getApplicationContext(),R.string.error_get_info_fail);
        }
    }

    /**
     * 处理消息列表请求
     */
    private void handleListResult(String response) {
        Log.i("handleResultInfo",response);
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null){
                // A negative code means failure and its message is shown; a missing code makes
                // getInt throw, which ends in the catch and the error page.
                if (jsonObject.getInt("code") < 0){
                    String errorMessageStr = jsonObject.getString("message");
                    ToastUtils.showToast(getApplicationContext(), errorMessageStr);
                }else {
                    MessageListModel listModel = new Gson().fromJson(response, MessageListModel.class);
                    if (listModel.data == null) {
                        addErrorPageView();
                    } else if (listModel.data.list == null) {
                        addErrorPageView();
                    } else if (listModel.data.list.size() == 0) {
                        // An empty page is an error page only on a first load; after paging it
                        // means nothing more is available and the existing list stays.
                        if (next == 0){
                            addErrorPageView();
                        }else {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.no_more_date));
                        }
                    } else {
                        // Clearing must happen before next is overwritten, since afterwards next
                        // no longer shows this was a first page. Example: a refresh sets next to
                        // 0, so the response replaces lists; a later load-more sends the cursor
                        // from that page and its items are appended.
                        if (next == 0){
                            lists.clear();
                        }
                        next = listModel.data.next;
                        EventBus.getDefault().post(listModel);
                        lists.addAll(listModel.data.list);
                        // The adapter holds the same lists instance, so the items appear once
                        // notifyDataSetChanged is called.
                        adapter.setMessages(lists);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            addErrorPageView();
        }
    }

    private void setUpView(){
        mRecycleView = (ListView)findViewById(R.id.recyclerView);
        mPrePageBtn = (Button)findViewById(R.id.title_prepage_btn);
        adapter = new MessageAdapter(this);
        mPrePageBtn.setText(getString(R.string.first_page));
        setUpRecycleView();
    }

    private void setUpRecycleView(){
        mXRefreshView = (QRefreshLayout) findViewById(R.id.xrefreshview);
        mXRefreshView.setLoadMoreEnable(Boolean.TRUE);
        mRecycleView.setAdapter(adapter);
        setPullLisener();
    }

    private void setPullLisener(){
        if (mXRefreshView != null){
            mXRefreshView.setRefreshHandler(new a_2() {
                @Override
                public void onRefresh(QRefreshLayout refreshLayout) {
                    // Resetting the cursor makes the coming response replace lists instead of
                    // appending to it.
                    next = 0;
                    querySampleListAll();
                    // The call on mXRefreshView is posted after a fixed 1000 ms and does not wait
                    // for the request to finish.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mXRefreshView.a();
                        }
                    },1000);
                }

                @Override
                public void onLoadMore(QRefreshLayout refreshLayout) {
                    // Keeps the current next, so the request continues from the last page
                    // received.
                    querySampleListAll();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mXRefreshView.b();
                                    }
                    },1000);
                }
            });
        }
    }

    private void addOnClikLinsener(){
        // The button labelled with the first-page string only closes this screen.
        mPrePageBtn.setOnClickListener((v)-> {
                finish();
        });
    }

    private void setUpToolBar(){
        mToolBar = (Toolbar)findViewById(R.id.toolbar);
        mTextViewTile = (TextView)findViewById(R.id.title_textView);
        mToolBar.setTitleTextColor(getResources().getColor(R.color.color_white));
        mToolBar.setTitle("");
        mTextViewTile.setText(getResources().getString(R.string.msg_center));
        contentLayout = (ViewGroup)findViewById(R.id.contentLayout);

    }

    public static void launch(Context context){
        if (context != null){
            Intent intent = new Intent(context,MessageCenterActivity.class);
            // A non-Activity context has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK; an empty Bundle is attached under "bundle".
            if (!(context instanceof Activity)){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle bundle = new Bundle();
            intent.putExtra("bundle",bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }
}
