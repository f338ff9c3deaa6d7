/*
 * Tests the order lists, applying for an order from a passed sample, the order detail with its
 * usage result and the production plan, checking both screen text and the orders the backend
 * stores. openOrders and openApply lead from login to the order list and to the order form; rows,
 * row and text read lists through their adapters, all collects every view with an id where rows
 * repeat it, and dialog finds the dialog to answer. order and newestOrder read orders back after a
 * submit. Two tests change seeded backend data before opening the form, so the form loads it.
 */
package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrotia.xunsutransationplatform.business.AddressListActivity;
import com.ralrotia.xunsutransationplatform.business.OrderDetailActivity;
import com.ralrotia.xunsutransationplatform.business.OrderListActivity;
import com.ralrotia.xunsutransationplatform.business.OrderProductPlanActivity;
import com.ralrotia.xunsutransationplatform.business.OrderQuotationDetailActivity;
import com.ralrotia.xunsutransationplatform.business.SampleDetailActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Order lists, apply for an order, order detail and usage result, production plan. */
public class OrderTest extends AppTestSupport {

    private OrderListActivity openOrders() {
        UserInfoActivity home = loginAsMaster();
        RecyclerView menu = home.findViewById(R.id.menu_recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        click(home, R.id.order_layout);
        waitForNext(home, OrderListActivity.class);
        OrderListActivity list = next(home, OrderListActivity.class);
        waitUntil("the orders", () -> rows(list, R.id.listview) > 0);
        return list;
    }

    /** From the samples waiting for an order, through the passed sample's "apply now". */
    private OrderQuotationDetailActivity openApply() {
        OrderListActivity list = openOrders();
        ((ViewGroup) list.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        waitUntil("the waiting samples", () -> rows(list, R.id.recyclerView) == 1);
        row(list, R.id.recyclerView, 0).performClick();
        SampleDetailActivity sample = next(list, SampleDetailActivity.class);
        waitUntil("the passed sample", () -> sample.findViewById(R.id.apply_rightnow) != null);
        click(sample, R.id.apply_rightnow);
        OrderQuotationDetailActivity apply = next(sample, OrderQuotationDetailActivity.class);
        // The form counts as loaded once submit_layout is visible.
        waitUntil("the order form", () -> apply.findViewById(R.id.submit_layout).getVisibility() == View.VISIBLE);
        return apply;
    }

    private static int rows(Activity activity, int id) {
        ListView list = activity.findViewById(id);
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static View row(Activity activity, int id, int position) {
        ListView list = activity.findViewById(id);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * findViewById returns only the first match, so this walks the tree depth first and adds every
     * view with the id, the root included, to found, which it returns.
     */
    private static List<View> all(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /** The last dialog on screen with buttons (the loading dialogs have none). */
    private static Dialog dialog() {
        // A one-slot array lets the lambda record its find, since it cannot assign a local.
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Loading dialogs carry no positive button, so only a showing dialog with button1
                // counts; later dialogs in the shown list replace earlier ones, leaving the last.
                if (dialog.isShowing() && dialog.findViewById(android.R.id.button1) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void pickToday(Activity activity, int id) {
        click(activity, id);
        // Confirms the date picker with its positive button as it opens.
        dialog().findViewById(android.R.id.button1).performClick();
    }

    private JsonObject order(String sn) {
        // Scans stored orders for one whose detail.sn matches; null when none does.
        for (int i = 0; i < backend.list("orders").size(); i++) {
            JsonObject order = backend.list("orders").get(i).getAsJsonObject();
            if (order.getAsJsonObject("detail").get("sn").getAsString().equals(sn)) {
                return order;
            }
        }
        return null;
    }

    private JsonObject newestOrder() {
        JsonArray orders = backend.list("orders");
        // Takes the last stored order, so the tests rely on a submitted order being appended at
        // the end.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    @Test
    public void orderListsShowAppliedOrdersByStatusAndSamplesWaitingForAnOrder() {
        OrderListActivity list = openOrders();
        // Nine orders are listed; tapping the seventh shows the apply_refuse toast instead of a
        // detail. button_6 filters to three orders, the first marked 异常订单.
        assertEquals(9, rows(list, R.id.listview));
        row(list, R.id.listview, 6).performClick();
        assertEquals(list.getString(R.string.apply_refuse), latestToast());
        click(list, R.id.button_6);
        waitUntil("the finished orders", () -> rows(list, R.id.listview) == 3);
        assertEquals("异常订单", text(row(list, R.id.listview, 0), R.id.order_status_button));
        ((ViewGroup) list.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        waitUntil("the waiting samples", () -> rows(list, R.id.recyclerView) == 1);
        assertEquals("编号：YL24020001", text(row(list, R.id.recyclerView, 0), R.id.order_no_textView));
    }

    @Test
    public void applyingForAnOrderShowsTheTotalsAndListsTheNewOrder() {
        // The platform's premium on the quotation: 2.50 a kilogram.
        backend.find("quotations", "sn", "BJ24050001").addProperty("increase", "250");
        OrderQuotationDetailActivity apply = openApply();
        // With the premium the form shows a unit price of 560.06; a quantity of 2500 gives the
        // total 650.15 and a loss drawn as .15. Ticking the share supplier box raises the total by
        // 30 to 680.15.
        assertEquals("560.06", text(apply, R.id.price_value));
        type(apply, R.id.quality_text, "2500");
        assertEquals("总价：650.15元", text(apply, R.id.sum_price_text));
        assertEquals("损耗：.15元", text(apply, R.id.product_lost_text));
        apply.findViewById(R.id.sub_share_supplier_layout).findViewById(R.id.sub_share_supplier).performClick();
        assertEquals("总价：680.15元", text(apply, R.id.sum_price_text));

        click(apply, R.id.submit_order_apply);
        // Submitting without a need time is refused with the needtime_is_null toast.
        assertEquals(apply.getString(R.string.needtime_is_null), latestToast());
        pickToday(apply, R.id.need_time_layout);
        click(apply, R.id.pay_type_radio_2);
        click(apply, R.id.trans_address_layout);
        AddressListActivity addresses = next(apply, AddressListActivity.class);
        waitUntil("the addresses", () -> rows(addresses, R.id.recyclerView) > 0);
        ((ListView) addresses.findViewById(R.id.recyclerView)).performItemClick(row(addresses, R.id.recyclerView, 0), 0, 0);
        assertTrue(text(apply, R.id.trans_address_text).startsWith("王建国"));
        click(apply, R.id.submit_order_apply);
        dialog().findViewById(android.R.id.button1).performClick();

        OrderListActivity orders = next(apply, OrderListActivity.class);
        waitUntil("the new order", () -> rows(orders, R.id.listview) == 10);
        assertEquals("待审核", text(row(orders, R.id.listview, 0), R.id.order_status_button));
        row(orders, R.id.listview, 0).performClick();
        OrderProductPlanActivity plan = next(orders, OrderProductPlanActivity.class);
        waitUntil("the plan", () -> plan.findViewById(R.id.sample_status) != null);
        assertEquals("样料总价：0.46元", text(plan, R.id.quotation_sample_sum_price));
        JsonObject detail = newestOrder().getAsJsonObject("detail");
        // The quantity 2500 is stored as 250000, a factor of 100, and the second pay type radio as
        // payType 2.
        assertEquals(250000, detail.get("number").getAsInt());
        assertEquals(2, detail.get("payType").getAsInt());
        assertEquals(0, detail.get("isPackage").getAsInt());
        assertEquals("王建国", detail.get("receiver").getAsString());
        assertEquals(2, newestOrder().getAsJsonObject("quote").getAsJsonArray("items").size());
    }

    @Test
    public void editedPricesAreSentOnceEachAndACancelledEditLeavesTheTotal() {
        backend.find("quotations", "sn", "BJ24050001").addProperty("increase", "250");
        // A third formula item 色母 (item 107, supplier 7, price "5000") is added to the waiting
        // sample, so the form shows one more row.
        JsonObject dye = JsonParser.parseString("{\"id\":7,\"item_id\":107,\"supplier\":7,\"name\":\"色母\",\"price\":\"5000\","
                + "\"proportion\":800,\"is_regularity\":0,\"is_byo\":0,\"is_enable\":1,\"trend\":\"1\",\"byo\":\"0\"}").getAsJsonObject();
        backend.find("orderSamples", "sn", "YL24020001").getAsJsonArray("items").add(dye);
        OrderQuotationDetailActivity apply = openApply();
        type(apply, R.id.quality_text, "2500");
        // Each formula row has its own sub_edit_price, collected in tree order.
        List<View> prices = all(apply.findViewById(R.id.order_detail_main_layout), R.id.sub_edit_price, new ArrayList<>());
        prices.get(0).performClick();
        // Cancelling the first price dialog with the negative button leaves the total at 650.15.
        dialog().findViewById(android.R.id.button2).performClick();
        assertEquals("总价：650.15元", text(apply, R.id.sum_price_text));
        for (int i = 0; i < 2; i++) {
            prices.get(i).performClick();
            Dialog dialog = dialog();
            ((EditText) dialog.findViewById(R.id.price)).setText(i == 0 ? "11" : "29");
            dialog.findViewById(android.R.id.button1).performClick();
        }

        pickToday(apply, R.id.need_time_layout);
        click(apply, R.id.pay_type_radio_1);
        // Self delivery is stored as deliveryType "2".
        click(apply, R.id.delivery_self_radio);
        type(apply, R.id.remark_edit, "加急");
        click(apply, R.id.submit_order_apply);
        dialog().findViewById(android.R.id.button1).performClick();
        waitForNext(apply, OrderListActivity.class);

        JsonObject order = newestOrder();
        assertEquals("[{\"id\":\"107\",\"isByo\":\"0\",\"price\":\"5000\",\"supplier\":\"7\"},"
                + "{\"id\":\"101\",\"isByo\":\"1\",\"price\":\"1100\",\"supplier\":\"7\"},"
                + "{\"id\":\"102\",\"isByo\":\"1\",\"price\":\"2900\",\"supplier\":\"7\"}]",
                order.getAsJsonObject("quote").get("items").toString());
        assertEquals("加急", order.getAsJsonObject("detail").get("remark").getAsString());
        assertEquals("2", order.getAsJsonObject("detail").get("deliveryType").getAsString());
    }

    @Test
    public void anOrderShowsItsProgressAndTakesTheUsageResult() {
        OrderListActivity list = openOrders();
        // The third row is order DD24030007; its detail shows distribute_arrival and enables step
        // 6 but not step 7.
        row(list, R.id.listview, 2).performClick();
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        waitUntil("the order", () -> detail.findViewById(R.id.checkBox_pass) != null);
        waitUntil("the formula", () -> ((View) detail.findViewById(R.id.quotation_id).getParent()).isShown());
        assertEquals("编号：DD24030007", text(detail, R.id.quotation_id));
        assertEquals(detail.getString(R.string.distribute_arrival), text(detail, R.id.hint_text));
        ViewGroup steps = detail.findViewById(R.id.status_steps_layout);
        assertTrue(steps.getChildAt(6).isEnabled());
        assertFalse(steps.getChildAt(7).isEnabled());

        // After ticking checkBox_pass, submit asks for the order_exception_reason until a reason
        // is typed; confirming then closes the detail, sets status 11 and stores the reason as the
        // first event message.
        click(detail, R.id.checkBox_pass);
        click(detail, R.id.submit);
        assertEquals(detail.getString(R.string.order_exception_reason), latestToast());
        type(detail, R.id.reason_edit, "颜色偏差");
        click(detail, R.id.submit);
        dialog().findViewById(android.R.id.button1).performClick();
        assertTrue(detail.isFinishing());
        JsonObject order = order("DD24030007");
        assertEquals(11, order.getAsJsonObject("detail").get("status").getAsInt());
        assertEquals("颜色偏差", order.getAsJsonObject("events").getAsJsonArray("detail").get(0).getAsJsonObject()
                .getAsJsonObject("message").get("message").getAsString());

        // The list reloads after the detail closes; the sixth order's detail lists 色母 among its
        // name views.
        waitUntil("the reloaded list", () -> rows(list, R.id.listview) > 5);
        row(list, R.id.listview, 5).performClick();
        OrderDetailActivity waiting = next(list, OrderDetailActivity.class);
        waitUntil("the disabled formula items", () -> all(waiting.getWindow().getDecorView(), R.id.name, new ArrayList<>())
                .stream().anyMatch(v -> "色母".contentEquals(((TextView) v).getText())));
    }

    @Test
    public void confirmingTheProductionPlanStartsTheOrderAndAnOrderUnderReviewHasNoConfirm() {
        OrderListActivity list = openOrders();
        // The ninth order is under review: its plan shows checking_in and hides button_layout, so
        // there is no confirm.
        row(list, R.id.listview, 8).performClick();
        OrderProductPlanActivity checking = next(list, OrderProductPlanActivity.class);
        waitUntil("the plan", () -> checking.findViewById(R.id.sample_status) != null);
        assertEquals(checking.getString(R.string.checking_in), text(checking, R.id.sample_status));
        assertEquals(View.GONE, checking.findViewById(R.id.button_layout).getVisibility());

        row(list, R.id.listview, 7).performClick();
        OrderProductPlanActivity plan = next(list, OrderProductPlanActivity.class);
        waitUntil("the plan", () -> plan.findViewById(R.id.sample_status) != null);
        assertEquals(plan.getString(R.string.check_success), text(plan, R.id.sample_status));
        // The eighth order's plan shows check_success and 2,500.00 kilograms; confirming closes it
        // with has_sure and stores status 3 for DD24030002.
        assertEquals("2,500.00" + plan.getString(R.string.unit_quality_kg), text(plan, R.id.sum_aount_value));
        click(plan, R.id.sample_detail_sure_btn);
        waitUntil("the confirmation", plan::isFinishing);
        assertEquals(plan.getString(R.string.has_sure), latestToast());
        assertEquals(3, order("DD24030002").getAsJsonObject("detail").get("status").getAsInt());
    }
}
