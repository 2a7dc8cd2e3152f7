/*
 * Animation callback for the today screen's state icon: when the animation ends it clears the
 * animation from fragment.stateImage, and start and repeat do nothing.
 */
package unnamed;

import android.view.animation.Animation;

class ShrinkAnimationListener implements Animation.AnimationListener {
    final TodayFragment fragment;
    ShrinkAnimationListener(TodayFragment fragment) { this.fragment = fragment; }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The animation keeps its end state (fillAfter); clearing it brings the icon back.
        fragment.stateImage.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
