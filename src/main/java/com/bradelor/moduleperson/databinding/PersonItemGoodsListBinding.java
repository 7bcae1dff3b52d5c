/*
 * Binds the person_item_goods_list layout, a LinearLayout root with one required text view,
 * ceilTv. inflate builds the tree and hands its root to bind. bind finds ceil_tv, reuses the root
 * as goodsMsgLl and builds the binding, or throws naming ceil_tv.
 */
package com.bradelor.moduleperson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

public final class PersonItemGoodsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ceilTv;

  /**
   * Same object as rootView, filled by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout goodsMsgLl;

  private PersonItemGoodsListBinding(@NonNull LinearLayout rootView, @NonNull TextView ceilTv,
      @NonNull LinearLayout goodsMsgLl) {
    this.rootView = rootView;
    this.ceilTv = ceilTv;
    this.goodsMsgLl = goodsMsgLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonItemGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the inflater only takes layout params from
    // parent.
    View root = inflater.inflate(R.layout.person_item_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemGoodsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ceil_tv;
      TextView ceilTv = ViewBindings.findChildViewById(rootView, id);
      if (ceilTv == null) {
        break missingId;
      }

      // This runs after ceil_tv is checked, so a missing child reports its id first, and only then
      // does a wrong root type raise ClassCastException.
      LinearLayout goodsMsgLl = (LinearLayout) rootView;

      return new PersonItemGoodsListBinding((LinearLayout) rootView, ceilTv, goodsMsgLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
