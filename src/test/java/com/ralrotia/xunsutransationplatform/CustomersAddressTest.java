/*
 * Drives the address list and supplier list screens end to end against the test backend, checking
 * both what the screens draw and what the backend stores. The address test walks one list through
 * create, default switch, swipe delete and pick, so each step starts from the rows the step before
 * left. A pick is observed by registering this test on the default EventBus only around the tap,
 * with onChosen writing into chosen. rows and defaults turn screen state and backend state into a
 * string and a count for the assertions to compare.
 */
package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.kyleduo.switchbutton.SwitchButton;
import com.ralrotia.xunsutransationplatform.business.AddressCreateActivity;
import com.ralrotia.xunsutransationplatform.business.AddressListActivity;
import com.ralrotia.xunsutransationplatform.business.SupplierListActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;
import com.ralrotia.xunsutransationplatform.message.AddressMessage;
import com.ralrotia.xunsutransationplatform.modle.AddressListDataCopyModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses, suppliers. */
public class CustomersAddressTest extends AppTestSupport {

    /**
     * Last AddressMessage delivered to onChosen; it stays null until the test registers on the bus
     * and taps a row.
     */
    private AddressMessage chosen;

    @Subscribe
    public void onChosen(AddressMessage message) {
        chosen = message;
    }

    /** "receiver phone default" of each row the list draws. */
    private static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // Rows are read only once the drawn child count equals the adapter count, so a list still
        // laying out yields "" rather than a partial string, and a waiting condition simply fails
        // until the list is complete.
        for (int i = 0; list.getAdapter() != null && list.getChildCount() == list.getAdapter().getCount() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes "name phone mark;", the mark being 默认 for a checked box and "-"
            // otherwise, e.g. "刘芳 13800000011 -;".
            rows.append(CustomersTest.text(row, R.id.name_text)).append(' ')
                    .append(CustomersTest.text(row, R.id.tel_text)).append(' ')
                    .append(((CheckBox) row.findViewById(R.id.checkBox)).isChecked() ? "默认" : "-").append(';');
        }
        return rows.toString();
    }

    private int defaults() {
        int count = 0;
        for (JsonElement address : backend.list("addresses")) {
            // Counts backend addresses whose is_default is the string "1"; the test expects
            // exactly one after each create or switch, so a second default left behind would show
            // here.
            count += "1".equals(address.getAsJsonObject().get("is_default").getAsString()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void anAddressIsCreatedListedMadeDefaultChosenAndAnotherDeletedBySliding() {
        UserInfoActivity home = loginAsMaster();
        AddressListActivity.launch(home, 1);
        AddressListActivity list = next(home, AddressListActivity.class);
        ListView rows = list.findViewById(R.id.recyclerView);
        waitUntil("the addresses", () -> rows(rows).equals("王建国 13800000001 默认;刘芳 13800000011 -;"));

        click(list, R.id.right_icon_btn);
        waitForNext(list, AddressCreateActivity.class);
        AddressCreateActivity create = next(list, AddressCreateActivity.class);
        type(create, R.id.concat_person_edit, "张伟");
        type(create, R.id.concat_mobile_edit, "13912341234");
        click(create, R.id.save);
        // Saving with only name and phone is refused with please_complete_info; the toast count is
        // taken afterwards so the region pick can be checked to add no toast.
        assertEquals(create.getString(R.string.please_complete_info), latestToast());
        int toasts = ShadowToast.shownToastCount();
        click(create, R.id.checkBox_container);
        waitUntil("the region picker", () -> ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null
                && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the picker as it opens fills the region 北京市,北京市,东城区.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("北京市,北京市,东城区", CustomersTest.text(create.getWindow().getDecorView(), R.id.address_content));
        assertEquals(toasts, ShadowToast.shownToastCount());
        type(create, R.id.address_detail_edit, "长安街1号");
        ((SwitchButton) create.findViewById(R.id.set_default)).setChecked(true);
        click(create, R.id.save);
        // The new default moves to the top and the former default drops below 刘芳; the stored
        // address is the region joined directly with the detail text.
        waitUntil("the new address", () -> rows(rows).equals("张伟 13912341234 默认;刘芳 13800000011 -;王建国 13800000001 -;"));
        assertTrue(create.isFinishing());
        assertEquals("北京市,北京市,东城区长安街1号", backend.find("addresses", "receiver", "张伟").get("address").getAsString());
        assertEquals(1, defaults());

        // Tapping the box on the second row (刘芳) moves the default there and reorders the rows
        // again.
        rows.getChildAt(1).findViewById(R.id.checkBox).performClick();
        waitUntil("the new default", () -> rows(rows).equals("刘芳 13800000011 默认;张伟 13912341234 -;王建国 13800000001 -;"));
        assertEquals(1, defaults());

        View third = rows.getChildAt(2);
        // The drag runs along the vertical centre of the third row, from x 120 to 0 over 150 ms,
        // and must leave that row scrolled sideways.
        float y = third.getTop() + third.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 120, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 0, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 0, y, 0));
        assertTrue(third.getScrollX() > 0);
        assertNull(chosen);
        ((AddressListDataCopyModel.DataBean.ListBean) rows.getAdapter().getItem(2)).slideView.findViewById(R.id.holder).performClick();
        waitUntil("the row to go", () -> rows(rows).equals("刘芳 13800000011 默认;张伟 13912341234 -;"));
        assertNull(backend.find("addresses", "receiver", "王建国"));

        // The subscription spans only the tap, and finally drops it even if the click throws, so
        // no later test delivers into this instance; the assertions after unregistering need the
        // message to have arrived during the click.
        EventBus.getDefault().register(this);
        try {
            rows.performItemClick(rows.getChildAt(1), 1, 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // The message carries the same code 1 given to launch plus the tapped address, and the
        // list closes after the pick.
        assertEquals(1, chosen.code);
        assertEquals("张伟", chosen.addressBean.receiver);
        assertTrue(list.isFinishing());
    }

    @Test
    public void suppliersAreListedAndAConfirmedPriceIsShared() {
        UserInfoActivity home = loginAsMaster();
        RecyclerView menu = home.findViewById(R.id.menu_recycler_view);
        // RecyclerView creates its item views only when laid out, so the menu is measured and laid
        // out at 1000 by 2000 before an entry is clicked by id.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        click(home, R.id.supplier_manage_layout);
        waitForNext(home, SupplierListActivity.class);
        SupplierListActivity list = next(home, SupplierListActivity.class);
        waitUntil("the suppliers", () -> list.findViewById(R.id.qutation_recycleView) != null
                && ((ListView) list.findViewById(R.id.qutation_recycleView)).getAdapter().getCount() == 3);
        ListView rows = list.findViewById(R.id.qutation_recycleView);
        String unit = list.getString(R.string.unit_price_per_tens);
        assertEquals("玻纤 28" + unit, content(rows, 1));
        assertEquals(View.INVISIBLE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.label_pl).getVisibility());

        // Prices 0, 13 and 99999999999 are each refused with the same illegal price toast; 10 is
        // accepted, shows on the first row and is stored as 1000.
        priceDialog(rows, 0, "0");
        assertEquals(list.getString(R.string.error_input_price_illegal), latestToast());
        priceDialog(rows, 0, "13");
        assertEquals(list.getString(R.string.error_input_price_illegal), latestToast());
        priceDialog(rows, 0, "99999999999");
        assertEquals(list.getString(R.string.error_input_price_illegal), latestToast());
        priceDialog(rows, 0, "10");
        waitUntil("the shared price", () -> ("聚丙烯PP 10" + unit).equals(content(rows, 0)));
        assertEquals(1000, backend.find("supplierShares", "item_id", 101).get("price").getAsInt());
    }

    private static String content(ListView rows, int position) {
        // Positions at or past the count give "" so a waiting condition can poll before the rows
        // exist; otherwise a fresh view is built for the position.
        return rows.getAdapter().getCount() <= position ? "" : CustomersTest.text(rows.getAdapter().getView(position, null, rows), R.id.sample_content_text);
    }

    private static void priceDialog(ListView rows, int position, String price) {
        // Builds a fresh view for the row, opens its price dialog, takes the latest shown dialog
        // as that one, fills the price and confirms with the positive button.
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.right_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.price)).setText(price);
        dialog.findViewById(android.R.id.button1).performClick();
    }
}
