/*
 * When an animation ends, tells the tutorial view to show the stored position and clears the
 * view's animation; start and repeat events are ignored.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import android.view.animation.Animation;

final class TutorialAnimationListener implements Animation.AnimationListener {

    final int position;
    final TutorialView tutorialView;

    TutorialAnimationListener(TutorialView tutorialView, int position) {
        this.tutorialView = tutorialView;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        tutorialView.showPosition(position);
        tutorialView.setAnimation(null);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
