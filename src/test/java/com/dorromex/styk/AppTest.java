package com.dorromex.styk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import styk.server.StykServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the server replacement per test, the app's own screens, the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StykServer server;

    @Before
    public void startServer() {
        server = StykServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds; fails after 5 s. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Lets pending answers arrive: idles the main looper for a short while. */
    protected void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected MainActivity startMain() {
        return start(MainActivity.class, null);
    }

    /** The screen the activity started last, now started as the system would. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Logs in through the login screen; answers the main screen it opens. */
    protected MainActivity login(String phone, String password) throws Exception {
        final LoginActivity login = start(LoginActivity.class, null);
        text(login, R.id.edit_account, phone);
        text(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing();
            }
        });
        return follow(login, MainActivity.class);
    }

    protected MainActivity login() throws Exception {
        return login("13800000001", "123456");
    }

    /** Clicks, then idles the main looper: ButterKnife takes clicks again only after that. */
    protected void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void text(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected String textOf(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
