/*
 * Binds main_mvpdisplay_activity_doorbell_display into final fields. Its FrameLayout root holds a
 * JAGLSurfaceView, a FrameLayout, a LinearLayout and two included sub-layouts, whose own binding
 * classes are exposed as fields. bind resolves each id in declaration order. For the two included
 * views it passes the found view to the nested binding class's bind, so those sub-layouts'
 * children are checked as well. Any missing view ends binding with a NullPointerException.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.jagles.view.JAGLSurfaceView;
import com.bravora.modulemain.R;

public final class MainMvpdisplayActivityDoorbellDisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holder for the included bottom sub-layout; its child views are reached through this object,
   * not as fields of this class.
   */
  @NonNull
  public final MainIncludeBaseDisplayBottomDoorBellLayoutBinding commonDisplayBellBottom;

  @NonNull
  public final MainIncludeBaseDisplayBottomDoorBellTopLayoutBinding commonDisplayBellTop;

  @NonNull
  public final JAGLSurfaceView displayView;

  @NonNull
  public final FrameLayout displayViewFl;

  @NonNull
  public final LinearLayout mainBaseDisplayBottomBaseLayoutLl;

  private MainMvpdisplayActivityDoorbellDisplayBinding(@NonNull FrameLayout rootView,
      @NonNull MainIncludeBaseDisplayBottomDoorBellLayoutBinding commonDisplayBellBottom,
      @NonNull MainIncludeBaseDisplayBottomDoorBellTopLayoutBinding commonDisplayBellTop,
      @NonNull JAGLSurfaceView displayView, @NonNull FrameLayout displayViewFl,
      @NonNull LinearLayout mainBaseDisplayBottomBaseLayoutLl) {
    this.rootView = rootView;
    this.commonDisplayBellBottom = commonDisplayBellBottom;
    this.commonDisplayBellTop = commonDisplayBellTop;
    this.displayView = displayView;
    this.displayViewFl = displayViewFl;
    this.mainBaseDisplayBottomBaseLayoutLl = mainBaseDisplayBottomBaseLayoutLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMvpdisplayActivityDoorbellDisplayBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMvpdisplayActivityDoorbellDisplayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching happens separately below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.main_mvpdisplay_activity_doorbell_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMvpdisplayActivityDoorbellDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.common_display_bell_bottom;
      View commonDisplayBellBottom = ViewBindings.findChildViewById(rootView, id);
      if (commonDisplayBellBottom == null) {
        break missingId;
      }
      // Binding the include at once means a view missing inside it throws from the nested bind
      // before display_view and the later ids are checked.
      MainIncludeBaseDisplayBottomDoorBellLayoutBinding binding_commonDisplayBellBottom = MainIncludeBaseDisplayBottomDoorBellLayoutBinding.bind(commonDisplayBellBottom);

      id = R.id.common_display_bell_top;
      View commonDisplayBellTop = ViewBindings.findChildViewById(rootView, id);
      if (commonDisplayBellTop == null) {
        break missingId;
      }
      MainIncludeBaseDisplayBottomDoorBellTopLayoutBinding binding_commonDisplayBellTop = MainIncludeBaseDisplayBottomDoorBellTopLayoutBinding.bind(commonDisplayBellTop);

      id = R.id.display_view;
      // findChildViewById returns its generic type unchecked, so a view of another class under
      // display_view fails this assignment with ClassCastException.
      JAGLSurfaceView displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = R.id.display_view_fl;
      FrameLayout displayViewFl = ViewBindings.findChildViewById(rootView, id);
      if (displayViewFl == null) {
        break missingId;
      }

      id = R.id.main_base_display_bottom_base_layout_ll;
      LinearLayout mainBaseDisplayBottomBaseLayoutLl = ViewBindings.findChildViewById(rootView, id);
      if (mainBaseDisplayBottomBaseLayoutLl == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new MainMvpdisplayActivityDoorbellDisplayBinding((FrameLayout) rootView,
          binding_commonDisplayBellBottom, binding_commonDisplayBellTop, displayView, displayViewFl,
          mainBaseDisplayBottomBaseLayoutLl);
    }
    // Example: with common_display_bell_top absent, id holds R.id.common_display_bell_top when the
    // block is left, so its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
