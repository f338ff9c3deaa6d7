/*
 * Hosts the sample list. One fragment at a time fills sample_fragment_content, starting with
 * SampleAppliedFragment and swapped on each SegmentControl click. currentFragment records the
 * fragment shown, so EventBus messages, delivered on the main thread between onCreate and
 * onDestroy, can tell that fragment to reload.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.sevenheaven.segmentcontrol.SegmentControl;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.fragement.SampleAppliedFragment;
import com.ralrotia.xunsutransationplatform.fragement.SampleWaitApplyFragment;
import com.ralrotia.xunsutransationplatform.message.SampleApplySuccess;
import com.ralrotia.xunsutransationplatform.message.SampleListMessage;

import util.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 样料列表: index 0 of the SegmentControl shows the applied samples, index 1 the quotes waiting
 * for a sample application. Registered on the default EventBus from onCreate until onDestroy.
 */
public class SampleListActivity extends RalroTiaBaseActivity {

    private SegmentControl segmentControl;
    /**
     * The fragment last placed in the container; reloadCurrent reads its type to pick the reload
     * call.
     */
    private RalroTiaBaseFrgagment currentFragment;

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideKeyboard(this);
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    /**
     * A null context does nothing; a non-Activity context gets FLAG_ACTIVITY_NEW_TASK, which
     * startActivity needs outside an Activity.
     */
    public static void launch(Context from) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, SampleListActivity.class);
        if (!(from instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_list_act_layout);
        EventBus.getDefault().register(this);
        RalroTiaApplication.activitiesList.add(this);
        setUpToolBar();
        segmentControl = (SegmentControl) findViewById(R.id.segment_control);
        currentFragment = new SampleAppliedFragment();
        changePageContent(currentFragment);
        segmentControl.setOnSegmentControlClickListener(index -> {
            // Any index other than 0 shows the waiting list. Every click creates a fresh fragment,
            // even for the tab already shown.
            currentFragment = index == 0 ? new SampleAppliedFragment() : new SampleWaitApplyFragment();
            changePageContent(currentFragment);
        });
    }

    public void changePageContent(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.sample_fragment_content, fragment);
        // commitAllowingStateLoss lets the swap go through even after the state has been saved,
        // though it may then be lost on restore. The replace itself runs later, not during this
        // call.
        transaction.commitAllowingStateLoss();
    }

    private void setUpToolBar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = (TextView) findViewById(R.id.title_textView);
        Button prePageBtn = (Button) findViewById(R.id.title_prepage_btn);
        toolBar.setTitle("");
        prePageBtn.setText(getString(R.string.first_page));
        titleView.setText(getString(R.string.my_samples));
        prePageBtn.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no message reaches a destroyed page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A test result was submitted: the visible tab reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SampleListMessage message) {
        reloadCurrent();
    }

    /**
     * A sample was applied for or a test was booked: the visible tab reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SampleApplySuccess message) {
        reloadCurrent();
    }

    private void reloadCurrent() {
        // A fragment with no view yet, as right after a swap whose transaction is still pending,
        // is skipped. At most one branch matches, since currentFragment is one of the two types or
        // neither.
        if (currentFragment instanceof SampleAppliedFragment && currentFragment.getView() != null) {
            ((SampleAppliedFragment) currentFragment).reload();
        }
        if (currentFragment instanceof SampleWaitApplyFragment && currentFragment.getView() != null) {
            ((SampleWaitApplyFragment) currentFragment).reload();
        }
    }
}
