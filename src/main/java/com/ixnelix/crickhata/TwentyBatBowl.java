/*
 * A T20 hub screen that shows the team and player names from the launching Intent and opens the
 * player's batting or bowling list. Each button handler copies the names, that format's two table
 * names, the team table name and the player's row id onto a new Intent. This way the list screen,
 * and the form it opens, work on the same tables and the same row.
 */
package com.ixnelix.crickhata;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class TwentyBatBowl extends BaseActivity {
    TextView teamNameView,playerNameView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_twenty_bat_bowl,null,false);
        // The screen is added at index 0 of the drawerLayout from BaseActivity, ahead of the
        // drawer's existing children.
        drawerLayout.addView(contentView,0);


        //Loads ads
        //  Regular ad banner
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device));
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);


        teamNameView = findViewById(R.id.tvTwTeamName);
        playerNameView = findViewById(R.id.tvTwPlayerName);

        Intent intent = getIntent();
        String team = intent.getStringExtra("com.example.stat.teamName");
        String player = intent.getStringExtra("com.example.stat.playerName");
        teamNameView.setText(team);
        playerNameView.setText(player);
    }

    /**
     * Opens TwentyBattingList with the innings table (twentyBattingTable) and the totals table
     * (twentyBattingTableTwo).
     */
    public void twentyBatting(View view) {
        Intent i = getIntent();
        String team = i.getStringExtra("com.example.stat.teamName");
        String player = i.getStringExtra("com.example.stat.playerName");
        String twentyTable = i.getStringExtra("com.example.stat.twentyBattingTable");
        String twentyTableTwo = i.getStringExtra("com.example.stat.twentyBattingTableTwo");

        Intent intent = new Intent(this,TwentyBattingList.class);
        intent.putExtra("com.example.stat.teamName",team);
        intent.putExtra("com.example.stat.playerName",player);
        intent.putExtra("com.example.stat.twentyBattingTable",twentyTable);
        intent.putExtra("com.example.stat.twentyBattingTableTwo",twentyTableTwo);
        intent.putExtra("com.example.stat.teamTableName", i.getStringExtra("com.example.stat.teamTableName"));
        // A missing row id becomes 0 here. Because putExtra always sets the key, TwentyBattingList
        // then reads 0 rather than its own default of 1.
        intent.putExtra("com.example.stat.selectedPosition", i.getLongExtra("com.example.stat.selectedPosition", 0));
        startActivity(intent);
    }

    /**
     * Opens TwentyBowlingList in the same way, using the bowling tables' extras.
     */
    public void twentyBowling(View view) {
        Intent intentRecord = getIntent();
        String team = intentRecord.getStringExtra("com.example.stat.teamName");
        String player = intentRecord.getStringExtra("com.example.stat.playerName");
        String bowlingList = intentRecord.getStringExtra("com.example.stat.twentyBowlingTable");
        String bowlingRecord = intentRecord.getStringExtra("com.example.stat.twentyBowlingTableTwo");

        Intent intent = new Intent(this,TwentyBowlingList.class);
        intent.putExtra("com.example.stat.teamName", team);
        intent.putExtra("com.example.stat.playerName", player);
        intent.putExtra("com.example.stat.twentyBowlingTable", bowlingList);
        intent.putExtra("com.example.stat.twentyBowlingTableTwo", bowlingRecord);
        intent.putExtra("com.example.stat.teamTableName", intentRecord.getStringExtra("com.example.stat.teamTableName"));
        // Defaults to 0 as in twentyBatting, and the value is always forwarded.
        intent.putExtra("com.example.stat.selectedPosition", intentRecord.getLongExtra("com.example.stat.selectedPosition", 0));
        startActivity(intent);
    }
}
