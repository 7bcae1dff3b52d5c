/*
 * Binds the views of the http_item_menu layout. inflate builds the view tree and hands it to bind.
 * bind finds the two text views by id and wraps them, together with the root, in one binding
 * object. The root RelativeLayout serves both as getRoot and as itemRl.
 */
package com.dalvafen.juanhttp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.juanhttp.R;

public final class HttpItemMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final RelativeLayout itemRl;

  @NonNull
  public final TextView tagTv;

  private HttpItemMenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentTv,
      @NonNull RelativeLayout itemRl, @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.itemRl = itemRl;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HttpItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HttpItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false, so the result is the layout's own root and
    // not the parent. Attaching, when asked for, is done separately just below.
    View root = inflater.inflate(R.layout.http_item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HttpItemMenuBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result. A break out of this block therefore
    // leaves id holding the first view that was not found, which the message after the block uses.
    missingId: {
      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // There is no lookup for itemRl: it is the root view itself, cast. A root that is not a
      // RelativeLayout fails here with ClassCastException, not with the missing-view error.
      RelativeLayout itemRl = (RelativeLayout) rootView;

      id = R.id.tag_tv;
      TextView tagTv = ViewBindings.findChildViewById(rootView, id);
      if (tagTv == null) {
        break missingId;
      }

      return new HttpItemMenuBinding((RelativeLayout) rootView, contentTv, itemRl, tagTv);
    }
    // getResourceName gives the full name (package:type/entry) of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
