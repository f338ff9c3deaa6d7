/*
 * Walks through a two-step password reset inside one container, swapping step fragments in place.
 * The fragment manager, the fragments and the title button are held in static fields, so static
 * methods can swap pages and relabel the button without an activity reference. These statics are
 * filled in onCreate and cleared by finish, so the static methods work only in between. Back from
 * step 1 closes the screen; back from any other page returns to a fresh step 1.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaFragmentActivity;
import com.ralrotia.xunsutransationplatform.fragement.ResetPasswordStep1Fragment;
import com.ralrotia.xunsutransationplatform.fragement.ResetPasswordStep2Fragment;

import util.KeyboardUtils;

/**
 * 密码重置页面Activity
 */
public class ResetPasswordActivity extends RalroTiaFragmentActivity {

    /**
     * Static so that the static page methods below can reach it. All of these fields are set
     * during onCreate and nulled in clearAll.
     */
    private static FragmentManager fragmentManager;
    private static Fragment mStep1Fragment;
    private static Fragment mStep2Fragment;
    private static Fragment mCurrentFragment;
    private Toolbar mToolBar;
    private TextView mTexView;
    private static Button mPrePageBtn;
    public String phoneNo;

    @Override
    public void finish() {
        // super.finish runs first, and then the statics are released so they no longer hold this
        // activity's views and fragments.
        super.finish();
        clearAll();
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    private void clearAll() {
        mCurrentFragment = null;
        fragmentManager = null;
        mStep1Fragment = null;
        mStep2Fragment = null;
        mPrePageBtn = null;
        System.gc();
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return null;
    }

    /**
     * Each call builds a new step-1 fragment and relabels the title button. mPrePageBtn must
     * already be set by setUpToolBar, or the call throws.
     */
    public static Fragment getStep1Fragment() {
        mStep1Fragment = new ResetPasswordStep1Fragment();
        mPrePageBtn.setText("登陆");
        return mStep1Fragment;
    }

    public static Fragment getStep2Fragment() {
        mStep2Fragment = new ResetPasswordStep2Fragment();
        mPrePageBtn.setText("返回");
        return mStep2Fragment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.resetpassword_layout);
        RalroTiaApplication.activitiesList.add(this);
        // The first page is created directly rather than through getStep1Fragment, because the
        // title button is not looked up until setUpToolBar below.
        mCurrentFragment = new ResetPasswordStep1Fragment();
        fragmentManager = getSupportFragmentManager();
        setDefualtFrament(R.id.reset_password_fragement_content, mCurrentFragment);
        setUpToolBar();

        addOnClickListener();
    }

    private void addOnClickListener() {
        mPrePageBtn.setOnClickListener(v -> {
            onBackPress();
        });
    }

    private void onBackPress() {
        // A null current page is treated like a later step and returns to step 1.
        if (mCurrentFragment == null) {
            prePage();
            return;
        }

        if (mCurrentFragment instanceof ResetPasswordStep1Fragment) {
            finish();
        }
        else {
            prePage();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void prePage() {
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // These animations are the reverse of setAnimtion's, so going back slides the opposite
            // way to going forward.
            transaction.setCustomAnimations(R.anim.push_in_left, R.anim.push_out_left, R.anim.slide_in_right,
                    R.anim.slide_out_right);
            mCurrentFragment = getStep1Fragment();
            transaction.replace(R.id.reset_password_fragement_content, mCurrentFragment);
            transaction.commit();
        }
    }

    /**
     * Replaces the visible page with fg using forward animations and records it as current.
     * fragmentManager is null before onCreate and after finish, so this must be called only in
     * between.
     */
    public static void changePageContent(Fragment fg) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        setAnimtion(transaction);
        transaction.replace(R.id.reset_password_fragement_content, fg);
        transaction.commit();
        mCurrentFragment = fg;
    }

    private static void setAnimtion(FragmentTransaction transaction) {
        if (transaction == null) {
            return;
        }

        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.push_in_left,
                R.anim.push_out_left);
    }

    private void setUpToolBar() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mTexView = (TextView) findViewById(R.id.title_textView);
        mPrePageBtn = (Button) findViewById(R.id.title_prepage_btn);

        mToolBar.setTitle("");
        mTexView.setText(getString(R.string.reset_password));
        mPrePageBtn.setText(getString(R.string.login));
    }

    @Override
    public RalroTiaFragmentActivity getFragmentActivity() {
        return this;
    }

    /**
     * Same launch rules as registration: a null context is ignored, a non-activity context gets
     * the new-task flag, and an empty bundle is attached under "bundle".
     */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ResetPasswordActivity.class);

        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        Bundle bundle = new Bundle();
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }
}
