package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralrotia.xunsutransationplatform.business.LoginActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.Dispatcher;

/**
 * Base of the app's tests: one backend stand-in per test JVM, reset to its data file before each
 * test, with the app pointed at it; helpers to wait for replies and to go from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.shared();
        System.setProperty("api.host", backend.url());
        backend.reset();
    }

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Closes the screens this test opened, as the system would (their onDestroy resets what they
     * share), and ends the requests still running, so that no reply reaches the next test.
     */
    @After
    public void closeScreens() throws Exception {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        dispatcher.cancelAll();
        for (int i = 0; i < 500 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = screens.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = screens.get(i);
            for (Runnable step : new Runnable[] {screen::pause, screen::stop, screen::destroy}) {
                try {
                    step.run();
                } catch (RuntimeException alreadyThere) {
                    // the app already paused, stopped or destroyed it
                }
            }
        }
        screens.clear();
    }

    /** Runs the main looper until the condition holds (replies arrive on other threads). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The activity that `from` (or the application) started last, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no activity was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(Robolectric.buildActivity(type, intent));
    }

    private static <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    public static void waitForNext(Activity from, Class<? extends Activity> type) {
        waitUntil(type.getSimpleName() + " started", () -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent == null) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            }
            return intent != null && type.getName().equals(intent.getComponent().getClassName());
        });
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    /** The launcher's login screen with its ticket fetched. */
    public static LoginActivity openLogin() {
        DevelopInfo.myTiket = "";
        LoginActivity login = open(Robolectric.buildActivity(LoginActivity.class));
        waitUntil("the ticket", () -> !DevelopInfo.myTiket.isEmpty());
        return login;
    }

    /** Logs in from the launcher and returns the home screen with the account loaded. */
    public static UserInfoActivity loginAs(String username, String password) {
        LoginActivity login = openLogin();
        type(login, R.id.editText_name, username);
        type(login, R.id.editText_password, password);
        click(login, R.id.button_login);
        waitForNext(login, UserInfoActivity.class);
        LoginStatus.acountInfo = null;
        UserInfoActivity home = next(login, UserInfoActivity.class);
        waitUntil("the account", () -> LoginStatus.acountInfo != null);
        return home;
    }

    /** The seeded, approved master account. */
    public static UserInfoActivity loginAsMaster() {
        return loginAs("13800000001", "abc12345");
    }
}
