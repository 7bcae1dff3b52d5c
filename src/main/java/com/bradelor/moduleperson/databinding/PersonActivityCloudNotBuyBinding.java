/*
 * Holds typed references to the root LinearLayout, a Button and a TextView from the
 * person_activity_cloud_not_buy layout. Both inflate overloads end in bind, which looks up each
 * child by id and builds the instance only when every one is found. If any child is absent, bind
 * throws instead of returning a partly filled binding.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_cloud_not_buy.
 */
public final class PersonActivityCloudNotBuyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; this is the view a host shows or attaches.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buyBtn;

  @NonNull
  public final TextView tipTv;

  private PersonActivityCloudNotBuyBinding(@NonNull LinearLayout rootView, @NonNull Button buyBtn, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudNotBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCloudNotBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes inflate return the layout's own root rather than parent,
    // while parent still supplies layout params. Attaching afterwards keeps that return value, but
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.person_activity_cloud_not_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCloudNotBuyBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so a break names the first missing child. For
    // example, with no tip_tv child the message reads "Missing required view with ID:
    // <package>:id/tip_tv".
    missingId: {
      id = R.id.buy_btn;
      Button buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new PersonActivityCloudNotBuyBinding((LinearLayout) rootView, buyBtn, tipTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
