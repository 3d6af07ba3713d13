/*
 * Supplies the grid of workshop photos from an array of image names, one cell per entry and in
 * array order. Each cell passes its name and image view to application.setImageWithPicasso, and
 * its bin icon reports the cell position to a DeleteCallback. The adapter keeps the array it is
 * given, so callers change the grid by building a new adapter.
 */
package com.jalmevio.surveys.ui.workshop.posteval;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.utility.custom.SquareRoundedCornersImageView;

public class ImageGridAdapter extends BaseAdapter {


    Context context;
    String[] imageArrayList;
    JalmevioApplication application;
    LayoutInflater inflater;
    Typeface tf;

    DeleteCallback deleteCallback;
    boolean showMenu;

    public ImageGridAdapter( final Context context, String[] imageArrayList, JalmevioApplication application, DeleteCallback deleteCallback )
    {
        this.context = context;
        this.imageArrayList = imageArrayList;
        this.showMenu = showMenu;
        this.inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        tf = Typeface.createFromAsset( context.getAssets(), "font/inter_regular.ttf" );
        this.application = application;
        this.deleteCallback = deleteCallback;
    }

    @Override
    public int getCount()
    {
        return imageArrayList.length;
    }

    @Override
    public Object getItem( int arg0 )
    {
        return imageArrayList[ arg0 ];
    }

    @Override
    public long getItemId( int arg0 )
    {
        // The position serves as the id because entries are addressed only by index.
        return arg0;
    }

    @Override
    public View getView( final int position, View convertView, ViewGroup arg2 )
    {
        // Reuses a recycled cell when one is offered and inflates a new one otherwise.
        if( convertView == null )
        {
            convertView = inflater.inflate( R.layout.item_workshop_images, null );
        }

        final String imageName = (String) getItem( position );
        SquareRoundedCornersImageView img = convertView.findViewById( R.id.image );
        application.setImageWithPicasso( imageName, img );

        ImageView deleteImage = convertView.findViewById( R.id.bin );
        // The listener is set on every bind, so a recycled cell reports its current position, not
        // the one it was first created for.
        deleteImage.setOnClickListener( view -> deleteCallback.onDelete( position ) );
        return convertView;
    }

    /**
     * ImagesActivity implements this to confirm and then remove the entry at that index.
     */
    public interface DeleteCallback { void onDelete( int position ); }
}
