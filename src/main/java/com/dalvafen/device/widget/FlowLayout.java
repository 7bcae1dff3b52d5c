/*
 * Lays children out left to right and wraps to a new line when the next child no longer fits the
 * width; positions are mirrored for right-to-left layouts. onMeasure measures each child
 * unconstrained, takes the first child's margins and height as the values for every child and
 * line, and totals the line heights. onLayout reuses those stored values, so it relies on
 * onMeasure having run first. Subclasses change the final height through getHeightOfWrapContent.
 */
package com.dalvafen.device.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    /**
     * 所有行排列后的总高度，高度为wrap_content时使用
     */
    protected int mMaxHeightOfWrapContent;

    /**
     * Margins of the first child, reused for every child in both measure and layout.
     */
    private ViewGroup.MarginLayoutParams mMarginLayoutParams;

    /**
     * Height of the first child; every child is laid out with this height, and each line advances
     * by it plus the vertical margins.
     */
    private int mChildHeight = 0;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public FlowLayout(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //如果没有子元素
        if (getChildCount() <= 0) {
            return;
        }
        //计算起始设置的坐标
        int x = mMarginLayoutParams.leftMargin;
        int y = mMarginLayoutParams.topMargin;
        //遍历元素
        for (int index = 0; index < getChildCount(); index++) {
            View childView = getChildAt(index);
            //如果子元素不可见，直接不摆放childView了
            if (childView.getVisibility() == View.GONE) {
                continue;
            }

            //如果需要换行
            if (childView.getMeasuredWidth()+x > getWidth()) {
                x=mMarginLayoutParams.leftMargin;
                y +=mMarginLayoutParams.bottomMargin+mChildHeight
                        +mMarginLayoutParams.topMargin;
            }
            //设置坐标，根据布局设置
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                // In RTL, x is measured from the right edge: with width 500 and x 10, the child's
                // right edge sits at 490.
                int newLeft = getWidth() - x;
                childView.layout(newLeft - childView.getMeasuredWidth(), y, newLeft, y + mChildHeight);
            } else {
                childView.layout(x, y, x + childView.getMeasuredWidth(), y + mChildHeight);
            }
            x += mMarginLayoutParams.rightMargin + childView.getMeasuredWidth()
                    + mMarginLayoutParams.leftMargin;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //不限制大小的测量模式
        int widthUnspecifiedMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int sizeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int sizeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //当前行的宽度
        int totalWidth = 0;
        //所有行中的最大宽度
        int maxLineWidth = 0;

        //每行的高度，取第一个子view的高度加上下边距
        int oneLineMaxHeight = 0;

        mMaxHeightOfWrapContent = 0;
        //遍历子view，根据他们的宽高，进行布局
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);

            //为了得到view的宽高，我们需要调用measure方法手工得到值
            child.measure(widthUnspecifiedMeasureSpec, widthUnspecifiedMeasureSpec);

            // Margins and line height come from index 0 even when that child is GONE; a child
            // whose params are not MarginLayoutParams would fail this cast.
            if (index == 0) {
                mMarginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                mChildHeight = child.getMeasuredHeight();
                oneLineMaxHeight = child.getMeasuredHeight() + mMarginLayoutParams.topMargin + mMarginLayoutParams.bottomMargin;
            }
            //不可见的子view不参与宽度和行数的计算，与onLayout保持一致
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            //子view的宽度加上左边距和右边距
            int childWidth = child.getMeasuredWidth() + mMarginLayoutParams.leftMargin + mMarginLayoutParams.rightMargin;

            //记录一行的宽度
            int currentWidth = totalWidth + childWidth;
            // Example: width 300 and children of 100 plus 10+10 margins give 120 each. The running
            // sums 120 and 240 fit, but the third child reaches 360, so a line height is added,
            // the widest line stays 240 and the new line starts at 120.
            if (currentWidth > widthSize) {
                //如果当前的宽大于最大宽度，需要换行，加上一行的高度
                mMaxHeightOfWrapContent += oneLineMaxHeight;
                //记录上一行的宽度
                maxLineWidth = Math.max(maxLineWidth, totalWidth);
                //换行后，此时的宽度是换行后当前子view的宽度
                totalWidth = childWidth;
            } else {
                //如果没有超过最大宽度，更新最大宽度和本行宽度
                maxLineWidth = Math.max(maxLineWidth, currentWidth);
                totalWidth = currentWidth;
            }
        }
        // Adds the last line, which is still open; with no children this adds 0.
        mMaxHeightOfWrapContent += oneLineMaxHeight;

        //宽度：如果是wrap_content则为所有行的最大宽度，否则为设置的大小
        int widthModeFinal = widthSize;
        // EXACTLY keeps the given size, AT_MOST shrinks to the widest line, and UNSPECIFIED falls
        // through with the given size.
        if (sizeWidth == MeasureSpec.EXACTLY) {
            widthModeFinal = widthSize;
        } else {
            if (sizeWidth == MeasureSpec.AT_MOST) {
                widthModeFinal = maxLineWidth;
            }
        }

        int heightModeFinal = getHeightOfWrapContent(sizeHeight, heightSize);

        //设置自定义的控件的宽和高
        setMeasuredDimension(widthModeFinal, heightModeFinal);
    }

    /**
     * 这里允许子类重写，根据不同的行为返回高度
     */
    protected int getHeightOfWrapContent(int sizeHeight, int heightSize) {
        // Only AT_MOST uses the summed line height; EXACTLY and UNSPECIFIED return the spec size.
        return sizeHeight == MeasureSpec.AT_MOST ? mMaxHeightOfWrapContent : heightSize;
    }

    /**
     * 将LayoutParams转换为MarginLayoutParams
     */
    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }

    /**
     * 返回我们支持的LayoutParams
     * 这个方法必须重写，否则当子元素有layout_margin属性视，使用默认的layoutParams，会导致无法使用margin属性
     * 因为我们支持margin属性，而当前类是viewgroup,默认的margin参数期望的LayoutParams没有margin属性
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    /**
     * 默认宽高均为wrap_content的MarginLayoutParams
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        ViewGroup.LayoutParams tempLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return new ViewGroup.MarginLayoutParams(tempLayoutParams);
    }

    /**
     * 获取wrap_content时的总高度
     */
    public int getMaxHeightOfWrapContent() {
        return mMaxHeightOfWrapContent;
    }
}
