/*
 * Wraps the views of the main_activity_base_display layout in typed, non-null fields under a
 * FrameLayout root. inflate builds the tree from the resource and passes it to bind. bind finds
 * each view by id in a fixed order and throws a NullPointerException naming the first missing one.
 * Only when all are found is the private constructor called, and the binding keeps just those
 * references.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.jagles.video.GLVideoDisplay;
import com.bravora.modulemain.R;
import com.bravora.modulemain.widget.LoadingLayout;

public final class MainActivityBaseDisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout displayPageFl;

  @NonNull
  public final TextView displayPageTv;

  @NonNull
  public final ImageView displayPlayStateIv;

  @NonNull
  public final FrameLayout displayTalkFl;

  @NonNull
  public final ImageView displayTalkIv;

  @NonNull
  public final GLVideoDisplay displayView;

  @NonNull
  public final FrameLayout displayViewFl;

  @NonNull
  public final LoadingLayout loadingLl;

  /**
   * The two bottom containers differ only by the 2 in their ids,
   * main_base_display_bottom_base_layout2_ll and main_base_display_bottom_base_layout_ll, so each
   * field follows the id with the matching spelling.
   */
  @NonNull
  public final LinearLayout mainBaseDisplayBottomBaseLayout2Ll;

  @NonNull
  public final LinearLayout mainBaseDisplayBottomBaseLayoutLl;

  private MainActivityBaseDisplayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout displayPageFl, @NonNull TextView displayPageTv,
      @NonNull ImageView displayPlayStateIv, @NonNull FrameLayout displayTalkFl,
      @NonNull ImageView displayTalkIv, @NonNull GLVideoDisplay displayView,
      @NonNull FrameLayout displayViewFl, @NonNull LoadingLayout loadingLl,
      @NonNull LinearLayout mainBaseDisplayBottomBaseLayout2Ll,
      @NonNull LinearLayout mainBaseDisplayBottomBaseLayoutLl) {
    this.rootView = rootView;
    this.displayPageFl = displayPageFl;
    this.displayPageTv = displayPageTv;
    this.displayPlayStateIv = displayPlayStateIv;
    this.displayTalkFl = displayTalkFl;
    this.displayTalkIv = displayTalkIv;
    this.displayView = displayView;
    this.displayViewFl = displayViewFl;
    this.loadingLl = loadingLl;
    this.mainBaseDisplayBottomBaseLayout2Ll = mainBaseDisplayBottomBaseLayout2Ll;
    this.mainBaseDisplayBottomBaseLayoutLl = mainBaseDisplayBottomBaseLayoutLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBaseDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and the caller must place
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBaseDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToRoot false keeps the returned view as
    // the layout's own FrameLayout root for bind.
    View root = inflater.inflate(R.layout.main_activity_base_display, parent, false);
    // attachToParent true requires a non-null parent, or addView throws before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBaseDisplayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it still names the view that was not found,
    // for the message below.
    missingId: {
      id = R.id.display_page_fl;
      FrameLayout displayPageFl = ViewBindings.findChildViewById(rootView, id);
      if (displayPageFl == null) {
        break missingId;
      }

      id = R.id.display_page_tv;
      TextView displayPageTv = ViewBindings.findChildViewById(rootView, id);
      if (displayPageTv == null) {
        break missingId;
      }

      id = R.id.display_play_state_iv;
      ImageView displayPlayStateIv = ViewBindings.findChildViewById(rootView, id);
      if (displayPlayStateIv == null) {
        break missingId;
      }

      id = R.id.display_talk_fl;
      FrameLayout displayTalkFl = ViewBindings.findChildViewById(rootView, id);
      if (displayTalkFl == null) {
        break missingId;
      }

      id = R.id.display_talk_iv;
      ImageView displayTalkIv = ViewBindings.findChildViewById(rootView, id);
      if (displayTalkIv == null) {
        break missingId;
      }

      id = R.id.display_view;
      // findChildViewById returns a generic type, so a view under display_view of another class
      // fails with a ClassCastException at this assignment rather than returning null.
      GLVideoDisplay displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = R.id.display_view_fl;
      FrameLayout displayViewFl = ViewBindings.findChildViewById(rootView, id);
      if (displayViewFl == null) {
        break missingId;
      }

      id = R.id.loading_ll;
      LoadingLayout loadingLl = ViewBindings.findChildViewById(rootView, id);
      if (loadingLl == null) {
        break missingId;
      }

      id = R.id.main_base_display_bottom_base_layout2_ll;
      LinearLayout mainBaseDisplayBottomBaseLayout2Ll = ViewBindings.findChildViewById(rootView, id);
      if (mainBaseDisplayBottomBaseLayout2Ll == null) {
        break missingId;
      }

      id = R.id.main_base_display_bottom_base_layout_ll;
      LinearLayout mainBaseDisplayBottomBaseLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (mainBaseDisplayBottomBaseLayoutLl == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the cast requires the layout's root to be a
      // FrameLayout.
      return new MainActivityBaseDisplayBinding((FrameLayout) rootView, displayPageFl, displayPageTv,
          displayPlayStateIv, displayTalkFl, displayTalkIv, displayView, displayViewFl, loadingLl,
          mainBaseDisplayBottomBaseLayout2Ll, mainBaseDisplayBottomBaseLayoutLl);
    }
    // For example, if display_view is the first id not found, the message ends with its full
    // resource name, of the form package:id/display_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
