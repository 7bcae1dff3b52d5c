/*
 * Wraps the person_item_rebind_channel_item_layoutv2 layout and gives typed access to its root
 * LinearLayout and five children: channel_tv, check_iv, item_ll, order_name_tv and time_tv. bind
 * finds them in that order and throws a NullPointerException naming the first absent ID. inflate
 * builds the views from the layout and passes the root to bind, attaching it to a parent only on
 * request.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_item_rebind_channel_item_layoutv2.
 */
public final class PersonItemRebindChannelItemLayoutv2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView channelTv;

  @NonNull
  public final ImageView checkIv;

  /**
   * A LinearLayout among the root's descendants, separate from the root LinearLayout returned by
   * getRoot.
   */
  @NonNull
  public final LinearLayout itemLl;

  @NonNull
  public final TextView orderNameTv;

  @NonNull
  public final TextView timeTv;

  private PersonItemRebindChannelItemLayoutv2Binding(@NonNull LinearLayout rootView, @NonNull TextView channelTv, @NonNull ImageView checkIv, @NonNull LinearLayout itemLl, @NonNull TextView orderNameTv, @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.channelTv = channelTv;
    this.checkIv = checkIv;
    this.itemLl = itemLl;
    this.orderNameTv = orderNameTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemRebindChannelItemLayoutv2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemRebindChannelItemLayoutv2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, because attaching through
    // inflate would return the parent rather than this layout's root.
    View root = inflater.inflate(R.layout.person_item_rebind_channel_item_layoutv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemRebindChannelItemLayoutv2Binding bind(@NonNull View rootView) {
    int id;
    // For example, if check_iv is missing, channel_tv is found first, id becomes check_iv, the
    // lookup returns null and the break carries that ID to the message.
    missingId: {
      id = R.id.channel_tv;
      TextView channelTv = ViewBindings.findChildViewById(rootView, id);
      if (channelTv == null) {
        break missingId;
      }

      id = R.id.check_iv;
      ImageView checkIv = ViewBindings.findChildViewById(rootView, id);
      if (checkIv == null) {
        break missingId;
      }

      id = R.id.item_ll;
      LinearLayout itemLl = ViewBindings.findChildViewById(rootView, id);
      if (itemLl == null) {
        break missingId;
      }

      id = R.id.order_name_tv;
      TextView orderNameTv = ViewBindings.findChildViewById(rootView, id);
      if (orderNameTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed in is not a LinearLayout.
      return new PersonItemRebindChannelItemLayoutv2Binding((LinearLayout) rootView, channelTv, checkIv, itemLl, orderNameTv, timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
