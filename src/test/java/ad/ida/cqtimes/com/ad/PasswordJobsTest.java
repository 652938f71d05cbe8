/*
 * Covers resetting a forgotten password, changing the password and logging out, all against the
 * test server. Frames are paused before each test, so the screens move on only inside pump. logIn
 * drives a fresh login screen and reads its outcome either from the stored user or from a new
 * toast. The reset helpers go through both forget-password steps, using the captcha and SMS code
 * that the server reveals, and openSettings logs the default user in and reaches settings from the
 * home screen.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.UserAccountInfo;
import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;


/**
 * J7, J8 and J9: a forgotten password reset from the login screen, changing the password and
 * logging out from the settings screen.
 */
public class PasswordJobsTest extends AppTest {

    @Before
    public void pauseFrames() {
        // With frames paused, every wait in these tests has to go through pump, as it does after
        // the login in MineScreens.
        ShadowChoreographer.setPaused(true);
    }

    private static void toast(String text) {
        // Toasts follow server replies, so this waits for the exact text and does not read the
        // latest toast at once.
        pump(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs in on a new login screen as a user would; true when the user is stored, false on a refusal. */
    private boolean logIn(String phone, String password) {
        // Clears the stored user first; otherwise a user left from an earlier login would count as
        // success.
        UserInfo.clear(app.getDB());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneEdit.setText(phone);
        login.passwordEdit.setText(password);
        // The toast count from before the click lets a refusal end the wait. Any new toast counts,
        // whatever its text.
        int toasts = ShadowToast.shownToastCount();
        login.loginButton.performClick();
        pump(() -> UserInfo.getUserInfo(app.getDB()) != null || ShadowToast.shownToastCount() > toasts);
        return UserInfo.getUserInfo(app.getDB()) != null;
    }

    private static void text(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private ForgetPasswordActivity1 openForget() {
        settings();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.forgetPwdTextView.performClick();
        return next(login, ForgetPasswordActivity1.class);
    }

    /** Asks for the reset SMS with the captcha shown and returns the second step. */
    private ForgetPasswordActivity2 smsStep(ForgetPasswordActivity1 step1, String phone) {
        // The captcha image has to have loaded before confirming, or the step has no captcha to
        // check against.
        pump(() -> step1.identifyImageView.getDrawable() != null);
        step1.phoneEdit.setText(phone);
        // The server's captcha is typed in lower case, so the check has to accept it without
        // regard to case.
        step1.identifyEdit.setText(server.captcha().toLowerCase());
        step1.confirmButton.performClick();
        // peek leaves the started intent in place, so that next can still take it.
        pump(() -> shadowOf(step1).peekNextStartedActivity() != null);
        return next(step1, ForgetPasswordActivity2.class);
    }

    private static void reset(ForgetPasswordActivity2 step2, String password, String again, String code) {
        step2.passwordEdit.setText(password);
        step2.pwdConfirmEdit.setText(again);
        step2.identifyEdit.setText(code);
        step2.confirmBtn.performClick();
    }

    /** Logs in, opens home and its settings screen. */
    private SettingsActivity openSettings() {
        settings();
        assertTrue(logIn("13800000000", "123456"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.settings).performClick();
        return next(home, SettingsActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithCaptchaAndSmsCode() {
        ForgetPasswordActivity1 step1 = openForget();
        pump(() -> step1.identifyImageView.getDrawable() != null);
        // Refreshing the captcha must change both the image and the server's captcha. The old
        // captcha typed below is then refused.
        Drawable first = step1.identifyImageView.getDrawable();
        String captcha = server.captcha();
        step1.changeIdentifyTextView.performClick();
        pump(() -> step1.identifyImageView.getDrawable() != first);
        assertNotEquals(captcha, server.captcha());

        step1.phoneEdit.setText("13800000000");
        step1.identifyEdit.setText(captcha);
        step1.confirmButton.performClick();
        toast("图片验证码错误");
        // A second try with the current captcha gets the SMS sent and finishes the first step.
        ForgetPasswordActivity2 step2 = smsStep(step1, "13800000000");
        assertEquals("短信验证码已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(step1.isFinishing());
        // The new password is typed twice, and the SMS code comes from the server.
        reset(step2, "abcdef", "abcdef", server.smsCode("13800000000"));
        toast("修改成功");
        assertTrue(step2.isFinishing());

        // Afterwards the old password is refused and the new one works.
        assertFalse(logIn("13800000000", "123456"));
        assertTrue(logIn("13800000000", "abcdef"));
    }

    @Test
    public void resetStepsRefuseWhatIsMissingOrWrong() {
        ForgetPasswordActivity1 step1 = openForget();
        hidden(step1, R.id.delete_account, R.id.delete_identify);
        step1.confirmButton.performClick();
        assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
        // Ten digits starting with 2, which the step rejects as a phone number.
        step1.phoneEdit.setText("2380000000");
        step1.confirmButton.performClick();
        assertEquals("您输入的电话号码有误，请检查", ShadowToast.getTextOfLatestToast());
        step1.phoneEdit.setText("13800000000");
        step1.confirmButton.performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ForgetPasswordActivity2 step2 = smsStep(step1, "13800000000");
        hidden(step2, R.id.delete_password, R.id.delete_password_confirm, R.id.delete_identify);
        // A password of a single space gets the same toast as an empty one.
        reset(step2, " ", "a", "1");
        assertEquals("请输密码", ShadowToast.getTextOfLatestToast());
        reset(step2, "a", "", "1");
        assertEquals("请再次输密码", ShadowToast.getTextOfLatestToast());
        reset(step2, "a", "b", "1");
        assertEquals("两次输入密码不同", ShadowToast.getTextOfLatestToast());
        reset(step2, "a", "a", "");
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        String code = server.smsCode("13800000000");
        // Uses a code that is sure to differ from the one the server sent.
        reset(step2, "a", "a", code.equals("000000") ? "111111" : "000000");
        toast("短信验证码错误");
        // The wrong code keeps the second step open.
        assertFalse(step2.isFinishing());
    }

    @Test
    public void passwordIsChangedFromSettings() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.change_password).performClick();
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        // With a wrong old password the server refuses the change, and the screen stays open for a
        // second try.
        text(change, R.id.old_password, "111111");
        text(change, R.id.new_password, "abcdef");
        text(change, R.id.new_password_again, "abcdef");
        change.findViewById(R.id.next_step).performClick();
        toast("原密码错误");

        text(change, R.id.old_password, "123456");
        change.findViewById(R.id.next_step).performClick();
        toast("修改密码成功");
        // A successful change sends the user to login, closing the change screen, settings and the
        // home screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(change).getNextStartedActivity().getComponent().getClassName());
        assertTrue(change.isFinishing());
        assertTrue(settings.isFinishing());
        assertTrue(HomeActivity.instance.isFinishing());

        assertTrue(logIn("13800000000", "abcdef"));
    }

    @Test
    public void changePasswordChecksItsFieldsFirst() {
        // Built without a login: the field checks must fire before any request.
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        hidden(change, R.id.delete_p1, R.id.delete_p2, R.id.delete_p3);
        change.findViewById(R.id.next_step).performClick();
        assertEquals(app.getString(R.string.hint_old_password), ShadowToast.getTextOfLatestToast());
        text(change, R.id.old_password, "123456");
        change.findViewById(R.id.next_step).performClick();
        assertEquals(app.getString(R.string.hint_new_password), ShadowToast.getTextOfLatestToast());
        text(change, R.id.new_password, "abcdef");
        change.findViewById(R.id.next_step).performClick();
        assertEquals(app.getString(R.string.hint_repeat_new_password), ShadowToast.getTextOfLatestToast());
        text(change, R.id.new_password_again, "abcdeF");
        change.findViewById(R.id.next_step).performClick();
        assertEquals("两次输入密码不一致，请检查", ShadowToast.getTextOfLatestToast());
        // No dialog was created, which shows that no request was started.
        assertNull(change.dialog);
    }

    @Test
    public void logoutClearsTheUserAndShowsLogin() {
        SettingsActivity settings = openSettings();
        HomeActivity home = HomeActivity.instance;
        settings.findViewById(R.id.logout).performClick();
        // Logout has to remove both the stored user and the stored account, start the login screen
        // and close settings and home.
        pump(() -> UserInfo.getUserInfo(app.getDB()) == null);
        assertNull(UserAccountInfo.getAccount(app.getDB()));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertTrue(home.isFinishing());
    }
}
