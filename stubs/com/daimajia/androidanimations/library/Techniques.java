// Stand-in for com.daimajia.androidanimations.library.Techniques: the named view animations, each
// built from platform property animators.
package com.daimajia.androidanimations.library;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public enum Techniques {
    Shake;

    Animator animatorFor(View view) {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
    }
}
