/*
 * Base for screens. onCreate fills the three public request-manager fields from their getInstance
 * calls, and dispatchTouchEvent hides the keyboard when a press lands outside the focused
 * EditText. The loading dialog is built on first use and shown again on later calls. Subclasses
 * supply getActivityInstance and hideSoftKeyBoard, and onDestroy dismisses the dialog.
 */
package com.ralrotia.xunsutransationplatform.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrotia.xunsutransationplatform.update.ApiClient;
import com.ralrotia.xunsutransationplatform.update.PaymentRequests;
import com.ralrotia.xunsutransationplatform.update.SingletonRequests;

/**
 * Base of every screen: the request managers, the loading dialog, and hiding the soft keyboard
 * when the user touches outside the focused input.
 */
public abstract class RalroTiaBaseActivity extends AppCompatActivity {

    // 账户相关请求
    public ApiClient mAcountManagercount;

    // 短信验证码请求
    public PaymentRequests mMessageManager;

    // 图片上传
    public SingletonRequests mPictureManager;

    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    private MaterialDialog mLoadingDialog;

    public abstract RalroTiaBaseActivity getActivityInstance();

    public abstract void hideSoftKeyBoard();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAcountManagercount = ApiClient.getInstance(this);
        mMessageManager = PaymentRequests.getInstance(this);
        mPictureManager = SingletonRequests.getInstance();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on the press, so moves and lifts never hide the keyboard. getCurrentFocus
        // may return null, which isClickEt treats as no input.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && isClickEt(getCurrentFocus(), ev)) {
            hideSoftKeyBoard();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True when v is an input and the touch lies outside it.
     */
    public boolean isClickEt(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            // Takes the field's position in the window to compare with the touch point. Example: a
            // field at (0,200) that is 300 wide and 50 high excludes a touch at y=260, because 260
            // > 250.
            v.getLocationInWindow(location);
            float x = event.getX();
            float y = event.getY();
            return x < location[0] || x > location[0] + v.getWidth()
                    || y < location[1] || y > location[1] + v.getHeight();
        }
        return false;
    }

    public void showLoadingDialog() {
        // Nothing is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog.show(this);
        } else if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dissmissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before super.onDestroy, so the dialog does not outlive the screen.
        dissmissLoadingDialog();
        super.onDestroy();
    }
}
