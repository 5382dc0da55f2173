/*
 * Shows a player's batting summary. onCreate binds the views and fills in the team and player
 * names from the intent. It then calls showStats, which reads totals such as innings, runs,
 * average and strike rate from an aggregate table. It also reads highest score, ducks, fifties and
 * centuries from a per-innings table, and writes each value as ": " followed by the number.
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

public class BattingRecord extends AppCompatActivity {

    TextView teamNameView, playerNameView, inningsView, runsView, ballsView, foursView,  sixesView, averageView;
    TextView strikeRateView, highestView, ducksView, fiftiesView, centuriesView, noOutsView;
    double average, strikeRate;
    /**
     * Values loaded by showStats from the database before being turned into text.
     */
    int innings, runs, balls, fours, sixes, highestScore, ducks, fifties, centuries, noOuts;

    StatsDatabase dbHelper;
    Toolbar toolbar;

    /**
     * Both table names come from the starting intent on each call; the aggregate table feeds the
     * first eight values and the per-innings table the last four.
     */
    public void showStats(){
        Intent intent = getIntent();
        final String battingTable = intent.getStringExtra("com.example.stat.odiBattingTable");
        final String battingTableTwo = intent.getStringExtra("com.example.stat.odiBattingTableTwo");

        innings = dbHelper.getTotalInnings(battingTableTwo);
        runs = dbHelper.getTotalRuns(battingTableTwo);
        balls = dbHelper.getTotalBalls(battingTableTwo);
        sixes = dbHelper.getTotalSixes(battingTableTwo);
        fours = dbHelper.getTotalFours(battingTableTwo);
        noOuts = dbHelper.getTotalNo(battingTableTwo);
        average = dbHelper.getAverage(battingTableTwo);
        strikeRate = dbHelper.getTotalSr(battingTableTwo);
        highestScore = dbHelper.getMaxRuns(battingTable);
        ducks = dbHelper.countDucks(battingTable);
        fifties = dbHelper.countFifties(battingTable);
        centuries = dbHelper.countCenturies(battingTable);

        String innings1 = String.valueOf(innings);
        String runs1 = String.valueOf(runs);
        String balls1 = String.valueOf(balls);
        String sixes1 = String.valueOf(sixes);
        String fours1 = String.valueOf(fours);
        String noOuts1 = String.valueOf(noOuts);
        // String.valueOf on a double applies no rounding, e.g. 40 shows as "40.0" and 45.5 as
        // "45.5".
        String average1 = String.valueOf(average);
        String strikeRate1 = String.valueOf(strikeRate);
        String highestScore1 = String.valueOf(highestScore);
        String ducks1 = String.valueOf(ducks);
        String fifties1 = String.valueOf(fifties);
        String centuries1 = String.valueOf(centuries);

        // Every value is shown with a ": " prefix after its label.
        inningsView.setText(": "+innings1);
        runsView.setText(": "+runs1);
        ballsView.setText(": "+balls1);
        averageView.setText(": "+average1);
        strikeRateView.setText(": "+strikeRate1);
        sixesView.setText(": "+sixes1);
        foursView.setText(": "+fours1);
        noOutsView.setText(": "+noOuts1);

        highestView.setText(": "+highestScore1);
        ducksView.setText(": "+ducks1);
        fiftiesView.setText(": "+fifties1);
        centuriesView.setText(": "+centuries1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_batting_record);

        toolbar = findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MobileAds.initialize(getApplicationContext(),"ca-app-pub-0000000000000000~0000000000");
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice(getString(R.string.test_device));
        adView.loadAd(adRequest.build());


        // dbHelper and every view must be assigned before showStats runs, which is why that call
        // comes last in onCreate.
        dbHelper = new StatsDatabase(this);
        teamNameView = (TextView) findViewById(R.id.tv9TeamName);
        playerNameView = (TextView) findViewById(R.id.tv9PlayerName);
        inningsView = (TextView) findViewById(R.id.tv9InningsValue);
        runsView = (TextView) findViewById(R.id.tv9RunsValue);
        ballsView = (TextView) findViewById(R.id.tv9BallsValue);
        averageView = (TextView) findViewById(R.id.tv9AvgValue);
        strikeRateView = (TextView) findViewById(R.id.tv9srValue);
        sixesView = (TextView) findViewById(R.id.tv9SixesValue);
        foursView = (TextView) findViewById(R.id.tv9FoursValue);
        noOutsView = (TextView) findViewById(R.id.tv9NoValue);

        highestView = (TextView) findViewById(R.id.tvHighestValue);
        ducksView = (TextView) findViewById(R.id.tvDucksValue);
        fiftiesView = (TextView) findViewById(R.id.tvFiftiesValue);
        centuriesView = (TextView) findViewById(R.id.tvCenturiesValue);

        Intent intent5 = getIntent();
        final String teamName = intent5.getStringExtra("com.example.stat.teamName");
        final String playerName = intent5.getStringExtra("com.example.stat.playerName");
        intent5.getStringExtra("com.example.stat.odiBattingTable");
        intent5.getStringExtra("com.example.stat.odiBattingTableTwo");
        // Team and player names are shown exactly as passed in the intent.
        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        // Fills all statistic views once; nothing here refreshes them later.
        showStats();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    //Handling ActionBar Click Events
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id){
            // The toolbar's up arrow behaves exactly like the Back button.
            case android.R.id.home:
                onBackPressed();
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

}
