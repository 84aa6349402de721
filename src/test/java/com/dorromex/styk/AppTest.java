package com.dorromex.styk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorromex.styk.base.BasePresenter;
import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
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
    private HttpServer errorPage;

    /**
     * A fresh server for each test, so data changed by one test does not reach the next.
     */
    @Before
    public void startServer() {
        server = StykServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        // Set only in tests that called errorPage().
        if (errorPage != null) {
            errorPage.stop(0);
        }
    }

    /** Idles the main looper until the condition holds; fails after 10 s. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // One check always follows the last sleep before failing, even past the deadline.
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            // Answers are delivered on the main looper, which Robolectric runs only when idled.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            // Leaves time for network threads between passes.
            Thread.sleep(10);
        }
    }

    /** Lets pending answers arrive: idles the main looper for a short while. */
    protected void settle() throws Exception {
        // About 300 ms in all: 30 passes of 10 ms.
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
        // Starting from the captured intent carries its extras over.
        return start(screen, intent);
    }

    /** Logs in through the login screen; answers the main screen it opens. */
    protected MainActivity login(String phone, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class, null);
        text(login, R.id.edit_account, phone);
        text(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        // A successful login shows as the login screen finishing.
        waitFinish(login);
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

    protected String textOf(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected boolean checked(Activity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    protected boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The server's data, changeable by the test. */
    protected JsonObject seed() throws Exception {
        // seed is a private field reached by reflection. The object returned is the server's own,
        // so changes show in later answers.
        Field seed = StykServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        return (JsonObject) seed.get(server);
    }

    protected void waitFinish(final Activity screen) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    protected void waitToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(toast());
            }
        });
    }

    protected void waitText(final TextView view, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view.getText().toString().equals(text);
            }
        });
    }

    protected void waitText(Activity screen, int id, String text) throws Exception {
        waitText((TextView) screen.findViewById(id), text);
    }

    protected void waitFilled(final Activity screen, final int id) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !textOf(screen, id).isEmpty();
            }
        });
    }

    /** Waits until the view holds n children. */
    protected void count(final ViewGroup view, final int n) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return view.getChildCount() == n;
            }
        });
    }

    /** Clicks item pos of the AdapterView once it has count items; answers the item's text if it is a TextView. */
    protected String item(Activity screen, int id, int pos, final int count) throws Exception {
        final AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= count;
            }
        });
        // A fresh view is built for the item rather than taken from the screen, and is clicked
        // with its position as id.
        View v = list.getAdapter().getView(pos, null, list);
        list.performItemClick(v, pos, pos);
        return v instanceof TextView ? ((TextView) v).getText().toString() : null;
    }

    /** Clicks item pos of the home screen's nav grid; answers the screen it opens. */
    protected <T extends Activity> T nav(MainActivity main, int pos, Class<T> screen) throws Exception {
        // The nav grid is expected to hold at least 8 items.
        item(main, R.id.mGridview, pos, 8);
        return follow(main, screen);
    }

    /** Opens the mine tab, clicks its row id; answers the screen it opens. */
    protected <T extends Activity> T mine(MainActivity main, int id, Class<T> screen) throws Exception {
        click(main, R.id.rb_mine);
        settle();
        click(main, id);
        return follow(main, screen);
    }

    /** Points requests at a closed port; answers the server's address, to be set back. */
    protected String unreachable() {
        // Port 1 on loopback is expected to refuse connections.
        String at = System.getProperty("styk.server");
        System.setProperty("styk.server", "http://127.0.0.1:1/app");
        return at;
    }

    /** Lets go of the screen's view, as the presenter does once the screen is gone, then lets answers arrive. */
    protected void detach(Activity screen) throws Exception {
        // getDeclaredField looks only at the screen's own class, so mPresenter must be declared
        // there, not inherited.
        Field presenter = screen.getClass().getDeclaredField("mPresenter");
        presenter.setAccessible(true);
        ((BasePresenter<?>) presenter.get(screen)).detachView();
        settle();
    }

    /** Points requests at a server that answers each with an error page, not JSON; answers the server's address, to be set back. */
    protected String errorPage() throws IOException {
        // Port 0 lets the system pick a free port. This server is stopped in stopServer.
        errorPage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errorPage.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes("UTF-8");
                // Status 200, so the body is what fails, not the status.
                ex.sendResponseHeaders(200, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            }
        });
        errorPage.start();
        String at = System.getProperty("styk.server");
        System.setProperty("styk.server", "http://127.0.0.1:" + errorPage.getAddress().getPort() + "/app");
        return at;
    }

    /** Opens the screen and leaves it while the server holds its answer to route, then lets the answer arrive. */
    protected <T extends Activity> T leftBeforeAnswer(Class<T> screen, Intent intent, String route) throws Exception {
        final ActivityController<T> opened = Robolectric.buildActivity(screen, intent);
        return leftBeforeAnswer(opened, new Runnable() {
            public void run() {
                opened.setup();
            }
        }, route);
    }

    /** Asks, then leaves the opened screen while the server holds its answer to route; then lets the answer arrive. */
    protected <T extends Activity> T leftBeforeAnswer(ActivityController<T> opened, Runnable ask, final String route) throws Exception {
        // Asking and destroying both happen under the server's lock, so the screen is gone before
        // the held answer goes out.
        synchronized (server) {
            ask.run();
            opened.pause().stop().destroy();
        }
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.calls.contains(route);
            }
        });
        // Lets the held answer reach the destroyed screen.
        settle();
        return opened.get();
    }

    /** Asks for the next page with the server out of reach, then again with it back. */
    protected void loadMoreFailingOnce(PullLoadMoreRecyclerView.PullLoadMoreListener screen) throws Exception {
        String at = unreachable();
        screen.onLoadMore();
        // The failure must arrive before the address is set back.
        settle();
        System.setProperty("styk.server", at);
        screen.onLoadMore();
    }

    /** Waits until the screen's list holds n items. */
    protected void items(Activity screen, final int n) throws Exception {
        final RecyclerView rv = list(screen);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getAdapter().getItemCount() == n;
            }
        });
    }

    /** The RecyclerView inside the screen's PullLoadMoreRecyclerView. */
    protected RecyclerView list(Activity screen) {
        return list(screen.findViewById(R.id.pullLoadMoreRecyclerView));
    }

    private RecyclerView list(View v) {
        // Depth-first search. The first RecyclerView found wins, and the answer is null when there
        // is none.
        RecyclerView found = v instanceof RecyclerView ? (RecyclerView) v : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = list(((ViewGroup) v).getChildAt(i));
        }
        return found;
    }
}
