/*
 * Feeds a grid with one tile per image path in the given list, loading each path into a square
 * image view through the application's Picasso helper. The grid's recycled view is reused when it
 * passes one back; otherwise the item layout is inflated. Each tile's crop-image overlay is shown
 * or removed according to the showMenu flag fixed at construction.
 */
package com.jalmevio.surveys.ui.sectionImages;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.utility.SquareImageView;

import java.util.ArrayList;

/**
 * Adapter class for showing images in a grid.
 * If showMenu is true, the crop image layout of each item is shown.
 */
public class ImageGridAdapter extends BaseAdapter {

    Context context;
    /**
     * Held by reference, not copied, so getCount and getItem always read the caller's current
     * list.
     */
    ArrayList<String> imageArrayList;
    LayoutInflater inflater;
    Typeface tf;
    boolean showMenu;
    JalmevioApplication application;

    public ImageGridAdapter(Context context, ArrayList<String> arrayList, boolean showMenu,
                            JalmevioApplication app) {
        this.context = context;
        this.imageArrayList = arrayList;
        this.showMenu = showMenu;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(),
                "font/inter_regular.ttf");
        application = app;
    }

    @Override
    public int getCount() {
        return imageArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return imageArrayList.get(position);
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // A recycled view already holds the layout, so inflation happens only for new cells; the
        // image and overlay below are reset every call because a reused cell still carries its old
        // state.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.image_item_layout, null);
        }
        String imagePath = (String) getItem(position);
        SquareImageView squareImageView = (SquareImageView) convertView
                .findViewById(R.id.image);

        //set image
        application.setImageWithPicasso(imagePath, squareImageView);

        RelativeLayout cropImageLayout = (RelativeLayout) convertView
                .findViewById(R.id.crop_image_layout);

        //based on show menu variable, hide/unhide
        if (showMenu) {
            cropImageLayout.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
            cropImageLayout.setVisibility(View.GONE);
        }

        ImageButton deleteButton = (ImageButton)
                convertView.findViewById(R.id.delete_image);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so after the list changes an id may point to a different
        // image.
        return position;
    }
}
