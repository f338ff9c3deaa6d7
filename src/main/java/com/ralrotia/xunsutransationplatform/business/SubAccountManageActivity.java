/*
 * Runs the two-step sub-account screen in one fragment container. onCreate shows step 1, the
 * static helpers let a fragment swap in the next step, and back either returns from step 2 to step
 * 1 or closes the screen. The fragment manager and the current step live in static fields so that
 * fragments can switch pages without holding the activity. Those fields are set in onCreate and
 * cleared in finish and onDestroy, so the static helpers work only while this screen is open.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.ralrotia.xunsutransationplatform.fragement.AddSubAccountStep1Fragment;
import com.ralrotia.xunsutransationplatform.fragement.AddSubAccountStep2Fragment;

import util.KeyboardUtils;

/**
 * 添加子账号: the owner confirms with an SMS code (AddSubAccountStep1Fragment), then enters the
 * new sub-account (AddSubAccountStep2Fragment). Like ResetPasswordActivity, the steps switch
 * through the static helpers.
 */
public class SubAccountManageActivity extends RalroTiaBaseActivity {

    /**
     * Shared with the static changePageContent. It is null before onCreate and after finish or
     * onDestroy, and changePageContent needs it to be set.
     */
    private static FragmentManager fragmentManager;
    /**
     * Holds the step on screen. onBackPress checks its type to choose between going back a step
     * and leaving.
     */
    private static Fragment mCurrentFragment;

    /**
     * Does nothing for a null activity. The result comes back to the caller's onActivityResult
     * under requestCode.
     */
    public static void launchForResult(int requestCode, Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, SubAccountManageActivity.class);
            intent.putExtra("bundle", new Bundle());
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Each call builds a new fragment instead of reusing an earlier one.
     */
    public static Fragment getStep2Fragment() {
        return new AddSubAccountStep2Fragment();
    }

    public static void changePageContent(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The arguments are, in order, enter, exit, pop-enter and pop-exit animations. onBackPress
        // passes the same two pairs swapped, so going back slides the other way.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,
                R.anim.push_in_left, R.anim.push_out_left);
        // replace drops the previous step's fragment. No addToBackStack is called, so the system
        // back stack holds no steps, which is why back is handled by onKeyDown and onBackPress.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
        // Recorded so that onBackPress sees step 2 and returns to step 1 instead of finishing.
        mCurrentFragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the modify-password layout, which supplies the toolbar, title, pre-page button
        // and fragment_container used below.
        setContentView(R.layout.activity_modify_password);
        RalroTiaApplication.activitiesList.add(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.add_sub_account));
        Button prePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        prePageBtn.setText(getString(R.string.sub_account_list));
        // The title bar's button does exactly what the hardware back key does.
        prePageBtn.setOnClickListener(v -> onBackPress());
        fragmentManager = getSupportFragmentManager();
        mCurrentFragment = new AddSubAccountStep1Fragment();
        // Step 1 is always the first page, including when the activity is created again.
        fragmentManager.beginTransaction().replace(R.id.fragment_container, mCurrentFragment).commit();
    }

    /**
     * Back on step 2 returns to step 1; on step 1 it leaves.
     */
    private void onBackPress() {
        if (mCurrentFragment instanceof AddSubAccountStep2Fragment) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.push_in_left, R.anim.push_out_left,
                    R.anim.slide_in_right, R.anim.slide_out_right);
            // A new step-1 fragment is built because replace discarded the old one and nothing was
            // kept on a back stack.
            mCurrentFragment = new AddSubAccountStep1Fragment();
            transaction.replace(R.id.fragment_container, mCurrentFragment);
            transaction.commit();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the default handling, which would close the screen from step 2,
        // never runs. Other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the static references as soon as the screen closes, before onDestroy runs.
        fragmentManager = null;
        mCurrentFragment = null;
    }

    @Override
    protected void onDestroy() {
        // Clears only when the statics still belong to this instance. If a newer instance has
        // already set them in its onCreate, this older instance's onDestroy leaves them alone.
        if (fragmentManager == getSupportFragmentManager()) {
            fragmentManager = null;
            mCurrentFragment = null;
        }
        super.onDestroy();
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
