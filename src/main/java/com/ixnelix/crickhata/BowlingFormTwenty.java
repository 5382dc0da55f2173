/*
 * Collects one bowling spell from five number fields and a date chosen through a picker.
 * saveTwentyBowl validates the input, stores the spell, adds it to the running totals, and then
 * copies derived figures onto the team row. onCreate has to run first, since it creates the
 * StatsDatabase helper and binds every field that the save reads. The picker listener and
 * updateDateField share the calendar field, so the dialog reopens on the last chosen date. Table
 * names and the row position are read again from the launching Intent on each save.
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

/**
 * Form for one bowling entry. Each save writes a row to the table named by the twentyBowlingTable
 * extra and folds the same figures into the totals in the twentyBowlingTableTwo table. It then
 * copies figures read back from those totals to row selectedPosition of teamTableName.
 */
public class BowlingFormTwenty extends AppCompatActivity {

    /**
     * Bound in onCreate; the five number fields are parsed as integers on save, while dateField is
     * stored as entered text.
     */
    EditText oversField;
    EditText ballsField;
    EditText runsField;
    EditText wicketsField;
    EditText maidensField;
    EditText dateField;
    Toolbar toolbar;

    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Holds the chosen date, starting at the current time so the picker opens on today until the
     * user picks one; only year, month and day are changed.
     */
    Calendar calendar = Calendar.getInstance();

    StatsDatabase database;

    /**
     * Scratch totals, reassigned on every successful save before being written to the totals
     * table.
     */
    int matches;
    int totalBalls;
    int totalRuns;
    int totalWickets;
    int maidens;


    /**
     * Filled from the totals table after the write, then copied to the team row.
     */
    double average;
    double strikeRate;
    double economy;

    int wicketCount;


    /**
     * SimpleDateFormat without a locale formats with the device default; the output is two-digit
     * month, day and year joined by dashes.
     */
    private void updateDateField() {
        String myFormat = "MM-dd-yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        dateField.setText(sdf.format(calendar.getTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowling_form_twenty);

        toolbar = (Toolbar) findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts the ads library before the banner below requests an ad.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        String testId = getString(R.string.test_device);
        // Registers the device id from the test_device string resource as a test device for this
        // request.
        builder.addTestDevice(testId);
        adView.loadAd(builder.build());


        database = new StatsDatabase(BowlingFormTwenty.this);
        oversField = (EditText) findViewById(R.id.et81Overs);
        ballsField = (EditText) findViewById(R.id.et81Balls);
        runsField = (EditText) findViewById(R.id.et81Runs);
        wicketsField = (EditText) findViewById(R.id.et81Wicket);
        maidensField = (EditText) findViewById(R.id.et81Maiden);
        dateField = (EditText) findViewById(R.id.etDateTwentyBowl);
        // Not focusable, so tapping opens the picker rather than the keyboard and the text comes
        // from updateDateField.
        dateField.setFocusable(false);
        dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored as given.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }

        };
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(BowlingFormTwenty.this, dateSetListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Restricts the balls field with NumberRangeFilter, using the limits 0 and 6.
        ballsField.setFilters(new InputFilter[]{ new NumberRangeFilter("0", "6")});
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like Back and returns true; other items go to the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                BowlingFormTwenty.this.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Performs one save; every path ends in a toast, for missing input, for zero overs with zero
     * balls, or for success.
     */
    public void saveTwentyBowl(View view) {
        Intent intent = getIntent();
        String twentyBowlingTable = intent.getStringExtra("com.example.stat.twentyBowlingTable");
        String twentyBowlingTableTwo = intent.getStringExtra("com.example.stat.twentyBowlingTableTwo");
        String teamTableName = intent.getStringExtra("com.example.stat.teamTableName");
        // Read from the totals table before this save changes it, so the team row receives this
        // old count plus one.
        int oldTwentyInnings = database.getInnings(twentyBowlingTableTwo);
        // Row 1 is used when the extra is missing.
        long selectedPosition = intent.getLongExtra("com.example.stat.selectedPosition", 1);

        String overs = oversField.getText().toString();
        String balls = ballsField.getText().toString();
        String runs = runsField.getText().toString();
        String wickets = wicketsField.getText().toString();
        String maidensValue = maidensField.getText().toString();


        // All five number fields must hold text; the date field is not checked.
        if(!(overs.isEmpty()) && !(balls.isEmpty()) && !(runs.isEmpty()) && !(wickets.isEmpty())
                && !(maidensValue.isEmpty())) {
            // Tests the raw strings before parsing, so the refusal applies only when both are
            // exactly "0".
            if (!(overs.equals("0") && balls.equals("0"))) {
                // Integer.parseInt throws NumberFormatException for text that is not a whole
                // number.
                int intOvers = Integer.parseInt(overs);
                int intBalls = Integer.parseInt(balls);
                int intRuns = Integer.parseInt(runs);
                int intWickets = Integer.parseInt(wickets);
                int intMaidens = Integer.parseInt(maidensValue);

                // Total balls bowled, for example 3 overs and 2 balls gives 3*6+2 = 20, stored
                // along with the text "3.2".
                int intBallsValue = intOvers * 6 + intBalls;
                String overBall = String.valueOf(intOvers) + '.' + String.valueOf(intBalls);

                String date = dateField.getText().toString();
                database.insertBowlingRecord(twentyBowlingTable, overBall, intBallsValue, intRuns, intWickets, intMaidens, date);


                // A result of 999 from tableExists makes this spell the first totals row with
                // matches 1; any other result adds this spell to each stored total and updates the
                // row.
                if (database.tableExists(twentyBowlingTableTwo) == 999) {
                    matches = 1;
                    totalBalls = intBallsValue;
                    totalRuns = intRuns;
                    totalWickets = intWickets;
                    maidens = intMaidens;

                    database.insertTeamRecord(twentyBowlingTableTwo, matches, totalBalls, totalRuns, totalWickets, maidens);
                } else {
                    // Example: stored totals of 4 matches and 90 balls plus a 20-ball spell become
                    // 5 matches and 110 balls.
                    matches = database.getTeamInnings(twentyBowlingTableTwo) + 1;
                    totalBalls = database.getTeamBalls(twentyBowlingTableTwo) + intBallsValue;
                    totalRuns = database.getTeamRuns(twentyBowlingTableTwo) + intRuns;
                    totalWickets = database.getTeamWickets(twentyBowlingTableTwo) + intWickets;
                    maidens = database.getTeamMaidens(twentyBowlingTableTwo) + intMaidens;

                    database.updateTeamRecord(twentyBowlingTableTwo, matches, totalBalls, totalRuns, totalWickets, maidens);
                }
                ToastHelper2.showToast(BowlingFormTwenty.this, "Data saved");

                // Empties the number fields for the next entry; the date is left as chosen.
                oversField.setText("");
                ballsField.setText("");
                runsField.setText("");
                wicketsField.setText("");
                maidensField.setText("");

                //Setting everything
                wicketCount = database.getTeamWickets(twentyBowlingTableTwo);
                // Read after the insert or update above, so these figures include the spell just
                // saved.
                average = database.getTeamAverage(twentyBowlingTableTwo);
                economy = database.getTeamEconomy(twentyBowlingTableTwo);
                strikeRate = database.getTeamStrikeRate(twentyBowlingTableTwo);
                // Every figure goes to row selectedPosition of teamTableName.
                database.setTwentyMostWickets(teamTableName, selectedPosition, wicketCount);
                database.setTwentyBestAvg(teamTableName, selectedPosition, average);
                database.setTwentyBestEconomy(teamTableName, selectedPosition, economy);
                database.setTwentyBestSr(teamTableName, selectedPosition, strikeRate);
                // Writes the count read before this save plus one.
                database.setBowlInngTwenty(teamTableName, selectedPosition, oldTwentyInnings + 1);
            }
            else {
                ToastHelper2.showToast(BowlingFormTwenty.this, "0 overs 0 balls! Impossible");
            }
        }
        else{
            ToastHelper2.showToast(BowlingFormTwenty.this, "You must have to put the value in every field");
        }
    }
}
