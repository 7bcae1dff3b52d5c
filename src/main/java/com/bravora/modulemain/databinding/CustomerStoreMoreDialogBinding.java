/*
 * Binds a dialog layout rooted in a ConstraintLayout with six children: a cancel Button, three
 * TextViews and two ImageViews. A binding is built either through inflate, which creates the tree
 * from the layout resource and calls bind, or through bind alone on an existing tree. bind
 * resolves the six ids one after another, keeping the latest id in a local so that when a lookup
 * returns null the labelled block exits and the message names that view. Only a fully resolved set
 * reaches the private constructor, so every public field is non-null once a binding exists.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class CustomerStoreMoreDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button customerStoreMoreDialogCancel;

  @NonNull
  public final TextView customerStoreMoreDialogCopyTv;

  @NonNull
  public final ImageView customerStoreMoreDialogImageView1;

  @NonNull
  public final ImageView customerStoreMoreDialogImageView2;

  @NonNull
  public final TextView customerStoreMoreDialogRefreshTv;

  @NonNull
  public final TextView customerStoreMoreDialogTitle;

  private CustomerStoreMoreDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button customerStoreMoreDialogCancel,
      @NonNull TextView customerStoreMoreDialogCopyTv,
      @NonNull ImageView customerStoreMoreDialogImageView1,
      @NonNull ImageView customerStoreMoreDialogImageView2,
      @NonNull TextView customerStoreMoreDialogRefreshTv,
      @NonNull TextView customerStoreMoreDialogTitle) {
    this.rootView = rootView;
    this.customerStoreMoreDialogCancel = customerStoreMoreDialogCancel;
    this.customerStoreMoreDialogCopyTv = customerStoreMoreDialogCopyTv;
    this.customerStoreMoreDialogImageView1 = customerStoreMoreDialogImageView1;
    this.customerStoreMoreDialogImageView2 = customerStoreMoreDialogImageView2;
    this.customerStoreMoreDialogRefreshTv = customerStoreMoreDialogRefreshTv;
    this.customerStoreMoreDialogTitle = customerStoreMoreDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerStoreMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params, and the caller is left to
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerStoreMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, because inflating with true would
    // return the parent view, which bind would then cast to ConstraintLayout and search instead of
    // this layout's root.
    View root = inflater.inflate(R.layout.customer_store_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerStoreMoreDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.customer_store_more_dialog_cancel;
      // findChildViewById's generic result is cast to the declared type, so an id naming a view of
      // another class throws ClassCastException here rather than the missing-view error.
      Button customerStoreMoreDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (customerStoreMoreDialogCancel == null) {
        break missingId;
      }

      id = R.id.customer_store_more_dialog_copy_tv;
      TextView customerStoreMoreDialogCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (customerStoreMoreDialogCopyTv == null) {
        break missingId;
      }

      // The two ImageView ids are checked in succession: if imageView1 exists but imageView2 does
      // not, id becomes R.id.customer_store_more_dialog_imageView2 before the break, so the error
      // names imageView2.
      id = R.id.customer_store_more_dialog_imageView1;
      ImageView customerStoreMoreDialogImageView1 = ViewBindings.findChildViewById(rootView, id);
      if (customerStoreMoreDialogImageView1 == null) {
        break missingId;
      }

      id = R.id.customer_store_more_dialog_imageView2;
      ImageView customerStoreMoreDialogImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (customerStoreMoreDialogImageView2 == null) {
        break missingId;
      }

      id = R.id.customer_store_more_dialog_refresh_tv;
      TextView customerStoreMoreDialogRefreshTv = ViewBindings.findChildViewById(rootView, id);
      if (customerStoreMoreDialogRefreshTv == null) {
        break missingId;
      }

      id = R.id.customer_store_more_dialog_title;
      TextView customerStoreMoreDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (customerStoreMoreDialogTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; three are TextViews and two are
      // ImageViews, so a swap among them would still compile and wire the wrong field.
      return new CustomerStoreMoreDialogBinding((ConstraintLayout) rootView,
          customerStoreMoreDialogCancel, customerStoreMoreDialogCopyTv,
          customerStoreMoreDialogImageView1, customerStoreMoreDialogImageView2,
          customerStoreMoreDialogRefreshTv, customerStoreMoreDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
