/*
 * A horizontal row of gold star images that only grows. setStars adds whatever stars are missing
 * up to the requested count and gives each new one a scale-up animation. It never removes any.
 */
package ua.gardarix.quizzen.results;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ua.gardarix.quizzen.R;

public class StarBar extends LinearLayout {

    public StarBar(Context context) {
        super(context);
        init();
    }

    public StarBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StarBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setStars(int count) {
        int existingStarsCount = getChildCount();
        // A count at or below the current child count gives zero or less, so the loop adds
        // nothing. Called with 2 and then 3, the second call adds one star and animates only that
        // star.
        int starsToAdd = count - existingStarsCount;
        for (int i = 0; i < starsToAdd; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(childParams);
            imageView.setImageResource(R.drawable.ic_star_gold);
            addView(imageView);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_up);
            imageView.clearAnimation();
            imageView.startAnimation(animation);
        }
    }

    /**
     * Every constructor calls this, so the bar wraps its stars whether it is built in code or from
     * XML. A parent may still replace these params when it adds the view.
     */
    private void init() {
        ViewGroup.LayoutParams starBarParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(starBarParams);
    }
}
