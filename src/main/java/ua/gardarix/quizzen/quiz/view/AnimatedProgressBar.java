/*
 * Draws a horizontal rounded bar whose filled width follows a percent value from 0 to 100, and
 * animates changes to that width. setProgress clamps the percent, converts it to pixels from the
 * measured width and passes the pixel change to animateView, which builds a ProgressAnimation.
 * Each animation frame writes mDrawWidth and invalidates the view, and onDraw paints a rectangle
 * exactly that wide. setProgress, the animation and onDraw all share mRect, mDrawWidth and
 * mAnimationQueue, and the percent survives state save and restore through a Bundle.
 */
package ua.gardarix.quizzen.quiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.ArrayDeque;
import java.util.Queue;

import ua.gardarix.quizzen.R;

public class AnimatedProgressBar extends View {
    private final Interpolator mAlphaInterpolator = new LinearInterpolator();
    private final Interpolator mProgressInterpolator = new LinearInterpolator();
    /**
     * Animations waiting behind the running ProgressAnimation; the final frame of that animation
     * polls the next one from here.
     */
    private final Queue<Animation> mAnimationQueue = new ArrayDeque<>();
    private final Paint mPaint = new Paint();

    private static final int MAX_PROGRESS = 100;

    private static final int ALPHA_DURATION = 200;

    private final RectF mRect = new RectF();

    private int mProgressColor;

    private int mProgress = 0;
    /**
     * Pixel width currently painted; it is the starting point of the next animation and changes
     * only inside ProgressAnimation.
     */
    private int mDrawWidth = 0;
    /**
     * Milliseconds used for shrinking animations; a change through setDuration applies to the next
     * animation created.
     */
    private int mAnimationDuration = 1000;

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        mProgressColor = context.getResources().getColor(R.color.time_progressbar);
    }

    public void setDuration(int duration) {
        mAnimationDuration = duration;
    }

    public void setProgressColor(@ColorInt int color) {
        mProgressColor = color;
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int percent) {

        // Out-of-range input is clamped, so 150 becomes 100 and -5 becomes 0.
        if (percent > MAX_PROGRESS) {
            percent = MAX_PROGRESS;
        } else if (percent < 0) {
            percent = 0;
        }

        final int animationTo ,width = getMeasuredWidth();

        // not measured yet: retry once the view has been laid out
        if (width == 0 && !ViewCompat.isLaidOut(this)) {
            final int postedPercent = percent;
            post(() -> setProgress(postedPercent));
            return;
        }

        // The rectangle spans the full view height, and onDraw sets its right edge from
        // mDrawWidth.
        mRect.left = 0;
        mRect.top = 0;
        mRect.bottom = getBottom() - getTop();

        mProgress = percent;
        // Example: width 400 and percent 50 give 400 * 50 / 100 = 200 px; multiplying before
        // dividing keeps integer precision.
        animationTo = width * mProgress / MAX_PROGRESS;
        final int deltaWidth = animationTo - mDrawWidth;

        // When the target equals the drawn width nothing starts, so repeating the same percent has
        // no effect.
        if (deltaWidth != 0) {
            animateView(mDrawWidth, deltaWidth, width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mProgressColor);
        mPaint.setStrokeWidth(10);
        // Only the right edge moves, so the bar grows and shrinks from the left.
        mRect.right = mRect.left + mDrawWidth;
        canvas.drawRoundRect(
                mRect, 3, 3, mPaint);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        invalidate();
    }

    private void animateView(int from, int byAmount, int maxWidth) {
        final ProgressAnimation animation = new ProgressAnimation(from, byAmount, maxWidth);
        // From a drawn width of 0 the duration is 0 ms, so the first fill is instant; growing
        // takes ALPHA_DURATION (200 ms) and shrinking takes mAnimationDuration. Example: drawn 200
        // px and target 100 px give byAmount -100 and, by default, 1000 ms.
        animation.setDuration(from == 0 ? 0 : byAmount >= 0 ? ALPHA_DURATION : mAnimationDuration);
        animation.setInterpolator(mProgressInterpolator);
        // startAnimation replaces any view animation already running on this view.
        if (!mAnimationQueue.isEmpty()) {
            mAnimationQueue.add(animation);
        } else {
            startAnimation(animation);
        }
    }

    private void fadeIn() {
        animate().alpha(1f)
                .setDuration(ALPHA_DURATION)
                .setInterpolator(mAlphaInterpolator)
                .start();
    }

    private void fadeOut() {
        animate().alpha(0f)
                .setDuration(ALPHA_DURATION)
                .setInterpolator(mAlphaInterpolator)
                .start();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // onSaveInstanceState wraps the superclass state in a Bundle, so it is unwrapped here
        // before the superclass sees it; a state that is not a Bundle goes on unchanged. Only
        // mProgress is read back, and mDrawWidth keeps its current value.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            mProgress = bundle.getInt("progressState");
            state = bundle.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();

        bundle.putParcelable("instanceState", super.onSaveInstanceState());
        bundle.putInt("progressState", mProgress);

        return bundle;
    }

    /**
     * Moves mDrawWidth from mInitialWidth by mDeltaWidth over the animation's duration; it
     * transforms nothing itself and only repaints the bar each frame.
     */
    private class ProgressAnimation extends Animation {

        private int mDeltaWidth;
        private int mInitialWidth;
        private int mMaxWidth;

        ProgressAnimation(int initialWidth, int deltaWidth, int maxWidth) {
            this.mInitialWidth = initialWidth;
            this.mDeltaWidth = deltaWidth;
            this.mMaxWidth = maxWidth;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Example: initial 200, delta -100 and interpolated time 0.5 give 200 + (int) -50.0 =
            // 150 px. A frame wider than mMaxWidth is skipped, not clipped.
            final int nextProgressWidth = mInitialWidth + (int) (mDeltaWidth * interpolatedTime);
            if (nextProgressWidth <= mMaxWidth) {
                mDrawWidth = nextProgressWidth;
                invalidate();
            }
            // A time within 0.00001 of 1 counts as the final frame, which then starts the next
            // queued animation, if there is one.
            if (Math.abs(1 - interpolatedTime) < 0.00001) {
                if (!mAnimationQueue.isEmpty()) {
                    startAnimation(mAnimationQueue.poll());
                }
            }
        }

        @Override
        public boolean willChangeBounds() {
            return false;
        }

        @Override
        public boolean willChangeTransformationMatrix() {
            return false;
        }
    }
}
