/*
 * Shows farmers as RecyclerView rows, each with a name, a phone number or fallback text, and
 * either a photo or a coloured placeholder with the first letter. The full list passed in is kept,
 * and a separate filtered list backs the rows; it starts as the same list, and the Filter swaps it
 * for name or phone matches. When selection is on, tapping a row toggles the farmer's selected
 * flag, stamps the tap time and repaints the row. Any tap also calls the optional
 * ItemTappedListener so the screen can react.
 */
package com.jalmevio.surveys.ui.workshop;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Farmer;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Repository;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AttendanceListRecyclerAdapter extends RecyclerView.Adapter<AttendanceListRecyclerAdapter.MyViewHolder> implements Filterable {

    /**
     * Full list given by the caller and held as is, so the caller's additions and removals show up
     * at the next refresh or filter.
     */
    private final List<Farmer> mModelList;
    /**
     * Rows actually shown; the same object as mModelList until a filter publishes.
     */
    private List<Farmer> mFilteredList;
    Context context;
    JalmevioApplication application;
    Random random;
    /**
     * Index of the last placeholder picked by randomImage; starts at 0.
     */
    int randomNumber;
    ItemTappedListener itemTappedListener;
    /**
     * When false, rows never show selection and taps leave the farmer unchanged.
     */
    boolean isSelectionVisible;

    Repository basePresenter;

    public AttendanceListRecyclerAdapter(List<Farmer> modelList, Context context, boolean selectionVisible, ItemTappedListener itemTappedListener) {
        this.mModelList = modelList;
        this.mFilteredList = modelList;
        this.context = context;
        application = new JalmevioApplication();
        random = new Random();
        this.itemTappedListener = itemTappedListener;
        isSelectionVisible = selectionVisible;

        basePresenter = new Repository(context);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_farmer_attendance_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        Farmer currentFarmer = mFilteredList.get(i);

        myViewHolder.nameTexView.setText(currentFarmer.getName());
        myViewHolder.phoneTextView.setVisibility(View.VISIBLE);
        // Falls back to the first display question's text when there is no phone number, and hides
        // the line when that is empty too; the view is made visible first because a recycled row
        // may have hidden it.
        if (currentFarmer.getPhoneNumber() != null && !currentFarmer.getPhoneNumber().isEmpty()) {
            myViewHolder.phoneTextView.setText(currentFarmer.getPhoneNumber());
        } else {
            String firstQuestionDisplay = getFirstDisplayQuestionResponse(currentFarmer.getResponseIdString());
            if (firstQuestionDisplay.isEmpty()) {
                myViewHolder.phoneTextView.setVisibility(View.GONE);
            } else {
                myViewHolder.phoneTextView.setText(firstQuestionDisplay);
            }
        }

        // A photo is used only when the file exists in one of the two local image folders;
        // otherwise the row gets a random placeholder and the initial.
        boolean haveThePhoto = imageAvailable(currentFarmer.getImage());
        if (haveThePhoto) {
            myViewHolder.noImageLayout.setVisibility(View.GONE);
            application.setImageWithPicasso(currentFarmer.getImage(), myViewHolder.circleImageView);
        } else {
            myViewHolder.noImageLayout.setVisibility(View.VISIBLE);
            myViewHolder.imagePlaceHolder.setImageResource(randomImage());
            myViewHolder.nameInitialsText.setText(getNameInitials(currentFarmer.getName()));
        }


        //should i show selection?
        if (isSelectionVisible) {
            // Repaints from the farmer's flag because recycled holders keep the colours of the
            // farmer they showed before.
            myViewHolder.view.setBackgroundColor(currentFarmer.isSelected() ? Color.parseColor("#0D0438b3") : Color.WHITE);
            myViewHolder.check.setVisibility(currentFarmer.isSelected() ? View.VISIBLE : View.GONE);
        }

        myViewHolder.relativeLayout.setOnClickListener(view->{
            if (isSelectionVisible) {
                // The time is stamped on every tap, deselecting included, so the saved time is
                // that of the last tap, in HH:mm:ss form such as 14:05:09.
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
                currentFarmer.setTimeAttendanceTaken(sdf.format(new Date()));
                currentFarmer.setSelected(!currentFarmer.isSelected());
                myViewHolder.view.setBackgroundColor(currentFarmer.isSelected() ? Color.parseColor("#0D0438b3") : Color.WHITE);
                myViewHolder.check.setVisibility(currentFarmer.isSelected() ? View.VISIBLE : View.GONE);
            }
            if (itemTappedListener != null) {
                itemTappedListener.onItemTapped();
            }

        });
    }

    /**
     * Looks up the reference respondent for the id string, takes the first comma-separated value
     * of its question four response, and looks that up in turn. For "abc,def" it looks up "abc"
     * and returns that respondent's title question, or the whole "abc,def" if no respondent has
     * that id. It returns an empty string when the first respondent or its question four response
     * is missing.
     */
    String getFirstDisplayQuestionResponse(String responseIdString) {
        ReferenceRespondent referenceRespondent = basePresenter.getReferenceRespondent(responseIdString);//get reference respondent
        if (referenceRespondent == null) {
            return "";
        }
        String questionFour = referenceRespondent.getQuestionFourResponse();
        if (questionFour == null) {
            return "";
        }
        String[] split = questionFour.split(",");
        String firstQuestionResponseIdString = split[0];

        referenceRespondent = basePresenter.getReferenceRespondent(firstQuestionResponseIdString);
        if (referenceRespondent == null) {
            return questionFour;
        } else {
            return referenceRespondent.getTitleQuestion();
        }
    }

    /**
     * Picks one of six placeholder drawables and redraws until the index differs from the previous
     * pick, so two calls in a row never match; since randomNumber starts at 0, the first call
     * never picks index 0.
     */
    private int randomImage() {

        int imageToUse = 0;

        int[] picArray = new int[]{
                R.drawable.ic_ellipse_0,
                R.drawable.ic_ellipse_1,
                R.drawable.ic_ellipse_2,
                R.drawable.ic_ellipse_3,
                R.drawable.ic_ellipse_4,
                R.drawable.ic_ellipse_5
        };
        imageToUse = random.nextInt(6);

        //dont allow new random to return same pic twice after the other
        while (imageToUse == randomNumber) {
            imageToUse = random.nextInt(6);
        }
        randomNumber = imageToUse;
        return picArray[imageToUse];
    }

    /**
     * Upper-cased first character, so "mary" gives "M"; empty for null or empty names.
     */
    private String getNameInitials(String fullName) {
        if (fullName == null || fullName.isEmpty()) {
            return "";
        }
        return fullName.substring(0, 1).toUpperCase();
    }

    /**
     * Checks the name under the Images and reference_Images folders on external storage; for
     * "a.jpg", a file at either JALMEVIO/Images/a.jpg or JALMEVIO/reference_Images/a.jpg counts.
     */
    private boolean imageAvailable(String thumbnailName) {
        boolean haveThePhoto = false;

        if (thumbnailName == null || thumbnailName.isEmpty()) {
            return false;
        }

        String localProfileImagePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + thumbnailName;

        String localReferenceImagePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/reference_Images/" + thumbnailName;

        File normal = new File(localProfileImagePath);
        File reference_image = new File(localReferenceImagePath);

        if (normal.exists() || reference_image.exists()) {
            haveThePhoto = true;
        } else {
            haveThePhoto = false;
        }
        return haveThePhoto;
    }



    @Override
    public int getItemCount() {
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    /**
     * Each call builds a new Filter over mModelList, so every search starts from the full list
     * rather than the previous result.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching is by case-insensitive substring, so "ann" matches "Joanne"; an empty
                // query restores the full list itself, not a copy.
                String charString = charSequence.toString().toLowerCase();
                List<Farmer> result;

                if (charString.isEmpty()) {

                    result = mModelList;
                } else {
                    List<Farmer> filteredList = new ArrayList<>();
                    for (Farmer androidVersion : mModelList) {

                        // Phone numbers are searched only when present.
                        if (androidVersion.getName().toLowerCase().contains(charString) || androidVersion.getPhoneNumber() != null && androidVersion.getPhoneNumber().toLowerCase().contains(charString)) {
                            filteredList.add(androidVersion);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown rows on the main thread; the cast holds because
                // performFiltering always stores a List<Farmer>.
                mFilteredList = (List<Farmer>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView nameTexView;
        private final TextView phoneTextView;
        private final CircleImageView circleImageView;
        private final RelativeLayout relativeLayout;
        private final View view;
        private final RelativeLayout noImageLayout;
        private final TextView nameInitialsText;
        private final ImageView imagePlaceHolder;
        private final ImageView check;

        private MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            nameTexView = itemView.findViewById(R.id.text_view_farmer_name);
            phoneTextView = itemView.findViewById(R.id.text_view_phone_number);
            circleImageView = itemView.findViewById(R.id.circle_image_profile_image);
            relativeLayout = itemView.findViewById(R.id.linear_layout_attendant);
            check = itemView.findViewById(R.id.check);
            noImageLayout = itemView.findViewById(R.id.no_image);
            imagePlaceHolder = itemView.findViewById(R.id.image_placeholder);
            nameInitialsText = itemView.findViewById(R.id.name_initials);

        }
    }

    /**
     * Called after each row tap, whether or not selection is visible.
     */
    interface ItemTappedListener {
        void onItemTapped();
    }
}
