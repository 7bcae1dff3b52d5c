/*
 * Gives typed access to four required descendants (three TextViews and one ImageView) of an
 * inflated hierarchy rooted in a LinearLayout. inflate builds the hierarchy from the layout
 * resource and hands it to bind. bind checks the four ids in a fixed order and constructs the
 * binding only once all are found; otherwise it throws, naming the first missing id.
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
 * Binding for device_activity_x35_auto_connect_device_ap_guide.
 */
public final class DeviceActivityX35AutoConnectDeviceApGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView apNameTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView connectLoadingIv;

  @NonNull
  public final TextView contentTv;

  private DeviceActivityX35AutoConnectDeviceApGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView apNameTv, @NonNull TextView cancelTv, @NonNull ImageView connectLoadingIv, @NonNull TextView contentTv) {
    this.rootView = rootView;
    this.apNameTv = apNameTv;
    this.cancelTv = cancelTv;
    this.connectLoadingIv = connectLoadingIv;
    this.contentTv = contentTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35AutoConnectDeviceApGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35AutoConnectDeviceApGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to parent directly, so the returned binding's root is the inflated
    // view itself, even when it is then added to parent.
    View root = inflater.inflate(R.layout.device_activity_x35_auto_connect_device_ap_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35AutoConnectDeviceApGuideBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.ap_name_tv;
      TextView apNameTv = ViewBindings.findChildViewById(rootView, id);
      if (apNameTv == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.connect_loading_iv;
      ImageView connectLoadingIv = ViewBindings.findChildViewById(rootView, id);
      if (connectLoadingIv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the hierarchy's root is not a
      // LinearLayout.
      return new DeviceActivityX35AutoConnectDeviceApGuideBinding((LinearLayout) rootView, apNameTv, cancelTv, connectLoadingIv, contentTv);
    }
    // Example: with ap_name_tv and cancel_tv present but connect_loading_iv absent, the sequence
    // breaks at the third check and the message names connect_loading_iv; content_tv is never
    // examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
