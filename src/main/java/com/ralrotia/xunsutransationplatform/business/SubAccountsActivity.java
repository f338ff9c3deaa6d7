/*
 * Shows the logged-in account's sub-accounts as a paged list with pull-to-refresh and load-more.
 * Each page request sends the shared `next` cursor, and each successful reply appends rows to
 * `lists` and advances `next`. Refresh, a successful removal, a `MessageEvent` and a successful
 * return from request 103 all call `setDefault` and then `queryAccountsList` to reload from page
 * 0. Swiping a row removes that sub-account on the server. Checking a row's switch and confirming
 * in a bottom popup makes that row the master account, then closes the screen with `RESULT_OK`.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.e.a.b_2;
import com.e.a.k;
import com.e.a.l;
import com.e.a.m;
import com.e.a.s;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.SubAccountListAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.message.MessageEvent;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.ralrotia.xunsutransationplatform.modle.SubAccountModelListCopy;
import com.ralrotia.xunsutransationplatform.modle.SubAccountModleList;
import com.ralrotia.xunsutransationplatform.view.ListViewCompat;
import com.ralrotia.xunsutransationplatform.view.SlideView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.qrefreshlayout.QRefreshLayout;
import q.rorbin.qrefreshlayout.a.a_2;

public class SubAccountsActivity extends RalroTiaBaseActivity {
    /**
     * Tag for page requests; `onPause` cancels any request still in flight under this tag or the
     * two below.
     */
    private static final String TAG = "SubAccountsRequestBuilder";
    private static String TAG_DROP_ACCOUNT = "DropSubAccountRequestBuilder";
    private static String TAG_MASTER_ACCOUNT = "ChangeMasterAccountRequestBuilder";

    private SubAccountListAdapter accountAdapter;
    private ListViewCompat mListView;
    private TextView mTextViewTile;
    private Toolbar mToolBar;
    private Button mPrePageButton;
    /**
     * Page cursor sent as `current_page`: 0 after every reset, then replaced by the `data.next`
     * value of each successful reply.
     */
    private int next;
    private Button mRightBtn;

    /**
     * Rows shown so far across all loaded pages; the adapter is handed this same list object.
     */
    private ArrayList<SubAccountModleList.DataBean.ListBean> lists = new ArrayList<SubAccountModleList.DataBean.ListBean>();

    private int mLoadCount = 0;
    private QRefreshLayout xRefreshView;


    /**
     * Runs after every page reply, success or error, and calls `a()` or `b()` on the refresh
     * layout for each flag the pull handler set, clearing that flag. With neither flag set, such
     * as on the first load from `onCreate`, it does nothing.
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

    /**
     * Set by the pull handler before a request and cleared in `setActionComplete`, so the layout
     * is called only for a pull the user actually started.
     */
    boolean isRefush = false;
    boolean isLoadMore = false;

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels all three request kinds, so replies that arrive after the screen leaves the
        // foreground are not delivered to these callbacks.
        OkHttpUtils.getInstance().cancelTag(TAG);
        OkHttpUtils.getInstance().cancelTag(TAG_DROP_ACCOUNT);
        OkHttpUtils.getInstance().cancelTag(TAG_MASTER_ACCOUNT);
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view setup calls below depend on this order: `setUpToolBar` assigns `mRightBtn` and
        // `setUpView` assigns `mListView`, `mPrePageButton` and the adapter, all of which
        // `addOnClickListener` uses.
        setContentView(R.layout.sub_acount_list_layout);
        EventBus.getDefault().register(this);
        setUpToolBar();
        RalroTiaApplication.activitiesList.add(this);
        setUpView();

        queryAccountsList();
        addOnClickListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered in `onDestroy`, matching the register call in `onCreate`.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEvent loadEvent) {
        next = 0;
        lists.clear();
        accountAdapter.notifyDataSetChanged();
        queryAccountsList();
    }

    /**
     * Requests one page of up to 10 sub-accounts starting at page `next`. If no login info is
     * held, `accountId` stays null and is passed as null.
     */
    private void queryAccountsList() {
        String accountId = null;

        if (LoginStatus.acountInfo != null) {
            accountId = String.valueOf(LoginStatus.acountInfo.data.id);
        }
        showLoadingDialog();

        String limit = "10";
        String current_page = String.valueOf(next);
        mAcountManagercount.getSubAccounts(accountId, limit, current_page, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                // Runs on the error path as well, so a failed pull still has its layout call made
                // and its flag cleared.
                setActionComplete();
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                setActionComplete();
                // An empty reply is treated as a failure; any other text goes to `handleData`,
                // which checks the `code` field.
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                } else {
                    handleData(response);
                }
            }
        }, TAG);
    }

    /**
     * On `code` 0, the reply is parsed, converted and appended, and `next` moves forward. For
     * example, a first call with page "0" whose reply has `data.next` 1 makes the next load-more
     * ask for page "1".
     */
    private void handleData(String response) {
        SubAccountModelListCopy subAccountModelListCopy = null;
        Gson gson = new Gson();

        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.getInt("code");
            if (responseCode == 0) {
                try {
                    subAccountModelListCopy = gson.fromJson(response, SubAccountModelListCopy.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                }
                if (subAccountModelListCopy != null) {
                    ArrayList<SubAccountModleList.DataBean.ListBean> listBeen = objectRevers(subAccountModelListCopy);
                    lists.addAll(listBeen);
                    // `next` is taken from the server, not counted locally, so paging follows
                    // whatever cursor the reply gives.
                    next = subAccountModelListCopy.data.next;
                    accountAdapter.setAccounts(lists);
                    accountAdapter.notifyDataSetChanged();
                    Log.i("SubAccountModelListCopy", "" + response);
                }
            } else {
                // A non-zero `code` with rows already shown is reported as the end of the data.
                // With no rows yet, the server's `message` text is shown.
                if (!lists.isEmpty()) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.no_more_date));
                } else {
                    String message = jsonObject.getString("message");
                    ToastUtils.showToast(getApplicationContext(), message);
                }
            }
        } catch (Exception e) {
            // Also catches a reply that is not JSON, one with no `code` field, and a null `data`
            // or `data.list`, since `objectRevers` runs inside this try.
            e.printStackTrace();
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
        }
    }

    /**
     * Copies each row from the parse model into the adapter's row type one field at a time,
     * keeping order. An empty `data.list` gives an empty result, so nothing is appended.
     */
    private ArrayList<SubAccountModleList.DataBean.ListBean> objectRevers(SubAccountModelListCopy subAccountModelListCopy) {
        ArrayList<SubAccountModleList.DataBean.ListBean> listBeen = new ArrayList<>();
        ArrayList<SubAccountModelListCopy.DataBean.ListBean> list = subAccountModelListCopy.data.list;
        for (int i = 0; i < list.size(); i++) {
            SubAccountModelListCopy.DataBean.ListBean listBeenList=list.get(i);
            SubAccountModleList.DataBean.ListBean newListBean=new SubAccountModleList.DataBean.ListBean();

            newListBean.account_id=listBeenList.account_id;
            newListBean.avatar=listBeenList.avatar;
            newListBean.company=listBeenList.company;
            newListBean.create_time=listBeenList.create_time;
            newListBean.email=listBeenList.email;
            newListBean.id=listBeenList.id;
            newListBean.is_delete=listBeenList.is_delete;
            newListBean.is_open=listBeenList.is_open;
            newListBean.linkman=listBeenList.linkman;
            newListBean.licence=listBeenList.licence;
            newListBean.master=listBeenList.master;
            newListBean.phone=listBeenList.phone;
            newListBean.username=listBeenList.username;
            newListBean.update_time=listBeenList.update_time;
            newListBean.safe_level=listBeenList.safe_level;
            newListBean.tel=listBeenList.tel;
            newListBean.open_id=listBeenList.open_id;
            newListBean.reason=listBeenList.reason;
            newListBean.mail=listBeenList.mail;

            listBeen.add(newListBean);
        }
        return listBeen;
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    /**
     * `setUpSlideListView` uses `accountAdapter`, so the adapter must be built before that call.
     */
    private void setUpView() {
        mListView = (ListViewCompat) findViewById(R.id.recyclerView);
        accountAdapter = new SubAccountListAdapter(getApplicationContext());
        mPrePageButton = (Button) findViewById(R.id.title_prepage_btn);
        mPrePageButton.setText(getString(R.string.setting));
        setUpSlideListView();
    }

    private void setUpSlideListView() {
        xRefreshView = (QRefreshLayout) findViewById(R.id.xrefreshview);
        xRefreshView.setLoadMoreEnable(true);
        accountAdapter.setOnSlideListener(new SlideView.OnSlideListener() {
            @Override
            public void onSlide(View view, int status) {
                onSlideResult(view, status);
            }
        });
        // Swipe removal from the adapter goes to `onSlideToRemove`, which only forwards the row
        // bean.
        accountAdapter.setOnRemoveListener(new SubAccountListAdapter.OnRemoveListener() {
            @Override
            public void onRemove(View view, int position, SubAccountModleList.DataBean.ListBean listBean) {
                onSlideToRemove(view, position, listBean);
            }
        });

        // The wrapper is qualified with `SubAccountsActivity.this` so that it calls the activity's
        // private method and not itself.
        accountAdapter.setOnCheckedChangeListener(new SubAccountListAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckedChange(CompoundButton compoundButton, boolean isChecked, int pos) {
                SubAccountsActivity.this.onCheckedChange(compoundButton, isChecked, pos);
            }
        });

        mListView.setAdapter(accountAdapter);
        // Binds the shared `lists` object, so later `notifyDataSetChanged` calls reflect in-place
        // changes to it.
        accountAdapter.setAccounts(lists);
        setPullListener();
    }

    private void onSlideToRemove(View view, int position, SubAccountModleList.DataBean.ListBean listBean) {
        removeSubAccount(listBean);
    }

    /**
     * A null row does nothing. Missing login info raises inside the try, and the method returns
     * before any dialog or request.
     */
    private void removeSubAccount(SubAccountModleList.DataBean.ListBean listBean) {
        if (listBean != null) {
            String accountId = null;
            String subAccountId = null;
            try {
                accountId = String.valueOf(LoginStatus.acountInfo.data.id);
                subAccountId = String.valueOf(listBean.account_id);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            showLoadingDialog();
            // On error only a toast appears. A non-empty reply is passed on, and an empty one is
            // ignored after the dialog closes.
            mAcountManagercount.dropSubAccount(accountId, subAccountId, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dissmissLoadingDialog();
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String response, int id) {
                    dissmissLoadingDialog();
                    if (!TextUtils.isEmpty(response)) {
                        handRemoveData(response);
                    }
                }
            }, TAG_DROP_ACCOUNT);
        }
    }


    /**
     * A non-zero or unparsable `code` returns without any message. Only `data == true` counts as
     * removed.
     */
    private void handRemoveData(String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            int responseCode = jsonObject.getInt("code");
            if (responseCode != 0) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Gson gson = new Gson();
        // Parsed again as a model whose `data` is a boolean success flag.
        ShortMessageBooleanModel booleanModel = gson.fromJson(response, ShortMessageBooleanModel.class);
        if (booleanModel == null) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.setting_fail));
        } else if (booleanModel != null && booleanModel.data) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.already_move_away));
            // Reloads from page 0, so the removed row goes away.
            setDefault();
            queryAccountsList();
        } else {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.setting_fail));
        }
    }

    /**
     * Sends the chosen row's `account_id` as the new master for the logged-in account. The switch
     * is passed along so the reply can set its final state.
     */
    private void setMasterAccount(SubAccountModleList.DataBean.ListBean listBean, CompoundButton compoundButton, boolean ischeck) {
        String accountId = null;
        String subAccountId = null;
        try {
            accountId = String.valueOf(LoginStatus.acountInfo.data.id);
            subAccountId = String.valueOf(listBean.account_id);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        showLoadingDialog();

        mAcountManagercount.changeMasterAccount(accountId, subAccountId, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                // The switch is only updated when the reply is non-empty. On a network error it
                // keeps the state the user gave it.
                if (!TextUtils.isEmpty(response)) {
                    handleResult(response, compoundButton, ischeck);
                }
            }
        }, TAG_MASTER_ACCOUNT);

    }

    /**
     * A reply that cannot be parsed, or `data` false, unchecks the switch. `data` true checks it,
     * reports `RESULT_OK` to the caller and closes this screen.
     */
    private void handleResult(String response, CompoundButton compoundButton, boolean ischeck) {
        Gson gson = new Gson();
        ShortMessageBooleanModel messageBooleanModel = null;
        try {
            messageBooleanModel = gson.fromJson(response, ShortMessageBooleanModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (messageBooleanModel == null) {
            compoundButton.setChecked(false);
            ToastUtils.showToast(getApplicationContext(), getString(R.string.setting_fail));
        } else if (messageBooleanModel.data) {
            compoundButton.setChecked(true);
            ToastUtils.showToast(getApplicationContext(), getString(R.string.setting_success));
            setResult(RESULT_OK);
            finish();
        } else {
            compoundButton.setChecked(false);
            ToastUtils.showToast(getApplicationContext(), getString(R.string.setting_fail));
        }
    }

    /**
     * Only a change to checked opens the confirmation. Unchecking, including the
     * `setChecked(false)` calls from cancel or failure, is ignored, so those calls never reopen
     * the popup.
     */
    private void onCheckedChange(CompoundButton compoundButton, boolean ischeck, int pos) {
        if (ischeck) {
            SubAccountModleList.DataBean.ListBean listBean = accountAdapter.getAccount(pos);
            showPopWin(compoundButton, ischeck, listBean);
        }
    }

    private void showPopWin(CompoundButton compoundButton, boolean ischeck, SubAccountModleList.DataBean.ListBean accounts) {
        // Copied into final locals so the anonymous listeners below can capture them.
        final SubAccountModleList.DataBean.ListBean account = accounts;
        final CompoundButton checkBox = compoundButton;
        b_2.a(SubAccountsActivity.this).a(new s(R.layout.ralrotia_popwin_layout)).a(false).f(Gravity.BOTTOM)
                .a(new l() {
                    @Override
                    public void onClick(b_2 sbuilder, View v) {
                        // Cancel unchecks the switch, and sure starts the master change.
                        // `sbuilder.c()` is called after either button.
                        switch (v.getId()) {
                            case R.id.cancel_btn:
                                checkBox.setChecked(false);
                                break;

                            case R.id.sure_btn:
                                setMasterAccount(account, checkBox, ischeck);
                                break;
                        }
                        // Reached for any clicked view id, including ids matched by neither case.
                        sbuilder.c();
                    }
                }).a((m) null).i(ViewGroup.LayoutParams.WRAP_CONTENT).a(new k() {
            @Override
            public void onCancel(b_2 sbuilder) {
                sbuilder.c();
            }
        }).e(R.color.color_half_trans).a().a();
    }

    private void onSlideResult(View view, int position) {
    }

    /**
     * Refresh restarts from page 0. Load-more keeps `lists` and `next`, so the next page is
     * appended to the rows already shown.
     */
    private void setPullListener() {
        if (xRefreshView != null) {
            xRefreshView.setRefreshHandler(new a_2() {
                @Override
                public void onRefresh(QRefreshLayout refreshLayout) {
                    isRefush = true;
                    setDefault();
                    queryAccountsList();
                }

                @Override
                public void onLoadMore(QRefreshLayout refreshLayout) {
                    // `b()` is called here right away. The flag is set first, so
                    // `setActionComplete` will also call `b()` when the reply arrives.
                    isLoadMore = true;
                    xRefreshView.b();
                    queryAccountsList();
                }
            });
        }

    }

    /**
     * Clears rows and notifies the adapter before `next` returns to 0, so the list empties at once
     * while the first page loads. The null check lets it run even before the adapter exists.
     */
    private void setDefault() {
        lists.clear();
        if (accountAdapter != null) accountAdapter.notifyDataSetChanged();
        next = 0;
    }

    private void addOnClickListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        mPrePageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Opens the management screen with request code 103, the same code that `onActivityResult`
        // handles.
        mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubAccountManageActivity.launchForResult(103, SubAccountsActivity.this);
            }
        });
    }

    /**
     * A reload happens only when both the result is `RESULT_OK` and the request code is 103. Any
     * other result leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    setDefault();
                    queryAccountsList();
                    break;
            }
        }
    }

    /**
     * The toolbar's own title is blanked, and the custom `title_textView` carries the visible
     * title.
     */
    private void setUpToolBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTextViewTile = (TextView) findViewById(R.id.title_textView);
        mRightBtn = (Button) findViewById(R.id.right_icon_btn);

        mToolBar.setTitleTextColor(getResources().getColor(R.color.color_white));
        mToolBar.setTitle("");
        mTextViewTile.setText(getResources().getString(R.string.sub_account_list));
        mTextViewTile.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        mRightBtn.setVisibility(View.VISIBLE);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.ic_person_add_icon);
        // `setCompoundDrawables` draws using the drawable's bounds, so they are set to its minimum
        // size first; otherwise the icon would have no size.
        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        mRightBtn.setCompoundDrawables(null, null, rightDrawable, null);
    }

    /**
     * A null context does nothing. A non-Activity context needs `FLAG_ACTIVITY_NEW_TASK` to start
     * an activity. An empty bundle is always attached under the "bundle" extra.
     */
    public static void launch(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, SubAccountsActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }


    /**
     * The caller gets `RESULT_OK` back under `requestCode` only when a master-account change
     * succeeds here.
     */
    public static void launchForResult(Activity context, int requestCode) {
        if (context != null) {
            Intent intent = new Intent(context, SubAccountsActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            context.startActivityForResult(intent, requestCode);
        }
    }
}
