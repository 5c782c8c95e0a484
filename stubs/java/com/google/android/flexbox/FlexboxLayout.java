// Stand-in for FlexboxLayout: lays its children out left to right in rows, wrapping when set to
// and centring each row when set to.
package com.google.android.flexbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class FlexboxLayout extends ViewGroup {
    private int flexWrap, justifyContent;

    public FlexboxLayout(Context context) {
        super(context);
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    public void setJustifyContent(int justifyContent) {
        this.justifyContent = justifyContent;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
        int innerWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int[] size = placeRows(innerWidth, false);
        setMeasuredDimension(
                resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeRows(r - l - getPaddingLeft() - getPaddingRight(), true);
    }

    /**
     * Splits the children into rows no wider than innerWidth and, if layout is set, places them.
     * Returns the widest row's width and the rows' total height.
     */
    private int[] placeRows(int innerWidth, boolean layout) {
        int widest = 0, height = 0, start = 0, count = getChildCount();
        while (start < count) {
            int end = start, rowWidth = 0, rowHeight = 0;
            for (; end < count; end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) continue;
                int width = outerWidth(child);
                // Unless WRAP is set, every visible child goes into one row even past innerWidth,
                // whereas the library's default no-wrap line shrinks items (flexShrink 1) to fit.
                if (flexWrap == FlexWrap.WRAP && rowWidth > 0 && rowWidth + width > innerWidth) break;
                rowWidth += width;
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + verticalMargins(child));
            }
            if (layout) {
                // Only CENTER is honoured; other justify-content values, such as space-between,
                // fall back to packing from the left, unlike the library.
                int x = getPaddingLeft() + (justifyContent == JustifyContent.CENTER ? (innerWidth - rowWidth) / 2 : 0);
                int y = getPaddingTop() + height;
                for (int i = start; i < end; i++) {
                    View child = getChildAt(i);
                    if (child.getVisibility() == GONE) continue;
                    MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                    int left = x + lp.leftMargin, top = y + lp.topMargin;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                    x += outerWidth(child);
                }
            }
            widest = Math.max(widest, rowWidth);
            height += rowHeight;
            start = end;
        }
        return new int[]{widest, height};
    }

    private static int outerWidth(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    private static int verticalMargins(View child) {
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        return lp.topMargin + lp.bottomMargin;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
