/*
 * Exercises the app screen by screen from a logged-in home screen, against a backend whose lists
 * the tests seed beforehand or read back afterwards to check what the app sent. Each test waits
 * with waitUntil for a visible result, because replies arrive asynchronously. It then asserts on
 * views, toasts, dialogs, started intents or loaded web URLs. Four private helpers support the
 * tests: drag feeds touch gestures to the refresh view, title reads a row's model, settle lets
 * time pass before a test checks that nothing happened, and fetch reads a URL with plain Java
 * networking.
 */
package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.ralrotia.xunsutransationplatform.adapter.QuotationListAdapter2;
import com.ralrotia.xunsutransationplatform.bridge.AppBridgeHandler;
import com.ralrotia.xunsutransationplatform.business.H5Activity;
import com.ralrotia.xunsutransationplatform.business.Register2Activity;
import com.ralrotia.xunsutransationplatform.business.LoginActivity;
import com.ralrotia.xunsutransationplatform.business.MessageCenterActivity;
import com.ralrotia.xunsutransationplatform.business.QuotationDetailActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;
import com.ralrotia.xunsutransationplatform.common.Constant;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.ralrotia.xunsutransationplatform.modle.MessageListModel;
import com.ralrotia.xunsutransationplatform.update.PaymentRequests;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.b.c_2;
import com.zhy.http.okhttp.callback.StringCallback;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

/** Message center, notice board, web pages, share, app update, crash record, logout. */
public class ShellTest extends AppTestSupport {

    /** Pulls the message list from fromY to toY (down = refresh, up = load more). */
    private static void drag(Activity activity, int fromY, int toY) {
        // The view is measured and laid out at exactly 1000 by 20000 pixels, so it has a real size
        // and the gesture's y values (up to 1000 here) fall inside it.
        View refresh = activity.findViewById(R.id.xrefreshview);
        refresh.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        refresh.layout(0, 0, 1000, 20000);
        // All three events share one timestamp t and x = 10, so only y differs: a down at 1000
        // followed by a move to 100 drags upward by 900 pixels.
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}}) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
        }
    }

    private static String title(ListView list, int row) {
        // Reads the row's model straight from the adapter, so the title is checked without binding
        // a row view; a row past getCount, or a model of another type, throws.
        return ((MessageListModel.DataBean.ListBean) list.getAdapter().getItem(row)).title;
    }

    private static void settle() {
        // Runs 25 rounds of an already-true wait plus a 20 ms sleep, about half a second in all,
        // so delayed work gets a chance to run before a test asserts that something did not
        // happen.
        for (int i = 0; i < 25; i++) {
            waitUntil("idle", () -> true);
            SystemClock.sleep(20);
        }
    }

    private static String fetch(String url) throws Exception {
        // The stream is closed by try-with-resources, and the body is decoded as UTF-8 before the
        // text checks.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void messageCenterShowsPagesLoadsMoreAndRefreshReloads() {
        UserInfoActivity home = loginAsMaster();
        click(home, R.id.message_center_entry);
        waitForNext(home, MessageCenterActivity.class);
        MessageCenterActivity center = next(home, MessageCenterActivity.class);
        ListView list = center.findViewById(R.id.recyclerView);
        // The first load fills one page of 10 rows, with the title below on row 0.
        waitUntil("the first page", () -> list.getAdapter().getCount() == 10);
        assertEquals("订单进度", title(list, 0));

        // Dragging up from 1000 to 100 asks for the next page; the stored messages run out after 2
        // more rows, giving 12 in all.
        drag(center, 1000, 100);
        waitUntil("the second page", () -> list.getAdapter().getCount() == 12);
        View oldest = list.getAdapter().getView(11, null, list);
        assertEquals("您的报价单Q20240101已通过审核，可以分享给客户",
                ((TextView) oldest.findViewById(R.id.textView3)).getText().toString());
        // Two seconds of main-looper time pass between the two load-more drags. The third request
        // then finds nothing left, so the no-more-data toast is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(center, 1000, 100);
        waitUntil("the end of the list", () -> center.getString(R.string.no_more_date).equals(latestToast()));

        // A message with a later create_time is added to the backend. The pull-down refresh below
        // must therefore fetch again rather than reuse the loaded rows, and the list drops back to
        // one page of 10 with this message on row 0.
        JsonObject fresh = new JsonObject();
        fresh.addProperty("id", 600);
        fresh.addProperty("account_id", 1001);
        fresh.addProperty("category", "system");
        fresh.addProperty("title", "新消息");
        fresh.addProperty("message", "刚刚到达");
        fresh.addProperty("is_read", 0);
        fresh.addProperty("create_time", 1800000000);
        backend.list("messages").add(fresh);
        drag(center, 100, 1000);
        waitUntil("the reloaded first page", () -> list.getAdapter().getCount() == 10 && "新消息".equals(title(list, 0)));
    }

    @Test
    public void anAccountWithoutMessagesSeesTheEmptyPage() {
        // This account has no messages, so the screen is expected to show the error text and to
        // contain no list view at all.
        UserInfoActivity home = loginAs("13800000003", "abc12345");
        click(home, R.id.message_center_entry);
        waitForNext(home, MessageCenterActivity.class);
        MessageCenterActivity center = next(home, MessageCenterActivity.class);
        waitUntil("the empty page", () -> center.findViewById(R.id.textView6) != null
                && center.getString(R.string.error_no_message).equals(((TextView) center.findViewById(R.id.textView6)).getText().toString()));
        assertNull(center.findViewById(R.id.recyclerView));
    }

    @Test
    public void anUnreadNoticeShowsOnceInAWebPageWithTheBridgeHandler() {
        // This account has an unread notice, so the login alone opens the web page.
        UserInfoActivity home = loginAs("13800000002", "abc12345");
        waitForNext(home, H5Activity.class);
        H5Activity page = next(home, H5Activity.class);
        assertEquals(home.getString(R.string.notice_board), ((TextView) page.findViewById(R.id.title_textView)).getText().toString());
        BridgeWebView web = page.findViewById(R.id.safe_webView);
        assertEquals(Constant.mHost + "/h5/notice", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getHandler("submitFromWeb") instanceof AppBridgeHandler);

        // A second login with the same account is expected to open nothing, since the notice was
        // already shown; settle gives any delayed start time to happen before the null check.
        UserInfoActivity again = loginAs("13800000002", "abc12345");
        settle();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theAgreementPageOfTheRegisterScreenLoadsFromTheAssets() {
        LoginActivity login = openLogin();
        click(login, R.id.register_text);
        waitForNext(login, Register2Activity.class);
        Register2Activity register = next(login, Register2Activity.class);
        click(register, R.id.protocal_layout);
        waitForNext(register, H5Activity.class);
        BridgeWebView web = next(register, H5Activity.class).findViewById(R.id.safe_webView);
        assertEquals("file:///android_asset/agreement.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getHandler("submitFromWeb") instanceof AppBridgeHandler);
    }

    @Test
    public void aDetailPageOpensByItsShareLinkAndRefreshReloadsIt() throws Exception {
        // An older link for the same number is seeded so the test can check that the page uses a
        // newly made link rather than the stored one.
        JsonObject old = new JsonObject();
        old.addProperty("code", "oldlink");
        old.addProperty("sn", "BJ24050001");
        backend.list("shareLinks").add(old);
        UserInfoActivity home = loginAsMaster();
        QuotationListAdapter2.openDetail(home, "BJ24050001");
        waitForNext(home, H5Activity.class);
        H5Activity page = next(home, H5Activity.class);
        BridgeWebView web = page.findViewById(R.id.safe_webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(backend.url() + "/share/") && url.endsWith("?type=detail"));
        assertFalse(url, url.contains("oldlink"));
        // The loaded URL is fetched over HTTP to confirm that the backend serves a page for that
        // quotation.
        assertTrue(fetch(url).contains("BJ24050001"));
        assertTrue(web.getHandler("submitFromWeb") instanceof AppBridgeHandler);

        // The title bar's right button reloads the web view, and exactly one reload is expected.
        click(page, R.id.right_icon_btn);
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void aQuotationIsSharedToWeChatAndBySmsWithTheLinkTheBackendMade() {
        UserInfoActivity home = loginAsMaster();
        QuotationDetailActivity.launch(home, "PP 玻纤增强", "1", "BJ24050001", false);
        waitForNext(home, QuotationDetailActivity.class);
        QuotationDetailActivity detail = next(home, QuotationDetailActivity.class);
        waitUntil("the detail", () -> ((TextView) detail.findViewById(R.id.quotation_sum_price)).getText().length() > 0);

        // Makes three passes over the share sheet: -1 cancels it, while 0 and 2 click list
        // positions 1 and 3 (row + 1), which the checks below expect to produce a WeChat share and
        // an SMS.
        for (int row : new int[] {-1, 0, 2}) {
            // The dialog shown before the click is kept so the wait can tell a newly opened sheet
            // from the previous one.
            Dialog before = ShadowDialog.getLatestDialog();
            click(detail, R.id.right_icon_btn);
            waitUntil("the share sheet", () -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog().findViewById(android.R.id.list) != null);
            Dialog sheet = ShadowDialog.getLatestDialog();
            if (row < 0) {
                sheet.findViewById(R.id.cancel_btn).performClick();
                assertFalse(sheet.isShowing());
            } else {
                ((ListView) sheet.findViewById(android.R.id.list)).performItemClick(null, row + 1, 0);
            }
        }
        // The expected link is rebuilt from the code the backend stored for this number, so both
        // shares must carry that backend-made link.
        String link = backend.url() + "/share/" + backend.find("shareLinks", "sn", "BJ24050001").get("code").getAsString();
        waitUntil("the share result", () -> detail.getString(R.string.has_share).equals(latestToast()));
        assertEquals(c_2.WEIXIN, ShareAction.lastShared.platform);
        assertEquals(link, ShareAction.lastShared.url);

        // The SMS share starts its activity for a result, with an smsto: URI and the link at the
        // end of the body.
        Intent sms = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("smsto:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").endsWith("地址:" + link));
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloadedIntoTheDownloadFolder() throws Exception {
        // Raising the released version makes the update check at login offer a download.
        backend.data.getAsJsonObject("appRelease").addProperty("version", "1.1.0");
        UserInfoActivity home = loginAsMaster();
        waitUntil("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.title) != null
                && home.getString(R.string.app_update_title).equals(((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.title)).getText().toString()));
        // button1 is the dialog's positive button, and clicking it starts the download.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitUntil("the download", () -> home.getString(R.string.app_update_downloaded).equals(latestToast()));
        // The downloaded file is read back from the download folder and must match the release's
        // content exactly when read as UTF-8 text.
        File apk = new File(com.b.a.a.c_2.a(home).getConfiguration().getDownloadDir(), "acme.apk");
        assertEquals(backend.data.getAsJsonObject("appRelease").get("content").getAsString(),
                new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void logoutReturnsToLoginAndTheOldSessionIsRefused() {
        UserInfoActivity home = loginAsMaster();
        // The session token is saved before logout so it can be replayed afterwards.
        String token = LoginStatus.status;
        click(home, R.id.logout_entry);
        waitForNext(home, LoginActivity.class);
        LoginActivity login = next(home, LoginActivity.class);
        assertEquals("", LoginStatus.status);

        // Replaying the old token must be refused, so the reply is expected to carry code -330001.
        // Because onError is empty, a failed request leaves reply null and the wait times out.
        LoginStatus.status = token;
        AtomicReference<String> reply = new AtomicReference<>();
        PaymentRequests.requestNoticeInfo(login, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                reply.set(response);
            }
        }, "");
        waitUntil("the reply", () -> reply.get() != null);
        assertTrue(reply.get(), reply.get().contains("-330001"));
    }

    @Test
    public void anUncaughtExceptionIsRecorded() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "crash");
        // Calls the installed default handler directly on the test thread instead of throwing, so
        // the test keeps running afterwards.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = folder.listFiles();
        // Exactly one log file is expected, so the crash folder must start empty; that file's text
        // must include the exception message.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("boom"));
    }
}
