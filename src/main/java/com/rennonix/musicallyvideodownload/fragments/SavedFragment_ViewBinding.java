/*
 * Fills SavedFragment's swipe layout, grid and instruction text fields from its inflated layout by
 * id, checking each view's type. unbind nulls them again.
 */
package com.rennonix.musicallyvideodownload.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.musicallyvideodownload.R;

public class SavedFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  private SavedFragment target;

  public SavedFragment_ViewBinding(SavedFragment target, View source) {
    this.target = target;

    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.rvStatuses = Utils.findRequiredViewAsType(source, R.id.rvStatuses, "field 'rvStatuses'", RecyclerView.class);
    target.txtPlashHolder = Utils.findRequiredViewAsType(source, R.id.txtPlashHolder, "field 'txtPlashHolder'", TextView.class);
  }

  @Override
  public void unbind() {
    SavedFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeToRefresh = null;
    target.rvStatuses = null;
    target.txtPlashHolder = null;
  }
}
