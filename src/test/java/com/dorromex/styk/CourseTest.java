/*
 * Robolectric tests for browsing courses: category lists, course details, the choice between full
 * video and preview, the user's own courses, paging, and failure paths. Playback is simulated with
 * ShadowMediaPlayer. Media info is registered for the expected URL, and the player the screen
 * creates is captured in the player field, so a test can read which data source was chosen. Rows
 * are found by laying the RecyclerView out at a fixed size before asking for view holders.
 */
package com.dorromex.styk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorromex.styk.ui.home.course.CourseActivity;
import com.dorromex.styk.ui.home.treatcourses.TreatCoursesActivity;
import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.ui.mine.course.AllFragment;
import com.dorromex.styk.ui.mine.course.CouresClassActivity;
import com.dorromex.styk.ui.mine.course.MyCouresActivity;
import com.dorromex.styk.ui.mine.course.couresdetails.CouresDetailActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CourseTest extends AppTest {
    /**
     * Addresses of the full video and its preview; media info is registered under these exact
     * strings.
     */
    private static final String VIDEO = "http://course-api.example/video/101.mp4";
    private static final String PREVIEW = "http://course-api.example/preview/101.mp4";
    /**
     * Shadow of the latest MediaPlayer created during play; it stays null until play runs.
     */
    private ShadowMediaPlayer player;

    private String row(Activity a, int pos, int count) throws Exception {
        final RecyclerView rv = list(a);
        // Waits for exactly count items, so the wait can tell one page from the next.
        waitFor(() -> rv.getAdapter().getItemCount() == count);
        // The list is measured and laid out at 1000 by 4000 pixels so holders are bound for the
        // rows in that area; without layout the lookup below finds no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        View v = rv.findViewHolderForAdapterPosition(pos).itemView;
        v.performClick();
        return textOf(v, R.id.tv_name);
    }

    private CouresDetailActivity detail(Activity from) throws Exception {
        CouresDetailActivity d = follow(from, CouresDetailActivity.class);
        // Waits for the title so callers read loaded values rather than the empty layout.
        waitFilled(d, R.id.tv_name);
        return d;
    }

    private void play(CouresDetailActivity d, String url, MediaInfo info) throws Exception {
        // MediaInfo(1000, 0) describes a 1000 ms clip that prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
        // The start control is found by position: child 1 of the player view, then its child 2. A
        // change to the player's layout moves this target.
        ViewGroup controller = (ViewGroup) ((ViewGroup) d.findViewById(R.id.videoplayer)).getChildAt(1);
        controller.getChildAt(2).performClick();
        // Two seconds on the main looper cover preparing and the whole 1000 ms clip, so completion
        // callbacks run here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void categoryListsItsCoursesAndACourseOpensItsDetail() throws Exception {
        MainActivity main = login();
        CourseActivity course = nav(main, 0, CourseActivity.class);
        assertEquals("执业医师", textOf(course, R.id.tv_title));
        // row returns the second of two rows and also clicks it, which is what follow picks up.
        assertEquals("执业医师实践技能", row(course, 1, 2));
        assertTrue(shown(course, R.id.btn_go));
        TreatCoursesActivity courses = follow(course, TreatCoursesActivity.class);
        assertEquals("执业医师-执业医师实践技能", textOf(courses, R.id.tv_title));
        assertEquals("基本操作", row(courses, 1, 3));
        assertEquals("基本操作", textOf(detail(courses), R.id.tv_name));

        // Category index 3 has no courses, so the empty layout shows and the buy button is hidden.
        CourseActivity none = nav(main, 3, CourseActivity.class);
        waitFor(() -> shown(none, R.id.layout_no_datas));
        assertFalse(shown(none, R.id.btn_go));
    }

    @Test
    public void hotVideoNeedsLoginThenShowsTheCourseAndRecordsAFinishedVideo() throws Exception {
        MainActivity guest = startMain();
        // A guest tapping the first of ten hot items is sent to login.
        item(guest, R.id.mGridview_hot, 0, 10);
        follow(guest, LoginActivity.class);

        MainActivity main = login();
        item(main, R.id.mGridview_hot, 0, 10);
        CouresDetailActivity d = detail(main);
        assertEquals("生理学第一讲", textOf(d, R.id.tv_name));
        assertEquals("王老师", textOf(d, R.id.tv_teacher));
        assertEquals("细胞的基本功能", textOf(d, R.id.tv_content).trim());
        // Playback runs to its end within play, after which a watchRecord is kept with the video
        // id and the account's phone.
        play(d, VIDEO, new MediaInfo(1000, 0));
        waitFor(() -> server.kept.containsKey("watchRecord"));
        assertEquals("101", server.kept.get("watchRecord").get(0).get("video_id"));
        assertEquals("13800000001", server.kept.get("watchRecord").get(0).get("phone"));
    }

    @Test
    public void boughtCoursePlaysTheVideoOthersThePreviewOrNothing() throws Exception {
        MainActivity main = login();
        item(main, R.id.mGridview_hot, 0, 10);
        CouresDetailActivity d = detail(main);
        MediaInfo failing = new MediaInfo(1000, 0);
        // An error with what 1 and extra 0 fires 10 ms into playback. This account owns the
        // course, so the full video is used and the error brings no "no preview" toast.
        failing.scheduleErrorAtOffset(10, 1, 0);
        play(d, VIDEO, failing);
        assertEquals(DataSource.toDataSource(VIDEO), player.getDataSource());
        assertFalse(ShadowToast.showedToast("此视频没有预览，请购买"));

        // The second account has not bought this course, so the preview address is played instead.
        main = login("13800000002", "654321");
        item(main, R.id.mGridview_hot, 0, 10);
        d = detail(main);
        play(d, PREVIEW, new MediaInfo(1000, 0));
        assertEquals(DataSource.toDataSource(PREVIEW), player.getDataSource());

        CourseActivity course = nav(main, 2, CourseActivity.class);
        row(course, 0, 1);
        TreatCoursesActivity courses = follow(course, TreatCoursesActivity.class);
        assertEquals("公共卫生服务", row(courses, 2, 3));
        d = detail(courses);
        // A course with neither a bought video nor a preview shows tv_look and hides the player.
        assertTrue(shown(d, R.id.tv_look));
        assertFalse(shown(d, R.id.videoplayer));
    }

    @Test
    public void myCoursesListOrderedCategoriesClassesAndCourses() throws Exception {
        MainActivity main = login();
        MyCouresActivity my = mine(main, R.id.ll_mine, MyCouresActivity.class);
        assertEquals("执业医师", item(my, R.id.mListView, 0, 2));
        CouresClassActivity classes = follow(my, CouresClassActivity.class);
        assertEquals("执业医师", textOf(classes, R.id.tv_title));
        assertEquals("执业医师笔试精讲", item(classes, R.id.mListView, 0, 2));
        AllFragment all = follow(classes, AllFragment.class);
        assertEquals("执业医师笔试精讲", textOf(all, R.id.tv_title));
        assertEquals("药理学第一讲", row(all, 3, 4));
        assertEquals("药理学第一讲", textOf(detail(all), R.id.tv_name));

        main = login("13800000002", "654321");
        MyCouresActivity empty = mine(main, R.id.ll_mine, MyCouresActivity.class);
        // The count of courseCategory calls spans the whole test, and settle then lets the last
        // answer reach the empty screen before its layout is checked.
        waitFor(() -> Collections.frequency(server.calls, "UserApi/courseCategory") == 3);
        settle();
        assertTrue(shown(empty, R.id.layout_no_datas));
    }

    @Test
    public void aFailedNextPageKeepsTheCoursesShownAndIsAskedForAgain() throws Exception {
        JsonArray seconds = seed().getAsJsonArray("seconds");
        // Ten copies of the first entry, with ids 90 to 99, are added to the two already there,
        // making 12: a first page of 10 and a second of 2.
        for (int i = 0; i < 10; i++) {
            JsonObject second = seconds.get(0).getAsJsonObject().deepCopy();
            second.addProperty("id", "9" + i);
            seconds.add(second);
        }
        CourseActivity course = nav(startMain(), 0, CourseActivity.class);
        items(course, 10);
        // unreachable returns the working address, which is put back into "styk.server" so the
        // retry reaches the server again.
        String at = unreachable();
        course.onLoadMore();
        settle();
        // The failed page leaves the 10 shown courses and the buy button in place.
        assertTrue(shown(course, R.id.pullLoadMoreRecyclerView) && shown(course, R.id.btn_go));
        System.setProperty("styk.server", at);
        course.onLoadMore();
        items(course, 12);
    }

    @Test
    public void anErrorPageShowsMyClassesEmptyAndTheCourseDetailFailed() throws Exception {
        login();
        errorPage();
        CouresClassActivity classes = start(CouresClassActivity.class, new Intent().putExtra("id", "1"));
        waitFor(() -> shown(classes, R.id.layout_no_datas));
        start(CouresDetailActivity.class, new Intent().putExtra("video_id", "101"));
        waitToast("请求失败");
    }

    @Test
    public void myCourseScreensLeftBeforeTheAnswerStayEmpty() throws Exception {
        login();
        Intent video = new Intent().putExtra("video_id", "101");
        // A detail screen left before its answer keeps an empty title, and a course list left that
        // way keeps no rows.
        assertEquals("", textOf(leftBeforeAnswer(CouresDetailActivity.class, video, "UserApi/courseDetail"), R.id.tv_name));
        AllFragment all = leftBeforeAnswer(AllFragment.class, new Intent().putExtra("id", "11"), "UserApi/myCourse");
        assertEquals(0, list(all).getAdapter().getItemCount());
    }
}
