/*
 * Gives a RecyclerView laid out by a GridLayoutManager a row and column for each child, so a
 * GridLayoutAnimationController can animate the grid cell by cell. When a layout animation is
 * attached to a child, the override fills that child's grid animation parameters from the span
 * count and the item count. Without an adapter, or with any other layout manager, it uses the base
 * behaviour.
 */
package ua.gardarix.quizzen.quiz.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

public class GridRecyclerView extends RecyclerView {
    public GridRecyclerView(Context context) {
        super(context);
    }

    public GridRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }


    @Override
    protected void attachLayoutAnimationParameters(View child, ViewGroup.LayoutParams params, int index, int count) {
        LayoutManager   layoutManager = getLayoutManager();
        Adapter adapter       = getAdapter();

        if (adapter != null &&  layoutManager instanceof GridLayoutManager) {
            // Parameters already attached to the child are reused; they are created only on the
            // first pass.
            GridLayoutAnimationController.AnimationParameters animationParams = (GridLayoutAnimationController.AnimationParameters)params.layoutAnimationParameters;
            if (animationParams == null) {
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }

            animationParams.count = count;
            animationParams.index = index;
            // The span count of the grid layout manager is used as the number of columns.
            animationParams.columnsCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // Rounded up, so 9 items in 3 columns give 3 rows and 10 give 4.
            animationParams.rowsCount = (count + animationParams.columnsCount - 1) / animationParams.columnsCount;

            // Grid position is computed from the end, so the last item sits in the last cell
            final int invertedIndex = count - 1 - index;
            // With 10 items in 3 columns, index 9 lands at row 3, column 2, and index 0 at row 0,
            // column 2, so the short row is the first one and its cells sit at the right.
            animationParams.column = animationParams.columnsCount - 1 - (invertedIndex % animationParams.columnsCount);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / animationParams.columnsCount;

        } else {
            // Children of non-grid layouts get the default per-child animation parameters.
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }
}
