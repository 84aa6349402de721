/*
 * Connects the four annotated view fields of AllFragment to the views in its layout, and clears
 * them again on unbind. Each view is looked up by id under a root view. Binding fails if a view is
 * missing or has the wrong type.
 */
package com.dorromex.styk.ui.mine.course;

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

public class AllFragment_ViewBinding implements Unbinder {
  private AllFragment target;

  @UiThread
  public AllFragment_ViewBinding(AllFragment target) {
    // With no root given, the activity window's decor view is searched, so the whole content
    // layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllFragment_ViewBinding(AllFragment target, View source) {
    this.target = target;

    target.pullLoadMoreRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadMoreRecyclerView, "field 'pullLoadMoreRecyclerView'", PullLoadMoreRecyclerView.class);
    target.layoutNoDatas = Utils.findRequiredViewAsType(source, R.id.layout_no_datas, "field 'layoutNoDatas'", LinearLayout.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllFragment target = this.target;
    // Clearing target first makes a second unbind fail with an exception instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullLoadMoreRecyclerView = null;
    target.layoutNoDatas = null;
    target.imgBack = null;
    target.tvTitle = null;
  }
}
