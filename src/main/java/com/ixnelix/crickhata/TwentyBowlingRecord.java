/*
 * Shows a player's twenty-over bowling totals: onCreate sets up the toolbar and ad, binds the
 * views, shows the names from the launching intent, then calls populateStats, which reads balls,
 * runs, wickets, maidens, economy, average and strike rate from the second table named in the
 * intent. Average and strike rate are cut to eight characters for display; the others are shown in
 * full.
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

public class TwentyBowlingRecord extends AppCompatActivity {
    StatsDatabase statsDb;
    Toolbar toolbar;
    TextView teamNameView;
    TextView playerNameView;
    TextView ballsView;
    TextView runsView;
    TextView wicketsView;
    TextView maidensView;
    TextView economyView;
    TextView averageView;
    TextView strikeRateView;

    int balls;
    int runs;
    int wickets;
    int maidens;
    double economy;
    double average;
    double strikeRate;

    /**
     * Relies on statsDb and the value views bound in onCreate; the first table passed in the
     * intent plays no part here.
     */
    public void populateStats(){

        Intent intent = getIntent();
        String bowlingTableTwo = intent.getStringExtra("com.example.stat.twentyBowlingTableTwo");
        balls = statsDb.getTeamBalls(bowlingTableTwo);
        runs = statsDb.getTeamRuns(bowlingTableTwo);
        wickets = statsDb.getTeamWickets(bowlingTableTwo);
        maidens = statsDb.getTeamMaidens(bowlingTableTwo);
        economy = statsDb.getTeamEconomy(bowlingTableTwo);

        average = statsDb.getTeamAverage(bowlingTableTwo);
        strikeRate = statsDb.getTeamStrikeRate(bowlingTableTwo);

        String sBalls = String.valueOf(balls);
        String sRuns = String.valueOf(runs);
        String sWickets = String.valueOf(wickets);
        String sMaidens = String.valueOf(maidens);
        // Economy is shown at full double length, unlike the average and strike rate below.
        String sEconomy = String.valueOf(economy);
        String sAverage = String.valueOf(average);
        String sSr = String.valueOf(strikeRate);

        ballsView.setText(": " + sBalls);
        runsView.setText(": " + sRuns);
        wicketsView.setText(": " + sWickets);
        maidensView.setText(": " + sMaidens);
        economyView.setText(": " + sEconomy);

        // Show at most 8 characters of the average and strike rate
        int availLength;

        // Cutting is by substring, not rounding: 26.666666666666668 becomes 26.66666, and a short
        // value such as 25.5 is shown whole.
        if(sAverage.length() < 8) {
             availLength = sAverage.length();

        } else {
             availLength = 8;
        }
        averageView.setText(": " + sAverage.substring(0,availLength));

        // This test uses 9 rather than 8, but a string of exactly 8 characters is shown whole
        // either way, so both values are capped at 8 characters.
        if(sSr.length() < 9){
            availLength = sSr.length();
        } else {
            availLength = 8;

        }
        strikeRateView.setText(": " + sSr.substring(0,availLength));

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_twenty_bowling_record);

        toolbar = findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);

        // Valid only after setSupportActionBar installs the toolbar above.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The test device id comes from a string resource so that device is served test ads.
        adRequestBuilder.addTestDevice(getString(R.string.test_device));

        adView.loadAd(adRequestBuilder.build());

        // Created before populateStats, which queries it at the end of onCreate.
        statsDb = new StatsDatabase(this);
        teamNameView = (TextView)findViewById(R.id.tv99TeamName);
        playerNameView = (TextView)findViewById(R.id.tv99PlayerName);
        ballsView = (TextView)findViewById(R.id.tv99BallsValue);
        runsView = (TextView)findViewById(R.id.tv99RunsValue);
        wicketsView = (TextView)findViewById(R.id.tv99WicketValue);

        maidensView = (TextView)findViewById(R.id.tv99MaidenValue);
        economyView = (TextView)findViewById(R.id.tv99EconomyValue);
        averageView = (TextView)findViewById(R.id.tv99AvgValue);
        strikeRateView = (TextView)findViewById(R.id.tv99SrTwentyBowlValue);

        Intent intent = getIntent();

        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String bowlingTable = intent.getStringExtra("com.example.stat.twentyBowlingTable");
        String bowlingTableTwo = intent.getStringExtra("com.example.stat.twentyBowlingTableTwo");

        // A missing name extra shows as empty text.
        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        // There is no onResume here, so figures are loaded only when the activity is created.
        populateStats();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate acts like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
