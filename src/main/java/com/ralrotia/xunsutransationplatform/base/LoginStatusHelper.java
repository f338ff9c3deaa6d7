/*
 * Reads the code field of a server JSON reply to decide whether login or ticket state is still
 * valid. showDialog builds a MaterialDialog whose callback finishes each activity held in
 * RalroTiaApplication.activitiesList and then starts LoginActivity.
 */
package com.ralrotia.xunsutransationplatform.base;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ralrotia.xunsutransationplatform.R;
import com.ralrotia.xunsutransationplatform.business.LoginActivity;

import org.json.JSONObject;

public class LoginStatusHelper {

    public static final int CODE_TICKET = 1;

    public static final int CODE_LOGIN = 2;

    /**
     * Returns false only for codes -330001 through -330007. Any other code, and any reply that is
     * not JSON or lacks an int code, returns true.
     */
    public static boolean isLoginEnable(String json) {
        boolean isEnable = true;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == -330001 || code == -330002 || code == -330003 || code == -330004 || code == -330005 || code == -330006 || code == -330007) {
                isEnable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable;
    }

    /**
     * Returns false only for code -300002; parse failures also return true.
     */
    public static boolean isTicketEnable(String json) {
        boolean isEnable = true;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == -300002) {
                isEnable = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEnable;
    }


    /**
     * A type of 0 selects the ticket_timeout text for both strings, and any other value selects
     * has_logout and login_timeout.
     */
    public static void showDialog(final RalroTiaBaseActivity activity, final int type) {
        new MaterialDialog.Builder(activity)
                .a(type == 0 ? activity.getString(R.string.ticket_timeout) : activity.getString(R.string.has_logout))
                .b(type == 0 ? activity.getString(R.string.ticket_timeout) : activity.getString(R.string.login_timeout))
                .v(R.string.out)
                .x(R.color.color_blue_unpressed)
                .a(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The open activities are finished first, and then LoginActivity is
                        // started from the same activity.
                        mFinishAct(activity);
                        LoginActivity.launch(activity);
                    }
                })
                .b(false)
                .i();
    }

    public static void mFinishAct(RalroTiaBaseActivity activity) {
        // A null or empty list means there is nothing to finish; the loop re-reads the list size
        // on each pass.
        if (RalroTiaApplication.activitiesList != null && RalroTiaApplication.activitiesList.size() != 0) {
            for (int i = 0; i < RalroTiaApplication.activitiesList.size(); i++) {
                RalroTiaBaseActivity activities = RalroTiaApplication.activitiesList.get(i);
                activities.finish();
            }
        }
    }


}
