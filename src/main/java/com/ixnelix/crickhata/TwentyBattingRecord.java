/*
 * Shows one player's batting summary: onCreate builds the toolbar and banner ad, binds the text
 * views, writes the team and player names from the launching intent, and then populateStats fills
 * every value by querying StatsDatabase with the two table names carried as extras. Innings, runs,
 * balls, boundaries, not-outs, average and strike rate come from the second table, while the
 * highest score and the duck, fifty and century counts come from the first. Nothing is refreshed
 * after onCreate, so figures changed elsewhere appear only when the activity is started again.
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

public class TwentyBattingRecord extends AppCompatActivity {
    /**
     * Created in onCreate before populateStats runs; every stat query goes through it.
     */
    StatsDatabase statsDb;
    Toolbar toolbar;

    TextView teamNameView;
    TextView playerNameView;
    TextView inningsView;
    TextView runsView;
    TextView ballsView;
    TextView averageView;
    TextView strikeRateView;
    TextView sixesView;
    TextView foursView;
    TextView notOutsView;
    TextView highestView;
    TextView ducksView;

    TextView fiftiesView;
    TextView centuriesView;
    /**
     * Hold the values last read by populateStats; they are only used to build the displayed text.
     */
    int innings;
    int runs;
    int balls;
    int sixes;
    int fours;
    int notOuts;
    int highest;
    int ducks;
    int fifties;
    int centuries;
    double average;
    double strikeRate;

    /**
     * Needs statsDb and every value view already bound, so it may only run after the lookups in
     * onCreate. Each view's text is the value prefixed with ": ".
     */
    public void populateStats(){
        Intent intent = getIntent();
        String battingTable = intent.getStringExtra("com.example.stat.twentyBattingTable");
        String battingTableTwo = intent.getStringExtra("com.example.stat.twentyBattingTableTwo");

        innings = statsDb.getTotalInnings(battingTableTwo);
        runs = statsDb.getTotalRuns(battingTableTwo);
        balls = statsDb.getTotalBalls(battingTableTwo);
        sixes = statsDb.getTotalSixes(battingTableTwo);
        fours = statsDb.getTotalFours(battingTableTwo);
        notOuts = statsDb.getTotalNo(battingTableTwo);
        average = statsDb.getAverage(battingTableTwo);
        strikeRate = statsDb.getTotalSr(battingTableTwo);

        highest = statsDb.getMaxRuns(battingTable);
        ducks = statsDb.countDucks(battingTable);
        fifties = statsDb.countFifties(battingTable);
        centuries = statsDb.countCenturies(battingTable);

        String sInnings = String.valueOf(innings);
        String sruns = String.valueOf(runs);
        String sBalls = String.valueOf(balls);
        String sSixes = String.valueOf(sixes);
        String sFours = String.valueOf(fours);
        String sNo = String.valueOf(notOuts);
        // String.valueOf prints the full double with no rounding, so a value of 100/3 appears as
        // 33.333333333333336.
        String sAverage = String.valueOf(average);
        String sSr = String.valueOf(strikeRate);

        String sHighest = String.valueOf(highest);
        String sDucks = String.valueOf(ducks);
        String sFifties = String.valueOf(fifties);
        String sCenturies = String.valueOf(centuries);


        inningsView.setText(": " + sInnings);
        runsView.setText(": " + sruns);
        ballsView.setText(": " + sBalls);
        averageView.setText(": " + sAverage);
        strikeRateView.setText(": " + sSr);
        sixesView.setText(": " + sSixes);
        foursView.setText(": " + sFours);
        notOutsView.setText(": " + sNo);
        highestView.setText(": " + sHighest);
        ducksView.setText(": " + sDucks);
        fiftiesView.setText(": " + sFifties);
        centuriesView.setText(": " + sCenturies);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_twenty_batting_record);

        toolbar = findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);

        // getSupportActionBar returns the toolbar only after setSupportActionBar, so these calls
        // depend on the line above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The test device id comes from a string resource so that device is served test ads.
        adRequestBuilder.addTestDevice(getString(R.string.test_device));

        adView.loadAd(adRequestBuilder.build());

        statsDb = new StatsDatabase(this);
        teamNameView = findViewById(R.id.tvTwTeamName);
        playerNameView = findViewById(R.id.tvTwPlayerName);
        inningsView = findViewById(R.id.tvTwInningsValue);
        runsView = findViewById(R.id.tvTwRunsValue);
        ballsView = findViewById(R.id.tvTwBallsValue);
        averageView = findViewById(R.id.tvTwAvgValue);
        strikeRateView = findViewById(R.id.tvTwsrValue);
        sixesView = findViewById(R.id.tvTwSixesValue);
        foursView = findViewById(R.id.tvTwFoursValue);
        notOutsView = findViewById(R.id.tvTwNoValue);
        highestView = findViewById(R.id.tvTwHighestValue);
        ducksView = findViewById(R.id.tvTwDucksValue);
        fiftiesView = findViewById(R.id.tvTwFiftiesValue);
        centuriesView = findViewById(R.id.tvTwCenturiesValue);

        Intent intent = getIntent();

        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String battingTable = intent.getStringExtra("com.example.stat.twentyBattingTable");
        String battingTableTwo = intent.getStringExtra("com.example.stat.twentyBattingTableTwo");

        // The names are shown as passed; a missing extra gives null, which the view shows as empty
        // text.
        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        // Runs last because it reads the intent again and writes to the views bound above.
        populateStats();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate behaves like Back, returning to the previous
            // screen.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
