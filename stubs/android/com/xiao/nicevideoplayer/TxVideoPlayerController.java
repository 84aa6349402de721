// Stand-in for com.xiao:nicevideoplayer (not served by Maven Central): cover image, title and a play button over the player.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {

    public interface onPlayComplete {
        void complete();

        void error();
    }

    NiceVideoPlayer player;
    private ImageView cover;
    private TextView title;
    private ImageView play;
    private onPlayComplete listener;

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(20, 20, 20, 20);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        play = new ImageView(context);
        play.setImageResource(android.R.drawable.ic_media_play);
        addView(play, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        play.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.start();
                }
            }
        });
    }

    public ImageView imageView() {
        return cover;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnPlayComplete(onPlayComplete onPlayComplete) {
        listener = onPlayComplete;
    }

    /**
     * Once playback starts, this stub hides all three views and offers no pause, seek or
     * full-screen control until completion, error or release shows them again. The library's
     * controller keeps such controls on screen while playing.
     */
    void onPlaying() {
        cover.setVisibility(GONE);
        title.setVisibility(GONE);
        play.setVisibility(GONE);
    }

    void reset() {
        cover.setVisibility(VISIBLE);
        title.setVisibility(VISIBLE);
        play.setVisibility(VISIBLE);
    }

    void onComplete() {
        reset();
        if (listener != null) {
            listener.complete();
        }
    }

    void onError() {
        reset();
        if (listener != null) {
            listener.error();
        }
    }
}
