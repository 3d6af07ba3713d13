/*
 * Applies a layout animation chosen by AnimationType to the children of a RecyclerView, ListView,
 * GridView or GridLayout. Each animate overload maps the type to an animation resource through
 * getmSelectedItem, loads it as a LayoutAnimationController from the view's context, installs it
 * on the container and schedules it for the container's next layout pass. The overloads that take
 * a float also override the controller's per-child delay. No state is kept between calls.
 */
package com.alreto.animation.listanimator.animate;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.alreto.animation.listanimator.R;
import com.alreto.animation.listanimator.model.AnimationItem;
import com.alreto.animation.listanimator.model.AnimationType;

public class RLAnimator {


    /**
     * The RecyclerView must already have an adapter, because getAdapter() is dereferenced.
     * Notifying the adapter makes the children rebind and lay out again, which gives the scheduled
     * layout animation a pass to run on.
     */
    public void animate(RecyclerView listView, AnimationType animationType) {
        final Context context = listView.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, getmSelectedItem(animationType).getResourceId());
        listView.setLayoutAnimation(controller);
        listView.getAdapter().notifyDataSetChanged();
        listView.scheduleLayoutAnimation();
    }

    /**
     * Works like the two-argument RecyclerView overload, except the duration value replaces the
     * delay defined in the animation resource.
     */
    public void animate(RecyclerView listView, AnimationType animationType, float duration) {

        final Context context = listView.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, getmSelectedItem(animationType).getResourceId());
        // LayoutAnimationController reads this delay as a fraction of each child animation's
        // duration, so 0.5 with a 400 ms child animation starts each child 200 ms after the one
        // before.
        controller.setDelay(duration);
        listView.setLayoutAnimation(controller);
        listView.getAdapter().notifyDataSetChanged();
        listView.scheduleLayoutAnimation();
    }

    /**
     * Unlike the RecyclerView variants, this does not notify the adapter, so the animation plays
     * on whatever layout pass the list runs next.
     */
    public void animate(ListView listView, AnimationType animationType) {
        final Context context = listView.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, getmSelectedItem(animationType).getResourceId());
        listView.setLayoutAnimation(controller);
        listView.scheduleLayoutAnimation();
    }

    /**
     * The float argument becomes the per-child delay, as in the RecyclerView overload.
     */
    public void animate(ListView listView, AnimationType animationType, float duration) {

        final Context context = listView.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, getmSelectedItem(animationType).getResourceId());
        controller.setDelay(duration);
        listView.setLayoutAnimation(controller);
        listView.scheduleLayoutAnimation();
    }

    /**
     * The GridView overloads follow the ListView pattern of load, install and schedule, with no
     * adapter refresh.
     */
    public void animate(GridView listView, AnimationType animationType) {
        final Context context = listView.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, getmSelectedItem(animationType).getResourceId());
        listView.setLayoutAnimation(controller);
        listView.scheduleLayoutAnimation();
    }

    public void animate(GridView listView, AnimationType animationType, float duration) {

        final Context context = listView.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, getmSelectedItem(animationType).getResourceId());
        controller.setDelay(duration);
        listView.setLayoutAnimation(controller);
        listView.scheduleLayoutAnimation();
    }

    /**
     * GridLayout has no adapter, so scheduling alone sets the animation to run at its next layout.
     */
    public void animate(GridLayout listView, AnimationType animationType) {
        final Context context = listView.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, getmSelectedItem(animationType).getResourceId());
        listView.setLayoutAnimation(controller);
        listView.scheduleLayoutAnimation();
    }

    public void animate(GridLayout listView, AnimationType animationType, float duration) {
        final Context context = listView.getContext();
        LayoutAnimationController controller =
                AnimationUtils.loadLayoutAnimation(context, getmSelectedItem(animationType).getResourceId());
        controller.setDelay(duration);
        listView.setLayoutAnimation(controller);
        listView.scheduleLayoutAnimation();
    }

    /**
     * Maps each AnimationType to an AnimationItem that pairs a label with an animation resource
     * id. Callers in this class read only the resource id, so the label has no effect on what
     * plays.
     */
    private AnimationItem getmSelectedItem(AnimationType animationType) {
        AnimationItem animationItem = null;
        // The comparisons use ==, so a null type matches no branch and falls through to the final
        // else.
        if (animationType == AnimationType.ITEM_ANIMATION_FALL_DOWN) {
            animationItem = new AnimationItem("Item Fall down", R.anim.item_animation_fall_down);
        } else if (animationType == AnimationType.ITEM_ANIMATION_SLIDE_FROM_RIGHT) {
            animationItem = new AnimationItem("Slide from right", R.anim.item_animation_from_right);
        } else if (animationType == AnimationType.ITEM_ANIMATION_SLIDE_FROM_BOTTOM) {
            animationItem = new AnimationItem("Slide from bottom", R.anim.item_animation_from_bottom);
        } else if (animationType == AnimationType.GRID_LAYOUT_ANIMATION_FROM_BOTTOM) {
            animationItem = new AnimationItem("Slide from bottom", R.anim.grid_layout_animation_from_bottom);
        } else if (animationType == AnimationType.GRID_LAYOUT_ANIMATION_SCALE) {
            animationItem = new AnimationItem("Slide from bottom", R.anim.grid_layout_animation_scale);
        } else if (animationType == AnimationType.GRID_LAYOUT_ANIMATION_SCALE_RANDOM) {
            animationItem = new AnimationItem("Slide from bottom", R.anim.grid_layout_animation_scale_random);
        } else if (animationType == AnimationType.ITEM_ANIMATION_SCALE) {
            animationItem = new AnimationItem("Slide from bottom", R.anim.item_animation_scale);
        } else if (animationType == AnimationType.LAYOUT_ANIMATION_FALL_DOWN) {
            animationItem = new AnimationItem("Slide from bottom", R.anim.layout_animation_fall_down);
        } else if (animationType == AnimationType.LAYOUT_ANIMATION_FROM_BOTTOM) {
            animationItem = new AnimationItem("Slide from bottom", R.anim.layout_animation_from_bottom);
        } else if (animationType == AnimationType.LAYOUT_ANIMATION_FROM_RIGHT) {
            animationItem = new AnimationItem("Slide from bottom", R.anim.layout_animation_from_right);
        } else {
            animationItem = new AnimationItem("Fall down", R.anim.layout_animation_fall_down);
        }

        return animationItem;
    }

}
