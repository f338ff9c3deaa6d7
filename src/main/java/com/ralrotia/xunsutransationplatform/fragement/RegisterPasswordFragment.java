/*
 * Second registration step: the user types a password twice, and Submit is enabled only when both
 * are non-empty and equal. Submit adds the password under "pass_word" to this fragment's
 * arguments. It then hands that same bundle to RegisterInfoCompleteFragment through
 * Register2Activity. confirmQuit shows a dialog whose quit handler dismisses it and finishes the
 * host activity.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.business.Register2Activity;

/**
 * ********************************************
 * description 设置密码界面的fragment
 * ********************************************
 */
public class RegisterPasswordFragment extends RalroTiaBaseFrgagment {

    /**
     * Assigned in bindViews; null until onCreateView runs.
     */
    public EditText passwordEdit;
    public EditText confirmPasswordEdit;
    public Button submitButton;
    private ViewGroup rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.register_setpassword_layout, null);
        // bindViews runs first because the click and watcher bindings use the views it assigns.
        bindViews();
        bindSubmitClick();
        bindPasswordWatchers();
        return rootView;
    }

    public void confirmQuit() {
        showQuitDialog();
    }

    private void showQuitDialog() {
        // Builds and shows the quit-registration dialog. One handler only dismisses it; the other
        // is onQuitConfirmed, which also finishes the host activity and ends the whole
        // registration flow.
        new MaterialDialog.Builder(getActivity())
                .a(R.string.quite_register)
                .j(R.string.quite_register_content)
                .v(R.string.go_on_register)
                .a((dialog, which) -> dialog.dismiss())
                .w(getResources().getColor(R.color.color_blue_unpressed))
                .D(R.string.quite)
                .b(this::onQuitConfirmed)
                .A(getResources().getColor(R.color.color_gray))
                .b(false)
                .i();
    }

    void onQuitConfirmed(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
        getActivity().finish();
    }

    /**
     * Both fields share updateSubmitState, so editing either one rechecks it against the other.
     */
    private void bindPasswordWatchers() {
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        });
    }

    /**
     * The comparison is exact and case-sensitive, so "abc1" against "Abc1" keeps Submit disabled;
     * no length or strength rule is applied.
     */
    private void updateSubmitState() {
        String passwordStr = passwordEdit.getText().toString();
        String passwordConfirmStr = confirmPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(passwordStr) || TextUtils.isEmpty(passwordConfirmStr) || !passwordStr.equals(passwordConfirmStr)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    private void bindSubmitClick() {
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    void onSubmitClick(View view) {
        // getArguments is written into and forwarded as it is, so any keys it already held travel
        // on with pass_word. The fragment must have been created with arguments.
        Register2Activity activity = (Register2Activity) getActivity();
        Bundle arguments = getArguments();
        arguments.putString("pass_word", passwordEdit.getText().toString());
        activity.changeContentFragmnet(new RegisterInfoCompleteFragment(), arguments);
    }


    private void bindViews() {
        ((Register2Activity) getActivity()).setNavTitle(getString(R.string.password));
        // The line above sets the host's navigation title, so this must run while attached to a
        // Register2Activity.
        passwordEdit = (EditText) rootView.findViewById(R.id.password_f_edit);
        confirmPasswordEdit = (EditText) rootView.findViewById(R.id.password_se_edit);
        // Reuses the id of the first step's Next button, looked up within this fragment's own
        // layout.
        submitButton = (Button) rootView.findViewById(R.id.check_account_number);
    }

}
