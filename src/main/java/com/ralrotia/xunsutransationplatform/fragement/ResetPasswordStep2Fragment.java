/*
 * Runs the second step of the password reset, using the phone number, code and uts that step one
 * places in the arguments. The user types the new password twice, and the reset button is enabled
 * only when both entries are non-empty and equal. A click sends the reset through the activity's
 * account manager with the code and uts. A true result finishes the whole activity, and onPause
 * cancels both tagged requests.
 */
package com.ralrotia.xunsutransationplatform.fragement;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.modle.ShortMessageBooleanModel;
import com.ralrotia.xunsutransationplatform.modle.UtsModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import util.ToastUtils;

public class ResetPasswordStep2Fragment extends RalroTiaBaseFrgagment {


    private Button resetButton;
    private EditText passwordEditText;
    private EditText rePasswordEditText;
    private UtsModel utsModel;
    /**
     * Same tag string as step one's verification tag, so cancelling it here also cancels any
     * verification call still tagged with it.
     */
    private final String checkRequestTag = "MesCodeCheckRequestBuilder";
    private final String resetRequestTag = "UserResetPwRequestBuilder";
    private String phoneNumber;
    private String code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read before the view is built, so phoneNumber is set before the reset
        // button can be clicked.
        readArguments();
        return createView(inflater);
    }

    @Override
    public void onPause() {
        super.onPause();
        OkHttpUtils.getInstance().cancelTag(checkRequestTag);
        OkHttpUtils.getInstance().cancelTag(resetRequestTag);
    }

    private View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.resetpassword_2_layout, null);
        bindViews(view);
        bindClickListener();
        addTextWatchers();
        return view;
    }

    private void addTextWatchers() {
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields call the same check, so editing either one re-evaluates the button.
                updateResetButtonState();
            }
        });

        rePasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateResetButtonState();
            }
        });
    }

    private void bindClickListener() {
        resetButton.setOnClickListener(view -> onResetClicked(view));
    }

    void onResetClicked(View view) {
        resetPassword();
    }

    /**
     * Code and uts are re-read from the arguments at click time, while the phone number comes from
     * the field that readArguments set. Only the first password field is sent, since the button is
     * enabled only when both fields match. Both callbacks dismiss the loading dialog.
     */
    private void resetPassword() {
        showLoadingDialog();
        Bundle arguments = getArguments();
        String code = arguments.getString("code");
        String uts = arguments.getString("uts");
        ((RalroTiaBaseActivity) getActivity()).mAcountManagercount.resetPassword(phoneNumber, passwordEditText.getText().toString(), true, code, uts, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmissLoadingDialog();
                ToastUtils.showToast(getContext(), e.getMessage());
            }

            @Override
            public void onResponse(String response, int id) {
                dissmissLoadingDialog();
                if (TextUtils.isEmpty(response)) {
                    ToastUtils.showToast(getContext(), getString(R.string.error_reset_password_fail));
                    return;
                }
                handleResetResponse(response);
            }
        }, resetRequestTag);

    }

    private void handleResetResponse(String response) {
        ShortMessageBooleanModel messageBooleanModel = new Gson().fromJson(response, ShortMessageBooleanModel.class);
        if (messageBooleanModel == null) {
            ToastUtils.showToast(getContext(), getString(R.string.error_reset_password_fail));
        } else {
            // Only a true result shows success and closes the whole activity. A false result
            // leaves the page as it is and shows a failure message.
            if (messageBooleanModel.data) {
                ToastUtils.showToast(getContext(), getString(R.string.reset_password_success));
                getActivity().finish();
            } else {
                ToastUtils.showToast(getContext(), getString(R.string.error_reset_password_fail));
            }
        }
    }


    /**
     * Unlike step one, there is no null check on the view; findViewById is called on it directly.
     */
    public void bindViews(View view) {
        resetButton = (Button) view.findViewById(R.id.reset_password_btn);
        passwordEditText = (EditText) view.findViewById(R.id.password);
        rePasswordEditText = (EditText) view.findViewById(R.id.re_password);
    }

    /**
     * With no arguments, phoneNumber and code stay null.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneNumber = arguments.getString("phone_number");
            code = arguments.getString("code");
        }
    }

    /**
     * "abc1" and "abc1" enable the button, while "abc1" and "abc" disable it, as does an empty
     * field. The comparison uses String.equals, so it is case-sensitive.
     */
    private void updateResetButtonState() {
        String passwordText = passwordEditText.getText().toString();
        String repasswordText = rePasswordEditText.getText().toString();
        if (TextUtils.isEmpty(passwordText) || TextUtils.isEmpty(repasswordText) || !passwordText.equals(repasswordText)) {
            resetButton.setEnabled(false);
        } else {
            resetButton.setEnabled(true);
        }
    }

}
