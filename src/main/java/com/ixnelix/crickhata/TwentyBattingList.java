/*
 * Lists one player's T20 batting innings and, on delete, rolls the player's totals and team-table
 * figures back by that innings. The list is a SimpleCursorAdapter over statsDb.queryInningsRecords
 * for the table in the twentyBattingTable extra. It is rebuilt in onCreate, onResume and after
 * each delete, and the old cursor is closed each time. Table names and the player's row id come
 * only from the launching Intent. Long-pressing a row opens Cancel/Delete, and Delete calls
 * deleteBattingRow, which reads the innings and the totals, deletes the row, stores the reduced
 * totals and then recomputes the team-table values from them.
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

public class TwentyBattingList extends BaseActivity {
    TextView teamNameView,playerNameView;
    SimpleCursorAdapter adapter;
    StatsDatabase statsDb;
    ListView listView;
    Context context = this;
    /**
     * Working values for deleteBattingRow: the row* values hold the innings being removed, the
     * total* values hold the stored totals, and each remaining* value is the difference written
     * back.
     */
    int rowRuns, rowBalls, rowSixes,rowFours,totalRuns, totalBalls, totalSixes,
            totalFours, totalInnings, remainingRuns, remainingBalls, remainingSixes, remainingFours,
            remainingInnings, totalNotOuts, remainingNotOuts;
    /**
     * Holds the string getDateById returns for the row. deleteBattingRow compares it with
     * "NotOut".
     */
    String dismissal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_twenty_batting_list,null,false);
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
        listView = findViewById(R.id.lvTwOdiRun);
        statsDb = new StatsDatabase(this);

        //getting
        Intent intent = getIntent();
        String team = intent.getStringExtra("com.example.stat.teamName");
        String player = intent.getStringExtra("com.example.stat.playerName");
        String battingList = intent.getStringExtra("com.example.stat.twentyBattingTable");
        String battingRecord = intent.getStringExtra("com.example.stat.twentyBattingTableTwo");

        // settings
        teamNameView.setText(team);
        playerNameView.setText(player);
        // Columns map by position to views (runs to tvSrRun, balls to tvSrBall, and so on), so
        // both arrays must stay the same length and order.
        String from[] = {"runs","balls",
                "strikeRate","fours","sixes","tarikh"};
        int to[] = {R.id.tvSrRun,R.id.tvSrBall,R.id.tvSRSr,R.id.tvSrFours,R.id.tvSrSixes,R.id.tvSrDate};
        // The adapter takes this cursor, and later rebuilds close it through adapter.getCursor().
        Cursor cursor = statsDb.queryInningsRecords(battingList);
        adapter = new SimpleCursorAdapter(this,R.layout.single_row_batting_list,cursor,from,to,0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        //register listView to context menu
        registerForContextMenu(listView);
    }

    /**
     * Opens TwentyBattingRecord with the names and both table names, but not the team table or row
     * id.
     */
    public void viewTwentyBattingRecord(View view) {
        Intent intent = getIntent();

        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String twentyList = intent.getStringExtra("com.example.stat.twentyBattingTable");
        String twentyRecord = intent.getStringExtra("com.example.stat.twentyBattingTableTwo");

        Intent intent1 = new Intent(this,TwentyBattingRecord.class);
        intent1.putExtra("com.example.stat.teamName",teamName);
        intent1.putExtra("com.example.stat.playerName",playerName);
        intent1.putExtra("com.example.stat.twentyBattingTable",twentyList);
        intent1.putExtra("com.example.stat.twentyBattingTableTwo",twentyRecord);

        startActivity(intent1);
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and on return from BattingFormTwenty, so an added innings shows. The
        // toast appears on every resume, including first start.
        super.onResume();

        //getting
        Intent intent = getIntent();
        String team = intent.getStringExtra("com.example.stat.teamName");
        String player = intent.getStringExtra("com.example.stat.playerName");
        String battingList = intent.getStringExtra("com.example.stat.twentyBattingTable");

        //settings
        teamNameView.setText(team);
        playerNameView.setText(player);

        String from[] = {"runs","balls",
                "strikeRate","fours","sixes","tarikh"};
        int to[] = {R.id.tvSrRun,R.id.tvSrBall,R.id.tvSRSr,R.id.tvSrFours,R.id.tvSrSixes,R.id.tvSrDate};
        Cursor c = statsDb.queryInningsRecords(battingList);
        // Closes the cursor from onCreate or the previous rebuild before the new adapter replaces
        // it.
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(this,R.layout.single_row_batting_list,c,from,to,0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        ToastHelper.makeToast(this,"On resume");
    }

    /**
     * The two table names, the team table and the player's row id are forwarded to the form.
     */
    public void addTwentyRun(View view) {
        Intent i = getIntent();
        String twentyBattingTable = i.getStringExtra("com.example.stat.twentyBattingTable");
        String twentyBattingTableTwo = i.getStringExtra("com.example.stat.twentyBattingTableTwo");

        Intent intent = new Intent(this,BattingFormTwenty.class);
        intent.putExtra("com.example.stat.twentyBattingTable",twentyBattingTable);
        intent.putExtra("com.example.stat.twentyBattingTableTwo",twentyBattingTableTwo);
        intent.putExtra("com.example.stat.teamTableName",i.getStringExtra("com.example.stat.teamTableName"));
        // A missing row id becomes 1. When launched from TwentyBatBowl, the key is always present.
        intent.putExtra("com.example.stat.selectedPosition",i.getLongExtra("com.example.stat.selectedPosition",1));
        startActivity(intent);
    }

    //method for creating the contextMenu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Both items share one group, id and order, so the handler below tells them apart by title
        // alone.
        menu.setHeaderTitle("Want to delete?");
        menu.add(0,v.getId(),0,"Cancel");
        menu.add(0,v.getId(),0,"Delete");
    }

    //method for providing action on contextMenu items
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;

        View v = info.targetView;

        // Cancel consumes the event with no change. An unknown title returns false so other
        // handlers may take it.
        if(item.getTitle()=="Cancel"){
            return true;
        }else if (item.getTitle()=="Delete"){
            deleteBattingRow(position);
            return true;
        } else{
            return false;
        }
    }

    public void deleteBattingRow(int position) {
        Intent i = getIntent();
        String team = i.getStringExtra("com.example.stat.teamName");
        String player = i.getStringExtra("com.example.stat.playerName");
        String battingList = i.getStringExtra("com.example.stat.twentyBattingTable");
        String battingRecord = i.getStringExtra("com.example.stat.twentyBattingTableTwo");

        // CursorAdapter.getItemId gives the _id column of the row at this position, which keys
        // every per-row call below.
        long l=adapter.getItemId(position);

        // from database of selected row for calculation
        rowRuns = statsDb.getRunsByRow(battingList,l);
        rowBalls = statsDb.getBallsByRow(battingList,l);
        rowFours = statsDb.getFoursById(battingList,l);
        rowSixes = statsDb.getSixesById(battingList,l);
        dismissal = statsDb.getDateById(battingList,l);

        totalRuns = statsDb.getTotalRuns(battingRecord);
        totalBalls = statsDb.getTotalBalls(battingRecord);
        totalFours = statsDb.getTotalFours(battingRecord);
        totalSixes = statsDb.getTotalSixes(battingRecord);
        // totalInnings comes from getTotalInnings and is reduced by one for each deleted row.
        totalInnings = statsDb.getTotalInnings(battingRecord);
        totalNotOuts = statsDb.getTotalNo(battingRecord);
        // Example: with totals of 400 runs, 300 balls, 40 fours, 10 sixes and 12 innings, deleting
        // 55 runs off 40 balls with 6 fours and 2 sixes stores 345, 260, 34, 8 and 11.
        remainingInnings = totalInnings - 1;
        remainingRuns = totalRuns - rowRuns;
        remainingBalls = totalBalls - rowBalls;
        remainingSixes = totalSixes - rowSixes;
        remainingFours = totalFours - rowFours;
        // Only a "NotOut" row lowers totalNotOuts. With 10 stored, deleting a not-out row stores
        // 9, while deleting any other row keeps 10.
        if (dismissal.equals("NotOut")){
            remainingNotOuts = totalNotOuts - 1;
        }else{
            remainingNotOuts = totalNotOuts;
        }
        //delete from database
        statsDb.deleteRow(battingList,l);

        ToastHelper.makeToast(context,"deleted row no: "+l);

        // Arguments go in the order runs, balls, fours, sixes, innings, not-outs.
        statsDb.updateTotals(battingRecord,remainingRuns,remainingBalls,remainingFours,remainingSixes,
                remainingInnings,remainingNotOuts);

        // The player's row in the team table gets the reduced figures, as BattingFormTwenty's save sets them.
        String teamTable = i.getStringExtra("com.example.stat.teamTableName");
        long playerRow = i.getLongExtra("com.example.stat.selectedPosition",1);
        // Getters run after updateTotals, so they read the reduced totals. countCenturies and
        // countFifties run after deleteRow, so the removed innings no longer counts.
        statsDb.setTwentyMostRuns(teamTable,playerRow,statsDb.getTotalRuns(battingRecord));
        statsDb.setTwentyMostAvg(teamTable,playerRow,statsDb.getAverage(battingRecord));
        statsDb.setTwentyMostSr(teamTable,playerRow,statsDb.getTotalSr(battingRecord));
        statsDb.setTwentyMostHundreds(teamTable,playerRow,statsDb.countCenturies(battingList));
        statsDb.setTwentyMostFifties(teamTable,playerRow,statsDb.countFifties(battingList));
        statsDb.setTwentyMostFours(teamTable,playerRow,statsDb.getTotalFours(battingRecord));
        statsDb.setTwentyMostSixes(teamTable,playerRow,statsDb.getTotalSixes(battingRecord));
        // Innings uses the value computed here rather than a fresh read of the totals table.
        statsDb.setBatInngTwenty(teamTable,playerRow,remainingInnings);

        String from[] = {"runs","balls",
                "strikeRate","fours","sixes","tarikh"};
        int to[] = {R.id.tvSrRun,R.id.tvSrBall,R.id.tvSRSr,R.id.tvSrFours,R.id.tvSrSixes,R.id.tvSrDate};
        // Requeries the innings table so the deleted row disappears, closing the old cursor first.
        Cursor c = statsDb.queryInningsRecords(battingList);
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(this,R.layout.single_row_batting_list,c,from,to,0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }
}
