/*
 * Robolectric tests of MainActivity's bottom tabs: each tab click must leave exactly one visible
 * fragment of the matching type, and this must also hold after the activity is recreated. The
 * found tab's city picker is answered by hand with a result, after which the school and city-code
 * requests are expected in server.calls.
 */
package com.dorromex.styk;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.dorromex.styk.ui.found.FoundFragment;
import com.dorromex.styk.ui.home.HomeFragment;
import com.dorromex.styk.ui.home.localize.LocalizeActivity;
import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.ui.mine.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Returns the one visible fragment, or null if there is none. A second visible fragment fails
     * the assert, which is how duplicate fragments after recreation would show up.
     */
    private Fragment visible(MainActivity main) {
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void recreatedItKeepsOneFragmentPerTab() throws Exception {
        // setup brings the activity to resumed, and recreate rebuilds it as after a configuration
        // change, with the fragment manager restoring its saved fragments.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.recreate().get();
        assertTrue(visible(main) instanceof HomeFragment);
        click(main, R.id.rb_mine);
        settle();
        assertTrue(visible(main) instanceof MineFragment);
    }

    @Test
    public void opensOnHomeAndEachTabShowsItsFragment() throws Exception {
        final MainActivity main = startMain();
        assertTrue(visible(main) instanceof HomeFragment);
        // Waiting for the index request lets the home load start before tabs are switched.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.calls.contains("IndexApi/index");
            }
        });
        click(main, R.id.rb_mine);
        settle();
        assertTrue(visible(main) instanceof MineFragment);
        click(main, R.id.rb_found);
        settle();
        assertTrue(visible(main) instanceof FoundFragment);

        // Entering the found tab starts the city picker for a result; the test answers it itself
        // with code 40 and a city extra.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LocalizeActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(main).receiveResult(pick, 40, new Intent().putExtra("city", "北京"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.calls.contains("SchoolApi/index");
            }
        });
        // getCityCode is checked only after the school request is seen, by which time it must
        // already have been made.
        assertTrue(server.calls.contains("IndexApi/getCityCode"));
        click(main, R.id.rb_home);
        settle();
        assertTrue(visible(main) instanceof HomeFragment);
    }
}
