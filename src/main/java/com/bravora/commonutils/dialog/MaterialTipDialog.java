/*
 * Builds and shows a tip dialog with an optional title, message text or custom view, and up to two
 * buttons. A Builder collects every option and build() hands it to the dialog. The dialog keeps a
 * reference to that same Builder and reads its fields only when onCreate, onStart and the click
 * handler run, so builder changes made before the first show still take effect. onCreate inflates
 * the layout, looks up the views, attaches click handling and then applies the builder values;
 * onStart applies the dim amount. A button click can dismiss the dialog first, then notifies the
 * per-button callback and then the shared ButtonCallback.
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bravora.commonutils.R;

public class MaterialTipDialog extends CommonDialog implements View.OnClickListener {

    private static final String TAG = "MaterialTipDialog";

    /**
     * Holds the Builder that created this dialog, by reference and not as a copy; options are read
     * from it at onCreate, at onStart and on every click.
     */
    protected Builder builder;

    /**
     * This field and the view fields below are assigned in initView, so they stay null until the
     * first show runs onCreate. The public getters return null before that.
     */
    protected TextView tvTitleView;

    protected FrameLayout flContentView;

    protected TextView tvContentView;

    protected TextView tvNegativeTextView;

    protected TextView tvPositiveTextView;

    protected View vhDividerLine;

    protected View vvDividerLine;

    /**
     * Builder.build() reaches the dialog through this one-argument form.
     */
    protected MaterialTipDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    protected MaterialTipDialog(Builder builder, int themeId) {
        super(builder.context, themeId);
        this.builder = builder;
    }

    /**
     * An overriding layout must contain every id that initView looks up, because initListener and
     * initData call methods on those views without null checks.
     */
    protected int getLayoutId() {
        return R.layout.material_tip_dialog_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come first so findViewById can find the views. initView then fills
        // the fields that initListener and initData dereference.
        setContentView(getLayoutId());

        initView();

        initListener();

        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // -1 is the Builder's "not set" marker and leaves the window's dim untouched. Any other
        // value, for example 0.5f, becomes dimAmount, and FLAG_DIM_BEHIND is added so that amount
        // is applied.
        if (builder.alpha != -1) {
            Window window = this.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = builder.alpha;
                params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                window.setAttributes(params);
            }
        }
    }

    private void initView() {
        tvTitleView = findViewById(R.id.tv_title);
        flContentView = findViewById(R.id.fl_content);
        tvContentView = findViewById(R.id.tv_content);
        vhDividerLine = findViewById(R.id.v_h_divider_line);
        vvDividerLine = findViewById(R.id.v_v_divider_line);
        tvNegativeTextView = findViewById(R.id.tv_negative);
        tvPositiveTextView = findViewById(R.id.tv_positive);
    }

    private void initListener() {
        tvNegativeTextView.setOnClickListener(this);
        tvPositiveTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons follow the same order: dismiss first when autoDismiss is true, then the
        // matching SingleButtonCallback, then the ButtonCallback. When both callbacks are set,
        // both run. With autoDismiss false the dialog stays open and a callback has to dismiss it.
        if (v.getId() == R.id.tv_negative) {
            if (builder.autoDismiss) {
                dismiss();
            }

            if (builder.mNegativeCallback != null) {
                builder.mNegativeCallback.onClick(v);
            }

            if (builder.buttonCallback != null) {
                builder.buttonCallback.onNegative(v);
            }
        } else if (v.getId() == R.id.tv_positive) {
            if (builder.autoDismiss) {
                dismiss();
            }

            if (builder.mPositiveCallback != null) {
                builder.mPositiveCallback.onClick(v);
            }

            if (builder.buttonCallback != null) {
                builder.buttonCallback.onPositive(v);
            }
        }
    }

    private void initData() {
        // TextUtils.isEmpty treats null and "" alike, so an empty title hides the title view just
        // as a null one does.
        if (!isTextEmpty(builder.title)) {
            tvTitleView.setVisibility(View.VISIBLE);
            tvTitleView.setText(builder.title);
        } else {
            tvTitleView.setVisibility(View.GONE);
        }
        // Colors use -1 to mean "not set", which keeps the layout's color. Opaque white is also -1
        // as an int, so passing that exact color has no effect.
        if (builder.titleColor != -1) {
            tvTitleView.setTextColor(builder.titleColor);
        }

        // The content frame is hidden only when there is neither message text nor a custom view.
        // With a custom view and no text, the frame stays visible while the text view inside it is
        // hidden.
        if (isTextEmpty(builder.content) && builder.customView == null) {
            flContentView.setVisibility(View.GONE);
        } else {
            flContentView.setVisibility(View.VISIBLE);
        }
        if (!isTextEmpty(builder.content)) {
            tvContentView.setVisibility(View.VISIBLE);
            tvContentView.setText(builder.content);
        } else {
            tvContentView.setVisibility(View.GONE);
        }
        if (builder.contentColor != -1) {
            tvContentView.setTextColor(builder.contentColor);
        }
        // Only the false case changes gravity; true keeps whatever gravity the layout gives the
        // text view.
        if (!builder.contentCentered) {
            tvContentView.setGravity(Gravity.START);
        }

        // Removing the view first means it is not added twice if it is already a child of this
        // frame. A view still attached to some other parent makes addView throw.
        if (builder.customView != null) {
            flContentView.removeView(builder.customView);
            flContentView.addView(builder.customView);
        }

        if (!isTextEmpty(builder.negativeText)) {
            tvNegativeTextView.setVisibility(View.VISIBLE);
            tvNegativeTextView.setText(builder.negativeText);
        } else {
            tvNegativeTextView.setVisibility(View.GONE);
        }
        if (builder.negativeTextColor != -1) {
            tvNegativeTextView.setTextColor(builder.negativeTextColor);
        }
        if (!isTextEmpty(builder.positiveText)) {
            tvPositiveTextView.setVisibility(View.VISIBLE);
            tvPositiveTextView.setText(builder.positiveText);
        } else {
            tvPositiveTextView.setVisibility(View.GONE);
        }
        if (builder.positiveTextColor != -1) {
            tvPositiveTextView.setTextColor(builder.positiveTextColor);
        }

        // With both labels, both dividers show and the buttons get the left and right corner
        // selectors. With neither label, both dividers are hidden. With exactly one label, only
        // vhDividerLine shows and the single visible button gets the full corner selector.
        if (!isTextEmpty(builder.negativeText) && !isTextEmpty(builder.positiveText)) {
            vhDividerLine.setVisibility(View.VISIBLE);
            vvDividerLine.setVisibility(View.VISIBLE);
            tvNegativeTextView.setBackgroundResource(R.drawable.common_selector_corner_15_left);
            tvPositiveTextView.setBackgroundResource(R.drawable.common_selector_corner_15_right);
        } else if (isTextEmpty(builder.negativeText) && isTextEmpty(builder.positiveText)) {
            vhDividerLine.setVisibility(View.GONE);
            vvDividerLine.setVisibility(View.GONE);
        } else {
            vhDividerLine.setVisibility(View.VISIBLE);
            vvDividerLine.setVisibility(View.GONE);
            if (!isTextEmpty(builder.negativeText)) {
                tvNegativeTextView.setBackgroundResource(R.drawable.common_selector_corner_15);
            } else {
                tvPositiveTextView.setBackgroundResource(R.drawable.common_selector_corner_15);
            }
        }

        // These settings are applied only in onCreate, so builder values changed after the first
        // show are not picked up.
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        // This replaces any dismiss listener set directly on the dialog before its first show. A
        // null builder listener clears it.
        setOnDismissListener(builder.onDismissListener);
    }

    private boolean isTextEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public TextView getTitleView() {
        return tvTitleView;
    }

    public FrameLayout getFlContentView() {
        return flContentView;
    }

    public TextView getContentTextView() {
        return tvContentView;
    }

    public TextView getNegativeTextView() {
        return tvNegativeTextView;
    }

    public TextView getPositiveTextView() {
        return tvPositiveTextView;
    }

    /**
     * Returns the builder's view, which exists as soon as customView was called, even before the
     * dialog is created.
     */
    public View getCustomView() {
        return builder.customView;
    }

    /**
     * Per-button callback registered through onNegative or onPositive; it receives the clicked
     * TextView.
     */
    public interface SingleButtonCallback {
        void onClick(View v);
    }

    /**
     * Both methods do nothing by default, so a subclass overrides only the button it needs. It
     * runs after the SingleButtonCallback for the same click.
     */
    public abstract static class ButtonCallback {
        public void onNegative(View v) {
        }

        public void onPositive(View v) {
        }
    }

    /**
     * Each setter returns this so calls can be chained. The defaults are on the fields: no title
     * or content, colors unset, cancelable, cancelled on an outside touch, and dismissed on a
     * button click.
     */
    public static class Builder {

        protected final Context context;

        protected CharSequence title;

        /**
         * -1 here and in the other color fields means "keep the layout's color".
         */
        protected int titleColor = -1;

        protected CharSequence content;

        protected int contentColor = -1;

        protected View customView;

        protected CharSequence negativeText;

        protected int negativeTextColor = -1;

        protected SingleButtonCallback mNegativeCallback;

        protected CharSequence positiveText;

        protected int positiveTextColor = -1;

        protected SingleButtonCallback mPositiveCallback;

        protected boolean cancelable = true;

        protected boolean canceledOnTouchOutside = true;

        protected boolean autoDismiss = true;

        protected DialogInterface.OnDismissListener onDismissListener;

        /**
         * -1 means "keep the window's dim amount"; onStart writes any other value straight into
         * dimAmount.
         */
        protected float alpha = -1;

        protected ButtonCallback buttonCallback;

        protected boolean contentCentered = true;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder title(@Nullable CharSequence title) {
            this.title = title;
            return this;
        }

        /**
         * The resource is resolved at once with getText, so styled text in it is kept. An unknown
         * id throws Resources.NotFoundException here rather than at show time.
         */
        public Builder title(int resId) {
            title(this.context.getText(resId));
            return this;
        }

        public Builder titleColor(@ColorInt int color) {
            this.titleColor = color;
            return this;
        }

        /**
         * The color is resolved against the builder's context at call time and stored as a plain
         * color int.
         */
        public Builder titleColorRes(@ColorRes int res) {
            titleColor(ContextCompat.getColor(this.context, res));
            return this;
        }

        public Builder content(@Nullable CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int resId) {
            content(this.context.getText(resId));
            return this;
        }

        public Builder contentColor(@ColorInt int color) {
            this.contentColor = color;
            return this;
        }

        public Builder contentColorRes(@ColorRes int res) {
            contentColor(ContextCompat.getColor(this.context, res));
            return this;
        }

        public Builder contentCentered(boolean centered) {
            this.contentCentered = centered;
            return this;
        }

        /**
         * The layout is inflated with a null parent, so the root's layout params from the XML are
         * not applied. The frame gives the view its own default params when it is added.
         */
        public Builder customView(@LayoutRes int layoutResId) {
            return customView(LayoutInflater.from(this.context).inflate(layoutResId, null));
        }

        public Builder customView(@NonNull View view) {
            this.customView = view;
            return this;
        }

        public Builder negativeText(@Nullable CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder negativeText(int resId) {
            negativeText(this.context.getText(resId));
            return this;
        }

        public Builder negativeTextColor(@ColorInt int color) {
            this.negativeTextColor = color;
            return this;
        }

        public Builder negativeTextColorRes(@ColorRes int res) {
            negativeTextColor(ContextCompat.getColor(this.context, res));
            return this;
        }

        public Builder onNegative(@Nullable SingleButtonCallback callback) {
            this.mNegativeCallback = callback;
            return this;
        }

        public Builder positiveText(@Nullable CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int resId) {
            positiveText(this.context.getText(resId));
            return this;
        }

        public Builder positiveTextColor(@ColorInt int color) {
            this.positiveTextColor = color;
            return this;
        }

        public Builder positiveTextColorRes(@ColorRes int res) {
            positiveTextColor(ContextCompat.getColor(this.context, res));
            return this;
        }

        public Builder onPositive(@Nullable SingleButtonCallback callback) {
            this.mPositiveCallback = callback;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /**
         * Passed unchanged to dimAmount in onStart; only -1 leaves the dim alone.
         */
        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

        /**
         * Runs in addition to any onNegative or onPositive callback, after it.
         */
        public Builder buttonCallback(@NonNull ButtonCallback buttonCallback) {
            this.buttonCallback = buttonCallback;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        /**
         * Each call creates a new dialog that shares this builder, so builder changes made before
         * that dialog's first show apply to it.
         */
        public MaterialTipDialog build() {
            return new MaterialTipDialog(this);
        }

        /**
         * Equivalent to build() followed by show(). The returned dialog is already showing, and
         * its views exist because show has run onCreate.
         */
        public MaterialTipDialog show() {
            MaterialTipDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
