/*
 * Lists one player's ODI batting innings and keeps the player's totals in step when an innings is
 * deleted. Two table names arrive as extras: odiBattingTable holds one row per innings and feeds
 * the list, while odiBattingTableTwo holds the running totals. Deleting reads the innings' figures
 * before removing its row, subtracts them from the totals, and then rewrites the summary fields on
 * the player's row in the team table. After each delete and on every resume, the previous cursor
 * is closed and a new adapter is built over a fresh query.
 */
package com.ixnelix.crickhata;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class OdiBattingList extends BaseActivity{

    TextView teamNameView;
    TextView playerNameView;
    StatsDatabase teamDb;
    ListView batsmanListView;
    SimpleCursorAdapter cursorAdapter;
    Context context = this;
    /**
     * Working values for deleteBattingRow only; they hold the figures from the most recent delete
     * and are not read anywhere else.
     */
    int newRuns;
    int newBalls;
    int newFours;
    int newSixes;
    int newInnings;
    int newNotOuts;
    String dismissalStatus;

    private AdView adView;

    /**
     * Also written and read only inside deleteBattingRow: the deleted innings' figures and the
     * totals as they were before subtraction.
     */
    int oldRuns;
    int oldBalls;
    int oldFours;
    int oldSixes;
    int totalRuns;
    int totalBalls;
    int totalFours;
    int totalSixes;
    int innings;
    int notOuts;

    /**
     * Opens BattingForm with both batting tables, the team table name and the player's row id, so
     * that a saved innings can update the same records. onResume then requeries the list, so the
     * new innings appears on return.
     */
    public void addOdiRun(View view){

        Intent currentIntent = getIntent();
        String odiBattingTable = currentIntent.getStringExtra("com.example.stat.odiBattingTable");
        String odiBattingTableTwo = currentIntent.getStringExtra("com.example.stat.odiBattingTableTwo");

        Intent intent = new Intent(this, BattingForm.class);
        intent.putExtra("com.example.stat.odiBattingTable", odiBattingTable);
        intent.putExtra("com.example.stat.odiBattingTableTwo", odiBattingTableTwo);
        intent.putExtra("com.example.stat.teamTableName", currentIntent.getStringExtra("com.example.stat.teamTableName"));
        intent.putExtra("com.example.stat.selectedPosition", currentIntent.getLongExtra("com.example.stat.selectedPosition", 1));
        startActivity(intent);
    }

    /**
     * Order matters here. The innings' runs, balls, fours, sixes and dismissal value are read
     * before deleteRow removes them, and the team-table figures are read from the totals only
     * after updateTotals has written the reduced values.
     */
    public void deleteBattingRow(final int selectedPosition){

        Intent currentIntent = getIntent();
        String teamName = currentIntent.getStringExtra("com.example.stat.teamName");
        String playerName = currentIntent.getStringExtra("com.example.stat.playerName");
        String odiBattingTable = currentIntent.getStringExtra("com.example.stat.odiBattingTable");
        String odiBattingTableTwo = currentIntent.getStringExtra("com.example.stat.odiBattingTableTwo");

        long id = cursorAdapter.getItemId(selectedPosition);

        oldRuns = teamDb.getRunsByRow(odiBattingTable, id);
        oldBalls = teamDb.getBallsByRow(odiBattingTable, id);
        oldFours = teamDb.getFoursById(odiBattingTable, id);
        oldSixes = teamDb.getSixesById(odiBattingTable, id);
        // This value is tested against NotOut below to decide whether the not-out count drops.
        dismissalStatus = teamDb.getDateById(odiBattingTable, id);

        totalRuns = teamDb.getTotalRuns(odiBattingTableTwo);
        totalBalls = teamDb.getTotalBalls(odiBattingTableTwo);
        totalFours = teamDb.getTotalFours(odiBattingTableTwo);
        totalSixes = teamDb.getTotalSixes(odiBattingTableTwo);
        innings = teamDb.getTotalInnings(odiBattingTableTwo);
        notOuts = teamDb.getTotalNo(odiBattingTableTwo);

        // Take the deleted innings out of the player's totals
        newInnings = innings - 1;
        // Total 250 runs with 40 in the deleted innings gives newRuns 210; balls, fours and
        // sixes work the same way.
        newRuns = totalRuns - oldRuns;
        newBalls = totalBalls - oldBalls;
        newFours = totalFours - oldFours;
        newSixes = totalSixes - oldSixes;

        // Only an innings recorded as NotOut lowers the not-out count. For example, 5 not-outs
        // stay 5 when the deleted innings was a dismissal, and become 4 when it was NotOut.
        if (dismissalStatus.equals("NotOut")){
            newNotOuts = notOuts - 1;
        }else {
            newNotOuts = notOuts;
        }


            teamDb.deleteRow(odiBattingTable, id);
            ToastHelper.makeToast(context, "deleted row no: " + id);


            // The totals are overwritten with the subtracted values rather than recounted from the
            // innings that remain.
            teamDb.updateTotals(odiBattingTableTwo, newRuns, newBalls, newFours, newSixes,
                    newInnings, newNotOuts);

        // The player's row in the team table gets the reduced figures, as BattingForm's save sets them.
        String teamTableName = currentIntent.getStringExtra("com.example.stat.teamTableName");
        long playerRowId = currentIntent.getLongExtra("com.example.stat.selectedPosition", 1);
        // Runs, fours and sixes are re-read from the totals just written, and average and strike
        // rate come from the same totals table. Hundreds and fifties are counted over the innings
        // rows that remain after the delete.
        teamDb.setSumOfRuns(teamTableName, playerRowId, teamDb.getTotalRuns(odiBattingTableTwo));
        teamDb.setMostAvg(teamTableName, playerRowId, teamDb.getAverage(odiBattingTableTwo));
        teamDb.setMostSr(teamTableName, playerRowId, teamDb.getTotalSr(odiBattingTableTwo));
        teamDb.setMostHundreds(teamTableName, playerRowId, teamDb.countCenturies(odiBattingTable));
        teamDb.setMostFifties(teamTableName, playerRowId, teamDb.countFifties(odiBattingTable));
        teamDb.setMostFours(teamTableName, playerRowId, teamDb.getTotalFours(odiBattingTableTwo));
        teamDb.setMostSixes(teamTableName, playerRowId, teamDb.getTotalSixes(odiBattingTableTwo));
        // The innings count uses the local newInnings instead of reading it back from the table.
        teamDb.setBatInngOdi(teamTableName, playerRowId, newInnings);

        String fromColumns[] = {"runs", "balls", "strikeRate",
                "fours", "sixes", "tarikh"};
        int[] toViews = {R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr, R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};
        Cursor cursor = teamDb.queryInningsRecords(odiBattingTable);

        // The old cursor is closed before a new adapter takes over the list, since this path
        // builds a new adapter instead of calling changeCursor.
        cursorAdapter.getCursor().close();
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.single_row_batting_list, cursor,
                fromColumns, toViews, 0);
        cursorAdapter.notifyDataSetChanged();

        batsmanListView.setAdapter(cursorAdapter);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item){
        // Delete runs the whole delete-and-recompute path, Cancel is consumed with no action, and
        // any other item returns false.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)
                item.getMenuInfo();
        int listPos = info.position;
        View listItemView = info.targetView;

        if (item.getTitle() == "Delete"){
            deleteBattingRow(listPos);
            return true;
        }else if (item.getTitle() == "Cancel"){
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_odi_batting_list, null, false);
        // The content goes into drawerLayout at index 0, the same way OdiBatBowl adds its content.
        drawerLayout.addView(contentView, 0);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getString(R.string.test_device));
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
                Log.d("Fail", "Failll");
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                Log.d("Success", "Yahoooo!!!");
            }
        });


        teamNameView = (TextView)findViewById(R.id.tv5TeamName);
        playerNameView = (TextView)findViewById(R.id.tv5PlayerName);
        batsmanListView = (ListView)findViewById(R.id.lv5OdiRun);

        // onResume runs right after onCreate and uses this database and the adapter built below,
        // so both must be set here.
        teamDb = new StatsDatabase(this);

        Intent currentIntent = getIntent();

        String teamName = currentIntent.getStringExtra("com.example.stat.teamName");
        String playerName = currentIntent.getStringExtra("com.example.stat.playerName");
        String odiBattingTable = currentIntent.getStringExtra("com.example.stat.odiBattingTable");
        String odiBattingTableTwo = currentIntent.getStringExtra("com.example.stat.odiBattingTableTwo");

        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        String fromColumns[] = {"runs", "balls", "strikeRate",
            "fours", "sixes", "tarikh"};
        int[] toViews = {R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr, R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};
        Cursor cursor = teamDb.queryInningsRecords(odiBattingTable);

        cursorAdapter = new SimpleCursorAdapter(this, R.layout.single_row_batting_list, cursor,
                fromColumns, toViews, 0);
        cursorAdapter.notifyDataSetChanged();
        batsmanListView.setAdapter(cursorAdapter);
        // A long press on an innings opens the delete menu built in onCreateContextMenu.
        registerForContextMenu(batsmanListView);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to delete?");
        // Both items share the view's id, so only their titles tell them apart in
        // onContextItemSelected.
        menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        menu.add(Menu.NONE, v.getId(), 0, "Delete");

    }

    /**
     * Opens BattingRecord with the names and both batting tables; the team table name and row id
     * are not passed on this path.
     */
    public void viewOdiBattingRecord(View view){

        Intent currentIntent = getIntent();

        String teamName = currentIntent.getStringExtra("com.example.stat.teamName");
        String playerName = currentIntent.getStringExtra("com.example.stat.playerName");
        String odiBattingTable = currentIntent.getStringExtra("com.example.stat.odiBattingTable");
        String odiBattingTableTwo = currentIntent.getStringExtra("com.example.stat.odiBattingTableTwo");

        Intent intent = new Intent(this, BattingRecord.class);
        intent.putExtra("com.example.stat.teamName", teamName);
        intent.putExtra("com.example.stat.playerName", playerName);

        intent.putExtra("com.example.stat.odiBattingTable", odiBattingTable);
        intent.putExtra("com.example.stat.odiBattingTableTwo", odiBattingTableTwo);

        startActivity(intent);

    }

    @Override
    protected void onResume(){
        // Runs after onCreate and again each time the screen returns, for example from
        // BattingForm, so newly saved innings show up. It closes the cursor from onCreate or from
        // the previous resume before building a new adapter.
        super.onResume();

        Intent currentIntent = getIntent();

        String teamName = currentIntent.getStringExtra("com.example.stat.teamName");
        String playerName = currentIntent.getStringExtra("com.example.stat.playerName");
        String odiBattingTable = currentIntent.getStringExtra("com.example.stat.odiBattingTable");

        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        String fromColumns[] = {"runs", "balls", "strikeRate",
                "fours", "sixes", "tarikh"};
        int[] toViews = {R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr, R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};
        Cursor cursor = teamDb.queryInningsRecords(odiBattingTable);

        cursorAdapter.getCursor().close();
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.single_row_batting_list, cursor,
                fromColumns, toViews, 0);
        cursorAdapter.notifyDataSetChanged();
        batsmanListView.setAdapter(cursorAdapter);

        ToastHelper.makeToast(this, "On resume");
    }


}
