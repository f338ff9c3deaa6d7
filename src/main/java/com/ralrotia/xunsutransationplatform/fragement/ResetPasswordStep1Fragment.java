/*
 * Runs the first step of a password reset: the user enters an 11-digit mobile number, asks for an
 * SMS code, then submits the number and the code for verification. Text watchers decide when the
 * SMS and next buttons are enabled. After a successful send, a 60-second CountDownTimer keeps the
 * SMS button disabled, and the phone watcher checks whether that timer is still non-null. When
 * verification returns a non-empty uts value, the number is saved on the hosting
 * ResetPasswordActivity. The phone number, code and uts are then passed as arguments to the
 * step-two fragment, which replaces this page. The host activity must be a ResetPasswordActivity,
 * since several methods cast getActivity() to it.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.business.ResetPasswordActivity;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.ralrotia.xunsutransationplatform.modle.UtsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import util.NetworkUtils;
import util.PhoneNumberValidator;
import util.ToastUtils;

public class ResetPasswordStep1Fragment extends RalroTiaBaseFrgagment {

    private Button nextButton;
    private EditText phoneEditText;
    private EditText codeEditText;
    private Button smsCodeButton;
    /**
     * Non-null only while a countdown runs; onFinish and onPause set it back to null, and the
     * phone watcher uses it to decide whether the SMS button may be enabled.
     */
    private CountDownTimer countDownTimer;
    private UtsModel utsModel;
    /**
     * Tags handed to each request so that onPause can cancel calls still in flight through
     * OkHttpUtils.cancelTag.
     */
    private String mesCodeRequestTag = "MesCodeRequestBuilder";
    private String checkRequestTag = "MesCodeCheckRequestBuilder";
    private TextInputLayout phoneLayout;
    private TextInputLayout  msgLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are bound before the listeners and watchers are attached, because both dereference
        // the fields that bindViews assigns.
        View view = inflater.inflate(R.layout.resetpassword_1_layout, null);
        bindViews(view);
        bindClickListeners();
        addTextWatchers();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        smsCodeButton.setEnabled(true);
        smsCodeButton.setText(getActivity().getString(R.string.get_message_code));
        OkHttpUtils.getInstance().cancelTag(mesCodeRequestTag);
        OkHttpUtils.getInstance().cancelTag(checkRequestTag);

    }

    private void addTextWatchers() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the error and disables the SMS button. It then also takes
                // the invalid branch below, without showing an error because the text is empty.
                if(TextUtils.isEmpty(phoneEditText.getText().toString())){
                    phoneLayout.setErrorEnabled(false);
                    smsCodeButton.setEnabled(false);
                    smsCodeButton.setClickable(false);
                }
                // A 10-digit entry fails the length test and shows the error. An 11-digit entry
                // reaches the else branch only if PhoneNumberValidator.isMobileNo accepts it.
                if (phoneEditText.getText().toString().length() != 11 || PhoneNumberValidator.isMobileNo(phoneEditText.getText().toString()) == false) {
                    if (!TextUtils.isEmpty(phoneEditText.getText().toString())) {
                        phoneLayout.setErrorEnabled(true);
                        phoneLayout.setError(getString(R.string.register_error_msg_tel));
                    }
                    smsCodeButton.setEnabled(false);
                } else {
                    // A valid number enables the button only when no countdown is running, so
                    // editing the number during the 60 s wait does not allow a second send.
                    smsCodeButton.setEnabled(countDownTimer == null);
                    phoneLayout.setErrorEnabled(false);
                    smsCodeButton.setClickable(true);
                }
                Log.i("afterTextChanged", "isEnabled=" + smsCodeButton.isEnabled());
                updateNextButtonState();
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an entry of exactly 4 characters clears the error and re-evaluates the next
                // button. Any other length just shows the code error.
                if(s.toString().length() != 4){
                    msgLayout.setErrorEnabled(true);
                    msgLayout.setError(getString(R.string.register_error_msg_code));
                }else {
                    msgLayout.setErrorEnabled(false);
                    updateNextButtonState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Enables next when the phone text has 11 characters and the code is non-empty. It does not
     * repeat the validator or the 4-character check, so an 11-digit phone with code "12" enables
     * it.
     */
    private void updateNextButtonState() {
        String phoneNo = phoneEditText.getText().toString();
        String codeText = codeEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNo) || TextUtils.isEmpty(codeText) || phoneNo.length() != 11) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * An empty number returns silently, and with no network only a toast is shown. Otherwise the
     * result arrives later in the StringCallback, with the request tagged for cancellation in
     * onPause.
     */
    private void requestMessageCode() {
        String phoneNo = phoneEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNo)){
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_network_is_invalid));
        } else {
            ((RalroTiaBaseActivity) getActivity()).mMessageManager.sendPhoneCode((RalroTiaBaseActivity) getActivity(), phoneNo, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(getActivity(), getString(R.string.error_host_can_not_access));
                }

                @Override
                public void onResponse(String response, int id) {
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(getActivity(), getString(R.string.error_msg_send_fail));
                        return;
                    }
                    handleMessageCodeResponse(response);
                }
            }, mesCodeRequestTag);
        }
    }

    /**
     * The reply is parsed as JSON. Only data equal to Boolean.TRUE counts as sent and starts the
     * countdown; a null model or any other data value shows the send-failure toast.
     */
    private void handleMessageCodeResponse(String response) {
        Log.i("handleData", "data=" + response);
        ShortMessageBooleanModel messageBooleanModel = new Gson().fromJson(response, ShortMessageBooleanModel.class);
        if (messageBooleanModel == null) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_msg_send_fail));
        } else if (messageBooleanModel.data == Boolean.TRUE) {
            ToastUtils.showToast(getActivity(), getString(R.string.error_msg_send_success));
            startCountDown();
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.error_msg_send_fail));
        }
    }

    private void startCountDown() {
        smsCodeButton.setEnabled(false);
        // Total 60 000 ms with a tick every 1 000 ms; the label shows whole seconds left, for
        // example 42 500 ms remaining gives "42". Ticks skip the update once the activity is gone
        // or finishing.
        countDownTimer = new CountDownTimer((60 * 1000), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                smsCodeButton.setText(getResources().getString(R.string.welcome_count_down, "" + (millisUntilFinished / 1000)) + "后点击");
            }

            @Override
            public void onFinish() {
                // Cleared before the activity check, so the phone watcher sees no countdown even
                // when the view is not updated.
                countDownTimer = null;
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                smsCodeButton.setEnabled(true);
                smsCodeButton.setText(getString(R.string.get_message_code));
            }
        }.start();
    }

    /**
     * Checks run in order: empty phone, empty code, then no network. The first that fails shows a
     * toast and stops. Otherwise a loading dialog is shown, and both callbacks dismiss it.
     */
    private void verifyCode() {
        String phoneNo = phoneEditText.getText().toString();
        String code = codeEditText.getText().toString();
        if (TextUtils.isEmpty(phoneNo)) {
            ToastUtils.showToast(getContext(), getString(R.string.telephone_no_is_null));
            return;
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(getContext(), getString(R.string.message_code_is_null));
            return;
        } else if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.error_network_is_invalid));
            return;
        } else {
            showLoadingDialog();
            ((RalroTiaBaseActivity) getActivity()).mMessageManager.verifyPhoneCode((RalroTiaBaseActivity) getActivity(), phoneNo, code, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(getContext(), e.getMessage());
                    dissmissLoadingDialog();
                }

                @Override
                public void onResponse(String response, int id) {
                    dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(getContext(), getString(R.string.error_msg_check_fail));
                        return;
                    }
                    handleCheckResponse(response);
                }
            }, checkRequestTag);
        }
    }

    /**
     * Success requires a parsed model whose data holds a non-empty uts. A model without one shows
     * the server's message field instead.
     */
    private void handleCheckResponse(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        UtsModel utsModel = new Gson().fromJson(response, UtsModel.class);
        if (utsModel == null) {
            ToastUtils.showToast(getContext(), getString(R.string.error_msg_check_fail));
        } else {
            if (utsModel.data == null || TextUtils.isEmpty(utsModel.data.uts)) {
                ToastUtils.showToast(getContext(), utsModel.message);
            } else {
                this.utsModel = utsModel;
                // The number is stored on the activity before switching pages, so restorePhoneNo
                // can fill it in when this step's view is created again.
                savePhoneNo();
                Fragment step2Fragment = ResetPasswordActivity.getStep2Fragment();
                Bundle arguments = new Bundle();
                arguments.putString("phone_number", phoneEditText.getText().toString());
                arguments.putString("code", codeEditText.getText().toString());
                // Prefixing with "" turns uts into a String for the Bundle.
                arguments.putString("uts", "" + this.utsModel.data.uts);
                step2Fragment.setArguments(arguments);
                // Arguments are set before the fragment is handed to changePageContent, so step
                // two can read them in its onCreateView.
                ResetPasswordActivity.changePageContent(step2Fragment);
            }

        }

    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(view -> onNextClicked(view));
        smsCodeButton.setOnClickListener(view -> onSmsCodeClicked(view));
    }

    void onNextClicked(View view) {
        verifyCode();
    }

    void onSmsCodeClicked(View view) {
        requestMessageCode();
    }

    private void savePhoneNo() {
        // kept on the activity so this step can restore the number later
        ((ResetPasswordActivity) getActivity()).phoneNo = phoneEditText.getText().toString();
    }

    public void bindViews(View view) {
        if (view != null) {
            nextButton = (Button) view.findViewById(R.id.next_btn);
            phoneEditText = (EditText) view.findViewById(R.id.editText_mobile_phone_no);
            codeEditText = (EditText) view.findViewById(R.id.editText_register_smg);
            smsCodeButton = (Button) view.findViewById(R.id.smg_code_btn);
            phoneLayout = (TextInputLayout) view.findViewById(R.id.phone_layout);
            msgLayout = (TextInputLayout) view.findViewById(R.id.msg_layout);
            // Runs after every view is bound because it writes to phoneEditText and smsCodeButton.
            // It also runs before addTextWatchers, so its setText call does not trigger the phone
            // watcher.
            restorePhoneNo();
        }
    }

    private void restorePhoneNo() {
        ResetPasswordActivity activity = (ResetPasswordActivity) getActivity();
        Log.i("setBackData", "" + activity.phoneNo);
        // A non-empty saved number is put back and the SMS button is enabled directly, with no
        // length or validator check, since no watcher is attached yet.
        if (!TextUtils.isEmpty(activity.phoneNo)) {
            phoneEditText.setText(activity.phoneNo);
            if(!TextUtils.isEmpty(phoneEditText.getText().toString())){
                smsCodeButton.setEnabled(true);
                smsCodeButton.setText(getActivity().getString(R.string.get_message_code));
            }
        }
    }
}
