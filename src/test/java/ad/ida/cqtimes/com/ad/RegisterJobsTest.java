/*
 * Drives sign-up under Robolectric. The login screen's register button opens the phone-and-code
 * screen, and the code request sets its token. The second screen takes the password twice, and a
 * stored user then leads to the referrer screen. The private helpers fill fields and click in the
 * order each screen needs, and signUp chains them so later tests start on the referrer screen. The
 * fields login, register and register2 keep each screen so tests can check that all three are
 * finishing.
 */
package ad.ida.cqtimes.com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.ida.cqtimes.com.ad.data.UserInfo;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J5 and J6: signing up from the login screen, then the referrer screen it leads to.
 */
public class RegisterJobsTest extends AppTest {
    private LoginActivity login;
    private RegisterActivity register;
    private RegisterActivity2 register2;

    /**
     * Calls settings() before building the login screen, then follows the intent its register
     * button started; login is kept for the later isFinishing check.
     */
    private RegisterActivity openRegister() {
        settings();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.registerButton.performClick();
        return next(login, RegisterActivity.class);
    }

    private void askCode(String phone) {
        register.phoneEdit.setText(phone);
        register.getVCode.performClick();
    }

    private void clickNext(String code) {
        register.vcodeEdit.setText(code);
        register.nextStep.performClick();
    }

    /**
     * Static and given the screen, so it also serves a RegisterActivity2 built straight from an
     * intent, as in passwordsMustBeGivenTwiceAlike.
     */
    private static void passwords(RegisterActivity2 screen, String password, String again) {
        screen.passwordEdit.setText(password);
        screen.passwordAgEdit.setText(again);
        screen.nextStep.performClick();
    }

    /** Lets the clock run second by second, as the countdown's ticks do. */
    private static void seconds(int n) {
        // Each pass moves the main looper's clock on by one second and runs what falls due, so
        // after n passes the countdown has had n ticks.
        for (int i = 0; i < n; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Signs up the phone with password 654321 through both screens; returns the referrer screen. */
    private TuiJianPeopleActivity signUp(String phone) {
        register = openRegister();
        askCode(phone);
        // The code is read from the server only after the token shows the request went out; asking
        // earlier would find no code for the phone.
        waitFor(() -> register.token != null);
        clickNext(server.smsCode(phone));
        // next is called only once an intent has been started, since the code is checked against a
        // reply and not at once.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        register2 = next(register, RegisterActivity2.class);
        passwords(register2, "654321", "654321");
        // A stored UserInfo marks the password step as done; the referrer screen is looked for
        // only after it appears.
        waitFor(() -> UserInfo.getUserInfo(app.getDB()) != null);
        return next(register2, TuiJianPeopleActivity.class);
    }

    @Test
    public void signUpCreatesTheAccountAndClosesLogin() {
        signUp("13700000000");
        // The new phone gets uid 3, and sign-up finishes all three earlier screens.
        assertEquals(3, UserInfo.getUserInfo(app.getDB()).uid);
        assertTrue(login.isFinishing());
        assertTrue(register.isFinishing());
        assertTrue(register2.isFinishing());

        // Clearing the stored user and logging in again shows that the password 654321 was kept
        // under the same uid.
        UserInfo.clear(app.getDB());
        assertEquals(3, login("13700000000", "654321").uid);
    }

    @Test
    public void codeButtonCountsDownAndCodesAreChecked() {
        register = openRegister();
        hidden(register, R.id.delete_account, R.id.deletevcode);
        // An empty code and a malformed one are both refused by toast before any request.
        clickNext("");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        clickNext("123456");
        assertEquals("验证码非法，请重新填写", ShadowToast.getTextOfLatestToast());
        // Ten digits fails the local phone check, so the toast comes at once and no countdown
        // starts.
        askCode("1370000000");
        assertEquals(app.getString(R.string.full_infor_string), ShadowToast.getTextOfLatestToast());
        askCode("13800000000");
        // An already registered number is refused by the server, and the button keeps its plain
        // label.
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.get_v_code), register.getVCode.getText().toString());

        askCode("13700000000");
        waitFor(() -> register.token != null);
        String code = server.smsCode("13700000000");
        assertEquals(app.getString(R.string.v_code_sended), ShadowToast.getTextOfLatestToast());
        // The label starts at 60 and drops by one each second. A click during the countdown sends
        // nothing new: after 58 more seconds the code is unchanged, and at 60 seconds the plain
        // label returns.
        assertEquals("60秒后重发", register.getVCode.getText().toString());
        seconds(1);
        assertEquals("59秒后重发", register.getVCode.getText().toString());
        register.getVCode.performClick();
        seconds(58);
        assertEquals("1秒后重发", register.getVCode.getText().toString());
        assertEquals(code, server.smsCode("13700000000"));
        seconds(1);
        assertEquals(app.getString(R.string.get_v_code), register.getVCode.getText().toString());

        // Picks a code sure to differ from the one sent; the server refuses it and no screen
        // starts.
        clickNext(code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void passwordsMustBeGivenTwiceAlike() {
        settings();
        // Opens the second screen directly with token and account extras; all three refusals below
        // are local, so exactly three toasts are shown.
        Intent intent = new Intent(app, RegisterActivity2.class).putExtra("token", "t").putExtra("account", "13700000000");
        RegisterActivity2 screen = Robolectric.buildActivity(RegisterActivity2.class, intent).setup().get();
        hidden(screen, R.id.delete_p1, R.id.delete_p2);
        passwords(screen, "", "1");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        passwords(screen, "1", "");
        assertEquals("请输入确认密码", ShadowToast.getTextOfLatestToast());
        passwords(screen, "123456", "123457");
        assertEquals("两次输入密码不相同，请检查", ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void agreementLinkOpensTheAgreementPage() {
        register = openRegister();
        register.howToUse.performClick();
        UserProtocolWebActivity page = next(register, UserProtocolWebActivity.class);
        WebView web = (WebView) page.findViewById(R.id.protocol_webview);
        // The agreement page is loaded from the configured server host, so its URL follows
        // server.host().
        assertEquals("http://" + server.host() + "/page/agreement", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void inviteCodeIsStoredAndTheReferrerSeesTheFan() {
        TuiJianPeopleActivity referrer = signUp("13700000000");
        EditText code = (EditText) referrer.findViewById(R.id.people);
        referrer.findViewById(R.id.complet).performClick();
        // An empty code is refused locally, while an unknown phone is refused by the server's
        // reply.
        assertEquals("您还没有输入邀请码，请输入后操作", ShadowToast.getTextOfLatestToast());
        code.setText("13600000000");
        referrer.findViewById(R.id.complet).performClick();
        waitFor(() -> "邀请人不存在".equals(ShadowToast.getTextOfLatestToast()));

        code.setText("13800000000");
        referrer.findViewById(R.id.complet).performClick();
        // An existing account as inviter succeeds, starts home and finishes the referrer screen.
        waitFor(() -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        Intent home = shadowOf(referrer).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(referrer.isFinishing());

        UserInfo.clear(app.getDB());
        login();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class).setup().get();
        ListView list = (ListView) fans.findViewById(R.id.fans_listview);
        waitFor(() -> list.getAdapter() != null);
        // The referrer now has two fans, and the second row shows the newly signed-up phone.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("13700000000", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void skipGoesHome() {
        TuiJianPeopleActivity referrer = signUp("13700000000");
        referrer.findViewById(R.id.jump).performClick();
        Intent home = shadowOf(referrer).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Skipping starts home with FLAG_ACTIVITY_CLEAR_TOP set.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(referrer.isFinishing());
    }
}
