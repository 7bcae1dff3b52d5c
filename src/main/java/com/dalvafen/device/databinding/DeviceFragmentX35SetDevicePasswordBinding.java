/*
 * Provides typed access to eight required views of the device_fragment_x35_set_device_password
 * layout: two EditTexts, four ImageViews and two TextViews, under a LinearLayout root. Both
 * inflate paths build the tree and pass it to bind, which finds each child by ID. If any child is
 * missing, bind throws and names the ID, so a returned binding holds no null fields. The fields
 * are final and public; callers read and act on the views directly, and this class attaches no
 * listeners or text.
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
/**
 * Binding for device_fragment_x35_set_device_password.
 */
public final class DeviceFragmentX35SetDevicePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view that bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final ImageView clearConfirmPwdIv;

  @NonNull
  public final ImageView clearNewPwdIv;

  /**
   * One of two password fields; the binding holds the reference and reads no text from it.
   */
  @NonNull
  public final EditText confirmPwdEdt;

  @NonNull
  public final ImageView confirmPwdEyeIv;

  @NonNull
  public final TextView confirmTv;

  /**
   * The other password field; the binding only stores it.
   */
  @NonNull
  public final EditText newPwdEdt;

  @NonNull
  public final ImageView newPwdEyeIv;

  /**
   * Private; bind is the only caller, and it passes only views it has already found.
   */
  private DeviceFragmentX35SetDevicePasswordBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull ImageView clearConfirmPwdIv, @NonNull ImageView clearNewPwdIv, @NonNull EditText confirmPwdEdt, @NonNull ImageView confirmPwdEyeIv, @NonNull TextView confirmTv, @NonNull EditText newPwdEdt, @NonNull ImageView newPwdEyeIv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.clearConfirmPwdIv = clearConfirmPwdIv;
    this.clearNewPwdIv = clearNewPwdIv;
    this.confirmPwdEdt = confirmPwdEdt;
    this.confirmPwdEyeIv = confirmPwdEyeIv;
    this.confirmTv = confirmTv;
    this.newPwdEdt = newPwdEdt;
    this.newPwdEyeIv = newPwdEyeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceFragmentX35SetDevicePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceFragmentX35SetDevicePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, but parent is still passed so the inflater can build
    // matching layout params.
    View root = inflater.inflate(R.layout.device_fragment_x35_set_device_password, parent, false);
    // parent must not be null when this flag is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceFragmentX35SetDevicePasswordBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so the throw after it can read the last ID tried.
    int id;
    // Lookups run in a fixed order and leave the block at the first null; for example, if
    // confirm_pwd_edt is missing, the three earlier lookups succeed and id holds
    // R.id.confirm_pwd_edt at the throw.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.clear_confirm_pwd_iv;
      ImageView clearConfirmPwdIv = ViewBindings.findChildViewById(rootView, id);
      if (clearConfirmPwdIv == null) {
        break missingId;
      }

      id = R.id.clear_new_pwd_iv;
      ImageView clearNewPwdIv = ViewBindings.findChildViewById(rootView, id);
      if (clearNewPwdIv == null) {
        break missingId;
      }

      // The generic return is cast to EditText on assignment, so a view of another type under this
      // ID throws ClassCastException rather than breaking out.
      id = R.id.confirm_pwd_edt;
      EditText confirmPwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdEdt == null) {
        break missingId;
      }

      id = R.id.confirm_pwd_eye_iv;
      ImageView confirmPwdEyeIv = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdEyeIv == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.new_pwd_edt;
      EditText newPwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEdt == null) {
        break missingId;
      }

      id = R.id.new_pwd_eye_iv;
      ImageView newPwdEyeIv = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEyeIv == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout; otherwise this cast throws
      // ClassCastException.
      return new DeviceFragmentX35SetDevicePasswordBinding((LinearLayout) rootView, cancelTv, clearConfirmPwdIv, clearNewPwdIv, confirmPwdEdt, confirmPwdEyeIv, confirmTv, newPwdEdt, newPwdEyeIv);
    }
    // Only reached after a failed lookup; getResourceName turns the numeric ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
