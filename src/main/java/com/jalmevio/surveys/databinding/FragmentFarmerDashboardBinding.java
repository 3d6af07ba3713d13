/*
 * Wraps the view tree inflated from R.layout.fragment_farmer_dashboard and holds the root
 * RelativeLayout plus 28 child views as final fields: layouts, text views, an image, a progress
 * bar, a card and a plain View. The two inflate overloads build the tree and pass its root to
 * bind. bind looks up every child in a fixed order and throws at the first missing one; otherwise
 * it passes all 28 to the private constructor in that same order. Once built, an instance only
 * hands out those references and keeps no other state.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class FragmentFarmerDashboardBinding implements ViewBinding {
    /**
     * Kept private and returned through getRoot, while the children below are public fields read
     * directly by callers.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout certMiddle;

    @NonNull
    public final LinearLayout certTopp;

    @NonNull
    public final TextView certified;

    @NonNull
    public final TextView certifiedFarms;

    @NonNull
    public final RelativeLayout contentlayout;

    /**
     * Declared as ImageView, so bind accepts an ImageView or any subclass at data_point_error and
     * throws ClassCastException for any other widget type.
     */
    @NonNull
    public final ImageView dataPointError;

    @NonNull
    public final TextView disqualified;

    @NonNull
    public final ProgressBar loadFarmerDetails;

    @NonNull
    public final TextView numAverageAge;

    @NonNull
    public final TextView numCertified;

    @NonNull
    public final TextView numDisqualified;

    @NonNull
    public final TextView numFarms;

    @NonNull
    public final TextView numFemaleFarmers;

    @NonNull
    public final TextView numMaleFarmers;

    @NonNull
    public final TextView numSuspension;

    @NonNull
    public final TextView numTotalCertified;

    @NonNull
    public final TextView numTotalUncertified;

    @NonNull
    public final TextView numWarning;

    /**
     * This is the androidx CardView, so the layout must use that class or a subclass for this id.
     */
    @NonNull
    public final CardView profile;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView suspension;

    @NonNull
    public final LinearLayout topp;

    @NonNull
    public final TextView ttCertification;

    @NonNull
    public final TextView ttCertification1;

    @NonNull
    public final TextView ttFarmers;

    @NonNull
    public final TextView ttFarmers1;

    @NonNull
    public final TextView uncertifiedFarms;

    @NonNull
    public final TextView warning;

    /**
     * Parameters follow the same order as bind's lookups and the field declarations. Because most
     * of them are TextView, swapping two TextView arguments would still compile, so the call in
     * bind must be kept in step by hand.
     */
    private FragmentFarmerDashboardBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout certMiddle, @NonNull LinearLayout certTopp,
            @NonNull TextView certified, @NonNull TextView certifiedFarms,
            @NonNull RelativeLayout contentlayout, @NonNull ImageView dataPointError,
            @NonNull TextView disqualified, @NonNull ProgressBar loadFarmerDetails,
            @NonNull TextView numAverageAge, @NonNull TextView numCertified,
            @NonNull TextView numDisqualified, @NonNull TextView numFarms,
            @NonNull TextView numFemaleFarmers, @NonNull TextView numMaleFarmers,
            @NonNull TextView numSuspension, @NonNull TextView numTotalCertified,
            @NonNull TextView numTotalUncertified, @NonNull TextView numWarning,
            @NonNull CardView profile, @NonNull View separator, @NonNull TextView suspension,
            @NonNull LinearLayout topp, @NonNull TextView ttCertification,
            @NonNull TextView ttCertification1, @NonNull TextView ttFarmers,
            @NonNull TextView ttFarmers1, @NonNull TextView uncertifiedFarms,
            @NonNull TextView warning) {
        // Every field is final and assigned exactly once here, so a binding never later points at
        // a different view.
        this.rootView = rootView;
        this.certMiddle = certMiddle;
        this.certTopp = certTopp;
        this.certified = certified;
        this.certifiedFarms = certifiedFarms;
        this.contentlayout = contentlayout;
        this.dataPointError = dataPointError;
        this.disqualified = disqualified;
        this.loadFarmerDetails = loadFarmerDetails;
        this.numAverageAge = numAverageAge;
        this.numCertified = numCertified;
        this.numDisqualified = numDisqualified;
        this.numFarms = numFarms;
        this.numFemaleFarmers = numFemaleFarmers;
        this.numMaleFarmers = numMaleFarmers;
        this.numSuspension = numSuspension;
        this.numTotalCertified = numTotalCertified;
        this.numTotalUncertified = numTotalUncertified;
        this.numWarning = numWarning;
        this.profile = profile;
        this.separator = separator;
        this.suspension = suspension;
        this.topp = topp;
        this.ttCertification = ttCertification;
        this.ttCertification1 = ttCertification1;
        this.ttFarmers = ttFarmers;
        this.ttFarmers1 = ttFarmers1;
        this.uncertifiedFarms = uncertifiedFarms;
        this.warning = warning;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFarmerDashboardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false means the layout's root layout_ attributes are not turned into
        // layout params at inflation time, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFarmerDashboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false, so the inflater returns the layout's own root rather
        // than the parent, which is what bind needs; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.fragment_farmer_dashboard, parent, false);
        // Attaching by hand after inflation keeps the returned view the layout root; a null parent
        // with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        // Any missing or wrongly typed child makes bind throw, so no partial binding is ever
        // returned.
        return bind(root);
    }

    @NonNull
    public static FragmentFarmerDashboardBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its resource name.
        int id;
        // The labelled block lets every failed lookup jump to the single error path after it. id
        // is assigned before each lookup, so on a break it names the view that was not found.
        missingId: {
            id = R.id.cert_middle;
            // findViewById also checks rootView itself and searches its whole subtree, so a view
            // with this id nested at any depth satisfies the lookup.
            LinearLayout certMiddle = rootView.findViewById(id);
            if (certMiddle == null) {
                break missingId;
            }

            id = R.id.cert_topp;
            LinearLayout certTopp = rootView.findViewById(id);
            if (certTopp == null) {
                break missingId;
            }

            id = R.id.certified;
            TextView certified = rootView.findViewById(id);
            if (certified == null) {
                break missingId;
            }

            id = R.id.certified_farms;
            TextView certifiedFarms = rootView.findViewById(id);
            if (certifiedFarms == null) {
                break missingId;
            }

            id = R.id.contentlayout;
            RelativeLayout contentlayout = rootView.findViewById(id);
            if (contentlayout == null) {
                break missingId;
            }

            id = R.id.data_point_error;
            ImageView dataPointError = rootView.findViewById(id);
            if (dataPointError == null) {
                break missingId;
            }

            id = R.id.disqualified;
            TextView disqualified = rootView.findViewById(id);
            if (disqualified == null) {
                break missingId;
            }

            id = R.id.load_farmer_details;
            // If the view with this id is not a ProgressBar, the assignment throws
            // ClassCastException, which bind does not catch, so that exception escapes instead of
            // the missing-view error.
            ProgressBar loadFarmerDetails = rootView.findViewById(id);
            if (loadFarmerDetails == null) {
                break missingId;
            }

            id = R.id.num_average_age;
            TextView numAverageAge = rootView.findViewById(id);
            if (numAverageAge == null) {
                break missingId;
            }

            id = R.id.num_certified;
            TextView numCertified = rootView.findViewById(id);
            if (numCertified == null) {
                break missingId;
            }

            id = R.id.num_disqualified;
            TextView numDisqualified = rootView.findViewById(id);
            if (numDisqualified == null) {
                break missingId;
            }

            // Example: if the layout lacks num_farms, the eleven lookups above succeed, id is set
            // here to R.id.num_farms, the null check breaks, and the 16 remaining lookups are
            // skipped, so the message names num_farms even if later views are also absent.
            id = R.id.num_farms;
            TextView numFarms = rootView.findViewById(id);
            if (numFarms == null) {
                break missingId;
            }

            id = R.id.num_female_farmers;
            TextView numFemaleFarmers = rootView.findViewById(id);
            if (numFemaleFarmers == null) {
                break missingId;
            }

            id = R.id.num_male_farmers;
            TextView numMaleFarmers = rootView.findViewById(id);
            if (numMaleFarmers == null) {
                break missingId;
            }

            id = R.id.num_suspension;
            TextView numSuspension = rootView.findViewById(id);
            if (numSuspension == null) {
                break missingId;
            }

            id = R.id.num_total_certified;
            TextView numTotalCertified = rootView.findViewById(id);
            if (numTotalCertified == null) {
                break missingId;
            }

            id = R.id.num_total_uncertified;
            TextView numTotalUncertified = rootView.findViewById(id);
            if (numTotalUncertified == null) {
                break missingId;
            }

            id = R.id.num_warning;
            TextView numWarning = rootView.findViewById(id);
            if (numWarning == null) {
                break missingId;
            }

            id = R.id.profile;
            CardView profile = rootView.findViewById(id);
            if (profile == null) {
                break missingId;
            }

            id = R.id.separator;
            // Typed as plain View, so any widget with the separator id passes; only its presence
            // is enforced.
            View separator = rootView.findViewById(id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.suspension;
            TextView suspension = rootView.findViewById(id);
            if (suspension == null) {
                break missingId;
            }

            id = R.id.topp;
            LinearLayout topp = rootView.findViewById(id);
            if (topp == null) {
                break missingId;
            }

            id = R.id.tt_certification;
            TextView ttCertification = rootView.findViewById(id);
            if (ttCertification == null) {
                break missingId;
            }

            id = R.id.tt_certification1;
            TextView ttCertification1 = rootView.findViewById(id);
            if (ttCertification1 == null) {
                break missingId;
            }

            id = R.id.tt_farmers;
            TextView ttFarmers = rootView.findViewById(id);
            if (ttFarmers == null) {
                break missingId;
            }

            id = R.id.tt_farmers1;
            TextView ttFarmers1 = rootView.findViewById(id);
            if (ttFarmers1 == null) {
                break missingId;
            }

            id = R.id.uncertified_farms;
            TextView uncertifiedFarms = rootView.findViewById(id);
            if (uncertifiedFarms == null) {
                break missingId;
            }

            id = R.id.warning;
            TextView warning = rootView.findViewById(id);
            if (warning == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout, and the argument order
            // must match the constructor's parameter list exactly.
            return new FragmentFarmerDashboardBinding((RelativeLayout) rootView, certMiddle,
                    certTopp, certified, certifiedFarms, contentlayout, dataPointError, disqualified,
                    loadFarmerDetails, numAverageAge, numCertified, numDisqualified, numFarms,
                    numFemaleFarmers, numMaleFarmers, numSuspension, numTotalCertified,
                    numTotalUncertified, numWarning, profile, separator, suspension, topp,
                    ttCertification, ttCertification1, ttFarmers, ttFarmers1, uncertifiedFarms,
                    warning);
        }
        // Reached only through a break. getResourceName turns the numeric id into a
        // package:type/entry string, for example one ending in id/warning if that final lookup was
        // the one that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // Not caught here, so it propagates to whoever called bind or inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
