/*
 * Shows the login screen: on creation it fills in stored credentials when the remember box was
 * left on, then requests a ticket and keeps it in DevelopInfo.myTiket. Pressing login does nothing
 * but show a toast until that ticket exists; after that the inputs are checked and, if a network
 * is available, sent with a remember flag. A response with non-empty data becomes
 * LoginStatus.status, starts the preload, opens UserInfoActivity and finishes this screen.
 * Credentials are then written to preferences when the box is checked. The request tags let
 * onPause cancel pending ticket and login calls.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.BaseInfoModel;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.update.PreloadDataManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.PreferenceUtils;
import util.ToastUtils;

import okhttp3.Call;

public class LoginActivity extends RalroTiaBaseActivity {

    private TextInputEditText mUserName;

    private TextInputEditText mPassword;

    private Button mLoginBtn;

    /**
     * Tags passed with the ticket and login requests so onPause can cancel them by tag; the
     * preload tag is not cancelled anywhere here.
     */
    private String TOKEN_TAG="AppTicketRequestBuilder";

    private String LOGIN_TAG="LoginRequestBuilder";

    private String TAG_PRO_LOADING_DATA = "ProLoadDataRequestBuilder";

    /**
     * Remember checkbox; its state is written under "save_login_status" on every change and
     * decides at startup whether stored credentials are filled in.
     */
    private CheckBox mLoginStatus;

    private TextView mRegisterTextView;

    private TextView mFogetPassWord;

    public ImageView connectServiceBtn;

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_layout);
        // Views must be bound before setUpData fills them and before listeners attach; the ticket
        // request starts last, and until its response sets DevelopInfo.myTiket the login button
        // only shows a toast.
        setUpView();
        RalroTiaApplication.activitiesList.add(this);
        setUpData();
        addOnClickListener();
        fetchTicket();
    }

    // 获取票据，登录请求需要带上
    private void fetchTicket() {
        mAcountManagercount.requestTicket(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showErrorToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                // An empty body, or a model with empty data, leaves the ticket unset, so login
                // stays blocked and no message is shown.
                BaseInfoModel model = TextUtils.isEmpty(response) ? null : new Gson().fromJson(response, BaseInfoModel.class);
                if (model != null && !TextUtils.isEmpty(model.getData())) {
                    DevelopInfo.myTiket = model.getData();
                }
            }
        }, TOKEN_TAG);
    }

    private void connecService(){
        // ACTION_DIAL opens the dialer with the service number filled in and does not place the
        // call itself.
        Intent intentService= new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+getString(R.string.tel_service)));
        startActivity(intentService);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels in-flight ticket and login requests so their callbacks do not run against a
        // paused screen; preload requests keep running.
        OkHttpUtils.getInstance().cancelTag(TOKEN_TAG);
        OkHttpUtils.getInstance().cancelTag(LOGIN_TAG);
    }

    public static void launch(Context context){
        if (context != null){
            Intent intent = new Intent(context,LoginActivity.class);
            // A non-Activity context such as the application context has no task to start into, so
            // Android requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // An empty Bundle is attached under "bundle"; nothing is put into it here.
            Bundle bundle = new Bundle();
            intent.putExtra("bundle",bundle);
            context.startActivity(intent);
        }
    }

    private void addOnClickListener(){
        mLoginBtn.setOnClickListener(view -> {
            if (TextUtils.isEmpty(DevelopInfo.myTiket)) {
                ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.error_get_token_first));
            } else {
                // checkInputInfo only toasts about the first empty field; login() checks again
                // with dataIsEmpty and sends nothing when either field is empty.
                checkInputInfo();
                login();
            }
        });

        mLoginStatus.setOnCheckedChangeListener((button,isChecked)->{
            // Written at once on toggle, whether or not a login later succeeds.
            PreferenceUtils.getInstance(getApplicationContext()).putBoolean("save_login_status",isChecked);
        });

        mFogetPassWord.setOnClickListener(view -> {
            ResetPasswordActivity.launch(getApplicationContext());
        });

        mRegisterTextView.setOnClickListener(view -> {
            Register2Activity.launch(getApplicationContext());
        });

        connectServiceBtn.setOnClickListener(view -> {
            connecService();
        });
    }

    private void getProLoadingData(){
        PreloadDataManager.preloadData(TAG_PRO_LOADING_DATA,this);
    }

    private void setUpView(){
        mUserName = (TextInputEditText) findViewById(R.id.editText_name);
        mPassword = (TextInputEditText) findViewById(R.id.editText_password);
        mLoginBtn = (Button) findViewById(R.id.button_login);
        mLoginStatus = (CheckBox)findViewById(R.id.checkBox);
        mRegisterTextView = (TextView)findViewById(R.id.register_text);
        mFogetPassWord = (TextView)findViewById(R.id.forget_password_text);
        connectServiceBtn = (ImageView)findViewById(R.id.connect_service);

    }

    public boolean hasRememberLoginStatus(){
        return PreferenceUtils.getInstance(getApplicationContext()).getBoolean("save_login_status");
    }

    private void setUpData(){
        // Reads the key the checkbox listener writes; setChecked runs here before that listener is
        // attached in onCreate, so it does not write the preference back.
        if (PreferenceUtils.getInstance(getApplicationContext()).getBoolean("save_login_status")){
            mLoginStatus.setChecked(true);
            setUpLoginInfo();
        }else {
            mLoginStatus.setChecked(false);
        }
    }

    private void setUpLoginInfo(){
        String username = PreferenceUtils.getInstance(getApplicationContext()).getString("username");
        String password = PreferenceUtils.getInstance(getApplicationContext()).getString("password");
        // Both values must be present; a stored name without a password leaves both fields blank.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
            mUserName.setText(username);
            mPassword.setText(password);
        }
    }

    private void checkInputInfo(){
        if (null != mUserName && null != mPassword){
            String userName = mUserName.getText().toString();
            String password = mPassword.getText().toString();
            if (TextUtils.isEmpty(userName)){
                ToastUtils.showErrorToast(getApplicationContext(),getString(R.string.username_not_allow_empty));
            }else if(TextUtils.isEmpty(password)){
                ToastUtils.showErrorToast(getApplicationContext(),getString(R.string.password_not_allow_empty));
            }
        }
    }

    /**
     * 检查输入信息
     */
    public boolean dataIsEmpty(){
        // TextUtils.isEmpty only tests for length zero, so a field holding only spaces counts as
        // filled.
        return TextUtils.isEmpty(mUserName.getText().toString()) || TextUtils.isEmpty(mPassword.getText().toString());
    }

    private String getUsername(){
        // Returns "" when the view is not bound, so callers can call equals on the result.
        return ( null == mUserName) ? "": mUserName.getText().toString();
    }

    private String getPassword(){
        return (null == mPassword) ? "": mPassword.getText().toString();
    }

    private void saveLoginInfo(){
        //如果账户信息不一样，则需要对登录信息重新调整
        clearHistoryLogin();
        if (mLoginStatus.isChecked()){
            PreferenceUtils.getInstance(getApplicationContext()).putString("username",getUsername());
            PreferenceUtils.getInstance(getApplicationContext()).putString("password",getPassword());
            // saveLoginInfo runs after handleData, so on a successful response this stores the new
            // data value just put into LoginStatus.status.
            PreferenceUtils.getInstance(getApplicationContext()).putString("login_status",LoginStatus.status);
            //保存登录信息
        }
    }

    private void clearHistoryLogin(){
        String count = PreferenceUtils.getInstance(getApplicationContext()).getString("username");
        // Any typed name not equal to the stored one resets "h5_board_has_show" to false; logging
        // in again with the same name keeps it.
        if (!getUsername().equals(count)){
            PreferenceUtils.getInstance(LoginActivity.this).putBoolean("h5_board_has_show",false);
        }
    }

    private void login() {
        if(!dataIsEmpty()){
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())){
                ToastUtils.showToast(getApplicationContext(),getString(R.string.error_network_is_invalid));
            }else {
                showLoadingDialog();
                // The remember flag is sent as "1" when the box is checked and "0" otherwise.
                mAcountManagercount.login(mUserName.getText().toString(), mPassword.getText().toString(),
                        mLoginStatus.isChecked()?"1":"0", new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showErrorToast(getApplicationContext(),getString(R.string.error_host_can_not_access));
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog is closed first; saveLoginInfo then runs for every response,
                        // successful or not.
                        dissmissLoadingDialog();
                        handleData(response);
                        saveLoginInfo();
                    }
                },LOGIN_TAG);
            }
        }
    }

    private void handleData(String response){
        // A null body and an empty body both show the time-out message.
        if (null == response){
            ToastUtils.showErrorToast(getApplicationContext(),getString(R.string.error_request_has_time_out));
        }else if (!TextUtils.isEmpty(response.toString())){
            try {
                Gson gson = new Gson();
                BaseInfoModel baseInfoModel = gson.fromJson(response.toString(), BaseInfoModel.class);
                if (baseInfoModel == null) {
                    ToastUtils.showErrorToast(getApplicationContext(), getString(R.string.error_request_has_time_out));
                } else if (!TextUtils.isEmpty(baseInfoModel.getData())) {
                    LoginStatus.status = baseInfoModel.getData();
                    // finish() only schedules this activity's removal, so the preload and launch
                    // below still run with this as the context.
                    finish();
                    getProLoadingData();
                    UserInfoActivity.launch(this);
                }else {
                    ToastUtils.showErrorToast(getApplicationContext(),baseInfoModel.getMessage());
                }
            }catch (Exception ex){
                ex.printStackTrace();
                ToastUtils.showErrorToast(getApplicationContext(), getString(R.string.error_get_info_fail));
            }
        }else {
            ToastUtils.showErrorToast(getApplicationContext(),getString(R.string.error_request_has_time_out));
        }
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }
}
