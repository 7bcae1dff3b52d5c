/*
 * Gives a settings list a grouped-card look. Each row's background depends on its view type and on
 * whether its neighbours in getData() are rows of type 1 or 6, which split the list into groups.
 * Margin sizes are turned into pixels when the adapter is attached to a RecyclerView. convert sets
 * the background on every bind, so a subclass that overrides convert keeps this only by calling
 * super, as the data-binding subclass does. Rows of type 8 that carry a colour get rounded
 * ShapeDrawables built here instead of drawable resources.
 */
package com.bravora.modulemain.x350.view.adapter;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.commonutils.adapter.quick.BaseMultiItemQuickAdapter;
import com.bravora.commonutils.adapter.quick.BaseViewHolder;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.X35SettingItem;

import java.util.List;

/**
 * <p> 设备设置列表平台设置界面 基类
 */
public class X35BaseDeviceSettingAdapter extends BaseMultiItemQuickAdapter<X35SettingItem, BaseViewHolder> {

    /**
     * Top margin in pixels (8dp) for a section row that is the very first row. It is set in
     * onAttachedToRecyclerView and stays 0 for any bind before attachment.
     */
    private int firstSectionTop;
    /**
     * Margin in pixels (20dp) for every other section row. It is also the bottom margin of type 7
     * rows.
     */
    private int otherSectionTop;

    public X35BaseDeviceSettingAdapter(@Nullable List<X35SettingItem> data) {
        super(data);
    }

    public X35BaseDeviceSettingAdapter() {
        this(null);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        firstSectionTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
        otherSectionTop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
    }

    @Override
    protected void convert(BaseViewHolder helper, X35SettingItem item) {
        setItemBackground(helper, item);
    }

    /**
     * Sets spacing and background for one bound row from its type. Types 1 and 6 break groups and
     * have no background. Types 0, 2 to 5, 9 and uncoloured 8 get a top, middle, bottom or single
     * look. Type 7 always gets a single card without padding.
     */
    protected void setItemBackground(BaseViewHolder helper, X35SettingItem item) {
        int pos = getHolderPosition(helper);
        int itemViewType = helper.getItemViewType();
        switch(itemViewType) {
            case 1:
            case 6:
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // The sum is 0 only for the first row overall: pos 0 with no headers gives 8dp,
                // while pos 0 after one header gives 20dp.
                params.topMargin = pos + getHeaderLayoutCount() == 0 ? firstSectionTop : otherSectionTop;
                helper.itemView.setLayoutParams(params);
                helper.itemView.setBackground(null);
                break;
            case 8:
                // getImgItemBgColor holds a colour resource id, with -1 meaning none. The break
                // sits inside this block, so a row without a colour falls through to the resource
                // backgrounds of the next case group.
                if (item.getImgItemBgColor() != -1) {
                    int color = mContext.getResources().getColor(item.getImgItemBgColor());
                    ShapeDrawable topDrawable = getTopShapeDrawable(color);
                    ShapeDrawable bottomDrawable = getBottomShapeDrawable(color);
                    ShapeDrawable onlyOneDrawable = getRoundShapeDrawable(color);
                    ShapeDrawable middleDrawable = getAngleShapeDrawable(color);
                    int upPos = pos == 0 ? -1 : pos - 1;
                    int downPos = pos == -1 ? -1 : pos + 1;
                    X35SettingItem upItem = upPos < 0 ? null : getData().get(upPos);
                    X35SettingItem downItem = downPos == -1 || downPos >= getData().size() ? null : getData().get(downPos);
                    // A row joins the group above unless it is first or the row above is type 1 or
                    // 6, and joins below unless it is last or the row below is type 1 or 6.
                    // Example: data types [1, 0, 0, 1, 0] give index 1 a top shape and index 2 a
                    // bottom shape. Index 4 gets a single shape because its downPos 5 equals the
                    // size.
                    if (!(pos == 0) && !isItemExcludeBackground(upItem)) {
                        if (downPos == getData().size() || isItemExcludeBackground(downItem)) {
                            // 底部
                            helper.itemView.setBackground(bottomDrawable);
                        } else {
                            // 中间
                            helper.itemView.setBackground(middleDrawable);
                        }
                    } else {
                        if (downPos == getData().size() || isItemExcludeBackground(downItem)) {
                            // 只有一个
                            helper.itemView.setBackground(onlyOneDrawable);
                        } else {
                            // 顶部
                            helper.itemView.setBackground(topDrawable);
                        }
                    }
                    break;
                }
                // without a custom color, use the default item backgrounds below
            case 0:
            case 4:
            case 3:
            case 2:
            case 5:
            case 9:
                int upPos = pos == 0 ? -1 : pos - 1;
                int downPos = pos == -1 ? -1 : pos + 1;
                X35SettingItem upItem = upPos < 0 ? null : getData().get(upPos);
                X35SettingItem downItem = downPos == -1 || downPos >= getData().size() ? null : getData().get(downPos);
                if (!(pos == 0) && !isItemExcludeBackground(upItem)) {
                    if (downPos == getData().size() || isItemExcludeBackground(downItem)) {
                        // 底部
                        helper.itemView.setBackgroundResource(R.drawable.x35_dev_setting_item_bg_bottom);
                    } else {
                        // 中间
                        helper.itemView.setBackgroundResource(R.drawable.x35_dev_setting_item_middle_bg);
                    }
                } else {
                    if (downPos == getData().size() || isItemExcludeBackground(downItem)) {
                        // 只有一个
                        helper.itemView.setBackgroundResource(R.drawable.x35_dev_setting_item_only_one_bg);
                    } else {
                        // 顶部
                        helper.itemView.setBackgroundResource(R.drawable.x35_dev_setting_item_bg_top);
                    }
                }
                break;
            case 7:
                params = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
                // Type 7 rows get their spacing below instead of above, using the same first-row
                // rule.
                params.bottomMargin = pos + getHeaderLayoutCount() == 0 ? firstSectionTop : otherSectionTop;
                helper.itemView.setLayoutParams(params);
                helper.itemView.setBackgroundResource(R.drawable.x35_dev_setting_item_only_one_bg_no_padding);
                break;
        }
    }

    /**
     * Null, as for a missing neighbour, counts as not excluded, so the first-row and last-row
     * edges are checked through pos and downPos instead.
     */
    protected boolean isItemExcludeBackground(X35SettingItem item) {
        return item != null && (item.getItemType() == 1 || item.getItemType() == 6);
    }


    protected ShapeDrawable getTopShapeDrawable(int color) {
        float r = DisplayUtil.dp2px(mContext, 6);
        // RoundRectShape takes eight radii as x/y pairs clockwise from top-left, so the first four
        // values round only the two top corners by 6dp.
        return getShapeDrawable(new float[]{r, r, r, r, 0, 0, 0, 0}, color);
    }

    protected ShapeDrawable getBottomShapeDrawable(int color) {
        float r = DisplayUtil.dp2px(mContext, 6);
        return getShapeDrawable(new float[]{0, 0, 0, 0, r, r, r, r}, color);
    }

    protected ShapeDrawable getRoundShapeDrawable(int color) {
        float r = DisplayUtil.dp2px(mContext, 6);
        return getShapeDrawable(new float[]{r, r, r, r, r, r, r, r}, color);
    }

    /**
     * Middle rows get square corners so they sit flush against the rows above and below.
     */
    protected ShapeDrawable getAngleShapeDrawable(int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(new RectShape());
        shapeDrawable.getPaint().setColor(color);
        int dpPadding = (int) DisplayUtil.dp2px(mContext, 30);
        shapeDrawable.setPadding(0, dpPadding, 0, dpPadding);
        return shapeDrawable;
    }

    protected ShapeDrawable getShapeDrawable(float[] ra, int color) {
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(new RoundRectShape(ra, null, null));
        shapeDrawable.getPaint().setColor(color);
        // The drawable reports 30dp of top and bottom padding, which the row view takes as its own
        // padding when the drawable is set as its background.
        int dpPadding = (int) DisplayUtil.dp2px(mContext, 30);
        shapeDrawable.setPadding(0, dpPadding, 0, dpPadding);
        return shapeDrawable;
    }


}
