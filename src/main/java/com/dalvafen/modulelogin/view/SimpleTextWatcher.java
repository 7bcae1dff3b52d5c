package com.dalvafen.modulelogin.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * A TextWatcher that only reports whether the field holds text after each change.
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        onTextChanged(!TextUtils.isEmpty(s));
    }

    public abstract void onTextChanged(boolean textExist);
}
