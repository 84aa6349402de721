/*
 * Tests the exercise area: the category list and a paper of three questions answered one at a time
 * through getNext requests. They also cover handing in with a result dialog, and the wrong-answer
 * list and its details. paper() goes from login to category 0 and paper 0, and returns once the
 * count reads "1/3". next() ticks boxes and advances, and handIn() answers the last question and
 * confirms. Rows are read as RecyclerView children once enough of them exist.
 */
package com.dorromex.styk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorromex.styk.ui.LookImgActivity;
import com.dorromex.styk.ui.home.entity.EntityListActivity;
import com.dorromex.styk.ui.home.entity.classify.EntityActivity;
import com.dorromex.styk.ui.home.entity.classify.details.DetailsActivity;
import com.dorromex.styk.ui.home.entity.wrong.WrongActivity;
import com.dorromex.styk.ui.home.entity.wrong.details.WrongDetailsActivity;
import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.ui.mine.login.LoginActivity;
import com.dorromex.styk.util.PreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExamTest extends AppTest {

    /** The row at pos once the screen's list shows n rows. */
    private View row(Activity screen, final int n, int pos) throws Exception {
        // pos is a child index among laid-out views, not an adapter position, so it counts only
        // rows currently attached.
        final RecyclerView rv = list(screen);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rv.getChildCount() >= n;
            }
        });
        return rv.getChildAt(pos);
    }

    private EntityListActivity categories() throws Exception {
        // Index 5 in the main screen's navigation opens the category list.
        return nav(login(), 5, EntityListActivity.class);
    }

    private DetailsActivity paper() throws Exception {
        EntityListActivity categories = categories();
        row(categories, 4, 0).performClick();
        EntityActivity papers = follow(categories, EntityActivity.class);
        row(papers, 2, 0).performClick();
        DetailsActivity exam = follow(papers, DetailsActivity.class);
        waitText(exam, R.id.tv_count, "1/3");
        return exam;
    }

    /**
     * Boxes are clicked in the order given, then the count must reach the expected text, e.g.
     * "2/3".
     */
    private void next(DetailsActivity exam, String count, int... boxes) throws Exception {
        for (int box : boxes) {
            click(exam, box);
        }
        click(exam, R.id.tv_next);
        waitText(exam, R.id.tv_count, count);
    }

    /**
     * After confirming, the same dialog's tv_ok changes to "返回首页", which marks the switch to the
     * result view; the dialog is returned so callers can read the result text.
     */
    private Dialog handIn(DetailsActivity exam, int box) throws Exception {
        click(exam, box);
        click(exam, R.id.tv_ok);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(textOf(dialog.getWindow().getDecorView(), R.id.tv_context).endsWith("确定交卷？"));
        dialog.findViewById(R.id.tv_ok).performClick();
        waitText((TextView) dialog.findViewById(R.id.tv_ok), "返回首页");
        return dialog;
    }

    @Test
    public void exercisesNeedLoginAndOpenBoughtCategoriesAndPapersWithQuestions() throws Exception {
        nav(startMain(), 5, LoginActivity.class);
        EntityListActivity categories = categories();
        assertEquals("试题分类", textOf(categories, R.id.tv_title));
        // Row 3 is a category the account has not bought, so tapping it only toasts.
        assertEquals("护士资格", textOf(row(categories, 4, 3), R.id.tv_name));
        row(categories, 4, 3).performClick();
        assertEquals("未购买相关课程", toast());
        row(categories, 4, 0).performClick();
        EntityActivity papers = follow(categories, EntityActivity.class);
        assertEquals("执业医师", textOf(papers, R.id.tv_title));
        // Paper 1 has no questions and opens nothing.
        row(papers, 2, 1).performClick();
        assertEquals("没有考题...", toast());
        row(papers, 2, 0).performClick();
        DetailsActivity exam = follow(papers, DetailsActivity.class);
        waitText(exam, R.id.tv_count, "1/3");
        assertEquals("维持细胞内外渗透压的主要离子是", textOf(exam, R.id.tv_topic));
        assertEquals("钠离子", textOf(exam, R.id.tv_a));
        assertTrue(shown(exam, R.id.ll_d));
        // The first question has four options, so the fifth row is hidden.
        assertFalse(shown(exam, R.id.ll_e));
    }

    @Test
    public void answeringEachQuestionAndHandingInShowsTheResult() throws Exception {
        DetailsActivity exam = paper();
        // Advancing without an answer toasts and keeps the count at "1/3".
        click(exam, R.id.tv_next);
        assertEquals("请选择答案", toast());
        next(exam, "2/3", R.id.cb_a);
        assertEquals("属于血浆蛋白的有", textOf(exam, R.id.tv_topic));
        next(exam, "3/3", R.id.cb_a, R.id.cb_b, R.id.cb_d);
        // On the last question, tv_next only toasts, and handing in is the way forward.
        click(exam, R.id.cb_b);
        click(exam, R.id.tv_next);
        assertEquals("没有下一题了,请交卷", toast());
        Dialog dialog = handIn(exam, R.id.cb_b);
        String result = textOf(dialog.getWindow().getDecorView(), R.id.tv_context);
        // With three right and none wrong, the rate is 100%.
        assertTrue(result, result.contains("正确3道，错误0道") && result.endsWith("正确率100%"));
        dialog.findViewById(R.id.tv_ok).performClick();
        Intent home = shadowOf(exam).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        // The continue button opens the wrong-answer list.
        dialog.findViewById(R.id.tv_jixu).performClick();
        follow(exam, WrongActivity.class);
    }

    @Test
    public void aNextQuestionAnsweredOrFailedAfterTheScreenLetGoOfItsViewIsHarmless() throws Exception {
        DetailsActivity exam = paper();
        click(exam, R.id.cb_a);
        // The click is made directly and the screen detached at once, so the getNext answer, or
        // its failure after unreachable(), arrives with no view.
        exam.findViewById(R.id.tv_next).performClick();
        detach(exam);
        assertTrue(server.calls.contains("ExamApi/getNext"));
        exam = paper();
        click(exam, R.id.cb_a);
        unreachable();
        exam.findViewById(R.id.tv_next).performClick();
        detach(exam);
    }

    @Test
    public void failedPagesAreAskedForAgainAndARefusalEndsTheSpinner() throws Exception {
        JsonArray categories = seed().getAsJsonArray("categories");
        JsonArray questions = seed().getAsJsonArray("papers").get(0).getAsJsonObject().getAsJsonArray("questions");
        JsonArray wrong = seed().getAsJsonArray("wrong");
        // Each seeded list grows by ten: categories from 4 to 14, wrong answers from 1 to 11, and
        // questions by ten copies with ids 90 to 99. The lists then show a first page of 10 and,
        // after one failed retry, the rest.
        for (int i = 0; i < 10; i++) {
            categories.add(categories.get(0));
            JsonObject q = questions.get(0).getAsJsonObject().deepCopy();
            q.addProperty("id", "9" + i);
            questions.add(q);
            JsonObject w = wrong.get(0).getAsJsonObject().deepCopy();
            w.addProperty("exam_id", "9" + i);
            wrong.add(w);
        }
        EntityListActivity list = categories();
        items(list, 10);
        loadMoreFailingOnce(list);
        items(list, 14);
        click(list, R.id.tv_right_blue);
        WrongActivity wrongs = follow(list, WrongActivity.class);
        items(wrongs, 10);
        loadMoreFailingOnce(wrongs);
        items(wrongs, 11);

        // The SwipeRefreshLayout is the first child of the pull-to-load view.
        SwipeRefreshLayout pull = (SwipeRefreshLayout) ((ViewGroup) list.findViewById(R.id.pullLoadMoreRecyclerView)).getChildAt(0);
        pull.setRefreshing(true);
        // A stale token makes the refresh answer "请先登录", and that refusal must still clear the
        // spinner.
        PreferencesUtils.putString(list, "token", "stale");
        list.onRefresh();
        waitToast("请先登录");
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void anErrorPageFailsTheNextQuestionAndEndsTheListsWithNoData() throws Exception {
        DetailsActivity exam = paper();
        click(exam, R.id.cb_a);
        errorPage();
        click(exam, R.id.tv_next);
        waitToast("请求失败");
        for (Class<? extends Activity> screen : Arrays.asList(EntityListActivity.class, WrongActivity.class)) {
            // Both lists start with no Intent and, against the error page, end on the empty
            // layout.
            final Activity list = start(screen, null);
            waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return shown(list, R.id.layout_no_datas);
                }
            });
        }
    }

    @Test
    public void wrongAnswerDetailsLeftBeforeTheAnswerStayEmpty() throws Exception {
        login();
        Intent wrong = new Intent().putExtra("id", "1002");
        // Wrong-answer details left before the answer keep an empty list.
        assertEquals(0, list(leftBeforeAnswer(WrongDetailsActivity.class, wrong, "ExamApi/getWrongInfo")).getAdapter().getItemCount());
    }

    @Test
    public void anImageThatFailsToLoadClosesTheLoadingDialog() throws Exception {
        start(LookImgActivity.class, new Intent().putExtra("url", "http://exam.example/Uploads/exam/none.png"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void singleChoiceKeepsOneBoxMultipleKeepsManySentCommaJoined() throws Exception {
        DetailsActivity exam = paper();
        click(exam, R.id.cb_a);
        click(exam, R.id.cb_b);
        // On a single-choice question, ticking b clears a; on the multiple-choice question both a
        // and c stay ticked.
        assertFalse(checked(exam, R.id.cb_a));
        assertTrue(checked(exam, R.id.cb_b));
        next(exam, "2/3");
        click(exam, R.id.cb_a);
        click(exam, R.id.cb_c);
        assertTrue(checked(exam, R.id.cb_a) && checked(exam, R.id.cb_c));
        next(exam, "3/3");
        assertEquals("10012", server.kept.get("getNext").get(0).get("answer"));
        // The second request's answer joins the two picks with a comma, in box order.
        assertEquals("10021,10023", server.kept.get("getNext").get(1).get("answer"));
    }

    @Test
    public void resultCountsTheAnswersAndOnlyWrongOnesAreListed() throws Exception {
        DetailsActivity exam = paper();
        next(exam, "2/3", R.id.cb_a);
        // Question 1 is right, while question 2 misses d and question 3 is wrong. That gives one
        // right and two wrong, and 1 of 3 is shown as 33%.
        next(exam, "3/3", R.id.cb_a, R.id.cb_b);
        Dialog dialog = handIn(exam, R.id.cb_c);
        String result = textOf(dialog.getWindow().getDecorView(), R.id.tv_context);
        assertTrue(result, result.contains("正确1道，错误2道") && result.endsWith("正确率33%"));
        dialog.findViewById(R.id.tv_jixu).performClick();
        WrongActivity wrong = follow(exam, WrongActivity.class);
        assertEquals("属于血浆蛋白的有", textOf(row(wrong, 2, 0), R.id.tv_name));
        assertEquals("图示心电图最可能的诊断是", textOf(row(wrong, 2, 1), R.id.tv_name));
        // Only the two wrong questions are listed, in question order.
        assertEquals(2, list(wrong).getAdapter().getItemCount());
    }

    @Test
    public void wrongAnswersListOpensOneWithItsAnswers() throws Exception {
        EntityListActivity categories = categories();
        click(categories, R.id.tv_right_blue);
        WrongActivity wrong = follow(categories, WrongActivity.class);
        assertEquals("我的错题", textOf(wrong, R.id.tv_title));
        row(wrong, 1, 0).performClick();
        WrongDetailsActivity detail = follow(wrong, WrongDetailsActivity.class);
        View question = row(detail, 1, 0);
        assertEquals("属于血浆蛋白的有", textOf(question, R.id.tv_name));
        String answers = textOf(question, R.id.tv_desc);
        // Each option sits on its own line, marked "(正确答案)" when correct and "(你的选择)" when chosen,
        // with both marks on one option when they agree.
        assertTrue(answers, answers.contains("白蛋白  (正确答案)  (你的选择)\n")
                && answers.contains("血红蛋白  (你的选择)\n纤维蛋白原  (正确答案)"));
    }
}
