/*
 * Image view that draws the minute-hand drawable as a ticking second hand. Each call to
 * onFinishInflate (made by the framework after inflation, and once a second by MainActivity)
 * clears the running animation and starts a one-second rotation from the previous second's angle
 * to the current one, repeated indefinitely until the next restart. The first start after the view
 * becomes visible also fades the image in. setVisibility and the visibilityState field together
 * decide whether that fade is played.
 */
package com.syleno.riceclock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.Calendar;

public class LoadingSpinner extends ImageView {

    private static final int IMAGE_RESOURCE_ID = R.drawable.clockgoog_minute;

    /**
     * One second, so each rotation step takes as long as the tick that triggers the next restart.
     */
    private static final int ANIMATION_DURATION = 1000;
    /**
     * Holds VISIBLE, INVISIBLE, or -1 once the fade-in has been played.
     */
    public int visibilityState = VISIBLE;

    public LoadingSpinner(Context context) {
        super(context, null);
    }

    public LoadingSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        setImageResource(IMAGE_RESOURCE_ID);
        startAnimation();
    }

    private void startAnimation() {
        // Stops the previous infinitely repeating animation before the new one replaces it.
        clearAnimation();
        Calendar cal = Calendar.getInstance();
        int second = cal.get(Calendar.SECOND);
        // Six degrees per second (360 / 60), pivoting on the view's centre. For example, at second
        // 15 it turns from 84 to 90 degrees, and at second 0 from -6 to 0.
        RotateAnimation rotateAnimation = new RotateAnimation((second - 1) * 6, second * 6,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(ANIMATION_DURATION);
        // Keeps the hand at its end angle; with infinite repeats, the same six-degree step replays
        // until the next restart.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        // -1 marks that the fade-in has already been shown since the view became visible
        if (visibilityState != -1) {
            visibilityState = -1;
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setInterpolator(new AccelerateInterpolator());
            alphaAnimation.setDuration(ANIMATION_DURATION);
            AnimationSet animation = new AnimationSet(true);
            animation.addAnimation(rotateAnimation);
            animation.addAnimation(alphaAnimation);
            startAnimation(animation);
        } else {
            startAnimation(rotateAnimation);
        }
    }

    @Override
    public void setVisibility(int newVisibility) {
        // Any value other than VISIBLE clears the animation. Setting VISIBLE resets the marker, so
        // the next restart fades in again even if the view was already visible.
        super.setVisibility(newVisibility);
        if (newVisibility == ImageView.VISIBLE) {
            visibilityState = VISIBLE;
        } else {
            visibilityState = INVISIBLE;
            clearAnimation();
        }
    }
}
