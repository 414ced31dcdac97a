/*
 * Fills RecentFragment's grid, swipe layout and instruction text fields from its inflated layout
 * by id, checking each view's type. unbind nulls them again.
 */
package com.rennonix.musicallyvideodownload.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennonix.musicallyvideodownload.R;

public class RecentFragment_ViewBinding implements Unbinder {
  private RecentFragment target;

  public RecentFragment_ViewBinding(RecentFragment target, View source) {
    this.target = target;

    target.rvStatuses = Utils.findRequiredViewAsType(source, R.id.rvStatuses, "field 'rvStatuses'", RecyclerView.class);
    target.swipeToRefresh = Utils.findRequiredViewAsType(source, R.id.swipeToRefresh, "field 'swipeToRefresh'", SwipeRefreshLayout.class);
    target.txtPlashHolder = Utils.findRequiredViewAsType(source, R.id.txtPlashHolder, "field 'txtPlashHolder'", TextView.class);
  }

  @Override
  public void unbind() {
    RecentFragment target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStatuses = null;
    target.swipeToRefresh = null;
    target.txtPlashHolder = null;
  }
}
