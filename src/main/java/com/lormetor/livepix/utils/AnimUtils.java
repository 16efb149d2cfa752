/*
 * Static helpers that attach a staggered slide-and-fade layout animation to a ViewGroup and then
 * change its visibility. The two methods build the same kind of animation set and differ only in
 * the slide's starting offset and in whether the group ends GONE or VISIBLE.
 */
package com.lormetor.livepix.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class AnimUtils {
    public static void setHide(ViewGroup viewGroup, Context cxt) {
        // Passing true makes the alpha and translate animations share one interpolator. Each child
        // fades from transparent to opaque over 100 ms while sliding into place over 300 ms.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        set.addAnimation(animation);

        // Children start one of their own heights above their final position (Y from -1.0 to 0,
        // relative to self) and slide down into place.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(300);
        set.addAnimation(animation);

        // A delay of 0.25 offsets each child's start by a quarter of the animation's duration, so
        // the children animate one after another rather than all together.
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.25f);
        viewGroup.setLayoutAnimation(controller);
        viewGroup.setVisibility(View.GONE);
    }

    public static void setShow(ViewGroup viewGroup, Context cxt) {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        set.addAnimation(animation);


        // Here the Y offset starts at +1.0, so children rise into place from one of their own
        // heights below.
        animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(300);
        set.addAnimation(animation);

        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.25f);
        viewGroup.setLayoutAnimation(controller);
        viewGroup.setVisibility(View.VISIBLE);
    }
}
