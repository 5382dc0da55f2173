/*
 * Lists one player's twenty-over bowling rows from the first table named in the intent, using a
 * SimpleCursorAdapter that onResume rebuilds from a fresh query so rows added through
 * BowlingFormTwenty appear on return. A long press opens a Cancel/Delete menu; deleting reads the
 * row's figures, removes it, subtracts them from the running totals in the second table and then
 * copies the recomputed totals into the player's row of the team table. Buttons open the entry
 * form and the summary screen, each receiving the table names so every screen works on the same
 * tables.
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

public class TwentyBowlingList extends BaseActivity {
    /**
     * Captured at construction for the toast in deleteRow; it is the activity itself.
     */
    Context context = this;
    StatsDatabase statsDb;
    SimpleCursorAdapter cursorAdapter;

    ListView bowlingListView;

    TextView teamNameView;
    TextView playerNameView;
    
    /**
     * Scratch values used only within deleteRow: the deleted row, the totals before deletion and
     * the totals written back.
     */
    int removedBalls;
    int removedRuns;
    int removedWickets;
    int removedMaidens;

    int totalBalls;
    int totalRuns;
    int totalWickets;
    int totalMaidens;
    int totalInnings;

    int newBalls;
    int newRuns;
    int newWickets;
    int newMaidens;
    int newInnings;

    /**
     * Forwards both table names so that the form writes to the same tables this list reads, and
     * the team table and the player's row that the form's save updates.
     */
    public void addTwentyBowl(View view){
        Intent intent = getIntent();
        String bowlingTable = intent.getStringExtra("com.example.stat.twentyBowlingTable");
        String bowlingTableTwo = intent.getStringExtra("com.example.stat.twentyBowlingTableTwo");
        Intent intentTwenty = new Intent(TwentyBowlingList.this, BowlingFormTwenty.class);
        intentTwenty.putExtra("com.example.stat.twentyBowlingTable", bowlingTable);
        intentTwenty.putExtra("com.example.stat.twentyBowlingTableTwo", bowlingTableTwo);
        intentTwenty.putExtra("com.example.stat.teamTableName", intent.getStringExtra("com.example.stat.teamTableName"));
        intentTwenty.putExtra("com.example.stat.selectedPosition", intent.getLongExtra("com.example.stat.selectedPosition", 1));
        startActivity(intentTwenty);
    }


    /**
     * item is the list position from the context menu; the adapter maps it to the row id, taken
     * from the cursor's _id column as SimpleCursorAdapter requires.
     */
    public void deleteRow(int item){
        Intent intent = getIntent();
        String bowlingTable = intent.getStringExtra("com.example.stat.twentyBowlingTable");
        String bowlingTableTwo = intent.getStringExtra("com.example.stat.twentyBowlingTableTwo");


        long id = cursorAdapter.getItemId(item);
        // The row's figures are read before deleteRecord, since they can no longer be fetched once
        // the row is gone.
        removedBalls = statsDb.getBallsById(bowlingTable, id);
        removedRuns = statsDb.getRunsById(bowlingTable, id);
        removedWickets = statsDb.getWicketsById(bowlingTable, id);
        removedMaidens = statsDb.getMaidensById(bowlingTable, id);

        totalBalls = statsDb.getTeamBalls(bowlingTableTwo);
        totalRuns = statsDb.getTeamRuns(bowlingTableTwo);
        totalWickets = statsDb.getTeamWickets(bowlingTableTwo);
        totalMaidens = statsDb.getTeamMaidens(bowlingTableTwo);
        totalInnings = statsDb.getTeamInnings(bowlingTableTwo);

        // Subtract the deleted row from the player's running totals
        newBalls = totalBalls - removedBalls;
        newRuns = totalRuns - removedRuns;
        newWickets = totalWickets - removedWickets;
        newMaidens = totalMaidens - removedMaidens;
        // Innings drops by exactly one per deleted row. For example, totals of 120 balls and 150
        // runs less a row of 24 balls and 30 runs leave 96 and 120.
        newInnings = totalInnings - 1;

        statsDb.deleteRecord(bowlingTable, id);
        ToastHelper.makeToast(context, "deleted row no: " + id);

        // The totals must be written before the team-table updates below, which re-read wickets,
        // average, economy and strike rate from this table and so pick up the post-delete values.
        statsDb.updateTeamRecord(bowlingTableTwo, newInnings, newBalls, newRuns, newWickets, newMaidens);

        // The player's row in the team table follows the new totals, as TwentyBowlingFragment does.
        String teamTableName = intent.getStringExtra("com.example.stat.teamTableName");
        // Falls back to row 1 when no position was passed, the same default addTwentyBowl
        // forwards.
        long selectedPosition = intent.getLongExtra("com.example.stat.selectedPosition", 1);
        statsDb.setTwentyMostWickets(teamTableName, selectedPosition, statsDb.getTeamWickets(bowlingTableTwo));
        statsDb.setTwentyBestAvg(teamTableName, selectedPosition, statsDb.getTeamAverage(bowlingTableTwo));
        statsDb.setTwentyBestEconomy(teamTableName, selectedPosition, statsDb.getTeamEconomy(bowlingTableTwo));
        statsDb.setTwentyBestSr(teamTableName, selectedPosition, statsDb.getTeamStrikeRate(bowlingTableTwo));
        statsDb.setBowlInngTwenty(teamTableName, selectedPosition, newInnings);

        String[] columns = new String[]{"overBall"
                , "runs", "wickets", "maidens", "economy", "tarikh"};
        int[] to = new int[]{R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};

        // The new cursor is queried before the old one is closed, and the adapter is rebuilt
        // around it so the deleted row disappears from the list.
        Cursor cursor = statsDb.queryOverBalls(bowlingTable);
        cursorAdapter.getCursor().close();
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.single_row_bowling_list, cursor, columns, to, 0);
        cursorAdapter.notifyDataSetChanged();
        bowlingListView.setAdapter(cursorAdapter);
    }




    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only valid for items created for the list's context menu, whose menu info carries the
        // pressed position.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int index = info.position;
        View text = info.targetView;

        // Titles are compared by reference with the same literals added in onCreateContextMenu,
        // since both items share one id; renaming one label means changing both places.
        if (item.getTitle() == "Cancel") {
            return true;

        } else if (item.getTitle() == "Delete") {

            deleteRow(index);
        } else {
            // Returning false lets other handlers deal with items this menu did not add.
            return false;
        }
        return true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen's layout is inflated and placed at index 0 of the drawerLayout inherited from
        // BaseActivity, instead of calling setContentView.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.activity_twenty_bowling_list,null,false);

        drawerLayout.addView(view, 0);

        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView adView = findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(getString(R.string.test_device));

        adView.loadAd(adRequestBuilder.build());

        // These lookups work only after the inflated view is attached above.
        teamNameView = findViewById(R.id.tv66TeamName);
        playerNameView = findViewById(R.id.tv66PlayerName);
        bowlingListView = findViewById(R.id.lv66OdiBBowll);

        statsDb = new StatsDatabase(this);

        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String bowlingTable = intent.getStringExtra("com.example.stat.twentyBowlingTable");
        String bowlingTableTwo = intent.getStringExtra("com.example.stat.twentyBowlingTableTwo");

        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        String[] columns = new String[]{"overBall"
                , "runs", "wickets", "maidens", "economy", "tarikh"};
        int[] to = new int[]{R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};

        Cursor cursor = statsDb.queryOverBalls(bowlingTable);
        // onResume follows onCreate and closes this cursor at once; it needs an adapter here, or
        // its getCursor call fails.
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.single_row_bowling_list, cursor, columns, to, 0);
        cursorAdapter.notifyDataSetChanged();
        bowlingListView.setAdapter(cursorAdapter);

        // Long-pressing a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(bowlingListView);

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle("Want to delete?");
        // Both items get the same group, id and order, so only their titles tell them apart.
        menu.add(0,v.getId(),0,"Cancel");
        menu.add(0,v.getId(),0, "Delete");

    }



    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String bowlingTable = intent.getStringExtra("com.example.stat.twentyBowlingTable");
        String bowlingTableTwo = intent.getStringExtra("com.example.stat.twentyBowlingTableTwo");

        teamNameView.setText(teamName);
        playerNameView.setText(playerName);

        String[] columns = new String[]{"overBall"
                , "runs", "wickets", "maidens", "economy", "tarikh"};
        int[] to = new int[]{R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};

        // Re-querying on every resume shows rows saved by the form; the old cursor is closed after
        // the new one is opened.
        Cursor cursor = statsDb.queryOverBalls(bowlingTable);
        cursorAdapter.getCursor().close();
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.single_row_bowling_list, cursor, columns, to, 0);
        cursorAdapter.notifyDataSetChanged();
        bowlingListView.setAdapter(cursorAdapter);
    }

    /**
     * Only the names and the two table names are forwarded; TwentyBowlingRecord reads its figures
     * from the second table.
     */
    public void viewTwentyBowlingRecord (View view){

        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        String playerName = intent.getStringExtra("com.example.stat.playerName");
        String bowlingTable = intent.getStringExtra("com.example.stat.twentyBowlingTable");
        String bowlingTableTwo = intent.getStringExtra("com.example.stat.twentyBowlingTableTwo");

        Intent intent7 = new Intent(TwentyBowlingList.this, TwentyBowlingRecord.class);

        intent7.putExtra("com.example.stat.teamName", teamName);
        intent7.putExtra("com.example.stat.playerName", playerName);
        intent7.putExtra("com.example.stat.twentyBowlingTable", bowlingTable);
        intent7.putExtra("com.example.stat.twentyBowlingTableTwo", bowlingTableTwo);

        startActivity(intent7);



    }


}
