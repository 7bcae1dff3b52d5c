/*
 * Declares the typed binding for the x35_main_dialog_frames_brightness layout. It exposes a
 * SeekBar, a value TextView and the cancel and confirm text views, plus four bindable variables
 * that feed them: two seek-bar callbacks, an int progress and a progress label string.
 * X35MainDialogFramesBrightnessBindingImpl implements the abstract setters, marking each variable
 * dirty and later pushing all of them onto seekBar and valueTv; the getters here only read back
 * the stored values. Instances come from the static inflate and bind helpers, which route through
 * ViewDataBinding with the layout id.
 */
package com.bravora.modulemain.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.bravora.modulemain.R;
public abstract class X35MainDialogFramesBrightnessBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.SeekBar seekBar;
  @NonNull
  public final android.widget.TextView tvCancel;
  @NonNull
  public final android.widget.TextView tvConfirm;
  @NonNull
  public final android.widget.TextView valueTv;
  /**
   * Runs as the bar's progress changes once bound; null means no progress callback is installed.
   */
  @Bindable
  protected androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged mOnProgressChanged;
  /**
   * Runs when a touch on the bar ends; may be null.
   */
  @Bindable
  protected androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch mOnStopTrackingTouch;
  /**
   * A primitive int, so it reads 0 before any set.
   */
  @Bindable
  protected int mProgress;
  /**
   * Shown as-is in valueTv and not derived from mProgress, so the label and bar can disagree
   * unless both are set.
   */
  @Bindable
  protected java.lang.String mProgressStr;
  /**
   * seekBar and valueTv receive bound values; tvCancel and tvConfirm have none and are just
   * exposed as references.
   */
  protected X35MainDialogFramesBrightnessBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.SeekBar seekBar, android.widget.TextView tvCancel, android.widget.TextView tvConfirm, android.widget.TextView valueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.valueTv = valueTv;
  }
  /**
   * Implemented by the Impl subclass, which also flags the listener for reinstallation on the next
   * binding pass.
   */
  public abstract void setOnProgressChanged(@Nullable androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged onProgressChanged);
  @Nullable
  public androidx.databinding.adapters.SeekBarBindingAdapter.OnProgressChanged getOnProgressChanged() {
    return mOnProgressChanged;
  }
  public abstract void setOnStopTrackingTouch(@Nullable androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch onStopTrackingTouch);
  @Nullable
  public androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch getOnStopTrackingTouch() {
    return mOnStopTrackingTouch;
  }
  /**
   * Values are handed to the SeekBar unchanged; no range check happens here.
   */
  public abstract void setProgress(int progress);
  public int getProgress() {
    return mProgress;
  }
  public abstract void setProgressStr(@Nullable java.lang.String progressStr);
  @Nullable
  public java.lang.String getProgressStr() {
    return mProgressStr;
  }

  @NonNull
  public static X35MainDialogFramesBrightnessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDialogFramesBrightnessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here; the others pass the default component.
    return ViewDataBinding.<X35MainDialogFramesBrightnessBinding>inflateInternal(inflater, R.layout.x35_main_dialog_frames_brightness, root, attachToRoot, component);
  }

  @NonNull
  public static X35MainDialogFramesBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add the returned root to a dialog or container
    // itself.
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static X35MainDialogFramesBrightnessBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static X35MainDialogFramesBrightnessBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's root was inflated from the brightness layout.
    return (X35MainDialogFramesBrightnessBinding)bind(component, view, R.layout.x35_main_dialog_frames_brightness);
  }
}
