/*
 * Shows and hides views with the slide-up and slide-down animation resources, through one eager
 * singleton. Each method loads a fresh Animation and starts it on the view. It then sets the final
 * visibility at once instead of waiting for the animation to end.
 */
package com.lormetor.livepix.generalHelper;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lormetor.livepix.R;

public class AnimationHelper
{
    private static final String TAG = AnimationHelper.class.getSimpleName();
    private static AnimationHelper ourInstance = new AnimationHelper();

    private AnimationHelper() {

    }

    public static AnimationHelper getInstance() {
        return ourInstance;
    }



    public void slideToBottom_InVisible(Context context, final View view) {
        Animation slide = AnimationUtils.loadAnimation(context, R.anim.anim_slide_down);
        view.startAnimation(slide);
        view.setVisibility(View.GONE);
    }

    /**
     * The caller's listener is attached before the animation starts. The view is still set GONE at
     * once rather than from that listener.
     */
    public void slideToBottom_InVisible(Context context, final View view, Animation.AnimationListener listener) {
        Animation slide = AnimationUtils.loadAnimation(context, R.anim.anim_slide_down);
        slide.setAnimationListener(listener);
        view.startAnimation(slide);
        view.setVisibility(View.GONE);
    }

    public void slideToTop_Visible(Context context, final View view) {
        Animation slide = AnimationUtils.loadAnimation(context, R.anim.anim_slide_up);
        view.startAnimation(slide);
        view.setVisibility(View.VISIBLE);

        // Attached after startAnimation. Its end callback clears the view's animation reference,
        // and the other callbacks only log.
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                Log.e(TAG, "slideToTop_Visible onAnimationStart: " );
            }

            @Override public void onAnimationEnd(Animation animation) {
                Log.e(TAG, "slideToTop_Visible onAnimationEnd: " );
                view.setAnimation(null);
            }

            @Override public void onAnimationRepeat(Animation animation) {
                Log.e(TAG, "slideToTop_Visible onAnimationRepeat: " );
            }
        });
    }

    /**
     * Here the caller's listener takes the place of the logging one. Nothing clears the view's
     * animation at the end unless that listener does.
     */
    public void slideToTop_Visible(Context context, final View view, Animation.AnimationListener listener) {
        Animation slide = AnimationUtils.loadAnimation(context, R.anim.anim_slide_up);
        slide.setAnimationListener(listener);
        view.startAnimation(slide);
        view.setVisibility(View.VISIBLE);


    }


}
