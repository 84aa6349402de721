/*
 * Robolectric tests of the found tab's school list, together with the city picker and school
 * detail it leads to, with Geocoder shadowed so that any lookup yields a Beijing locality. open,
 * pickListed and hot drive the picker; back then hands its result to MainActivity and waits
 * through rows until the list has the expected count. The intent the picker was started with is
 * kept in request between those calls. The tests cover picking a city by hot cell, by index letter
 * or by location, paging and refresh, dialing and map choices, and what shows when a city, number,
 * request or lookup fails.
 */
package com.dorromex.styk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dorromex.styk.ui.found.FoundFragment;
import com.dorromex.styk.ui.found.schoolinfo.SchoolInfoActivity;
import com.dorromex.styk.ui.home.localize.LocalizeActivity;
import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.util.PreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Applies the Geocoder shadow below to every test in this class, so the location stub's city
 * lookup returns the same locality.
 */
@Config(shadows = SchoolTest.LocatedInBeijing.class)
public class SchoolTest extends AppTest {

    @Implements(Geocoder.class)
    public static class LocatedInBeijing {
        /**
         * When set, this latch holds each lookup until it is counted down, so a test can leave a
         * screen before the city arrives. It is volatile because the test thread sets it while the
         * lookup runs on another thread.
         */
        static volatile CountDownLatch fix;

        /**
         * Ignores the coordinates and max and returns one address whose locality is 北京市.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws InterruptedException {
            if (fix != null) {
                fix.await();
            }
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            return Collections.singletonList(address);
        }
    }

    /**
     * The picker intent recorded by open and given back with the picker's result by back; each
     * open overwrites it.
     */
    private Intent request;

    /**
     * Sets a network last-known location so the location stub finds one without GPS. The values
     * only need to form a valid location, because the shadowed Geocoder ignores them.
     */
    private void locate() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /**
     * Returns the first FoundFragment in MainActivity's fragment manager, or null if none has been
     * added.
     */
    private FoundFragment found(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FoundFragment) {
                return (FoundFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Home is clicked first so that every call enters the found tab anew. The test then starts the
     * recorded picker intent itself, and the hot grid must hold 4 cities.
     */
    private LocalizeActivity open(MainActivity main) throws Exception {
        click(main, R.id.rb_home);
        click(main, R.id.rb_found);
        request = shadowOf(main).getNextStartedActivity();
        LocalizeActivity loc = start(LocalizeActivity.class, request);
        count((ViewGroup) loc.findViewById(R.id.mGridView), 4);
        return loc;
    }

    private RecyclerView back(MainActivity main, LocalizeActivity loc, final int rows) throws Exception {
        // The picker must have finished itself. Its result code and intent are then handed to
        // MainActivity as the answer to request.
        assertTrue(loc.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(loc).getResultCode(), shadowOf(loc).getResultIntent());
        return rows(list(main), rows);
    }

    private RecyclerView rows(final RecyclerView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the expected count and, unless the list is empty, for layout to
                // finish, so that row can find view holders for the counted positions.
                return list.getAdapter().getItemCount() == rows && (rows == 0 || !list.isLayoutRequested());
            }
        });
        return list;
    }

    private View row(RecyclerView list, int position) {
        // Throws NullPointerException if position has no laid-out view holder, so call it only
        // after rows has waited.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private void pickListed(LocalizeActivity loc, String letter) throws Exception {
        View bar = loc.findViewById(R.id.s1);
        // The side bar is treated as 27 equal slots, # followed by A to Z, and y is the middle of
        // the letter's slot. For S, at index 19, y = 19.5 × height / 27; a letter missing from the
        // string gives index -1 and a y above the bar.
        float y = ("#ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter) + 0.5f) * bar.getHeight() / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        // After the jump the list must be laid out, and its top row must show the letter as a
        // visible section header before that row is clicked at the first visible position.
        final AdapterView list = (AdapterView) loc.findViewById(R.id.l1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !list.isLayoutRequested();
            }
        });
        View top = list.getChildAt(0);
        assertEquals(letter, textOf(top, R.id.t1));
        assertTrue(top.findViewById(R.id.t1).getVisibility() == View.VISIBLE);
        list.performItemClick(top, list.getFirstVisiblePosition(), 0);
    }

    private RecyclerView hot(MainActivity main, int position, int rows) throws Exception {
        LocalizeActivity loc = open(main);
        AdapterView grid = (AdapterView) loc.findViewById(R.id.mGridView);
        // Clicks the hot cell at position, then returns the school list once it holds rows
        // entries.
        grid.performItemClick(grid.getChildAt(position), position, 0);
        return back(main, loc, rows);
    }

    @Test
    public void picksCityHotListedOrLocatedAndListsItsSchools() throws Exception {
        locate();
        MainActivity main = startMain();
        LocalizeActivity loc = open(main);
        ViewGroup grid = (ViewGroup) loc.findViewById(R.id.mGridView);
        // Cell 3 of the hot grid is 杭州.
        assertEquals("杭州", textOf(grid.getChildAt(3), R.id.tv_name));
        // The located city appears once the stub's background lookup has gone through the shadowed
        // Geocoder.
        waitFilled(loc, R.id.tv_gprs);
        assertEquals("北京市", textOf(loc, R.id.tv_gprs));
        // Picking S yields two schools.
        pickListed(loc, "S");
        RecyclerView list = back(main, loc, 2);
        assertEquals("上海医考学校徐汇校区", textOf(row(list, 0), R.id.tv_name));

        LocalizeActivity located = open(main);
        click(located, R.id.tv_gprs);
        // The located city gives a first page of 10, and scrolling to row 9 loads one more (11).
        // Refresh goes back to 10, and scrolling to the end again reaches 11, so paging restarts
        // after a refresh.
        list = back(main, located, 10);
        list.scrollToPosition(9);
        rows(list, 11);
        found(main).onRefresh();
        rows(list, 10);
        list.scrollToPosition(0);
        settle();
        list.scrollToPosition(9);
        rows(list, 11);
        // Hot cell 2 gives one school, whose name and address are checked.
        list = hot(main, 2, 1);
        assertEquals("广州医考学校", textOf(row(list, 0), R.id.tv_name));
        assertEquals("广州市越秀区中山二路1号", textOf(row(list, 0), R.id.tv_address));
    }

    @Test
    public void callsSchoolAndOpensItsDetailWithDialAndMaps() throws Exception {
        MainActivity main = startMain();
        // Hot cell 0 gives 10 schools, and the phone of row 0 opens the dialer with its number.
        RecyclerView list = hot(main, 0, 10);
        row(list, 0).findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65000001", dial.getDataString());
        row(list, 0).performClick();
        SchoolInfoActivity info = follow(main, SchoolInfoActivity.class);
        waitFilled(info, R.id.tv_school_name);
        assertEquals("北京协和培训学校", textOf(info, R.id.tv_school_name));
        assertEquals("北京市东城区帅府园1号", textOf(info, R.id.tv_school_address));
        click(info, R.id.tv_school_phoen);
        assertEquals("tel:010-65000001", shadowOf(info).getNextStartedActivity().getDataString());
        // With neither map app installed, choice 0 and choice 1 of the map dialog each give their
        // own not-installed toast; item 1 is checked to be 高德地图 in both rounds.
        String[] missing = {"您尚未安装百度地图", "您尚未安装高德地图"};
        for (int i = 0; i < 2; i++) {
            click(info, R.id.tv_school_address);
            AlertDialog maps = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("高德地图", maps.getListView().getAdapter().getItem(1));
            maps.getListView().performItemClick(null, i, i);
            assertEquals(missing[i], toast());
        }
    }

    @Test
    public void unknownCityEmptyNumberAndCityWithoutSchools() throws Exception {
        MainActivity main = startMain();
        LocalizeActivity loc = open(main);
        // locate is not called here, so there is no last known location for the picker to turn
        // into a city, and none may have been stored.
        settle();
        assertNull(PreferencesUtils.getString(loc, "city"));
        // N gives a city with no schools: an empty list, the not-open toast and the no-data
        // layout.
        pickListed(loc, "N");
        back(main, loc, 0);
        waitToast("暂未开通该城市");
        assertTrue(shown(main, R.id.layout_no_datas));
        // A hot city with 10 schools hides the no-data layout again. Row 2 has no phone number, so
        // clicking it only shows a toast and starts nothing.
        RecyclerView list = hot(main, 0, 10);
        assertTrue(!shown(main, R.id.layout_no_datas));
        row(list, 2).findViewById(R.id.tv_phone).performClick();
        assertEquals("号码为空", toast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // Hot cell 3 lists no schools, which brings back the no-data layout.
        hot(main, 3, 0);
        assertTrue(shown(main, R.id.layout_no_datas));
    }

    @Test
    public void leavingBeforeTheLocationFixKeepsNoCity() throws Exception {
        // The latch holds the Geocoder lookup while the picker is paused, stopped and destroyed.
        // Only after that is the lookup released, and the late answer must not store a city.
        locate();
        LocatedInBeijing.fix = new CountDownLatch(1);
        ActivityController<LocalizeActivity> loc = Robolectric.buildActivity(LocalizeActivity.class).setup();
        loc.pause().stop().destroy();
        LocatedInBeijing.fix.countDown();
        settle();
        assertNull(PreferencesUtils.getString(loc.get(), "city"));
    }

    @Test
    public void citySchoolsOnAnErrorPageShowNoDataAndLeftBeforeTheAnswerAreNotAskedFor() throws Exception {
        final ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
        // The city id is asked for through leftBeforeAnswer on the getCityCode path, and
        // afterwards no school request may have been made.
        leftBeforeAnswer(left, new Runnable() {
            public void run() {
                found(left.get()).getCityId("北京");
            }
        }, "IndexApi/getCityCode");
        assertFalse(server.calls.contains("SchoolApi/index"));

        final MainActivity main = startMain();
        // With errorPage in place, the same lookup on a live activity must end with the no-data
        // layout.
        errorPage();
        found(main).getCityId("北京");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(main, R.id.layout_no_datas);
            }
        });
    }

    @Test
    public void aSchoolThatFailedToLoadSaysSoAndItsAddressOpensNoMap() throws Exception {
        // Both map apps are installed so the address dialog gets past its installed check; since
        // the school never loaded, neither choice may start an activity.
        for (String app : new String[]{"com.baidu.BaiduMap", "com.autonavi.minimap"}) {
            PackageInfo map = new PackageInfo();
            map.packageName = app;
            map.applicationInfo = new ApplicationInfo();
            map.applicationInfo.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        }
        unreachable();
        SchoolInfoActivity info = start(SchoolInfoActivity.class, new Intent().putExtra("school_id", "1"));
        waitToast("请求失败");
        for (int i = 0; i < 2; i++) {
            click(info, R.id.tv_school_address);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, i, i);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Clearing the toasts means the second wait needs a new failure toast, from the error-page
        // load rather than the unreachable one.
        ShadowToast.reset();
        errorPage();
        start(SchoolInfoActivity.class, new Intent().putExtra("school_id", "1"));
        waitToast("请求失败");
    }
}
