/*
 * Extends the tip dialog with a tappable check row, an icon plus a label, whose state the caller
 * reads with getChecked. The parent's onCreate sets the layout from getLayoutId and binds the
 * shared views, then initView binds the check row and wires its toggle. Icon and label color
 * resource ids live in fields, so the tap handler and every setter draw from the same state. Every
 * setter except setCheckTextColor does nothing until the dialog has been created, so call them
 * after show().
 */
package com.bravora.commonutils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.R;

public class CommonCheckDialog extends CommonTipDialog {

    private static final String TAG = "CommonCheckDialog";

    public LinearLayout mCheckLl;

    public TextView mCheckTv;
    private ImageView mCheckIv;
    /**
     * Starts false. Each tap on the row flips it, and both setChecked overloads overwrite it.
     */
    private boolean mIsChecked;
    /**
     * Drawable resource ids for the icon. Both stay 0 until the three-argument setChecked supplies
     * them.
     */
    private int mCheckedResource;
    private int mUncheckedResource;

    /**
     * These are color resource ids, not color values, because they are resolved through
     * getResources().getColor. Both default to the same resource, so the label only changes color
     * once setCheckTextColor gives two different ids.
     */
    private int mCheckTextColor = R.color.src_text_c2;
    private int mUnCheckTextColor = R.color.src_text_c2;

    public CommonCheckDialog(@NonNull Context context) {
        super(context);
    }

    public CommonCheckDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutId() {
        // Replaces the parent's layout. It must still hold every id the parent binds, plus
        // check_ll, check_iv and check_tv.
        return R.layout.common_check_dialog_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate because the check views only exist once the parent has set the
        // content view.
        initView();
    }

    private void initView() {
        mCheckLl = findViewById(R.id.check_ll);
        mCheckIv = findViewById(R.id.check_iv);
        mCheckTv = findViewById(R.id.check_tv);
        // Each tap flips the flag, then redraws the icon and label from the stored resource ids.
        mCheckLl.setOnClickListener(v -> {
            try {
                mIsChecked = !mIsChecked;
                mCheckIv.setImageResource(mIsChecked ? mCheckedResource : mUncheckedResource);
                mCheckTv.setTextColor(mCheckTv.getResources().getColor(mIsChecked ? mCheckTextColor : mUnCheckTextColor));
            } catch (Exception e) {
                // The exception is printed and swallowed. Because the flag is flipped first, it
                // keeps its new value even if a redraw step failed.
                e.printStackTrace();
            }
        });
        // Applies any colors stored by setCheckTextColor before the dialog was created, matching
        // the initial flag.
        mCheckTv.setTextColor(mCheckTv.getResources().getColor(mIsChecked ? mCheckTextColor : mUnCheckTextColor));
    }

    /**
     * Sets the margins as the three-argument overload does, then sets width, height and gravity.
     * Width and height go in unconverted, as pixels or constants such as MATCH_PARENT, unlike the
     * margins. The cast requires the check row's parent to be a LinearLayout.
     */
    public void setCheckMargins(float start, float end, float bottom,
                                int width, int height, int gravity) {
        setCheckMargins(start, end, bottom);
        if (mCheckLl != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCheckLl.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = width;
                layoutParams.height = height;
                layoutParams.gravity = gravity;
                mCheckLl.setLayoutParams(layoutParams);
            }
        }
    }

    // Negative values leave the corresponding margin unchanged
    public void setCheckMargins(float start, float end, float bottom) {
        if (mCheckLl != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCheckLl.getLayoutParams();
            if (layoutParams != null) {
                // Each value is passed through DisplayUtil.dp2px and truncated to int. For
                // example, (16, -1, 8) sets the start and bottom margins and keeps the end margin
                // from the layout.
                if (start >= 0) {
                    layoutParams.setMarginStart((int) DisplayUtil.dp2px(getContext(), start));
                }
                if (end >= 0) {
                    layoutParams.setMarginEnd((int) DisplayUtil.dp2px(getContext(), end));
                }
                if (bottom >= 0) {
                    layoutParams.bottomMargin = (int) DisplayUtil.dp2px(getContext(), bottom);
                }
                mCheckLl.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Follows the same negative-means-unchanged rule as the margin setters, applied to the icon's
     * width and height after conversion through DisplayUtil.dp2px.
     */
    public void setCheckImageSize(float width, float height) {
        if (mCheckIv != null) {
            ViewGroup.LayoutParams layoutParams = mCheckIv.getLayoutParams();
            if (layoutParams != null) {
                if (width >= 0) {
                    layoutParams.width = (int) DisplayUtil.dp2px(getContext(), width);
                }
                if (height >= 0) {
                    layoutParams.height = (int) DisplayUtil.dp2px(getContext(), height);
                }
                mCheckIv.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Once the views are bound, sets the state before the visibility, so a row hidden with GONE
     * still reports the given value from getChecked.
     */
    public void switchCheckLayout(boolean visible, boolean checked) {
        setChecked(checked);
        if (mCheckLl != null) {
            mCheckLl.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Stores both icon ids so later taps and the one-argument setChecked draw from them, then
     * repaints icon and label. The whole call is ignored before the views are bound.
     */
    public void setChecked(boolean checked, int checkedResId, int uncheckedResId) {
        if (mCheckIv != null) {
            mIsChecked = checked;
            mCheckedResource = checkedResId;
            mUncheckedResource = uncheckedResId;
            mCheckIv.setImageResource(checked ? checkedResId : uncheckedResId);
            mCheckTv.setTextColor(mCheckTv.getResources().getColor(mIsChecked ? mCheckTextColor : mUnCheckTextColor));
        }
    }

    /**
     * Stores the ids even before creation so initView can apply them. Once the views are bound, it
     * repaints the label for the current state right away.
     */
    public void setCheckTextColor(int checked, int unChecked) {
        mCheckTextColor = checked;
        mUnCheckTextColor = unChecked;
        if (mCheckTv != null) {
            if (mIsChecked) {
                mCheckTv.setTextColor(mCheckTv.getResources().getColor(mCheckTextColor));
            } else {
                mCheckTv.setTextColor(mCheckTv.getResources().getColor(mUnCheckTextColor));
            }
        }
    }

    public boolean getChecked() {
        return mIsChecked;
    }

    /**
     * Unlike the three-argument overload, this repaints only the icon from the stored ids. The
     * label keeps its color until the next tap or color change.
     */
    public void setChecked(boolean checked) {
        if (mCheckIv != null) {
            mIsChecked = checked;
            mCheckIv.setImageResource(checked ? mCheckedResource : mUncheckedResource);
        }
    }
}
