/*
 * Binds device_activity_cloud_sim_power_on, giving typed access to seven required children under a
 * LinearLayout root: two image views, four text views and one inner LinearLayout. Both inflate
 * overloads build the tree and call bind. bind fetches the children in a fixed order, device_iv
 * first and select_tv last, and throws as soon as one is missing. When all are present, the
 * private constructor stores them in final fields that are never reassigned.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for device_activity_cloud_sim_power_on.
 */
public final class DeviceActivityCloudSimPowerOnBinding implements ViewBinding {
  /**
   * Set from the cast in bind, so a root that is not a LinearLayout never gets this far.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view here is non-null, because bind rejects a null before calling the
   * constructor.
   */
  @NonNull
  public final ImageView deviceIv;

  @NonNull
  public final TextView firstTipTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final TextView secondTipTv;

  @NonNull
  public final ImageView selectIv;

  @NonNull
  public final LinearLayout selectLl;

  @NonNull
  public final TextView selectTv;

  /**
   * Private, so the seven child arguments always come from successful lookups in bind.
   */
  private DeviceActivityCloudSimPowerOnBinding(@NonNull LinearLayout rootView, @NonNull ImageView deviceIv, @NonNull TextView firstTipTv, @NonNull TextView nextTv, @NonNull TextView secondTipTv, @NonNull ImageView selectIv, @NonNull LinearLayout selectLl, @NonNull TextView selectTv) {
    this.rootView = rootView;
    this.deviceIv = deviceIv;
    this.firstTipTv = firstTipTv;
    this.nextTv = nextTv;
    this.secondTipTv = secondTipTv;
    this.selectIv = selectIv;
    this.selectLl = selectLl;
    this.selectTv = selectTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityCloudSimPowerOnBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityCloudSimPowerOnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching; the attach step below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_activity_cloud_sim_power_on, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityCloudSimPowerOnBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so when a break happens it holds the missing view's ID.
    int id;
    // Leaving this labelled block early means some lookup failed; running to its end returns a
    // complete binding.
    missingId: {
      id = R.id.device_iv;
      ImageView deviceIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceIv == null) {
        break missingId;
      }

      id = R.id.first_tip_tv;
      TextView firstTipTv = ViewBindings.findChildViewById(rootView, id);
      if (firstTipTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      // Same ID name as in other layouts, but it is resolved only under this root.
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.second_tip_tv;
      TextView secondTipTv = ViewBindings.findChildViewById(rootView, id);
      if (secondTipTv == null) {
        break missingId;
      }

      id = R.id.select_iv;
      ImageView selectIv = ViewBindings.findChildViewById(rootView, id);
      if (selectIv == null) {
        break missingId;
      }

      id = R.id.select_ll;
      LinearLayout selectLl = ViewBindings.findChildViewById(rootView, id);
      if (selectLl == null) {
        break missingId;
      }

      id = R.id.select_tv;
      TextView selectTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTv == null) {
        break missingId;
      }

      // The root is cast, not searched for, since the binding wraps the view it was given.
      return new DeviceActivityCloudSimPowerOnBinding((LinearLayout) rootView, deviceIv, firstTipTv, nextTv, secondTipTv, selectIv, selectLl, selectTv);
    }
    // Example: if device_iv through next_tv are found but second_tip_tv is not, the message names
    // second_tip_tv, and the three select views are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
