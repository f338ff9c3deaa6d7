/*
 * Drives phone-number registration in two server round trips. The message button sends a
 * verification code to the typed number and, on success, locks itself for a 60-second countdown.
 * The register button first verifies that code, keeps the returned token in utsModel, and only
 * then submits phone, password, code and token, closing the screen when the server reports
 * success. Text watchers on the three inputs keep error hints and button enablement in step with
 * the input, with checkAll as the shared gate for the register button. Pending requests are
 * cancelled by tag on pause, and the timer on destroy.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.update.PaymentRequests;
import com.ralrotia.xunsutransationplatform.modle.RegisterMessageModle;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.ralrotia.xunsutransationplatform.modle.UtsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import util.KeyboardUtils;
import util.NetworkUtils;
import util.PhoneNumberValidator;
import util.CodeValidator;
import util.ToastUtils;

import okhttp3.Call;

public class RegisterActivity extends RalroTiaBaseActivity {
    private Toolbar mToolBar;
    private EditText mPhoneNoEt;
    private EditText mSmgCodeEt;
    private TextInputEditText mPasswordEt;
    private TextView mTitle;
    private TextView mNavPreviousPageTitle;
    private Button mRegisterBtn;
    private Button mMessageBtn;
    private View mProtocolLayout;
    private TextInputLayout mPhoneLayout;
    private TextInputLayout mPasswordLayout;
    private TextInputLayout mSmgLayout;
    /**
     * Tags passed with each request so onPause can cancel it. TAG_MSG and TAG_CHECK_MSG hold the
     * same string, so cancelling either one cancels both kinds of request.
     */
    private String TAG_MSG = "MesCodeRequestBuilder";
    private String TAG_REGISTER = "RegisterRequestBuilder";
    private String TAG_CHECK_MSG = "MesCodeRequestBuilder";
    /**
     * Result of the code check. chekCode sets it just before calling register, which reads its
     * data.uts, so register relies on a successful check having run first.
     */
    private UtsModel utsModel;
    /**
     * Non-null only while the resend countdown is running. The phone watcher reads it so that
     * editing the number cannot re-enable the message button mid-countdown.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling by tag stops in-flight callbacks from toasting or touching views once the
        // screen leaves the foreground.
        OkHttpUtils.getInstance().cancelTag(TAG_MSG);
        OkHttpUtils.getInstance().cancelTag(TAG_REGISTER);
        OkHttpUtils.getInstance().cancelTag(TAG_CHECK_MSG);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick from writing to the button after destruction. Nulling keeps the
        // field's meaning of "countdown running" accurate.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_layout);
        // Views must be looked up before the listeners below are attached, because both listener
        // methods dereference the view fields.
        setUpView();
        RalroTiaApplication.activitiesList.add(this);
        addOnClikLisener();
        addOnTextWatcher();
    }

    /**
     * Enables register only when all three fields are non-empty and the phone is exactly 11
     * characters. It does not recheck number format, code legality or password rules; the watchers
     * handle those. For example, a 10-digit phone keeps the button disabled even with code and
     * password filled in.
     */
    private void checkAll() {
        String phoneNo = mPhoneNoEt.getText().toString();
        String smgCode = mSmgCodeEt.getText().toString();
        String password = mPasswordEt.getText().toString();

        if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(smgCode) || TextUtils.isEmpty(password) || phoneNo
                .length() != 11) {
            mRegisterBtn.setEnabled(false);
        }
        else {
            mRegisterBtn.setEnabled(true);
        }
    }

    private void addOnTextWatcher() {
        mPhoneNoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field hides the error and disables the message button, so empty input
                // never shows the invalid-number error.
                if (TextUtils.isEmpty(mPhoneNoEt.getText().toString())) {
                    mPhoneLayout.setErrorEnabled(false);
                    mMessageBtn.setEnabled(false);
                    mMessageBtn.setClickable(false);
                }

                // A number counts as valid only when it has 11 characters and PhoneNumberValidator
                // accepts it. Otherwise the message button stays off, and the error is shown only
                // for non-empty text.
                if (!(mPhoneNoEt.getText().toString().length() == 11 && PhoneNumberValidator
                        .isMobileNumber(mPhoneNoEt.getText().toString()))) {
                    if (!TextUtils.isEmpty(mPhoneNoEt.getText().toString())) {
                        mPhoneLayout.setErrorEnabled(true);
                        mPhoneLayout.setError(getString(R.string.register_error_msg_tel));
                    }
                    mMessageBtn.setEnabled(false);
                }
                else {
                    // A valid number enables the button only if no countdown is running.
                    mMessageBtn.setEnabled(mCountDownTimer == null);
                    mPhoneLayout.setErrorEnabled(false);
                    mMessageBtn.setClickable(true);
                }
                Log.i("afterTextChanged", "isEnabled=" + mMessageBtn.isEnabled());
                mMessageBtn.refreshDrawableState();
                // Runs after the message button is settled, so the register button follows the new
                // phone value.
                checkAll();
            }
        });

        mSmgCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An illegal code shows the error but skips checkAll, so the register button keeps
                // whatever state the last check gave it.
                if (CodeValidator.isIllegalMessageCode(s.toString())) {
                    mSmgLayout.setErrorEnabled(true);
                    mSmgLayout.setError(getString(R.string.register_error_msg_code));
                }
                else {
                    mSmgLayout.setErrorEnabled(false);
                    checkAll();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPasswordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // checkAll is skipped while the password is invalid, and register is disabled.
                if (!CodeValidator.isValidPassword(s.toString())) {
                    mPasswordLayout.setErrorEnabled(true);
                    mPasswordLayout.setError(getString(R.string.register_error_msg_password));
                    mRegisterBtn.setEnabled(false);
                }
                else {
                    mPasswordLayout.setErrorEnabled(false);
                    checkAll();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void addOnClikLisener() {
        mNavPreviousPageTitle.setOnClickListener(v -> {
            finish();
        });

        // Opens the agreement page bundled in the app's assets inside H5Activity.
        mProtocolLayout.setOnClickListener(v -> H5Activity.launch(getApplicationContext(),
                getString(R.string.register_user_protocol), "file:///android_asset/agreement.html", false,
                getString(R.string.register)));

        mMessageBtn.setOnClickListener(v -> {
            sendMessage();
        });

        // Register starts with the code check, not with registration itself; register() is reached
        // only through chekCode.
        mRegisterBtn.setOnClickListener(v -> {
            checkMsgCode();
        });
    }

    /**
     * Reads the three fields again at submission time and sends them with the token kept by
     * chekCode, tagged TAG_REGISTER. Both callbacks close the loading dialog, and an empty body is
     * treated like an unreachable host.
     */
    private void register() {
        String phoneNo = mPhoneNoEt.getText().toString();
        String smgCode = mSmgCodeEt.getText().toString();
        String password = mPasswordEt.getText().toString();
        // With no network the request is never sent and no loading dialog appears.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            return;
        }
        showLoadingDialog();
        mAcountManagercount.register(phoneNo, password, smgCode, utsModel.data.uts,
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                        dissmissLoadingDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dissmissLoadingDialog();
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                            return;
                        }
                        handleRegisterData(response);
                    }
                }, TAG_REGISTER);
    }

    /**
     * Disables the message button and counts down 60 seconds in 1-second ticks. onTick shows whole
     * seconds by integer division; for example, 42700 ms left shows 42. onFinish nulls the field
     * before re-enabling the button, which matches the phone watcher's null check.
     */
    private void countDown() {
        mMessageBtn.setEnabled(false);
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mMessageBtn.setText(
                        RegisterActivity.this.getString(R.string.welcome_count_down, Long.toString(millisUntilFinished / 1000))
                                + "后点击");
            }

            @Override
            public void onFinish() {
                mCountDownTimer = null;
                mMessageBtn.setEnabled(true);
                mMessageBtn.setText(RegisterActivity.this.getString(R.string.get_message_code));
            }
        };
        mCountDownTimer.start();
    }

    private void handleRegisterData(String response) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            RegisterMessageModle messageModle = gson.fromJson(response, RegisterMessageModle.class);
            Log.i("handleRegisterData", "" + response);
            if (messageModle == null) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_msg_register_fail));
                return;
            }

            // A data value above zero means success: a toast is shown and the screen closes. Zero
            // or a negative value shows the server's own message instead.
            if (messageModle.data > 0) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_msg_register_success));
                this.finish();
            }
            else {
                ToastUtils.showToast(getApplicationContext(), messageModle.message);
            }
        }
    }

    /**
     * Checks that phone and code are non-empty and that the network is up, with a separate toast
     * for each failure. It then asks the server to verify the code, and a non-empty reply goes to
     * chekCode. The password is not checked here.
     */
    private void checkMsgCode() {
        String phoneNo = mPhoneNoEt.getText().toString();
        String smgCode = mSmgCodeEt.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.telephone_no_is_null));
            return;
        }

        if (TextUtils.isEmpty(smgCode)) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.message_code_is_null));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
            return;
        }
        mMessageManager.verifyPhoneCode(this, phoneNo, smgCode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport error shows the exception's own message.
                ToastUtils.showToast(getApplicationContext(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_msg_check_fail));
                    return;
                }
                chekCode(response);
            }
        }, TAG_CHECK_MSG);
    }

    private void chekCode(String response) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            UtsModel code = gson.fromJson(response, UtsModel.class);
            if (code == null) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_msg_check_fail));
                return;
            }

            // A reply with no data or an empty uts token counts as a failed check and shows the
            // server message. Otherwise the model is stored and registration starts at once.
            if (code.data == null || TextUtils.isEmpty(code.data.uts)) {
                ToastUtils.showToast(getApplicationContext(), code.message);
            }
            else {
                utsModel = code;
                register();
            }
        }
    }

    private void sendMessage() {
        String phoneNo = mPhoneNoEt.getText().toString();
        // An empty phone returns silently, with no toast. Otherwise a code is requested under
        // TAG_MSG, and a non-empty reply goes to handleData.
        if (!TextUtils.isEmpty(phoneNo)) {
            if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                ToastUtils.showToast(getApplicationContext(), getString(R.string.error_network_is_invalid));
                return;
            }

            mMessageManager.sendPhoneCode(this, phoneNo, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(getApplicationContext(), getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String response, int id) {
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(getApplicationContext(), getString(R.string.error_msg_send_fail));
                        return;
                    }
                    handleData(response);
                }
            }, TAG_MSG);
        }
    }

    /**
     * Malformed JSON is caught and treated like a null parse, which gives the send-failed toast.
     * Only data equal to Boolean.TRUE counts as sent and starts the countdown. False or missing
     * data shows failure and leaves the button usable.
     */
    private void handleData(String response) {
        Log.i("handleData", "data=" + response);
        Gson sendGson = new Gson();
        ShortMessageBooleanModel sendModel;
        try {
            sendModel = sendGson.fromJson(response, ShortMessageBooleanModel.class);
        } catch (JsonParseException e) {
            sendModel = null;
        }
        if (sendModel == null) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_msg_send_fail));
            return;
        }

        if (sendModel.data == Boolean.TRUE) {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_msg_send_success));
            countDown();
        }
        else {
            ToastUtils.showToast(getApplicationContext(), getString(R.string.error_msg_send_fail));
        }
    }

    /**
     * A null context is ignored. A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity. An empty bundle is attached under the "bundle" extra.
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, RegisterActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    private void setUpView() {
        mRegisterBtn = (Button) findViewById(R.id.register_btn);
        mMessageBtn = (Button) findViewById(R.id.get_smg_code_btn);
        mProtocolLayout = findViewById(R.id.protocal_layout);

        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) findViewById(R.id.title_textView);
        mNavPreviousPageTitle = (TextView) findViewById(R.id.title_prepage_btn);

        mToolBar.setTitleTextColor(getResources().getColor(R.color.color_white));
        mNavPreviousPageTitle.setText(getString(R.string.login));
        mTitle.setText(getResources().getString(R.string.register));

        mPhoneLayout = (TextInputLayout) findViewById(R.id.phone_layout);
        mSmgLayout = (TextInputLayout) findViewById(R.id.msg_layout);
        mPasswordLayout = (TextInputLayout) findViewById(R.id.password_layout);

        mPhoneNoEt = (EditText) findViewById(R.id.editText_mobile_phone_no);
        mSmgCodeEt = (EditText) findViewById(R.id.editText_register_smg);
        mPasswordEt = (TextInputEditText) findViewById(R.id.editText__register_password);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key stops hardware back from closing registration. The title button,
        // which calls finish, is the way out.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
