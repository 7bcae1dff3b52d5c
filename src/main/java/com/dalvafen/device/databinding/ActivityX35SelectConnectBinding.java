/*
 * Holds typed, non-null references to the views of the activity_x35_select_connect layout. Both
 * inflate overloads build the view tree and pass it to bind. bind looks up, in a fixed order, two
 * text views and a layout plus image pair for each of the wifi and wired options, and throws on
 * the first one it cannot find. On success the private constructor stores the LinearLayout root
 * and the six children as final fields, set once and never reassigned.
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
 * Binding for activity_x35_select_connect.
 */
public final class ActivityX35SelectConnectBinding implements ViewBinding {
  /**
   * Root of the inflated tree, taken straight from the view given to bind; a root of any other
   * type fails at the LinearLayout cast with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field here is non-null because bind throws before the constructor runs if
   * any lookup returns null.
   */
  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView nextTv;

  @NonNull
  public final LinearLayout x35SelectConnectWifiLayout;

  @NonNull
  public final ImageView x35SelectConnectWifiSelectIv;

  @NonNull
  public final LinearLayout x35SelectConnectWiredLayout;

  @NonNull
  public final ImageView x35SelectConnectWiredSelectIv;

  /**
   * Private, so instances only come from bind, which has already rejected every null argument.
   */
  private ActivityX35SelectConnectBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull TextView nextTv, @NonNull LinearLayout x35SelectConnectWifiLayout, @NonNull ImageView x35SelectConnectWifiSelectIv, @NonNull LinearLayout x35SelectConnectWiredLayout, @NonNull ImageView x35SelectConnectWiredSelectIv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.nextTv = nextTv;
    this.x35SelectConnectWifiLayout = x35SelectConnectWifiLayout;
    this.x35SelectConnectWifiSelectIv = x35SelectConnectWifiSelectIv;
    this.x35SelectConnectWiredLayout = x35SelectConnectWiredLayout;
    this.x35SelectConnectWiredSelectIv = x35SelectConnectWiredSelectIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the exact view that was bound, so the caller gets the whole layout tree with all six
    // children inside it.
    return rootView;
  }

  @NonNull
  public static ActivityX35SelectConnectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX35SelectConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps one path into bind, while a non-null
    // parent still supplies layout params for the root; attachToParent true needs a non-null
    // parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_x35_select_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX35SelectConnectBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it still names the view that was
    // missing.
    int id;
    // Each null lookup breaks out of this labelled block, so reaching the return inside means all
    // six views were found.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.next_tv;
      TextView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.x35_select_connect_wifi_layout;
      LinearLayout x35SelectConnectWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (x35SelectConnectWifiLayout == null) {
        break missingId;
      }

      id = R.id.x35_select_connect_wifi_select_iv;
      ImageView x35SelectConnectWifiSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (x35SelectConnectWifiSelectIv == null) {
        break missingId;
      }

      id = R.id.x35_select_connect_wired_layout;
      LinearLayout x35SelectConnectWiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (x35SelectConnectWiredLayout == null) {
        break missingId;
      }

      id = R.id.x35_select_connect_wired_select_iv;
      ImageView x35SelectConnectWiredSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (x35SelectConnectWiredSelectIv == null) {
        break missingId;
      }

      return new ActivityX35SelectConnectBinding((LinearLayout) rootView, cancelTv, nextTv, x35SelectConnectWifiLayout, x35SelectConnectWifiSelectIv, x35SelectConnectWiredLayout, x35SelectConnectWiredSelectIv);
    }
    // Example: if cancel_tv is found but next_tv is not, the second break leaves id at
    // R.id.next_tv, the remaining four IDs are never tried, and the message ends with that ID's
    // full name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
