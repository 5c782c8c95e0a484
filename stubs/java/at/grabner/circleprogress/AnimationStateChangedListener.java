// Stand-in for CircleProgressView's AnimationStateChangedListener.
package at.grabner.circleprogress;

public interface AnimationStateChangedListener {
    void onAnimationStateChanged(AnimationState animationState);
}
