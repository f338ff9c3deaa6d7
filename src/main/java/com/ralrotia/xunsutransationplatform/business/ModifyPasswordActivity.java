/*
 * Hosts a ModifyPasswordFragment in fragment_container beneath a toolbar titled for changing the
 * password. The toolbar's back button is labelled with the settings string and finishes the
 * activity, and onCreate registers the activity in RalroTiaApplication.activitiesList.
 */
package com.ralrotia.xunsutransationplatform.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseActivity;
import com.ralrotia.xunsutransationplatform.base.RalroTiaBaseFrgagment;
import com.ralrotia.xunsutransationplatform.fragement.ModifyPasswordFragment;

public class ModifyPasswordActivity extends RalroTiaBaseActivity {

    private Toolbar mToolBar;

    private TextView mTextViewTile;

    private Button mPrePageBtn;

    @Override
    public void hideSoftKeyBoard() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        RalroTiaApplication.activitiesList.add(this);
        setUpToolBar();
        RalroTiaBaseFrgagment fragment = new ModifyPasswordFragment();
        // Arguments are passed as null, so the fragment receives no Bundle.
        changeContentFragmnet(fragment,null);
    }

    private void setUpToolBar(){
        mToolBar = (Toolbar)findViewById(R.id.toolbar);
        mTextViewTile = (TextView)findViewById(R.id.title_textView);
        mPrePageBtn = (Button)findViewById(R.id.title_prepage_btn);
        mToolBar.setTitleTextColor(getResources().getColor(R.color.color_white));
        mToolBar.setTitle("");
        mTextViewTile.setText(getResources().getString(R.string.modify_pass_word));
        mPrePageBtn.setText(getString(R.string.setting));
        mPrePageBtn.setOnClickListener(view -> {
                finish();
        });
    }

    public void changeContentFragmnet(RalroTiaBaseFrgagment fragment, Bundle argument) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Animations must be set before replace so they apply to that operation; setAnimtion skips
        // a null transaction.
        setAnimtion(transaction);
        fragment.setArguments(argument);
        transaction.replace(R.id.fragment_container, fragment);
        // commit() is asynchronous, so the fragment is attached on a later pass of the main thread
        // and not by the time this method returns.
        transaction.commit();
    }

    private void setAnimtion(FragmentTransaction transaction){
        if (transaction != null){
            // The order is enter, exit, pop-enter, pop-exit; the pop pair applies only when a
            // transaction is reversed from the back stack, and this code does not add it to one.
            transaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_right,
                    R.anim.push_in_left,
                    R.anim.push_out_left);
        }

    }

    public static void launch(Context context){
        if (context != null){
            Intent intent = new Intent(context, ModifyPasswordActivity.class);
            // A non-Activity context has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK; an empty Bundle is attached under "bundle".
            if (!(context instanceof Activity)){
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            Bundle bundle = new Bundle();
            intent.putExtra("bundle",bundle);
            context.startActivity(intent);
        }
    }

    @Override
    public RalroTiaBaseActivity getActivityInstance() {
        return this;
    }
}
