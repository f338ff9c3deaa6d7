/*
 * Checks the home menu and module rights after login, and how a request fares when the backend
 * expires the ticket or ends the session. menu lays out the home menu RecyclerView so its entry
 * views exist before they are clicked by id.
 */
package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.ralrotia.xunsutransationplatform.business.CustomersListActivity;
import com.ralrotia.xunsutransationplatform.business.LoginActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationList2Activity;
import com.ralrotia.xunsutransationplatform.business.SampleListActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Home and module rights, session guard. */
public class HomeTest extends AppTestSupport {

    private static RecyclerView menu(UserInfoActivity home) {
        RecyclerView menu = home.findViewById(R.id.menu_recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        return menu;
    }

    @Test
    public void homeShowsTheMenuAndOpensModulesForAnApprovedAccount() {
        UserInfoActivity home = loginAsMaster();
        // The master account's menu has one adapter item.
        assertEquals(1, menu(home).getAdapter().getItemCount());
        click(home, R.id.quotation_layout);
        waitForNext(home, QuotationList2Activity.class);
        // Takes the quotation list's recorded start off the queue so the next wait sees the
        // customer list start.
        shadowOf(home).getNextStartedActivity();
        click(home, R.id.custom_manage_layout);
        waitForNext(home, CustomersListActivity.class);
    }

    @Test
    public void aClosedAccountGetsTheNoRightToast() {
        UserInfoActivity home = loginAs("13800000002", "abc12345");
        menu(home);
        click(home, R.id.sample_layout);
        // Account 13800000002 is refused the samples module with the no_right toast.
        waitUntil("the right check", () -> home.getString(R.string.no_right).equals(latestToast()));
    }

    @Test
    public void anExpiredTicketIsFetchedAgainAndTheRequestResent() {
        UserInfoActivity home = loginAsMaster();
        menu(home);
        String oldTicket = DevelopInfo.myTiket;
        // After the backend expires tickets, opening samples still succeeds and
        // DevelopInfo.myTiket holds a new value.
        backend.expireTickets();
        click(home, R.id.sample_layout);
        waitForNext(home, SampleListActivity.class);
        assertNotEquals(oldTicket, DevelopInfo.myTiket);
    }

    @Test
    public void aLostSessionShowsTheDialogAndReturnsToLogin() {
        UserInfoActivity home = loginAsMaster();
        menu(home);
        backend.endSessions();
        // The dialog shown before the click is kept so the wait needs a different dialog, not an
        // older one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(home, R.id.order_layout);
        waitUntil("the dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
        waitForNext(home, LoginActivity.class);
    }
}
