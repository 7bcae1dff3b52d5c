/*
 * Binds the add-help page layout: a LinearLayout root with a WebView, a ConstraintLayout error
 * panel and a reload TextView. inflate builds the tree and passes it to bind. bind finds the three
 * children by id and throws naming the first one missing. A returned binding always has all three
 * fields set.
 */
package com.dalvafen.device.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dalvafen.device.R;
/**
 * Binding for activity_x35_dev_add_help_h5.
 */
public final class ActivityX35DevAddHelpH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView customKnowledgeWebview;

  /**
   * Typed as ConstraintLayout, so the view with the id network_error_cl has to be one for the
   * lookup result to fit this field.
   */
  @NonNull
  public final ConstraintLayout networkErrorCl;

  @NonNull
  public final TextView reloadTv;

  private ActivityX35DevAddHelpH5Binding(@NonNull LinearLayout rootView, @NonNull WebView customKnowledgeWebview, @NonNull ConstraintLayout networkErrorCl, @NonNull TextView reloadTv) {
    this.rootView = rootView;
    this.customKnowledgeWebview = customKnowledgeWebview;
    this.networkErrorCl = networkErrorCl;
    this.reloadTv = reloadTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityX35DevAddHelpH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityX35DevAddHelpH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached; it is added to parent only when attachToParent is true, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_x35_dev_add_help_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityX35DevAddHelpH5Binding bind(@NonNull View rootView) {
    int id;
    // The WebView, the error panel and the reload text are checked in that order. If reload_tv is
    // missing, the error names reload_tv after the first two lookups have succeeded.
    missingId: {
      id = R.id.custom_knowledge_webview;
      WebView customKnowledgeWebview = ViewBindings.findChildViewById(rootView, id);
      if (customKnowledgeWebview == null) {
        break missingId;
      }

      id = R.id.network_error_cl;
      ConstraintLayout networkErrorCl = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorCl == null) {
        break missingId;
      }

      id = R.id.reload_tv;
      TextView reloadTv = ViewBindings.findChildViewById(rootView, id);
      if (reloadTv == null) {
        break missingId;
      }

      return new ActivityX35DevAddHelpH5Binding((LinearLayout) rootView, customKnowledgeWebview, networkErrorCl, reloadTv);
    }
    // The missing id's resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
