/*
 * Binds the person_activity_cloud_service_list layout, whose root is a LinearLayout, to four typed
 * final fields. inflate builds the tree and passes its root to bind, which finds each child by id
 * and throws a NullPointerException naming the first id it cannot find.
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
import com.bravora.commonutils.weight.JARecyclerView;

/** View binding for {@code person_activity_cloud_service_list.xml}. */
public final class PersonActivityCloudServiceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cloudListLl;

  @NonNull
  public final JARecyclerView cloudRecyclerview;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout promptLl;

  /**
   * Private and reached only through bind, which has already checked each argument for null.
   */
  private PersonActivityCloudServiceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cloudListLl, @NonNull JARecyclerView cloudRecyclerview,
      @NonNull TextView emptyTv, @NonNull LinearLayout promptLl) {
    this.rootView = rootView;
    this.cloudListLl = cloudListLl;
    this.cloudRecyclerview = cloudRecyclerview;
    this.emptyTv = emptyTv;
    this.promptLl = promptLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityCloudServiceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true; parent is only supplied for layout
   * parameters, since the root is added to it by hand.
   */
  @NonNull
  public static PersonActivityCloudServiceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_activity_cloud_service_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityCloudServiceListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // A missing view breaks out of this block with id set to that view's id; for example, if
    // empty_tv is absent, the message names empty_tv even when prompt_ll is also missing.
    missingId: {
      id = R.id.cloud_list_ll;
      LinearLayout cloudListLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudListLl == null) {
        break missingId;
      }

      id = R.id.cloud_recyclerview;
      JARecyclerView cloudRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cloudRecyclerview == null) {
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

      // Casting rootView here means a root that is not a LinearLayout fails with a
      // ClassCastException rather than the missing-view error.
      return new PersonActivityCloudServiceListBinding((LinearLayout) rootView, cloudListLl,
          cloudRecyclerview, emptyTv, promptLl);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
