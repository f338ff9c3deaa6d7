/*
 * Tests the start screen and login: which form fields show, logging in with the remember box, the
 * server's refusal and the local empty field checks. Each test opens the login screen through
 * openLogin; a successful login is seen as UserInfoActivity starting, LoginStatus.status becoming
 * non-empty and the login screen finishing.
 */
package com.ralrotia.xunsutransationplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralrotia.xunsutransationplatform.base.RalroTiaApplication;
import com.ralrotia.xunsutransationplatform.business.LoginActivity;
import com.ralrotia.xunsutransationplatform.business.UserInfoActivity;
import com.ralrotia.xunsutransationplatform.common.DevelopInfo;
import com.ralrotia.xunsutransationplatform.modle.LoginStatus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Start and login. */
public class LoginTest extends AppTestSupport {

    @Test
    public void appStartsToTheLoginForm() {
        LoginActivity login = openLogin();
        assertTrue(RuntimeEnvironment.getApplication() instanceof RalroTiaApplication);
        assertEquals("android_client", DevelopInfo.myAppID);
        for (int id : new int[]{R.id.editText_name, R.id.editText_password, R.id.checkBox, R.id.button_login,
                R.id.register_text, R.id.forget_password_text}) {
            assertEquals(View.VISIBLE, login.findViewById(id).getVisibility());
        }
    }

    @Test
    public void registeredAccountLogsInAndRememberRefillsTheForm() {
        LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        type(login, R.id.editText_name, "13800000001");
        type(login, R.id.editText_password, "abc12345");
        click(login, R.id.button_login);
        waitForNext(login, UserInfoActivity.class);
        assertFalse(LoginStatus.status.isEmpty());
        assertTrue(login.isFinishing());

        // A second login screen reads back the checked box, the name and the password, so they
        // outlive the first screen.
        LoginActivity again = openLogin();
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox)).isChecked());
        assertEquals("13800000001", ((EditText) again.findViewById(R.id.editText_name)).getText().toString());
        assertEquals("abc12345", ((EditText) again.findViewById(R.id.editText_password)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        type(login, R.id.editText_name, "13800000001");
        type(login, R.id.editText_password, "wrong-pass");
        click(login, R.id.button_login);
        // The toast is the server's reply 用户名或密码错误, and no screen is started.
        waitUntil("the reply", () -> "用户名或密码错误".equals(latestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsShowTheirMessageAndSendNothing() throws Exception {
        LoginActivity login = openLogin();
        type(login, R.id.editText_name, "13800000001");
        click(login, R.id.button_login);
        // With a name but no password the password check fires; with a password but no name the
        // name check fires.
        assertEquals(login.getString(R.string.password_not_allow_empty), latestToast());
        type(login, R.id.editText_name, "");
        type(login, R.id.editText_password, "abc12345");
        click(login, R.id.button_login);
        assertEquals(login.getString(R.string.username_not_allow_empty), latestToast());
        // Sleeping, then running one wait, gives pending work a chance to run; the unchanged toast
        // and the absent start show that nothing was sent for the refused login.
        Thread.sleep(300);
        waitUntil("idle", () -> true);
        assertEquals(login.getString(R.string.username_not_allow_empty), latestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
