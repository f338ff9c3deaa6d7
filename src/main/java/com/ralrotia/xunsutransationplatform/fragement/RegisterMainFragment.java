/*
 * Runs the first registration step: the user enters a phone number, requests an SMS code, and Next
 * sends the code for verification. A verification reply with a non-empty uts is stored in a field,
 * and checkAccount then sends the phone, that uts and the code in a second request. Its reply
 * makes the host Register2Activity show RegisterPasswordFragment or RegisterInfoCompleteFragment,
 * or finish. Text watchers gate both buttons. A 60-second CountDownTimer keeps the send-code
 * button disabled; its field is null whenever no countdown runs.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.business.H5Activity;
import com.ralrotia.xunsutransationplatform.business.Register2Activity;
import com.ralrotia.xunsutransationplatform.modle.RegisterModel;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.ralrotia.xunsutransationplatform.modle.UtsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

import util.CodeValidator;
import util.NetworkUtils;
import util.PhoneNumberValidator;
import util.ToastUtils;

/**
 * ********************************************
 * description 注册第一个界面的fragment
 * ********************************************
 */
public class RegisterMainFragment extends RalroTiaBaseFrgagment {

    /**
     * Tags passed with each request so onPause can cancel them through OkHttpUtils.cancelTag.
     * sendCodeTag and registerSubmitTag hold the same string, so cancelling either tag covers both
     * the send-code and verify requests.
     */
    private static final String checkRegisterTag = "CheckRegisterRequestBuilder";
    private String sendCodeTag = "MesCodeRequestBuilder";
    private String registerTag = "RegisterRequestBuilder";
    private String registerSubmitTag = "MesCodeRequestBuilder";
    private ViewGroup rootView;
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextInputEditText passwordEdit;
    private Button getCodeButton;
    private Button nextButton;
    private RelativeLayout protocolLayout;
    /**
     * Non-null only while a countdown runs. The phone watcher reads it so the send-code button
     * stays disabled during the countdown, and onFinish sets it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the verification reply; checkAccount reads utsModel.data.uts, so it may only run after
     * handleCheckResponse has set this field.
     */
    private UtsModel utsModel;
    private TextInputLayout phoneLayout;
    private TextInputLayout codeLayout;
    private TextInputLayout passwordLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_register, null);
        // bindViews must come first, because the listener and watcher bindings use the view fields
        // it fills.
        bindViews();
        bindClickListeners();
        bindTextWatchers();
        return rootView;
    }

    /**
     * Enables Next only when the phone text has exactly 11 characters and the code text is
     * non-empty; for example, a 10-digit phone with a code keeps it disabled. No validator runs
     * here, so format checks happen only in the watchers.
     */
    private void updateNextButton() {
        String codeS = codeEdit.getText().toString();
        String phoneS = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneS) || TextUtils.isEmpty(codeS) || phoneS.length() != 11) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    private void bindClickListeners() {
        getCodeButton.setOnClickListener(this::onSendCodeClick);
        nextButton.setOnClickListener(this::onNextClick);
        protocolLayout.setOnClickListener(this::onProtocolClick);
    }

    void onSendCodeClick(View view) {
        sendMessageCode();
    }

    void onNextClick(View view) {
        verifyCode();
    }

    /**
     * 点击协议
     */
    void onProtocolClick(View view) {
        // Opens the user agreement page packaged in the app's assets through H5Activity, titled
        // with the protocol string.
        H5Activity.launch(getContext(), getString(R.string.register_user_protocol),
                "file:///android_asset/agreement.html", false, getString(R.string.register));
    }

    private void bindTextWatchers() {
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field hides the error and disables the send-code button; both
                // branches below then see empty text and change nothing further.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    phoneLayout.setErrorEnabled(false);
                    getCodeButton.setEnabled(false);
                    getCodeButton.setClickable(false);
                }
                // An 11-character number that passes PhoneNumberValidator enables the button only
                // when countDownTimer is null, but always makes it clickable. Any other non-empty
                // text shows the phone error and disables the button. Example: finishing a valid
                // number mid-countdown leaves the button disabled.
                if (phoneEdit.getText().toString().length() == 11 && PhoneNumberValidator.isValid(phoneEdit.getText().toString())) {
                    getCodeButton.setEnabled(countDownTimer == null);
                    phoneLayout.setErrorEnabled(false);
                    getCodeButton.setClickable(true);
                } else if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    phoneLayout.setErrorEnabled(true);
                    phoneLayout.setError(getString(R.string.register_error_msg_tel));
                    getCodeButton.setEnabled(false);
                }
                Log.i("afterTextChanged", "isEnabled=" + getCodeButton.isEnabled());
                // Refreshes the drawable state so the button's look follows its new enabled state,
                // then rechecks Next because the phone text changed.
                getCodeButton.refreshDrawableState();
                updateNextButton();
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke. updateNextButton is called only when the code passes
                // CodeValidator, so an invalid code leaves Next in the state it already had.
                if (CodeValidator.isCodeInvalid(s.toString())) {
                    codeLayout.setErrorEnabled(true);
                    codeLayout.setError(getString(R.string.register_error_msg_code));
                } else {
                    codeLayout.setErrorEnabled(false);
                    updateNextButton();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Checks inputs and connectivity locally, then sends phone and code through the host
     * activity's message manager. A non-empty reply goes to handleCheckResponse, which starts
     * checkAccount on success.
     */
    private void verifyCode() {
        String phoneStr = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.show(getActivity(), getString(R.string.telephone_no_is_null));
            return;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getActivity(), getString(R.string.message_code_is_null));
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            //未连接网络
            ToastUtils.show(getActivity(), getString(R.string.error_network_is_invalid));
            return;
        }
        // The cast requires this fragment to be hosted by Register2Activity.
        Register2Activity activity = (Register2Activity) getActivity();
        activity.mMessageManager.verifyPhoneCode(activity, phoneStr, code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Shows the exception's own message, while the other requests show a fixed
                // host-unreachable string.
                ToastUtils.show(getActivity(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            /**
             * 处理验证码校验返回的数据
             */
            public void handleResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.show(getActivity(), getString(R.string.error_msg_check_fail));
                    return;
                }
                handleCheckResponse(response);
            }
        }, registerSubmitTag);
    }

    /**
     * 处理返回的验证码的结果
     */
    private void handleCheckResponse(String response) {
        if (TextUtils.isEmpty(response)) return;
        // Parses the reply into a local model. Only a reply whose data.uts is non-empty is copied
        // into the field and continues the flow; otherwise the server's message is shown and the
        // flow stops.
        UtsModel utsModel = new Gson().fromJson(response, UtsModel.class);
        if (utsModel == null) {
            ToastUtils.show(getActivity(), getString(R.string.error_msg_check_fail));
        } else if (utsModel.data != null && !TextUtils.isEmpty(utsModel.data.uts)) {
            // 成功获取
            this.utsModel = utsModel;
            checkAccount();
        } else {
            ToastUtils.show(getActivity(), utsModel.message);
        }
    }

    /**
     * 验证手机号是否被注册过
     */
    private void checkAccount() {
        // Reads phone and code from the inputs as they are when the verification reply arrives.
        String phoneStr = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) return;
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            //未连接网络
            ToastUtils.show(getActivity(), getString(R.string.error_network_is_invalid));
            return;
        }
        Register2Activity activity = (Register2Activity) getActivity();
        // Sends the phone, the uts from verification and the code through the account manager; a
        // non-empty reply goes to handleRegisterResponse.
        activity.mAcountManagercount.requestOauthInfo(phoneStr, utsModel.data.uts, code, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(getActivity(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            /**
             * 处理发送注册信息返回的数据，同时检测改用户是否已经注册过
             */
            public void handleResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.show(getActivity(), getString(R.string.error_msg_send_fail));
                    return;
                }
                handleRegisterResponse(response);
            }
        }, checkRegisterTag);
    }

    /**
     * Chooses the next screen from the reply's data and code fields. data is read twice: getString
     * gives its text form, which is "null" for a JSON null. getBoolean succeeds only for a boolean
     * or a "true"/"false" string, so for an object parseData stays false.
     */
    private void handleRegisterResponse(String response) {
        Log.i("handleData", "data=" + response);
        Gson gson = new Gson();
        Boolean parseData = false;
        String parseDataStr = null;
        try {
            JSONObject object = new JSONObject(response);
            // The inner try keeps a missing or non-boolean data from skipping the code read below.
            // getString runs first, so parseDataStr is set even when getBoolean throws.
            try {
                parseDataStr = object.getString("data");
                parseData = object.getBoolean("data");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If code is missing, getInt throws into the outer catch, and no toast or screen
            // change happens.
            int code = object.getInt("code");
            Bundle bundle = new Bundle();
            // The phone number is passed on as "username" to both possible next fragments.
            bundle.putString("username", phoneEdit.getText().toString());
            Register2Activity activity = (Register2Activity) getActivity();
            // A JSON null data means an error path. Codes -300111 and -300019 each show their
            // message and finish the activity; any other code with null data does nothing. A true
            // data switches to the password fragment with only the username.
            if ("null".equals(parseDataStr)) {
                if (code == -300111) {
                    //重复注册
                    ToastUtils.show(getActivity(), getString(R.string.has_register_hint));
                    getActivity().finish();
                }
                if (code == -300019) {
                    //代理帐号审核中
                    ToastUtils.show(getActivity(), getString(R.string.account_checking));
                    getActivity().finish();
                }
            } else if (parseData) {
                //切换到设置密码界面
                activity.changeContentFragmnet(new RegisterPasswordFragment(), bundle);
            } else {
                //注册切换注册界面
                RegisterModel registerModel = gson.fromJson(response, RegisterModel.class);
                // Reached when data is neither JSON null nor true. The parsed model travels under
                // the key "bundle" alongside "username".
                bundle.putSerializable("bundle", registerModel);
                int isOpen = registerModel.data.isOpen;
                activity.changeContentFragmnet(new RegisterInfoCompleteFragment(), bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送验证码
     */
    private void sendMessageCode() {
        // Only an empty field stops the request here; the 11-digit and validator checks work by
        // keeping the button disabled in the phone watcher.
        final String phoneStr = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) return;
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            //未连接网络
            ToastUtils.show(getActivity(), getString(R.string.error_network_is_invalid));
            return;
        }
        RalroTiaBaseActivity activity = (RalroTiaBaseActivity) getActivity();
        activity.mMessageManager.sendPhoneCode(activity, phoneStr, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(getActivity(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                handleResponse(response, id);
            }

            /**
             * 处理发送验证码返回的数据
             */
            public void handleResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.show(getActivity(), getString(R.string.error_msg_send_fail));
                    return;
                }
                handleSendCodeResponse(response);
            }
        }, sendCodeTag);

    }

    /**
     * 处理发送验证码的数据
     */
    private void handleSendCodeResponse(String response) {
        Log.i("handleData", "data=" + response);
        // A null parse and any data other than TRUE both show the send-failure toast; only success
        // starts the countdown.
        ShortMessageBooleanModel registerModel = new Gson().fromJson(response, ShortMessageBooleanModel.class);
        if (registerModel == null) {
            ToastUtils.show(getActivity(), getString(R.string.error_msg_send_fail));
        } else if (registerModel.data == Boolean.TRUE) {
            ToastUtils.show(getActivity(), getString(R.string.error_msg_send_success));
            startCountDown();
        } else {
            ToastUtils.show(getActivity(), getString(R.string.error_msg_send_fail));
        }
    }

    private void startCountDown() {
        getCodeButton.setEnabled(false);
        // Counts 60 seconds in 1-second ticks; the label shows whole seconds left, for example
        // 59999 ms gives 59.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Skips label updates once the fragment is detached, because getString requires an
                // attached fragment.
                if (!isAdded()) {
                    return;
                }
                getCodeButton.setText(getString(R.string.welcome_count_down, Long.toString(millisUntilFinished / 1000)) + "后点击");
            }

            @Override
            public void onFinish() {
                // Clearing the field lets the phone watcher enable the button again on the next
                // edit.
                countDownTimer = null;
                getCodeButton.setEnabled(true);
                getCodeButton.setText(getString(R.string.get_message_code));
            }
        }.start();
    }

    /**
     * Leaving the screen ends the countdown, restoring the send-code button, and cancels requests
     * made under these tags, so their callbacks do not arrive while the fragment is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // cancel alone does not invoke onFinish, so it is called directly to run the same
            // reset as a natural finish: the field becomes null and the button regains its label.
            countDownTimer.onFinish();
        }
        OkHttpUtils.getInstance().cancelTag(checkRegisterTag);
        OkHttpUtils.getInstance().cancelTag(sendCodeTag);
        OkHttpUtils.getInstance().cancelTag(registerTag);
        OkHttpUtils.getInstance().cancelTag(registerSubmitTag);
    }

    private void bindViews() {
        // Every view is found by id from rootView; these fields are null until this runs.
        nextButton = (Button) rootView.findViewById(R.id.check_account_number);
        getCodeButton = (Button) rootView.findViewById(R.id.get_smg_code_btn);
        phoneLayout = (TextInputLayout) rootView.findViewById(R.id.phone_layout);
        codeLayout = (TextInputLayout) rootView.findViewById(R.id.msg_layout);
        passwordLayout = (TextInputLayout) rootView.findViewById(R.id.password_layout);
        phoneEdit = (EditText) rootView.findViewById(R.id.editText_mobile_phone_no);
        codeEdit = (EditText) rootView.findViewById(R.id.editText_register_smg);
        passwordEdit = (TextInputEditText) rootView.findViewById(R.id.editText__register_password);
        protocolLayout = (RelativeLayout) rootView.findViewById(R.id.protocal_layout);
    }
}
