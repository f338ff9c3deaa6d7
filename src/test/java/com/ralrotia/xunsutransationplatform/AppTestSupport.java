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

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;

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
        return Robolectric.buildActivity(type, intent).setup().get();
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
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
