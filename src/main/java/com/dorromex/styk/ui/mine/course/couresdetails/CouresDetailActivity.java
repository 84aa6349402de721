/*
 * Shows one course's details with a video player. On creation it reads "video_id" from the intent,
 * attaches a presenter and asks it to load the course. The presenter answers through refreshData,
 * which fills the text fields and sets the player up with either the full video or the preview,
 * depending on the buy flag. When playback finishes, the controller's callback asks the presenter
 * to record the viewing for the same id. The player is released in onStop and the presenter is
 * detached in onDestroy.
 */
package com.dorromex.styk.ui.mine.course.couresdetails;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class CouresDetailActivity extends BaseActivity implements CouresDetailContract.View {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_teacher)
    TextView tvTeacher;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_look)
    TextView tv_look;
    @BindView(R.id.videoplayer)
    NiceVideoPlayer mNiceVideoPlayer;
    private TxVideoPlayerController controller;

    CouresDetailPresenter mPresenter;
    private String video_id;
    String url;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_coures_detail);
        ButterKnife.bind(this);
        tvTitle.setText("课程详情");
        mPresenter = new CouresDetailPresenter(this);
        mPresenter.attachView(this);
        // The id is null if the intent has no such extra, and it is passed on unchanged.
        video_id = getIntent().getStringExtra("video_id");
        mPresenter.getFoundPage(video_id);

    }

    @Override
    protected void processLogic() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 设置播放类型
        mNiceVideoPlayer.setPlayerType(NiceVideoPlayer.TYPE_IJK); // IjkPlayer or MediaPlayer
        // The controller is created here and attached to the player only in refreshData, once a
        // video source and title are known.
        controller = new TxVideoPlayerController(this);
        // The cover image stays hidden until refreshData has an image to load into it.
        controller.imageView().setVisibility(View.INVISIBLE);
        controller.setOnPlayComplete(new TxVideoPlayerController.onPlayComplete() {
            @Override
            public void complete() {

                // Records the viewing under the same id that was used to load the page.
                mPresenter.putPlayComplete(video_id);
            }

            @Override
            public void error() {
                // The toast appears only when no source was set, that is when url is still null or
                // the chosen link was empty.
                if (TextUtils.isEmpty(url)) {
                    Toast.makeText(CouresDetailActivity.this, "此视频没有预览，请购买", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void onNetError() {

    }

    @Override
    public void onBackPressed() {
        // If the player manager reports that it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void refreshData(CouresDetailBean.DataBeanX beans) {

        // A watch value of 1 shows the player; any other value leaves the player as the layout has
        // it and shows the tv_look notice instead.
        if (beans.getWatch() == 1) {
            mNiceVideoPlayer.setVisibility(View.VISIBLE);
            try {
                // A buy value of 1 plays the full link and anything else plays the preview. The
                // chosen address is kept in url so that error() can tell whether a source existed.
                if (beans.getBuy() == 1) {
                    url = beans.getData().getLink_url();
                    mNiceVideoPlayer.setUp(beans.getData().getLink_url(), null);
                } else {
                    url = beans.getData().getPreview_video_url();
                    mNiceVideoPlayer.setUp(beans.getData().getPreview_video_url(), null);
                }

                controller.imageView().setVisibility(View.VISIBLE);
                Glide.with(this).load("http://course-api.example/" + beans.getData().getImg_url()).into(controller.imageView());

                controller.setTitle(beans.getData().getName());
                // Any exception in this block is swallowed, so the text fields below are still
                // filled.
                mNiceVideoPlayer.setController(controller);
            } catch (Exception e) {

            }
        } else {
            tv_look.setVisibility(View.VISIBLE);
        }
        // The introduction is HTML and is rendered through Html.fromHtml rather than shown as raw
        // markup.
        tvContent.setText(Html.fromHtml(beans.getData().getIntroduce()));
        tvName.setText(beans.getData().getName());
        tvTeacher.setText(beans.getData().getTeacher());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing the player here stops playback once the screen is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After detaching, a late network callback finds a null view and returns without touching
        // this activity.
        mPresenter.detachView();
    }

    @Override
    public void showLoading() {
        // The dialog comes from BaseActivity.
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }
}
