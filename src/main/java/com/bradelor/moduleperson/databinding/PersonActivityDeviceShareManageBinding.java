/*
 * Binds the person_activity_device_share_manage layout, whose LinearLayout root holds nine named
 * children: two ImageViews, two plain Views, two LinearLayouts, two TextViews and a RecyclerView.
 * The two inflate overloads create the view tree and pass its root to bind. bind resolves the
 * children in alphabetical id order, from banner_iv through share_device_recyclerview. It returns
 * a binding only when all nine are found, and otherwise throws with the name of the first missing
 * id. After that the fields are final, so callers read and change the views through the fields
 * rather than looking them up again.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_device_share_manage.
 */
public final class PersonActivityDeviceShareManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView bannerIv;

  /**
   * Declared as plain View, so only View methods such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View fromFriendIndicator;

  /**
   * Bound as a LinearLayout container; the TextView from_friend_tv is a separate field, whether or
   * not it sits inside this container.
   */
  @NonNull
  public final LinearLayout fromFriendLl;

  @NonNull
  public final TextView fromFriendTv;

  @NonNull
  public final View myShareIndicator;

  @NonNull
  public final LinearLayout myShareLl;

  @NonNull
  public final TextView myShareTv;

  /**
   * Held as a separate ImageView field so callers can change it directly without any lookup.
   */
  @NonNull
  public final ImageView redDotIv;

  @NonNull
  public final RecyclerView shareDeviceRecyclerview;

  /**
   * Private, so instances come only from bind, which guarantees each argument was found; the
   * argument order must match the call in bind.
   */
  private PersonActivityDeviceShareManageBinding(@NonNull LinearLayout rootView, @NonNull ImageView bannerIv, @NonNull View fromFriendIndicator, @NonNull LinearLayout fromFriendLl, @NonNull TextView fromFriendTv, @NonNull View myShareIndicator, @NonNull LinearLayout myShareLl, @NonNull TextView myShareTv, @NonNull ImageView redDotIv, @NonNull RecyclerView shareDeviceRecyclerview) {
    this.rootView = rootView;
    this.bannerIv = bannerIv;
    this.fromFriendIndicator = fromFriendIndicator;
    this.fromFriendLl = fromFriendLl;
    this.fromFriendTv = fromFriendTv;
    this.myShareIndicator = myShareIndicator;
    this.myShareLl = myShareLl;
    this.myShareTv = myShareTv;
    this.redDotIv = redDotIv;
    this.shareDeviceRecyclerview = shareDeviceRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityDeviceShareManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityDeviceShareManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root, not parent; parent only supplies layout params unless
    // attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.person_activity_device_share_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityDeviceShareManageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, if both my_share_tv and red_dot_iv are missing,
    // only my_share_tv is reported, because it is checked first.
    missingId: {
      id = R.id.banner_iv;
      ImageView bannerIv = ViewBindings.findChildViewById(rootView, id);
      if (bannerIv == null) {
        break missingId;
      }

      id = R.id.from_friend_indicator;
      View fromFriendIndicator = ViewBindings.findChildViewById(rootView, id);
      if (fromFriendIndicator == null) {
        break missingId;
      }

      id = R.id.from_friend_ll;
      // The result of findChildViewById is cast to the declared type, so an id that points at a
      // non-LinearLayout throws ClassCastException instead of breaking out.
      LinearLayout fromFriendLl = ViewBindings.findChildViewById(rootView, id);
      if (fromFriendLl == null) {
        break missingId;
      }

      id = R.id.from_friend_tv;
      TextView fromFriendTv = ViewBindings.findChildViewById(rootView, id);
      if (fromFriendTv == null) {
        break missingId;
      }

      id = R.id.my_share_indicator;
      View myShareIndicator = ViewBindings.findChildViewById(rootView, id);
      if (myShareIndicator == null) {
        break missingId;
      }

      id = R.id.my_share_ll;
      LinearLayout myShareLl = ViewBindings.findChildViewById(rootView, id);
      if (myShareLl == null) {
        break missingId;
      }

      id = R.id.my_share_tv;
      TextView myShareTv = ViewBindings.findChildViewById(rootView, id);
      if (myShareTv == null) {
        break missingId;
      }

      id = R.id.red_dot_iv;
      ImageView redDotIv = ViewBindings.findChildViewById(rootView, id);
      if (redDotIv == null) {
        break missingId;
      }

      id = R.id.share_device_recyclerview;
      RecyclerView shareDeviceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (shareDeviceRecyclerview == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root has another type fails here even if
      // all nine children were found.
      return new PersonActivityDeviceShareManageBinding((LinearLayout) rootView, bannerIv, fromFriendIndicator, fromFriendLl, fromFriendTv, myShareIndicator, myShareLl, myShareTv, redDotIv, shareDeviceRecyclerview);
    }
    // Reached only through a break, with id naming the failed lookup, e.g.
    // "<package>:id/banner_iv" when the first check fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
