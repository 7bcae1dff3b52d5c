/*
 * Binds device_activity_cloud_sim_question, a LinearLayout root with three required text views:
 * action_tips, config_apn_tv and config_sim_tv. inflate hands the new tree to bind, which checks
 * the IDs in that order and throws with the first missing one's resource name. Otherwise it builds
 * a binding whose references are final.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for device_activity_cloud_sim_question.
 */
public final class DeviceActivityCloudSimQuestionBinding implements ViewBinding {
  /**
   * The root that bind was given, after its LinearLayout cast.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null like the other two text views, since bind throws before the constructor when any of
   * them is absent.
   */
  @NonNull
  public final TextView actionTips;

  @NonNull
  public final TextView configApnTv;

  @NonNull
  public final TextView configSimTv;

  private DeviceActivityCloudSimQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView actionTips, @NonNull TextView configApnTv, @NonNull TextView configSimTv) {
    this.rootView = rootView;
    this.actionTips = actionTips;
    this.configApnTv = configApnTv;
    this.configSimTv = configSimTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCloudSimQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCloudSimQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below means a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.device_activity_cloud_sim_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCloudSimQuestionBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so it names the missing view after a break.
    int id;
    missingId: {
      id = R.id.action_tips;
      TextView actionTips = ViewBindings.findChildViewById(rootView, id);
      if (actionTips == null) {
        break missingId;
      }

      id = R.id.config_apn_tv;
      TextView configApnTv = ViewBindings.findChildViewById(rootView, id);
      if (configApnTv == null) {
        break missingId;
      }

      id = R.id.config_sim_tv;
      TextView configSimTv = ViewBindings.findChildViewById(rootView, id);
      if (configSimTv == null) {
        break missingId;
      }

      // Reached only after all three lookups have returned non-null views.
      return new DeviceActivityCloudSimQuestionBinding((LinearLayout) rootView, actionTips, configApnTv, configSimTv);
    }
    // Example: if action_tips and config_apn_tv are found but config_sim_tv is not, id is left at
    // R.id.config_sim_tv and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
