/*
 * Drives the account screens end to end under Robolectric against the backend from AppTestSupport:
 * registration in three fragment steps, routing by the code check, password reset and change,
 * enterprise info edits, and adding, removing and promoting sub-accounts. Each test opens the
 * login screen, moves between activities with waitForNext then next, types into views found in
 * whichever fragment is current, and then checks both toasts and the records the backend stored.
 * The helpers share the backend's SMS code list, the OkHttp dispatcher and the shadow toast, so
 * most waits hinge on network calls having finished before the next step.
 */
package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.ralrotia.xunsutransationplatform.business.LoginActivity;
import com.ralrotia.xunsutransationplatform.business.ModifyPasswordActivity;
import com.ralrotia.xunsutransationplatform.business.Register2Activity;
import com.ralrotia.xunsutransationplatform.business.ResetPasswordActivity;
import com.ralrotia.xunsutransationplatform.business.SettingInfoCompleteActivity;
import com.ralrotia.xunsutransationplatform.business.SubAccountManageActivity;
import com.ralrotia.xunsutransationplatform.business.SubAccountsActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;
import com.ralrotia.xunsutransationplatform.fragement.AddSubAccountStep2Fragment;
import com.ralrotia.xunsutransationplatform.fragement.RegisterInfoCompleteFragment;
import com.ralrotia.xunsutransationplatform.fragement.RegisterMainFragment;
import com.ralrotia.xunsutransationplatform.fragement.RegisterPasswordFragment;
import com.ralrotia.xunsutransationplatform.fragement.ResetPasswordStep1Fragment;
import com.ralrotia.xunsutransationplatform.fragement.ResetPasswordStep2Fragment;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import backend.AccountApi;

/** Register, reset password, modify password, enterprise info, sub-accounts. */
public class AccountTest extends AppTestSupport {

    /**
     * A fresh folder for each test, removed by JUnit afterwards, holds the image the photo picker
     * returns.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The photo picker hands back a licence photo from this folder. */
    @Before
    public void photoFolder() throws Exception {
        // Any valid image will do; the tests only check where the uploaded licence ends up.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", new File(folder.getRoot(), "licence.png"));
        // Points the photo picker at the folder through a system property, before any test presses
        // a select button.
        System.setProperty("galleryfinal.folder", folder.getRoot().getPath());
    }

    /** A view of the step (fragment) the activity shows in the container. */
    static View in(Activity activity, int id) {
        // Searches each fragment the support manager holds, because the register, reset and
        // sub-account screens swap steps in and out of one container.
        for (Fragment f : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            // Fragments being removed or without a view are skipped, so a view from a step on its
            // way out is not found instead of the current step's.
            View view = f.isAdded() && !f.isRemoving() && f.getView() != null ? f.getView().findViewById(id) : null;
            if (view != null) {
                return view;
            }
        }
        // Falls back to the activity's own layout for ids outside any fragment; the result may be
        // null.
        return activity.findViewById(id);
    }

    /**
     * The cast means the id must name an edit field in the current step or in the activity.
     */
    static void fill(Activity activity, int id, String text) {
        ((EditText) in(activity, id)).setText(text);
    }

    static void press(Activity activity, int id) {
        // performClick runs the listener on the test thread, but any request it starts replies
        // later, so callers wait afterwards.
        in(activity, id).performClick();
    }

    static Fragment step(Activity activity, int container) {
        // The fragment now in the container; tests poll its type to learn when a step change has
        // been committed.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    /** Asks for an SMS code with the button and types the code the phone got. */
    void smsCode(Activity activity, String phone, int button, int codeField) {
        // Counts the codes sent so far, so the wait below can tell a new code from an earlier one.
        int sent = backend.list("smsCodes").size();
        // An enabled button means no countdown from an earlier request is running on this screen.
        assertTrue(in(activity, button).isEnabled());
        press(activity, button);
        // the app's reply callback too, so that its toast can't come after the next step's
        waitUntil("the SMS code", () -> backend.list("smsCodes").size() > sent
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Types the newest code the backend recorded for this phone, as the phone's owner would
        // read it from the SMS.
        fill(activity, codeField, AccountApi.lastCode(backend, phone));
    }

    /** The register screen with the phone and its SMS code typed in. */
    Register2Activity registerWithCode(String phone) {
        // Each call starts from a newly built login screen whose ticket openLogin has already
        // waited for.
        LoginActivity login = openLogin();
        click(login, R.id.register_text);
        // waitForNext only peeks at the started intent; next then takes it and builds the
        // activity, so next alone could run before the start has happened.
        waitForNext(login, Register2Activity.class);
        Register2Activity register = next(login, Register2Activity.class);
        fill(register, R.id.editText_mobile_phone_no, phone);
        smsCode(register, phone, R.id.get_smg_code_btn, R.id.editText_register_smg);
        return register;
    }

    /**
     * What follows the check depends on the account the backend holds for the phone, as
     * theCodeCheckRoutesTheSteps shows.
     */
    Register2Activity checkPhone(String phone) {
        Register2Activity register = registerWithCode(phone);
        press(register, R.id.check_account_number);
        return register;
    }

    /** The reset screen's first step with the phone and its SMS code typed in. */
    ResetPasswordActivity resetWithCode(String phone) {
        LoginActivity login = openLogin();
        click(login, R.id.forget_password_text);
        waitForNext(login, ResetPasswordActivity.class);
        ResetPasswordActivity reset = next(login, ResetPasswordActivity.class);
        fill(reset, R.id.editText_mobile_phone_no, phone);
        // The reset screen's code button has a different id from the register screen's, hence the
        // ids passed explicitly.
        smsCode(reset, phone, R.id.smg_code_btn, R.id.editText_register_smg);
        return reset;
    }

    JsonObject account(String username) {
        return backend.find("accounts", "username", username);
    }

    void uploadLicence(Activity activity) {
        // The picker returns the PNG from photoFolder; the delete button turning visible is taken
        // as the sign the upload finished.
        press(activity, R.id.select_certification_btn);
        waitUntil("the licence upload", () -> in(activity, R.id.del_btn).getVisibility() == View.VISIBLE);
    }

    @Test
    public void registerANewPhoneInThreeStepsThenLogIn() {
        // A phone with no account yet, so the check moves on to the password step.
        Register2Activity register = checkPhone("13912345678");
        waitUntil("the password step", () -> step(register, R.id.fragment_container) instanceof RegisterPasswordFragment);
        fill(register, R.id.password_f_edit, "pw123456");
        // The mismatched confirmation keeps the next button disabled; only a matching one lets the
        // press below go through.
        fill(register, R.id.password_se_edit, "pw123457");
        assertFalse(in(register, R.id.check_account_number).isEnabled());
        fill(register, R.id.password_se_edit, "pw123456");
        press(register, R.id.check_account_number);
        waitUntil("the info step", () -> step(register, R.id.fragment_container) instanceof RegisterInfoCompleteFragment);
        // Uploads first so the stored account carries a licence URL under the backend's files
        // path.
        uploadLicence(register);
        fill(register, R.id.editText_company_name, "绍兴新织纺织有限公司");
        fill(register, R.id.editText_contact_name, "陈红");
        fill(register, R.id.tel_concact_name, "0575-88001122");
        fill(register, R.id.editText_emial, "chen@example.com");
        press(register, R.id.submit_info_btn);
        // The screen finishes itself on success, and the toast is read only after that.
        waitUntil("registered", register::isFinishing);
        assertEquals(register.getString(R.string.register_success), latestToast());
        JsonObject account = account("13912345678");
        assertEquals("绍兴新织纺织有限公司", account.get("company").getAsString());
        assertTrue(account.get("licence").getAsString().startsWith(backend.url() + "/files/"));
        // is_open equal to 1 is the state a submitted account is expected to reach, as the
        // resubmitted account also does further on.
        assertEquals(1, account.get("is_open").getAsInt());
        // Logging in with the new password shows the account works end to end.
        loginAs("13912345678", "pw123456");
    }

    @Test
    public void theCodeCheckRoutesTheSteps() {
        Register2Activity wrong = checkPhone("13912345678");
        // Overwrites the valid code with one that surely differs: 0000, unless the real code is
        // 0000, in which case 1111.
        fill(wrong, R.id.editText_register_smg, AccountApi.lastCode(backend, "13912345678").equals("0000") ? "1111" : "0000");
        press(wrong, R.id.check_account_number);
        waitUntil("the wrong code message", () -> "验证码错误".equals(latestToast()));
        // Pausing and resuming the screen must bring the code button back to its initial label and
        // enabled, which the two asserts check.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(wrong);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(wrong);
        assertEquals(wrong.getString(R.string.get_message_code), ((TextView) in(wrong, R.id.get_smg_code_btn)).getText().toString());
        assertTrue(in(wrong, R.id.get_smg_code_btn).isEnabled());

        // An account that already exists, so the screen closes with the already-registered hint.
        Register2Activity registered = checkPhone("13800000001");
        waitUntil("already registered", registered::isFinishing);
        assertEquals(registered.getString(R.string.has_register_hint), latestToast());

        // An account under review, so the screen closes with that hint instead.
        Register2Activity reviewing = checkPhone("13800000002");
        waitUntil("under review", reviewing::isFinishing);
        assertEquals(reviewing.getString(R.string.account_checking), latestToast());

        // A rejected account: the check jumps straight to the info step, filled with the stored
        // company and ending the failure label with the stored reason.
        Register2Activity rejected = checkPhone("13800000005");
        waitUntil("the info step", () -> step(rejected, R.id.fragment_container) instanceof RegisterInfoCompleteFragment);
        assertEquals("苏州华丰化纤有限公司", ((EditText) in(rejected, R.id.editText_company_name)).getText().toString());
        assertTrue(((TextView) in(rejected, R.id.check_fail_reason)).getText().toString().endsWith("营业执照照片不清晰"));
        uploadLicence(rejected);
        // Resubmitting with a new licence sets is_open back to 1.
        press(rejected, R.id.submit_info_btn);
        waitUntil("sent for review", rejected::isFinishing);
        assertEquals(1, account("13800000005").get("is_open").getAsInt());
    }

    /** Presses the button, holds the reply to path, leaves the screen as the system does, then lets it go. */
    void leaveWhileSending(Activity activity, int button, String path) {
        // sent tells the test thread the request reached the network layer; release holds that
        // request until the screen has been stopped.
        CountDownLatch sent = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        // Replaces the shared client with a copy carrying this interceptor from here on; only
        // requests to the given path are held, others pass straight through.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().getOkHttpClient().newBuilder().addInterceptor(chain -> {
            if (chain.request().url().encodedPath().equals(path)) {
                sent.countDown();
                try {
                    // This blocks an OkHttp worker thread, not the test thread, so the test can go
                    // on to leave the screen.
                    release.await();
                } catch (InterruptedException e) {
                    // An interrupt becomes an IOException, which OkHttp reports to the app as a
                    // failed call.
                    throw new IOException(e);
                }
            }
            return chain.proceed(chain.request());
        }).build());
        press(activity, button);
        // Ensures the request is in flight before the screen is left.
        waitUntil("the request", () -> sent.getCount() == 0);
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pause, save state, stop: the order the system uses when an activity goes to the
        // background.
        system.callActivityOnPause(activity);
        system.callActivityOnSaveInstanceState(activity, new Bundle());
        system.callActivityOnStop(activity);
        // The reply is now produced while the screen is stopped.
        release.countDown();
        // No running calls means the app's callback has been posted; idling the main looper then
        // delivers it before the screen comes back.
        waitUntil("the reply", () -> OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Starting and resuming shows what the screen made of a reply that arrived while it was
        // stopped.
        system.callActivityOnStart(activity);
        system.callActivityOnResume(activity);
    }

    @Test
    public void aCheckPendingWhenTheScreenIsLeftEndsInAnError() {
        Register2Activity register = registerWithCode("13912345678");
        leaveWhileSending(register, R.id.check_account_number, "/v2/oauth/info");
        // The held check ends in the host-unreachable toast and the register screen stays on its
        // first step.
        assertEquals(register.getString(R.string.error_host_can_not_access), latestToast());
        assertTrue(step(register, R.id.fragment_container) instanceof RegisterMainFragment);

        ResetPasswordActivity reset = resetWithCode("13800000002");
        // The reset screen's phone-verify request is held the same way and the screen stays on
        // step 1.
        leaveWhileSending(reset, R.id.next_btn, "/v1/captcha/phone-verify");
        assertTrue(step(reset, R.id.reset_password_fragement_content) instanceof ResetPasswordStep1Fragment);
    }

    @Test
    public void resetThePasswordThenOnlyTheNewOneLogsIn() {
        // This account's old password abc12345 is the one the login below must now refuse.
        ResetPasswordActivity reset = resetWithCode("13800000002");
        // No new code is asked for; the one resetWithCode typed goes with this press.
        press(reset, R.id.next_btn);
        waitUntil("step 2", () -> step(reset, R.id.reset_password_fragement_content) instanceof ResetPasswordStep2Fragment);
        fill(reset, R.id.password, "newpass1");
        fill(reset, R.id.re_password, "newpass1");
        press(reset, R.id.reset_password_btn);
        waitUntil("reset", reset::isFinishing);
        assertEquals(reset.getString(R.string.reset_password_success), latestToast());

        LoginActivity again = openLogin();
        type(again, R.id.editText_name, "13800000002");
        type(again, R.id.editText_password, "abc12345");
        click(again, R.id.button_login);
        // Waits for the server's wrong-credentials toast before logging in with the new password.
        waitUntil("the old password refused", () -> "用户名或密码错误".equals(latestToast()));
        loginAs("13800000002", "newpass1");
    }

    UserInfoActivity home() {
        // Cleared first so the wait below sees this login's user info, not a static value left by
        // an earlier test.
        LoginStatus.userInfo = null;
        UserInfoActivity home = loginAsMaster();
        waitUntil("the user info", () -> LoginStatus.userInfo != null);
        return home;
    }

    @Test
    public void modifyThePasswordThenLogInWithTheNewOne() {
        UserInfoActivity home = home();
        click(home, R.id.modify_password_entry);
        waitForNext(home, ModifyPasswordActivity.class);
        ModifyPasswordActivity modify = next(home, ModifyPasswordActivity.class);
        // A wrong old password and a mismatched confirmation; the layout shows the mismatch error
        // as soon as the text is set, before any press.
        fill(modify, R.id.oldpassword_edit, "wrongpass");
        fill(modify, R.id.editText_password_no, "newpass1");
        fill(modify, R.id.confirm_password_no, "newpass2");
        assertEquals(modify.getString(R.string.input_not_the_same),
                ((android.support.design.widget.TextInputLayout) in(modify, R.id.confirm_password_layout)).getError().toString());
        fill(modify, R.id.confirm_password_no, "newpass1");
        // The code goes to the master's phone, the account being changed.
        smsCode(modify, "13800000001", R.id.smg_code_btn, R.id.editText_register_smg);
        press(modify, R.id.next_btn);
        // The server rejects the old password; after correcting it the same code is sent again.
        waitUntil("the wrong old password", () -> "原密码错误".equals(latestToast()));
        fill(modify, R.id.oldpassword_edit, "abc12345");
        press(modify, R.id.next_btn);
        // Success leads back to the login screen.
        waitForNext(modify, LoginActivity.class);
        assertEquals("newpass1", account("13800000001").get("password").getAsString());
        loginAs("13800000001", "newpass1");
    }

    @Test
    public void editTheEnterpriseInfoAndAvatarAndSeeThemOnTheDetailPage() {
        UserInfoActivity home = home();
        click(home, R.id.enterprise_info_entry);
        waitForNext(home, SettingInfoCompleteActivity.class);
        SettingInfoCompleteActivity detail = next(home, SettingInfoCompleteActivity.class);
        assertEquals("杭州迅达纺织有限公司", ((EditText) in(detail, R.id.editText_company_name)).getText().toString());
        // Pressing the avatar picks the folder's PNG and uploads it; the wait is on the stored
        // avatar becoming non-empty.
        press(detail, R.id.headimage_imageview);
        waitUntil("the avatar saved", () -> !account("13800000001").get("avatar").getAsString().isEmpty());

        // The right toolbar icon opens a second, editable instance of the same activity.
        press(detail, R.id.right_icon_btn);
        waitForNext(detail, SettingInfoCompleteActivity.class);
        SettingInfoCompleteActivity form = next(detail, SettingInfoCompleteActivity.class);
        uploadLicence(form);
        fill(form, R.id.editText_company_name, "杭州迅达新材料有限公司");
        fill(form, R.id.editText_contact_name, "王建国");
        fill(form, R.id.tel_concact_name, "0571-88886666");
        fill(form, R.id.editText_emial, "wang@example.com");
        fill(form, R.id.editText_mobile_phone_no, "13800000001");
        // Saving the form needs a code for the phone typed above.
        smsCode(form, "13800000001", R.id.smg_code_btn, R.id.editText_register_smg);
        press(form, R.id.submit_info_btn);
        waitUntil("saved", form::isFinishing);
        assertEquals("杭州迅达新材料有限公司", account("13800000001").get("company").getAsString());

        // Opened again from home to show the saved values are reloaded, including the licence
        // image, which loads later and so is waited for.
        click(home, R.id.enterprise_info_entry);
        waitForNext(home, SettingInfoCompleteActivity.class);
        SettingInfoCompleteActivity shown = next(home, SettingInfoCompleteActivity.class);
        assertEquals("杭州迅达新材料有限公司", ((EditText) in(shown, R.id.editText_company_name)).getText().toString());
        waitUntil("the licence shown", () -> ((ImageView) in(shown, R.id.certification_imageview)).getDrawable() != null);
        assertTrue(account("13800000001").get("licence").getAsString().startsWith(backend.url() + "/files/"));
    }

    /** The rows the sub-account list shows: name, phone and master hint of each. */
    static java.util.List<String> rows(SubAccountsActivity list) {
        // Measures and lays out the list at 1000 by 3000 pixels so it creates its row views; a
        // height spec of 0 means UNSPECIFIED.
        ListView listView = list.findViewById(R.id.recyclerView);
        listView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        listView.layout(0, 0, 1000, 3000);
        java.util.List<String> rows = new java.util.ArrayList<>();
        // Only rows that fit in the laid-out height become children, so this returns the visible
        // rows in display order.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View row = listView.getChildAt(i);
            // Each entry joins name, phone and master-hint label with single spaces, as in the
            // expected list of the sub-account test.
            rows.add(((TextView) row.findViewById(R.id.name_textview)).getText() + " "
                    + ((TextView) row.findViewById(R.id.phone_no_textview)).getText() + " "
                    + ((TextView) row.findViewById(R.id.checkBox_hint_textview)).getText());
        }
        return rows;
    }

    /** Drags a row from right to left across the list, as a finger does. */
    static View swipeLeft(SubAccountsActivity list, View row) {
        ListView listView = list.findViewById(R.id.recyclerView);
        // Touches at the row's vertical middle so every event lands on that row.
        int y = row.getTop() + row.getHeight() / 2;
        // Down at x 900, moves to 600 then 300, up at 300: a 600-pixel drag to the left with no
        // vertical movement.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int[] move : moves) {
            // Each event uses down time and event time 0 and no meta state.
            MotionEvent event = MotionEvent.obtain(0, 0, move[0], move[1], y, 0);
            listView.dispatchTouchEvent(event);
            // Events from obtain come from a pool and are recycled after dispatch.
            event.recycle();
        }
        return row;
    }

    static View row(SubAccountsActivity list, String phone) {
        int i = 0;
        // The index into rows matches getChildAt because both walk the list's children in the same
        // order.
        for (String row : rows(list)) {
            if (row.contains(phone)) {
                return ((ListView) list.findViewById(R.id.recyclerView)).getChildAt(i);
            }
            i++;
        }
        // The message lists the rows actually shown.
        throw new AssertionError("no row " + phone + " in " + rows(list));
    }

    @Test
    public void addRemoveAndPromoteSubAccounts() {
        UserInfoActivity home = home();
        click(home, R.id.sub_accounts_entry);
        waitForNext(home, SubAccountsActivity.class);
        SubAccountsActivity list = next(home, SubAccountsActivity.class);
        // The master, one approved sub-account and one under review, whose name cell shows the
        // review placeholder.
        waitUntil("the list", () -> rows(list).size() == 3);
        assertEquals(java.util.Arrays.asList("王建国 13800000001 主账号", "赵敏 13800000003 设为主账号",
                "审核中 13800000004 设为主账号"), rows(list));

        // Tapping an account under review only shows the not-checked toast and opens nothing.
        row(list, "13800000004").performClick();
        assertEquals(list.getString(R.string.not_check), latestToast());
        row(list, "13800000003").performClick();
        waitForNext(list, SettingInfoCompleteActivity.class);
        SettingInfoCompleteActivity info = next(list, SettingInfoCompleteActivity.class);
        assertEquals("赵敏", ((EditText) in(info, R.id.editText_contact_name)).getText().toString());
        assertEquals("13800000003", ((EditText) in(info, R.id.editText_mobile_phone_no)).getText().toString());
        // Viewing a sub-account's info hides the edit icon.
        assertEquals(View.GONE, info.findViewById(R.id.right_icon_btn).getVisibility());

        // Adding confirms the master's phone with a code in step 1, then fills in the new account
        // in step 2.
        click(list, R.id.right_icon_btn);
        waitForNext(list, SubAccountManageActivity.class);
        SubAccountManageActivity add = next(list, SubAccountManageActivity.class);
        assertEquals("13800000001", ((EditText) in(add, R.id.editText_mobile_phone_no)).getText().toString());
        smsCode(add, "13800000001", R.id.msg_code_btn, R.id.editText_register_smg);
        press(add, R.id.next_btn);
        waitUntil("step 2", () -> step(add, R.id.fragment_container) instanceof AddSubAccountStep2Fragment);
        fill(add, R.id.editText_acount_name, "钱多多");
        fill(add, R.id.editText_password, "pw123456");
        fill(add, R.id.editText_mobile_phone_no, "13800000002");
        // Step 2 takes its code in a different field from step 1.
        smsCode(add, "13800000002", R.id.msg_code_btn, R.id.editText_code_smg);
        press(add, R.id.add_btn);
        // This phone already has an account, so the add is refused; a fresh phone with its own new
        // code is used next.
        waitUntil("the taken phone refused", () -> "该手机号已注册".equals(latestToast()));
        fill(add, R.id.editText_mobile_phone_no, "13700000009");
        smsCode(add, "13700000009", R.id.msg_code_btn, R.id.editText_code_smg);
        press(add, R.id.add_btn);
        waitUntil("added", add::isFinishing);
        waitUntil("the new row", () -> rows(list).contains("钱多多 13700000009 设为主账号"));
        // 1001 is the parent id the backend gives new sub-accounts of this master.
        assertEquals(1001, account("13700000009").get("parent_id").getAsInt());

        View slid = swipeLeft(list, row(list, "13800000004"));
        // After a full slide the row is scrolled left by exactly the width of its hidden delete
        // holder.
        assertEquals(slid.findViewById(R.id.holder).getWidth(), slid.getScrollX());
        // The drag must not count as a tap that opens the info screen.
        assertNull("a slide is no tap", shadowOf(list).getNextStartedActivity());
        slid.findViewById(R.id.holder).performClick();
        waitUntil("the row removed", () -> rows(list).size() == 3 && !rows(list).toString().contains("13800000004"));
        assertEquals(list.getString(R.string.already_move_away), latestToast());

        // Ticking the checkbox asks for confirmation in a dialog, whose sure button sends the
        // promotion.
        row(list, "13800000003").findViewById(R.id.checkBox).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_btn).performClick();
        waitUntil("the master set", list::isFinishing);
        assertEquals(list.getString(R.string.setting_success), latestToast());
        assertTrue(account("13800000003").get("master").getAsBoolean());
        // After promotion the old master becomes a child of the new master, whose id is 1003.
        assertEquals(1003, account("13800000001").get("parent_id").getAsInt());
    }
}
