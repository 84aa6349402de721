package com.dorromex.styk;

import android.os.Looper;
import android.widget.GridView;

import com.dorromex.styk.ui.home.classes.EnrolActivity;
import com.dorromex.styk.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import styk.server.StykServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class EnrolTest extends AppTest {

    private EnrolActivity open() throws Exception {
        MainActivity main = startMain();
        final GridView grid = (GridView) main.findViewById(R.id.mGridview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter() != null;
            }
        });
        grid.performItemClick(grid.getAdapter().getView(4, null, grid), 4, 4);
        final EnrolActivity screen = follow(main, EnrolActivity.class);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                tap(screen, R.id.tv_class);
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return screen;
    }

    private void tap(EnrolActivity screen, int id) {
        click(screen, id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pick(int... items) {
        for (int item : items) {
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        }
    }

    private void fill(EnrolActivity screen) {
        pick(1);
        text(screen, R.id.et_name, "王五");
        tap(screen, R.id.tv_address);
        pick(0, 0, 1);
        tap(screen, R.id.tv_majors);
        pick(2);
        text(screen, R.id.et_phone, "13900000000");
    }

    @Test
    public void signsUpWithTheChosenClassAndCloses() throws Exception {
        final EnrolActivity screen = open();
        fill(screen);
        tap(screen, R.id.tv_age);
        pick(1);
        assertEquals("助理医师冲刺班", textOf(screen, R.id.tv_class));
        assertEquals("女", textOf(screen, R.id.tv_age));
        assertEquals("山东省-临沂市-罗庄区", textOf(screen, R.id.tv_address));
        assertEquals("口腔", textOf(screen, R.id.tv_majors));
        tap(screen, R.id.btn_go);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("报名成功", toast());
        assertEquals("[{grade_id=2, name=王五, sex=女, phone=13900000000, address=山东省-临沂市-罗庄区, major=口腔}]",
                server.kept.get("signUp").toString());
    }

    @Test
    public void eachMissingChoiceOrFieldToastsAndSendsNothing() throws Exception {
        EnrolActivity screen = open();
        tap(screen, R.id.btn_go);
        assertEquals("请选择班次", toast());
        pick(0);
        tap(screen, R.id.btn_go);
        assertEquals("请输入姓名", toast());
        text(screen, R.id.et_name, "王五");
        tap(screen, R.id.btn_go);
        assertEquals("请选择地址", toast());
        tap(screen, R.id.tv_address);
        pick(0, 0, 0);
        tap(screen, R.id.btn_go);
        assertEquals("请选择专业", toast());
        tap(screen, R.id.tv_majors);
        pick(0);
        tap(screen, R.id.btn_go);
        assertEquals("请输入联系方式", toast());
        settle();
        assertFalse(server.calls.contains("IndexApi/signUp"));
    }

    @Test
    public void aRefusalToastsItsInfoAndStaysOpen() throws Exception {
        final EnrolActivity screen = open();
        fill(screen);
        Field seed = StykServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((JsonObject) seed.get(server)).add("grades", new JsonArray());
        tap(screen, R.id.btn_go);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "班级不存在".equals(toast());
            }
        });
        assertFalse(screen.isFinishing());
    }
}
