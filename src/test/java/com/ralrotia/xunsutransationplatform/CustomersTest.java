/*
 * Tests the customer list, creating a customer and the customer detail tabs against the test
 * backend. openCustomers logs in, lays out the home menu so its entries exist, opens the list and
 * waits for rows, also keeping the home activity in home. The static helpers read list state
 * through the adapter or send touch sequences, and text is also used by CustomersAddressTest. Pick
 * mode is observed by registering on the default EventBus around a single tap.
 */
package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralrotia.xunsutransationplatform.business.CustomerAddContactPeopleActivity;
import com.ralrotia.xunsutransationplatform.business.CustomerAddProductActivity;
import com.ralrotia.xunsutransationplatform.business.CustomerCreateActivity;
import com.ralrotia.xunsutransationplatform.business.CustomerDetailInfo2Activity;
import com.ralrotia.xunsutransationplatform.business.CustomersListActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;
import com.ralrotia.xunsutransationplatform.message.CustomerMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Customer list, create a customer, customer detail. */
public class CustomersTest extends AppTestSupport {

    private UserInfoActivity home;

    private CustomersListActivity openCustomers() {
        home = loginAsMaster();
        RecyclerView menu = home.findViewById(R.id.menu_recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        click(home, R.id.custom_manage_layout);
        waitForNext(home, CustomersListActivity.class);
        CustomersListActivity list = next(home, CustomersListActivity.class);
        waitUntil("the customers", () -> rows(list) > 0);
        return list;
    }

    static int rows(Activity activity) {
        ListView list = activity.findViewById(R.id.recyclerView);
        // Returns 0 while the list view or its adapter is absent, so the count can be polled
        // before the screen is inflated.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** Row position as the list would draw it. */
    static View row(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.recyclerView);
        // getView with no recycled view builds a fresh row for any position, including ones off
        // screen such as position 10.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger drag on a view, by dy pixels. */
    static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        // Down at (100, 500), a move halfway, a move to the full offset and the up, 50 ms apart; a
        // negative dy moves the finger up, e.g. -400 ends at y 100.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500 + dy / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500 + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 500 + dy, 0));
    }

    @Test
    public void theListPagesShowsTheLockAndDeleteRemovesTheRow() {
        CustomersListActivity list = openCustomers();
        // The first page holds 10 customers; the first row is numbered 1 and has its arr_checkbox
        // checked, the second does not.
        assertEquals(10, rows(list));
        assertEquals("1 华东塑业有限公司", text(row(list, 0), R.id.company_name_text));
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.arr_checkbox)).isChecked());
        assertFalse(((CheckBox) row(list, 1).findViewById(R.id.arr_checkbox)).isChecked());

        ListView rowsView = list.findViewById(R.id.recyclerView);
        // The list is scrolled to its last row first, so the upward drag on the refresh view pulls
        // past the end and loads the second page with an 11th customer.
        rowsView.setSelection(9);
        waitUntil("the list at its end", () -> !rowsView.canScrollVertically(1));
        drag(list.findViewById(R.id.xrefreshview), -400);
        waitUntil("the second page", () -> rows(list) == 11);
        assertEquals("11 宿迁绿源农膜厂", text(row(list, 10), R.id.company_name_text));

        // Deleting the second row removes 苏州恒达化工有限公司 from the backend, and the next row moves up
        // showing the number 2.
        row(list, 1).findViewById(R.id.delete_btn).performClick();
        waitUntil("the row to go", () -> rows(list) == 10);
        assertEquals("2 南京金陵包装材料厂", text(row(list, 1), R.id.company_name_text));
        assertNull(backend.find("customers", "full_name", "苏州恒达化工有限公司"));
    }

    /**
     * Last CustomerMessage delivered to onPicked while the test is registered.
     */
    private CustomerMessage picked;

    @Subscribe
    public void onPicked(CustomerMessage message) {
        picked = message;
    }

    @Test
    public void pickModePostsTheTappedCustomerAndCloses() {
        home = loginAsMaster();
        // Launched with true, tapping a row's contentLayout posts the customer with id 3001 and
        // closes the list.
        CustomersListActivity.launch(home, true);
        CustomersListActivity list = next(home, CustomersListActivity.class);
        waitUntil("the customers", () -> rows(list) > 0);
        // Registered only around the tap and unregistered in finally, so a throwing click leaves
        // no subscription on the shared bus.
        EventBus.getDefault().register(this);
        try {
            row(list, 0).findViewById(R.id.contentLayout).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals("3001", picked.itemBean.id);
        assertTrue(list.isFinishing());
    }

    @Test
    public void aCreatedCustomerWithItsContactAndProductIsListed() {
        CustomersListActivity list = openCustomers();
        click(list, R.id.right_icon_btn);
        waitForNext(list, CustomerCreateActivity.class);
        CustomerCreateActivity create = next(list, CustomerCreateActivity.class);

        // Save checks its fields in order: full name, then address, then contact, each with its
        // own toast.
        click(create, R.id.save);
        assertEquals(create.getString(R.string.error_customer_full_name_null), latestToast());
        type(create, R.id.editText_company_name, "新创塑胶");
        click(create, R.id.save);
        assertEquals(create.getString(R.string.error_customer_address_null), latestToast());
        click(create, R.id.select_address_layout);
        waitUntil("the region picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Confirming the region picker as it opens supplies the address, later stored with
        // province 北京市.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        click(create, R.id.save);
        assertEquals(create.getString(R.string.error_customer_contact_null), latestToast());

        click(create, R.id.select_contact_people_layout);
        waitForNext(create, CustomerAddContactPeopleActivity.class);
        CustomerAddContactPeopleActivity contact = next(create, CustomerAddContactPeopleActivity.class);
        type(contact, R.id.concat_person_edit, "陈磊");
        // The contact screen refuses to save without a phone and closes once one is given.
        click(contact, R.id.save);
        assertEquals(contact.getString(R.string.error_contact_phone_null), latestToast());
        type(contact, R.id.concat_mobile_edit, "13711112222");
        click(contact, R.id.save);
        assertTrue(contact.isFinishing());

        click(create, R.id.select_product_layout);
        waitForNext(create, CustomerAddProductActivity.class);
        CustomerAddProductActivity product = next(create, CustomerAddProductActivity.class);
        type(product, R.id.product_name_edit, "洗衣机外壳");
        click(product, R.id.save);
        assertTrue(product.isFinishing());
        // After both sub screens close, the create form shows the contact name and the product
        // name.
        assertEquals("陈磊", ((TextView) create.findViewById(R.id.company_name_text)).getText().toString());
        assertEquals("洗衣机外壳", ((TextView) create.findViewById(R.id.quotation_sample_names)).getText().toString());

        // A name already taken is refused by the server with the toast 该客户已存在, leaving the form
        // open.
        type(create, R.id.editText_company_name, "华东塑业有限公司");
        click(create, R.id.save);
        waitUntil("the server's answer", () -> "该客户已存在".equals(latestToast()));
        type(create, R.id.editText_company_name, "杭州新创塑胶有限公司");
        click(create, R.id.save);
        // The new customer shows as row 1 while the count stays at 10.
        waitUntil("the customer list", () -> rows(list) == 10
                && text(row(list, 0), R.id.company_name_text).equals("1 杭州新创塑胶有限公司"));
        assertTrue(create.isFinishing());
        JsonObject saved = backend.find("customers", "full_name", "杭州新创塑胶有限公司");
        assertEquals("北京市", saved.get("province").getAsString());
        assertEquals("陈磊", saved.getAsJsonArray("contacts").get(0).getAsJsonObject().get("linkman").getAsString());
        assertEquals("洗衣机外壳", saved.getAsJsonArray("products").get(0).getAsJsonObject().get("name").getAsString());
    }

    @Test
    public void theDetailShowsEachTab() {
        CustomersListActivity list = openCustomers();
        row(list, 0).findViewById(R.id.contentLayout).performClick();
        waitForNext(list, CustomerDetailInfo2Activity.class);
        CustomerDetailInfo2Activity detail = next(list, CustomerDetailInfo2Activity.class);
        View root = detail.getWindow().getDecorView();
        waitUntil("the base info", () -> detail.findViewById(R.id.full_name_value) != null
                && text(root, R.id.full_name_value).equals("华东塑业有限公司"));
        assertEquals("自有", text(root, R.id.factory_type_value));

        // Tabs are reached by child index in segment_control: 1 contacts, 2 products, 3
        // quotations, 4 samples, 5 orders, matching what each wait looks for.
        ViewGroup tabs = detail.findViewById(R.id.segment_control);
        View content = detail.findViewById(R.id.fragment_container);
        tabs.getChildAt(1).performClick();
        waitUntil("the contacts", () -> content.findViewById(R.id.textView7) != null
                && text(content, R.id.textView7).equals("赵强"));
        tabs.getChildAt(2).performClick();
        waitUntil("the products", () -> firstRow(detail, R.id.quotation_sample_names).equals("汽车保险杠"));

        tabs.getChildAt(3).performClick();
        // The quotation tab opens on a view with hint_text; the second child of its own segment
        // control shows the priced quotation BJ24050001.
        waitUntil("no quotation under review", () -> content.findViewById(R.id.hint_text) != null);
        ((ViewGroup) content.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        waitUntil("the priced quotation", () -> firstRow(detail, R.id.order_no_textView).contains("BJ24050001"));
        assertEquals("华东塑业有限公司", firstRow(detail, R.id.custom_textView));
        tabs.getChildAt(4).performClick();
        waitUntil("the sample under review", () -> firstRow(detail, R.id.order_no_textView).contains("YL24050001"));
        tabs.getChildAt(5).performClick();
        waitUntil("the order under review", () -> firstRow(detail, R.id.order_no_textView).contains("DD24030001"));
    }

    /** A text of the first row of the tab's list, "" while there is none. */
    static String firstRow(Activity activity, int id) {
        ListView list = activity.findViewById(R.id.qutation_recycleView);
        // Returns "" while the list, its adapter or any row is missing, so waits can poll it;
        // position 0 is built fresh.
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return "";
        }
        View text = list.getAdapter().getView(0, null, list).findViewById(id);
        // Also "" when the first row has no view with the id.
        return text == null ? "" : ((TextView) text).getText().toString();
    }
}
