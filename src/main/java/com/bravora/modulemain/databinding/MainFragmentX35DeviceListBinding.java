/*
 * Maps the main_fragment_x35_device_list layout, whose root is a RelativeLayout, to five typed
 * children: a FrameLayout, a text view, a RecyclerView, a LinearLayout and an included layout
 * wrapped in BottomTip4gLteBinding. inflate creates the layout and hands the root to bind. bind
 * looks each id up in field order, throws naming the first one missing, and otherwise returns an
 * instance holding them all.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class MainFragmentX35DeviceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainerFl;

  @NonNull
  public final AppCompatTextView emptyDataTv;

  @NonNull
  public final RecyclerView listRv;

  @NonNull
  public final BottomTip4gLteBinding lte4gGuidePayView;

  /**
   * A LinearLayout child found by id root_ll; it is not the binding root, which getRoot returns as
   * the RelativeLayout.
   */
  @NonNull
  public final LinearLayout rootLl;

  private MainFragmentX35DeviceListBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainerFl, @NonNull AppCompatTextView emptyDataTv,
      @NonNull RecyclerView listRv, @NonNull BottomTip4gLteBinding lte4gGuidePayView,
      @NonNull LinearLayout rootLl) {
    this.rootView = rootView;
    this.adContainerFl = adContainerFl;
    this.emptyDataTv = emptyDataTv;
    this.listRv = listRv;
    this.lte4gGuidePayView = lte4gGuidePayView;
    this.rootLl = rootLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentX35DeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentX35DeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching happens below so both
    // paths reach bind the same way.
    View root = inflater.inflate(R.layout.main_fragment_x35_device_list, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentX35DeviceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup leaves this block with id set to that lookup's id. For example, if
    // list_rv is missing, id stays R.id.list_rv at the break and the message names it, although
    // adContainerFl and emptyDataTv were found.
    missingId: {
      id = R.id.ad_container_fl;
      FrameLayout adContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (adContainerFl == null) {
        break missingId;
      }

      id = R.id.empty_data_tv;
      AppCompatTextView emptyDataTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyDataTv == null) {
        break missingId;
      }

      id = R.id.list_rv;
      RecyclerView listRv = ViewBindings.findChildViewById(rootView, id);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.lte_4g_guide_pay_view;
      View lte4gGuidePayView = ViewBindings.findChildViewById(rootView, id);
      if (lte4gGuidePayView == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own ids and may throw for one of them before
      // root_ll is looked up.
      BottomTip4gLteBinding binding_lte4gGuidePayView = BottomTip4gLteBinding.bind(lte4gGuidePayView);

      id = R.id.root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new MainFragmentX35DeviceListBinding((RelativeLayout) rootView, adContainerFl,
          emptyDataTv, listRv, binding_lte4gGuidePayView, rootLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
