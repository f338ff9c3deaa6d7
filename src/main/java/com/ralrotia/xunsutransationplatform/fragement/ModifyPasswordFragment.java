/*
 * Drives a change-password screen. The user enters the old password, the new password twice and a
 * four-character SMS code, and text watchers enable or disable the send-code and next buttons
 * after every edit. Send-code requests a code for the logged-in phone and starts a 60-second
 * countdown once the reply reports success. Next first verifies the code with the server; a reply
 * carrying a non-empty uts is stored in utsModel and sent with the field values in the
 * modify-password request. The isCountingDown flag is shared between the timer and the button
 * checks. The host activity supplies the request managers, and the static LoginStatus supplies the
 * phone number and account id.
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
import com.ralrotia.xunsutransationplatform.base.LoginStatusHelper;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.business.LoginActivity;
import util.NetworkUtils;
import util.ToastUtils;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.ralrotia.xunsutransationplatform.modle.UtsModel;
import com.ralrotia.xunsutransationplatform.update.PaymentRequests;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

//修改密码
public class ModifyPasswordFragment extends RalroTiaBaseFrgagment {

    /**
     * Disabled while a code request is being sent, during the countdown, after a successful
     * verification, and whenever the new and confirm passwords differ.
     */
    private Button sendCodeButton;

    /**
     * Enabled only when the old password, the new password and the message code are filled and the
     * code is exactly four characters long.
     */
    private Button nextButton;

    public EditText oldPasswordEdit;

    public EditText newPasswordEdit;

    public EditText messageCodeEdit;

    public EditText confirmPasswordEdit;

    /**
     * Holds the timer most recently started by startCountDown and stays null until the first code
     * is sent successfully.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set only by a successful verification; submitModifyPassword will not send the change without
     * its non-empty uts value.
     */
    private UtsModel utsModel;

    private TextInputLayout passwordLayout;

    /**
     * Shows the mismatch error under the confirm field.
     */
    private TextInputLayout confirmPasswordLayout;

    /**
     * Becomes true on the timer's first onTick, not at start(), and false again in onFinish.
     */
    private boolean isCountingDown = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout. modify_password_fragment, null);
        // Views must be bound before the watchers and listeners that use them are attached.
        bindViews(view);
        bindTextWatchers();
        bindClickListeners();
        return view;
    }

    /**
     * The three password fields rerun checkPasswordMatch after each edit, and the message-code
     * field reruns updateSubmitState; only afterTextChanged does any work.
     */
    private void bindTextWatchers() {
        oldPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPasswordMatch();
            }
        });

        newPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPasswordMatch();
            }
        });

        messageCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
               updateSubmitState();
            }
        });


        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPasswordMatch();
            }
        });


    }

    /**
     * Returns early with next disabled if any password field is empty or the code is not exactly
     * four characters. Only past both checks does it update send-code and enable next. Example:
     * old "a", new "b", confirm "b" and code "123" fail the length check, so next is disabled and
     * send-code keeps its current state.
     */
    private void updateSubmitState() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        String messageCode = messageCodeEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            nextButton.setEnabled(Boolean.FALSE);
            return;
        }

        if (TextUtils.isEmpty(messageCode) || 4 != messageCode.length()) {
            nextButton.setEnabled(Boolean.FALSE);
            return;
        }

        // Send-code stays off while a countdown runs or while the new and confirm passwords
        // differ.
        if ((null != countDownTimer && isCountingDown) || !newPassword.equals(confirmPassword)) {
            sendCodeButton.setEnabled(Boolean.FALSE);
        } else {
            sendCodeButton.setEnabled(Boolean.TRUE);
        }

        nextButton.setEnabled(Boolean.TRUE);
    }

    /**
     * Sets the two buttons independently. Send-code depends on the three password fields and the
     * countdown. Next depends on the old password, the new password and a four-character code, and
     * not on the confirm field.
     */
    private void checkPasswordMatch() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        String messageCode = messageCodeEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            sendCodeButton.setEnabled(Boolean.FALSE);
        } else {
            if (newPassword.equals(confirmPassword)) {
                // Even with matching fields, send-code stays disabled while a countdown is
                // running.
                sendCodeButton.setEnabled(!isCountingDown);
                confirmPasswordLayout.setErrorEnabled(Boolean.FALSE);
                // A match turns off the error and clears its text.
                confirmPasswordLayout.setError("");
            } else {
                sendCodeButton.setEnabled(Boolean.FALSE);
                confirmPasswordLayout.setErrorEnabled(true);
                confirmPasswordLayout.setError(getString(R.string.input_not_the_same));
            }
        }

        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(messageCode)) {
            nextButton.setEnabled(false);
            return;
        }
        // Only an exact length of four enables next, so "123" and "12345" both leave it disabled.
        if(4 == messageCode.length()) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void bindClickListeners() {
        nextButton.setOnClickListener(this::onNextClick);
        sendCodeButton.setOnClickListener(this::onSendCodeClick);
    }

    /**
     * Next only runs verification. The password change is sent later, from handleVerifyResult,
     * once the server returns a uts value.
     */
    void onNextClick(View v) {
        verifyMessageCode();
    }

    //发送验证码
    void onSendCodeClick(View v) {
        requestMessageCode();
    }

    /**
     * Checks the phone, the code and the network in that order. Each failing check shows a toast
     * and returns before the loading dialog appears, and both callbacks dismiss the dialog. The
     * phone is read from the static LoginStatus.userInfo.
     */
    private void verifyMessageCode() {
        String phone = LoginStatus.userInfo.data.phone;
        String messageCode = messageCodeEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), getString(R.string.telephone_no_is_null));
            return;
        }

        if (TextUtils.isEmpty(messageCode)) {
            ToastUtils.show(getContext(), getString(R.string.message_code_is_null));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.error_network_is_invalid));
            return;
        }
        showLoadingDialog();
        // The host must be a RalroTiaBaseActivity, otherwise this cast throws ClassCastException.
        PaymentRequests mMessageManager=((RalroTiaBaseActivity)getActivity()).mMessageManager;
        mMessageManager.verifyPhoneCode((RalroTiaBaseActivity)getActivity(), phone, messageCode,new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception's message is shown to the user unchanged.
                ToastUtils.show(getContext(), e.getMessage());
                dissmissLoadingDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.show(getContext(), getString(R.string.error_msg_check_fail));
                } else {
                    handleVerifyResult(response);
                }
            }
        },"");
    }

    /**
     * Parses the reply with Gson. A null model shows the generic failure toast, and missing data
     * or an empty uts shows the server's message. Only a non-empty uts is stored, after which
     * send-code is disabled and the change is submitted.
     */
    private void handleVerifyResult(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }

        UtsModel model = new Gson().fromJson(response, UtsModel.class);
        if (null == model) {
            ToastUtils.show(getContext(), getString(R.string.error_msg_check_fail));
        } else {
            if (null == model.data || TextUtils.isEmpty(model.data.uts)) {
               ToastUtils.show(getContext(), model.message);
            } else {
                utsModel = model;
                sendCodeButton.setEnabled(false);
                submitModifyPassword();
            }
        }
    }

    /**
     * Reads all four fields again at submit time, so the request carries whatever the fields hold
     * now, together with the stored uts.
     */
    private void submitModifyPassword() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPasswowrd = confirmPasswordEdit.getText().toString();
        String messageCode = messageCodeEdit.getText().toString();

        // The account id comes from the static LoginStatus.acountInfo and is converted to a
        // string.
        String userId = String.valueOf(LoginStatus.acountInfo.data.id);

        RalroTiaBaseActivity activity = ((RalroTiaBaseActivity)getActivity());
        // The empty branch means the check passed: only a model whose uts is non-null and
        // non-empty continues.
        if(	utsModel != null && utsModel.data.uts != null && !TextUtils.isEmpty(utsModel.data.uts)){

        } else {
            ToastUtils.show(getContext(),getString(R.string.uts_not_allowed_empty));
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), getString(R.string.error_network_is_invalid));
            return;
        }
        showLoadingDialog();
        // Sends the user id, the three passwords, the code and the uts through the host's account
        // manager.
        activity.mAcountManagercount.modifyPassword(userId, oldPassword, newPassword,
                confirmPasswowrd, messageCode, utsModel.data.uts, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request closes the dialog and tells the user.
                        dissmissLoadingDialog();
                        ToastUtils.show(getContext(), R.string.error_host_can_not_access);
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        dissmissLoadingDialog();
                        if (TextUtils.isEmpty(response)) {
                            return ;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code of 0 means success: a toast, LoginStatusHelper.mFinishAct on
                            // the host, and then the login screen. Any other code shows the
                            // server's message.
                            if(jsonObject.getInt("code") == 0){
                                ToastUtils.show(getContext(),getString(R.string.already_modify));
                                LoginStatusHelper.mFinishAct(activity);
                                LoginActivity.launch(activity);
                            }else {
                                ToastUtils.show(getContext(),jsonObject.getString("message"));
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },"");

    }


    // 获取验证码
    private void requestMessageCode() {
        // An empty phone returns without a toast. Otherwise send-code is disabled before the
        // request, and the countdown starts only if handleMessageCodeResult sees success.
        String phone = LoginStatus.userInfo.data.phone;
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), getString(R.string.error_network_is_invalid));
            return;
        }
        sendCodeButton.setEnabled(Boolean.FALSE);
        PaymentRequests mMessageManager=((RalroTiaBaseActivity)getActivity()).mMessageManager;
        mMessageManager.sendPhoneCode((RalroTiaBaseActivity)getActivity(),phone,new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.show(getActivity(), getString(R.string.error_host_can_not_access));
            }

            @Override
            public void onResponse(String response, int id) {
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.show(getActivity(), getString(R.string.error_msg_send_fail));
                    return;
                }
                handleMessageCodeResult(response);
            }
        },"");
    }

    /**
     * Runs for 60 seconds with one-second ticks. Each tick writes the whole seconds left into the
     * button label, followed by a fixed suffix. Example: 59000 ms remaining / 1000 gives "59".
     */
    private void startCountDown() {
        sendCodeButton.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                isCountingDown = true;
                // A tick that arrives after the activity is gone or finishing still sets the flag
                // but skips the UI update.
                if (null == getActivity() || getActivity().isFinishing()) {
                    return;
                }

                String mountDown = getResources().
                        getString(R.string.welcome_count_down, Long.toString(millisUntilFinished / 1000)) + "后点击";
                sendCodeButton.setText(mountDown);
            }
            @Override
            public void onFinish() {
                // onFinish always clears the flag, but it re-enables the button and restores its
                // label only while the activity is alive.
                if (null == getActivity() || getActivity().isFinishing()) {
                } else {
                    sendCodeButton.setEnabled(true);
                    sendCodeButton.setText(getString(R.string.get_message_code));
                }

                isCountingDown = false;
            }
        }.start();
    }

    /**
     * Logs the raw reply and parses it. The countdown starts only when data is reference-equal to
     * Boolean.TRUE; any other value, or a null model, shows the send-failure toast.
     */
    private void handleMessageCodeResult(String response) {
        Log.i("handleData", "data=" + response);
        ShortMessageBooleanModel shortMessageBooleanModel = new Gson().fromJson(response,ShortMessageBooleanModel.class);
        if (null == shortMessageBooleanModel) {
            ToastUtils.show(getActivity(), getString(R.string.error_msg_send_fail));
        } else {
            if (Boolean.TRUE == shortMessageBooleanModel.data) {
                ToastUtils.show(getActivity(), getString(R.string.error_msg_send_success));
                startCountDown();
            } else {
                ToastUtils.show(getActivity(), getString(R.string.error_msg_send_fail));
            }
        }
    }


    /**
     * Looks up and casts each view by id from the inflated layout; every other method relies on
     * these fields being set.
     */
    private void bindViews(View view) {
        nextButton = (Button) view.findViewById(R.id.next_btn);
        oldPasswordEdit = (EditText)view.findViewById(R.id.oldpassword_edit);
        newPasswordEdit = (EditText)view.findViewById(R.id.editText_password_no);
        messageCodeEdit = (EditText)view.findViewById(R.id.editText_register_smg);
        confirmPasswordEdit = (EditText)view.findViewById(R.id.confirm_password_no);
        sendCodeButton = (Button)view.findViewById(R.id.smg_code_btn);
        passwordLayout = (TextInputLayout) view.findViewById(R. id.password_layout);
        confirmPasswordLayout = (TextInputLayout) view.findViewById(R. id.confirm_password_layout);
    }
}
