package com.prinevel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import unnamed.SplashScreen;

/**
 * Calls onFadeComplete when the fade animator ends, which also happens if the animation is
 * cancelled.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {

    private final SplashScreen splash;

    AnimationEndListener(SplashScreen splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        splash.onFadeComplete();
    }
}
