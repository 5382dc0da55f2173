/*
 * Records one batting innings and refreshes the player's cumulative figures. onCreate sets up the
 * ad, toolbar and date picker, then restores the last record id and not-out count from
 * SharedPreferences keyed by the table name passed in the Intent. save checks the four numeric
 * fields and inserts an innings row. It then creates or adds to the totals row, stores the new
 * record id and not-out count, and copies aggregates read back from the database into the team
 * table at the selected position.
 */
package com.ixnelix.crickhata;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BattingForm extends AppCompatActivity {
    /**
     * Starts at the current date and time. The picker opens on this value and writes the chosen
     * day back into it.
     */
    Calendar calendar = Calendar.getInstance();
    StatsDatabase db;
    int inputRuns, inputBalls, inputFours, inputSixes, inputInnings, totalNotOut, totalRuns, totalHundreds, totalFifties, totalFours, totalSixes;
    String dismissal;
    EditText runsField, ballsField, sixesField, foursField, dateField;
    RadioButton outRadio, notOutRadio;
    /**
     * Id from the last insertBattingRecord call, also kept in SharedPreferences so that it
     * persists after the activity is gone.
     */
    long recordId;
    double average, strikeRate;
    DatePickerDialog.OnDateSetListener dateListener;
    Toolbar toolbar;

    /**
     * Renders calendar as two-digit month, day and year joined by dots, using the default locale.
     */
    private void updateDateField() {
        String dateFromat = "MM.dd.yy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFromat);
        dateField.setText(dateFormat.format(calendar.getTime()));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batting_form);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
        adView.loadAd(adRequest);

        toolbar = (Toolbar) findViewById(R.id.toollBar);

        setSupportActionBar(toolbar);


        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        db = new StatsDatabase(this);

        runsField = (EditText) findViewById(R.id.et7Runs);
        ballsField = (EditText) findViewById(R.id.et7Ball);
        foursField = (EditText) findViewById(R.id.et7Fours);
        sixesField = (EditText) findViewById(R.id.et7Sixes);

        outRadio = (RadioButton) findViewById(R.id.radioOut);
        notOutRadio = (RadioButton) findViewById(R.id.radioNotOut);

        dateField = (EditText) findViewById(R.id.etDate);
        // Not focusable, so typing into it is blocked and the date is set only through the picker
        // opened on click.
        dateField.setFocusable(false);


        // monthOfYear is zero-based like Calendar.MONTH, so the picker values go straight into
        // calendar before the field is re-rendered.
        dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateField();
            }

        };


        dateField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(BattingForm.this, dateListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });



        Intent intent = getIntent();
        // battingTable gets one row per innings through insertBattingRecord. battingTableTwo is
        // read and written as totals through the getTotal methods, insertTotals and updateTotals.
        String battingTable = intent.getStringExtra("com.example.stat.odiBattingTable");
        String battingTableTwo = intent.getStringExtra("com.example.stat.odiBattingTableTwo");

        // The preferences file and keys are built from the table name, so each table's record id
        // and not-out count are kept apart. Both default to 0 when nothing has been saved.
        SharedPreferences sp = getSharedPreferences("my" + battingTable, MODE_PRIVATE);
        recordId = sp.getLong("" + battingTable, 0);
        totalNotOut = sp.getInt("totalNotOut" + battingTable, 0);


        ToastHelper.makeToast(this, "" + battingTable);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow, enabled in onCreate, behaves like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void save(View v) {
        ToastHelper.makeToast(this, "Dekhhhhhh : " + recordId);
        String message;
        Intent intent = getIntent();
        String battingTable = intent.getStringExtra("com.example.stat.odiBattingTable");
        String battingTableTwo = intent.getStringExtra("com.example.stat.odiBattingTableTwo");
        String teamTableName = intent.getStringExtra("com.example.stat.teamTableName");

        // Innings count before this save. It is written to the team table later as oldInnings + 1.
        int oldInnings = db.getTotalInnings(battingTableTwo);


        // The player's row in the team table. It falls back to 1 when the extra is absent.
        long selectedPosition = intent.getLongExtra("com.example.stat.selectedPosition", 1);


        String stringRuns = runsField.getText().toString();
        String stringBalls = ballsField.getText().toString();
        String stringFours = foursField.getText().toString();
        String stringSixes = sixesField.getText().toString();


        // Any blank field stops the save with a toast, and nothing is written.
        if (stringRuns.isEmpty() || stringBalls.isEmpty() || stringFours.isEmpty()|| stringSixes.isEmpty()) {
            message = "You haven't filled the required fields!!!";
            ToastHelper2.showToast(this, message);
        }
        else {
            // parseInt throws NumberFormatException for text that is not a whole number in int
            // range.
            int runs = Integer.parseInt(stringRuns);
            int balls = Integer.parseInt(stringBalls);
            int fours = Integer.parseInt(stringFours);
            int sixes = Integer.parseInt(stringSixes);
            String date = dateField.getText().toString();
            Log.d("SEEDATE", date);


            // A zero ball count is refused before any database write.
            if (balls == 0) {
                message = "Number of balls can't be 0!";
                ToastHelper2.showToast(this, message);
            } else {

                // The not-out total from the database replaces the value loaded from preferences
                // in onCreate.
                totalNotOut = db.getTotalNo(battingTableTwo);
                int table_exists = db.tableExists(battingTableTwo);
                // A result of 999 sends the save down the path that inserts the first totals row.
                // Any other result adds this innings to the existing totals.
                if (table_exists == 999) {
                    ToastHelper.makeToast(this, "Etered in empty table block");
                    inputRuns = runs;
                    inputBalls = balls;
                    inputFours = fours;
                    inputSixes = sixes;
                    inputInnings = 1;


                    // If neither radio is checked, dismissal keeps whatever the field held before
                    // and the not-out count stays as read.
                    if (outRadio.isChecked()) {
                        dismissal = "Out";
                    } else if (notOutRadio.isChecked()) {
                        totalNotOut = totalNotOut + 1;
                        dismissal = "NotOut";
                    }
                    recordId = db.insertBattingRecord(battingTable, dismissal, runs, balls, fours, sixes, date);

                    // The first totals row takes this innings' figures, with an innings count of
                    // 1.
                    db.insertTotals(battingTableTwo, inputRuns, inputBalls, inputFours, inputSixes, inputInnings, totalNotOut);


                } else {
                    ToastHelper.makeToast(this, "Etered in the othe block");


                    // Example: totals of 120 runs from 100 balls over 3 innings, plus 45 runs from
                    // 30 balls, give 165 runs, 130 balls and 4 innings.
                    int totalRuns = db.getTotalRuns(battingTableTwo);
                    int totalBalls = db.getTotalBalls(battingTableTwo);
                    int totalFours = db.getTotalFours(battingTableTwo);
                    int totalSixes = db.getTotalSixes(battingTableTwo);
                    int totalInnings = db.getTotalInnings(battingTableTwo);

                    int newRuns = runs + totalRuns;
                    int newBalls = balls + totalBalls;
                    int newFours = fours + totalFours;
                    int newSixes = sixes + totalSixes;
                    int newInnings = totalInnings + 1;

                    // Out keeps the not-out total read earlier, and NotOut re-reads it and adds
                    // one. With neither checked, no row is inserted and the totals stay unchanged.
                    if (outRadio.isChecked()) {
                        dismissal = "Out";
                        recordId = db.insertBattingRecord(battingTable, dismissal, runs, balls, fours, sixes, date);
                        db.updateTotals(battingTableTwo, newRuns, newBalls, newFours, newSixes, newInnings, totalNotOut);
                    } else if (notOutRadio.isChecked()) {
                        totalNotOut = db.getTotalNo(battingTableTwo)+1;
                        dismissal = "NotOut";
                        recordId = db.insertBattingRecord(battingTable, dismissal, runs, balls, fours, sixes,date);
                        db.updateTotals(battingTableTwo, newRuns, newBalls, newFours, newSixes, newInnings, totalNotOut);

                    }

                }
                ToastHelper.makeToast(this, "Abaaaaaar dekh " + recordId);

                // commit writes synchronously, so the id and count are stored before the input
                // fields are cleared.
                SharedPreferences sp = getSharedPreferences("my" + battingTable, MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putLong("" + battingTable, recordId);
                ed.putInt("totalNotOut" + battingTable, totalNotOut);
                ed.commit();
                runsField.setText("");
                ballsField.setText("");
                foursField.setText("");
                sixesField.setText("");
                message = "saved";
                ToastHelper2.showToast(this, message);

                // Aggregates are read back after the write so that they include this innings.
                // Hundreds and fifties are counted over the innings table, and the other figures
                // come from the totals table.
                average = db.getAverage(battingTableTwo);
                totalRuns = db.getTotalRuns(battingTableTwo);
                strikeRate = db.getTotalSr(battingTableTwo);
                totalHundreds = db.countCenturies(battingTable);
                totalFifties = db.countFifties(battingTable);
                totalFours = db.getTotalFours(battingTableTwo);
                totalSixes = db.getTotalSixes(battingTableTwo);


                // Each setter writes one figure into the team table row at selectedPosition.
                db.setSumOfRuns(teamTableName, selectedPosition, totalRuns);
                db.setMostAvg(teamTableName, selectedPosition, average);
                db.setMostSr(teamTableName,selectedPosition,strikeRate);
                db.setMostHundreds(teamTableName,selectedPosition,totalHundreds);
                db.setMostFifties(teamTableName,selectedPosition,totalFifties);
                db.setMostFours(teamTableName,selectedPosition,totalFours);
                db.setMostSixes(teamTableName,selectedPosition, totalSixes);
                db.setBatInngOdi(teamTableName,selectedPosition, oldInnings+1);
            }
        }

    }
}
