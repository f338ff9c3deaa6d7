/*
 * Home screen after login. onCreate wires the settings entries and starts two independent
 * requests, the account load and the update check. The account load is a chain: its reply fills
 * LoginStatus.acountInfo, the name and the menu, then starts the user-info request and the notice
 * board. The enterprise-info entry reads the same account and only shows a toast while it is
 * missing. Login state is shared through the static LoginStatus fields, and logout resets all four
 * of them before opening the login screen.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.adapter.MenuAdapter;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.download.ApkDownloader;
import com.ralrotia.xunsutransationplatform.modle.AppInfoModel;
import com.ralrotia.xunsutransationplatform.modle.AccountDetail;
import com.ralrotia.xunsutransationplatform.modle.AccountInfo;
import com.ralrotia.xunsutransationplatform.modle.AccountRegisterInfo;
import com.ralrotia.xunsutransationplatform.modle.H5BoardMessage;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.request.AppInfoRequest;
import com.ralrotia.xunsutransationplatform.update.PaymentRequests;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Collections;

import okhttp3.Call;
import util.KeyboardUtils;
import util.PreferenceUtils;
import util.ToastUtils;

/**
 * 首页: loads the account, shows the module menu, the notice board once per account, and the
 * entries of the message center and the settings.
 */
public class UserInfoActivity extends RalroTiaBaseActivity {

    /**
     * Request tags. OkHttpUtils can cancel every request carrying a tag, and onPause does this for
     * the notice request only.
     */
    private static final String TAG_ACCOUNT = "AccountRequestBuilder";
    private static final String TAG_NOTICE = "NoticeInfoRequestBuilder";
    private static final String TAG_LOGOUT = "LogoutRequestBuilder";
    private static final String TAG_APP = "AppInfoRequestBuilder";

    private TextView mAccountName;

    private RecyclerView mMenuView;

    /**
     * A context that is not an activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK for
     * startActivity to succeed.
     */
    public static void launch(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, UserInfoActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("bundle", new Bundle());
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_layout);
        RalroTiaApplication.activitiesList.add(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.first_page));
        mAccountName = (TextView) findViewById(R.id.account_name_text);
        mMenuView = (RecyclerView) findViewById(R.id.menu_recycler_view);
        mMenuView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.message_center_entry).setOnClickListener(v -> MessageCenterActivity.launch(this));
        findViewById(R.id.modify_password_entry).setOnClickListener(v -> ModifyPasswordActivity.launch(this));
        findViewById(R.id.sub_accounts_entry).setOnClickListener(v -> SubAccountsActivity.launch(this));
        findViewById(R.id.enterprise_info_entry).setOnClickListener(v -> openEnterpriseInfo());
        findViewById(R.id.logout_entry).setOnClickListener(v -> logout());
        // Both requests go out at once; the update check does not wait for the account.
        loadAccount();
        checkAppUpdate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling on pause stops a late reply from opening the board over another screen. The
        // shown flag is stored only when a reply carries a notice, so a cancelled request lets the
        // board be tried again the next time the account loads here.
        OkHttpUtils.getInstance().cancelTag(TAG_NOTICE);
    }

    /**
     * The menu needs LoginStatus.acountInfo (its entries read the account id), so it is shown once
     * the account has loaded.
     */
    private void loadAccount() {
        showLoadingDialog();
        // Sends the stored login status. A failure only shows a toast, so the name and menu stay
        // empty.
        mAcountManagercount.requestAccount(LoginStatus.status, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                // An empty body, or a reply without data, ends the chain quietly: no menu, no user
                // info and no notice board.
                AccountRegisterInfo info = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, AccountRegisterInfo.class);
                if (info == null || info.data == null) {
                    return;
                }
                LoginStatus.acountInfo = info;
                mAccountName.setText(info.data.username);
                // The menu gets a one-element list holding the username.
                mMenuView.setAdapter(new MenuAdapter(UserInfoActivity.this, Collections.singletonList(info.data.username)));
                // Runs only after acountInfo is set, because loadUserInfo reads its id.
                loadUserInfo();
                showNoticeBoard();
            }
        }, TAG_ACCOUNT);
    }

    // 设置里的修改密码、企业档案读取 LoginStatus.userInfo 的手机号
    private void loadUserInfo() {
        // Errors are ignored and an empty tag is passed. A failed or empty reply leaves any
        // earlier LoginStatus.userInfo in place.
        mAcountManagercount.requestAccountInfo(String.valueOf(LoginStatus.acountInfo.data.id), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                AccountInfo info = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, AccountInfo.class);
                if (info != null && info.data != null) {
                    LoginStatus.userInfo = info;
                }
            }
        }, "");
    }

    private void showNoticeBoard() {
        // The flag sits under one fixed key, so once it is set the board is skipped on every later
        // visit.
        if (PreferenceUtils.getInstance(this).getBoolean("h5_board_has_show")) {
            return;
        }
        PaymentRequests.requestNoticeInfo(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                H5BoardMessage message = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, H5BoardMessage.class);
                // hasNotice 1 means there is a notice. The flag is written before launching, so a
                // later load skips the board even if the user closes it at once.
                if (message != null && message.data != null && message.data.hasNotice == 1) {
                    PreferenceUtils.getInstance(UserInfoActivity.this).putBoolean("h5_board_has_show", true);
                    H5Activity.launch(UserInfoActivity.this, getString(R.string.notice_board), Constant.mHost + "/h5/notice", false, getString(R.string.first_page));
                }
            }
        }, TAG_NOTICE);
    }

    /** Offers a newer version when the server has one, and downloads it into the download manager's folder. */
    private void checkAppUpdate() {
        // Errors, and replies whose update is not 1, are ignored, so the home screen never waits
        // on this check.
        new AppInfoRequest(this).setCallback(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                AppInfoModel info = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, AppInfoModel.class);
                if (info != null && info.data != null && info.data.update == 1) {
                    // The reply's version is formatted into the content string, and the lambda
                    // passed to the dialog hands info.data.url to downloadApk.
                    new MaterialDialog.Builder(UserInfoActivity.this).a(getString(R.string.app_update_title))
                            .b(getString(R.string.app_update_content, info.data.version)).v(R.string.app_update_ok)
                            .x(R.color.color_blue_unpressed).D(R.string.app_update_later)
                            .a((dialog, which) -> downloadApk(info.data.url)).i();
                }
            }
        }).setTag(TAG_APP).execute2();
    }

    private void downloadApk(String url) {
        // The loading dialog stays up for the whole download and is dismissed only in
        // onDownloadComplete.
        showLoadingDialog();
        String folder = com.b.a.a.c_2.a(this).getConfiguration().getDownloadDir().getPath();
        new ApkDownloader(url, folder, new ApkDownloader.DownloadListener() {
            @Override
            public void onDownloadComplete(File file) {
                dissmissLoadingDialog();
                // A null file is reported as a failed download. Progress updates are ignored.
                ToastUtils.showToast(getApplicationContext(), getString(file != null ? R.string.app_update_downloaded : R.string.app_update_download_fail));
            }

            @Override
            public void onProgress(Integer progress) {
            }
        }).start();
    }

    private void openEnterpriseInfo() {
        // Depends on loadAccount having succeeded; until then this entry only shows a toast.
        if (LoginStatus.acountInfo == null || LoginStatus.acountInfo.data == null) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
            return;
        }
        mAcountManagercount.requestOauthData(String.valueOf(LoginStatus.acountInfo.data.id), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                AccountDetail detail = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, AccountDetail.class);
                if (detail == null || detail.data == null) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_get_info_fail));
                    return;
                }
                // The record is stored globally as well as passed to the next screen.
                LoginStatus.hostAccountInfo = detail;
                SettingInfoCompleteActivity.launch(UserInfoActivity.this, detail, 0);
            }
        }, "");
    }

    private void logout() {
        showLoadingDialog();
        // Local state is reset on any reply, whatever its content. On error the user stays logged
        // in on this screen.
        mAcountManagercount.logout(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                // All four LoginStatus fields are reset before the login screen opens, so nothing
                // from this account carries over to the next login.
                LoginStatus.status = "";
                LoginStatus.acountInfo = null;
                LoginStatus.userInfo = null;
                LoginStatus.hostAccountInfo = null;
                LoginActivity.launch(UserInfoActivity.this);
                // Closing home means back from the login screen does not return here.
                finish();
            }
        }, TAG_LOGOUT);
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }
}
