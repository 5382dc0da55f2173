/*
 * Records one innings for the tables named by the testBattingTable extras and updates that
 * player's cumulative and team-level figures. onCreate sets up the toolbar, ad and date picker,
 * then loads the last record id and not-out count saved for the table name. saveTest checks the
 * input and appends an innings row. It then creates or extends the totals row, saves the id and
 * count back to preferences, and pushes freshly read aggregates into the test-named columns of the
 * team table row given by selectedPosition.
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

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BattingFormTest extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Picker state. It opens on this date and stores the user's choice for updateDateField.
     */
    Calendar calendar = Calendar.getInstance();
    StatsDatabase db;
    /**
     * Fields used by saveTest. The input fields are set only when the first totals row is created.
     */
    int inputRuns, inputBalls, inputFours, inputSixes, inputInnings, totalNotOut, totalRuns, totalHundreds, totalFifties, totalFours, totalSixes;
    String dismissal;
    EditText runsField, ballsField, sixesField, foursField, dateField;
    RadioButton outRadio, notOutRadio;
    /**
     * Id returned by the most recent insertBattingRecord. It is read back from preferences on
     * creation and rewritten after each successful save.
     */
    long recordId;
    double average, strikeRate;
    DatePickerDialog.OnDateSetListener dateListener;

    /**
     * Writes calendar into the field as two-digit month, day and year separated by dashes, using
     * the default locale.
     */
    private void updateDateField() {
        String dateFromat = "MM-dd-yy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFromat);
        dateField.setText(dateFormat.format(calendar.getTime()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batting_form_test);

        toolbar = (Toolbar) findViewById(R.id.toollBar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
        adView.loadAd(adRequest);


        db = new StatsDatabase(this);

        runsField = (EditText) findViewById(R.id.etBFTRuns);
        ballsField = (EditText) findViewById(R.id.etBFTBall);
        foursField = (EditText) findViewById(R.id.etBFTFours);
        sixesField = (EditText) findViewById(R.id.etBFTSixes);

        outRadio = (RadioButton) findViewById(R.id.radioOutBFT);
        notOutRadio = (RadioButton) findViewById(R.id.radioNotOutBFT);

        dateField = (EditText) findViewById(R.id.etDateTestBat);
        // With focus disabled, the only way to change the date is the picker shown on click.
        dateField.setFocusable(false);

        // The picker's month is zero-based, matching Calendar.MONTH, so it needs no adjustment.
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
                new DatePickerDialog(BattingFormTest.this, dateListener, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });



        Intent intent = getIntent();
        // testBattingTable receives per-innings rows, and testBattingTableTwo holds the running
        // totals that saveTest reads and updates.
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");
        String testBattingTableTwo = intent.getStringExtra("com.example.stat.testBattingTableTwo");


        // The file name and keys both include the table name, giving each table its own stored id
        // and not-out count, each 0 until first saved.
        SharedPreferences sp = getSharedPreferences("my" + testBattingTable, MODE_PRIVATE);
        recordId = sp.getLong("" + testBattingTable, 0);
        totalNotOut = sp.getInt("totalNotOut" + testBattingTable, 0);


        ToastHelper.makeToast(this, "" + testBattingTable);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up navigation from the toolbar is handled as a back press.
                onBackPressed();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }


    public void saveTest(View v) {
        ToastHelper.makeToast(this, "Dekhhhhhh : " + recordId);
        String message;
        Intent intent = getIntent();
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");
        String testBattingTableTwo = intent.getStringExtra("com.example.stat.testBattingTableTwo");
        String teamTableName = intent.getStringExtra("com.example.stat.teamTableName");

        // Read before any write, so oldInnings + 1 written at the end counts this innings once.
        int oldInnings = db.getTotalInnings(testBattingTableTwo);


        // Team table row for this player. It is 1 when the caller sent no position.
        long selectedPosition = intent.getLongExtra("com.example.stat.selectedPosition", 1);


        String stringRuns = runsField.getText().toString();
        String stringBalls = ballsField.getText().toString();
        String stringFours = foursField.getText().toString();
        String stringSixes = sixesField.getText().toString();


        // All four counts are required. A blank one shows a toast and skips every write.
        if (stringRuns.isEmpty() || stringBalls.isEmpty() || stringFours.isEmpty() || stringSixes.isEmpty()) {
            message = "You Have not filled the the required fields!!!";
            ToastHelper2.showToast(this, message);
        } else {
            // Non-numeric or out-of-range text makes parseInt throw NumberFormatException.
            int runs = Integer.parseInt(stringRuns);
            int balls = Integer.parseInt(stringBalls);
            int fours = Integer.parseInt(stringFours);
            int sixes = Integer.parseInt(stringSixes);

            // If the picker was never used, the field's initial text is saved as it stands.
            String date = dateField.getText().toString();

            // Zero balls is refused here, before anything is stored.
            if (balls == 0) {
                message = "Number of balls can't be 0!";
                ToastHelper2.showToast(this, message);
            } else {

                // Taken from the database, overriding the count restored from preferences.
                totalNotOut = db.getTotalNo(testBattingTableTwo);
                int table_exists = db.tableExists(testBattingTableTwo);
                // On 999 the first totals row is inserted. Otherwise this innings is added to the
                // existing totals.
                if (table_exists == 999) {
                    ToastHelper.makeToast(this, "Etered in empty table block");
                    inputRuns = runs;
                    inputBalls = balls;
                    inputFours = fours;
                    inputSixes = sixes;
                    inputInnings = 1;


                    // With neither radio checked, dismissal keeps its earlier value and the
                    // not-out count is not incremented.
                    if (outRadio.isChecked()) {
                        dismissal = "Out";
                    } else if (notOutRadio.isChecked()) {
                        totalNotOut = totalNotOut + 1;
                        dismissal = "NotOut";
                    }
                    recordId = db.insertBattingRecord(testBattingTable, dismissal, runs, balls, fours, sixes,date);

                    // Seeds the totals with this innings alone and one innings played.
                    db.insertTotals(testBattingTableTwo, inputRuns, inputBalls, inputFours, inputSixes, inputInnings, totalNotOut);


                } else {
                    ToastHelper.makeToast(this, "Etered in the othe block");


                    // Example: stored totals of 300 runs, 500 balls and 6 innings, plus 80 runs
                    // from 120 balls, become 380 runs, 620 balls and 7 innings.
                    int totalRuns = db.getTotalRuns(testBattingTableTwo);
                    int totalBalls = db.getTotalBalls(testBattingTableTwo);
                    int totalFours = db.getTotalFours(testBattingTableTwo);
                    int totalSixes = db.getTotalSixes(testBattingTableTwo);
                    int totalInnings = db.getTotalInnings(testBattingTableTwo);

                    int newRuns = runs + totalRuns;
                    int newBalls = balls + totalBalls;
                    int newFours = fours + totalFours;
                    int newSixes = sixes + totalSixes;
                    int newInnings = totalInnings + 1;

                    // An Out entry keeps the not-out total read above, and a NotOut entry re-reads
                    // it plus one. If neither is checked, nothing is inserted or updated.
                    if (outRadio.isChecked()) {
                        dismissal = "Out";
                        recordId = db.insertBattingRecord(testBattingTable, dismissal, runs, balls, fours, sixes,date);
                        db.updateTotals(testBattingTableTwo, newRuns, newBalls, newFours, newSixes, newInnings, totalNotOut);
                    } else if (notOutRadio.isChecked()) {
                        totalNotOut = db.getTotalNo(testBattingTableTwo)+1;
                        dismissal = "NotOut";
                        recordId = db.insertBattingRecord(testBattingTable, dismissal, runs, balls, fours, sixes,date);
                        db.updateTotals(testBattingTableTwo, newRuns, newBalls, newFours, newSixes, newInnings, totalNotOut);

                    }

                } ToastHelper.makeToast(this, "Abaaaaaar dekh " + recordId);

                // commit blocks until the id and not-out count are written, and then the input
                // fields are cleared.
                SharedPreferences sp = getSharedPreferences("my" + testBattingTable, MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putLong("" + testBattingTable, recordId);
                ed.putInt("totalNotOut" + testBattingTable, totalNotOut);
                ed.commit();
                runsField.setText("");
                ballsField.setText("");
                foursField.setText("");
                sixesField.setText("");
                message = "Saved";
                ToastHelper2.showToast(this, message);


                // Read after the write so that this innings is included. Hundreds and fifties are
                // counted from the innings table, and the remaining figures from the totals table.
                average = db.getAverage(testBattingTableTwo);
                totalRuns = db.getTotalRuns(testBattingTableTwo);
                strikeRate = db.getTotalSr(testBattingTableTwo);
                totalHundreds = db.countCenturies(testBattingTable);
                totalFifties = db.countFifties(testBattingTable);
                totalFours = db.getTotalFours(testBattingTableTwo);
                totalSixes = db.getTotalSixes(testBattingTableTwo);


                // Each setter stores one aggregate in the team table row at selectedPosition.
                db.setTestMostRuns(teamTableName, selectedPosition, totalRuns);
                db.setTestMostAvg(teamTableName, selectedPosition, average);
                db.setTestMostSr(teamTableName,selectedPosition,strikeRate);
                db.setTestMostHundreds(teamTableName,selectedPosition,totalHundreds);
                db.setTestMostFifties(teamTableName,selectedPosition,totalFifties);
                db.setTestMostFours(teamTableName,selectedPosition,totalFours);
                db.setTestMostSixes(teamTableName,selectedPosition, totalSixes);
                db.setBatInngTest(teamTableName,selectedPosition, oldInnings+1);
            }
        }

    }
}
