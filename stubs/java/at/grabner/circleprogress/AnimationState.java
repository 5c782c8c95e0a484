// Stand-in for CircleProgressView's AnimationState.
package at.grabner.circleprogress;

public enum AnimationState {
    IDLE, ANIMATING
}
