/*
 * Binds the installation guide layout, which exposes only its LinearLayout root. No child views
 * are looked up, so nothing beyond the root is held here.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for activity_x35_dev_installation_guide.
 */
public final class ActivityX35DevInstallationGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityX35DevInstallationGuideBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX35DevInstallationGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX35DevInstallationGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_x35_dev_installation_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No children are checked, so this bind never throws the missing-view error. Its only failure is
   * a ClassCastException when the root is not a LinearLayout.
   */
  @NonNull
  public static ActivityX35DevInstallationGuideBinding bind(@NonNull View rootView) {
    {
      return new ActivityX35DevInstallationGuideBinding((LinearLayout) rootView);
    }
  }
}
