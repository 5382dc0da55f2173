/*
 * Hosts the bowling record tabs for ODI, Test and T20 in a ViewPager, under a toolbar and a banner
 * ad. BowlTestFragment and BowlTwentyFragment cast their host to this class and call getPosition
 * and getTeamTableName from onActivityCreated to choose the ranking and the team table.
 */
package com.ixnelix.crickhata.records;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.adapter.FormatPagerAdapter;

@SuppressWarnings("deprecation")
public class RecordsPageBowl extends androidx.appcompat.app.AppCompatActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Tab order follows the add order; a limit of 2 keeps all three pages alive, so their views
     * and cursors stay open while switching tabs.
     */
    public void setupViewPager(ViewPager viewPager) {
        FormatPagerAdapter adapter = new FormatPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RecordsBowlOdiFragment(), "Odi");
        adapter.addFragment(new BowlTestFragment(), "Test");
        adapter.addFragment(new BowlTwentyFragment(), "T20");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
    }

    public int getPosition() {
        // A missing extra gives 0, which the bowling fragments show as Most Wickets.
        return getIntent().getIntExtra("theposition", 0);
    }

    public  String getTeamTableName() {
        // Null when the extra is missing; the fragments pass it on to every query.
        return getIntent().getStringExtra("com.example.stat.teamTableName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_records_page_bowl);

        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Marks the device named by this string resource so it receives test ads instead of live
        // ones.
        adRequestBuilder.addTestDevice(getString(R.string.test_device));
        adView.loadAd(adRequestBuilder.build());

        toolbar = findViewById(R.id.toollBar);
        viewPager = findViewById(R.id.viewpagerRecordsPageBowl);
        tabLayout = findViewById(R.id.tabs_record_page_bowl);

        setupViewPager(viewPager);
        // Builds the tabs from the adapter that setupViewPager just set, so the order of these two
        // calls matters.
        tabLayout.setupWithViewPager(viewPager);

        setSupportActionBar(toolbar);
        // Non-null only because setSupportActionBar ran just before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow sends android.R.id.home, handled the same as the back key.
                onBackPressed();
                return true;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }

        }
    }
}
