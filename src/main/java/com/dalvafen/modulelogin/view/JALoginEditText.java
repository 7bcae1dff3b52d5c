/*
 * Builds its whole layout in code as a vertical stack: an optional label, then a horizontal input
 * row (area code, the EditText taking the remaining width, a history arrow), then three tip lines,
 * then a bottom row with a left and a right action. Each optional part starts GONE and appears
 * only through its show or set call, and most tip setters hide their line again when given empty
 * text. getAccount adds the area code only while it is visible, so callers switch between phone
 * and email accounts with showAreaText and hideAreaText.
 */
package com.dalvafen.modulelogin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvafen.modulelogin.business.country.CountryAreaDialog;
import com.dalvafen.modulelogin.business.util.LoginDataCache;

/**
 * Input row of the login screens: a label, an optional country area code before the text, an error
 * or hint line under it and two small actions at the bottom (for example register and forgot
 * password, or the resend countdown).
 */
public class JALoginEditText extends LinearLayout {

    public enum EditType {
        PHONE, EMAIL, PASSWORD
    }

    /**
     * Error tips and plain tips share mTipTv, and only these colours tell them apart; each show
     * method sets its colour before the text, so the latest call decides how the line looks.
     */
    private static final int ERROR_COLOR = Color.parseColor("#F24949");
    private static final int TIP_COLOR = Color.parseColor("#999999");

    private final TextView mLabelTv;
    private final TextView mAreaTv;
    private final EditText mEditText;
    private final TextView mHistoryTv;
    private final TextView mTipTv;
    private final TextView mBottomTipTv;
    private final TextView mActionTipTv;
    private final TextView mBottomLeftTv;
    private final TextView mBottomRightTv;

    public JALoginEditText(Context context) {
        this(context, null);
    }

    public JALoginEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLabelTv = newText(context, 14);
        mLabelTv.setVisibility(GONE);
        addView(mLabelTv);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        mAreaTv = newText(context, 16);
        mAreaTv.setVisibility(GONE);
        // Starts from LoginDataCache's default country and changes only when the user picks an
        // entry in CountryAreaDialog, whose getValue replaces the shown text.
        mAreaTv.setText(LoginDataCache.getDefaultCountry(context));
        mAreaTv.setOnClickListener(v -> new CountryAreaDialog(getContext(),
                bean -> mAreaTv.setText(bean.getValue())).show());
        inputRow.addView(mAreaTv);
        mEditText = new EditText(context);
        mEditText.setSingleLine(true);
        // The field's hint may come from the layout (android:hint on this row).
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        // getText returns null when the layout sets no hint, which leaves the field without a hint
        // until setHint is called.
        mEditText.setHint(a.getText(0));
        // The TypedArray must be recycled once it has been read, so the framework can reuse it.
        a.recycle();
        // Width 0 with weight 1 lets the field fill the space that the area code and the history
        // arrow leave.
        inputRow.addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mHistoryTv = newText(context, 14);
        mHistoryTv.setText("\u25BE");
        // Hidden until showHistoryAction gives it a click listener.
        mHistoryTv.setVisibility(GONE);
        inputRow.addView(mHistoryTv);
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mTipTv = newText(context, 12);
        mTipTv.setVisibility(GONE);
        addView(mTipTv);
        mBottomTipTv = newText(context, 12);
        mBottomTipTv.setVisibility(GONE);
        addView(mBottomTipTv);
        mActionTipTv = newText(context, 12);
        mActionTipTv.setVisibility(GONE);
        // Without this movement method, clickable spans in the action tip would not respond to
        // taps.
        mActionTipTv.setMovementMethod(LinkMovementMethod.getInstance());
        addView(mActionTipTv);

        LinearLayout bottomRow = new LinearLayout(context);
        bottomRow.setOrientation(HORIZONTAL);
        mBottomLeftTv = newText(context, 13);
        // Weight 1 on the left action pushes the right action to the far end of the row.
        bottomRow.addView(mBottomLeftTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mBottomRightTv = newText(context, 13);
        bottomRow.addView(mBottomRightTv);
        addView(bottomRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Sizes are in scaled pixels, so every text here follows the user's font-size setting.
     */
    private static TextView newText(Context context, int sp) {
        TextView tv = new TextView(context);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    public void addTextWatcher(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public void setText(String text) {
        mEditText.setText(text);
        // Reads the length back from the field instead of from text, because an active length
        // filter may have shortened what was set; the cursor then sits at the end.
        mEditText.setSelection(mEditText.getText().length());
    }

    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    public void setLabelText(String label) {
        mLabelTv.setText(label);
        mLabelTv.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter already on the field instead of adding to the list.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditType(EditType type) {
        // type must not be null. Each case replaces the whole input type, so switching a password
        // field to EMAIL shows its text again.
        switch (type) {
            case PHONE:
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            case EMAIL:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case PASSWORD:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
        }
    }

    /**
     * The account as the server knows it: the area code in front of a phone number while the area
     * code is shown, otherwise the text as typed.
     */
    public String getAccount() {
        // The text is trimmed before joining. For example, area text "+1" with typed " 555 " gives
        // "+1555".
        String text = getText().trim();
        // Visibility, not the content of the area field, decides whether the area code becomes
        // part of the account.
        if (mAreaTv.getVisibility() == VISIBLE) {
            return getAreaText() + text;
        }
        return text;
    }

    public String getAreaText() {
        return mAreaTv.getText().toString();
    }

    public void showAreaText() {
        mAreaTv.setVisibility(VISIBLE);
    }

    public void hideAreaText() {
        mAreaTv.setVisibility(GONE);
    }

    public void showHistoryAction(OnClickListener listener) {
        mHistoryTv.setVisibility(VISIBLE);
        mHistoryTv.setOnClickListener(listener);
    }

    public void hideHistoryAction() {
        mHistoryTv.setVisibility(GONE);
        // Clearing the listener as well keeps a hidden arrow from acting on an old handler.
        mHistoryTv.setOnClickListener(null);
    }

    public void showErrorTip(String error) {
        mTipTv.setTextColor(ERROR_COLOR);
        mTipTv.setText(error);
        // An empty or null error hides the line instead of leaving a blank gap under the field.
        mTipTv.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }

    public void showTip(CharSequence tip) {
        mTipTv.setTextColor(TIP_COLOR);
        mTipTv.setText(tip);
        mTipTv.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public void hideAlertView() {
        // Clears either kind of tip, whichever colour was set last.
        mTipTv.setText("");
        mTipTv.setVisibility(GONE);
    }

    public void showBottomTip(CharSequence tip) {
        mBottomTipTv.setText(tip);
        mBottomTipTv.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public void showActionTip(String tip, OnClickListener listener) {
        mActionTipTv.setText(tip);
        // Unlike the other tip setters, this one always shows its line, even for empty text.
        mActionTipTv.setOnClickListener(listener);
        mActionTipTv.setVisibility(VISIBLE);
    }

    public void setBottomLeftAction(String text, OnClickListener listener) {
        setAction(mBottomLeftTv, text, listener);
    }

    public void setBottomRightAction(String text, OnClickListener listener) {
        setAction(mBottomRightTv, text, listener);
    }

    private static void setAction(TextView view, String text, OnClickListener listener) {
        view.setText(text);
        view.setOnClickListener(listener);
        // A null listener also makes the view non-clickable, so the same slot can show plain text.
        view.setClickable(listener != null);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // A focus request on the row goes to the EditText, so the caret lands in the field and not
        // on the container.
        return mEditText.requestFocus(direction, previouslyFocusedRect);
    }
}
