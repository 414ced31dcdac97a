/*
 * Connects a ManuallyFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in the fragment's field. It also attaches click handlers to five views, and
 * each handler calls the fragment's single onViewClicked method. Those five views are also kept
 * here, so that unbind can clear the fragment's fields and then detach the listeners. The
 * constructor must run before unbind, and unbind can succeed only once.
 */
package com.rennonix.musicallyvideodownload.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rennonix.musicallyvideodownload.R;
import com.rennonix.musicallyvideodownload.widget.DButton;
import com.rennonix.musicallyvideodownload.widget.DEditText;
import com.rennonix.musicallyvideodownload.widget.DTextView;
import com.makeramen.roundedimageview.RoundedImageView;

public class ManuallyFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null value means the binding is already
   * released, and a second unbind then throws.
   */
  private ManuallyFragment target;

  /**
   * Kept only so unbind can remove this button's click listener. The same view also sits in the
   * fragment's btnSaveImage field.
   */
  private View viewBtnSaveImage;

  private View viewBtnDownloadVideo;

  private View viewBtnSaveProfilePic;

  /**
   * The clear and search icons get no field on the fragment, so these references are the only
   * handles for detaching their listeners.
   */
  private View viewImgClear;

  private View viewImgSearch;

  public ManuallyFragment_ViewBinding(final ManuallyFragment target, View source) {
    this.target = target;

    View view;
    target.edUrl = Utils.findRequiredViewAsType(source, R.id.edUrl, "field 'edUrl'", DEditText.class);
    target.imgVideoPic = Utils.findRequiredViewAsType(source, R.id.imgVideoPic, "field 'imgVideoPic'", RoundedImageView.class);
    target.imgProfilePic = Utils.findRequiredViewAsType(source, R.id.imgProfilePic, "field 'imgProfilePic'", RoundedImageView.class);
    // If the id is not in the layout, the lookup throws with a message naming both the field and
    // the method. castView then checks that the view is a DButton.
    view = Utils.findRequiredView(source, R.id.btnSaveImage, "field 'btnSaveImage' and method 'onViewClicked'");
    target.btnSaveImage = Utils.castView(view, R.id.btnSaveImage, "field 'btnSaveImage'", DButton.class);
    viewBtnSaveImage = view;
    // Every handler passes the clicked view itself to the same method, so onViewClicked has to
    // tell the five views apart by their id. The debouncing base class ignores rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnDownloadVideo, "field 'btnDownloadVideo' and method 'onViewClicked'");
    target.btnDownloadVideo = Utils.castView(view, R.id.btnDownloadVideo, "field 'btnDownloadVideo'", DButton.class);
    viewBtnDownloadVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSaveProfilePic, "field 'btnSaveProfilePic' and method 'onViewClicked'");
    target.btnSaveProfilePic = Utils.castView(view, R.id.btnSaveProfilePic, "field 'btnSaveProfilePic'", DButton.class);
    viewBtnSaveProfilePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", DTextView.class);
    target.txtFullName = Utils.findRequiredViewAsType(source, R.id.txtFullName, "field 'txtFullName'", DTextView.class);
    // The message names only the method because this view fills no field.
    view = Utils.findRequiredView(source, R.id.imgClear, "method 'onViewClicked'");
    viewImgClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSearch, "method 'onViewClicked'");
    viewImgSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ManuallyFragment target = this.target;
    // Stops a second unbind from reaching the view references below, which the first call has
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edUrl = null;
    target.imgVideoPic = null;
    target.imgProfilePic = null;
    target.btnSaveImage = null;
    target.btnDownloadVideo = null;
    target.btnSaveProfilePic = null;
    target.txtUserName = null;
    target.txtFullName = null;

    // Removing the listeners stops these views from calling back into a fragment that has let go
    // of them.
    viewBtnSaveImage.setOnClickListener(null);
    viewBtnSaveImage = null;
    viewBtnDownloadVideo.setOnClickListener(null);
    viewBtnDownloadVideo = null;
    viewBtnSaveProfilePic.setOnClickListener(null);
    viewBtnSaveProfilePic = null;
    viewImgClear.setOnClickListener(null);
    viewImgClear = null;
    viewImgSearch.setOnClickListener(null);
    viewImgSearch = null;
  }
}
