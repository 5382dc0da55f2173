/*
 * Collects one bowling spell from five number fields and a date chosen through a picker.
 * saveTestBowl then checks the input, stores the spell, and adds it to the running totals before
 * copying derived figures onto the team row. onCreate must run before any save, because it builds
 * the StatsDatabase helper and binds every field that saveTestBowl reads. The picker listener and
 * updateDateField share the calendar field, so the dialog reopens on the last chosen date. Table
 * names and the row position are read again from the launching Intent on every save.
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
 * Form for one bowling entry. Each save writes a row to the table named by the testBowlingTable
 * extra and adds the same figures to the totals in the testBowlingTableTwo table. It then copies
 * figures read back from those totals to row selectedPosition of teamTableName.
 */
public class BowlingFormTest extends AppCompatActivity {

    /**
     * Bound in onCreate; the five number fields are parsed with Integer.parseInt on save, while
     * dateField is stored as plain text.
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
     * Holds the chosen date and starts at the current time, so the picker opens on today until a
     * date is set; only year, month and day are ever changed.
     */
    Calendar calendar = Calendar.getInstance();

    StatsDatabase database;

    /**
     * Scratch totals for the totals table, reassigned on every successful save before they are
     * written, so their earlier values never matter.
     */
    int matches;
    int totalBalls;
    int totalRuns;
    int totalWickets;
    int maidens;


    /**
     * Filled from the totals table after it has been written, then copied to the team row.
     */
    double average;
    double strikeRate;
    double economy;

    int wicketCount;
    /**
     * SimpleDateFormat is built without a locale, so it formats with the device default; the
     * result is two-digit month, day and year joined by dashes.
     */
    private void updateDateField() {
        String myFormat = "MM-dd-yy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        dateField.setText(sdf.format(calendar.getTime()));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowling_form_test);
        toolbar = (Toolbar) findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Starts the ads library before the banner below makes its request.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Adds the device id from the test_device string resource as a test device for this
        // request.
        String testId = getString(R.string.test_device);
        builder.addTestDevice(testId);
        adView.loadAd(builder.build());

        database = new StatsDatabase(BowlingFormTest.this);
        oversField = (EditText) findViewById(R.id.et50Overs);
        ballsField = (EditText) findViewById(R.id.et50Balls);
        runsField = (EditText) findViewById(R.id.et50Runs);
        wicketsField = (EditText) findViewById(R.id.et50Wicket);
        maidensField = (EditText) findViewById(R.id.et50Maiden);
        dateField = (EditText) findViewById(R.id.etDateTestBowl);
        // Not focusable, so a tap opens the picker instead of the keyboard and the text comes only
        // from updateDateField.
        dateField.setFocusable(false);
        dateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }

        };
        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(BowlingFormTest.this, dateSetListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Bounds the balls field with NumberRangeFilter using the limits 0 and 6.
        ballsField.setFilters(new InputFilter[]{new NumberRangeFilter("0", "6")});
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like Back; returning true marks the item as handled, and
        // other items go to the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                BowlingFormTest.this.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Runs one save; every outcome ends in a toast, for a missing field, for zero overs with zero
     * balls, or for success.
     */
    public void saveTestBowl(View view) {
        Intent intent = getIntent();
        String testBowlingTable = intent.getStringExtra("com.example.stat.testBowlingTable");
        String testBowlingTableTwo = intent.getStringExtra("com.example.stat.testBowlingTableTwo");
        String teamTableName = intent.getStringExtra("com.example.stat.teamTableName");
        // The innings count is taken from the totals table before this save writes to it, so the
        // team row later gets this old value plus one.
        int oldInnings = database.getInnings(testBowlingTableTwo);
        // Falls back to row 1 when the extra is absent.
        long selectedPosition = intent.getLongExtra("com.example.stat.selectedPosition", 1);

        String overs = oversField.getText().toString();
        String balls = ballsField.getText().toString();
        String runs = runsField.getText().toString();
        String wickets = wicketsField.getText().toString();
        String maidensValue = maidensField.getText().toString();




        // All five number fields must be non-empty; the date field is not part of this check.
        if(!(overs.isEmpty()) && !(balls.isEmpty()) && !(runs.isEmpty()) && !(wickets.isEmpty())
                && !(maidensValue.isEmpty())){

            // Compares the raw text before parsing, so only the exact strings "0" and "0" together
            // are refused here.
            if(!(overs.equals("0") && balls.equals("0"))){
                // Integer.parseInt throws NumberFormatException on text that is not a whole
                // number.
                int intOvers = Integer.parseInt(overs);
                int intBalls = Integer.parseInt(balls);
                int intRuns = Integer.parseInt(runs);
                int intWickets = Integer.parseInt(wickets);
                int intMaidens = Integer.parseInt(maidensValue);

                // Spell length in balls, for example 4 overs and 3 balls gives 4*6+3 = 27, kept
                // next to the text form "4.3".
                int intBallsValue = intOvers * 6 + intBalls;
                String overBall = String.valueOf(intOvers) + '.' + String.valueOf(intBalls);

                String date = dateField.getText().toString();
                database.insertBowlingRecord(testBowlingTable, overBall, intBallsValue, intRuns, intWickets, intMaidens, date);

                // When tableExists returns 999, the totals table gets its first row built from
                // this spell alone with matches set to 1; any other value reads each stored total
                // and adds this spell to it.
                if(database.tableExists(testBowlingTableTwo) == 999){
                    matches = 1;
                    totalBalls = intBallsValue;
                    totalRuns = intRuns;
                    totalWickets = intWickets;
                    maidens = intMaidens;

                    database.insertTeamRecord(testBowlingTableTwo, matches, totalBalls, totalRuns, totalWickets, maidens);
                }
                else{
                    // Example: stored totals of 2 matches and 60 balls plus a 27-ball spell become
                    // 3 matches and 87 balls.
                    matches = database.getTeamInnings(testBowlingTableTwo) + 1;
                    totalBalls = database.getTeamBalls(testBowlingTableTwo) + intBallsValue;
                    totalRuns = database.getTeamRuns(testBowlingTableTwo) + intRuns;
                    totalWickets = database.getTeamWickets(testBowlingTableTwo) + intWickets;
                    maidens = database.getTeamMaidens(testBowlingTableTwo) + intMaidens;

                    database.updateTeamRecord(testBowlingTableTwo, matches, totalBalls, totalRuns, totalWickets, maidens);
                }
                ToastHelper2.showToast(BowlingFormTest.this, "Data saved");

                // Clears the number fields for the next entry; the date stays as chosen.
                oversField.setText("");
                ballsField.setText("");
                runsField.setText("");
                wicketsField.setText("");
                maidensField.setText("");

                //Setting everything
                wicketCount = database.getTeamWickets(testBowlingTableTwo);
                // These reads come after the insert or update above, so they include this spell.
                average = database.getTeamAverage(testBowlingTableTwo);
                economy = database.getTeamEconomy(testBowlingTableTwo);
                strikeRate = database.getTeamStrikeRate(testBowlingTableTwo);
                // Each figure is written to row selectedPosition of teamTableName.
                database.setTestMostWickets(teamTableName, selectedPosition, wicketCount);
                database.setTestBestAvg(teamTableName, selectedPosition, average);
                database.setTestBestEconomy(teamTableName, selectedPosition, economy);
                database.setTestBestSr(teamTableName, selectedPosition, strikeRate);
                // Uses the count read before the save, plus one.
                database.setBowlInngTest(teamTableName, selectedPosition, oldInnings + 1);
            }
            else{
                ToastHelper2.showToast(BowlingFormTest.this, "0 overs 0 balls! Impossible!");
            }
        }
        else{
            ToastHelper2.showToast(BowlingFormTest.this, "You must have to put the value in every field");
        }
    }
}
