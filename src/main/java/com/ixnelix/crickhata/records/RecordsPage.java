/*
 * Hosts the batting record tabs for ODI, Test and T20 in a ViewPager, under a toolbar and a banner
 * ad. The fragments read the chosen record position and team table name from this activity's
 * intent through getPosition and getTeamTableName, and the toolbar's up arrow goes back.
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
public class RecordsPage extends androidx.appcompat.app.AppCompatActivity {

    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;

    /**
     * Tabs appear in the order the fragments are added; a limit of 2 keeps all three pages alive,
     * so switching tabs does not recreate them.
     */
    public void setupViewPager(ViewPager viewPager) {
        FormatPagerAdapter adapter = new FormatPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new RecordsBattingOdiFragment(), "Odi");
        adapter.addFragment(new TestRecordsFragment(), "Test");
        adapter.addFragment(new TwentyRecordsFragment(), "T20");
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(2);
    }

    public int getPosition() {
        // A missing extra gives 0.
        return getIntent().getIntExtra("positionatbattingrecordrv", 0);
    }

    public String getTeamTableName() {
        // Null when the extra is missing.
        return getIntent().getStringExtra("com.example.stat.teamTableName");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_records_page);

        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Marks the device named by this string resource so it receives test ads instead of live
        // ones.
        adRequestBuilder.addTestDevice(getString(R.string.test_device));
        adView.loadAd(adRequestBuilder.build());

        toolbar = findViewById(R.id.toollBar);
        viewPager = findViewById(R.id.viewpagerRecordsPage);
        tabLayout = findViewById(R.id.tabs_record_page);

        setupViewPager(viewPager);
        // Needs the adapter that setupViewPager just set, since the tabs are built from it.
        tabLayout.setupWithViewPager(viewPager);

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just before.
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
                // The up arrow sends android.R.id.home, which is handled like the back key.
                onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
