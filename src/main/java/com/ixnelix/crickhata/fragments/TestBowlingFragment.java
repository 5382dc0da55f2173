package com.ixnelix.crickhata.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import b.j.a.d;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixnelix.crickhata.BowlingFormTest;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.StatsDatabase;
import com.ixnelix.crickhata.TestBowlingRecord;
import com.ixnelix.crickhata.activity.SelectFormat;

/**
 * Lists one player's Test bowling entries from testBowlingTable. Deleting an entry subtracts it
 * from the running totals in testBowlingTableTwo, then copies the recalculated figures into the
 * team row.
 */
public class TestBowlingFragment extends d {
    StatsDatabase database;
    ListView listView;
    SimpleCursorAdapter adapter;
    FloatingActionMenu fabMenu;
    FloatingActionButton viewButton, addButton;
    int totalOvers, totalRuns, totalWickets, totalMaidens, totalBalls;
    int previousOvers, previousRuns, previousWickets, previousMaidens;
    int deltaOvers, deltaRuns, deltaWickets, deltaMaidens;
    int newOvers, newRuns;
    double bowlingAverage, economyRate, strikeRate;
    /**
     * Holds the first visible row index from the previous scroll callback. Scroll direction is
     * found by comparing against it.
     */
    private int lastFirstVisibleItem;

    @Override
    public void P() {
        super.P();
        SelectFormat sf = (SelectFormat) e();
        String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
        String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
        String[] from = {"overBall", "runs", "wickets", "maidens", "economy", "tarikh"};
        int to[] = {R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
        // SimpleCursorAdapter needs an "_id" column in this cursor. The names in `from` must match
        // its columns, and deleteRecord uses the _id as the row key.
        Cursor cursor = database.queryOverBalls(testBowlingTable);
        adapter = new SimpleCursorAdapter(e(), R.layout.single_row_bowling_list, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedStateInstance) {

        View view = inflater.inflate(R.layout.fragment_test_bowling, container, false);
        return view;
    }

    @Override
    public boolean a(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int indexOfListViewItem = info.position;
        View itemAtMentionedIndex = info.targetView;
        if (item.getTitle() == "Cancelll") {
            // Cancel only closes the menu
        } else if (item.getTitle() == "Deleteee") {
            deleteRecord(indexOfListViewItem);
        } else {
            // Returning false lets other handlers process items this fragment does not recognise.
            return false;
        }
        return true;
    }


    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // Must run before listView is used below. The views are looked up on the activity, so its
        // layout must already contain them.
        initViews();
        // The database must exist before the first query on the next lines.
        database = new StatsDatabase(e());
        SelectFormat sf = (SelectFormat) e();
        String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
        String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
        String[] from = {"overBall", "runs", "wickets", "maidens", "economy", "tarikh"};
        int to[] = {R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
        Cursor cursor = database.queryOverBalls(testBowlingTable);
        adapter = new SimpleCursorAdapter(e(), R.layout.single_row_bowling_list, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        // Hide the menu while scrolling down, show it again when scrolling up
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // An unchanged index, such as a small scroll within one row, leaves the menu as it
                // is.
                if (firstVisibleItem > lastFirstVisibleItem) {
                    fabMenu.setVisibility(View.GONE);
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    fabMenu.setVisibility(View.VISIBLE);
                }
                lastFirstVisibleItem = firstVisibleItem;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }
        });
        a(listView);
    }

    /**
     * The list position is turned into the row's _id through the adapter, and that _id keys every
     * lookup and the delete.
     */
    public void deleteRecord(int indexOfListViewItem) {
        SelectFormat sf = (SelectFormat) e();
        String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
        String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
        String teamTableName = sf.getTeamTableName();
        long selectedPosition = sf.getSelectedPosition();
        long listId = adapter.getItemId(indexOfListViewItem);
        // Take the deleted entry out of the running totals, then update the team row
        previousOvers = database.getOvers(testBowlingTable, listId);
        previousRuns = database.getRuns(testBowlingTable, listId);
        previousWickets = database.getWickets(testBowlingTable, listId);
        previousMaidens = database.getMaidens(testBowlingTable, listId);
        totalOvers = database.getTotalOvers(testBowlingTableTwo);
        totalRuns = database.getTotalRuns(testBowlingTableTwo);
        totalWickets = database.getTotalWickets(testBowlingTableTwo);
        totalMaidens = database.getTotalMaidens(testBowlingTableTwo);
        totalBalls = database.getTotalBalls(testBowlingTableTwo);
        // For example, totals of 40 overs, 120 runs and 6 wickets minus an entry of 4 overs, 15
        // runs and 1 wicket pass 36, 105 and 5 to updateTotals.
        deltaOvers = totalOvers - previousOvers;
        deltaRuns = totalRuns - previousRuns;
        deltaWickets = totalWickets - previousWickets;
        deltaMaidens = totalMaidens - previousMaidens;
        // totalBalls minus one, for example 240 becomes 239. It goes to updateTotals and is later
        // written as the team's balls.
        newOvers = totalBalls - 1;
        database.deleteRow(testBowlingTable, listId);
        database.updateTotals(testBowlingTableTwo, newOvers, deltaOvers, deltaRuns, deltaWickets, deltaMaidens);
        // Read after updateTotals, so the figures copied to the team row already reflect the
        // deletion.
        newRuns = database.getTotalWickets(testBowlingTableTwo);
        bowlingAverage = database.getBowlingAverage(testBowlingTableTwo);
        economyRate = database.getEconomyRate(testBowlingTableTwo);
        strikeRate = database.getStrikeRate(testBowlingTableTwo);
        database.updateTeamWickets(teamTableName, selectedPosition, newRuns);
        database.updateTeamBowlingAverage(teamTableName, selectedPosition, bowlingAverage);
        database.updateTeamEconomyRate(teamTableName, selectedPosition, economyRate);
        database.updateTeamStrikeRate(teamTableName, selectedPosition, strikeRate);
        database.updateTeamBalls(teamTableName, selectedPosition, newOvers);

        String[] from = {"overBall", "runs", "wickets", "maidens", "economy", "tarikh"};
        int to[] = {R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
        // A fresh cursor and adapter make the deleted row disappear from the list.
        Cursor cursor = database.queryOverBalls(testBowlingTable);
        adapter = new SimpleCursorAdapter(e(), R.layout.single_row_bowling_list, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }


    /**
     * Looks views up on the activity, not on the fragment's own inflated view.
     */
    public void initViews() {
        fabMenu = e().findViewById(R.id.fb_test_bowl);
        addButton = e().findViewById(R.id.sub_test_add_bowl);
        viewButton = e().findViewById(R.id.sub_test_view_bowl);
        listView = e().findViewById(R.id.lv6TestBowll);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.a(true);
                SelectFormat sf = (SelectFormat) e();
                String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
                String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
                String teamTableName = sf.getTeamTableName();
                long selectedPosition = sf.getSelectedPosition();
                Intent intent = new Intent(e(), BowlingFormTest.class);
                // Extra keys are plain strings, so any rename must be matched wherever they are
                // read.
                intent.putExtra("com.example.stat.testBowlingTable", testBowlingTable);
                intent.putExtra("com.example.stat.testBowlingTableTwo", testBowlingTableTwo);
                intent.putExtra("com.example.stat.teamTableName", teamTableName);
                intent.putExtra("com.example.stat.selectedPosition", selectedPosition);
                a(intent);
            }
        });
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.a(true);
                SelectFormat sf = (SelectFormat) e();
                String teamName = sf.getMatchRecord().getTeamName();
                String playerName = sf.getMatchRecord().getPlayerName();
                String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
                String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
                Intent intent = new Intent(e(), TestBowlingRecord.class);
                intent.putExtra("com.example.stat.teamName", teamName);
                intent.putExtra("com.example.stat.playerName", playerName);
                intent.putExtra("com.example.stat.testBowlingTable", testBowlingTable);
                intent.putExtra("com.example.stat.testBowlingTableTwo", testBowlingTableTwo);
                a(intent);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Both items share the list's view id as their item id, so they can be told apart only by
        // title.
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to delete?");
        menu.add(0, v.getId(), 0, "Cancelll");
        menu.add(0, v.getId(), 0, "Deleteee");
    }
}
