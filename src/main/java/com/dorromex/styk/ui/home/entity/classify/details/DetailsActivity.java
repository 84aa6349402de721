/*
 * Runs a question-by-question exercise for one category. It loads the first question through
 * DetailsPresenter using the category ids from the launching intent, then shows its stem, its
 * image and up to six options. Each "next" sends the checked option ids and receives the following
 * question into the same views. The fields count, total, exam_id, exerciseId and type describe the
 * question on screen and are sent back with every answer. The field end is set just before each
 * getNext call, and getNextSucceed uses it to tell whether the reply is another question or the
 * final score for the submit dialog.
 */
package com.dorromex.styk.ui.home.entity.classify.details;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.dorromex.styk.ui.LookImgActivity;
import com.dorromex.styk.ui.home.entity.wrong.WrongActivity;
import com.dorromex.styk.ui.main.MainActivity;
import com.dorromex.styk.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity implements DetailsContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.title_bar)
    RelativeLayout titleBar;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.ll_Choice)
    LinearLayout llChoice;
    @BindView(R.id.cb_a)
    CheckBox cbA;
    @BindView(R.id.iv_a)
    ImageView ivA;
    @BindView(R.id.tv_a)
    TextView tvA;
    @BindView(R.id.cb_b)
    CheckBox cbB;
    @BindView(R.id.iv_b)
    ImageView ivB;
    @BindView(R.id.tv_b)
    TextView tvB;
    @BindView(R.id.cb_c)
    CheckBox cbC;
    @BindView(R.id.iv_c)
    ImageView ivC;
    @BindView(R.id.tv_c)
    TextView tvC;
    @BindView(R.id.cb_d)
    CheckBox cbD;
    @BindView(R.id.iv_d)
    ImageView ivD;
    @BindView(R.id.tv_d)
    TextView tvD;
    @BindView(R.id.cb_e)
    CheckBox cbE;
    @BindView(R.id.iv_e)
    ImageView ivE;
    @BindView(R.id.tv_e)
    TextView tvE;
    @BindView(R.id.cb_f)
    CheckBox cbF;
    @BindView(R.id.iv_f)
    ImageView ivF;
    @BindView(R.id.tv_f)
    TextView tvF;
    @BindView(R.id.tv_right_blue)
    TextView tvRightBlue;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.ll_a)
    LinearLayout llA;
    @BindView(R.id.ll_b)
    LinearLayout llB;
    @BindView(R.id.ll_c)
    LinearLayout llC;
    @BindView(R.id.ll_d)
    LinearLayout llD;
    @BindView(R.id.ll_e)
    LinearLayout llE;
    @BindView(R.id.ll_f)
    LinearLayout llF;
    @BindView(R.id.tv_count)
    TextView tvCount;


    /**
     * Parallel lists filled in loadViewLayout, with indexes 0 to 5 standing for options A to F.
     * The option at position i of the server's answer list is shown in, and read back from,
     * element i of each list.
     */
    private List<LinearLayout> listLin;
    private List<ImageView> listImg;
    private List<TextView> listText;
    private List<CheckBox> listCheck;
    private String type = "";   //选择类型 2 单选 3多选
    /**
     * One-based position of the question on screen. It starts at 1, is raised only when
     * getNextSucceed shows a new question, and is sent as the count with each submitted answer.
     */
    private int count = 1; //第几题
    /**
     * Submit dialog, rebuilt on every tv_ok tap. The result branch of getNextSucceed shows this
     * same instance again and writes into tv_context, tv_ok_d and tv_jixu, so those three fields
     * must come from the dialog held here.
     */
    private AlertDialog alertDialog;
    private TextView tv_jixu, tv_context, tv_ok_d;
    private String count_right;
    private String count_wrong;
    /**
     * Percentage of correct answers, derived from count_right and total once the paper is
     * submitted.
     */
    int ratio;
    String category_id;


    String category_file_id;
    /**
     * Parsed from the first reply. The next button stops sending requests once count reaches this
     * value.
     */
    private int total = 0;//总题数
    /**
     * exam_id and exerciseId identify the question on screen. Both are replaced from every new
     * question and sent back with its answer.
     */
    private String exam_id;
    private String exerciseId;
    /**
     * Options of the first question, read only while count is 1. Later questions store their
     * options in nexBean, so the answer-id lookup picks its list by count.
     */
    private List<FirstEntityBean.AnswerBean> anBean;
    List<NextBean.DataBean.AnswerBean> nexBean;
    private NextBean.DataBean data;
    private String end; //0为不交卷 1为交卷
    /**
     * Image path of the current question. The stem image's click listener reads it at click time,
     * so the viewer opens the image of the question now shown.
     */
    String urltitle;

    /**
     * Built with this activity as its Context, which the presenter uses for stored preferences and
     * for its requests.
     */
    DetailsPresenter mPresenter = new DetailsPresenter(this);

    @Override
    protected void loadViewLayout() {
        // Views are bound before the presenter is attached and the first question is requested,
        // because refreshData writes into the bound views.
        setContentView(R.layout.activity_details);
        ButterKnife.bind(this);
        mPresenter.attachView(this);
        tvTitle.setText("试题详情");
        category_id = getIntent().getStringExtra("category_id");
        category_file_id = getIntent().getStringExtra("category_file_id");
        mPresenter.getFoundPage(category_id, category_file_id);
        listLin = new ArrayList<>();
        listLin.add(llA);
        listLin.add(llB);
        listLin.add(llC);
        listLin.add(llD);
        listLin.add(llE);
        listLin.add(llF);

        listImg = new ArrayList<>();
        listImg.add(ivA);
        listImg.add(ivB);
        listImg.add(ivC);
        listImg.add(ivD);
        listImg.add(ivE);
        listImg.add(ivF);

        listText = new ArrayList<>();
        listText.add(tvA);
        listText.add(tvB);
        listText.add(tvC);
        listText.add(tvD);
        listText.add(tvE);
        listText.add(tvF);

        listCheck = new ArrayList<>();
        listCheck.add(cbA);
        listCheck.add(cbB);
        listCheck.add(cbC);
        listCheck.add(cbD);
        listCheck.add(cbE);
        listCheck.add(cbF);
        // Opens the stem image full screen in LookImgActivity, passing the host prefix plus the
        // current urltitle.
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DetailsActivity.this, LookImgActivity.class);
                intent.putExtra("url", "http://exam.example/" + urltitle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    /**
     * Fills the screen with the first question. It records total, exam_id and exerciseId for the
     * later getNext calls, and sets the counter to the first position.
     */
    @Override
    public void refreshData(final FirstEntityBean beans) {
        // Integer.parseInt throws on a non-numeric total. The counter shows the raw string, so a
        // total of "10" reads "1/10".
        total = Integer.parseInt(beans.getTotal());
        exam_id = beans.getId();
        exerciseId = beans.getExerciseId() + "";
        tvCount.setText("1/" + beans.getTotal());
        String img = beans.getImg_src();
        urltitle = img;
        // An empty or null image path hides the image view. Otherwise Glide loads it from the host
        // prefix and shows bg_img if the load fails.
        if (TextUtils.isEmpty(img)) {
            iv_img.setVisibility(View.GONE);
        } else {
            iv_img.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load("http://exam.example/" + img)
                    .error(R.drawable.bg_img)
                    .into(iv_img);
        }
        String title = beans.getTitle();
        type = beans.getType();
        // The stem is hidden only when both its text and its image are missing. An image with no
        // title still shows the view, with empty text and the type icon.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(img)) {
            tv_topic.setVisibility(View.GONE);
        } else {
            tv_topic.setVisibility(View.VISIBLE);
            tv_topic.setText(title);
            Drawable drawableLeft = null;
            // Type "2" and type "3" each get their own left icon. Any other type passes null,
            // which clears a previous icon.
            if (type.equals("2")) {
                drawableLeft = getResources().getDrawable(R.mipmap.icon_dan);
            } else if (type.equals("3")) {
                drawableLeft = getResources().getDrawable(R.mipmap.icon_duo);
            }
            tv_topic.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

        }
        anBean = beans.getAnswer();
        // Rows are filled in server order. Options past the sixth are skipped because only six
        // rows exist. Each option image gets its own listener, which keeps that option's path in
        // the final local imgs.
        for (int i = 0; i < anBean.size(); i++) {
            if (i < 6) {
                listLin.get(i).setVisibility(View.VISIBLE);
                listText.get(i).setText(anBean.get(i).getTitle());
                final String imgs = anBean.get(i).getImg_src();
                if (!TextUtils.isEmpty(imgs)) {
                    listImg.get(i).setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load("http://exam.example/" + imgs)
                            .error(R.drawable.bg_img)
                            .into(listImg.get(i));
                    listImg.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(DetailsActivity.this, LookImgActivity.class);
                            intent.putExtra("url", "http://exam.example/" + imgs);
                            startActivity(intent);
                        }
                    });
                } else {
                    listImg.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void showLoading() {
        // dialog comes from BaseActivity. The presenter shows it before posting an answer and
        // hides it when the reply arrives.
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    /**
     * Handles the back button, the option checkboxes, next and submit.
     */
    @OnClick({R.id.cb_a, R.id.cb_b, R.id.cb_c, R.id.cb_d, R.id.cb_e, R.id.cb_f, R.id.img_back,
            R.id.ll_a, R.id.ll_b, R.id.ll_c, R.id.ll_d, R.id.ll_e, R.id.ll_f,
            R.id.tv_next, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.cb_a:
                // For single choice the tapped box is forced on and every other box cleared, so
                // exactly one stays checked even if the tap had unchecked it. For other types the
                // box keeps its own toggle, which allows several checks. The same pattern repeats
                // for boxes B to F.
                if (type.equals("2")) {
                    cbA.setChecked(true);
                    cbB.setChecked(false);
                    cbC.setChecked(false);
                    cbD.setChecked(false);
                    cbE.setChecked(false);
                    cbF.setChecked(false);
                }
                break;
            case R.id.cb_b:
                if (type.equals("2")) {
                    cbA.setChecked(false);
                    cbB.setChecked(true);
                    cbC.setChecked(false);
                    cbD.setChecked(false);
                    cbE.setChecked(false);
                    cbF.setChecked(false);
                }
                break;
            case R.id.cb_c:
                if (type.equals("2")) {
                    cbA.setChecked(false);
                    cbB.setChecked(false);
                    cbC.setChecked(true);
                    cbD.setChecked(false);
                    cbE.setChecked(false);
                    cbF.setChecked(false);
                }
                break;
            case R.id.cb_d:
                if (type.equals("2")) {
                    cbA.setChecked(false);
                    cbB.setChecked(false);
                    cbC.setChecked(false);
                    cbD.setChecked(true);
                    cbE.setChecked(false);
                    cbF.setChecked(false);
                }
                break;
            case R.id.cb_e:
                if (type.equals("2")) {
                    cbA.setChecked(false);
                    cbB.setChecked(false);
                    cbC.setChecked(false);
                    cbD.setChecked(false);
                    cbE.setChecked(true);
                    cbF.setChecked(false);
                }
                break;
            case R.id.cb_f:
                if (type.equals("2")) {
                    cbA.setChecked(false);
                    cbB.setChecked(false);
                    cbC.setChecked(false);
                    cbD.setChecked(false);
                    cbE.setChecked(false);
                    cbF.setChecked(true);
                }
                break;
            case R.id.tv_next:
                // Both next and submit refuse to go on until at least one box is checked, and show
                // a toast instead.
                if (!cbA.isChecked() && !cbB.isChecked() && !cbC.isChecked() && !cbD.isChecked()
                        && !cbE.isChecked() && !cbF.isChecked()) {
                    ToastUtil.showToast("请选择答案");
                    break;

                }
                // On the last question (count equal to total) no request is sent and a toast
                // points the user to submit.
                if (count < total) {
                    StringBuffer sb = new StringBuffer();
                    // Checked ids are joined with commas in option order. They come from anBean
                    // for the first question and from nexBean afterwards. For example, with A and
                    // C checked and ids 11 and 13, the string is "11,13".
                    if (count == 1) {
                        for (int i = 0; i < anBean.size(); i++) {
                            if (listCheck.get(i).isChecked()) {
                                if (sb.length() != 0) {
                                    sb.append(",");
                                }
                                sb.append(anBean.get(i).getId());
                            }
                        }
                    } else {
                        for (int i = 0; i < nexBean.size(); i++) {
                            if (listCheck.get(i).isChecked()) {
                                if (sb.length() != 0) {
                                    sb.append(",");
                                }
                                sb.append(nexBean.get(i).getId());
                            }
                        }
                    }
                    // end must be set before the request, because getNextSucceed reads it when the
                    // reply arrives. "0" asks for the next question.
                    end = "0";
                    mPresenter.getNext(category_id, category_file_id, exam_id, exerciseId, type, sb.toString(), count + "", end);

                } else {
                    ToastUtil.showToast("没有下一题了,请交卷");
                }
                break;
            case R.id.tv_ok:
                if (!cbA.isChecked() && !cbB.isChecked() && !cbC.isChecked() && !cbD.isChecked()
                        && !cbE.isChecked() && !cbF.isChecked()) {
                    ToastUtil.showToast("请选择答案");
                    break;

                }
                // A fresh dialog is built on every tap. It cannot be cancelled by back or by an
                // outside touch, so only its two buttons close it or leave the screen.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                final View view2 = View.inflate(this, R.layout.layout_lialog_one, null);
                builder.setView(view2);
                alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.setCancelable(false);
                tv_context = view2.findViewById(R.id.tv_context);
                tv_ok_d = view2.findViewById(R.id.tv_ok);
                tv_jixu = view2.findViewById(R.id.tv_jixu);

                // count includes the question on screen, so question 3 of 10 reads as 3 answered
                // out of 10.
                tv_context.setText("您已回答" + count + "道题" + "(共" + total + "道题" + ")\n确定交卷？");
                tv_ok_d.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view3) {
                        // Before submission, the button text matches the submit literal, and a tap
                        // sends the current answer with end "1". After getNextSucceed relabels the
                        // button, a tap instead clears the task and starts MainActivity.
                        if (tv_ok_d.getText().toString().equals("确认交卷")) {
                            end = "1";
                            StringBuffer sb = new StringBuffer();
                            if (count == 1) {
                                for (int i = 0; i < anBean.size(); i++) {
                                    if (listCheck.get(i).isChecked()) {
                                        if (sb.length() != 0) {
                                            sb.append(",");
                                        }
                                        sb.append(anBean.get(i).getId());
                                    }
                                }
                            } else {
                                for (int i = 0; i < nexBean.size(); i++) {
                                    if (listCheck.get(i).isChecked()) {
                                        if (sb.length() != 0) {
                                            sb.append(",");
                                        }
                                        sb.append(nexBean.get(i).getId());
                                    }
                                }
                            }
                            // The dialog is dismissed while the request runs. The result branch of
                            // getNextSucceed shows the same instance again with the score.
                            alertDialog.dismiss();
                            mPresenter.getNext(category_id, category_file_id, exam_id, exerciseId, type, sb.toString(), count + "", end);
                        } else {
                            Intent intent = new Intent(DetailsActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                    }
                });
                tv_jixu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view3) {
                        // Before submission this button only closes the dialog so answering can go
                        // on. After relabelling, it opens WrongActivity.
                        if (tv_jixu.getText().toString().equals("继续答题")) {
                            alertDialog.dismiss();
                        } else {
                            Intent intent = new Intent(DetailsActivity.this, WrongActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                alertDialog.show();
                break;
            default:
                break;
        }
    }


    /**
     * Handles a successful getNext reply. With end "0" it replaces the question on screen. With
     * end "1" it turns the submit dialog into a score summary.
     */
    @Override
    public void getNextSucceed(NextBean nextBean) {
        data = nextBean.getData();
        if (end.equals("0")) {
            // A next value of 1 means another question came back. Any other value leaves the
            // current question in place and shows the server's info text.
            if (data.getNext() == 1) {
                // All six rows are hidden and all boxes cleared first, so a question with fewer
                // options shows no leftover rows or checks from the previous one.
                for (int i = 0; i < listLin.size(); i++) {
                    listLin.get(i).setVisibility(View.GONE);
                }
                cbA.setChecked(false);
                cbB.setChecked(false);
                cbC.setChecked(false);
                cbD.setChecked(false);
                cbE.setChecked(false);
                cbF.setChecked(false);
                // The counter advances with the new question, for example from "1/10" to "2/10".
                count += 1;
                exam_id = data.getId();
                exerciseId = data.getExerciseId() + "";
                tvCount.setText(count + "/" + total);
                String img = data.getImg_src();
                urltitle = img;
                if (TextUtils.isEmpty(img)) {
                    iv_img.setVisibility(View.GONE);
                } else {
                    iv_img.setVisibility(View.VISIBLE);
                    Glide.with(this)
                            .load("http://exam.example/" + img)
                            .error(R.drawable.bg_img)
                            .into(iv_img);
                }
                String title = data.getTitle();
                type = data.getType();
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(img)) {
                    tv_topic.setVisibility(View.GONE);
                } else {
                    tv_topic.setVisibility(View.VISIBLE);
                    tv_topic.setText(title);
                    Drawable drawableLeft = null;
                    if (type.equals("2")) {
                        drawableLeft = getResources().getDrawable(R.mipmap.icon_dan);
                    } else if (type.equals("3")) {
                        drawableLeft = getResources().getDrawable(R.mipmap.icon_duo);
                    }
                    tv_topic.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

                }
                // nexBean now holds this question's options. The next answer-id lookup reads from
                // it because count is above 1.
                nexBean = data.getAnswer();
                for (int i = 0; i < nexBean.size(); i++) {
                    if (i < 6) {
                        listLin.get(i).setVisibility(View.VISIBLE);
                        listText.get(i).setText(nexBean.get(i).getTitle());
                        final String imgs = nexBean.get(i).getImg_src();
                        if (!TextUtils.isEmpty(imgs)) {
                            listImg.get(i).setVisibility(View.VISIBLE);
                            Glide.with(this)
                                    .load("http://exam.example/" + imgs)
                                    .error(R.drawable.bg_img)
                                    .into(listImg.get(i));
                            listImg.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(DetailsActivity.this, LookImgActivity.class);
                                    intent.putExtra("url", "http://exam.example/" + imgs);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            listImg.get(i).setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                ToastUtil.showToast(nextBean.getInfo());
            }


        } else {
            // With end "1" the reply carries the totals. The dismissed dialog is shown again and
            // its buttons relabelled, so their listeners take the home and wrong-answers branches.
            alertDialog.show();
            count_right = data.getCount_right();
            count_wrong = data.getCount_wrong();
            tv_ok_d.setText("返回首页");
            tv_jixu.setText("查看错题");
            // Integer percentage that truncates. For example, 7 right of 10 gives 70, and 2 right
            // of 3 gives 200/3 = 66. A non-numeric count_right, or a total of zero, falls to 0.
            try {
                ratio = Integer.parseInt(count_right) * 100 / total;
            } catch (Exception e) {
                ratio = 0;
            }
            // Html.fromHtml renders the font colours and the br line breaks in this summary.
            String str = "您已回答" + "<font color='#55cbf9'>" + count + "</font>" + "道题" + "(" + "共" + "<font color='#55cbf9'>" + total + "</font>" + "道题" + ")" + "<br/>" + "正确" + "<font color='#8ac5d" + "'>" + count_right + "</font>" + "道，"
                    + "错误" + "<font color='#E45533" + "'>" + count_wrong + "</font>" + "道" + "<br/>" + "正确率" + ratio + "%";
            tv_context.setText(Html.fromHtml(str));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching clears the presenter's view reference, so callbacks that arrive after
        // destruction skip it.
        mPresenter.detachView();
    }
}
