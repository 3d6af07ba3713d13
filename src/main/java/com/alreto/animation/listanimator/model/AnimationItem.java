/*
 * Immutable pair of a display label and an animation resource id, both set at construction and
 * read through getters.
 */
package com.alreto.animation.listanimator.model;

public class AnimationItem {
    private final String mName;
    private final int mResourceId;

    public AnimationItem(String name, int resourceId) {
        mName = name;
        mResourceId = resourceId;
    }

    public String getName() {
        return mName;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
