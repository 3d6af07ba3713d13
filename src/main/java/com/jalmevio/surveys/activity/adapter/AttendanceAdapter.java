/*
 * Shows Farmer records as list rows with a picture, the name and the phone number. The constructor
 * runs Dagger injection on the adapter and creates its own JalmevioApplication instance. That
 * instance's setImageWithPicasso loads each farmer's image into the circular image view.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Farmer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AttendanceAdapter extends BaseAdapter {

    Context context;
    List<Farmer> responses;
    LayoutInflater inflater;
    JalmevioApplication app;

    public AttendanceAdapter(Context context, List<Farmer> responses) {
        this.context = context;
        this.responses = responses;
        // A new component is built on every adapter construction and used to inject this adapter.
        DaggerAppComponent.create().inject(this);
        app = new JalmevioApplication();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return responses.size();
    }

    @Override
    public Farmer getItem(int i) {
        return responses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so row ids cannot tell farmers apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_farmers_item, null);
        }

        Farmer farmer = getItem(i);

        CircleImageView image = (CircleImageView) view.findViewById(R.id.image);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView createdAt = (TextView) view.findViewById(R.id.created_at);
        ImageView verified = (ImageView) view.findViewById(R.id.img);
        // The verified marker in the shared farmer row layout is hidden on every attendance row,
        // including recycled ones.
        verified.setVisibility(View.GONE);

        // Image loading is started on every bind, recycled rows included, so the image view is
        // pointed at this farmer's image.
        app.setImageWithPicasso(farmer.getImage(), image);
        name.setText(farmer.getName());
        // A null or empty phone number hides the field. The other branch sets the text and
        // shows the field.
        if(farmer.getPhoneNumber() != null && !farmer.getPhoneNumber().isEmpty()) {
            createdAt.setText(farmer.getPhoneNumber());
            createdAt.setVisibility(View.VISIBLE);
        } else
            createdAt.setVisibility(View.GONE);


        return view;
    }
}
