/*
 * Builds Android alpha animations that fade a view fully out or fully in over 500 milliseconds,
 * returning a new, unstarted Animation on each call for the caller to apply.
 */
package com.brarora.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class AnimationHelper {

    private static final float VISIBLE = 1.0f;
    private static final float INVISIBLE = 0.0f;

    /**
     * Milliseconds, the unit setDuration expects.
     */
    private static final int HALF_A_SECOND = 500;

    public static Animation createFadeoutAnimation(){
        Animation fadeout = new AlphaAnimation(VISIBLE, INVISIBLE);
        fadeout.setDuration(HALF_A_SECOND);
        return fadeout;
    }

    public static Animation createFadeInAnimation() {
        Animation fadeInAnimation = new AlphaAnimation(INVISIBLE, VISIBLE);
        fadeInAnimation.setDuration(HALF_A_SECOND);
        return fadeInAnimation;
    }
}
