/*
 * Shows one player's Test bowling spells as a list and keeps the player's totals in step when a
 * spell is deleted. The list is a SimpleCursorAdapter over the rows that statsDb.queryOverBalls
 * returns for the table named by the testBowlingTable extra. It is rebuilt in onCreate, onResume
 * and after each delete. All state comes from the launching Intent: the team and player names, the
 * spells table, the totals table (testBowlingTableTwo), the team table and the player's row id. A
 * long press opens a Cancel/Delete menu, and Delete calls deleteBowlingRow, which reads the
 * spell's figures, deletes it and writes reduced totals.
 */
package com.ixnelix.crickhata;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class TestBowlingList extends BaseActivity {

    TextView teamNameView, playerNameView;
    StatsDatabase statsDb;
    ListView listView;
    SimpleCursorAdapter adapter;
    Context context = this;
    /**
     * Figures of the spell being deleted, read before deleteRecord so that the subtraction uses
     * the row as it was stored.
     */
    int rowBalls, rowRuns, rowWickets, rowMaidens;
    /**
     * Totals read from the totals table. Each remaining* value is total* minus row*, for example
     * 300 total balls minus a 42-ball spell leaves 258.
     */
    int totalBalls, totalRuns, totalWickets, totalMaidens;
    int remainingBalls, remainingRuns, remainingWickets, remainingMaidens;
    int totalInnings, remainingInnings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_test_bowling_list,null,false);
        // The inflated screen goes in at index 0 of the drawerLayout inherited from BaseActivity,
        // so it comes before any child already there.
        drawerLayout.addView(contentView,0);
        //Loads ads
        //  Regular ad banner
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder()
                .addTestDevice(getString(R.string.test_device));
        AdRequest adRequest = adRequestBuilder.build();
        mAdView.loadAd(adRequest);

        teamNameView = findViewById(R.id.tv22TeamName);
        playerNameView = findViewById(R.id.tv22PlayerName);
        listView = findViewById(R.id.lv22OdiBBowll);
        statsDb = new StatsDatabase(this);

        //getting
        Intent intent = getIntent();
        // getStringExtra gives null for an extra the caller did not set, and these table names
        // drive every query below.
        String team = intent.getStringExtra("com.example.stat.teamName");
        String player = intent.getStringExtra("com.example.stat.playerName");
        String testBowlingTable = intent.getStringExtra("com.example.stat.testBowlingTable");
        String testBowlingTableTwo = intent.getStringExtra("com.example.stat.testBowlingTableTwo");

        //settings
        teamNameView.setText(team);
        playerNameView.setText(player);
        // Columns in from map by position to view ids in to (overBall to tv21Overs, runs to
        // tv21Run, and so on), so both arrays must keep the same order and length.
        String from[] = {"overBall","runs",
                "wickets","maidens","economy", "tarikh"};
        int to[] = {R.id.tv21Overs,R.id.tv21Run,R.id.tv21Wicket,R.id.tv21Maiden,R.id.tv21Economy, R.id.tv21Date};
        // The adapter holds this cursor. onResume and deleteBowlingRow close it through
        // adapter.getCursor() before they replace the adapter.
        Cursor c = statsDb.queryOverBalls(testBowlingTable);
        adapter = new SimpleCursorAdapter(this,R.layout.single_row_bowling_list,c,from,to,0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        //register listView to context menu
        registerForContextMenu(listView);
    }

    /**
     * Opens TestBowlingRecord with the names and both table names. That screen reads only
     * testBowlingTableTwo for its figures, and it is not given the team table or row id.
     */
    public void viewTestBowlingRecord(View view) {
        Intent intent = getIntent();

        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String testBowlingList = intent.getStringExtra("com.example.stat.testBowlingTable");
        String testBowlingRecord = intent.getStringExtra("com.example.stat.testBowlingTableTwo");

        Intent intent1 = new Intent(this,TestBowlingRecord.class);
        intent1.putExtra("com.example.stat.teamName",teamName);
        intent1.putExtra("com.example.stat.playerName",playerName);
        intent1.putExtra("com.example.stat.testBowlingTable",testBowlingList);
        intent1.putExtra("com.example.stat.testBowlingTableTwo",testBowlingRecord);

        startActivity(intent1);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on return from BowlingFormTest, so a newly added spell
        // appears. The old cursor is closed first, which on first start is the one onCreate has
        // just opened.
        super.onResume();
        //getting
        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String testBowlingTable = intent.getStringExtra("com.example.stat.testBowlingTable");
        String testBowlingRecord = intent.getStringExtra("com.example.stat.testBowlingTableTwo");

        //settings
        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        //queries database to show all rows on listView
        String from[] = {"overBall","runs",
                "wickets","maidens","economy", "tarikh"};
        int to[] = {R.id.tv21Overs,R.id.tv21Run,R.id.tv21Wicket,R.id.tv21Maiden,R.id.tv21Economy, R.id.tv21Date};
        Cursor cursor = statsDb.queryOverBalls(testBowlingTable);
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(this,R.layout.single_row_bowling_list,cursor,from,to,0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }


    /**
     * The two table names, the team table and the player's row go to the form; it gets no team or
     * player name.
     */
    public void addTestBowl(View view) {
        Intent i = getIntent();
        String testBowlingTable = i.getStringExtra("com.example.stat.testBowlingTable");
        String testBowlingTableTwo = i.getStringExtra("com.example.stat.testBowlingTableTwo");

        Intent intent = new Intent(this,BowlingFormTest.class);
        intent.putExtra("com.example.stat.testBowlingTable",testBowlingTable);
        intent.putExtra("com.example.stat.testBowlingTableTwo",testBowlingTableTwo);
        intent.putExtra("com.example.stat.teamTableName",i.getStringExtra("com.example.stat.teamTableName"));
        // A missing row id becomes 1 here.
        intent.putExtra("com.example.stat.selectedPosition",i.getLongExtra("com.example.stat.selectedPosition",1));
        startActivity(intent);
    }

    //method for creating the contextMenu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both items share group 0, the list view's id and order 0, so onContextItemSelected tells
        // them apart only by title.
        menu.setHeaderTitle("Want to delete?");
        menu.add(0,v.getId(),0,"Cancel");
        menu.add(0,v.getId(),0,"Delete");
    }

    //method for providing action on contextMenu items
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Adapter position of the long-pressed row, which deleteBowlingRow turns into a database
        // id.
        int position = info.position;

        View v = info.targetView;

        // Cancel consumes the event with no change. Any other title returns false so the framework
        // can offer the item to other handlers.
        if(item.getTitle()=="Cancel"){
            return true;
        }else if (item.getTitle()=="Delete"){
                deleteBowlingRow(position);
                return true;
        } else{
            return false;
        }
    }

    public void deleteBowlingRow(int position) {
        Intent i = getIntent();
        String tableName = i.getStringExtra("com.example.stat.testBowlingTable");
        String recordTableBowl = i.getStringExtra("com.example.stat.testBowlingTableTwo");

        // CursorAdapter.getItemId returns the _id column of the row at this position, which is the
        // key every per-row query below uses.
        long l=adapter.getItemId(position);

        rowBalls = statsDb.getBallsById(tableName,l);
        rowRuns = statsDb.getRunsById(tableName,l);
        rowWickets = statsDb.getWicketsById(tableName,l);
        rowMaidens = statsDb.getMaidensById(tableName,l);
        totalBalls = statsDb.getTeamBalls(recordTableBowl);
        totalRuns = statsDb.getTeamRuns(recordTableBowl);
        totalWickets = statsDb.getTeamWickets(recordTableBowl);
        totalMaidens = statsDb.getTeamMaidens(recordTableBowl);
        // totalInnings comes from getTeamInnings and drops by one per deleted row.
        totalInnings = statsDb.getTeamInnings(recordTableBowl);
        // Example: with totals of 300 balls, 150 runs, 8 wickets, 3 maidens and 5 innings, and a
        // spell of 42, 20, 2 and 1, the stored values become 258, 130, 6, 2 and 4.
        remainingBalls = totalBalls - rowBalls;
        remainingRuns = totalRuns - rowRuns;
        remainingWickets = totalWickets - rowWickets;
        remainingMaidens = totalMaidens - rowMaidens;
        remainingInnings = totalInnings - 1 ;

        // The delete must come after the get*ById reads above, which need the row to still exist.
        statsDb.deleteRecord(tableName,l);

        ToastHelper.makeToast(context,"deleted row no: "+l);

        // Arguments go in the order innings, balls, runs, wickets, maidens.
        statsDb.updateTeamRecord(recordTableBowl,remainingInnings,remainingBalls,remainingRuns,remainingWickets,remainingMaidens);

        // The player's row in the team table follows the new totals, as BowlingFormTest writes it.
        String teamTableName = i.getStringExtra("com.example.stat.teamTableName");
        long selectedPosition = i.getLongExtra("com.example.stat.selectedPosition",1);
        // Each getter runs after updateTeamRecord, so it reads back the reduced totals. Placed
        // above it, they would store the pre-delete figures.
        statsDb.setTestMostWickets(teamTableName,selectedPosition,statsDb.getTeamWickets(recordTableBowl));
        statsDb.setTestBestAvg(teamTableName,selectedPosition,statsDb.getTeamAverage(recordTableBowl));
        statsDb.setTestBestEconomy(teamTableName,selectedPosition,statsDb.getTeamEconomy(recordTableBowl));
        statsDb.setTestBestSr(teamTableName,selectedPosition,statsDb.getTeamStrikeRate(recordTableBowl));
        statsDb.setBowlInngTest(teamTableName,selectedPosition,remainingInnings);

        String from[] = {"overBall","runs",
                "wickets","maidens","economy", "tarikh"};
        int to[] = {R.id.tv21Overs,R.id.tv21Run,R.id.tv21Wicket,R.id.tv21Maiden,R.id.tv21Economy, R.id.tv21Date};

        // Requeries the spells table so that the deleted row disappears. The previous cursor is
        // closed before the adapter is swapped.
        Cursor c = statsDb.queryOverBalls(tableName);
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(this,R.layout.single_row_bowling_list,c,from,to,0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }
}
