/*
 * Gives typed access to the message dialog layout: a title, an add label, a RecyclerView for the
 * messages and an inner LinearLayout. inflate builds the view tree and hands it to bind. bind
 * looks up the four children in order and either returns a binding holding them or throws for the
 * first one it cannot find.
 */
package com.bravora.modulemain.databinding;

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

import com.bravora.modulemain.R;

public final class BinocularMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final RecyclerView messageRv;

  /**
   * Distinct from rootView: it is a child located by R.id.root_ll, not the root itself.
   */
  @NonNull
  public final LinearLayout rootLl;

  @NonNull
  public final TextView titleTv;

  private BinocularMessageDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView addTv, @NonNull RecyclerView messageRv, @NonNull LinearLayout rootLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.addTv = addTv;
    this.messageRv = messageRv;
    this.rootLl = rootLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BinocularMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinocularMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is attached below instead, so parent
    // must be non-null whenever the flag is true.
    View root = inflater.inflate(R.layout.binocular_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BinocularMessageDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this block with id still set to the missing ID, skipping the
    // constructor call.
    missingId: {
      id = R.id.add_tv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      id = R.id.message_rv;
      RecyclerView messageRv = ViewBindings.findChildViewById(rootView, id);
      if (messageRv == null) {
        break missingId;
      }

      id = R.id.root_ll;
      LinearLayout rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new BinocularMessageDialogBinding((LinearLayout) rootView, addTv, messageRv, rootLl, titleTv);
    }
    // Turns the numeric ID into its resource name so the exception says which view the layout
    // lacks, for example the message_rv entry when only add_tv was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
