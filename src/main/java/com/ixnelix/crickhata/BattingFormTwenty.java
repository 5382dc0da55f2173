/*
 * Records one batting innings entered through a form and folds it into the player's running
 * totals. onCreate binds the inputs and a read-only date field filled from a picker. It also loads
 * a saved row id and not-out count from a preferences file named after the per-innings table.
 * saveTwenty checks the four numeric fields and inserts a per-innings row. It then either creates
 * or updates the aggregate row in a second table, persists the new row id and not-out count,
 * clears the inputs and copies the refreshed aggregates into a team table at the chosen position.
 */
package com.ixnelix.crickhata;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BattingFormTwenty extends AppCompatActivity {

    Toolbar toolbar;
    StatsDatabase dbHelper;
    /**
     * Runs, balls, fours and sixes inputs; saveTwenty clears all four after a successful save.
     */
    EditText runsInput, ballsInput, foursInput, sixesInput;
    RadioButton notOutRadio, outRadio;

    String dismissal ;

    /**
     * Scratch values set by saveTwenty: raw figures on a first save, cumulative totals afterwards.
     */
    int runsEntered, ballsEntered, foursEntered, sixesEntered;
    int innings, totalNotOut;

    /**
     * Id returned by the last per-innings insert, restored from preferences in onCreate and
     * rewritten after each save.
     */
    long rowId ;

    int totalRuns, totalCenturies,totalFifties, totalFours, totalSixes;
    double average, strikeRate;

    EditText dateField;
    DatePickerDialog.OnDateSetListener dateSetListener;
    /**
     * Shared by the picker listener and updateDateField, so the picker reopens on the last chosen
     * day and starts on today.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Renders the shared calendar as two-digit month, day and year joined by hyphens; the text in
     * dateField is what saveTwenty stores as the innings date.
     */
    private void updateDateField(){
        String format = "MM-dd-yy";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        dateField.setText(sdf.format(calendar.getTime()));

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batting_form_twenty);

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
        runsInput = (EditText) findViewById(R.id.etTwRuns);
        ballsInput = (EditText) findViewById(R.id.etTwBall);
        foursInput = (EditText) findViewById(R.id.etTwFours);
        sixesInput = (EditText) findViewById(R.id.etTwSixes);
        outRadio = (RadioButton) findViewById(R.id.radioOutTw);
        notOutRadio = (RadioButton) findViewById(R.id.radioNotOutTw);

        dateField = (EditText) findViewById(R.id.etDateTwentyBat);
        // Not focusable, so no keyboard opens and the date can only be changed through the picker
        // shown by the click listener.
        dateField.setFocusable(false);
        dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Calendar.MONTH is zero-based, matching the month value the picker delivers, so
                // it is stored without adjustment.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                updateDateField();
            }
        };

        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(BattingFormTwenty.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });




        Intent intent11 = getIntent();

        // Names the per-innings table; the same string builds the preferences file name and both
        // preference keys.
        final String battingTable = intent11.getStringExtra("com.example.stat.twentyBattingTable");
        intent11.getStringExtra("com.example.stat.twentyBattingTableTwo");
        // File "my" plus table holds the row id under the bare table name and the not-out count
        // under "totalNotOut" plus table; both read as 0 before the first save, and saveTwenty
        // writes the same keys.
        SharedPreferences sp = getSharedPreferences("my" + battingTable, MODE_PRIVATE);
        rowId = sp.getLong("" + battingTable, 0);
        totalNotOut = sp.getInt("totalNotOut" + battingTable, 0);

        ToastHelper.makeToast(this, ("" + battingTable));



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
     * Runs the whole save: validate, write the per-innings row, update the aggregate row, persist
     * preferences, then refresh the team figures.
     */
    public void saveTwenty(View view) {

        ToastHelper.makeToast(this, "Dekhhhhhh : "+rowId);

        Intent intent1 = getIntent();
        final String battingTable = intent1.getStringExtra("com.example.stat.twentyBattingTable");
        // battingTableTwo holds the single aggregate row, while teamTableName receives per-player
        // leaderboard values at selectedPosition.
        final String battingTableTwo = intent1.getStringExtra("com.example.stat.twentyBattingTableTwo");
        final String teamTableName = intent1.getStringExtra("com.example.stat.teamTableName");

        // Read before anything below writes, so the oldInnings + 1 passed to setBatInngTwenty counts
        // the innings saved here.
        int oldInnings = dbHelper.getTotalInnings(battingTableTwo);

        // Falls back to position 1 when the starting intent carries no position.
        long selectedPosition = intent1.getLongExtra("com.example.stat.selectedPosition", 1);

        //Getting the Strings and
        //converting them to integers
        String runsText = runsInput.getText().toString();
        String ballsText = ballsInput.getText().toString();
        String foursText = foursInput.getText().toString();
        String sixesText = sixesInput.getText().toString();

        // If any field is empty, only a toast is shown and nothing is written.
        if (runsText.isEmpty() || ballsText.isEmpty() || foursText.isEmpty() || sixesText.isEmpty())
            ToastHelper2.showToast(this, "You Have not filled the the required fields!!!");
        else {
            int runs = Integer.parseInt(runsText);
            int balls = Integer.parseInt(ballsText);
            int fours = Integer.parseInt(foursText);
            int sixes = Integer.parseInt(sixesText);

            //Date of the innings
            String date =  dateField.getText().toString();

            // Zero balls is rejected before any database write.
            if (balls == 0) {
                ToastHelper2.showToast(this, "Number of balls can't be 0!");
            } else {
                //if the table is empty insert the values,
                //else add them to the existing totals
                totalNotOut = dbHelper.getTotalNo(battingTableTwo);
                int value = dbHelper.tableExists(battingTableTwo);
                // A result of 999 from tableExists selects the first-save path: the raw figures
                // become the totals and innings starts at 1.
                if (value == 999) {
                    ToastHelper.makeToast(this, "Etered in empty table block");
                    runsEntered = runs;
                    ballsEntered = balls;
                    foursEntered = fours;
                    sixesEntered = sixes;
                    innings = 1;
                    if (outRadio.isChecked()) {
                        dismissal = "Out";
                    } else if (notOutRadio.isChecked()) {
                        // Counts up from the stored not-out total.
                        totalNotOut++;
                        dismissal = "NotOut";
                    }
                    // The per-innings row stores this innings' figures; the aggregate insert that
                    // follows gets the same numbers plus innings and not-out counts.
                    rowId = dbHelper.insertBattingRecord(battingTable, dismissal, runsEntered, ballsEntered, foursEntered, sixesEntered, date);
                    dbHelper.insertTotals(battingTableTwo, runsEntered, ballsEntered, foursEntered, sixesEntered, innings, totalNotOut);
                } else {

                    ToastHelper.makeToast(this, "Etered in the othe block");
                    // Each total is the stored total plus this innings, e.g. 120 stored runs plus
                    // 35 gives 155, and innings goes from 4 to 5.
                    runsEntered = dbHelper.getTotalRuns(battingTableTwo) + runs;
                    ballsEntered = dbHelper.getTotalBalls(battingTableTwo) + balls;
                    foursEntered = dbHelper.getTotalFours(battingTableTwo) + fours;
                    sixesEntered = dbHelper.getTotalSixes(battingTableTwo) + sixes;
                    innings = dbHelper.getTotalInnings(battingTableTwo) + 1;
                    if (outRadio.isChecked()) {
                        dismissal = "Out";
                        // The per-innings row gets the raw figures, not the cumulative ones
                        // computed above.
                        rowId = dbHelper.insertBattingRecord(battingTable, dismissal, runs, balls, fours, sixes, date);
                        // When the batter is out, totalNotOut keeps the stored count read earlier.
                        dbHelper.updateTotals(battingTableTwo, runsEntered, ballsEntered, foursEntered, sixesEntered, innings, totalNotOut);

                    } else if (notOutRadio.isChecked()) {
                        // A not-out innings adds one to the stored count, e.g. 2 becomes 3.
                        totalNotOut = dbHelper.getTotalNo(battingTableTwo) + 1;
                        dismissal = "NotOut";
                        rowId = dbHelper.insertBattingRecord(battingTable, dismissal, runs, balls, fours, sixes, date);
                        dbHelper.updateTotals(battingTableTwo, runsEntered, ballsEntered, foursEntered, sixesEntered, innings, totalNotOut);

                    }
                }

                    ToastHelper.makeToast(this, "Abaaaaaar dekh "+rowId);

                // Writes the row id and not-out count under the keys onCreate reads; commit writes
                // synchronously before continuing.
                SharedPreferences sharedPreferences = getSharedPreferences(("my" + battingTable), MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("" + battingTable, rowId);
                editor.putInt("totalNotOut" + battingTable, totalNotOut);
                editor.commit();

                runsInput.setText("");
                ballsInput.setText("");
                foursInput.setText("");
                sixesInput.setText("");
                ToastHelper2.showToast(this, "Saved");

                // Read back after the write, so every figure includes this innings; centuries and
                // fifties are counted from the per-innings table and the rest come from the
                // aggregate table.
                average = dbHelper.getAverage(battingTableTwo);
                totalRuns = dbHelper.getTotalRuns(battingTableTwo);
                strikeRate = dbHelper.getTotalSr(battingTableTwo);
                totalCenturies = dbHelper.countCenturies(battingTable);
                totalFifties = dbHelper.countFifties(battingTable);
                totalFours = dbHelper.getTotalFours(battingTableTwo);
                totalSixes = dbHelper.getTotalSixes(battingTableTwo);

                // Each figure is written to the team table at selectedPosition.
                dbHelper.setTwentyMostRuns(teamTableName, selectedPosition,totalRuns);
                dbHelper.setTwentyMostAvg(teamTableName, selectedPosition,average);
                dbHelper.setTwentyMostSr(teamTableName, selectedPosition,strikeRate);
                dbHelper.setTwentyMostHundreds(teamTableName, selectedPosition,totalCenturies);
                dbHelper.setTwentyMostFifties(teamTableName, selectedPosition,totalFifties);
                dbHelper.setTwentyMostFours(teamTableName, selectedPosition,totalFours);
                dbHelper.setTwentyMostSixes(teamTableName, selectedPosition,totalSixes);
                dbHelper.setBatInngTwenty(teamTableName, selectedPosition, oldInnings + 1);
            }
        }


    }
}
