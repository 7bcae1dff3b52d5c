/*
 * Holds typed references to the main screen's views: a FrameLayout root with a LinearLayout, a
 * ViewPager2, a TabLayout and a plain View found beneath it. inflate builds the tree from the
 * layout resource and passes it to bind. bind finds all four children by id in a fixed order and
 * either returns a new holder or throws for the first one that is absent.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bravora.modulemain.R;

public final class ActivityX35MainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ViewPager2 contentVp2;

  @NonNull
  public final TabLayout menuTl;

  @NonNull
  public final LinearLayout rootLl;

  private ActivityX35MainBinding(@NonNull FrameLayout rootView, @NonNull View bottomLine,
      @NonNull ViewPager2 contentVp2, @NonNull TabLayout menuTl, @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.contentVp2 = contentVp2;
    this.menuTl = menuTl;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX35MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX35MainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's FrameLayout root, which bind
    // casts; inflating with true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_x35_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX35MainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.content_vp2;
      ViewPager2 contentVp2 = ViewBindings.findChildViewById(rootView, id);
      if (contentVp2 == null) {
        break missingId;
      }

      id = R.id.menu_tl;
      TabLayout menuTl = ViewBindings.findChildViewById(rootView, id);
      if (menuTl == null) {
        break missingId;
      }

      // root_ll must be a descendant of the FrameLayout root, because findChildViewById does not
      // match rootView itself, so a root carrying this id would fail the lookup.
      id = R.id.root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      return new ActivityX35MainBinding((FrameLayout) rootView, bottomLine, contentVp2, menuTl,
          rootLl);
    }
    // Example: if content_vp2 is absent, id still holds R.id.content_vp2 when the block exits, so
    // the message ends with its resource name in package:id/content_vp2 form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
