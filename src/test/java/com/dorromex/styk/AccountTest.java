/*
 * Robolectric tests of the account screens against AppTest's per-test StykServer: login, register,
 * password reset and change, feedback, the service dialler and logout. Each test drives real
 * activities by filling fields and clicking. It then checks toasts, the islogin and token
 * preferences, which screens were started, and what the server recorded in calls and kept. Rows of
 * local validation run first and are checked to send nothing. Server answers are awaited by idling
 * the main looper.
 */
package com.dorromex.styk;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.ui.mine.changepwd.ChangPwdActivity;
import com.dorromex.styk.ui.mine.feedback.FeedbackActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.dorromex.styk.ui.mine.register.phone.ImportPhoneActivity;
import com.dorromex.styk.ui.mine.service.ServiceActivity;
import com.dorromex.styk.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
    /**
     * Field ids in the order submit fills them. LOGIN holds phone then password, and NEW holds
     * phone, password and its repeat on ImportPhoneActivity, which serves both registration and
     * reset.
     */
    private static final int[] LOGIN = {R.id.edit_account, R.id.edit_password};
    private static final int[] NEW = {R.id.edit_phone, R.id.input_pass, R.id.input_pass_to};
    /**
     * A 21-character password, used to draw the too-long message.
     */
    private static final String L = "abcdefghijabcdefghijk";
    /**
     * Old, new and repeat fields of ChangPwdActivity. The rule rows below show that input_pass_to
     * is the new password and input_pass is its repeat.
     */
    private static final int[] PWD = {R.id.edit_account, R.id.input_pass_to, R.id.input_pass};

    /**
     * values must hold at least ids.length entries, and any extra ones are ignored.
     */
    private void submit(Activity a, int button, int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            text(a, ids[i], values[i]);
        }
        click(a, button);
    }

    /**
     * Each row is three field values followed by the toast expected. The final settle lets any
     * request the rows might have sent reach the server before callers check its calls.
     */
    private void rules(Activity a, int[] ids, String[][] rules) throws Exception {
        for (String[] r : rules) {
            submit(a, R.id.btn_action, ids, r[0], r[1], r[2]);
            assertEquals(r[3], toast());
        }
        settle();
    }

    private void waitDone(final Activity a) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Done means the screen closed itself or started another one, whichever the flow
                // does on success.
                return a.isFinishing() || shadowOf(a).peekNextStartedActivity() != null;
            }
        });
    }

    private String pref(String key) {
        return PreferencesUtils.getString(KBXTApplication.context, key);
    }

    private boolean loggedIn() {
        return PreferencesUtils.getBoolean(KBXTApplication.context, "islogin", false);
    }

    /**
     * While logged out, every mine row and the logout button must lead to LoginActivity. follow
     * takes each intent off the queue, so every click is checked on its own. After login, the mine
     * tab shows the seeded user's name.
     */
    @Test
    public void mineRowOpensLoginAndLoginShowsUser() throws Exception {
        MainActivity main = startMain();
        click(main, R.id.rb_mine);
        settle();
        for (int id : new int[]{R.id.ll_mine, R.id.ll_pwd, R.id.ll_opinion, R.id.ll_service, R.id.btn_unlogin}) {
            click(main, id);
            follow(main, LoginActivity.class);
        }
        main = login();
        assertTrue(loggedIn());
        assertFalse(pref("token").isEmpty());
        click(main, R.id.rb_mine);
        settle();
        View mine = (View) main.findViewById(R.id.ll_mine).getParent();
        assertEquals("张医生", textOf(mine, R.id.tv_name));
    }

    @Test
    public void loginChecks() throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        submit(login, R.id.btn_login, LOGIN, "", "123456");
        assertEquals("请输入手机号", toast());
        submit(login, R.id.btn_login, LOGIN, "13800000001", "");
        assertEquals("请输入密码", toast());
        // Both empty-field checks happen on the screen, so after settling the server must have
        // received no call.
        settle();
        assertTrue(server.calls.isEmpty());
        submit(login, R.id.btn_login, LOGIN, "13800000001", "000000");
        // The server refuses a wrong password, so the screen stays open and islogin stays false.
        waitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(loggedIn());
    }

    @Test
    public void registerAndFindPassword() throws Exception {
        LoginActivity login = mine(startMain(), R.id.ll_pwd, LoginActivity.class);
        click(login, R.id.tv_registe);
        ImportPhoneActivity reg = follow(login, ImportPhoneActivity.class);
        String p = "13900000009";
        String[][] rules = {{"", "abcdef", "abcdef", "请输入手机号"}, {p, "", "", "新密码不能为空"},
                {p, "abcdef", "abcdeg", "两次输入密码不一致"}, {p, "abc", "abc", "密码长度最短为6位"}, {p, L, L, "密码长度过长"}};
        rules(reg, NEW, rules);
        // This matches against the joined route list, so any PublicApi route counts, not just
        // register.
        assertFalse(server.calls.toString().contains("PublicApi"));
        submit(reg, R.id.btn_action, NEW, p, "abcdef", "abcdef");
        waitDone(reg);
        assertEquals("注册成功", toast());
        // The register record the server kept holds just the phone number.
        assertEquals("[{phone=" + p + "}]", server.kept.get("register").toString());
        login(p, "abcdef");

        // The earlier LoginActivity opens the reset flow. Afterwards the old password must fail
        // and the new one must log in.
        click(login, R.id.tv_find_pwd);
        ImportPhoneActivity find = follow(login, ImportPhoneActivity.class);
        submit(find, R.id.btn_action, NEW, "13800000002", "newpass1", "newpass1");
        waitDone(find);
        assertEquals("密码已重置", toast());
        submit(login, R.id.btn_login, LOGIN, "13800000002", "654321");
        waitToast("手机号或密码错误");
        login("13800000002", "newpass1");
    }

    @Test
    public void changePasswordLogsOutAndNewOneLogsIn() throws Exception {
        ChangPwdActivity pwd = mine(login(), R.id.ll_pwd, ChangPwdActivity.class);
        // Eye icons in PWD order: iv_1 for old, iv_3 for new and iv_2 for repeat. Each click flips
        // its field between visible and hidden password input.
        int[] eyes = {R.id.iv_1, R.id.iv_3, R.id.iv_2};
        for (int i = 0; i < 3; i++) {
            TextView field = (TextView) pwd.findViewById(PWD[i]);
            click(pwd, eyes[i]);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, field.getInputType());
            click(pwd, eyes[i]);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, field.getInputType());
        }
        submit(pwd, R.id.btn_action, PWD, "123456", "abc1234", "abc1234");
        waitDone(pwd);
        assertEquals("修改成功", toast());
        // A password change logs the user out: the token becomes empty rather than removed, and
        // islogin is cleared.
        assertEquals("", pref("token"));
        assertFalse(loggedIn());
        follow(pwd, LoginActivity.class);
        login("13800000001", "abc1234");
    }

    @Test
    public void changePasswordRulesSendNothingAndWrongOldIsRefused() throws Exception {
        ChangPwdActivity pwd = mine(login(), R.id.ll_pwd, ChangPwdActivity.class);
        String o = "123456";
        String[][] rules = {{"", "abc1234", "abc1234", "原密码不能为空"}, {o, "", "abc1234", "新密码不能为空"},
                {o, "abc1234", "abc1235", "两次输入密码不一致"}, {o, "abc", "abc", "密码长度最短为6位"}, {o, L, L, "密码长度过长"}};
        rules(pwd, PWD, rules);
        // calls holds route strings, so this checks that the exact change-password route was never
        // hit.
        assertFalse(server.calls.contains("UserApi/changePwd"));
        submit(pwd, R.id.btn_action, PWD, "000000", "abc1234", "abc1234");
        waitToast("原密码错误");
        // A wrong old password keeps the user logged in and opens no screen.
        assertNull(shadowOf(pwd).getNextStartedActivity());
        assertTrue(loggedIn());
    }

    private void failed(Activity a, int[] ids, String... values) throws Exception {
        // Clearing old toasts first keeps an earlier 请求失败 from satisfying the wait.
        ShadowToast.reset();
        submit(a, R.id.btn_action, ids, values);
        waitToast("请求失败");
        assertFalse(a.isFinishing());
    }

    @Test
    public void anErrorPageForPasswordFeedbackOrRegisterIsToldAsAFailure() throws Exception {
        // All three screens open while the real server still answers, because login needs it. Only
        // then are requests pointed at the error page.
        MainActivity main = login();
        ChangPwdActivity pwd = mine(main, R.id.ll_pwd, ChangPwdActivity.class);
        FeedbackActivity feedback = mine(main, R.id.ll_opinion, FeedbackActivity.class);
        ImportPhoneActivity reg = start(ImportPhoneActivity.class, new Intent().putExtra("type", "registe"));
        // The error page replies 200 with HTML, so each screen must treat a body that is not JSON
        // as a failed request and stay open.
        errorPage();
        failed(pwd, PWD, "123456", "abc1234", "abc1234");
        failed(feedback, new int[]{R.id.edit_content}, "视频卡顿");
        failed(reg, NEW, "13900000009", "abcdef", "abcdef");
    }

    @Test
    public void registeringLeftBeforeTheAnswerLeavesTheGoneScreenAlone() throws Exception {
        final ActivityController<ImportPhoneActivity> reg = Robolectric.buildActivity(ImportPhoneActivity.class,
                new Intent().putExtra("type", "registe")).setup();
        // The submit and the destroy run while the server is held, so the register answer arrives
        // only after the screen is gone.
        ImportPhoneActivity gone = leftBeforeAnswer(reg, new Runnable() {
            public void run() {
                submit(reg.get(), R.id.btn_action, NEW, "13900000009", "abcdef", "abcdef");
            }
        }, "PublicApi/register");
        // The late answer must not finish the destroyed screen.
        assertFalse(gone.isFinishing());
    }

    @Test
    public void feedbackIsKeptAndServiceDials() throws Exception {
        MainActivity main = login();
        FeedbackActivity feedback = mine(main, R.id.ll_opinion, FeedbackActivity.class);
        // Whitespace-only content is refused on the screen, so blank text counts as empty.
        submit(feedback, R.id.btn_action, new int[]{R.id.edit_content}, "  ");
        assertEquals("请输入反馈内容", toast());
        settle();
        assertFalse(server.calls.contains("UserApi/feedback"));
        submit(feedback, R.id.btn_action, new int[]{R.id.edit_content}, "视频卡顿");
        waitDone(feedback);
        // The kept feedback pairs the text with the logged-in user's phone.
        assertEquals("{content=视频卡顿, phone=13800000001}", server.kept.get("feedback").get(0).toString());

        ServiceActivity service = mine(main, R.id.ll_service, ServiceActivity.class);
        click(service, R.id.ll_call);
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries exactly the number the service screen shows.
        assertEquals("tel:" + textOf(service, R.id.tv_phone), dial.getDataString());
    }

    @Test
    public void logoutAsksThenClearsOrKeeps() throws Exception {
        MainActivity main = login();
        click(main, R.id.rb_mine);
        settle();
        click(main, R.id.btn_unlogin);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出吗?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Cancelling keeps the session and starts no screen.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(loggedIn());
        assertNull(shadowOf(main).getNextStartedActivity());

        click(main, R.id.btn_unlogin);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(loggedIn());
        assertEquals("", pref("token"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Exact equality also proves no other flags are set. These two clear the task behind the
        // login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}
