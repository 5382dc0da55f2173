/*
 * Shows a player's bowling totals, read from the table named by the odiBowlingTableTwo extra,
 * under the team and player names passed in the launching Intent. onCreate binds the views and
 * builds the StatsDatabase helper, then calls showStats, which needs both. The screen only reads
 * from the database and writes nothing back.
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

/**
 * Read-only stats screen whose toolbar up arrow behaves like Back.
 */
public class BowlingRecord extends AppCompatActivity {

    TextView teamNameView;
    TextView playerNameView;

    TextView ballsView;
    TextView runsView;
    TextView wicketsView;
    TextView maidensView;
    TextView economyView;
    TextView averageView;
    TextView strikeRateView;

    StatsDatabase database;
    Toolbar toolbar;

    /**
     * Copies of the stored totals, refreshed each time showStats runs.
     */
    int balls;
    int runs;
    int wickets;
    int maidens;

    double economy;
    double average;
    double strikeRate;

    /**
     * Reads the intent extra again and fetches each total with its own database call, then writes
     * every value behind a ": " prefix.
     */
    public void showStats(){
        Intent intent = getIntent();
        String odiBowlingTableTwo = intent.getStringExtra("com.example.stat.odiBowlingTableTwo");
        balls = database.getTeamBalls(odiBowlingTableTwo);
        runs = database.getTeamRuns(odiBowlingTableTwo);
        wickets = database.getTeamWickets(odiBowlingTableTwo);
        maidens = database.getTeamMaidens(odiBowlingTableTwo);
        economy = database.getTeamEconomy(odiBowlingTableTwo);
        average = database.getTeamAverage(odiBowlingTableTwo);
        strikeRate = database.getTeamStrikeRate(odiBowlingTableTwo);

        String intBalls = String.valueOf(balls);
        String intRuns = String.valueOf(runs);
        String intWickets = String.valueOf(wickets);
        String intMaidens = String.valueOf(maidens);
        String doubleEconomy = String.valueOf(economy);
        String doubleAverage = String.valueOf(average);
        String doubleStrikeRate = String.valueOf(strikeRate);

        ballsView.setText(": " + intBalls);
        runsView.setText(": " + intRuns);
        wicketsView.setText(": " + intWickets);
        maidensView.setText(": " + intMaidens);
        // Economy is shown in full, while average and strike rate are shortened below.
        economyView.setText(": " + doubleEconomy);
        // Average and strike rate are shown with at most 8 characters
        int lengthAvg = doubleAverage.length() < 8 ? doubleAverage.length() : 8;
        int lengthStk = doubleStrikeRate.length() < 8 ? doubleStrikeRate.length() : 8;
        averageView.setText(": " + doubleAverage.substring(0, lengthAvg));
        strikeRateView.setText(": " + doubleStrikeRate.substring(0, lengthStk));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bowling_record);
        toolbar = (Toolbar) findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");

        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        String testId = getString(R.string.test_device);
        builder.addTestDevice(testId);
        adView.loadAd(builder.build());

        // Created before showStats runs at the end of onCreate, which reads every total through
        // it.
        database = new StatsDatabase(this);

        teamNameView = (TextView) findViewById(R.id.tv10TeamName);
        playerNameView = (TextView) findViewById(R.id.tv10PlayerName);
        ballsView = (TextView) findViewById(R.id.tv10BallsValue);
        runsView = (TextView) findViewById(R.id.tv10RunsValue);
        wicketsView = (TextView) findViewById(R.id.tv10WicketValue);
        maidensView = (TextView) findViewById(R.id.tv10MaidenValue);
        economyView = (TextView) findViewById(R.id.tv10EconomyValue);
        averageView = (TextView) findViewById(R.id.tv10AvgValue);
        strikeRateView = (TextView) findViewById(R.id.tv10SrValue);

        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String odiBowlingTable = intent.getStringExtra("com.example.stat.odiBowlingTable");
        String odiBowlingTableTwo = intent.getStringExtra("com.example.stat.odiBowlingTableTwo");

        // getStringExtra gives null when an extra is missing, and TextView.setText then shows an
        // empty label.
        teamNameView.setText(teamName);
        playerNameView.setText(playerName);
        // Has to follow the findViewById calls above, since showStats writes into these views.
        showStats();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes back and returns true, and any other item goes to the superclass.
        switch(item.getItemId()){
            case android.R.id.home:
                BowlingRecord.this.onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
