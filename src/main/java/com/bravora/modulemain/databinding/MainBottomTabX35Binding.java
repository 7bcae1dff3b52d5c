/*
 * Binds the main_bottom_tab_x35 layout, a FrameLayout root holding an AppCompatImageView and three
 * AppCompatTextViews, giving callers typed access to them. Both inflate overloads end in bind,
 * which can also wrap a root inflated elsewhere. bind requires all four children and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainBottomTabX35Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView dotIv;

  @NonNull
  public final AppCompatTextView tabCloudMovement;

  @NonNull
  public final AppCompatTextView tabNum;

  @NonNull
  public final AppCompatTextView tabText;

  private MainBottomTabX35Binding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView dotIv, @NonNull AppCompatTextView tabCloudMovement,
      @NonNull AppCompatTextView tabNum, @NonNull AppCompatTextView tabText) {
    this.rootView = rootView;
    this.dotIv = dotIv;
    this.tabCloudMovement = tabCloudMovement;
    this.tabNum = tabNum;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBottomTabX35Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBottomTabX35Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the optional addView below decides attachment; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.main_bottom_tab_x35, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBottomTabX35Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is dot_iv, tab_cloud_movement, tab_num, tab_text; a layout lacking only tab_num fails
    // after two successful lookups with a message naming tab_num, and tab_text is never searched.
    missingId: {
      id = R.id.dot_iv;
      AppCompatImageView dotIv = ViewBindings.findChildViewById(rootView, id);
      if (dotIv == null) {
        break missingId;
      }

      id = R.id.tab_cloud_movement;
      AppCompatTextView tabCloudMovement = ViewBindings.findChildViewById(rootView, id);
      if (tabCloudMovement == null) {
        break missingId;
      }

      id = R.id.tab_num;
      AppCompatTextView tabNum = ViewBindings.findChildViewById(rootView, id);
      if (tabNum == null) {
        break missingId;
      }

      id = R.id.tab_text;
      AppCompatTextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException instead of the
      // missing-id exception.
      return new MainBottomTabX35Binding((FrameLayout) rootView, dotIv, tabCloudMovement, tabNum,
          tabText);
    }
    // id holds the value set just before the failed lookup, so the name reported is always the
    // view whose search returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
