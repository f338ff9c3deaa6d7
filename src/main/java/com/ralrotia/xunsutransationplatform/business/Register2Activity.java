/*
 * Runs the registration steps in one fragment container, starting with RegisterMainFragment. The
 * steps move forward by calling changeContentFragmnet, which sets the given arguments and replaces
 * the container's content with a slide animation. They can also retitle the toolbar through
 * setNavTitle. The toolbar button and the hardware back key both go through onBackRequested, which
 * lets the password and info steps handle leaving on their own.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.fragement.RegisterInfoCompleteFragment;
import com.ralrotia.xunsutransationplatform.fragement.RegisterMainFragment;
import com.ralrotia.xunsutransationplatform.fragement.RegisterPasswordFragment;

import util.KeyboardUtils;

/**
 * 注册: phone and SMS code (RegisterMainFragment), then the password (RegisterPasswordFragment)
 * and the enterprise info (RegisterInfoCompleteFragment); the steps switch themselves through
 * changeContentFragmnet.
 */
public class Register2Activity extends RalroTiaBaseActivity {

    /**
     * Bound in onCreate; setNavTitle writes to it, so fragments may call setNavTitle only after
     * onCreate has run.
     */
    private TextView mTitle;

    public static void launch(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, Register2Activity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("bundle", new Bundle());
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout supplies the toolbar, the title, the back button and the fragment_container
        // that the code below looks up.
        setContentView(R.layout.activity_modify_password);
        RalroTiaApplication.activitiesList.add(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        mTitle = (TextView) findViewById(R.id.title_textView);
        Button prePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        prePageBtn.setText(getString(R.string.login));
        prePageBtn.setOnClickListener(v -> onBackRequested());
        setNavTitle(getString(R.string.register));
        // The first step goes in with a plain replace and no animation.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new RegisterMainFragment()).commit();
    }

    public void setNavTitle(String title) {
        mTitle.setText(title);
    }

    /**
     * The arguments are set before the transaction. Nothing is added to the back stack, so a step
     * is never popped; back handling is left to onBackRequested.
     */
    public void changeContentFragmnet(RalroTiaBaseFrgagment fragment, Bundle argument) {
        fragment.setArguments(argument);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The four animations are, in order, enter, exit, pop enter and pop exit.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,
                R.anim.push_in_left, R.anim.push_out_left);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * Leaving after the code check asks first: the password step offers to quit, the info step
     * to finish the info later.
     */
    private void onBackRequested() {
        // The shown step is looked up in the container instead of being tracked, so steps swapped
        // by the fragments themselves are found too.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (current instanceof RegisterPasswordFragment) {
            ((RegisterPasswordFragment) current).confirmQuit();
        } else if (current instanceof RegisterInfoCompleteFragment) {
            ((RegisterInfoCompleteFragment) current).onBackPressedWithDialog();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish does not run; any other key
        // goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackRequested();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }
}
