/*
 * Full-screen viewer for one image whose address arrives in the url intent extra. processLogic
 * relies on loadViewLayout having already bound the views and created the PhotoViewAttacher. Glide
 * loads the image into the zoomable PhotoView. The inherited dialog is shown when loading starts
 * and dismissed whether the load succeeds or fails. The back arrow simply finishes the activity.
 */
package com.dorromex.styk.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.dorromex.styk.R;
import com.dorromex.styk.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class LookImgActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_1)
    PhotoView mPhotoView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_look_img);
        ButterKnife.bind(this);
        mAttacher = new PhotoViewAttacher(mPhotoView);
    }

    @Override
    protected void processLogic() {
        tv_title.setText("查看大图");
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LookImgActivity.this.finish();
            }
        });
        String url = getIntent().getStringExtra("url");
        // The custom target keeps the loading dialog in step with the request: shown in
        // onLoadStarted, then dismissed in both onResourceReady and onLoadFailed after the
        // superclass has put the image or the bg_img error drawable into the view.
        Glide.with(this).load(url).placeholder(R.drawable.bg_img).error(R.drawable.bg_img).into(new GlideDrawableImageViewTarget(mPhotoView) {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                super.onResourceReady(resource, animation);
                dialog.dismiss();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                dialog.dismiss();
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                dialog.show();
            }
        });
        mAttacher.update();
    }

    /**
     * Created in loadViewLayout once mPhotoView is bound; update asks it to recompute its zoom and
     * scale state for the view's current drawable.
     */
    PhotoViewAttacher mAttacher;
}
