/*
 * Records one bowling spell entered through a form and folds it into the bowler's running totals.
 * save checks the five fields and turns overs plus extra balls into a ball count. It then inserts
 * a per-innings row and creates or updates the aggregate row depending on whether tableExists
 * reports 999. Finally it clears the inputs and copies wickets, average, economy, strike rate and
 * innings into a team table at the chosen position. onCreate binds the inputs, a picker-driven
 * date field and a filter on the balls input.
 */
package com.ixnelix.crickhata;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BowlingForm extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Overs, extra balls, runs, wickets and maidens inputs; save clears all five after a
     * successful save.
     */
    EditText oversInput, ballsInput, runsInput, wicketsInput, maidenInput;
    StatsDatabase dbHelper;
    /**
     * Scratch totals set by save: raw figures on a first save, cumulative ones afterwards.
     */
    int innings, totalBalls, runsConceded, wickets, maidens, totalWickets;
    double average, economy, strikeRate;
    EditText dateField;
    DatePickerDialog.OnDateSetListener dateSetListener;
    Calendar calendar = Calendar.getInstance();

    /**
     * Renders the shared calendar as two-digit month, day and year joined by hyphens; save stores
     * that text as the spell's date.
     */
    private void updateDateField(){
        String format = "MM-dd-yy";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        dateField.setText(sdf.format(calendar.getTime()));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowling_form);

        toolbar = findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MobileAds.initialize(getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice(getString(R.string.test_device));
        adView.loadAd(adRequest.build());


        dbHelper = new StatsDatabase(this);
        oversInput = (EditText) findViewById(R.id.et8Overs);
        ballsInput = (EditText) findViewById(R.id.et8Balls);
        runsInput = (EditText) findViewById(R.id.et8Runs);
        wicketsInput = (EditText) findViewById(R.id.et8Wicket);
        maidenInput = (EditText) findViewById(R.id.et8Maiden);

        dateField = (EditText) findViewById(R.id.etDateOdiBowl);
        // Not focusable, so the date can only be changed through the picker opened by the click
        // listener.
        dateField.setFocusable(false);
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Calendar.MONTH is zero-based, matching the picker's month, so it is stored
                // without adjustment.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                updateDateField();
            }
        };

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(BowlingForm.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        //Setting filters and range on the ball section of the input box
        ballsInput.setFilters(new InputFilter[]{new NumberRangeFilter("0", "6")});



    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    //Handling ActionBar Click Events
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id) {
            // The toolbar's up arrow behaves exactly like the Back button.
            case android.R.id.home:
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs the whole save: validate, insert the per-innings row, update the aggregate row, clear
     * the form, then refresh the team figures.
     */
    public void save(View view) {

        Intent intent8 = getIntent();
        final String odiBowlingTable = intent8.getStringExtra("com.example.stat.odiBowlingTable");
        final String odiBowlingTableTwo = intent8.getStringExtra("com.example.stat.odiBowlingTableTwo");
        // odiBowlingTable gets one row per spell, odiBowlingTableTwo holds the aggregate row, and
        // teamTableName receives per-player leaderboard values.
        final String teamTableName = intent8.getStringExtra("com.example.stat.teamTableName");

        // Read before the inserts below, so the oldInnings + 1 passed to setBowlInngOdi counts the
        // innings being saved.
        int oldInnings = dbHelper.getInnings(odiBowlingTableTwo);
        // Falls back to position 1 when the intent carries no position.
        long selectedPosition = intent8.getLongExtra("com.example.stat.selectedPosition", 1);


        String oversText = oversInput.getText().toString();
        String ballsText = ballsInput.getText().toString();
        String runsText = runsInput.getText().toString();
        String wicketsText = wicketsInput.getText().toString();
        String maidensText = maidenInput.getText().toString();

        // Any empty field stops the save with a toast.
        if (oversText.isEmpty() || ballsText.isEmpty() || runsText.isEmpty() || wicketsText.isEmpty() || maidensText.isEmpty())
            ToastHelper2.showToast(this, "Put value in every field");
        else if (oversText.equals("0") && ballsText.equals("0"))
            ToastHelper2.showToast(this, "0 overs 0 balls! Impossible!");
        else {
            // Field values are converted to whole numbers only after both checks above pass.
            int overCount = Integer.parseInt(oversText);
            int ballCount = Integer.parseInt(ballsText);
            int runCount = Integer.parseInt(runsText);
            int wicketCount = Integer.parseInt(wicketsText);
            int maidenCount = Integer.parseInt(maidensText);

            // Total balls bowled, e.g. 4 overs and 3 balls gives 4*6+3 = 27.
            int balls = overCount * 6 + ballCount;

            // Over notation kept as text, e.g. 4 and 3 give "4.3"; the numeric ball count above is
            // what the totals add up.
            String over = String.valueOf(overCount) + "." + String.valueOf(ballCount);
            String date = dateField.getText().toString();

            // The per-innings row is inserted before the aggregate check, so it is written on both
            // paths.
            dbHelper.insertBowlingRecord(odiBowlingTable, over, balls, runCount, wicketCount, maidenCount, date);

            //Inserting rows into the the table using if else lock
            int table = dbHelper.tableExists(odiBowlingTableTwo);
            // A result of 999 from tableExists means no aggregate row yet, so this spell's figures
            // become the totals and innings starts at 1.
            if (table == 999) {
                innings = 1;
                totalBalls = balls;
                runsConceded = runCount;
                wickets = wicketCount;
                maidens = maidenCount;
                dbHelper.insertTeamRecord(odiBowlingTableTwo, innings, totalBalls, runsConceded, wickets, maidens);
            } else {
                // Each total is the stored value plus this spell, e.g. 27 stored balls plus 24
                // gives 51, and innings rises by one.
                innings = dbHelper.getTeamInnings(odiBowlingTableTwo) + 1;
                totalBalls = dbHelper.getTeamBalls(odiBowlingTableTwo) + balls;
                runsConceded = dbHelper.getTeamRuns(odiBowlingTableTwo) + runCount;
                wickets = dbHelper.getTeamWickets(odiBowlingTableTwo) + wicketCount;
                maidens = dbHelper.getTeamMaidens(odiBowlingTableTwo) + maidenCount;
                dbHelper.updateTeamRecord(odiBowlingTableTwo, innings, totalBalls, runsConceded, wickets, maidens);
            }
            ToastHelper2.showToast(this, "Data saved");
            oversInput.setText("");
            ballsInput.setText("");
            runsInput.setText("");
            wicketsInput.setText("");
            maidenInput.setText("");

            // Read back after the aggregate write, so all four figures include this spell.
            totalWickets = dbHelper.getTeamWickets(odiBowlingTableTwo);
            average = dbHelper.getTeamAverage(odiBowlingTableTwo);
            economy = dbHelper.getTeamEconomy(odiBowlingTableTwo);
            // The value from getTeamStrikeRate is what setBestSr records below.
            strikeRate = dbHelper.getTeamStrikeRate(odiBowlingTableTwo);

            // Each figure is written to the team table at selectedPosition.
            dbHelper.setMostWickets(teamTableName, selectedPosition, totalWickets);
            dbHelper.setBestAvg(teamTableName, selectedPosition, average);
            dbHelper.setBestEconomy(teamTableName, selectedPosition, economy);
            dbHelper.setBestSr(teamTableName, selectedPosition, strikeRate);
            dbHelper.setBowlInngOdi(teamTableName, selectedPosition, oldInnings + 1);

            //each time a record is saved, the bowling innings count is increased by 1
        }
    }
}
