/*
 * Sets the offsets around each item of a grid RecyclerView from its adapter position and column,
 * so that gaps between columns come out equal. With includeEdge, the outer edges also get the full
 * spacing; without it, only the gaps between cells are spaced.
 */
package ua.gardarix.quizzen.quiz.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect,
                               View view,
                               RecyclerView parent,
                               RecyclerView.State state) {

        int childPosition = parent.getChildAdapterPosition(view);
        int column = childPosition % spanCount;

        if (includeEdge) {
            // With spanCount 3 and spacing 30, column 0 gets left 30 and right 10, and column 1
            // gets left 20 and right 20, so each gap between neighbours adds up to 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (childPosition < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // With spanCount 3 and spacing 30, column 0 gets right 20 and column 1 gets left 10,
            // which adds up to a gap of 30, while the outer edges stay at 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (childPosition >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
