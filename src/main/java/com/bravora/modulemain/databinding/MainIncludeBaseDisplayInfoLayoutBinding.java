/*
 * Turns the main_include_base_display_info_layout layout into typed view references. Both inflate
 * overloads build the view tree and then hand it to bind. bind looks up each required child by id
 * and stops at the first one that is absent. Only when every lookup succeeds does it call the
 * private constructor, so no instance is ever created with a view missing. The root itself also
 * fills displayInfoFl, so getRoot and that field return the same FrameLayout.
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

import com.bravora.commonutils.weight.JARecyclerView;
import com.bravora.modulemain.R;

public final class MainIncludeBaseDisplayInfoLayoutBinding implements ViewBinding {
  /**
   * The FrameLayout the binding was built from; the constructor receives the same object again as
   * displayInfoFl.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout displayInfoFl;

  @NonNull
  public final JARecyclerView displayInfoRecyclerView;

  @NonNull
  public final ImageView displayNetworkIv;

  @NonNull
  public final LinearLayout displayNetworkLl;

  @NonNull
  public final TextView displayNetworkTv;

  @NonNull
  public final ImageView displayPowerIv;

  @NonNull
  public final LinearLayout displayPowerLl;

  @NonNull
  public final TextView displayPowerTv;

  /**
   * Private so that instances come only from bind, after every lookup has returned a non-null
   * view.
   */
  private MainIncludeBaseDisplayInfoLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout displayInfoFl, @NonNull JARecyclerView displayInfoRecyclerView,
      @NonNull ImageView displayNetworkIv, @NonNull LinearLayout displayNetworkLl,
      @NonNull TextView displayNetworkTv, @NonNull ImageView displayPowerIv,
      @NonNull LinearLayout displayPowerLl, @NonNull TextView displayPowerTv) {
    this.rootView = rootView;
    this.displayInfoFl = displayInfoFl;
    this.displayInfoRecyclerView = displayInfoRecyclerView;
    this.displayNetworkIv = displayNetworkIv;
    this.displayNetworkLl = displayNetworkLl;
    this.displayNetworkTv = displayNetworkTv;
    this.displayPowerIv = displayPowerIv;
    this.displayPowerLl = displayPowerLl;
    this.displayPowerTv = displayPowerTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainIncludeBaseDisplayInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no layout params are taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainIncludeBaseDisplayInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so inflate returns the inflated root rather than the parent. The
    // parent is still passed so the root's layout params are built for it.
    View root = inflater.inflate(R.layout.main_include_base_display_info_layout, parent, false);
    // Attaching is done by hand here, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainIncludeBaseDisplayInfoLayoutBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so after a break id still names the view that was
    // not found.
    int id;
    missingId: {
      // The root is cast rather than searched for, because findChildViewById only looks at
      // descendants of the root. A root that is not a FrameLayout throws ClassCastException here.
      FrameLayout displayInfoFl = (FrameLayout) rootView;

      id = R.id.display_info_recycler_view;
      JARecyclerView displayInfoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (displayInfoRecyclerView == null) {
        break missingId;
      }

      id = R.id.display_network_iv;
      ImageView displayNetworkIv = ViewBindings.findChildViewById(rootView, id);
      if (displayNetworkIv == null) {
        break missingId;
      }

      id = R.id.display_network_ll;
      LinearLayout displayNetworkLl = ViewBindings.findChildViewById(rootView, id);
      if (displayNetworkLl == null) {
        break missingId;
      }

      id = R.id.display_network_tv;
      TextView displayNetworkTv = ViewBindings.findChildViewById(rootView, id);
      if (displayNetworkTv == null) {
        break missingId;
      }

      id = R.id.display_power_iv;
      ImageView displayPowerIv = ViewBindings.findChildViewById(rootView, id);
      if (displayPowerIv == null) {
        break missingId;
      }

      id = R.id.display_power_ll;
      LinearLayout displayPowerLl = ViewBindings.findChildViewById(rootView, id);
      if (displayPowerLl == null) {
        break missingId;
      }

      id = R.id.display_power_tv;
      TextView displayPowerTv = ViewBindings.findChildViewById(rootView, id);
      if (displayPowerTv == null) {
        break missingId;
      }

      return new MainIncludeBaseDisplayInfoLayoutBinding((FrameLayout) rootView, displayInfoFl,
          displayInfoRecyclerView, displayNetworkIv, displayNetworkLl, displayNetworkTv,
          displayPowerIv, displayPowerLl, displayPowerTv);
    }
    // Reached only through a break. For example, if the recycler view and display_network_iv are
    // found but display_network_ll is absent, id holds R.id.display_network_ll and the message
    // ends in id/display_network_ll. Only the first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
