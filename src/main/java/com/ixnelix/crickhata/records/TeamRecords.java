/*
 * Shows a team's batting and bowling records as two tabs in a ViewPager, with a toolbar whose up
 * arrow goes back and a banner ad that appears only once an ad has loaded. The team table name
 * comes from the intent and is offered to the fragments through getTeamTableName.
 */
package com.ixnelix.crickhata.records;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.adapter.FormatPagerAdapter;

@SuppressWarnings("deprecation")
public class TeamRecords extends androidx.appcompat.app.AppCompatActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;

    public void setupViewPager(ViewPager viewPager) {
        FormatPagerAdapter adapter = new FormatPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new TeamBattingRecordsFragment(), "Batting");
        adapter.addFragment(new TeamBowlingRecordsFragment(), "Bowling");
        viewPager.setAdapter(adapter);
        // With two pages, a limit of 1 keeps both alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(1);
    }

    public String getTeamTableName() {
        // Null when the extra is missing.
        return getIntent().getStringExtra("com.example.stat.teamTableName");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Logged after the default back handling has already run.
        Log.d("BACK", "BACK PRESSED");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_team_records);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(getString(R.string.test_device));
        adRequestBuilder.build();



        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder1 = new AdRequest.Builder();
        // Marks the device named by this string resource so it receives test ads.
        adRequestBuilder1.addTestDevice(getString(R.string.test_device));
        adView.loadAd(adRequestBuilder1.build());
        // Hide the banner when loading fails and show it once an ad arrives
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // GONE also frees the banner's space in the layout.
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Brings the banner back if an earlier request had hidden it.
                adView.setVisibility(View.VISIBLE);
            }
        });




        toolbar = findViewById(R.id.toollBar);
        // Must run before getSupportActionBar, which returns null until a bar is set.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.viewpagerTeamRecords);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tabs_team_records);
        // Builds the tabs from the adapter that setupViewPager just set.
        tabLayout.setupWithViewPager(viewPager);

        Log.d("POS", getIntent().getStringExtra("com.example.stat.teamTableName"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow sends android.R.id.home, and calling onBackPressed here also writes
                // the back log line above.
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
