// Stand-in for com.daimajia.androidanimations.library.YoYo: plays a Techniques animation on a view
// with the given duration and repeat count.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

public class YoYo {
    private YoYo() {
    }

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static final class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;
        private int repeat;

        private AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer repeat(int times) {
            this.repeat = times;
            return this;
        }

        /**
         * Unlike the library, whose playOn returns a handle that can stop the animation, this
         * returns nothing.
         */
        public void playOn(View target) {
            Animator animator = technique.animatorFor(target);
            animator.setDuration(duration);
            if (animator instanceof ValueAnimator) ((ValueAnimator) animator).setRepeatCount(repeat);
            animator.start();
        }
    }
}
