/*
 * Binds the two text views of the system message title row, messageDate and messageDay, to typed
 * fields over a LinearLayout root. inflate creates the layout and passes its root to bind. bind
 * finds both children by id and throws a NullPointerException naming the first one that is absent.
 */
package com.bravora.modulemain.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravora.modulemain.R;

public final class X35MianSystemMessageTitleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView messageDate;

  @NonNull
  public final AppCompatTextView messageDay;

  private X35MianSystemMessageTitleItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView messageDate, @NonNull AppCompatTextView messageDay) {
    this.rootView = rootView;
    this.messageDate = messageDate;
    this.messageDay = messageDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static X35MianSystemMessageTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static X35MianSystemMessageTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Adding the view happens below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.x35_mian_system_message_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static X35MianSystemMessageTitleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // messageDate is checked before messageDay. If both are missing, the exception names
    // messageDate's id, because id still holds it at the break.
    missingId: {
      id = R.id.message_date;
      AppCompatTextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_day;
      AppCompatTextView messageDay = ViewBindings.findChildViewById(rootView, id);
      if (messageDay == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with a ClassCastException if the layout root is any
      // other type.
      return new X35MianSystemMessageTitleItemBinding((LinearLayout) rootView, messageDate,
          messageDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
