/*
 * Shows the chosen team and player and lets the user pick ODI batting or bowling. Each choice
 * reads the extras this screen was started with and forwards them to the matching list screen.
 * Both paths pass on the team table name and the team's row id under the selectedPosition key,
 * defaulting the id to 0 when it is absent, along with the pair of table names for that
 * discipline.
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

public class OdiBatBowl extends BaseActivity {

    TextView teamNameView;
    TextView playerNameView;

    /**
     * Forwards the ODI batting table pair. OdiBattingList reads the first table for per-innings
     * rows and the second for the player's running totals.
     */
    public void odiBatting(View view){

        Intent currentIntent = getIntent();
        String teamName = currentIntent.getStringExtra("com.example.stat.teamName");
        String playerName = currentIntent.getStringExtra("com.example.stat.playerName");

        String odiBattingTable = currentIntent.getStringExtra("com.example.stat.odiBattingTable");
        String odiBattingTableTwo = currentIntent.getStringExtra("com.example.stat.odiBattingTableTwo");

        Intent intent = new Intent(this, OdiBattingList.class);
        intent.putExtra("com.example.stat.teamName", teamName);
        intent.putExtra("com.example.stat.playerName", playerName);
        intent.putExtra("com.example.stat.odiBattingTable", odiBattingTable);
        intent.putExtra("com.example.stat.odiBattingTableTwo", odiBattingTableTwo);
        intent.putExtra("com.example.stat.teamTableName", currentIntent.getStringExtra("com.example.stat.teamTableName"));
        intent.putExtra("com.example.stat.selectedPosition", currentIntent.getLongExtra("com.example.stat.selectedPosition", 0));
        startActivity(intent);
    }

    /**
     * Works like odiBatting but uses the bowling table pair; the batting table names are not
     * passed on this path.
     */
    public void odiBowling(View view){
        Intent currentIntent = getIntent();
        String teamName = currentIntent.getStringExtra("com.example.stat.teamName");
        String playerName = currentIntent.getStringExtra("com.example.stat.playerName");
        String odiBowlingTable = currentIntent.getStringExtra("com.example.stat.odiBowlingTable");
        String odiBowlingTableTwo = currentIntent.getStringExtra("com.example.stat.odiBowlingTableTwo");

        Intent intent = new Intent(this, OdiBowlingList.class);
        intent.putExtra("com.example.stat.teamName", teamName);
        intent.putExtra("com.example.stat.playerName", playerName);
        intent.putExtra("com.example.stat.odiBowlingTable", odiBowlingTable);
        intent.putExtra("com.example.stat.odiBowlingTableTwo", odiBowlingTableTwo);
        intent.putExtra("com.example.stat.teamTableName", currentIntent.getStringExtra("com.example.stat.teamTableName"));
        intent.putExtra("com.example.stat.selectedPosition", currentIntent.getLongExtra("com.example.stat.selectedPosition", 0));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // drawerLayout, used below, is not assigned in this class, so it has to be ready once
        // super.onCreate returns.
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_odi_bat_bowl, null, false);
        // The inflated content goes in first, at index 0 of drawerLayout, ahead of anything
        // already there.
        drawerLayout.addView(contentView, 0);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        final AdView adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getString(R.string.test_device));
        AdRequest adRequest = builder.build();
        // No listener is set here, so the banner keeps its layout visibility whether or not an ad
        // loads.
        adView.loadAd(adRequest);

        teamNameView = (TextView)findViewById(R.id.tv4TeamName);
        playerNameView = (TextView)findViewById(R.id.tv4PlayerName);

        Intent currentIntent = getIntent();
        String teamName = currentIntent.getStringExtra("com.example.stat.teamName");
        String playerName = currentIntent.getStringExtra("com.example.stat.playerName");

        // A missing extra gives null, which leaves the TextView empty.
        teamNameView.setText(teamName);
        playerNameView.setText(playerName);
    }
}
