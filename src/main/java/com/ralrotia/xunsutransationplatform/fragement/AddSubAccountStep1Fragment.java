/*
 * First step of adding a sub-account: the user enters a phone number and an SMS code, asks the
 * server to send the code, then has it verified before moving to step two. Clicks on the send and
 * next buttons go to sendMessageCode and checkMessageCode, which call the host activity's
 * mMessageManager and parse the JSON replies with Gson. Text watchers keep the send button, the
 * next button and the error hints in step with the typed values. countDownTimer, which those
 * watchers also read, keeps the send button off for 60 seconds after a successful send. onPause
 * cancels the timer and both tagged requests, and onResume re-enables sending for a valid phone.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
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

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import util.CodeValidator;
import util.NetworkUtils;
import util.ToastUtils;
import com.ralrotia.xunsutransationplatform.business.SubAccountManageActivity;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.ralrotia.xunsutransationplatform.modle.UtsModel;
import com.ralrotia.xunsutransationplatform.update.PaymentRequests;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class AddSubAccountStep1Fragment extends RalroTiaBaseFrgagment {

    private TextInputLayout phoneLayout;
    private TextInputLayout codeLayout;
    private EditText phoneEditText;
    private EditText codeEditText;
    private Button codeButton;
    private Button nextButton;
    /**
     * Non-null only while the 60-second resend countdown runs; onFinish and onPause set it back to
     * null, and the phone watcher reads it to decide whether the send button may be enabled.
     */
    private CountDownTimer countDownTimer;
    /**
     * Tags passed with the verify and send calls so that onPause can cancel both through
     * OkHttpUtils.cancelTag.
     */
    private String checkTag = "MesCodeCheckRequestBuilder";
    private String sendTag = "MesCodeRequestBuilder";
    /**
     * Set to the verification reply once it carries a non-empty uts, just before the page switches
     * to step two.
     */
    private UtsModel utsModel;

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the timer keeps onFinish from running, so the button text is reset by hand
        // below.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The send button stays off until onResume checks the phone again.
        codeButton.setEnabled(Boolean.FALSE);
        codeButton.setText(getActivity().getResources().getString(R.string.get_message_code));
        // Cancels any pending send and verify calls that were started with these tags.
        OkHttpUtils.getInstance().cancelTag(checkTag);
        OkHttpUtils.getInstance().cancelTag(sendTag);
    }

@Override
public void onResume() {
    super.onResume();
    String phone = phoneEditText.getText().toString();
    // Same rule as the phone watcher: exactly 11 characters and accepted by isPhoneNumber; e.g. a
    // prefilled 11-character phone turns sending back on, while 10 characters keep it off.
    codeButton.setEnabled(phone.length() == 11 && CodeValidator.isPhoneNumber(phone));

    }

@Nullable
@Override
public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
View view = inflater.inflate(R.layout.add_subacount_step1_layout, null);
        // Views must be bound before setListeners, which attaches click listeners to the buttons
        // found here.
        bindViews(view);
        setListeners();

        return view;
        }

/**
 * Runs on next click: checks both fields locally, then asks the server to verify the code; a good
 * reply moves on through handleCheckResponse.
 */
private void checkMessageCode() {

final String phone = phoneEditText.getText().toString();
final String code = codeEditText.getText().toString();
        // An empty phone is reported before an empty code, so each click shows at most one toast.
        if (TextUtils.isEmpty(phone)) {
        ToastUtils.show(getContext(), getString(R.string.telephone_no_is_null));

        } else if (TextUtils.isEmpty(code)) {
        ToastUtils.show(getContext(), getString(R.string.message_code_is_null));

        } else {

                // No loading dialog is open yet when the network is down, so there is nothing to
                // dismiss on this return.
                if(!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtils.show(getContext(), getString(R.string.error_network_is_invalid));

                    return;

                }
                // Both onError and handleResponse dismiss this dialog, so every reply path closes
                // it.
                showLoadingDialog();
                // Requires the host activity to be a RalroTiaBaseActivity; any other host makes
                // this cast throw ClassCastException.
                PaymentRequests mMessageManager = ((RalroTiaBaseActivity)getActivity()).mMessageManager;
                mMessageManager.verifyPhoneCode((RalroTiaBaseActivity)getActivity(), phone, code, new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                String data = response;
                handleResponse(data, id);

                }

                @Override
                public void onError(Call call, Exception e, int id) {
                // Shows the exception's own message, whereas the send path shows a fixed string.
                ToastUtils.show(getContext(), e.getMessage());
                dissmissLoadingDialog();

                }

                public void handleResponse(String response, int Id) {
                dissmissLoadingDialog();
                // An empty body counts as a failed check; anything else is parsed by
                // handleCheckResponse.
                if (TextUtils.isEmpty(response)) {
                ToastUtils.show(getContext(), getString(R.string.error_msg_check_fail));

                } else {
                handleCheckResponse(response);

                }

                }

                }, checkTag);

                }

                }

                /**
                 * Moves to step two only when the reply parses and data.uts is non-empty; e.g. a
                 * reply whose data is null shows the server's message and stays on this page.
                 */
                private void handleCheckResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                        Gson gson = new Gson();
                        UtsModel shortMessageCodeModel = gson.fromJson(response, UtsModel.class);
                        if (shortMessageCodeModel == null) {
                        ToastUtils.show(getContext(), getString(R.string.error_msg_check_fail));
                        } else if (shortMessageCodeModel.data == null || TextUtils.isEmpty(shortMessageCodeModel.data.uts)) {
                        ToastUtils.show(getContext(), shortMessageCodeModel.message);
                        } else {

                                utsModel=shortMessageCodeModel;
                            // Page switching goes through static methods of
                            // SubAccountManageActivity.
                            SubAccountManageActivity.changePageContent(SubAccountManageActivity.getStep2Fragment());
                        }

                }

                }

/**
 * Runs on send click. An empty phone does nothing and shows no toast; a reply whose data is true
 * starts the countdown through handleSendResponse.
 */
private void sendMessageCode() {

final String phone = phoneEditText.getText().toString();
        if (!TextUtils.isEmpty(phone)) {

        if(!NetworkUtils.isNetworkAvailable(getContext())) {
        ToastUtils.show(getContext(), getString(R.string.error_network_is_invalid));
        return;
        }
        PaymentRequests mMessageManager = ((RalroTiaBaseActivity)getActivity()).mMessageManager;
        // Unlike checkMessageCode, no loading dialog is shown, and neither reply handler dismisses
        // one.
        mMessageManager.sendPhoneCode((RalroTiaBaseActivity)getActivity(), phone, new StringCallback() {
        @Override
        public void onResponse(String response, int id) {
        String data = response;
        handleResponse(data, id);

        }

        public void handleResponse(String response, int Id) {
        if (TextUtils.isEmpty(response)) {
        ToastUtils.show(getContext(), getString(R.string.error_msg_send_fail));
        } else {
        handleSendResponse(response);
        }

        }

        @Override
        public void onError(Call call, Exception e, int id) {
        // Every transport error shows the same host-unreachable message, whatever the exception.
        ToastUtils.show(getContext(), getString(R.string.error_host_can_not_access));

        }

        }, sendTag);
        }
        }

/**
 * Disables the send button and counts down 60,000 ms in 1,000 ms ticks, showing the seconds left
 * on the button.
 */
private void startCountDown() {
        codeButton.setEnabled(false);

        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
@Override
public void onTick(long millisUntilFinished) {
        // A tick can arrive after the fragment has lost its activity, so the button is touched
        // only while an unfinished activity is attached.
        if (getActivity() == null || getActivity().isFinishing()) {
                return;
        }
        // Seconds come from integer division, e.g. 42,700 ms left shows 42, and a fixed suffix is
        // appended after the formatted string.
        codeButton.setText(getActivity().getResources().getString(R.string.welcome_count_down,
        Long.toString(millisUntilFinished / 1000))
        + "后点击"
        );
        }

@Override
public void onFinish() {
        // Cleared before the activity check, so the phone watcher sees no countdown even when the
        // button is not updated here.
        countDownTimer = null;
        if (getActivity() == null || getActivity().isFinishing()) {
        return;

        }
        codeButton.setEnabled(true);
        codeButton.setText(getString(R.string.get_message_code));

        }

        }.start();

        }

/**
 * Only a data value equal to Boolean.TRUE counts as sent; a null model, or data that is false or
 * missing, shows the failure toast.
 */
private void handleSendResponse(String response) {



        Log.i("handleData", "data=" + response);

        Gson gson = new Gson();
        ShortMessageBooleanModel shortMessageModel = gson.fromJson(response, ShortMessageBooleanModel.class);
        if (shortMessageModel == null) {
                ToastUtils.show(getContext(), getString(R.string.error_msg_send_fail));
        } else if (shortMessageModel.data == Boolean.TRUE) {
                ToastUtils.show(getContext(), getString(R.string.error_msg_send_success));
                startCountDown();
        } else {
                ToastUtils.show(getContext(), getString(R.string.error_msg_send_fail));
        }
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
        // An empty phone clears the error and turns sending off, and the branches below skip the
        // empty case.
        if(TextUtils.isEmpty(phoneEditText.getText().toString())){
        phoneLayout.setErrorEnabled(false);
        codeButton.setEnabled(false);
        codeButton.setClickable(false);
        }
        // Anything other than a valid 11-digit number shows the error
        if (phoneEditText.getText().toString().length() == 11
                && CodeValidator.isPhoneNumber(phoneEditText.getText().toString())) {
        // A valid phone re-enables sending only when no countdown is running, so editing the
        // number during the 60 seconds cannot allow an early resend.
        codeButton.setEnabled(countDownTimer == null);
        phoneLayout.setErrorEnabled(false);
        codeButton.setClickable(true);
        }else if (!TextUtils.isEmpty(phoneEditText.getText().toString())) {
        phoneLayout.setErrorEnabled(true);
        phoneLayout.setError(getString(R.string.register_error_msg_tel));
        codeButton.setEnabled(false);
        }
        // Runs after every phone edit, whichever branch was taken.
        updateNextButton();

        }
        });

        // This watcher works in onTextChanged, where s already holds the new text, and sets the
        // layout error whenever isInvalidCode rejects it.
        codeEditText.addTextChangedListener(new TextWatcher() {
@Override
public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

@Override
public void onTextChanged(CharSequence s, int start, int before, int count) {
        // updateNextButton runs on every code edit, so the next button follows the code's validity.
        if (CodeValidator.isInvalidCode(s.toString())) {
        codeLayout.setErrorEnabled(true);
        codeLayout.setError(getString(R.string.register_error_msg_code));
        } else {
        codeLayout.setErrorEnabled(false);
        }
        updateNextButton();

        }

@Override
public void afterTextChanged(Editable s) {

        }
        });

        }

/**
 * Unlike the phone watcher, this check does not test the phone's length, only isPhoneNumber; the
 * code must be exactly 4 characters, so 123 or 12345 keep next disabled.
 */
private void updateNextButton() {
final String phone = phoneEditText.getText().toString();
final String code = codeEditText.getText().toString();
        // Next is enabled only for a valid 4-character code and a phone accepted by isPhoneNumber,
        // e.g. code "1234".
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || (code.length() != 4 || CodeValidator.isInvalidCode(code) || !CodeValidator.isPhoneNumber(phone))) {
        nextButton.setEnabled(false);
        } else {
        nextButton.setEnabled(true);
        }
        }

private void setListeners() {

        // Method references forward the clicks to the two request methods; they rely on bindViews
        // having found the buttons first.
        nextButton.setOnClickListener(this::onNextClick);

        codeButton.setOnClickListener(this::onSendClick);

        }

        void onNextClick(View v) {
        checkMessageCode();
        }

        void onSendClick(View v) {
        sendMessageCode();
        }

/**
 * A null view leaves every field unset and adds no watchers.
 */
private void bindViews(View v) {
        if (v != null) {
                String phone = null;
                phoneEditText = (EditText) v.findViewById(R.id.editText_mobile_phone_no);
        codeEditText = (EditText) v.findViewById(R.id.editText_register_smg);
        codeButton = (Button) v.findViewById(R.id.msg_code_btn);
        nextButton = (Button) v.findViewById(R.id.next_btn);
        phoneLayout = (TextInputLayout) v.findViewById(R.id.phone_layout);
        codeLayout = (TextInputLayout) v.findViewById(R.id.msg_layout);
                    try {
                        // A null anywhere along userInfo.data is caught here, which leaves phone
                        // null and the field editable.
                        phone = LoginStatus.userInfo.data.phone;
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                // A known account phone is filled in and locked against editing, and sending is
                // enabled straight away.
                if (!TextUtils.isEmpty(phone)) {

                    phoneEditText.setText(phone);
                    phoneEditText.setFocusable(false);
                    phoneEditText.setFocusableInTouchMode(false);
                    codeButton.setEnabled(Boolean.TRUE);

                }

        // The watchers are added after the prefill, so the setText above does not run them.
        addTextWatchers();
        }
        }

        }
