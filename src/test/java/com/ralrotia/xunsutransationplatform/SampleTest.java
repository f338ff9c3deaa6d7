/*
 * Drives the sample screens through Robolectric: each test logs in as the master, opens the sample
 * list from the home menu and waits for a fragment's ListView to reach an expected row count
 * before reading or clicking rows. Applications start from a priced quotation in the list of
 * quotes waiting for a sample, go through calendar screens whose day cells carry Date tags, and
 * end in submit, which takes the sample appended to the backend's samples array. Other tests open
 * a sample's detail or production plan, act on it, and check the status or fields stored in the
 * backend, reopening the row to see the next step.
 */
package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralrotia.xunsutransationplatform.business.AddressListActivity;
import com.ralrotia.xunsutransationplatform.business.CalendarSelectActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationDetailActivity;
import com.ralrotia.xunsutransationplatform.business.SampleApplyActivity;
import com.ralrotia.xunsutransationplatform.business.SampleDetailActivity;
import com.ralrotia.xunsutransationplatform.business.SampleListActivity;
import com.ralrotia.xunsutransationplatform.business.SampleProductPlanActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Sample lists, apply (with date pick), detail and progress, production plan. */
public class SampleTest extends AppTestSupport {

    private SampleListActivity openSamples() {
        UserInfoActivity home = loginAsMaster();
        // The menu RecyclerView creates its item views only after measure and layout, which click
        // needs to find sample_layout.
        RecyclerView menu = home.findViewById(R.id.menu_recycler_view);
        menu.measure(0, 0);
        menu.layout(0, 0, 1000, 2000);
        click(home, R.id.sample_layout);
        waitForNext(home, SampleListActivity.class);
        return next(home, SampleListActivity.class);
    }

    private static ListView rows(AppCompatActivity activity, int count) {
        waitUntil(count + " rows", () -> {
            // The fragment's view is null until created and the adapter null until data arrives,
            // so both are checked before counting.
            View page = activity.getSupportFragmentManager().findFragmentById(R.id.sample_fragment_content).getView();
            ListView list = page == null ? null : page.findViewById(R.id.listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return activity.getSupportFragmentManager().findFragmentById(R.id.sample_fragment_content).getView().findViewById(R.id.listview);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private JsonObject sample(String sn) {
        // Takes the first sample whose detail sn matches; get throws NoSuchElementException when
        // none does.
        return backend.data.getAsJsonArray("samples").asList().stream().map(e -> e.getAsJsonObject())
                .filter(s -> s.getAsJsonObject("detail").get("sn").getAsString().equals(sn)).findFirst().get();
    }

    /**
     * The progress tests wait on this value, for example 10 once a test starts and 12 once a
     * result is in.
     */
    private static int status(JsonObject sample) {
        return sample.getAsJsonObject("detail").get("status").getAsInt();
    }

    /** Opens the row's screen from the applied list and waits until its content is shown. */
    private <T extends Activity> T openRow(SampleListActivity list, int count, int position, Class<T> type, int contentId) {
        // Clicks the row view inflated from the adapter, so the row's own click listener starts
        // the screen.
        row(rows(list, count), position).performClick();
        waitForNext(list, type);
        T screen = next(list, type);
        // The content is filled after loading, so the screen is returned only once that view
        // exists and is shown.
        waitUntil("the content", () -> screen.findViewById(contentId) != null && screen.findViewById(contentId).isShown());
        return screen;
    }

    @Test
    public void listsShowAppliedSamplesByStatusAndTheQuotesWaitingForASample() {
        SampleListActivity list = openSamples();
        // The applied list starts with ten rows; button_5 filters it to the one sample in testing,
        // and the second segment lists one quotation waiting for a sample.
        ListView applied = rows(list, 10);
        assertEquals("编号：YL24050011", text(row(applied, 0), R.id.quotation_no_textView));
        assertEquals("重新生产", text(row(applied, 0), R.id.quotation_status_button));

        list.findViewById(R.id.button_5).performClick();
        ListView testing = rows(list, 1);
        assertEquals("编号：YL24050008", text(row(testing, 0), R.id.quotation_no_textView));
        assertEquals("试样中", text(row(testing, 0), R.id.quotation_status_button));

        ((ViewGroup) list.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        ListView waiting = rows(list, 1);
        assertEquals("编号：BJ24050001", text(row(waiting, 0), R.id.quotation_no_textView));
        assertEquals("华东塑业有限公司", text(row(waiting, 0), R.id.quotation_customer_name));
    }

    /** Sets a field of a formula row (or sub row) of the priced quotation BJ24050001. */
    private void quotationRow(String name, String key, int value) {
        for (JsonElement row : backend.find("quotations", "sn", "BJ24050001").getAsJsonArray("formula")) {
            // Each formula row is checked together with its sub rows, and every row or sub row
            // whose name matches gets the value, not just the first.
            List<JsonElement> rows = new ArrayList<>(List.of(row));
            if (row.getAsJsonObject().has("sub")) {
                rows.addAll(row.getAsJsonObject().getAsJsonArray("sub").asList());
            }
            rows.stream().filter(r -> r.getAsJsonObject().get("name").getAsString().equals(name))
                    .forEach(r -> r.getAsJsonObject().addProperty(key, value));
        }
    }

    /** From the list of quotes waiting for a sample, through the priced quotation, to the form. */
    private SampleApplyActivity openApplyForm(SampleListActivity list, int addressId) {
        // Waits for the applied list before switching to the quotes waiting for a sample, then
        // opens the single priced quotation there.
        rows(list, 10);
        ((ViewGroup) list.findViewById(R.id.segment_control)).getChildAt(1).performClick();
        row(rows(list, 1), 0).performClick();
        waitForNext(list, QuotationDetailActivity.class);
        QuotationDetailActivity quotation = next(list, QuotationDetailActivity.class);
        // An empty total means the priced data has not arrived yet.
        waitUntil("the priced quotation", () -> !text(quotation.getWindow().getDecorView(), R.id.quotation_sum_price).isEmpty());
        click(quotation, R.id.apply_material_rightnow_btn);
        waitForNext(quotation, SampleApplyActivity.class);
        SampleApplyActivity apply = next(quotation, SampleApplyActivity.class);
        // Callers pass the view that shows the address in their form: the plain form uses
        // product_get_address_text, the own-material form select_address.
        waitUntil("the default address", () -> apply.findViewById(addressId) != null
                && text(apply.getWindow().getDecorView(), addressId).startsWith("王建国"));
        assertFalse(apply.findViewById(R.id.submit_btn).isEnabled());
        return apply;
    }

    /** Opens the calendar from the row, picks the day `fromLast` cells before its last one. */
    private static Date pickDay(SampleApplyActivity apply, int rowId, int fromLast) {
        // The row click starts the calendar, which next returns without a separate wait.
        click(apply, rowId);
        CalendarSelectActivity calendar = next(apply, CalendarSelectActivity.class);
        List<View> days = new ArrayList<>();
        // Walks the window's views depth first; with fromLast 0 the last Date cell is clicked,
        // with 5 the sixth from the end.
        collectDays(calendar.getWindow().getDecorView(), days);
        View day = days.get(days.size() - 1 - fromLast);
        day.performClick();
        // The clicked cell's Date tag is returned so tests can compare it with stored times.
        return (Date) day.getTag();
    }

    private static void collectDays(View view, List<View> days) {
        // A tagged view counts as a day and is not searched further.
        if (view.getTag() instanceof Date) {
            days.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectDays(((ViewGroup) view).getChildAt(i), days);
            }
        }
    }

    private JsonObject submit(SampleApplyActivity apply) {
        // Relies on the backend appending the new sample at the end: with 11 samples before the
        // submit, the new one sits at index 11.
        int before = backend.data.getAsJsonArray("samples").size();
        click(apply, R.id.submit_btn);
        waitForNext(apply, SampleListActivity.class);
        // Returns that sample's detail object once the screen is back at the sample list.
        return backend.data.getAsJsonArray("samples").get(before).getAsJsonObject().getAsJsonObject("detail");
    }

    @Test
    public void applyForASampleWithThePickedDateAndAddressAndSeeItListed() {
        SampleListActivity list = openSamples();
        SampleApplyActivity apply = openApplyForm(list, R.id.product_get_address_text);
        Date need = pickDay(apply, R.id.time_select_layout, 0);
        // The row shows the picked date through util.DateFormatter, and the pick enables submit.
        assertEquals(new util.DateFormatter(need.getTime()).toDisplayText(), text(apply.getWindow().getDecorView(), R.id.require_time_layout));
        assertTrue(apply.findViewById(R.id.submit_btn).isEnabled());

        click(apply, R.id.address_layout);
        AddressListActivity addresses = next(apply, AddressListActivity.class);
        ListView addressList = addresses.findViewById(R.id.recyclerView);
        // Two addresses load; the second is clicked through the list's item listener and replaces
        // the default receiver in the form.
        waitUntil("the addresses", () -> addressList.getAdapter() != null && addressList.getAdapter().getCount() == 2);
        addressList.performItemClick(addressList.getAdapter().getView(1, null, addressList), 1, 1);
        assertTrue(text(apply.getWindow().getDecorView(), R.id.product_get_address_text).startsWith("刘芳"));
        // Switching the transport radio away and back keeps the picked address.
        click(apply, R.id.radio1_trans);
        click(apply, R.id.radio0_trans);
        assertTrue(text(apply.getWindow().getDecorView(), R.id.product_get_address_text).startsWith("刘芳"));

        JsonObject created = submit(apply);
        assertEquals("刘芳", created.get("receiver").getAsString());
        // needTime is stored in seconds, the picked Date's milliseconds divided by 1000.
        assertEquals(need.getTime() / 1000, created.get("needTime").getAsLong());
        ListView applied = rows(next(apply, SampleListActivity.class), 10);
        assertEquals("编号：" + created.get("sn").getAsString(), text(row(applied, 0), R.id.quotation_no_textView));
        assertEquals("等待审核", text(row(applied, 0), R.id.quotation_status_button));
    }

    @Test
    public void aQuotationWithOwnMaterialNeedsTheArrivalDateThreeDaysBeforeTheRequiredOne() {
        // Marks the glass formula row as own material in the backend before the form opens, which
        // gives the form an arrival date row.
        quotationRow("玻纤", "is_byo", 1);
        SampleApplyActivity apply = openApplyForm(openSamples(), R.id.select_address);
        // An arrival one cell before the required last cell is refused with the reset_time toast
        // and keeps submit disabled.
        pickDay(apply, R.id.sample_checkBox_container, 1);
        pickDay(apply, R.id.require_checkBox_container, 0);
        assertEquals(apply.getString(R.string.reset_time), latestToast());
        assertFalse(apply.findViewById(R.id.submit_btn).isEnabled());

        // Five cells before the last is accepted; the stored byo flag is "1" and arrivalTime is
        // the arrival Date in seconds, as a string.
        Date arrival = pickDay(apply, R.id.sample_checkBox_container, 5);
        pickDay(apply, R.id.require_checkBox_container, 0);
        assertTrue(apply.findViewById(R.id.submit_btn).isEnabled());
        JsonObject created = submit(apply);
        assertEquals("1", created.get("byo").getAsString());
        assertEquals(String.valueOf(arrival.getTime() / 1000), created.get("arrivalTime").getAsString());
        assertEquals("王建国", created.get("receiver").getAsString());
    }

    @Test
    public void bookATestThenSendItToTestAndSubmitTheResultMovesTheProgress() {
        SampleListActivity list = openSamples();
        // Row 4 of the ten applied samples is YL24050007, whose detail starts with step 6 enabled,
        // one item and step 7 disabled.
        SampleDetailActivity detail = openRow(list, 10, 4, SampleDetailActivity.class, R.id.content_progress_layout);
        assertTrue(detail.findViewById(R.id.progress_btn_6).isEnabled());
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.items_container_layout)).getChildCount());
        assertFalse(detail.findViewById(R.id.progress_btn_7).isEnabled());
        click(detail, R.id.select_timer_layout);
        // Confirms the time picker as shown; the time appears as yyyy-MM-dd HH:mm and submit
        // stores it as the booking's test_time.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        String time = text(detail.getWindow().getDecorView(), R.id.timer_text);
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        click(detail, R.id.submit);
        waitUntil("the booking", () -> detail.isFinishing());
        assertEquals(time, sample("YL24050007").getAsJsonObject("booking").get("test_time").getAsString());

        // Reopened after booking, the detail shows the booked time; ticking pass relabels submit
        // to test_sample and submitting moves the status to 10.
        SampleDetailActivity booked = openRow(list, 10, 4, SampleDetailActivity.class, R.id.content_progress_layout);
        assertEquals(time, text(booked.getWindow().getDecorView(), R.id.timer_text));
        booked.findViewById(R.id.checkBox_pass).performClick();
        assertEquals(booked.getString(R.string.test_sample), ((Button) booked.findViewById(R.id.submit)).getText().toString());
        click(booked, R.id.submit);
        waitUntil("the test start", () -> status(sample("YL24050007")) == 10);

        SampleDetailActivity testing = openRow(list, 10, 4, SampleDetailActivity.class, R.id.content_progress_layout);
        assertTrue(testing.findViewById(R.id.progress_btn_7).isEnabled());
        // On the testing step, submitting after the pass box click with no reason is refused; with
        // a reason the status becomes 12 and the reason is the first event's message.
        testing.findViewById(R.id.checkBox_pass).performClick();
        click(testing, R.id.submit);
        assertEquals(testing.getString(R.string.input_no_pass_reason), latestToast());
        type(testing, R.id.reason_edit, "冲击强度不足");
        click(testing, R.id.submit);
        waitUntil("the result", () -> status(sample("YL24050007")) == 12);
        assertEquals("冲击强度不足", sample("YL24050007").getAsJsonObject("events").getAsJsonArray("detail")
                .get(0).getAsJsonObject().getAsJsonObject("message").get("message").getAsString());

        // After the result, step 8 is enabled and labelled test_no_pass.
        SampleDetailActivity failed = openRow(list, 10, 4, SampleDetailActivity.class, R.id.content_progress_layout);
        Button last = failed.findViewById(R.id.progress_btn_8);
        assertTrue(last.isEnabled());
        assertEquals(failed.getString(R.string.test_no_pass), last.getText().toString());
    }

    @Test
    public void confirmProductionFromThePlanOnlyWhileItAwaitsConfirmation() {
        SampleListActivity list = openSamples();
        rows(list, 10);
        // button_2 filters the list to four samples; row 3 is still being checked, so its plan
        // shows checking_in and hides the buttons.
        list.findViewById(R.id.button_2).performClick();
        SampleProductPlanActivity pending = openRow(list, 4, 3, SampleProductPlanActivity.class, R.id.plan_content_layout);
        assertEquals(pending.getString(R.string.checking_in), text(pending.getWindow().getDecorView(), R.id.sample_status));
        assertFalse(pending.findViewById(R.id.button_layout).isShown());

        // Row 2 passed the check, shows a sample total of 0.46 and can be confirmed, which
        // finishes the screen and sets YL24050002 to status 3.
        SampleProductPlanActivity plan = openRow(list, 4, 2, SampleProductPlanActivity.class, R.id.plan_content_layout);
        assertEquals(plan.getString(R.string.check_success), text(plan.getWindow().getDecorView(), R.id.sample_status));
        assertEquals("样料总价：0.46元", text(plan.getWindow().getDecorView(), R.id.quotation_sample_sum_price));
        click(plan, R.id.sample_detail_sure_btn);
        waitUntil("the confirm", plan::isFinishing);
        assertEquals(plan.getString(R.string.has_sure), latestToast());
        assertEquals(3, status(sample("YL24050002")));
    }
}
