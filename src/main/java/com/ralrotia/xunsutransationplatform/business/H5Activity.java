/*
 * Shows a web page fragment under a toolbar whose title and back-button text come from the
 * launching intent. Both launch overloads start the activity only when the context, title and url
 * are all present. onCreate must run setUpToolBar before setOnClickLisener and initFragment,
 * because those two use the buttons it finds. initFragment chooses H5RefushFragment with a visible
 * refresh button when the "h5_refush" extra is true, and H5Fragment otherwise.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.fragement.H5Fragment;
import com.ralrotia.xunsutransationplatform.fragement.H5RefushFragment;

import util.KeyboardUtils;

public class H5Activity extends RalroTiaBaseActivity
{

    /**
     * Declared as H5Fragment but holds an H5RefushFragment in refresh mode, which is why the
     * refresh click checks the type.
     */
    private H5Fragment mH5fragment;

    private Toolbar mToolBar;
    private TextView mTitle;
    private Button   mprePageBnt;
    private Button   rightBtn;

    @Override protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h5_webview_layout);

        setUpToolBar();
        RalroTiaApplication.activitiesList.add(this);
        setOnClickLisener();
        initFragment();
    }

    private void initFragment()
    {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The animations are set before replace so they apply to this transaction; the four
        // arguments are the enter, exit, pop-enter and pop-exit animations.
        setAnimtion(transaction);
        // Defaults to false, so the first launch overload always gets the plain fragment.
        if (getIntent().getBooleanExtra("h5_refush", false))
        {
            mH5fragment = new H5RefushFragment();
            rightBtn.setVisibility(View.VISIBLE);
            rightBtn.setText(getString(R.string.refush));
        }
        else
        {
            // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
            rightBtn.setVisibility(View.INVISIBLE);
            mH5fragment = new H5Fragment();
        }
        transaction.replace(R.id.fragment_content, mH5fragment);
        transaction.commit();
    }

    private static void setAnimtion(FragmentTransaction mTransaction)
    {
        if (mTransaction != null)
        {
            mTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.push_in_left,
                    R.anim.push_out_left);
        }
    }

    private void setOnClickLisener()
    {
        mprePageBnt.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                if (mH5fragment != null)
                {
                    // The fragment's loading dialog is dismissed before finishing, so it is not
                    // left showing.
                    mH5fragment.dissmissLoadingDialog();
                }
                finish();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Only the refreshing fragment can reload its page.
                if (mH5fragment instanceof H5RefushFragment)
                {
                    ((H5RefushFragment) mH5fragment).reloadPage();
                }
            }
        });
    }

    private void setUpToolBar()
    {
        this.mToolBar = (Toolbar) findViewById(R.id.toolbar);
        this.mTitle = (TextView) findViewById(R.id.title_textView);
        this.mprePageBnt = (Button) findViewById(R.id.title_prepage_btn);
        mToolBar.setTitleTextColor(getResources().getColor(R.color.color_white));
        mToolBar.setTitle("");
        rightBtn = (Button) findViewById(R.id.right_icon_btn);
        // The title comes straight from the intent; both launch overloads refuse an empty one.
        mTitle.setText(getIntent().getStringExtra("page_title"));
        String perPageTitle = getIntent().getStringExtra("h5_pre_title");
        // With a null or empty extra, the back button keeps the text set in the layout.
        if (!TextUtils.isEmpty(perPageTitle))
        {
            mprePageBnt.setText(perPageTitle);
        }

    }

    public static void launch(Context context, String title, String url)
    {
        // Any failed check makes the call do nothing, with no error or message.
        if (context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url))
        {
            Intent intent = new Intent(context, H5Activity.class);
            if (!(context instanceof Activity))
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            intent.putExtra("page_title", title);
            intent.putExtra("h5_url", url);
            context.startActivity(intent);
        }
    }

    /**
     * Adds the refresh-mode flag and the back-button text to what the shorter overload sends.
     */
    public static void launch(Context context, String title, String url, boolean refush, String perPageTitle)
    {
        if (context != null && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(url))
        {
            Intent intent = new Intent(context, H5Activity.class);
            if (!(context instanceof Activity))
            {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Bundle bundle = new Bundle();
            intent.putExtra("bundle", bundle);
            intent.putExtra("page_title", title);
            intent.putExtra("h5_url", url);
            intent.putExtra("h5_refush", refush);
            intent.putExtra("h5_pre_title", perPageTitle);
            context.startActivity(intent);
        }
    }

    @Override public RalroTiaBaseActivity getActivityInstance()
    {
        return this;
    }

    @Override public void hideSoftKeyBoard()
    {
        KeyboardUtils.hideSoftKeyboard(this);
    }
}
