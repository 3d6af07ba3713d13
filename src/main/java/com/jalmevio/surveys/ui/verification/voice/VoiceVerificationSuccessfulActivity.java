/*
 * Shows the matched farmer's photo after a successful voice match. "proceed" records
 * "voice_verified" in preferences and closes the screen.
 */
package com.jalmevio.surveys.ui.verification.voice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

public class VoiceVerificationSuccessfulActivity extends AppCompatActivity {

    JalmevioApplication application;
    JalmevioPreferenceManager preferenceManager;
    String farmerImage = "";
    int audioContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_verification_successful);
        application = new JalmevioApplication();
        preferenceManager = new JalmevioPreferenceManager(this);
        ImageView farmerImage = findViewById(R.id.farmer_image);
        // Context 1 loads the image through setImageWithPicasso; any other value uses the local,
        // non-resizing loader.
        audioContext = getIntent().getIntExtra("farmer_context", 1);
        this.farmerImage = getIntent().getStringExtra("farmer_image");
        if (audioContext == 1)
            application.setImageWithPicasso(this.farmerImage, farmerImage);
        else
            application.setLocalImageWithPicassoNoResize(this.farmerImage, farmerImage);
    }

    /**
     * Takes a View so it can serve as a layout click handler. It sets the same preference flag
     * that AudioVerificationActivity sets when no photo exists.
     */
    public void proceed(View view){
        preferenceManager.put("voice_verified", true);
        finish();
    }
}
