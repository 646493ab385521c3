package com.prinevel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.core.splashscreen.SplashScreenViewProvider;

/**
 * Removes the splash screen view when the fade animator ends, which also happens if the
 * animation is cancelled.
 */
final class AnimationEndListener extends AnimatorListenerAdapter {

    private final SplashScreenViewProvider splash;

    AnimationEndListener(SplashScreenViewProvider splash) {
        this.splash = splash;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        splash.remove();
    }
}
