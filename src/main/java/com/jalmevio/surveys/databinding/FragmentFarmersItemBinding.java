/*
 * Wraps the view tree inflated from R.layout.fragment_farmers_item and holds its RelativeLayout
 * root plus six children, including a CircleImageView and a separate plain ImageView. Inflation
 * goes through inflate to bind. bind checks each child by id in order and builds the binding only
 * when all six are present; otherwise it throws with the name of the first missing id.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentFarmersItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView createdAt;

    /**
     * Typed as CircleImageView, so the view at the image id must be that class; a plain ImageView
     * there makes bind throw ClassCastException.
     */
    @NonNull
    public final CircleImageView image;

    @NonNull
    public final RelativeLayout imageLayout;

    @NonNull
    public final ImageView img;

    /**
     * If the root itself carries the item_layout id, findViewById returns the root, so this field
     * and getRoot() would then be the same view.
     */
    @NonNull
    public final RelativeLayout itemLayout;

    @NonNull
    public final TextView name;

    private FragmentFarmersItemBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView createdAt, @NonNull CircleImageView image,
            @NonNull RelativeLayout imageLayout, @NonNull ImageView img,
            @NonNull RelativeLayout itemLayout, @NonNull TextView name) {
        this.rootView = rootView;
        this.createdAt = createdAt;
        this.image = image;
        this.imageLayout = imageLayout;
        this.img = img;
        this.itemLayout = itemLayout;
        this.name = name;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFarmersItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFarmersItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so the root comes back rather than the parent. parent must
        // be non-null when attachToParent is true, or addView throws.
        View root = inflater.inflate(R.layout.fragment_farmers_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFarmersItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        missingId: {
            id = R.id.created_at;
            TextView createdAt = rootView.findViewById(id);
            if (createdAt == null) {
                break missingId;
            }

            // R.id values are shared across layouts, so only the search within this rootView keeps
            // the image lookup local to this item.
            id = R.id.image;
            CircleImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.image_layout;
            RelativeLayout imageLayout = rootView.findViewById(id);
            if (imageLayout == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = rootView.findViewById(id);
            if (img == null) {
                break missingId;
            }

            id = R.id.item_layout;
            RelativeLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = rootView.findViewById(id);
            if (name == null) {
                break missingId;
            }

            return new FragmentFarmersItemBinding((RelativeLayout) rootView, createdAt, image,
                    imageLayout, img, itemLayout, name);
        }
        // Example: if img is missing, the three lookups before it succeed, id is left as R.id.img,
        // and the message carries that id's resource name; item_layout and name are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
