/*
 * Runs the screen for registering a new organisation: it collects the form fields, checks them in
 * a fixed order and stores a new record through Repository. onCreate starts a background thread
 * that loads regions and districts, seeding them from a raw JSON resource on first use, then posts
 * the region spinner setup back to the UI thread. Choosing a region rebuilds the district spinner,
 * whose listener looks up selectedDistrictId by name in the shared regions list. The three
 * business-type tiles set selectedBusinessType through changeSelection, and saving reads both of
 * these fields.
 */
package com.jalmevio.surveys.ui.organisation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.ActivityCreateOrganisationBinding;
import com.jalmevio.surveys.model.Region;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class CreateOrganisationActivity extends BaseActivity {

    ActivityCreateOrganisationBinding binding;

    Repository repository;

    /**
     * Codes stored as the business type of the organisation; 0 in selectedBusinessType means no
     * tile has been chosen yet.
     */
    private final int OTHER = 1;
    private final int AGRIBUSINESS = 2;
    private final int INPUT_DISTRIBUTOR = 3;

    /**
     * Stays 0 until a tile is tapped, and doValidationsAndSave refuses to save while it is 0.
     */
    private int selectedBusinessType = 0;


    /**
     * Written by the loader thread before setRegionsSpinner is posted; each Region entry supplies
     * a district name and id for the district lookup.
     */
    List<Region> regions;
    /**
     * Set only by the district spinner listener; it holds the last matched id and starts at 0.
     */
    int selectedDistrictId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreateOrganisationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        repository = new Repository(this);

        // Region loading runs on its own thread, and the spinners are filled only after it posts
        // setRegionsSpinner to the UI thread, so they can be empty for a moment after the screen
        // opens.
        new Thread(this::saveRegionsAndDistricts).start();

        initViews();

        binding.buttonArea.btnAction.setText(R.string.save_organisation);

        binding.buttonArea.btnAction.setOnClickListener(v -> doValidationsAndSave());
    }

    /**
     * The checks run in order and only the first failure is shown, either as a field error or a
     * toast; nothing is written unless every check passes.
     */
    void doValidationsAndSave() {
        String bizName = binding.businessName.getText().toString().trim();
        String phone = binding.phoneNumber.getText().toString().trim();
        String email = binding.email.getText().toString().trim();
        String community = binding.communityText.getText().toString().trim();
        String businessOwner = binding.businessOwner.getText().toString().trim();

        Object regionItem = binding.regionsSpinner.getSelectedItem();
        String selectedRegion = regionItem == null ? "" : regionItem.toString();
        int selectedRegionPosition = binding.regionsSpinner.getSelectedItemPosition();

        Object districtItem = binding.districtSpinner.getSelectedItem();
        String selectedDistrict = districtItem == null ? "" : districtItem.toString();
        int selectedDistrictPosition = binding.districtSpinner.getSelectedItemPosition();



        // The trimmed name needs at least 3 characters; the length test already rejects the empty
        // case.
        if (bizName.isEmpty() || bizName.length() <= 2) {
            binding.businessName.setError("Business name is invalid");
        } else if (!isPhoneNumberValid(phone)) {
            binding.phoneNumber.setError("Phone number is invalid");
        } else if (!isEmailValid(email)) {
            binding.email.setError("Email is invalid");
        } else if (!validateName(businessOwner)) {
            binding.businessOwner.setError("Only full names allowed");
        }
        else if (selectedRegionPosition <= 0 || regionItem == null) {
            Toast.makeText(this, "Select a region", Toast.LENGTH_LONG).show();
        } else if (selectedDistrictPosition <= 0 || districtItem == null) {
            Toast.makeText(this, "Select a District", Toast.LENGTH_LONG).show();
        }
        else if (community.isEmpty() || community.length() < 2) {
            binding.communityText.setError("Community name is invalid");
        }
        else if (selectedBusinessType == 0) {
            Toast.makeText(this, getString(R.string.mde_select_business_type), Toast.LENGTH_LONG).show();
        }
        else {

            // Store the number with the 233 country code instead of the leading 0
            if (!phone.startsWith("0")) {
                phone = "233" + phone;
            } else phone = phone.replaceFirst("0", "233");

            // The normalised phone and any non-empty email are each checked with the same
            // repository lookup, so a match on either one blocks the insert.
            if (repository.isOrgPhoneOrEmailExists(phone) || (!email.isEmpty() && repository.isOrgPhoneOrEmailExists(email))) {
                Toast.makeText(this, getString(R.string.mde_organisation_already_exists), Toast.LENGTH_LONG).show();
                return;
            }

            // The region is stored by name and spinner position, and the district by name and the
            // id found by the district listener.
            String id = UUID.randomUUID().toString();
            repository.insertOrganisations(id, bizName, email, phone, selectedBusinessType,
                    selectedRegion, selectedRegionPosition, community,
                    businessOwner, selectedDistrict,selectedDistrictId);
            Toast.makeText(this, getString(R.string.organisation_created), Toast.LENGTH_LONG).show();

            // A sync is requested right after the local insert succeeds.
            doOrganisationSync(true);

            // The screen closes about one second after saving; the sleep runs on a separate thread
            // so the UI thread is not held up.
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                    this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
        }
    }

    @Override
    protected void finalizeQuestion() {

    }

    /**
     * Needs at least two space-separated parts, with the first two each longer than 2 characters:
     * "Ama Owusu" passes, "Jo Mensah" fails, and "Ama  Owusu" fails because the double space gives
     * an empty second part.
     */
    private boolean validateName(String name) {

        if (TextUtils.isEmpty(name) || name.length() < 3) {
            return false;
        }
        String[] parts = name.split(" ");
        if(parts.length < 2 || parts[0].length() <= 2 || parts[1].length() <= 2){
            return false;
        }
        return true;
    }

    /**
     * The email is optional, so an empty string passes; anything else is judged by
     * StaticVariables.validateEmail.
     */
    private boolean isEmailValid(String email) {

        if (email.isEmpty()) {
            return true;
        }

        return StaticVariables.validateEmail(email);
    }

    /**
     * A leading 0 is added when missing, then the number must be one of the listed three-digit
     * prefixes plus exactly seven digits, ten digits in all. For example "241234567" becomes
     * "0241234567" and matches, while "0233241234567" fails because ten digits follow "023". The
     * reassignment is local, so doValidationsAndSave does its own prefixing.
     */
    private boolean isPhoneNumberValid(String number) {

        if (!number.startsWith("0")) {
            number = "0" + number;
        }

        Pattern p = Pattern.compile("^(024|055|020|023|050|054|026|027|028|030|059|056)[0-9]{7}$", Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(number);
        if (!m.find()) {
            return false;
        }
        return true;
    }


    @Override
    protected void onPermissionGranted() {

    }


    private void initViews() {

        // Each tile acts only when it is not already selected: it flashes with an alpha fade of
        // 100 ms played three times (out, in, out), then hands over to changeSelection.
        binding.layoutInputDealer.setOnClickListener(v -> {
            if (!binding.rdInputDealer.isChecked()) {

                Animation mAnimation = new AlphaAnimation(1, 0);
                mAnimation.setDuration(100);
                mAnimation.setInterpolator(new LinearInterpolator());
                mAnimation.setRepeatCount(2);
                mAnimation.setRepeatMode(Animation.REVERSE);
                binding.layoutInputDealer.startAnimation(mAnimation);

                changeSelection(true, false, false);
            }
        });

        binding.layoutAgricBusiness.setOnClickListener(v -> {
            if (!binding.rdAgricBusiness.isChecked()) {

                Animation mAnimation = new AlphaAnimation(1, 0);
                mAnimation.setDuration(100);
                mAnimation.setInterpolator(new LinearInterpolator());
                mAnimation.setRepeatCount(2);
                mAnimation.setRepeatMode(Animation.REVERSE);
                binding.layoutAgricBusiness.startAnimation(mAnimation);

                changeSelection(false, true, false);

            }
        });

        binding.layoutOthers.setOnClickListener(v -> {
            if (!binding.rdOthers.isChecked()) {

                Animation mAnimation = new AlphaAnimation(1, 0);
                mAnimation.setDuration(100);
                mAnimation.setInterpolator(new LinearInterpolator());
                mAnimation.setRepeatCount(2);
                mAnimation.setRepeatMode(Animation.REVERSE);
                binding.layoutOthers.startAnimation(mAnimation);

                changeSelection(false, false, true);
            }
        });
    }


    /**
     * The first true flag wins and all false does nothing; each branch sets the type code, the
     * three radio buttons, the text colours and the backgrounds together, so exactly one tile
     * looks selected.
     */
    private void changeSelection(boolean dealer, boolean agric, boolean others) {

        if (dealer) {
            selectedBusinessType = INPUT_DISTRIBUTOR;

            binding.rdInputDealer.setChecked(true);
            binding.rdAgricBusiness.setChecked(false);
            binding.rdOthers.setChecked(false);

            binding.txtInputDelear.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.txtAgricBusiness.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            binding.txtOthers.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

            binding.layoutInputDealer.setBackgroundResource(R.drawable.bg_business_type_selected);
            binding.layoutAgricBusiness.setBackgroundResource(R.drawable.bg_business_name);
            binding.layoutOthers.setBackgroundResource(R.drawable.bg_business_name);

        } else if (agric) {

            selectedBusinessType = AGRIBUSINESS;

            binding.rdInputDealer.setChecked(false);
            binding.rdAgricBusiness.setChecked(true);
            binding.rdOthers.setChecked(false);

            binding.txtInputDelear.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            binding.txtAgricBusiness.setTextColor(getResources().getColor(R.color.colorPrimary));
            binding.txtOthers.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

            binding.layoutInputDealer.setBackgroundResource(R.drawable.bg_business_name);
            binding.layoutAgricBusiness.setBackgroundResource(R.drawable.bg_business_type_selected);
            binding.layoutOthers.setBackgroundResource(R.drawable.bg_business_name);

        } else if (others) {
            selectedBusinessType = OTHER;

            binding.rdInputDealer.setChecked(false);
            binding.rdAgricBusiness.setChecked(false);
            binding.rdOthers.setChecked(true);

            binding.txtInputDelear.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            binding.txtAgricBusiness.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            binding.txtOthers.setTextColor(getResources().getColor(R.color.colorPrimary));

            binding.layoutInputDealer.setBackgroundResource(R.drawable.bg_business_name);
            binding.layoutAgricBusiness.setBackgroundResource(R.drawable.bg_business_name);
            binding.layoutOthers.setBackgroundResource(R.drawable.bg_business_type_selected);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow closes the screen, and the event is still passed on to the
            // superclass.
            case android.R.id.home:
                this.finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Called on the background thread started in onCreate.
     */
    public void saveRegionsAndDistricts() {

        // The JSON is parsed and saved only when the repository has no regions yet; later visits
        // just read the stored list.
        if(repository.isRegionsAndDistrictExist()){
            regions = repository.getRegionsAndDistricts();
            runOnUiThread(this::setRegionsSpinner);
            return;
        }

        // The raw resource is read as UTF-8 in 1024-character chunks into one string, which is
        // then parsed as a single JSONObject.
        InputStream is = getResources().openRawResource(R.raw.regions);
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            JSONObject regionsJson = new JSONObject(writer.toString());
            repository.saveRegionsAndDistricts(regionsJson);

            is.close();

            regions = repository.getRegionsAndDistricts();

            runOnUiThread(this::setRegionsSpinner);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Touches views, so it must run on the UI thread; it is posted there by
     * saveRegionsAndDistricts.
     */
    public void setRegionsSpinner() {

        ArrayList<String> data = repository.getRegions();
        // The placeholder at index 0 makes position 0 mean "no region", and the save check relies
        // on this.
        data.add(0, "-- Select Region --");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.custom_spinner_item, data);

        binding.regionsSpinner.setAdapter(adapter);
        binding.regionsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                Log.d("TAG", "onItemSelected: " + data.get(position));

                // The spinner position is passed directly as the region id, and this also fires
                // for the first placeholder selection, which builds a district list holding only
                // its own placeholder.
                setDistrictSpinner(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    private void setDistrictSpinner(int selectedRegionId) {
        ArrayList<String> data = new ArrayList<>();
        // Region 0 is the placeholder, so no districts are fetched for it.
        if (selectedRegionId != 0) {
            data.addAll(repository.getDistricts(selectedRegionId));
        }
        data.add(0, "-- Select District --");

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.custom_spinner_item, data);

        // Setting a new adapter resets the district choice, so any change of region forces a new
        // district pick.
        binding.districtSpinner.setAdapter(adapter);
        binding.districtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long arg3) {
                String selectedDistrict = data.get(position);
                Log.d("TAG", "onItemSelected: " + selectedDistrict);
                // A linear search by district name in which the first match wins, so equal names
                // in different regions resolve to the first entry. The placeholder matches nothing
                // and leaves selectedDistrictId unchanged, but the save check rejects position 0
                // anyway.
                for (Region region : regions) {
                    if (region.getDistrictName().equals(selectedDistrict)) {
                        selectedDistrictId = region.getDistrictId();
                        break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }
}
