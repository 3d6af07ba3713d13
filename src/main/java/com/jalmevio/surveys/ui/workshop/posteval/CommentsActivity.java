/*
 * Collects a closing remark of at least five space-separated words for one workshop response, with
 * a live word counter coloured red or green. Each edit runs updateTextView through a TextWatcher.
 * moveToSignature trims and checks the remark, saves it under the per-response preference key and
 * opens WorkshopSignatureActivity with the remark and response id. The same key fills the field on
 * create, so a returning user sees the last remark they submitted.
 */
package com.jalmevio.surveys.ui.workshop.posteval;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

public class CommentsActivity extends AppCompatActivity
{
    Toolbar toolbar;
    EditText remarks;
    TextView wordCountPlaceHolder, wordCounter;
    JalmevioPreferenceManager preferenceManager;

    /**
     * Response id from the launching intent; it keys the stored remark and is forwarded to the
     * signature screen.
     */
    String workshopIdString;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_comments );
        preferenceManager = new JalmevioPreferenceManager( this );

        this.toolbar = (Toolbar) findViewById( R.id.toolbar );
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayHomeAsUpEnabled( true );
        getSupportActionBar().setDisplayShowHomeEnabled( true );

        workshopIdString = getIntent().getStringExtra( "EXTRA_WORKSHOP_RESPONSE_ID_STRING" );

        // This reads the same per-workshop key that moveToSignature writes, so the last submitted
        // remark for this workshop is shown again.
        String remarksFromFields = preferenceManager.getString( String.format( "PREF_POSTEVAL_REMARKS_%s", workshopIdString ) );
        this.remarks = (EditText) findViewById( R.id.remarks );
        wordCountPlaceHolder = (TextView) findViewById( R.id.word_count_placeholder );
        wordCounter = (TextView) findViewById( R.id.word_counter );
        // The text is set before the watcher is attached, so a prefilled remark does not update
        // the counter until the first edit.
        remarks.setText( remarksFromFields );
        
        remarks.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void beforeTextChanged( CharSequence s, int start,
                                           int count, int after )
            {
            }

            @Override
            public void onTextChanged( CharSequence s, int start,
                                       int before, int count )
            {
                // Receives the whole current text, so the count is redone on every change.
                updateTextView( s.toString() );
            }

            @Override
            public void afterTextChanged( Editable s )
            {

            }
        } );
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        if( item.getItemId() == android.R.id.home )
        {
            onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Trims before checking, then counts words by splitting on runs of spaces only, e.g. "good
     * session today" gives 3 words and is rejected; tabs and newlines do not separate words.
     */
    public void moveToSignature( View v )
    {
        String remark = remarks.getText().toString().trim();
        if( remark.isEmpty() )
        {
            Toast.makeText( this, R.string.mde_general_comment_cannot_be_empty, Toast.LENGTH_LONG ).show();
        }
        else if( remark.split( " +"  ).length < 5 )
        {
            Toast.makeText( this, R.string.not_enough_words, Toast.LENGTH_LONG ).show();
        }
        else
        {
            Intent i = new Intent( this, WorkshopSignatureActivity.class );
            i.putExtra( "EXTRA_WORKSHOP_EVALUATION_COMMENT", remark );
            i.putExtra( "EXTRA_WORKSHOP_RESPONSE_ID_STRING", workshopIdString );
            // The remark is stored only when it passes both checks, just before the signature
            // screen starts.
            preferenceManager.put( String.format( "PREF_POSTEVAL_REMARKS_%s", workshopIdString ), remark );
            startActivity( i );
        }
    }

    void updateTextView( String currStr )
    {
        // Counts the untrimmed text, so it can differ from moveToSignature: " a b" splits to ["",
        // "a", "b"] and counts 3, trailing spaces add nothing, and empty text counts 1, which is
        // why the emptiness test below picks the colour.
        int truelen = currStr.split( " +" ).length;
        // Fills the x/y string with the current count and the target of 5.
        wordCounter.setText( getString( R.string.x_slash_y_words, truelen, 5 ) );
        if( !currStr.trim().isEmpty() )
        {
            if( truelen < 5 )
            {
                wordCounter.setTextColor( Color.RED );
                wordCountPlaceHolder.setTextColor( Color.RED );
            }
            else
            {
                // Green once the count reaches 5, the same threshold moveToSignature enforces.
                wordCounter.setTextColor( Color.parseColor( "#09A14A" ) );
                wordCountPlaceHolder.setTextColor( Color.parseColor( "#09A14A" ) );
            }
        }
        else
        {
            wordCounter.setTextColor( Color.RED );
            wordCountPlaceHolder.setTextColor( Color.RED );
        }
    }
}
