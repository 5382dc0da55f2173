/*
 * Lists one player's Test innings and lets the user add or delete them. The per-innings rows come
 * from the table named in the testBattingTable extra and are bound to a ListView through a
 * SimpleCursorAdapter. Running totals live in the testBattingTableTwo table. A long-press delete
 * removes one innings, subtracts it from those totals, and writes the recomputed figures into the
 * player's row of the team table. onResume rebuilds the adapter on every return, so innings saved
 * in BattingFormTest appear here. It depends on onCreate having set the adapter first, because
 * onResume closes the adapter's current cursor.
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

public class TestBattingList extends BaseActivity {

    StatsDatabase dbHelper;
    TextView teamNameView, playerNameView;
    ListView listView;

    /**
     * The adapter holds the live cursor. Each rebuild closes the old cursor before it swaps in a
     * new adapter.
     */
    SimpleCursorAdapter adapter;

    Context context = this;

    /**
     * These are scratch values for deleteRow. They only have meaning during one call.
     */
    int rowRuns, rowBalls, rowFours, rowSixes, totalRuns, totalBalls, totalFours,
            totalSixes, noOuts, innings, newRuns, newBalls, newFours, newSixes, newInnings, newNoOuts;
    String rowDismissal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_test_batting_list, null, false);
        drawerLayout.addView(contentView, 0);

        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        adRequestBuilder.addTestDevice(getString(R.string.test_device));
        mAdView.loadAd(adRequestBuilder.build());


        teamNameView = (TextView)findViewById(R.id.tvTBLTeamName);
        playerNameView = (TextView)findViewById(R.id.tvTBLPlayerName);

        listView = (ListView)findViewById(R.id.lvTBLOdiRun);

        dbHelper = new StatsDatabase(this);

        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");
        String testBattingTableTwo = intent.getStringExtra("com.example.stat.testBattingTableTwo");

        teamNameView.setText(teamName);
        playerNameView.setText(playerName);


        // Columns map to view ids by position: runs to tvSrRun, and so on through tarikh to
        // tvSrDate. SimpleCursorAdapter also requires the cursor to have an _id column.
        String[] from2 = new String[]{"runs",
                "balls", "strikeRate",
                "fours", "sixes", "tarikh"};

        int[] to2 = new int[]{R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr, R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};

        Cursor cursor = dbHelper.queryInningsRecords(testBattingTable);

        // Flag 0 means the adapter registers no content observer. Fresh data appears only when a
        // new cursor and adapter are set, as onResume and deleteRow do.
        adapter = new SimpleCursorAdapter(this, R.layout.single_row_batting_list,cursor,from2,to2, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        // A long-press on a row now opens the menu built in onCreateContextMenu. That menu's info
        // is an AdapterContextMenuInfo for the pressed row.
        registerForContextMenu(listView);
    }




    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to delete?");
        // Both items get the list view's id, so onContextItemSelected can tell them apart only by
        // title.
        menu.add(0, v.getId(), 0, "Cancel");
        menu.add(0, v.getId(), 0, "Delete");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // The position in the list, not the database id. deleteRow turns it into an id through the
        // adapter.
        int index = info.position;
        View targetView = info.targetView;


        // Cancel and Delete both return true, marking the event as handled. Any other title
        // returns false, so other handlers can take it.
        if (item.getTitle() == "Cancel") {

        }
        else if (item.getTitle() == "Delete") {
            deleteRow(index);

        } else {
            return false;
        }
        return true;
    }

    /**
     * The table names, the team table and the player's row id are forwarded; the form gets no team
     * or player name.
     */
    public void addTestRun (View view) {

        Intent intent = getIntent();
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");
        String testBattingTableTwo = intent.getStringExtra("com.example.stat.testBattingTableTwo");

        Intent intent2 = new Intent(this, BattingFormTest.class);
        intent2.putExtra("com.example.stat.testBattingTable", testBattingTable);
        intent2.putExtra("com.example.stat.testBattingTableTwo", testBattingTableTwo);
        intent2.putExtra("com.example.stat.teamTableName", intent.getStringExtra("com.example.stat.teamTableName"));
        // If the row-id extra is missing, the form gets 1.
        intent2.putExtra("com.example.stat.selectedPosition", intent.getLongExtra("com.example.stat.selectedPosition", 1));
        startActivity(intent2);
    }


    /**
     * Removes the innings at a list position and keeps the derived figures consistent. The row's
     * values are read first, because they are gone once the row is deleted. The totals are then
     * reduced, and the team-table figures are recomputed. Example: totals of 250 runs in 5 innings
     * with 1 not out, minus a 40-run not-out row, give 210 runs, 4 innings and 0 not outs.
     */
    public void deleteRow (int index) {

        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");
        String testBattingTableTwo = intent.getStringExtra("com.example.stat.testBattingTableTwo");

        // For the pressed position, the adapter returns the cursor's _id. That id keys every
        // lookup and the delete below.
        long id = adapter.getItemId(index);

        rowRuns = dbHelper.getRunsByRow(testBattingTable, id);
        rowBalls = dbHelper.getBallsByRow(testBattingTable, id);
        rowFours = dbHelper.getFoursById(testBattingTable, id);
        rowSixes = dbHelper.getSixesById(testBattingTable, id);
        // The value from getDateById is stored as rowDismissal. It must be non-null, because
        // equals is called on it next.
        rowDismissal = dbHelper.getDateById(testBattingTable, id);

        totalRuns = dbHelper.getTotalRuns(testBattingTableTwo);
        totalBalls = dbHelper.getTotalBalls(testBattingTableTwo);
        totalFours = dbHelper.getTotalFours(testBattingTableTwo);
        totalSixes = dbHelper.getTotalSixes(testBattingTableTwo);
        // The innings count is read through getTotalInnings and reduced by one for the removed row.
        innings = dbHelper.getTotalInnings(testBattingTableTwo);
        noOuts = dbHelper.getTotalNo(testBattingTableTwo);

        newInnings = innings - 1;
        newRuns = totalRuns - rowRuns;
        newBalls = totalBalls - rowBalls;
        newFours = totalFours - rowFours;
        newSixes = totalSixes - rowSixes;

        // Only a not-out innings lowers the not-out count. Example: 3 not outs and a deleted row
        // marked NotOut give 2.
        if (rowDismissal.equals("NotOut")) {
            newNoOuts = noOuts - 1;
        } else {
            newNoOuts = noOuts;
        }

        dbHelper.deleteRow(testBattingTable, id);

        ToastHelper.makeToast(context,"deleted row no: " + id);


        // The totals are written before the reads below. So average, strike rate, fours, sixes and
        // runs are fetched after the deletion, and hundreds and fifties are counted from the
        // innings table with the row already removed.
        dbHelper.updateTotals(testBattingTableTwo, newRuns, newBalls, newFours, newSixes,
                newInnings, newNoOuts);

        // The player's row in the team table gets the reduced figures, as BattingFormTest's save sets them.
        String teamTableName = intent.getStringExtra("com.example.stat.teamTableName");
        long playerRowId = intent.getLongExtra("com.example.stat.selectedPosition", 1);
        dbHelper.setTestMostRuns(teamTableName, playerRowId, dbHelper.getTotalRuns(testBattingTableTwo));
        dbHelper.setTestMostAvg(teamTableName, playerRowId, dbHelper.getAverage(testBattingTableTwo));
        dbHelper.setTestMostSr(teamTableName, playerRowId, dbHelper.getTotalSr(testBattingTableTwo));
        dbHelper.setTestMostHundreds(teamTableName, playerRowId, dbHelper.countCenturies(testBattingTable));
        dbHelper.setTestMostFifties(teamTableName, playerRowId, dbHelper.countFifties(testBattingTable));
        dbHelper.setTestMostFours(teamTableName, playerRowId, dbHelper.getTotalFours(testBattingTableTwo));
        dbHelper.setTestMostSixes(teamTableName, playerRowId, dbHelper.getTotalSixes(testBattingTableTwo));
        // The innings figure uses the local newInnings instead of reading the totals table again.
        dbHelper.setBatInngTest(teamTableName, playerRowId, newInnings);


        String[] from2 = new String[]{"runs",
                "balls", "strikeRate",
                "fours", "sixes", "tarikh"};

        int[] to2 = new int[]{R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr, R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};

        Cursor cursor = dbHelper.queryInningsRecords(testBattingTable);

        // The old cursor is closed before a new adapter is built on a fresh query, so the list no
        // longer shows the deleted row.
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(this, R.layout.single_row_batting_list,cursor,from2,to2, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);



    }

    /**
     * Also runs right after onCreate, so the first cursor is closed and replaced at once. After
     * returning from BattingFormTest, it reloads the list. The toast appears on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");

        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        String[] from2 = new String[]{"runs",
                "balls", "strikeRate",
                "fours", "sixes", "tarikh"};

        int[] to2 = new int[]{R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr, R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};

        Cursor cursor = dbHelper.queryInningsRecords(testBattingTable);

        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(this, R.layout.single_row_batting_list,cursor,from2,to2, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        ToastHelper.makeToast(this, "On resume");
    }

    /**
     * Opens the summary screen with the names and both batting tables. The team table and row id
     * are not forwarded.
     */
    public void viewTestBattingRecord(View view) {
        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String testBattingTable = intent.getStringExtra("com.example.stat.testBattingTable");
        String testBattingTableTwo = intent.getStringExtra("com.example.stat.testBattingTableTwo");

        Intent intent2 = new Intent(this, TestBattingRecord.class);
        intent2.putExtra("com.example.stat.teamName", teamName);
        intent2.putExtra("com.example.stat.playerName", playerName);
        intent2.putExtra("com.example.stat.testBattingTable", testBattingTable);
        intent2.putExtra("com.example.stat.testBattingTableTwo", testBattingTableTwo);
        startActivity(intent2);
    }
}
