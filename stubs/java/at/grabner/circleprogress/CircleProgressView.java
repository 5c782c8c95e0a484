// Stand-in for CircleProgressView: a plain arc whose value animates, reporting ANIMATING and then
// IDLE to the listener.
package at.grabner.circleprogress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValue = 100, currentValue;
    private TimeInterpolator valueInterpolator;
    private AnimationStateChangedListener listener;

    /**
     * Custom XML attributes are not read, so bar width and colour are fixed here, unlike the
     * library, whose view takes them from its own styleable attributes.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getCurrentValue() {
        return currentValue;
    }

    public void setValueInterpolator(TimeInterpolator valueInterpolator) {
        this.valueInterpolator = valueInterpolator;
    }

    public void setOnAnimationStateChangedListener(AnimationStateChangedListener listener) {
        this.listener = listener;
    }

    public void setValueAnimated(float start, float end, long duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(start, end).setDuration(duration);
        animator.setInterpolator(valueInterpolator);
        animator.addUpdateListener(a -> {
            currentValue = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                reportState(AnimationState.IDLE);
            }
        });
        reportState(AnimationState.ANIMATING);
        animator.start();
    }

    private void reportState(AnimationState state) {
        if (listener != null) listener.onAnimationStateChanged(state);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, -90, 360 * currentValue / maxValue, false, paint);
    }
}
