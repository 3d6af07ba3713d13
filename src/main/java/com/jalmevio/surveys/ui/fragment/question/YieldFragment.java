/*
 * Collects a yield answer as several numeric parts and helps the enumerator walk back to a marked
 * sample point. The answer lives in the yield text field: the dialog builds it from one number per
 * option, and saveResponse writes it either as a new response or as an update of the stored one.
 * The map and GPS updates are set up when the view is created. Marking a cue point copies the
 * shared current location, and each later fix recomputes the bearing and distance to it. Saving
 * happens on forward, on back, on the save broadcast, or on pause when none of these has run since
 * the page resumed.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.NqYieldLayoutBinding;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.MapService;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

/**
 * Screen for one yield question (type 1000) on the one-question-per-page screen. The yield is typed
 * in one field per option (for example bags and kilograms) and stored as the section screen stores
 * it: the parts joined with the question's metric concatenator. The cue point, where the yield
 * sample is taken, is marked on the map at the current position; the bearing and distance to it
 * follow the position as the enumerator walks.
 */
public class YieldFragment extends BaseFragment implements View.OnClickListener, LocationListener {

    NqYieldLayoutBinding binding;
    /**
     * Registered in onResume and unregistered in onPause, so each resume creates a new receiver.
     */
    SaveDataBroadcast saveBroadcast;
    Question question;
    int surveyId, questionId, respondentId, position;
    Response oldResponse;
    /**
     * hasOld turns true once a stored response is found, and from then on it makes saveResponse
     * update instead of insert.
     */
    boolean hasOld = false, fromPreview = false;
    /**
     * Null until getMapAsync delivers the map; markCuePoint skips drawing while it is null.
     */
    GoogleMap map;
    /**
     * Independent copy of the location at marking time; it stays null until the first mark, which
     * keeps onLocationChanged idle.
     */
    Location cuePoint;
    /**
     * Stays null when location permission was missing at creation, which onDestroyView checks
     * before removing updates.
     */
    LocationManager locationManager;

    /**
     * Nothing waits on a permission here; location access is checked directly when the view is
     * created.
     */
    @Override
    protected void onPermissionGranted() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NqYieldLayoutBinding.inflate(inflater, container, false);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The repository is built here from the activity rather than injected.
        basePresenter = new Repository(requireActivity());

        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        questionId = getArguments().getInt("question_id", 0);
        fromPreview = getArguments().getBoolean("from_preview", false);
        question = basePresenter.getQuestion(questionId);

        binding.yield.setTypeface(tf, Typeface.BOLD);
        binding.bearing.setTypeface(tf);
        binding.distanceTo.setTypeface(tf);
        binding.back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);
        binding.forward.setOnClickListener(this);
        binding.back.setOnClickListener(this);
        binding.getYield.setOnClickListener(this);
        binding.getCuePoint.setOnClickListener(this);

        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.mapMainMap)).getMapAsync(googleMap -> {
            map = googleMap;
            // Centres on the last coordinates held by MapService at zoom 19 once the map is ready,
            // which may be after onCreateView has returned.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(MapService.latitude, MapService.longitude), 19));
        });
        // Bearing and distance follow the position only with location permission, as on the map pages.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager = (LocationManager) requireActivity().getSystemService(Context.LOCATION_SERVICE);
            // A minimum time and distance of zero ask for every GPS fix, so the bearing and
            // distance refresh as often as the provider reports.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
        }
        setOldData();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume. saveResponse and the broadcast clear it, so onPause saves only when
        // the page is left some other way.
        abruptDestroy = true;
        saveBroadcast = new SaveDataBroadcast();
        ContextCompat.registerReceiver(requireActivity(), saveBroadcast,
                new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        // A page left without forward, back or the save broadcast keeps what was typed.
        if (abruptDestroy) {
            saveResponse();
        }
        requireActivity().unregisterReceiver(saveBroadcast);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (locationManager != null) {
            // Stops GPS updates together with the view, since onLocationChanged writes into the
            // binding.
            locationManager.removeUpdates(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.forward) {
            String value = binding.yield.getText().toString();
            // Mandatory value 1 refuses an empty yield and saves nothing.
            if (question.getMandatory() == 1 && value.isEmpty()) {
                Toast.makeText(requireActivity(), R.string.question_is_mandatory, Toast.LENGTH_LONG).show();
            } else if (question.getMandatory() == 2 && value.isEmpty() && basePresenter.getJustNote(questionId, respondentId) == null) {
                saveResponse();
                showJustificationNoteDialog(surveyId, respondentId, questionId, position, fromPreview);
            } else {
                saveResponse();
                Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                intent.putExtra("position", position);
                intent.putExtra("type", fromPreview ? "preview" : "question");
                // setPackage limits delivery to receivers in this app.
                intent.setPackage(requireActivity().getPackageName());
                requireActivity().sendBroadcast(intent);
            }
        } else if (id == R.id.back) {
            // Saving first also clears abruptDestroy, so onPause does not save a second time.
            saveResponse();
            requireActivity().onBackPressed();
        } else if (id == R.id.get_yield) {
            yieldDialog();
        } else if (id == R.id.get_cue_point) {
            markCuePoint();
        }
    }

    public void saveResponse() {
        String value = binding.yield.getText().toString();
        if (hasOld) {
            basePresenter.updateResponse(oldResponse.getId(), value, null, 0);
        } else {
            // On the first save a new row is inserted and then read back. That sets hasOld and
            // oldResponse, so later saves update the same row.
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, value, question.getQuestionType(),
                    0, 0, question.getCompliance(), "", 0, 0, "", 1, 0, "", 0, 0);
            setOldData();
        }
        // After any explicit save, the following onPause will not save again.
        abruptDestroy = false;
    }

    public void setOldData() {
        oldResponse = basePresenter.getResponse(respondentId, questionId);
        // With no stored response, the field and hasOld are left as they are.
        if (oldResponse != null) {
            hasOld = true;
            binding.yield.setText(oldResponse.getReponseValue());
        }
    }

    /**
     * The section screen's metric dialog: one number field per option, filled from the answer
     * shown; Done refuses an empty part and shows the joined parts as the answer.
     */
    public void yieldDialog() {
        View v = getLayoutInflater().inflate(R.layout.section_dialog_metrics_layout, null);
        Dialog dialog = new Dialog(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(v);
        ((TextView) v.findViewById(R.id.question_number)).setText(question.getQuestionNumber() + "");
        ((TextView) v.findViewById(R.id.question)).setText(question.getTitle());
        TextView errorText = v.findViewById(R.id.error_text);
        v.findViewById(R.id.just_note_btn).setVisibility(View.GONE);
        LinearLayout parts = v.findViewById(R.id.dates);
        String shown = binding.yield.getText().toString();
        // split takes a regular expression, so the escaped concatenator is used here while joining
        // uses the plain one; if the concatenator were "|", "12|50" would split into "12" and
        // "50".
        String[] values = shown.isEmpty() ? new String[0] : shown.split(question.getEscapedMetricConcatenator());
        for (Option option : question.getOptions()) {
            View row = getLayoutInflater().inflate(R.layout.nq_compound_view_item_layout, null);
            ((TextView) row.findViewById(R.id.view_label1)).setText(option.getTitle());
            EditText part = row.findViewById(R.id.view_ans1);
            // Number input allows digits only, with no sign or decimal point.
            part.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Saved parts are reused only when their count matches the number of options;
            // otherwise every field starts empty. The container's child count before addView picks
            // the part for this row.
            part.setText(values.length == question.getOptions().size() ? values[parts.getChildCount()] : "");
            parts.addView(row);
        }
        v.findViewById(R.id.done_button).setOnClickListener(v1 -> {
            StringBuilder value = new StringBuilder();
            for (int i = 0; i < parts.getChildCount(); i++) {
                String part = ((EditText) parts.getChildAt(i).findViewById(R.id.view_ans1)).getText().toString();
                // A single empty part keeps the dialog open with an error and leaves the answer
                // unchanged.
                if (part.isEmpty()) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.provide_valid_value);
                    return;
                }
                value.append(i > 0 ? question.getMetricConcatenator() : "").append(part);
            }
            // The joined value only fills the field; it is stored later by forward, back, the save
            // broadcast or onPause.
            binding.yield.setText(value.toString());
            dialog.dismiss();
        });
        dialog.show();
    }

    /** The cue point is the position the screen's location helper knows now; the map shows it and the compass turns towards it. */
    public void markCuePoint() {
        Location here = MapService.location;
        // Without a known position, the cue point stays as it was.
        if (here == null) {
            Toast.makeText(requireActivity(), R.string.yield_no_location, Toast.LENGTH_LONG).show();
            return;
        }
        // Copied so that later updates to the shared MapService location do not move the cue
        // point.
        cuePoint = new Location(here);
        LatLng latLng = new LatLng(here.getLatitude(), here.getLongitude());
        if (map != null) {
            // Clearing first keeps a single cue marker on the map when the point is marked again.
            map.clear();
            map.addMarker(new MarkerOptions().position(latLng).title(getString(R.string.yield_get_cue_point)));
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 19));
        }
        // Runs the update immediately so the bearing and distance show before the next GPS fix; at
        // this moment the distance is 0.
        onLocationChanged(here);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Fixes that arrive before the first mark, or while the binding is null, change nothing.
        if (cuePoint == null || binding == null) {
            return;
        }
        float bearing = location.bearingTo(cuePoint);
        // bearingTo gives degrees from -180 to 180; adding 360 and taking the remainder maps this
        // to 0 up to 360, so -90 shows as 270 and 45 stays 45.
        binding.bearing.setText(requireActivity().getString(R.string.yield_bearing, (bearing + 360) % 360));
        binding.distanceTo.setText(requireActivity().getString(R.string.yield_distance, location.distanceTo(cuePoint)));
        // The raw bearing works for rotation, since -90 and 270 turn the image the same way.
        binding.compassImg.setRotation(bearing);
    }

    /**
     * The three provider callbacks are required by LocationListener and have nothing to do here.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    /** Saves the yield shown unless the screen only unregisters (leaving without saving). */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Type "unregister" skips the save; any other type saves the yield currently shown.
            if (!"unregister".equals(intent.getStringExtra("type"))) {
                saveResponse();
            }
            // Cleared either way, so the following onPause does not save.
            abruptDestroy = false;
        }
    }
}
