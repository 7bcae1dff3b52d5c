/*
 * Binds the person_include_main_title_bar layout to typed view references. inflate builds the view
 * tree from the layout and hands its root to bind, which finds each required child by id and
 * passes them all to the private constructor. bind can also be called on a view tree that already
 * exists, such as one included in a larger layout. A lookup that finds nothing stops binding with
 * an exception naming the missing id, so a returned binding always holds every view.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * 主页面标题
 */
public final class PersonIncludeMainTitleBarBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; titleBarLayout points to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View commonTitleBottomLine;

  @NonNull
  public final ImageView titleBarBackIv;

  @NonNull
  public final Button titleBarFuncBtn;

  @NonNull
  public final ImageView titleBarFuncIv;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it and getRoot give the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout titleBarLayout;

  @NonNull
  public final TextView titleBarRightView;

  @NonNull
  public final TextView titleBarThemeTv;

  @NonNull
  public final View titleLineV;

  private PersonIncludeMainTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull View commonTitleBottomLine, @NonNull ImageView titleBarBackIv,
      @NonNull Button titleBarFuncBtn, @NonNull ImageView titleBarFuncIv,
      @NonNull RelativeLayout titleBarLayout, @NonNull TextView titleBarRightView,
      @NonNull TextView titleBarThemeTv, @NonNull View titleLineV) {
    this.rootView = rootView;
    this.commonTitleBottomLine = commonTitleBottomLine;
    this.titleBarBackIv = titleBarBackIv;
    this.titleBarFuncBtn = titleBarFuncBtn;
    this.titleBarFuncIv = titleBarFuncIv;
    this.titleBarLayout = titleBarLayout;
    this.titleBarRightView = titleBarRightView;
    this.titleBarThemeTv = titleBarThemeTv;
    this.titleLineV = titleLineV;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonIncludeMainTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent, so the root gets no layout params from a parent and is left
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonIncludeMainTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so parent only supplies layout params. Attaching is
    // done by hand below, and only when asked, so the same root is bound either way.
    View root = inflater.inflate(R.layout.person_include_main_title_bar, parent, false);
    if (attachToParent) {
      // A true attachToParent therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonIncludeMainTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so after a break id holds the one that failed. For
    // example, if title_bar_func_btn is absent, the first two lookups pass, the third breaks, and
    // the message names title_bar_func_btn.
    missingId: {
      id = R.id.common_title_bottom_line;
      View commonTitleBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBottomLine == null) {
        break missingId;
      }

      id = R.id.title_bar_back_iv;
      ImageView titleBarBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBarBackIv == null) {
        break missingId;
      }

      id = R.id.title_bar_func_btn;
      Button titleBarFuncBtn = ViewBindings.findChildViewById(rootView, id);
      if (titleBarFuncBtn == null) {
        break missingId;
      }

      id = R.id.title_bar_func_iv;
      ImageView titleBarFuncIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBarFuncIv == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, a ClassCastException is thrown here before the last
      // three ids are checked.
      RelativeLayout titleBarLayout = (RelativeLayout) rootView;

      id = R.id.title_bar_right_view;
      TextView titleBarRightView = ViewBindings.findChildViewById(rootView, id);
      if (titleBarRightView == null) {
        break missingId;
      }

      id = R.id.title_bar_theme_tv;
      TextView titleBarThemeTv = ViewBindings.findChildViewById(rootView, id);
      if (titleBarThemeTv == null) {
        break missingId;
      }

      id = R.id.title_line_v;
      View titleLineV = ViewBindings.findChildViewById(rootView, id);
      if (titleLineV == null) {
        break missingId;
      }

      return new PersonIncludeMainTitleBarBinding((RelativeLayout) rootView,
          commonTitleBottomLine, titleBarBackIv, titleBarFuncBtn, titleBarFuncIv, titleBarLayout,
          titleBarRightView, titleBarThemeTv, titleLineV);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
