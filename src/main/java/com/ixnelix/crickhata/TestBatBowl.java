/*
 * Hub screen for one player's Test stats, with one button leading to batting and one to bowling.
 * Its layout is added into the navigation drawer inherited from BaseActivity. The team and player
 * names come from the launching intent's extras and are shown at the top. At click time, each
 * button handler reads the same intent again. It forwards the names, the matching pair of table
 * names, the team table and the player's row id to the list screen.
 */
package com.ixnelix.crickhata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class TestBatBowl extends BaseActivity {

    TextView teamNameView, playerNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_test_bat_bowl, null, false);
        // The content becomes the drawer's first child, and DrawerLayout treats its first child as
        // the main content under the sliding panel.
        drawerLayout.addView(contentView, 0);

        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adRequestBuilder.addTestDevice(getString(R.string.test_device));
        mAdView.loadAd(adRequestBuilder.build());

        teamNameView = (TextView)findViewById(R.id.tvTBBTeamName);
        playerNameView = (TextView)findViewById(R.id.tvTBBPlayerName);

        Intent intent = getIntent();
        // A missing extra yields null, and TextView shows null as empty text.
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");


        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

    }

    /**
     * Opens TestBattingList with the batting table names. The bowling table names are not passed.
     */
    public void testBatting(View view) {

        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");
        String testBattingTableTwo = intent.getStringExtra("com.example.stat.testBattingTableTwo");

        Intent intent2 = new Intent(this, TestBattingList.class);
        intent2.putExtra("com.example.stat.teamName", teamName);
        intent2.putExtra("com.example.stat.playerName", playerName);
        intent2.putExtra("com.example.stat.testBattingTable", testBattingTable);
        intent2.putExtra("com.example.stat.testBattingTableTwo", testBattingTableTwo);
        intent2.putExtra("com.example.stat.teamTableName", intent.getStringExtra("com.example.stat.teamTableName"));
        // If the row-id extra is missing, 0 is forwarded. Otherwise the long is passed on
        // unchanged.
        intent2.putExtra("com.example.stat.selectedPosition", intent.getLongExtra("com.example.stat.selectedPosition", 0));
        startActivity(intent2);
    }


    /**
     * Mirror of testBatting for bowling. It opens TestBowlingList with the bowling table pair,
     * plus the same team table and row id.
     */
    public void testBowling(View view) {

        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String testBowlingTable = intent.getStringExtra("com.example.stat.testBowlingTable");
        String testBowlingTableTwo = intent.getStringExtra("com.example.stat.testBowlingTableTwo");

        Intent intent2 = new Intent(this, TestBowlingList.class);
        intent2.putExtra("com.example.stat.teamName", teamName);
        intent2.putExtra("com.example.stat.playerName", playerName);
        intent2.putExtra("com.example.stat.testBowlingTable", testBowlingTable);
        intent2.putExtra("com.example.stat.testBowlingTableTwo", testBowlingTableTwo);
        intent2.putExtra("com.example.stat.teamTableName", intent.getStringExtra("com.example.stat.teamTableName"));
        intent2.putExtra("com.example.stat.selectedPosition", intent.getLongExtra("com.example.stat.selectedPosition", 0));
        startActivity(intent2);
    }

}
