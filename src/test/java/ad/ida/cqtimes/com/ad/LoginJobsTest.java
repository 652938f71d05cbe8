/*
 * Drives LoginActivity through its fields (phoneEdit, passwordEdit, loginButton, deleteImage,
 * deletePassword and dialog) against the test server. Each test checks what the screen leaves
 * behind: the UserInfo and UserAccountInfo rows in app's database, the latest toasts and which
 * activities are finishing. Every test opens the screen through open(), so settings() always runs
 * before the activity is built.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.UserAccountInfo;
import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J3 and J4: logging in on the login screen, by hand and with the saved account.
 */
public class LoginJobsTest extends AppTest {

    private LoginActivity open() {
        settings();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets both fields and then clicks, so each call is exactly one login attempt. The refusals
     * made on the phone toast at once, because the assertions after them do not wait.
     */
    private void type(LoginActivity login, String phone, String password) {
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        login.loginButton.performClick();
    }

    @Test
    public void loginStoresUserAndAccountAndOpensHome() {
        // The splash screen is built first so the test can check that a successful login finishes
        // it as well as the login screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LoginActivity login = open();
        type(login, "13800000000", "123456");
        // The login request completes asynchronously, so the test waits until the user row appears
        // before reading it.
        waitFor(() -> UserInfo.getUserInfo(app.getDB()) != null);

        UserInfo user = UserInfo.getUserInfo(app.getDB());
        // The server gives uid 1 to 13800000000. The saved-account test gets uid 2 for
        // 13900000000, so the uid shows which account logged in.
        assertEquals(1, user.uid);
        assertFalse(user.token.isEmpty());
        UserAccountInfo account = UserAccountInfo.getAccount(app.getDB());
        assertEquals("13800000000", account.phone);
        assertEquals("123456", account.pwd);
        next(login, HomeActivity.class);
        assertTrue(login.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusalsOnThePhoneAndFromTheServer() {
        LoginActivity login = open();
        type(login, "", "123456");
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // A password of one space is refused like an empty one.
        type(login, "13800000000", " ");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Ten digits instead of eleven are caught on the phone, before any request is sent.
        type(login, "1380000000", "123456");
        assertEquals("您输入的电话号码有误，请检查", ShadowToast.getTextOfLatestToast());
        // Three refusals give exactly three toasts, one per rejected input and none extra.
        assertEquals(3, ShadowToast.shownToastCount());

        // The inputs are well-formed but the password is wrong. The refusal comes back from the
        // server as a toast, nothing is stored and the screen stays open.
        type(login, "13800000000", "654321");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserInfo.getUserInfo(app.getDB()));
        assertNull(UserAccountInfo.getAccount(app.getDB()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void clearButtonsShowWithTextAndEmptyTheFields() {
        LoginActivity login = open();
        login.phoneEdit.setText("138");
        login.passwordEdit.setText("12");
        // The clear button's visibility follows the phone field's text. It shows once there is
        // text and is GONE again after clearing.
        assertEquals(View.VISIBLE, login.deleteImage.getVisibility());
        login.deleteImage.performClick();
        assertEquals("", login.phoneEdit.getText().toString());
        assertEquals(View.GONE, login.deleteImage.getVisibility());
        login.deletePassword.performClick();
        assertEquals("", login.passwordEdit.getText().toString());
    }

    @Test
    public void savedAccountLogsInOneSecondAfterOpening() {
        UserAccountInfo saved = new UserAccountInfo();
        saved.phone = "13900000000";
        saved.pwd = "123456";
        UserAccountInfo.create(saved, app.getDB());
        LoginActivity login = open();
        assertEquals("13900000000", login.phoneEdit.getText().toString());
        assertEquals("123456", login.passwordEdit.getText().toString());

        // The automatic login is due one second after opening: 900 ms in there is still no dialog,
        // and after 100 ms more (1000 ms in total) the dialog exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(login.dialog);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(login.dialog);
        waitFor(() -> UserInfo.getUserInfo(app.getDB()) != null);
        assertEquals(2, UserInfo.getUserInfo(app.getDB()).uid);
        next(login, HomeActivity.class);
    }
}
