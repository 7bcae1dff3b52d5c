/*
 * Binds three children of the device_activity_group_select_channel layout to fields. These are a
 * JARecyclerView from com.bravora.commonutils.weight, a text view and a linear layout. inflate
 * creates the root detached, attaches it only on request, then calls bind. bind checks each child
 * in turn and throws with the first missing id's name.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;
import com.bravora.commonutils.weight.JARecyclerView;

public final class DeviceActivityGroupSelectChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JARecyclerView channelListRv;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout promptLl;

  private DeviceActivityGroupSelectChannelBinding(@NonNull LinearLayout rootView,
      @NonNull JARecyclerView channelListRv, @NonNull TextView emptyTv,
      @NonNull LinearLayout promptLl) {
    this.rootView = rootView;
    this.channelListRv = channelListRv;
    this.emptyTv = emptyTv;
    this.promptLl = promptLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityGroupSelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityGroupSelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because the add below calls parent.addView
    // directly.
    View root = inflater.inflate(R.layout.device_activity_group_select_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityGroupSelectChannelBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.channel_list_rv;
      // The generic lookup result is cast to JARecyclerView on assignment. A view of another class
      // with this id throws ClassCastException instead of the missing-view error.
      JARecyclerView channelListRv = ViewBindings.findChildViewById(rootView, id);
      if (channelListRv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.prompt_ll;
      LinearLayout promptLl = ViewBindings.findChildViewById(rootView, id);
      if (promptLl == null) {
        break missingId;
      }

      // Only reached when all three children exist. The root itself must be a LinearLayout for
      // this cast to succeed.
      return new DeviceActivityGroupSelectChannelBinding((LinearLayout) rootView, channelListRv,
          emptyTv, promptLl);
    }
    // id keeps the value of the failed step, for example prompt_ll's id when only the first two
    // lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
