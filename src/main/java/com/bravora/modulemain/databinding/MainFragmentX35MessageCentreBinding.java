/*
 * Maps the main_fragment_x35_message_centre layout, a LinearLayout root with a TabLayout, two
 * image views, a title row and two FragmentContainerView hosts, to typed fields. inflate creates
 * the layout and passes the root to bind. bind looks up the six children in field order and throws
 * naming the first missing id. The binding holds references only and attaches no fragments, tabs
 * or listeners itself.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.bravora.modulemain.R;

public final class MainFragmentX35MessageCentreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be declared as a FragmentContainerView for fragment_alert_msg, or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final FragmentContainerView fragmentAlertMsg;

  @NonNull
  public final FragmentContainerView fragmentSystemMsg;

  @NonNull
  public final AppCompatImageView modeIv;

  @NonNull
  public final AppCompatImageView moreIv;

  @NonNull
  public final LinearLayout titleLl;

  /**
   * A Material Components TabLayout; this class adds no tabs to it.
   */
  @NonNull
  public final TabLayout typeTl;

  private MainFragmentX35MessageCentreBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView fragmentAlertMsg,
      @NonNull FragmentContainerView fragmentSystemMsg, @NonNull AppCompatImageView modeIv,
      @NonNull AppCompatImageView moreIv, @NonNull LinearLayout titleLl,
      @NonNull TabLayout typeTl) {
    this.rootView = rootView;
    this.fragmentAlertMsg = fragmentAlertMsg;
    this.fragmentSystemMsg = fragmentSystemMsg;
    this.modeIv = modeIv;
    this.moreIv = moreIv;
    this.titleLl = titleLl;
    this.typeTl = typeTl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentX35MessageCentreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentX35MessageCentreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.main_fragment_x35_message_centre, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentX35MessageCentreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still holding that lookup's id. For example, if
    // mode_iv is missing, both fragment containers were already found, and the exception names
    // mode_iv.
    missingId: {
      id = R.id.fragment_alert_msg;
      FragmentContainerView fragmentAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentAlertMsg == null) {
        break missingId;
      }

      id = R.id.fragment_system_msg;
      FragmentContainerView fragmentSystemMsg = ViewBindings.findChildViewById(rootView, id);
      if (fragmentSystemMsg == null) {
        break missingId;
      }

      id = R.id.mode_iv;
      AppCompatImageView modeIv = ViewBindings.findChildViewById(rootView, id);
      if (modeIv == null) {
        break missingId;
      }

      id = R.id.more_iv;
      AppCompatImageView moreIv = ViewBindings.findChildViewById(rootView, id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.title_ll;
      LinearLayout titleLl = ViewBindings.findChildViewById(rootView, id);
      if (titleLl == null) {
        break missingId;
      }

      id = R.id.type_tl;
      TabLayout typeTl = ViewBindings.findChildViewById(rootView, id);
      if (typeTl == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new MainFragmentX35MessageCentreBinding((LinearLayout) rootView, fragmentAlertMsg,
          fragmentSystemMsg, modeIv, moreIv, titleLl, typeTl);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
