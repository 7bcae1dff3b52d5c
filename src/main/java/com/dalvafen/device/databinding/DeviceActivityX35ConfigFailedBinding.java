/*
 * Exposes sixteen required descendants of an inflated hierarchy rooted in a LinearLayout as final
 * fields: thirteen TextViews, one ImageView, one androidx NestedScrollView and one LinearLayout.
 * inflate creates the hierarchy from its layout resource and delegates to bind, which resolves the
 * ids one after another. bind constructs the binding only when every id resolves. If any view is
 * absent, binding stops at that id and throws a NullPointerException naming it, so no partially
 * filled instance exists.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for device_activity_x35_config_failed.
 */
public final class DeviceActivityX35ConfigFailedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView configHelpTv;

  @NonNull
  public final TextView contactUsTv;

  /**
   * Typed ImageView; the view with id divider_v must be an ImageView or a subclass, because the
   * lookup result is assigned to that type and a mismatch throws ClassCastException in bind.
   */
  @NonNull
  public final ImageView dividerV;

  @NonNull
  public final TextView failedReason1Tv;

  @NonNull
  public final TextView failedReason2Tv;

  @NonNull
  public final TextView failedReason3Tv;

  @NonNull
  public final TextView firstFailedReAddTv;

  /**
   * Typed as the androidx NestedScrollView, so the view with id first_reason_nsv must be that
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final NestedScrollView firstReasonNsv;

  @NonNull
  public final TextView hearTv;

  @NonNull
  public final TextView otherWayTv;

  @NonNull
  public final TextView reAddTv;

  @NonNull
  public final LinearLayout reFailedLl;

  @NonNull
  public final TextView reFailedReason1Tv;

  @NonNull
  public final TextView reFailedReason2Tv;

  @NonNull
  public final TextView reFailedReasonTv;

  /**
   * Called only from bind, with views already checked for null; the argument order in bind must
   * stay in step with this parameter list, since swapping two TextView arguments would still
   * compile.
   */
  private DeviceActivityX35ConfigFailedBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelTv, @NonNull TextView configHelpTv, @NonNull TextView contactUsTv, @NonNull ImageView dividerV, @NonNull TextView failedReason1Tv, @NonNull TextView failedReason2Tv, @NonNull TextView failedReason3Tv, @NonNull TextView firstFailedReAddTv, @NonNull NestedScrollView firstReasonNsv, @NonNull TextView hearTv, @NonNull TextView otherWayTv, @NonNull TextView reAddTv, @NonNull LinearLayout reFailedLl, @NonNull TextView reFailedReason1Tv, @NonNull TextView reFailedReason2Tv, @NonNull TextView reFailedReasonTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.configHelpTv = configHelpTv;
    this.contactUsTv = contactUsTv;
    this.dividerV = dividerV;
    this.failedReason1Tv = failedReason1Tv;
    this.failedReason2Tv = failedReason2Tv;
    this.failedReason3Tv = failedReason3Tv;
    this.firstFailedReAddTv = firstFailedReAddTv;
    this.firstReasonNsv = firstReasonNsv;
    this.hearTv = hearTv;
    this.otherWayTv = otherWayTv;
    this.reAddTv = reAddTv;
    this.reFailedLl = reFailedLl;
    this.reFailedReason1Tv = reFailedReason1Tv;
    this.reFailedReason2Tv = reFailedReason2Tv;
    this.reFailedReasonTv = reFailedReasonTv;
  }

  /**
   * Override of ViewBinding.getRoot that returns the stored root typed as a LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceActivityX35ConfigFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, returning a binding whose root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceActivityX35ConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from adding the root itself; a non-null parent is used only
    // to build the root's layout parameters.
    View root = inflater.inflate(R.layout.device_activity_x35_config_failed, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws a NullPointerException
    // before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceActivityX35ConfigFailedBinding bind(@NonNull View rootView) {
    // Outlives the labeled block so the code after it knows which lookup broke out.
    int id;
    // Each of the sixteen lookups assigns id, searches rootView's descendants and breaks on null;
    // the return inside the block is the only way to skip the throw below.
    missingId: {
      id = R.id.cancel_tv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.config_help_tv;
      TextView configHelpTv = ViewBindings.findChildViewById(rootView, id);
      if (configHelpTv == null) {
        break missingId;
      }

      id = R.id.contact_us_tv;
      TextView contactUsTv = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTv == null) {
        break missingId;
      }

      id = R.id.divider_v;
      ImageView dividerV = ViewBindings.findChildViewById(rootView, id);
      if (dividerV == null) {
        break missingId;
      }

      id = R.id.failed_reason1_tv;
      TextView failedReason1Tv = ViewBindings.findChildViewById(rootView, id);
      if (failedReason1Tv == null) {
        break missingId;
      }

      id = R.id.failed_reason2_tv;
      TextView failedReason2Tv = ViewBindings.findChildViewById(rootView, id);
      if (failedReason2Tv == null) {
        break missingId;
      }

      id = R.id.failed_reason3_tv;
      TextView failedReason3Tv = ViewBindings.findChildViewById(rootView, id);
      if (failedReason3Tv == null) {
        break missingId;
      }

      id = R.id.first_failed_re_add_tv;
      TextView firstFailedReAddTv = ViewBindings.findChildViewById(rootView, id);
      if (firstFailedReAddTv == null) {
        break missingId;
      }

      id = R.id.first_reason_nsv;
      NestedScrollView firstReasonNsv = ViewBindings.findChildViewById(rootView, id);
      if (firstReasonNsv == null) {
        break missingId;
      }

      id = R.id.hear_tv;
      TextView hearTv = ViewBindings.findChildViewById(rootView, id);
      if (hearTv == null) {
        break missingId;
      }

      id = R.id.other_way_tv;
      TextView otherWayTv = ViewBindings.findChildViewById(rootView, id);
      if (otherWayTv == null) {
        break missingId;
      }

      id = R.id.re_add_tv;
      TextView reAddTv = ViewBindings.findChildViewById(rootView, id);
      if (reAddTv == null) {
        break missingId;
      }

      id = R.id.re_failed_ll;
      LinearLayout reFailedLl = ViewBindings.findChildViewById(rootView, id);
      if (reFailedLl == null) {
        break missingId;
      }

      id = R.id.re_failed_reason1_tv;
      TextView reFailedReason1Tv = ViewBindings.findChildViewById(rootView, id);
      if (reFailedReason1Tv == null) {
        break missingId;
      }

      id = R.id.re_failed_reason2_tv;
      TextView reFailedReason2Tv = ViewBindings.findChildViewById(rootView, id);
      if (reFailedReason2Tv == null) {
        break missingId;
      }

      id = R.id.re_failed_reason_tv;
      TextView reFailedReasonTv = ViewBindings.findChildViewById(rootView, id);
      if (reFailedReasonTv == null) {
        break missingId;
      }

      // Reachable only when every lookup succeeded; the cast fails with ClassCastException if
      // rootView is not a LinearLayout.
      return new DeviceActivityX35ConfigFailedBinding((LinearLayout) rootView, cancelTv, configHelpTv, contactUsTv, dividerV, failedReason1Tv, failedReason2Tv, failedReason3Tv, firstFailedReAddTv, firstReasonNsv, hearTv, otherWayTv, reAddTv, reFailedLl, reFailedReason1Tv, reFailedReason2Tv, reFailedReasonTv);
    }
    // Example: with cancel_tv found but config_help_tv missing, id equals R.id.config_help_tv
    // after the break, so the message names config_help_tv and the fourteen later ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
