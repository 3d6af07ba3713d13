/*
 * Lists the ten animations RLAnimator can apply; getmSelectedItem maps each constant to its own
 * animation resource.
 */
package com.alreto.animation.listanimator.model;

public enum AnimationType {
    ITEM_ANIMATION_FALL_DOWN,
    ITEM_ANIMATION_SLIDE_FROM_RIGHT,
    ITEM_ANIMATION_SLIDE_FROM_BOTTOM,
    GRID_LAYOUT_ANIMATION_FROM_BOTTOM,
    GRID_LAYOUT_ANIMATION_SCALE,
    GRID_LAYOUT_ANIMATION_SCALE_RANDOM,
    ITEM_ANIMATION_SCALE,
    LAYOUT_ANIMATION_FALL_DOWN,
    LAYOUT_ANIMATION_FROM_BOTTOM,
    LAYOUT_ANIMATION_FROM_RIGHT
}
