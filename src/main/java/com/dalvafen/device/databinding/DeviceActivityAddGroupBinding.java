/*
 * Gives typed access to the root and six named views of the device_activity_add_group layout. The
 * inflate overloads build the view tree and delegate to bind. bind must find every view by ID
 * before it constructs the binding, and the first ID it cannot find is reported by name in a
 * thrown exception. The fields are final and assigned once, so the binding stays tied to the tree
 * it was created from.
 */
package com.dalvafen.device.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvafen.device.R;

public final class DeviceActivityAddGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final LinearLayout groupManagerLl;

  @NonNull
  public final TextView groupManagerTv;

  @NonNull
  public final EditText groupNameEdt;

  @NonNull
  public final ImageView nextIv;

  @NonNull
  public final TextView promptTv;

  /**
   * Private, so callers obtain instances only through bind or inflate.
   */
  private DeviceActivityAddGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearIv,
      @NonNull LinearLayout groupManagerLl, @NonNull TextView groupManagerTv,
      @NonNull EditText groupNameEdt, @NonNull ImageView nextIv, @NonNull TextView promptTv) {
    this.rootView = rootView;
    this.clearIv = clearIv;
    this.groupManagerLl = groupManagerLl;
    this.groupManagerTv = groupManagerTv;
    this.groupNameEdt = groupNameEdt;
    this.nextIv = nextIv;
    this.promptTv = promptTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityAddGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters while the inflater still returns the
    // layout root, which is what bind requires.
    View root = inflater.inflate(R.layout.device_activity_add_group, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityAddGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id holds the ID most recently tried, so after a break it names the failure. If
    // group_name_edt is missing, clear_iv, group_manager_ll and group_manager_tv are found, the
    // fourth lookup breaks, and next_iv and prompt_tv are never checked.
    missingId: {
      id = R.id.clear_iv;
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.group_manager_ll;
      LinearLayout groupManagerLl = ViewBindings.findChildViewById(rootView, id);
      if (groupManagerLl == null) {
        break missingId;
      }

      id = R.id.group_manager_tv;
      TextView groupManagerTv = ViewBindings.findChildViewById(rootView, id);
      if (groupManagerTv == null) {
        break missingId;
      }

      id = R.id.group_name_edt;
      EditText groupNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (groupNameEdt == null) {
        break missingId;
      }

      id = R.id.next_iv;
      ImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.prompt_tv;
      TextView promptTv = ViewBindings.findChildViewById(rootView, id);
      if (promptTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is a ViewGroup but not a LinearLayout. A
      // root that is not a ViewGroup at all fails earlier, because every lookup then returns null.
      return new DeviceActivityAddGroupBinding((LinearLayout) rootView, clearIv, groupManagerLl,
          groupManagerTv, groupNameEdt, nextIv, promptTv);
    }
    // Only reached by a break; the resource name of the failing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
