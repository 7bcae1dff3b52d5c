/*
 * Binds main_item_lte_upcoming_expire, a LinearLayout root with eventView, ivClose and messageTv
 * found beneath it, plus listUpcoming, which is the root itself. bind looks up event_view,
 * iv_close and message_tv in that order and assigns the root to listUpcoming between them without
 * a search. It throws a NullPointerException naming the first id it cannot find.
 */
package com.bravora.modulemain.databinding;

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

import com.bravora.modulemain.R;

public final class MainItemLteUpcomingExpireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Plain View type, so the lookup accepts any view class for event_view.
   */
  @NonNull
  public final View eventView;

  @NonNull
  public final ImageView ivClose;

  /**
   * This is the same object as rootView but typed as View, so it lacks LinearLayout methods
   * without a cast.
   */
  @NonNull
  public final View listUpcoming;

  @NonNull
  public final TextView messageTv;

  private MainItemLteUpcomingExpireBinding(@NonNull LinearLayout rootView, @NonNull View eventView, @NonNull ImageView ivClose, @NonNull View listUpcoming, @NonNull TextView messageTv) {
    this.rootView = rootView;
    this.eventView = eventView;
    this.ivClose = ivClose;
    this.listUpcoming = listUpcoming;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemLteUpcomingExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainItemLteUpcomingExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_item_lte_upcoming_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemLteUpcomingExpireBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.event_view;
      View eventView = ViewBindings.findChildViewById(rootView, id);
      if (eventView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // the root itself (an include's id replaces its own)
      View listUpcoming = rootView;

      // id is reassigned here; the root assignment above leaves id at iv_close, so a failed lookup
      // at this step reports message_tv and not an earlier id.
      id = R.id.message_tv;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, so a root of another type throws
      // ClassCastException even after every lookup has succeeded.
      return new MainItemLteUpcomingExpireBinding((LinearLayout) rootView, eventView, ivClose, listUpcoming, messageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
