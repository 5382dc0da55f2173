/*
 * Shows a read-only summary of one player's Test batting. Totals come from the testBattingTableTwo
 * table: innings, runs, balls, fours, sixes, not outs, average and strike rate. Highest score,
 * ducks, fifties and centuries are computed from the per-innings testBattingTable table. onCreate
 * finds every view and creates the database helper before calling populateStats. populateStats
 * runs only from onCreate, so the figures are not reloaded while the screen stays open.
 */
package com.ixnelix.crickhata;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class TestBattingRecord extends AppCompatActivity {

    StatsDatabase dbHelper;

    TextView teamNameView, playerNameView, inningsView, runsView, ballsView, averageView,
            strikeRateView, sixesView, foursView, noOutsView, highestView, duckView,
            fiftiesView, centuriesView;

    Toolbar toolbar;

    /**
     * Hold the last values loaded by populateStats. They are only read back within that method.
     */
    int innings, runs, balls, fours, sixes, noOuts, highest, ducks, fifties, centuries;

    double average, strikeRate;

    /**
     * Pulls twelve figures through StatsDatabase and writes each into its TextView. It needs
     * dbHelper and all the views assigned first.
     */
    public void populateStats () {
        Intent intent = getIntent();
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");
        String testBattingTableTwo = intent.getStringExtra("com.example.stat.testBattingTableTwo");


        innings = dbHelper.getTotalInnings(testBattingTableTwo);
        runs = dbHelper.getTotalRuns(testBattingTableTwo);
        balls = dbHelper.getTotalBalls(testBattingTableTwo);
        sixes = dbHelper.getTotalSixes(testBattingTableTwo);
        fours = dbHelper.getTotalFours(testBattingTableTwo);
        noOuts = dbHelper.getTotalNo(testBattingTableTwo);
        average = dbHelper.getAverage(testBattingTableTwo);
        strikeRate = dbHelper.getTotalSr(testBattingTableTwo);
        // These four come from the per-innings table. The other figures come from the totals
        // table.
        highest = dbHelper.getMaxRuns(testBattingTable);
        ducks = dbHelper.countDucks(testBattingTable);
        fifties = dbHelper.countFifties(testBattingTable);
        centuries = dbHelper.countCenturies(testBattingTable);

        String innings2 = String.valueOf(innings);
        String runs2 = String.valueOf(runs);
        String balls2 = String.valueOf(balls);
        String sixes2 = String.valueOf(sixes);
        String fours2 = String.valueOf(fours);
        String noOuts2 = String.valueOf(noOuts);
        // String.valueOf on a double does no rounding: 42.5 shows as 42.5, 50 as 50.0, and 100/3
        // as 33.333333333333336.
        String average2 = String.valueOf(average);
        String strikeRate2 = String.valueOf(strikeRate);
        String highest2 = String.valueOf(highest);
        String ducks2 = String.valueOf(ducks);
        String fifties2 = String.valueOf(fifties);
        String centuries2 = String.valueOf(centuries);

        // Each value gets a ": " prefix so it reads after its label in the layout.
        inningsView.setText(": " + innings2);
        runsView.setText(": " + runs2);
        ballsView.setText(": " + balls2);
        averageView.setText(": " + average2);
        strikeRateView.setText(": " + strikeRate2);
        sixesView.setText(": " + sixes2);
        foursView.setText(": " + fours2);
        noOutsView.setText(": " + noOuts2);
        highestView.setText(": " + highest2);
        duckView.setText(": " + ducks2);
        fiftiesView.setText(": " + fifties2);
        centuriesView.setText(": " + centuries2);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_batting_record);

        toolbar = (Toolbar) findViewById(R.id.toollBar);
        setSupportActionBar( toolbar );
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();

        adRequest.addTestDevice(getString(R.string.test_device));
        mAdView.loadAd(adRequest.build());

        dbHelper = new StatsDatabase(this);

        teamNameView = (TextView)findViewById(R.id.tvTestTeamName);
        playerNameView = (TextView)findViewById(R.id.tvTestPlayerName);
        inningsView = (TextView)findViewById(R.id.tvTestInningsValue);
        runsView = (TextView)findViewById(R.id.tvTestRunsValue);
        ballsView = (TextView)findViewById(R.id.tvTestBallsValue);
        averageView = (TextView)findViewById(R.id.tvTestAvgValue);
        strikeRateView = (TextView)findViewById(R.id.tvTestsrValue);
        sixesView = (TextView)findViewById(R.id.tvTestSixesValue);
        foursView = (TextView)findViewById(R.id.tvTestFoursValue);
        noOutsView = (TextView)findViewById(R.id.tvTestNoValue);
        highestView = (TextView)findViewById(R.id.tvTestHighestValue);
        duckView = (TextView)findViewById(R.id.tvTestDucksValue);
        fiftiesView = (TextView)findViewById(R.id.tvTestFiftiesValue);
        centuriesView = (TextView)findViewById(R.id.tvTestCenturiesValue);



        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");
        String testBattingTableTwo = intent.getStringExtra("com.example.stat.testBattingTableTwo");

        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        // Must come after the findViewById calls and the creation of dbHelper, or populateStats
        // would dereference null fields.
        populateStats();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like Back, returning to the screen that opened this one.
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
