/*
 * Shows enterprise info in one of two fragments, chosen by the bundle's type:
 * SettingInfoCompleteFragment for TYPE_COMPLETE, otherwise SettingInfoDetailFragment, plus an edit
 * button when the account shown is the logged-in one. Back handling, from both the toolbar button
 * and the hardware key, goes to the completion form while it is shown. The static setPageTitle
 * sets the live page's title. upDataHead picks a photo and uploads it, then previews it or,
 * through saveHead, makes it the logged-in account's avatar and posts RefreshAccount.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.base.RalroTiaStringParser;
import com.ralrotia.xunsutransationplatform.fragement.SettingInfoCompleteFragment;
import com.ralrotia.xunsutransationplatform.fragement.SettingInfoDetailFragment;
import com.ralrotia.xunsutransationplatform.message.RefreshAccount;
import com.ralrotia.xunsutransationplatform.modle.AccountDetail;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.PictureMolde;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import de.hdodenhof.circleimageview.CircleImageView;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import util.KeyboardUtils;
import util.ToastUtils;

/**
 * 企业资料: shows an account's enterprise info (SettingInfoDetailFragment), or with
 * TYPE_COMPLETE the form that completes the own account's info (SettingInfoCompleteFragment).
 * The account shown comes as the "account_info" extra, else LoginStatus.hostAccountInfo.
 */
public class SettingInfoCompleteActivity extends RalroTiaBaseActivity {

    /**
     * Bundle type value that selects the completion form; any other value, or no bundle, shows the
     * detail.
     */
    public static final int TYPE_COMPLETE = 1;

    /**
     * Tags that let onPause cancel pending upload and avatar calls.
     */
    private static final String TAG_UPLOAD = "UploadPictureRequestBuilder";
    private static final String TAG_AVATAR = "UpdateAvatarRequestBuilder";

    /**
     * Static so setPageTitle can reach it without an instance. It holds the title view of the most
     * recently created page and is cleared in onDestroy only while it is still that page's view.
     */
    private static TextView mTitle;

    private RalroTiaBaseFrgagment mFragment;

    /**
     * The type travels inside the bundle extra and the account as a Parcelable extra. A null
     * context does nothing, and a non-Activity context gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void launch(Context context, AccountDetail accountInfo, int type) {
        if (context != null) {
            Intent intent = new Intent(context, SettingInfoCompleteActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle bundle = new Bundle();
            bundle.putInt("type", type);
            intent.putExtra("bundle", bundle);
            intent.putExtra("account_info", accountInfo);
            context.startActivity(intent);
        }
    }

    /**
     * Does nothing while no page holds the title view.
     */
    public static void setPageTitle(String title) {
        if (mTitle != null) {
            mTitle.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        RalroTiaApplication.activitiesList.add(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        mTitle = (TextView) findViewById(R.id.title_textView);
        Button prePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        prePageBtn.setText(getString(R.string.setting));
        prePageBtn.setOnClickListener(v -> onBackRequested());
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // Without a bundle, or with any type other than TYPE_COMPLETE, the detail fragment is
        // shown.
        if (bundle != null && bundle.getInt("type") == TYPE_COMPLETE) {
            mFragment = new SettingInfoCompleteFragment();
        } else {
            mFragment = new SettingInfoDetailFragment();
            setUpEditButton();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mFragment).commit();
    }

    /**
     * The own account's info can be completed again from its detail page.
     */
    private void setUpEditButton() {
        AccountDetail accountInfo = getIntent().getParcelableExtra("account_info");
        if (accountInfo == null) {
            accountInfo = LoginStatus.hostAccountInfo;
        }
        // The edit button appears only when the shown account's account_id equals the logged-in
        // id. With no account from either the extra or hostAccountInfo it stays hidden.
        if (accountInfo == null || accountInfo.data == null || LoginStatus.acountInfo == null
                || accountInfo.data.account_id != LoginStatus.acountInfo.data.id) {
            return;
        }
        final AccountDetail detail = accountInfo;
        Button editBtn = (Button) findViewById(R.id.right_icon_btn);
        editBtn.setText(getString(R.string.enterprise_info_complete));
        editBtn.setVisibility(View.VISIBLE);
        editBtn.setOnClickListener(v -> {
            // Reopens this page as the completion form for the same account and closes the detail
            // one.
            launch(this, detail, TYPE_COMPLETE);
            finish();
        });
    }

    private void onBackRequested() {
        // The completion form handles back itself; the detail page just closes.
        if (mFragment instanceof SettingInfoCompleteFragment) {
            ((SettingInfoCompleteFragment) mFragment).onBackRequested();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed after the form has seen it, so the activity does not close by
        // default here. Other keys, and back on the detail page, get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mFragment instanceof SettingInfoCompleteFragment) {
            ((SettingInfoCompleteFragment) mFragment).onKeyPressed(keyCode, event);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing cancels any pending upload or avatar request by its tag.
        OkHttpUtils.getInstance().cancelTag(TAG_UPLOAD);
        OkHttpUtils.getInstance().cancelTag(TAG_AVATAR);
    }

    /**
     * Picks a photo and uploads it to the picture host; it then shows in head, and with save it
     * becomes the logged-in account's avatar.
     */
    public void upDataHead(final CircleImageView head, final boolean save) {
        GalleryFinal.a(101, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // A failed pick is ignored, and a null or empty result returns before any upload
                // or dialog.
                if (resultList == null || resultList.isEmpty()) {
                    return;
                }
                showLoadingDialog();
                // Only the first picked photo is uploaded.
                mPictureManager.uploadPicture(resultList.get(0).c(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmissLoadingDialog();
                        ToastUtils.show(getApplicationContext(), getString(R.string.error_host_can_not_access));
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissLoadingDialog();
                        PictureMolde picture = RalroTiaStringParser.getInstance().fromLikeJSON(response);
                        // The upload counts only when result is the string "true" and the nested
                        // photo URL is non-empty; otherwise the failure toast shows and nothing is
                        // saved or shown.
                        if (picture == null || !"true".equals(picture.result) || picture.data == null
                                || picture.data.data == null || TextUtils.isEmpty(picture.data.data.photo)) {
                            ToastUtils.show(getApplicationContext(), getString(R.string.error_upload_fail));
                        } else if (save) {
                            saveHead(head, picture.data.data.photo);
                        } else {
                            Glide.with(SettingInfoCompleteActivity.this).load(picture.data.data.photo).into(head);
                        }
                    }
                }, TAG_UPLOAD);
            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }

    private void saveHead(final CircleImageView head, final String url) {
        showLoadingDialog();
        mAcountManagercount.updateAvatar(String.valueOf(LoginStatus.acountInfo.data.id), url, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                ToastUtils.show(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                // An empty body or a false data flag counts as a failed update.
                ShortMessageBooleanModel result = TextUtils.isEmpty(response) ? null
                        : new Gson().fromJson(response, ShortMessageBooleanModel.class);
                if (result == null || !result.data) {
                    ToastUtils.show(getApplicationContext(), getString(R.string.error_upload_fail));
                    return;
                }
                // The cached host account takes the new URL before RefreshAccount is posted, so
                // code reading it afterwards sees the new avatar.
                if (LoginStatus.hostAccountInfo != null && LoginStatus.hostAccountInfo.data != null) {
                    LoginStatus.hostAccountInfo.data.avatar = url;
                }
                Glide.with(SettingInfoCompleteActivity.this).load(url).into(head);
                EventBus.getDefault().post(new RefreshAccount());
                ToastUtils.show(getApplicationContext(), getString(R.string.upload_success));
            }
        }, TAG_AVATAR);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static title only while it still points to this page's view, so a newer page
        // keeps its title. The page opened by the edit button before this one finishes is such a
        // case.
        if (mTitle == findViewById(R.id.title_textView)) {
            mTitle = null;
        }
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }
}
