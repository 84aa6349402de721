/*
 * Connects TreatCoursesActivity's annotated view fields to the views in its layout and clears them
 * again afterwards. The one-argument constructor searches the activity's decor view, so it must
 * run after setContentView. Each lookup fails if its id is missing or the view has another type.
 * unbind nulls the fields and may run only once.
 */
package com.dorromex.styk.ui.home.treatcourses;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorromex.styk.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class TreatCoursesActivity_ViewBinding implements Unbinder {
  private TreatCoursesActivity target;

  @UiThread
  public TreatCoursesActivity_ViewBinding(TreatCoursesActivity target) {
    // Delegates with the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreatCoursesActivity_ViewBinding(TreatCoursesActivity target, View source) {
    this.target = target;

    // The quoted field name is used only to describe the failure when the view is missing or has
    // the wrong type.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.pullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.layoutNoDatas = Utils.findRequiredViewAsType(source, R.id.layout_no_datas, "field 'layoutNoDatas'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatCoursesActivity target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.pullLoadMoreRecyclerView = null;
    target.layoutNoDatas = null;
  }
}
