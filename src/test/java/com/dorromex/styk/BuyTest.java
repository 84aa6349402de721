/*
 * Robolectric tests of buying a course. They open the package screen for a category, pick one of
 * up to three packages and submit an order. They also turn a WeChat Pay response into the success
 * screen or a toast. The tests drive screens through helpers from AppTest and check two things:
 * the text shown on screen and the request maps that `server.kept` holds under each call name.
 * Helpers such as waitCall and order poll until a named call appears in `server.calls` and no
 * dialog is showing, so assertions run only after the screen has handled the answer.
 */
package com.dorromex.styk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.dorromex.styk.ui.home.course.CourseActivity;
import com.dorromex.styk.ui.home.entity.EntityListActivity;
import com.dorromex.styk.ui.home.treatcourses.buy.BuyCoursesActivity;
import com.dorromex.styk.ui.home.treatcourses.buy.PaySucceedActivity;
import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.dorromex.styk.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyTest extends AppTest {

    /**
     * True when no dialog has been shown yet or the latest one is no longer showing, so waits also
     * require that the most recent dialog is gone.
     */
    private static boolean idle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing();
    }

    /**
     * A call already listed by an earlier request satisfies this at once, so it proves only that
     * some matching call exists, together with idle().
     */
    private void waitCall(final String call) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.calls.contains(call) && idle();
            }
        });
    }

    /**
     * Returns only after the price request is listed and no dialog shows, so callers can read
     * package names and prices straight away.
     */
    private BuyCoursesActivity buy(String category) throws Exception {
        BuyCoursesActivity buy = start(BuyCoursesActivity.class, new Intent().putExtra("category_id", category));
        waitCall("UserApi/getCourseGroupPrice");
        return buy;
    }

    @Test
    public void packagesAnsweredOrFailedAfterTheScreenLetGoOfItsViewOrNeverLoadedAreHarmless() throws Exception {
        Intent intent = new Intent().putExtra("category_id", "1");
        // The screen is only created, never resumed, and is detached at once, so the price answer
        // arrives after it let go of its view; passing means nothing threw.
        detach(Robolectric.buildActivity(BuyCoursesActivity.class, intent).create().get());
        assertTrue(server.calls.contains("UserApi/getCourseGroupPrice"));
        // The same detach is repeated with requests failing. A started screen whose packages never
        // loaded then has its package rows clicked.
        unreachable();
        detach(Robolectric.buildActivity(BuyCoursesActivity.class, intent).create().get());
        BuyCoursesActivity failed = start(BuyCoursesActivity.class, intent);
        settle();
        click(failed, R.id.ll_one);
        click(failed, R.id.ll_three);
    }

    @Test
    public void anErrorPageForPackagesOrderOrPaymentIsToldAsAFailure() throws Exception {
        login();
        // From here every answer is an error page, so the price request, the payment step after
        // `buyCoursesSucceed` and the order button each end in a failure toast.
        errorPage();
        BuyCoursesActivity buy = start(BuyCoursesActivity.class, new Intent().putExtra("category_id", "2"));
        waitToast("请求失败");
        buy.buyCoursesSucceed("SN1");
        waitToast("支付失败");
        click(buy, R.id.btn_go);
        waitToast("请求失败");
    }

    /**
     * The size n is taken before the click, and the wait needs a payOrder at index n or later.
     * With 5 calls recorded beforehand, the new payOrder lands at index 5 or beyond, so an earlier
     * order's payOrder cannot end the wait.
     */
    private String order(BuyCoursesActivity buy, int pack) throws Exception {
        final int n = server.calls.size();
        click(buy, pack);
        click(buy, R.id.btn_go);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.calls.lastIndexOf("UserApi/payOrder") >= n && idle();
            }
        });
        // The newest kept buyCourse map is removed rather than read, so each later order() call
        // reads its own request at the end of the list.
        Map<String, Object> o = server.kept.get("buyCourse").remove(server.kept.get("buyCourse").size() - 1);
        // Gives price, video category and order type as one string, e.g. "¥2580 2,1 1".
        return textOf(buy, R.id.tv_price) + " " + o.get("video_category_id") + " " + o.get("order_type");
    }

    /**
     * One flag per package checkbox, e.g. "true false false" when the first package is chosen.
     */
    private String checked(Activity buy) {
        return checked(buy, R.id.cb_one) + " " + checked(buy, R.id.cb_two) + " " + checked(buy, R.id.cb_three);
    }

    private View row(Activity screen, int pos) {
        RecyclerView.ViewHolder row = list(screen).findViewHolderForAdapterPosition(pos);
        // Null until the list has bound a holder at pos, which lets callers poll until the row
        // exists.
        return row == null ? null : row.itemView;
    }

    /**
     * Builds a PayResp with the given errCode and packs it into a Bundle addressed to this
     * package's WXPayEntryActivity. It is sent through the SDK's MMessageActV2, and the Intent the
     * SDK started is then used to launch the entry screen as a real payment answer would.
     */
    private Activity payAnswer(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.dorromex.styk";
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + WXPayEntryActivity.APP_ID;
        args.bundle = bundle;
        // Stops the test here if the SDK does not send, rather than later on a missing Intent.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return start(WXPayEntryActivity.class, intent);
    }

    @Test
    public void buysFromCourseScreenAndStaysUnpaid() throws Exception {
        CourseActivity course = nav(startMain(), 2, CourseActivity.class);
        // Without a login, buying from the course screen leads to the login screen first.
        click(course, R.id.btn_go);
        follow(course, LoginActivity.class);

        MainActivity main = login("13800000002", "654321");
        course = nav(main, 2, CourseActivity.class);
        waitCall("IndexApi/getSecondCategory");
        click(course, R.id.btn_go);
        BuyCoursesActivity buy = follow(course, BuyCoursesActivity.class);
        waitCall("UserApi/getCourseGroupPrice");
        assertEquals("乡村全科(单套)", textOf(buy, R.id.tv_one));
        assertEquals("¥980", textOf(buy, R.id.tv_price));
        // The first package is chosen by default, so its price is shown without any click.
        assertEquals("true false false", checked(buy));
        text(buy, R.id.et_name, "王五");
        text(buy, R.id.et_mail, "w@x.cn");
        text(buy, R.id.et_phree, "13900000000");
        text(buy, R.id.et_address, "北京");
        click(buy, R.id.btn_go);
        waitCall("UserApi/payOrder");
        Map<String, Object> o = server.kept.get("buyCourse").get(0);
        // order_sn is dropped so the remaining fields can be compared as one fixed string.
        o.remove("order_sn");
        assertEquals("{video_category_id=3, order_type=1, category_id=3, username=王五, email=w@x.cn, phone=13900000000, "
                + "address=北京, user=13800000002}", o.toString());

        // With this course ordered but unpaid, the exercise category in row 2 still answers
        // "未购买相关课程" and opens nothing.
        final EntityListActivity exams = nav(main, 5, EntityListActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return row(exams, 2) != null;
            }
        });
        row(exams, 2).performClick();
        assertEquals("未购买相关课程", toast());
        assertNull(shadowOf(exams).getNextStartedActivity());
    }

    @Test
    public void packagesSetPriceOrderTypeAndDescription() throws Exception {
        login();
        BuyCoursesActivity buy = buy("2");
        assertEquals("助理医师+执业医师(组合套餐)", textOf(buy, R.id.tv_two));
        assertEquals("助理医师+执业医师(笔试面试一体)", textOf(buy, R.id.tv_three));
        // Each order checks one package: two gives ¥2580, categories "2,1", type 1; three gives
        // ¥2280, "2,1", type 2; one gives ¥1580, "2", type 1. The checked boxes follow the last
        // click.
        assertEquals("¥2580 2,1 1", order(buy, R.id.ll_two));
        assertEquals("false true false", checked(buy));
        assertEquals("¥2280 2,1 2", order(buy, R.id.ll_three));
        assertEquals("false false true", checked(buy));
        assertEquals("¥1580 2 1", order(buy, R.id.ll_one));

        int[] states = {R.id.tv_state_0, R.id.tv_state_1, R.id.tv_state_2};
        String[] texts = {"助理医师笔试全部课程，一年有效", "助理医师与执业医师课程，一年有效", "笔试面试一体，一年有效"};
        for (int i = 0; i < 3; i++) {
            click(buy, states[i]);
            PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(pop.isShowing());
            assertEquals(texts[i], textOf(pop.getContentView(), R.id.tv_context));
            // Dismissed so each pass starts with no popup open and the latest popup is the one
            // just clicked.
            pop.dismiss();
        }
    }

    @Test
    public void categoriesOneAndFourHidePackages() throws Exception {
        login();
        BuyCoursesActivity buy = buy("1");
        assertFalse(shown(buy, R.id.ll_two));
        assertTrue(shown(buy, R.id.ll_three));
        assertEquals("执业医师(特价)", textOf(buy, R.id.tv_three));
        assertEquals("¥1680 1,1 2", order(buy, R.id.ll_three));
        // server.calls already holds the price call from category 1, so this buy returns once no
        // dialog is showing.
        buy = buy("4");
        assertFalse(shown(buy, R.id.ll_two));
        assertFalse(shown(buy, R.id.ll_three));
        assertEquals("¥680", textOf(buy, R.id.tv_price));
    }

    @Test
    public void payAnswerOpensSuccessOnlyWhenPaid() throws Exception {
        // errCode 0 means paid: the entry screen finishes and opens the success screen, whose OK
        // button starts MainActivity in a new, cleared task.
        Activity wx = payAnswer(0);
        assertTrue(wx.isFinishing());
        PaySucceedActivity pay = follow(wx, PaySucceedActivity.class);
        click(pay, R.id.tv_ok);
        Intent home = shadowOf(pay).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());

        // Codes -1 and -2 give the failure and cancel toasts and open no screen.
        wx = payAnswer(-1);
        assertTrue(wx.isFinishing());
        assertEquals("支付失败", toast());
        assertNull(shadowOf(wx).getNextStartedActivity());
        wx = payAnswer(-2);
        assertEquals("支付取消", toast());
        assertNull(shadowOf(wx).getNextStartedActivity());
    }
}
