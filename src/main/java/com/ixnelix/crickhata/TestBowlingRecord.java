/*
 * Shows one player's Test bowling totals, taken from the totals table named by the
 * testBowlingTableTwo extra. onCreate sets up the toolbar with an up arrow, loads the banner ad,
 * binds the views and shows the team and player names, then calls showStats. showStats fetches
 * each total from statsDb, stores it in a field and shows it after a leading colon. Average and
 * strike rate are cut to at most eight characters.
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

public class TestBowlingRecord extends AppCompatActivity {

    TextView teamNameView,playerNameView, ballsView , runsView, wicketsView , maidensView , economyView,
            averageView, strikeRateView;
    StatsDatabase statsDb;
    Toolbar toolbar;
    int balls, runs, wickets, maidens;
    double economy, average, strikeRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_bowling_record);

        toolbar = findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        // Home-as-up makes the arrow send android.R.id.home, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initializes ads
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        //Loads banner ad
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device));
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);

        statsDb = new StatsDatabase(this);

        teamNameView = findViewById(R.id.tv23TeamName);
        playerNameView = findViewById(R.id.tv23PlayerName);
        ballsView = findViewById(R.id.tv23BallsValue);
        runsView = findViewById(R.id.tv23RunsValue);
        wicketsView = findViewById(R.id.tv23WicketValue);
        maidensView = findViewById(R.id.tv23MaidenValue);
        economyView = findViewById(R.id.tv23EconomyValue);
        averageView = findViewById(R.id.tv23AvgValue);
        strikeRateView = findViewById(R.id.tv23SrTestBowlValue);

        Intent intent = getIntent();
        String team = intent.getStringExtra("com.example.stat.teamName");
        String player = intent.getStringExtra("com.example.stat.playerName");
        String testRecord = intent.getStringExtra("com.example.stat.testBowlingTable");
        String testBowlingTableTwo = intent.getStringExtra("com.example.stat.testBowlingTableTwo");

        teamNameView.setText(team);
        playerNameView.setText(player);

        showStats();
    }

    /**
     * Reads the table name from the Intent itself, so it needs no arguments and can be called
     * again to refresh the fields and views.
     */
    public void showStats(){
        Intent intent = getIntent();
        String testBowlingTableTwo = intent.getStringExtra("com.example.stat.testBowlingTableTwo");

        balls = statsDb.getTeamBalls(testBowlingTableTwo);
        runs = statsDb.getTeamRuns(testBowlingTableTwo);
        wickets = statsDb.getTeamWickets(testBowlingTableTwo);
        maidens = statsDb.getTeamMaidens(testBowlingTableTwo);
        economy = statsDb.getTeamEconomy(testBowlingTableTwo);
        average = statsDb.getTeamAverage(testBowlingTableTwo);
        strikeRate = statsDb.getTeamStrikeRate(testBowlingTableTwo);

        String str_balls, str_run, str_wicket, str_maiden, str_average, str_strikeRate, str_economy;
        str_balls = String.valueOf(balls);
        str_run = String.valueOf(runs);
        str_wicket = String.valueOf(wickets);
        str_maiden = String.valueOf(maidens);
        // Economy is shown in full String.valueOf form, and only average and strike rate are
        // shortened below.
        str_economy = String.valueOf(economy);
        str_average = String.valueOf(average);
        str_strikeRate = String.valueOf(strikeRate);

        ballsView.setText(": "+str_balls);
        runsView.setText(": "+str_run);
        wicketsView.setText(": "+str_wicket);
        maidensView.setText(": "+str_maiden);
        economyView.setText(": "+str_economy);
        //using the substring
        // method to shorten the values
        int lengthAvg = 8, lengthStk = 8;
        //calculates the length of the values
        if (str_average.length() < lengthAvg){
            // Clamping to the string's own length keeps substring within bounds for short values:
            // "2.5" stays whole, while "23.333333333333332" keeps its first eight characters,
            // "23.33333".
            lengthAvg = str_average.length();
        }
        if (str_strikeRate.length() < lengthStk){
            lengthStk = str_strikeRate.length();
        }
        //displaying the average and strikeRate value
        averageView.setText(": "+str_average.substring(0, lengthAvg));
        // The cut drops characters without rounding, so 16.666666666666668 shows as 16.66666.
        strikeRateView.setText(": "+str_strikeRate.substring(0, lengthStk));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Adds no items of its own and returns whatever the superclass decides.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow runs onBackPressed, returning to the screen that opened this one.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
