/*
 * Shows one player's stats in four tabs and passes the player on to the per-format screens.
 * Everything it knows comes from the intent that started it. The getters rebuild a MatchRecord or
 * read an extra on each call, and the tab fragments call them on this activity. The options menu
 * starts the ODI, Test or T20 screen with a copy of all those extras.
 */
package com.ixnelix.crickhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.ixnelix.crickhata.OdiBatBowl;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.TestBatBowl;
import com.ixnelix.crickhata.TwentyBatBowl;
import com.ixnelix.crickhata.adapter.FormatPagerAdapter;
import com.ixnelix.crickhata.fragments.OdiBattingFragment;
import com.ixnelix.crickhata.fragments.OdiBowlingFragment;
import com.ixnelix.crickhata.fragments.TestFragment;
import com.ixnelix.crickhata.fragments.TwentyBowlingFragment;
import com.ixnelix.crickhata.model.MatchRecord;

/**
 * One player's formats, opened from PlayerList with the team, the player, the player's row id and
 * the player's twelve table names. Its tabs hold the format fragments, which read their tables
 * through the getters below; the options menu opens the ODI, Test and T20 screens.
 */
public class SelectFormat extends AppCompatActivity {

    /**
     * The team, the player and the tables of one format ("odi", "test" or "twenty"), with the
     * Test bowling tables that TestBowlingFragment reads.
     */
    private MatchRecord formatRecord(String format) {
        // Keys are built from the format, so "odi" reads com.example.stat.odiBattingTable and
        // com.example.stat.odiBowlingTable. The last two arguments are the Test bowling tables
        // whatever the format, and a missing extra comes back as null.
        Intent intent = getIntent();
        return new MatchRecord(intent.getStringExtra("com.example.stat.teamName"),
                intent.getStringExtra("com.example.stat.playerName"),
                intent.getStringExtra("com.example.stat." + format + "BattingTable"),
                intent.getStringExtra("com.example.stat." + format + "BowlingTable"),
                intent.getStringExtra("com.example.stat.testBowlingTable"),
                intent.getStringExtra("com.example.stat.testBowlingTableTwo"));
    }

    /**
     * getOdiInfo and getOdiBowlingInfo build the same record, as do the three Test getters below,
     * and each call makes a new MatchRecord. Because team and player are the same in every format,
     * onCreate reads the names through this getter.
     */
    public MatchRecord getOdiInfo() {
        return formatRecord("odi");
    }

    public MatchRecord getOdiBowlingInfo() {
        return formatRecord("odi");
    }

    public MatchRecord getTestInfo() {
        return formatRecord("test");
    }

    public MatchRecord getTestBattingInfo() {
        return formatRecord("test");
    }

    public MatchRecord getMatchRecord() {
        return formatRecord("test");
    }

    public MatchRecord getTwentyInfo() {
        return formatRecord("twenty");
    }

    public String getTeamTableName() {
        return getIntent().getStringExtra("com.example.stat.teamTableName");
    }

    /**
     * The player's row id in the team table.
     */
    public long getSelectedPosition() {
        // Returns 0 when the extra is absent.
        return getIntent().getLongExtra("com.example.stat.selectedPosition", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_format);

        AdView adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build());

        Toolbar toolbar = findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) findViewById(R.id.tvSelectTeamName)).setText(getOdiInfo().getTeamName());
        ((TextView) findViewById(R.id.tvSelectPlayerName)).setText(getOdiInfo().getPlayerName());

        // Tab order follows the addFragment calls: page 0 is ODI Bat, 1 is ODI Bowl, 2 is Test and
        // 3 is T20 Bowl. Code that selects a page by number, such as page 2 for Test, depends on
        // this order.
        ViewPager viewPager = findViewById(R.id.viewpagerSelectFormat);
        FormatPagerAdapter adapter = new FormatPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new OdiBattingFragment(), "ODI Bat");
        adapter.addFragment(new OdiBowlingFragment(), "ODI Bowl");
        adapter.addFragment(new TestFragment(), "Test");
        adapter.addFragment(new TwentyBowlingFragment(), "T20 Bowl");
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.tabsSelectFormat);
        // setupWithViewPager makes one tab per page and labels each tab with the adapter's page
        // title.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu show.
        getMenuInflater().inflate(R.menu.select_format_menu, menu);
        return true;
    }

    /**
     * Opens the chosen format's screen with every extra this screen received.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the three format cases set this; home and unknown items return before it is read.
        Class<?> screen;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.menuOdi:
                screen = OdiBatBowl.class;
                break;
            case R.id.menuTest:
                screen = TestBatBowl.class;
                break;
            case R.id.menuTwenty:
                screen = TwentyBatBowl.class;
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // putExtras(getIntent()) copies every extra this screen received, so the format screen
        // gets the same team, player, table names and row id.
        startActivity(new Intent(this, screen).putExtras(getIntent()));
        return true;
    }
}
