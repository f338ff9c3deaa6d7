/*
 * Collects a new sub account's name, phone, password and email, then adds the account in three
 * network steps. A valid 11-character phone enables the send-code button, and a successful send
 * starts a 60-second countdown that keeps the button disabled. Submitting first verifies the SMS
 * code and stores the returned UtsModel in a field. Only then does it send the add request, with
 * that model's uts token and the logged-in account's id as parent. A success response cancels the
 * countdown, shows a confirmation, posts a MessageEvent and finishes the hosting activity; onPause
 * also cancels the countdown and resets the button.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.google.gson.JsonSyntaxException;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.message.MessageEvent;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.ralrotia.xunsutransationplatform.modle.UtsModel;
import com.ralrotia.xunsutransationplatform.update.PaymentRequests;
import com.ralrotia.xunsutransationplatform.view.ToastManager;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import util.CodeValidator;
import util.NetworkUtils;
import util.ToastUtils;

/**
 * Fragment of adding a sub account
 */
public class AddSubAccountStep2Fragment extends RalroTiaBaseFrgagment {
    /**
     * Tags passed with the three requests, one for each kind: add, send code and verify code.
     */
    private String addSubAccountRequestTag = "AddSubAccountRequestBuilder";
    private String mesCodeRequestTag = "MesCodeRequestBuilder";
    private String mesCodeCheckRequestTag = "MesCodeCheckRequestBuilder";
    private Button addButton;
    private Button msgCodeButton;
    private EditText passwordEdit;
    private EditText codeEdit;
    private EditText phoneEdit;
    private EditText accountNameEdit;
    private EditText emailEdit;
    private TextInputLayout accountNameLayout;
    private TextInputLayout phoneLayout;
    private TextInputLayout spareLayout;
    private TextInputLayout passwordLayout;
    private TextInputLayout msgLayout;
    /**
     * Countdown for resending a code; it is replaced on each successful send and cancelled on
     * pause, on success and before a new one starts.
     */
    private CountDownTimer countDownTimer;
    /**
     * Result of the last successful code check. submitAddSubAccount reads its uts token, so this
     * must be set before the add request is built.
     */
    private UtsModel utsModel;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_subacount_step2_layout, null);
        // Views must be bound before listeners and watchers are attached, because both use the
        // bound fields.
        bindViews(view);
        bindClickListeners();
        addTextWatchers();
        return view;
    }

    /**
     * Each field re-evaluates the submit button after every edit; the phone field also controls
     * the send-code button and its error message.
     */
    private void addTextWatchers() {
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
            }
        });
        accountNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateSubmitButton();
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied phone field clears the error instead of showing it, and disables the
                // send-code button.
                if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    phoneLayout.setErrorEnabled(false);
                    msgCodeButton.setEnabled(false);
                    msgCodeButton.setClickable(false);
                }
                // Only an 11-character value is passed to CodeValidator. Any other non-empty length
                // shows the phone error and disables the code button.
                if (phoneEdit.getText().toString().length() == 11) {
                    if (CodeValidator.isPhoneNumber(phoneEdit.getText().toString())) {
                        msgCodeButton.setEnabled(true);
                        phoneLayout.setErrorEnabled(false);
                        msgCodeButton.setClickable(true);
                    } else {
                        phoneLayout.setErrorEnabled(true);
                        phoneLayout.setError(getString(R.string.register_error_msg_tel));
                        msgCodeButton.setEnabled(false);
                    }
                } else if (!TextUtils.isEmpty(phoneEdit.getText().toString())) {
                    phoneLayout.setErrorEnabled(true);
                    phoneLayout.setError(getString(R.string.register_error_msg_tel));
                    msgCodeButton.setEnabled(false);
                }
                updateSubmitButton();
            }
        });
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
    }

    /**
     * Builds the add request from the current field values. If utsModel or the login info is
     * missing, the exception is printed and the request still goes out: either uts stays "" and
     * parent_id stays null, or uts is set and parent_id is null.
     */
    private void submitAddSubAccount() {
        String accountName = accountNameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String pass = passwordEdit.getText().toString();
        String email = emailEdit.getText().toString();
        String uts = "";
        String parent_id = null;
        try {
            uts = utsModel.data.uts;
            parent_id = String.valueOf(LoginStatus.acountInfo.data.id);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        ((RalroTiaBaseActivity) getActivity()).mAcountManagercount.addSubAccount(parent_id, accountName, email, phone, pass, uts, new StringCallback() {
            @Override
            public void onResponse(Object o, int i) {
                handleResponse((String) o, i);
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtils.showToast(getContext(), getResources().getString(R.string.error_host_can_not_access));
            }

            public void handleResponse(String response, int i) {
                if (response != null) {
                    handleAddResult(response);
                }
            }
        }, addSubAccountRequestTag);
    }

    /**
     * Code 0 means the account was added. Any other code shows the server's "msg". A parse failure
     * is printed and reported to the user.
     */
    private void handleAddResult(String response) {
        final Gson mGson = new Gson();
        try {
            JSONObject jsonObjec = new JSONObject(response);
            int resultCode = jsonObjec.getInt("code");
            if (jsonObjec != null) {
                if (resultCode == 0) {
                    ToastUtils.showToast(getContext(), getString(R.string.add_success));
                    // The countdown is cancelled before the activity finishes, so no more ticks
                    // touch the button afterwards.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    showSuccessDialog();
                    // The event is posted before finish() so that subscribers learn of the new sub
                    // account; showSuccessDialog has already read the account name from the field.
                    EventBus.getDefault().post(new MessageEvent());
                    getActivity().finish();
                } else {
                    String msg = jsonObjec.getString("msg");
                    ToastUtils.showToast(getContext(), msg);
                }
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.add_sub_account_error));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToast(getContext(), getString(R.string.add_sub_account_error));
        }
    }

    /**
     * Enables Add only when account name, phone, code and password are all non-empty. Email is
     * optional and the phone format is not checked here. For example, name "a", phone "123", code
     * "9" and password "x" enable the button.
     */
    public void updateSubmitButton() {
        String accountName = accountNameEdit.getText().toString();
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String pass = passwordEdit.getText().toString();
        if (!TextUtils.isEmpty(accountName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code) && !TextUtils.isEmpty(pass)) {
            addButton.setEnabled(true);
        } else {
            addButton.setEnabled(false);
        }
    }

    private void bindClickListeners() {
        addButton.setOnClickListener(AddSubAccountStep2ClickB.create(this));
        msgCodeButton.setOnClickListener(AddSubAccountStep2ClickA.create(this));
    }

    /**
     * Submitting does not add the account directly: the code is verified first, and
     * handleCheckResult starts the add request only if verification succeeds.
     */
    void onSubmitClick(View view) {
        checkMessageCode();
    }

    void onSendCodeClick(View view) {
        requestMessageCode();
    }

    /**
     * Checks run in the order phone, code, network; the first one that fails shows its toast and
     * no request is made. The loading dialog shown here is dismissed on both response and error.
     */
    private void checkMessageCode() {
        String telephoneNum = phoneEdit.getText().toString();
        String messageCodeNum = codeEdit.getText().toString();
        if (TextUtils.isEmpty(telephoneNum)) {
            ToastUtils.showToast(getContext(), getString(R.string.telephone_no_is_null));
        } else if (TextUtils.isEmpty(messageCodeNum)) {
            ToastUtils.showToast(getContext(), getString(R.string.message_code_is_null));
        } else if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.showToast(getContext(), getString(R.string.error_network_is_invalid));
        } else {
            showLoadingDialog();
            PaymentRequests.verifyPhoneCode((RalroTiaBaseActivity) getActivity(), telephoneNum, messageCodeNum, new StringCallback() {
                @Override
                public void onResponse(Object o, int i) {
                    handleResponse((String) o, i);
                }

                @Override
                public void onError(Call call, Exception e, int i) {
                    dissmissLoadingDialog();
                    ToastUtils.showToast(getContext(), e.getMessage());
                }

                public void handleResponse(String response, int i) {
                    dissmissLoadingDialog();
                    if (TextUtils.isEmpty(response)) {
                        ToastUtils.showToast(getContext(), getString(R.string.error_msg_check_fail));
                    } else {
                        handleCheckResult(response);
                    }
                }
            }, mesCodeCheckRequestTag);
        }
    }

    /**
     * A response that fails to parse, or parses to null, reports a check failure. A parsed model
     * without data, or with an empty uts, shows the server's message instead. Only a model with a
     * non-empty uts is copied into the field and triggers the add request.
     */
    private void handleCheckResult(String response) {
        if (!TextUtils.isEmpty(response)) {
            Gson gson = new Gson();
            UtsModel utsModel = null;
            try {
                utsModel = gson.fromJson(response, UtsModel.class);
            } catch (JsonSyntaxException ex) {
                ex.printStackTrace();
            }
            if (utsModel == null) {
                ToastUtils.showToast(getContext(), getString(R.string.error_msg_check_fail));
            } else {
                if (utsModel.data != null && !TextUtils.isEmpty(utsModel.data.uts)) {
                    this.utsModel = utsModel;
                    submitAddSubAccount();
                } else {
                    ToastUtils.showToast(getContext(), utsModel.message);
                }
            }
        }
    }

    /**
     * An empty phone does nothing. The send-code button is disabled before the request and is
     * enabled again only by the countdown's onFinish or by a later valid phone edit, so an error
     * or a failed send leaves it disabled.
     */
    private void requestMessageCode() {
        String telephoneNum = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(telephoneNum)) {
            if (!NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.showToast(getContext(), getString(R.string.error_network_is_invalid));
            } else {
                msgCodeButton.setEnabled(false);
                PaymentRequests.sendPhoneCode((RalroTiaBaseActivity) getActivity(), telephoneNum, new StringCallback() {
                    @Override
                    public void onResponse(Object o, int i) {
                        handleResponse((String) o, i);
                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtils.showToast(getContext(), getString(R.string.error_host_can_not_access));
                    }

                    public void handleResponse(String response, int i) {
                        if (TextUtils.isEmpty(response)) {
                            ToastUtils.showToast(getContext(), getString(R.string.error_msg_send_fail));
                        } else {
                            handleSendResult(response);
                        }
                    }
                }, mesCodeRequestTag);
            }
        }
    }


    /**
     * Leaving the screen stops the countdown and resets the button to its default label in a
     * disabled state; the phone watcher enables it again only on the next valid edit.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        msgCodeButton.setEnabled(false);
        msgCodeButton.setText(getActivity().getResources().getString(R.string.get_message_code));
    }

    /**
     * Any running timer is cancelled first, so two countdowns never write to the button at once.
     */
    private void startCountDown() {
        msgCodeButton.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs for sixty seconds with one-second ticks. Each tick shows the whole seconds left
        // followed by a fixed suffix; for example, 42300 ms remaining shows 42. Ticks and the
        // final reset are skipped once the activity is gone or finishing.
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getActivity() != null && !getActivity().isFinishing())
                    msgCodeButton.setText(getActivity().getResources().getString(R.string.welcome_count_down, Long.toString(millisUntilFinished / 1000)) + "后点击");
            }

            @Override
            public void onFinish() {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    msgCodeButton.setEnabled(true);
                    msgCodeButton.setText(getString(R.string.get_message_code));
                }
            }
        }.start();
    }

    /**
     * Only a data value equal to Boolean.TRUE counts as sent and starts the countdown; a null
     * model, or data that is false or missing, shows the send-failure toast.
     */
    private void handleSendResult(String response) {
        Log.i("handleData", "data=" + response);
        ShortMessageBooleanModel shortMessageModel;
        Gson gson = new Gson();
        shortMessageModel = gson.fromJson(response, ShortMessageBooleanModel.class);
        if (shortMessageModel == null) {
            ToastUtils.showToast(getContext(), getString(R.string.error_msg_send_fail));
        } else {
            if (shortMessageModel.data == Boolean.TRUE) {
                ToastUtils.showToast(getContext(), getString(R.string.error_msg_send_success));
                startCountDown();
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.error_msg_send_fail));
            }
        }
    }

    /**
     * Inserts the account name into the add_sub_account_success format and shows it with the done
     * icon, but only if the formatted text is non-empty.
     */
    private void showSuccessDialog() {
        String accountName = accountNameEdit.getText().toString();
        String messageContent = String.format(getString(R.string.add_sub_account_success), accountName);
        if (!TextUtils.isEmpty(messageContent)) {
            ToastManager.getInstance().setIconRes(R.drawable.icon_done).setMessage(messageContent).
                    setContext(getContext()).show();
        }
    }


    /**
     * Looks up views by id only when the inflated view is non-null; otherwise every field stays
     * null.
     */
    private void bindViews(View view) {
        if (view != null) {
            addButton = (Button) view.findViewById(R.id.add_btn);
            msgCodeButton = (Button) view.findViewById(R.id.msg_code_btn);
            passwordEdit = (EditText) view.findViewById(R.id.editText_password);
            codeEdit = (EditText) view.findViewById(R.id.editText_code_smg);
            phoneEdit = (EditText) view.findViewById(R.id.editText_mobile_phone_no);
            accountNameEdit = (EditText) view.findViewById(R.id.editText_acount_name);
            accountNameLayout = (TextInputLayout) view.findViewById(R.id.acount_name_layout);
            phoneLayout = (TextInputLayout) view.findViewById(R.id.phone_layout);
            msgLayout = (TextInputLayout) view.findViewById(R.id.msg_layout);
            passwordLayout = (TextInputLayout) view.findViewById(R.id.password_layout);
            emailEdit = (EditText) view.findViewById(R.id.editText_email);
        }
    }

}
