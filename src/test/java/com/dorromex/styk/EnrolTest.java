/*
 * Tests for the class sign-up form. Choices are made in alert dialogs and names and phone numbers
 * are typed into fields. Submitting sends a signUp request, whose kept map is checked. open taps
 * the class field inside a polled condition until an alert dialog exists, so later picks always
 * have a dialog to click.
 */
package com.dorromex.styk;

import com.dorromex.styk.ui.home.classes.EnrolActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class EnrolTest extends AppTest {

    private EnrolActivity open() throws Exception {
        final EnrolActivity screen = nav(startMain(), 4, EnrolActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The click sits inside the poll so it is repeated until a tap produces a dialog.
                click(screen, R.id.tv_class);
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return screen;
    }

    private void pick(int... items) {
        for (int item : items) {
            // Each index is clicked on whichever alert dialog is latest, so a chain of dialogs is
            // walked by successive indices, as with the three address picks.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
    }

    private void fill(EnrolActivity screen) {
        // Class index 1, address 0-0-1 and major 2 give "助理医师冲刺班", "山东省-临沂市-罗庄区" and "口腔", as the
        // next test asserts.
        pick(1);
        text(screen, R.id.et_name, "王五");
        click(screen, R.id.tv_address);
        pick(0, 0, 1);
        click(screen, R.id.tv_majors);
        pick(2);
        text(screen, R.id.et_phone, "13900000000");
    }

    @Test
    public void signsUpWithTheChosenClassAndCloses() throws Exception {
        EnrolActivity screen = open();
        fill(screen);
        click(screen, R.id.tv_age);
        // Index 1 in the gender dialog gives "女".
        pick(1);
        assertEquals("助理医师冲刺班", textOf(screen, R.id.tv_class));
        assertEquals("女", textOf(screen, R.id.tv_age));
        assertEquals("山东省-临沂市-罗庄区", textOf(screen, R.id.tv_address));
        assertEquals("口腔", textOf(screen, R.id.tv_majors));
        click(screen, R.id.btn_go);
        waitFinish(screen);
        assertEquals("报名成功", toast());
        // Class index 1 is sent as grade_id 2.
        assertEquals("[{grade_id=2, name=王五, sex=女, phone=13900000000, address=山东省-临沂市-罗庄区, major=口腔}]",
                server.kept.get("signUp").toString());
    }

    @Test
    public void aSignUpAnsweredOrFailedAfterTheScreenLetGoOfItsViewIsHarmless() throws Exception {
        EnrolActivity screen = open();
        fill(screen);
        screen.findViewById(R.id.btn_go).performClick();
        detach(screen);
        assertEquals(1, server.kept.get("signUp").size());
        // Cleared so the new open() waits for a fresh dialog rather than finding the old one.
        ShadowAlertDialog.reset();
        screen = open();
        fill(screen);
        unreachable();
        screen.findViewById(R.id.btn_go).performClick();
        detach(screen);
    }

    @Test
    public void eachMissingChoiceOrFieldToastsAndSendsNothing() throws Exception {
        EnrolActivity screen = open();
        click(screen, R.id.btn_go);
        assertEquals("请选择班次", toast());
        pick(0);
        click(screen, R.id.btn_go);
        assertEquals("请输入姓名", toast());
        text(screen, R.id.et_name, "王五");
        click(screen, R.id.btn_go);
        assertEquals("请选择地址", toast());
        click(screen, R.id.tv_address);
        pick(0, 0, 0);
        click(screen, R.id.btn_go);
        assertEquals("请选择专业", toast());
        click(screen, R.id.tv_majors);
        pick(0);
        click(screen, R.id.btn_go);
        assertEquals("请输入联系方式", toast());
        // settle gives any late request the chance to be recorded before the check that no signUp
        // call exists.
        settle();
        assertFalse(server.calls.contains("IndexApi/signUp"));
    }

    @Test
    public void aRefusalOrAnErrorPageToastsAndStaysOpen() throws Exception {
        EnrolActivity screen = open();
        fill(screen);
        // An empty grades list makes the server refuse the chosen class with "班级不存在".
        seed().add("grades", new JsonArray());
        click(screen, R.id.btn_go);
        waitToast("班级不存在");
        errorPage();
        click(screen, R.id.btn_go);
        waitToast("请求失败");
        assertFalse(screen.isFinishing());
    }
}
