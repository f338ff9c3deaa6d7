/*
 * Drives the quotation screens end to end through Robolectric against the backend object inherited
 * from AppTestSupport. Each test logs in, opens the quotation list from the home menu, finds a row
 * by its number and opens its detail screen. The helpers chain in that order: openList, then rows
 * to wait for a loaded list, then open or row to read or click a row. Tests seed or edit backend
 * records before a screen loads them and read the stored JSON after a submit. Amounts typed in
 * yuan are stored a hundred times larger, so 150 becomes 15000 and a premium of 12.5 becomes
 * "1250".
 */
package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralrotia.xunsutransationplatform.business.CustomersListActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationDetailActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationList2Activity;
import com.ralrotia.xunsutransationplatform.business.QuotationOthersDetailActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationProductActivity;
import com.ralrotia.xunsutransationplatform.business.SampleApplyActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Quotation lists, create, detail (waiting, refused, priced), a sub-account's quotation. */
public class QuotationTest extends AppTestSupport {

    /**
     * Opens the quotation list from a logged-in home screen and returns it once it has started.
     */
    private static QuotationList2Activity openList(UserInfoActivity home) {
        RecyclerView menu = home.findViewById(R.id.menu_recycler_view);
        // The menu is a RecyclerView, which creates no item views until it is measured and laid
        // out, so without these calls the quotation_layout item would not exist for click to find.
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        click(home, R.id.quotation_layout);
        waitForNext(home, QuotationList2Activity.class);
        return next(home, QuotationList2Activity.class);
    }

    /**
     * Waits for an exact adapter count, so a list holding 11 rows does not satisfy a wait for 10,
     * then returns the ListView.
     */
    private static ListView rows(Activity list, int count) {
        waitUntil(count + " rows", () -> {
            // The view is looked up again on every poll because it may not exist yet when the wait
            // starts.
            ListView rows = list.findViewById(R.id.qutation_recycleView);
            return rows != null && rows.getAdapter().getCount() == count;
        });
        return list.findViewById(R.id.qutation_recycleView);
    }

    /** "sn status customer" of a list row. */
    private static String row(ListView rows, int position) {
        // Inflates a fresh row from the adapter with no convert view, so what is read does not
        // depend on what the ListView has on screen.
        View row = rows.getAdapter().getView(position, null, rows);
        return text(row, R.id.quotation_no_textView) + " " + text(row, R.id.quotation_status_button)
                + " " + text(row, R.id.quotation_customer_name);
    }

    private static <T extends Activity> T open(Activity list, ListView rows, String sn, Class<T> type) {
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Row text is number, status and customer joined by spaces, so the trailing space
            // keeps a number from matching a longer one that begins with it.
            if (row(rows, i).startsWith("编号：" + sn + " ")) {
                // The click goes through performItemClick with the inflated row so the list's item
                // listener starts the detail screen, and next returns the started activity of the
                // requested type.
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
                return next(list, type);
            }
        }
        // Reached only when no row of the current adapter starts with the number.
        throw new AssertionError("no row " + sn);
    }

    /**
     * Reads from the window's decor view so ids anywhere in the activity's layout are found.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Assumes the id names a TextView under root; a missing view ends in a NullPointerException,
     * not an assertion message.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of the priced sheet whose name is given. */
    private static View sheetRow(Activity detail, String name) {
        // Scans every child of the priced sheet, skips those without a sub_title and returns the
        // first whose title equals name.
        ViewGroup sheet = detail.findViewById(R.id.quotation_detail_sheet);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            View title = sheet.getChildAt(i).findViewById(R.id.sub_title);
            if (title != null && name.equals(((TextView) title).getText().toString())) {
                return sheet.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void confirmDialog() {
        // button1 is the positive button of an AlertDialog, so this accepts whatever the latest
        // dialog currently shows.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /**
     * Types the amount into the latest dialog's price field and confirms it; the caller must have
     * opened the price dialog first.
     */
    private static void enterPrice(String yuan) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.price)).setText(yuan);
        confirmDialog();
    }

    /**
     * Tests edit the returned record before a screen loads it and read it back after a save.
     */
    private JsonObject quote(String sn) {
        return backend.find("quotations", "sn", sn);
    }

    @Test
    public void listsShowOwnAndSubAccountQuotationsPageByPage() {
        // Nine copies of BJ24050002 get the numbers BJ24040000 to BJ24040008 and create times
        // 1700000000 down to 1699999992, so three seeded own rows plus nine copies make twelve.
        for (int i = 0; i < 9; i++) {
            JsonObject older = quote("BJ24050002").deepCopy();
            older.addProperty("sn", "BJ2404000" + i);
            older.addProperty("create_time", 1700000000 - i);
            backend.list("quotations").add(older);
        }
        QuotationList2Activity list = openList(loginAsMaster());
        // The first page holds ten of the twelve rows, with the three seeded quotations on top.
        ListView own = rows(list, 10);
        assertEquals("编号：BJ24050002 等待报价 暂无客户", row(own, 0));
        assertEquals("编号：BJ24050001 申请样料 华东塑业有限公司", row(own, 1));
        assertEquals("编号：BJ24050003 已拒绝 宁波海达塑胶", row(own, 2));

        own.setSelection(9);
        // The pull gesture below only loads more once the list cannot scroll further down.
        waitUntil("the list's end", () -> !own.canScrollVertically(1));
        View refresh = list.findViewById(R.id.xrefreshview);
        // A touch down at y 600 and up at y 100 on the refresh view makes an upward pull at the
        // list's end, which loads the next page.
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 600, 0));
        refresh.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 100, 0));
        // Ten rows plus the two of the next page give twelve.
        rows(list, 12);

        ((ViewGroup) list.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        // The second segment switches to the sub-account quotations, of which there are two.
        ListView sub = rows(list, 2);
        assertEquals("编号：BJ24050005 等待报价 暂无客户", row(sub, 0));
        assertEquals("编号：BJ24050004 立即加价 暂无客户", row(sub, 1));
    }

    @Test
    public void createAQuotationForAPickedCustomerAndSeeItListed() {
        UserInfoActivity home = loginAsMaster();
        QuotationList2Activity list = openList(home);
        QuotationDetailActivity waiting = open(list, rows(list, 3), "BJ24050002", QuotationDetailActivity.class);
        // The detail screen loads asynchronously, so the title is polled until it shows the
        // waiting state.
        waitUntil("the waiting view", () -> text(waiting, R.id.title_textView).equals("等待报价"));
        assertEquals("延期至：2024-05-08", text(waiting, R.id.quotation_time));
        click(waiting, R.id.apply_material_rightnow_btn);
        QuotationProductActivity form = next(waiting, QuotationProductActivity.class);

        // The customer row shows for an approved account, then the five questions and the remark.
        ViewGroup items = form.findViewById(R.id.quotation_container);
        assertEquals(7, items.getChildCount());
        // Each checkbox container opens a choice dialog, and confirming takes the choice the
        // dialog offers by default; the second item then shows three colour words.
        items.getChildAt(1).findViewById(R.id.checkBox_container).performClick();
        confirmDialog();
        items.getChildAt(2).findViewById(R.id.checkBox_container).performClick();
        confirmDialog();
        assertEquals("红色 深红 亮面", text(items.getChildAt(2), R.id.common_content_123456));
        // Submit stays disabled after both choices and turns enabled only once the fourth item
        // holds a value, here 12.
        assertFalse(form.findViewById(R.id.submit_btn).isEnabled());
        ((EditText) items.getChildAt(4).findViewById(R.id.common_content_editTex)).setText("12");
        assertTrue(form.findViewById(R.id.submit_btn).isEnabled());

        // The customer row's right button opens the customer list; clicking the first customer's
        // content layout returns it to the form.
        items.getChildAt(0).findViewById(R.id.right_btn).performClick();
        CustomersListActivity customers = next(form, CustomersListActivity.class);
        ListView crm = customers.findViewById(R.id.recyclerView);
        waitUntil("the customers", () -> crm.getAdapter().getCount() > 0);
        crm.getAdapter().getView(0, null, crm).findViewById(R.id.contentLayout).performClick();
        // The pick arrives asynchronously, so the test waits until the first item's text shows the
        // customer's name.
        waitUntil("the picked customer", () -> "华东塑业有限公司".equals(text(items.getChildAt(0), R.id.common_content_editTex)));
        ((EditText) items.getChildAt(6).findViewById(R.id.remarke_edit)).setText("加急");

        // A successful submit finishes the form and shows the confirmation toast.
        click(form, R.id.submit_btn);
        waitUntil("the submit", form::isFinishing);
        assertEquals("询价已提交，请等待报价", latestToast());
        // The backend numbers the new quotation BJ100001; its query JSON holds the typed 12 and
        // the two dialog choices as nested ids, and customer id 3001 is the first customer's.
        JsonObject created = quote("BJ100001");
        assertEquals(JsonParser.parseString("{\"1\":\"12\",\"2\":{\"21\":{\"211\":\"2111\"}},\"4\":{\"41\":\"1200\"}}"),
                created.get("query"));
        assertEquals("3001", created.get("customer_id").getAsString());
        assertEquals("加急", created.get("remark").getAsString());

        // Reopening the list gives four own rows, with the new quotation first and its picked
        // customer.
        QuotationList2Activity again = openList(home);
        assertEquals("编号：BJ100001 等待报价 华东塑业有限公司", row(rows(again, 4), 0));
    }

    @Test
    public void aRefusedQuotationShowsTheReason() {
        QuotationList2Activity list = openList(loginAsMaster());
        QuotationDetailActivity refused = open(list, rows(list, 3), "BJ24050003", QuotationDetailActivity.class);
        waitUntil("the refused view", () -> text(refused, R.id.title_textView).equals("已拒绝"));
        // The refused view shows the backend's refusal reason in the hint, and the third sheet row
        // shows the colour name and value.
        assertEquals("拒绝原因：用量过小，暂无法报价", text(refused, R.id.quotation_hint));
        ViewGroup sheet = refused.findViewById(R.id.quotation_detail_sheet);
        assertEquals("颜色:红色 浅红 亮面", text(sheet.getChildAt(2), R.id.selection_name) + text(sheet.getChildAt(2), R.id.selection_value));
    }

    @Test
    public void aPricedQuotationLowersAPriceSharesAnItemAndSaves() {
        // Enables the fifth formula row in the backend before the detail loads; the save at the
        // end reads its price 2050 back.
        quote("BJ24050001").getAsJsonArray("formula").get(4).getAsJsonObject().addProperty("is_enable", 1);
        QuotationList2Activity list = openList(loginAsMaster());
        QuotationDetailActivity detail = open(list, rows(list, 3), "BJ24050001", QuotationDetailActivity.class);
        waitUntil("the total", () -> text(detail, R.id.quotation_sum_price).equals("总价：199.73元"));

        // The price is a CheckBox whose text shows the current price and whose click opens the
        // price dialog.
        CheckBox price = sheetRow(detail, "聚丙烯PP").findViewById(R.id.sub_edit_price);
        price.performClick();
        // 250 is refused with a toast, the box stays unchecked and the total does not move; 150 is
        // taken, the box shows ¥150 and the total drops by 27.50 to 172.23.
        enterPrice("250");
        assertEquals("价格输入有误", latestToast());
        assertFalse(price.isChecked());
        assertEquals("总价：199.73元", text(detail, R.id.quotation_sum_price));
        price.performClick();
        enterPrice("150");
        assertEquals("¥150", price.getText().toString());
        assertEquals("总价：172.23元", text(detail, R.id.quotation_sum_price));

        // Sharing the row and confirming stores the new price for supplier item 101 as 15000, that
        // is 150 yuan times 100.
        sheetRow(detail, "聚丙烯PP").findViewById(R.id.sub_share_supplier).performClick();
        confirmDialog();
        waitUntil("the share", () -> "分享成功".equals(latestToast()));
        assertEquals(15000, backend.find("supplierShares", "item_id", 101).get("price").getAsInt());

        // The save finishes the screen; the first formula row then holds price 15000 with is_byo
        // 1, while the colour sub row keeps 12345 and is_byo 0.
        click(detail, R.id.apply_material_after_btn);
        waitUntil("the save", detail::isFinishing);
        assertEquals("保存成功", latestToast());
        JsonObject saved = quote("BJ24050001");
        assertEquals("15000 1", saved.getAsJsonArray("formula").get(0).getAsJsonObject().get("price") + " "
                + saved.getAsJsonArray("formula").get(0).getAsJsonObject().get("is_byo"));
        JsonObject colour = saved.getAsJsonArray("formula").get(2).getAsJsonObject().getAsJsonArray("sub").get(1).getAsJsonObject();
        assertEquals("12345 0", colour.get("price") + " " + colour.get("is_byo"));
        assertEquals(2050, saved.getAsJsonArray("formula").get(4).getAsJsonObject().get("price").getAsInt());
    }

    @Test
    public void applyNowCancelsAShareSavesAndOpensTheSampleApplication() {
        QuotationList2Activity list = openList(loginAsMaster());
        QuotationDetailActivity detail = open(list, rows(list, 3), "BJ24050001", QuotationDetailActivity.class);
        waitUntil("the total", () -> text(detail, R.id.quotation_sum_price).equals("总价：199.73元"));
        View glass = sheetRow(detail, "玻纤");
        // The glass row's share box starts checked; unchecking and confirming removes the share
        // record of item 102, so find returns null.
        assertTrue(((CompoundButton) glass.findViewById(R.id.sub_share_supplier)).isChecked());
        glass.findViewById(R.id.sub_share_supplier).performClick();
        confirmDialog();
        waitUntil("the cancel", () -> "已取消分享".equals(latestToast()));
        assertEquals(null, backend.find("supplierShares", "item_id", 102));

        // Apply now opens the sample application, and the colour sub row's price stays 12345 in
        // the backend afterwards.
        click(detail, R.id.apply_material_rightnow_btn);
        waitForNext(detail, SampleApplyActivity.class);
        assertEquals(12345, quote("BJ24050001").getAsJsonArray("formula").get(2).getAsJsonObject()
                .getAsJsonArray("sub").get(1).getAsJsonObject().get("price").getAsInt());
    }

    @Test
    public void aMasterSetsThePremiumOfASubAccountsQuotation() {
        QuotationList2Activity list = openList(loginAsMaster());
        rows(list, 3);
        ((ViewGroup) list.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        ListView sub = rows(list, 2);
        QuotationOthersDetailActivity other = open(list, sub, "BJ24050004", QuotationOthersDetailActivity.class);
        // The sub-account's quotation starts at a total of 185.81.
        waitUntil("the total", () -> text(other, R.id.sum_price).equals("总价：185.81元"));
        click(other, R.id.apply_material_rightnow_btn);
        // Applying with no premium typed is refused with a toast and leaves the screen open.
        waitUntil("the refusal", () -> "请输入正确的加价金额".equals(latestToast()));
        // A premium of 12.5 raises the shown total by 7.02 to 192.83 and is stored as "1250".
        type(other, R.id.moneyEditText, "12.5");
        assertEquals("总价：192.83元", text(other, R.id.sum_price));
        click(other, R.id.apply_material_rightnow_btn);
        waitUntil("the premium", other::isFinishing);
        assertEquals("1250", quote("BJ24050004").get("increase").getAsString());

        // Reopened from the same list, the screen shows the saved premium as 12.50 and hides the
        // apply button.
        QuotationOthersDetailActivity again = open(list, sub, "BJ24050004", QuotationOthersDetailActivity.class);
        waitUntil("the premium shown", () -> text(again, R.id.moneyTextView).equals("每万个加价：12.50元"));
        assertEquals(View.GONE, again.findViewById(R.id.apply_material_rightnow_btn).getVisibility());
    }

    @Test
    public void aSubAccountSeesItsPricedQuotationOnceTheMasterSetThePremium() {
        // Logs in as the sub-account, whose list holds two quotations with BJ24050004 second.
        UserInfoActivity home = loginAs("13800000003", "abc12345");
        QuotationList2Activity list = openList(home);
        assertEquals("编号：BJ24050004 等待报价 暂无客户", row(rows(list, 2), 1));
        QuotationDetailActivity waiting = open(list, rows(list, 2), "BJ24050004", QuotationDetailActivity.class);
        waitUntil("the waiting view", () -> text(waiting, R.id.title_textView).equals("等待报价"));

        // Writes the master's premium fields straight into the backend record, after which the
        // reopened list shows the priced status and the detail a total of 206.73 with the bottom
        // buttons hidden.
        quote("BJ24050004").addProperty("increase", "1250");
        quote("BJ24050004").addProperty("isSetPriceByMaster", true);
        QuotationList2Activity again = openList(home);
        assertEquals("编号：BJ24050004 申请样料 暂无客户", row(rows(again, 2), 1));
        QuotationDetailActivity priced = open(again, rows(again, 2), "BJ24050004", QuotationDetailActivity.class);
        waitUntil("the total", () -> text(priced, R.id.quotation_sum_price).equals("总价：206.73元"));
        assertEquals(View.GONE, priced.findViewById(R.id.bottom_regular_layout).getVisibility());
    }
}
