/*
 * Connects MainActivity's annotated fields to views found under the given root and sends clicks on
 * the three tab containers to onViewClicked. The constructor throws when a required view is
 * missing or has the wrong type. unbind nulls every bound field and removes the click listeners,
 * and it can be called only once.
 */
package com.rennonix.musicallyvideodownload.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.widget.DTextView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View lvRecentView;

  private View lvSavedView;

  private View lvManuallyView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.imgRecent = Utils.findRequiredViewAsType(source, R.id.imgRecent, "field 'imgRecent'", ImageView.class);
    target.txtRecent = Utils.findRequiredViewAsType(source, R.id.txtRecent, "field 'txtRecent'", DTextView.class);
    // The container is also kept in a local field so unbind can remove its listener after the
    // activity's own field has been nulled.
    view = Utils.findRequiredView(source, R.id.lvRecent, "field 'lvRecent' and method 'onViewClicked'");
    target.lvRecent = Utils.castView(view, R.id.lvRecent, "field 'lvRecent'", LinearLayout.class);
    lvRecentView = view;
    // DebouncingOnClickListener ignores further clicks until the current one's main-thread cycle
    // ends, so a fast double tap switches pages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgSaved = Utils.findRequiredViewAsType(source, R.id.imgSaved, "field 'imgSaved'", ImageView.class);
    target.txtSaved = Utils.findRequiredViewAsType(source, R.id.txtSaved, "field 'txtSaved'", DTextView.class);
    view = Utils.findRequiredView(source, R.id.lvSaved, "field 'lvSaved' and method 'onViewClicked'");
    target.lvSaved = Utils.castView(view, R.id.lvSaved, "field 'lvSaved'", LinearLayout.class);
    lvSavedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgManually = Utils.findRequiredViewAsType(source, R.id.imgManually, "field 'imgManually'", ImageView.class);
    target.txtManually = Utils.findRequiredViewAsType(source, R.id.txtManually, "field 'txtManually'", DTextView.class);
    view = Utils.findRequiredView(source, R.id.lvManually, "field 'lvManually' and method 'onViewClicked'");
    target.lvManually = Utils.castView(view, R.id.lvManually, "field 'lvManually'", LinearLayout.class);
    lvManuallyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Clearing target on the first call makes any second call fail here instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.imgRecent = null;
    target.txtRecent = null;
    target.lvRecent = null;
    target.imgSaved = null;
    target.txtSaved = null;
    target.lvSaved = null;
    target.imgManually = null;
    target.txtManually = null;
    target.lvManually = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    lvRecentView.setOnClickListener(null);
    lvRecentView = null;
    lvSavedView.setOnClickListener(null);
    lvSavedView = null;
    lvManuallyView.setOnClickListener(null);
    lvManuallyView = null;
  }
}
