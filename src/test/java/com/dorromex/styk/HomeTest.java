/*
 * Robolectric tests of the home tab and the notice and news screens it leads to, driven through
 * MainActivity and the list activities and checked against the seeded server data. Each test
 * builds on AppTest helpers such as startMain, start, seed and server. The hot-video test also
 * scrolls and drags by hand, then counts requests in server.calls to show which pages were loaded.
 */
package com.dorromex.styk;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorromex.styk.ui.home.advisory.AdvisoryActivity;
import com.dorromex.styk.ui.home.advisory.AdvisoryListActivity;
import com.dorromex.styk.ui.home.notice.NoticeActivity;
import com.dorromex.styk.ui.home.notice.NoticeListActivity;
import com.dorromex.styk.ui.main.MainActivity;
import com.google.gson.JsonArray;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {
    /**
     * Notice titles in the order the screens show them: index 0 is the first text of the rolling
     * line, and index 1 is the next rolling text and the second notice row.
     */
    private static final List<String> NOTICES = Arrays.asList("2024年医师资格考试报名通知", "春节期间客服安排", "题库更新公告");

    /**
     * Returns the grid only after count has checked it against the expected n children, so callers
     * can index children below n.
     */
    private GridView grid(Activity a, int id, int n) throws Exception {
        GridView grid = (GridView) a.findViewById(id);
        count(grid, n);
        return grid;
    }

    /**
     * Same as grid, but for the list found by list(a), checked against n rows.
     */
    private RecyclerView rows(Activity a, int n) throws Exception {
        RecyclerView rows = list(a);
        count(rows, n);
        return rows;
    }

    /** The rolling line shows the first notice, then moves on to the next (every 4 s). */
    private void rolled(MainActivity main) throws Exception {
        waitText(main, R.id.tv_notice, NOTICES.get(0));
        // Waiting for index 1 only after index 0 shows that the text really changes, instead of
        // matching whichever notice happens to be up.
        waitText(main, R.id.tv_notice, NOTICES.get(1));
    }

    @Test
    public void homeShowsSlidersNavRollingNoticeAndPagesHotVideos() throws Exception {
        MainActivity main = startMain();
        rolled(main);
        // Eight nav cells; each title is read from the child's tv_name and all of them are
        // compared as one joined string.
        GridView nav = grid(main, R.id.mGridview, 8);
        String[] titles = new String[8];
        for (int i = 0; i < 8; i++) {
            titles[i] = textOf(nav.getChildAt(i), R.id.tv_name);
        }
        assertEquals("[执业医师, 助理医师, 乡村全科, 护士资格, 报名, 题库, 资讯, 官网]", Arrays.toString(titles));
        // The banner's first child is taken as its ViewPager, since the banner adds the pager
        // before the dots; 3 pages are expected.
        assertEquals(3, ((ViewPager) ((ViewGroup) main.findViewById(R.id.mCb)).getChildAt(0)).getAdapter().getCount());
        // The first page of hot videos has 10 cells.
        GridView hot = grid(main, R.id.mGridview_hot, 10);
        assertEquals("生理学第一讲", textOf(hot.getChildAt(0), R.id.tv_name));
        // The grid's grandparent is scrolled far past the end to ask for the next page: 13 = 10
        // from the first page + 3 from the second, whose first entry sits at index 10.
        View scroll = (View) hot.getParent().getParent();
        scroll.scrollTo(0, 100000);
        count(hot, 13);
        assertEquals("全科医学概论", textOf(hot.getChildAt(10), R.id.tv_name));

        ViewGroup pull = (ViewGroup) main.findViewById(R.id.activity_scrollview);
        // From the top, twelve touch events form one drag: DOWN at i = 0, MOVE for i = 1 to 10 and
        // UP at i = 11, with y = 100 + 60·i, so the finger moves from 100 to 760, which is 660 px
        // down.
        scroll.scrollTo(0, 0);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 12; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, 100 + 60 * i, 0));
        }
        // onAnimationEnd is protected on View, so it is called by reflection on pull's other
        // child: 1 - index picks child 1 when scroll is child 0, and child 0 when scroll is child
        // 1.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(pull.getChildAt(1 - pull.indexOfChild(scroll))); // Robolectric never ends the spinner's animation
        // After the pull the grid is back to the first page of 10. Three loadVideoMore calls are
        // expected across the first page, the scrolled page and the refresh.
        count(hot, 10);
        assertEquals(3, Collections.frequency(server.calls, "IndexApi/loadVideoMore"));
    }

    @Test
    public void topImageListsNoticesAndRowOrRollingLineOpensTheNotice() throws Exception {
        MainActivity main = startMain();
        // Waiting for the first notice makes sure the home data has arrived before the top image
        // is clicked.
        waitText(main, R.id.tv_notice, NOTICES.get(0));
        click(main, R.id.iv_image);
        NoticeListActivity list = follow(main, NoticeListActivity.class);
        assertEquals("云帆公告", textOf(list, R.id.tv_title));
        RecyclerView rows = rows(list, 3);
        assertEquals(NOTICES.get(1), textOf(rows.getChildAt(1), R.id.tv_name));
        // Clicking the second row must open the detail of that same notice.
        rows.getChildAt(1).performClick();
        NoticeActivity notice = follow(list, NoticeActivity.class);
        waitText(notice, R.id.tv_name, NOTICES.get(1));
        assertEquals("公告详情", textOf(notice, R.id.tv_title));
        assertEquals("春节期间客服工作时间为每天9:00至17:00。", textOf(notice, R.id.tv_content));

        // The rolling line keeps changing, so the notice it shows just before the click is the one
        // the opened detail must name.
        String line = textOf(main, R.id.tv_notice);
        click(main, R.id.ll_notice);
        waitText(follow(main, NoticeActivity.class), R.id.tv_name, line);
    }

    @Test
    public void aNoticePageThatFailedToLoadIsAskedForAgain() throws Exception {
        // Nine copies of the first notice join the three seeded ones, making 12: a first page of
        // 10, then the last 2 after one failed load-more and its repeat.
        JsonArray notices = seed().getAsJsonArray("notices");
        for (int i = 0; i < 9; i++) {
            notices.add(notices.get(0));
        }
        NoticeListActivity list = start(NoticeListActivity.class, null);
        items(list, 10);
        loadMoreFailingOnce(list);
        items(list, 12);
    }

    @Test
    public void navItemSixListsNewsAndARowOpensIt() throws Exception {
        MainActivity main = startMain();
        grid(main, R.id.mGridview, 8);
        // Nav index 6 is the seventh of the titles asserted in the first test.
        AdvisoryListActivity list = nav(main, 6, AdvisoryListActivity.class);
        assertEquals("资讯信息", textOf(list, R.id.tv_title));
        RecyclerView rows = rows(list, 3);
        assertEquals("综合笔试成绩查询", textOf(rows.getChildAt(2), R.id.tv_name));
        rows.getChildAt(0).performClick();
        AdvisoryActivity news = follow(list, AdvisoryActivity.class);
        waitText(news, R.id.tv_name, "医师资格考试大纲发布");
        assertEquals("资讯详情", textOf(news, R.id.tv_title));
        assertEquals("国家医学考试中心发布了新版考试大纲。", textOf(news, R.id.tv_content));
    }

    @Test
    public void navItemSevenViewsItsWebAddress() throws Exception {
        MainActivity main = startMain();
        grid(main, R.id.mGridview, 8);
        // Index 7 is the last nav cell; it opens no screen of the app, only a view intent for the
        // web address.
        item(main, R.id.mGridview, 7, 8);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.styk.example/", intent.getDataString());
    }

    @Test
    public void anEmptyRefusedOrUnreachableListShowsNoData() throws Exception {
        // Notices are seeded empty and news is removed, which the news list meets as a refused
        // request with the toast asserted below. Both lists are started before the wait, so their
        // loads run together.
        seed().add("notices", new JsonArray());
        seed().remove("news");
        final NoticeListActivity empty = start(NoticeListActivity.class, null);
        final AdvisoryListActivity refused = start(AdvisoryListActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(empty, R.id.layout_no_datas) && shown(refused, R.id.layout_no_datas);
            }
        });
        assertEquals("参数错误", toast());
        MainActivity main = startMain();
        grid(main, R.id.mGridview, 8);
        // With no notices, clicking the rolling line starts no activity.
        click(main, R.id.ll_notice);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // With the server stopped, a list that cannot reach it must show the same no-data layout.
        server.stop();
        final NoticeListActivity unreachable = start(NoticeListActivity.class, null);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown(unreachable, R.id.layout_no_datas);
            }
        });
    }
}
