/*
 * Shows a player's Test bowling entries in a list, deletes one through a long-press menu, and
 * opens screens to add an entry or view the full record. Table names and the team row position are
 * read from the hosting SelectFormat activity each time they are needed, so the fragment keeps no
 * copy of them. onActivityCreated wires the views, opens StatsDatabase and builds the first cursor
 * adapter. onResume and deleteRecord later rebuild that adapter, closing the old cursor first. A
 * deletion takes the entry out of the totals table, then copies the recomputed team figures into
 * the team table row.
 */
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

import androidx.fragment.app.Fragment;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.ixnelix.crickhata.BowlingFormTest;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.StatsDatabase;
import com.ixnelix.crickhata.TestBowlingRecord;
import com.ixnelix.crickhata.activity.SelectFormat;

public class TestBowlingFragment extends Fragment {
    /**
     * Created in onActivityCreated, then shared by onResume and deleteRecord for every query and
     * update.
     */
    StatsDatabase database;
    ListView listView;
    SimpleCursorAdapter adapter;
    FloatingActionMenu fabMenu;
    FloatingActionButton viewButton, addButton;
    /**
     * Scratch values for deleteRecord; each call sets every one of them before reading it, so
     * nothing carries over between deletions.
     */
    int totalBalls, totalRuns, totalWickets, totalMaidens, totalInnings;
    int previousBalls, previousRuns, previousWickets, previousMaidens;
    int deltaBalls, deltaRuns, deltaWickets, deltaMaidens;
    int newInnings, newWickets;
    double bowlingAverage, economyRate, strikeRate;
    /**
     * Index of the first visible row at the previous scroll callback; it starts at 0, so the first
     * downward scroll hides the menu.
     */
    private int lastFirstVisibleItem;

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be SelectFormat; any other host throws
        // ClassCastException here.
        SelectFormat sf = (SelectFormat) getActivity();
        String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
        String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
        String[] from = {"overBall", "runs", "wickets", "maidens", "economy", "tarikh"};
        int to[] = {R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
        Cursor cursor = database.queryOverBalls(testBowlingTable);
        // Closes the cursor of the adapter being replaced, so each rebuild leaves one open cursor.
        // This needs the adapter from onActivityCreated, which the fragment lifecycle runs before
        // onResume.
        adapter.getCursor().close();
        // Flags of 0 register no content observer, so the list changes only when the adapter is
        // rebuilt like this.
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_bowling_list, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_test_bowling, container, false);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Position of the long-pressed row in the adapter; deleteRecord turns it into a database
        // id.
        int indexOfListViewItem = info.position;
        View itemAtMentionedIndex = info.targetView;
        if (item.getTitle() == "Cancelll") {
            // Cancel only closes the menu
        } else if (item.getTitle() == "Deleteee") {
            deleteRecord(indexOfListViewItem);
        } else {
            // Returning false leaves menu items that are not this fragment's to other handlers.
            return false;
        }
        return true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before listView is used below, since it is what assigns listView and the menu
        // buttons.
        initViews();
        database = new StatsDatabase(getActivity());
        SelectFormat sf = (SelectFormat) getActivity();
        String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
        String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
        String[] from = {"overBall", "runs", "wickets", "maidens", "economy", "tarikh"};
        int to[] = {R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
        Cursor cursor = database.queryOverBalls(testBowlingTable);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_bowling_list, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        // Hide the menu while scrolling down, show it again when scrolling up
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Only a change in the first visible row acts; an unchanged index keeps the
                // current visibility.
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
        // A long press on a row now opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
    }

    public void deleteRecord(int indexOfListViewItem) {
        SelectFormat sf = (SelectFormat) getActivity();
        String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
        String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
        String teamTableName = sf.getTeamTableName();
        long selectedPosition = sf.getSelectedPosition();
        // The row's database id from the cursor's _id column, not its list position; every lookup
        // and deleteRow below use this id.
        long listId = adapter.getItemId(indexOfListViewItem);
        // Take the deleted entry out of the running totals, then update the team row
        previousBalls = database.getBallsById(testBowlingTable, listId);
        previousRuns = database.getRunsById(testBowlingTable, listId);
        previousWickets = database.getWicketsById(testBowlingTable, listId);
        previousMaidens = database.getMaidensById(testBowlingTable, listId);
        // Team totals are read before the row is deleted and the totals updated, so the
        // subtraction below starts from the old figures.
        totalBalls = database.getTeamBalls(testBowlingTableTwo);
        totalRuns = database.getTeamRuns(testBowlingTableTwo);
        totalWickets = database.getTeamWickets(testBowlingTableTwo);
        totalMaidens = database.getTeamMaidens(testBowlingTableTwo);
        totalInnings = database.getTeamInnings(testBowlingTableTwo);
        // For example, totals of 240 balls, 120 runs and 6 wickets minus an entry of 24 balls, 15
        // runs and 1 wicket pass 216, 105 and 5 to updateTeamRecord.
        deltaBalls = totalBalls - previousBalls;
        deltaRuns = totalRuns - previousRuns;
        deltaWickets = totalWickets - previousWickets;
        deltaMaidens = totalMaidens - previousMaidens;
        // The innings count minus one, for example 4 becomes 3. It goes to
        // updateTeamRecord and is later written as the team row's bowling innings.
        newInnings = totalInnings - 1;
        // The entry's own figures were already read above, so deleting the row now loses nothing
        // the update needs.
        database.deleteRow(testBowlingTable, listId);
        database.updateTeamRecord(testBowlingTableTwo, newInnings, deltaBalls, deltaRuns, deltaWickets, deltaMaidens);
        // Read after updateTeamRecord, so the figures copied to the team row already reflect the
        // deletion.
        newWickets = database.getTeamWickets(testBowlingTableTwo);
        bowlingAverage = database.getTeamAverage(testBowlingTableTwo);
        economyRate = database.getTeamEconomy(testBowlingTableTwo);
        strikeRate = database.getTeamStrikeRate(testBowlingTableTwo);
        // The team table row at selectedPosition receives the recomputed wickets, average,
        // economy, strike rate and innings.
        database.setTestMostWickets(teamTableName, selectedPosition, newWickets);
        database.setTestBestAvg(teamTableName, selectedPosition, bowlingAverage);
        database.setTestBestEconomy(teamTableName, selectedPosition, economyRate);
        database.setTestBestSr(teamTableName, selectedPosition, strikeRate);
        database.setBowlInngTest(teamTableName, selectedPosition, newInnings);

        String[] from = {"overBall", "runs", "wickets", "maidens", "economy", "tarikh"};
        int to[] = {R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
        // Requeries so the deleted entry leaves the list, following the same close-then-replace
        // order as onResume.
        Cursor cursor = database.queryOverBalls(testBowlingTable);
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_bowling_list, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }


    public void initViews() {
        // Views are found through the activity, not the fragment's inflated view, so this works
        // only once that view is attached, as it is by onActivityCreated.
        fabMenu = getActivity().findViewById(R.id.fb_test_bowl);
        addButton = getActivity().findViewById(R.id.sub_test_add_bowl);
        viewButton = getActivity().findViewById(R.id.sub_test_view_bowl);
        listView = getActivity().findViewById(R.id.lv6TestBowll);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the menu with animation before starting the next activity, so it is not
                // left open on return.
                fabMenu.close(true);
                SelectFormat sf = (SelectFormat) getActivity();
                String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
                String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
                String teamTableName = sf.getTeamTableName();
                long selectedPosition = sf.getSelectedPosition();
                // The form receives both table names plus the team table and row position, which
                // lets it write to the same tables deleteRecord updates.
                Intent intent = new Intent(getActivity(), BowlingFormTest.class);
                intent.putExtra("com.example.stat.testBowlingTable", testBowlingTable);
                intent.putExtra("com.example.stat.testBowlingTableTwo", testBowlingTableTwo);
                intent.putExtra("com.example.stat.teamTableName", teamTableName);
                intent.putExtra("com.example.stat.selectedPosition", selectedPosition);
                startActivity(intent);
            }
        });
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.close(true);
                SelectFormat sf = (SelectFormat) getActivity();
                String teamName = sf.getMatchRecord().getTeamName();
                String playerName = sf.getMatchRecord().getPlayerName();
                String testBowlingTable = sf.getMatchRecord().getTestBowlingTable();
                String testBowlingTableTwo = sf.getMatchRecord().getTestBowlingTableTwo();
                // The record screen gets the names and both tables but no team row, since it only
                // reads figures.
                Intent intent = new Intent(getActivity(), TestBowlingRecord.class);
                intent.putExtra("com.example.stat.teamName", teamName);
                intent.putExtra("com.example.stat.playerName", playerName);
                intent.putExtra("com.example.stat.testBowlingTable", testBowlingTable);
                intent.putExtra("com.example.stat.testBowlingTableTwo", testBowlingTableTwo);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to delete?");
        // Both items use the list view's id as item id, so onContextItemSelected tells them apart
        // by title.
        menu.add(0, v.getId(), 0, "Cancelll");
        menu.add(0, v.getId(), 0, "Deleteee");
    }
}
