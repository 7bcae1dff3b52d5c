/*
 * Wraps the person_item_rebind_title_layoutv2 layout and gives typed access to its root
 * LinearLayout, a RecyclerView and two TextViews. bind requires check_channel_rv, device_id_tv and
 * device_name_tv, checked in that order, and throws a NullPointerException with the resource name
 * of the first one missing. The inflate overloads inflate the layout and route through bind.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_rebind_title_layoutv2.
 */
public final class PersonItemRebindTitleLayoutv2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The RecyclerView is only located here; its adapter and layout manager are left for callers to
   * set.
   */
  @NonNull
  public final RecyclerView checkChannelRv;

  @NonNull
  public final TextView deviceIdTv;

  @NonNull
  public final TextView deviceNameTv;

  private PersonItemRebindTitleLayoutv2Binding(@NonNull LinearLayout rootView, @NonNull RecyclerView checkChannelRv, @NonNull TextView deviceIdTv, @NonNull TextView deviceNameTv) {
    this.rootView = rootView;
    this.checkChannelRv = checkChannelRv;
    this.deviceIdTv = deviceIdTv;
    this.deviceNameTv = deviceNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemRebindTitleLayoutv2Binding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemRebindTitleLayoutv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_item_rebind_title_layoutv2, parent, false);
    // parent must be non-null on this branch, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemRebindTitleLayoutv2Binding bind(@NonNull View rootView) {
    int id;
    // If the RecyclerView is missing, the search stops before the TextViews are looked up.
    missingId: {
      id = R.id.check_channel_rv;
      RecyclerView checkChannelRv = ViewBindings.findChildViewById(rootView, id);
      if (checkChannelRv == null) {
        break missingId;
      }

      id = R.id.device_id_tv;
      TextView deviceIdTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdTv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      TextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded.
      return new PersonItemRebindTitleLayoutv2Binding((LinearLayout) rootView, checkChannelRv, deviceIdTv, deviceNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
