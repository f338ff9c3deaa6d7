/*
 * Shows the two quotation lists in one content frame and switches between them with a segment
 * control. Index 0 builds a QuotationListFragment; any other index builds a
 * QuotationListSubAccountsFragment with an empty sub_account_id argument. Every switch creates a
 * new fragment that replaces the one on screen. currentFragment remembers it so that onRestart can
 * call reloadFromStart on whichever type is showing.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.fragement.QuotationListFragment;
import com.ralrotia.xunsutransationplatform.fragement.QuotationListSubAccountsFragment;
import com.sevenheaven.segmentcontrol.SegmentControl;

import util.KeyboardUtils;

/**
 * The quotation lists: the account's own quotations (QuotationListFragment) and, on the second
 * tab, those of all its sub-accounts (QuotationListSubAccountsFragment). Coming back to this
 * screen reloads the shown list, so a created or changed quotation shows up.
 */
public class QuotationList2Activity extends RalroTiaBaseActivity {

    /**
     * The fragment most recently put in the content frame; it is null only until showList(0) runs
     * in onCreate.
     */
    private Fragment currentFragment;

    public static void launch(Context from) {
        if (from == null) {
            return;
        }
        Intent intent = new Intent(from, QuotationList2Activity.class);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(from instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("bundle", new Bundle());
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotation_list2_activity_layout);
        RalroTiaApplication.activitiesList.add(this);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("");
        ((TextView) findViewById(R.id.title_textView)).setText(getString(R.string.my_quotations));
        Button back = (Button) findViewById(R.id.title_prepage_btn);
        back.setText(getString(R.string.first_page));
        back.setOnClickListener(v -> finish());
        ((SegmentControl) findViewById(R.id.segment_control)).setOnSegmentControlClickListener(this::showList);
        // Shows the account's own list at start, before any segment is tapped.
        showList(0);
    }

    private void showList(int index) {
        if (index == 0) {
            currentFragment = new QuotationListFragment();
        } else {
            // An empty sub-account id asks for the quotations of every sub-account.
            Bundle arguments = new Bundle();
            arguments.putString("sub_account_id", "");
            currentFragment = new QuotationListSubAccountsFragment();
            currentFragment.setArguments(arguments);
        }
        // commitAllowingStateLoss, unlike commit, does not throw when it is called after the
        // activity's state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.quotation_list_content, currentFragment).commitAllowingStateLoss();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the screen returns from being stopped, so the first display is
        // not loaded twice. The instanceof checks are needed because the field is typed as a plain
        // Fragment.
        if (currentFragment instanceof QuotationListFragment) {
            ((QuotationListFragment) currentFragment).reloadFromStart();
        } else if (currentFragment instanceof QuotationListSubAccountsFragment) {
            ((QuotationListSubAccountsFragment) currentFragment).reloadFromStart();
        }
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }

    @Override
    public void hideSoftKeyBoard() {
        KeyboardUtils.hideSoftKeyboard(this);
    }
}
