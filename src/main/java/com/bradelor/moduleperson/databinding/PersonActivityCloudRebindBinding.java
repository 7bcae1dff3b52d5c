/*
 * Binds the person_activity_cloud_rebind layout: a LinearLayout root holding a Button, two
 * TextViews and a RecyclerView. Callers either inflate a fresh tree or pass an existing root to
 * bind. bind looks up the four children in a fixed order, stops at the first one it cannot find,
 * and builds the binding only when all four are present. No lookup is repeated after construction;
 * the public fields keep the same views for the life of the instance.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelor.moduleperson.R;

/**
 * View binding for the layout person_activity_cloud_rebind.
 */
public final class PersonActivityCloudRebindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView emptyTv;

  /**
   * Only the RecyclerView widget is bound here; its adapter and layout manager are left for the
   * caller to set.
   */
  @NonNull
  public final RecyclerView rebindRecyclerview;

  @NonNull
  public final TextView tipTv;

  private PersonActivityCloudRebindBinding(@NonNull LinearLayout rootView, @NonNull Button confirmBtn, @NonNull TextView emptyTv, @NonNull RecyclerView rebindRecyclerview, @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.emptyTv = emptyTv;
    this.rebindRecyclerview = rebindRecyclerview;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudRebindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityCloudRebindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root itself because attachToRoot is false; attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.person_activity_cloud_rebind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCloudRebindBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the shared error path with id still set to
    // the view that was missing.
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.rebind_recyclerview;
      // findChildViewById is generic, so the result is cast to RecyclerView on assignment; a view
      // of another type with this id throws ClassCastException rather than returning null.
      RecyclerView rebindRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (rebindRecyclerview == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // This is reached only after all four lookups succeed, which is what makes every public
      // field non-null.
      return new PersonActivityCloudRebindBinding((LinearLayout) rootView, confirmBtn, emptyTv, rebindRecyclerview, tipTv);
    }
    // getResourceName turns the numeric id into a "package:id/name" string, such as
    // "<package>:id/empty_tv" when empty_tv is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
