/*
 * Lists one player's Test batting innings from a table named by the hosting SelectFormat activity
 * and lets the user add, view or delete them. onActivityCreated creates the database helper, binds
 * the views and installs the first adapter, and onResume swaps in a fresh cursor whenever the
 * fragment returns, so innings entered in BattingFormTest appear. Deleting, in deleteRow,
 * subtracts the innings from a second totals table, recounts hundreds and fifties, and copies the
 * new figures into the player's row of the team table. Scrolling down hides the floating action
 * menu and scrolling up shows it.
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
import com.ixnelix.crickhata.BattingFormTest;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.StatsDatabase;
import com.ixnelix.crickhata.TestBattingRecord;
import com.ixnelix.crickhata.activity.SelectFormat;

public class TestBattingFragment extends Fragment{

    ListView listView;
    /**
     * Rebuilt on every refresh; onResume and deleteRow both close its cursor before replacing it,
     * so it must already exist when they run.
     */
    SimpleCursorAdapter adapter;
    StatsDatabase dbhelper;

    /**
     * Holds the value getDateById returns for the row being deleted; deleteRow compares it with
     * "NotOut" to decide whether the not-out count falls.
     */
    String dismissal;
    int prevRuns, prevFours, prevSixes, prevBalls;
    int totalRuns, totalBalls, totalFours, totalSixes, totalInnings, totalNotOuts;
    int newRuns, newBalls, newFours, newSixes, newInnings, newNotOuts;

    double averageRate, strikeRate;
    /**
     * Read from the tables after the delete and the totals update, then copied into the team
     * table.
     */
    int updatedRuns, updatedHundreds, updatedFifties, updatedFours, updatedSixes;

    /**
     * First visible item index seen at the last onScroll call, starting at 0.
     */
    private int lastScrollY;
    FloatingActionMenu fabMenu;
    FloatingActionButton  addButton, viewButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to the container here, because the fragment manager adds the returned view.
        return inflater.inflate(R.layout.fragment_test_batting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // dbhelper is needed by onResume() and by the query below, so it is created before anything
        // reads it.
        dbhelper = new StatsDatabase(getActivity());
        bindViews();

        // Throws ClassCastException unless the host is SelectFormat, which supplies the table
        // names.
        SelectFormat activity = (SelectFormat) getActivity();
        String testBattingTable = activity.getTestBattingInfo().getBattingTable();
        String testBattingTableTwo = activity.getTestBattingInfo().getBattingTableTwo();

        String[] columns = new String[] {
                "runs",
                "balls",
                "strikeRate",
                "fours",
                "sixes",
                "tarikh"
        };

        // Pairing is by index: each column is shown in the view of its name.
        int[] to = new int[] {
                R.id.tvSrRun,
                R.id.tvSrBall,
                R.id.tvSRSr,
                R.id.tvSrFours,
                R.id.tvSrSixes,
                R.id.tvSrDate
        };

        // This cursor stays open while bound; the next onResume or deleteRow closes it when it
        // replaces the adapter.
        Cursor runsList = dbhelper.queryInningsRecords(testBattingTable);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_batting_list, runsList, columns, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // For example, the first visible item going from 0 to 4 hides the menu, going from
                // 4 to 1 shows it, and an unchanged index leaves it alone.
                if (firstVisibleItem > lastScrollY) {
                    fabMenu.setVisibility(View.GONE);
                } else if (firstVisibleItem < lastScrollY) {
                    fabMenu.setVisibility(View.VISIBLE);
                }

                lastScrollY = firstVisibleItem;
            }
        });

        // Needed so that a long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
    }

    /**
     * Runs after onActivityCreated in the lifecycle, so adapter and dbhelper are already set. It
     * closes the old cursor and binds a fresh query, which picks up innings added in
     * BattingFormTest.
     */
    @Override
    public void onResume() {
        super.onResume();

        String testBattingTable = ((SelectFormat) getActivity()).getTestBattingInfo().getBattingTable();

        String[] columns = new String[] {
                "runs",
                "balls",
                "strikeRate",
                "fours",
                "sixes",
                "tarikh"
        };

        int[] to = new int[] {
                R.id.tvSrRun,
                R.id.tvSrBall,
                R.id.tvSRSr,
                R.id.tvSrFours,
                R.id.tvSrSixes,
                R.id.tvSrDate
        };

        Cursor runsList = dbhelper.queryInningsRecords(testBattingTable);
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_batting_list, runsList, columns, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to delete?");
        // Both items carry the list view's id, so onContextItemSelected matches on these exact
        // titles; renaming one here means changing it there too.
        menu.add(0, v.getId(), 0, "Cancell");
        menu.add(0, v.getId(), 0, "Deletee");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        int listPosition = info.position;
        View arv = info.targetView;

        // "Cancell" does nothing but still returns true, marking the event as handled; only
        // unknown titles return false.
        if (item.getTitle() == "Cancell") {
        } else if (item.getTitle() == "Deletee") {
            deleteRow(listPosition);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Removes one innings and adjusts the totals and team tables to match. Row values and old
     * totals are read first and the new totals written next. Only then are average, strike rate
     * and the counts read back, so they reflect the tables without this innings.
     */
    public void deleteRow(int position){

        SelectFormat format = (SelectFormat) getActivity();
        String teamTable = format.getTeamTableName();
        long position_in_db = format.getSelectedPosition();
        String testBattingTable = format.getTestBattingInfo().getBattingTable();
        String testBattingTableTwo = format.getTestBattingInfo().getBattingTableTwo();

        // getItemId gives the cursor's _id for this list position, which is the key every row
        // lookup below uses.
        long l = adapter.getItemId(position);

        //data of the row to be deleted
        //before delete
        prevRuns = dbhelper.getRunsByRow(testBattingTable, l);
        prevBalls = dbhelper.getBallsByRow(testBattingTable, l);
        prevFours = dbhelper.getFoursById(testBattingTable, l);
        prevSixes = dbhelper.getSixesById(testBattingTable, l);
        dismissal = dbhelper.getDateById(testBattingTable, l);

        //before delete
        totalRuns = dbhelper.getTotalRuns(testBattingTableTwo);
        totalBalls = dbhelper.getTotalBalls(testBattingTableTwo);
        totalFours = dbhelper.getTotalFours(testBattingTableTwo);
        totalSixes = dbhelper.getTotalSixes(testBattingTableTwo);
        totalInnings = dbhelper.getTotalInnings(testBattingTableTwo);
        totalNotOuts = dbhelper.getTotalNo(testBattingTableTwo);

        // Innings always drop by exactly one.
        newInnings = totalInnings - 1;
        // For example, 1200 runs from 1500 balls, less an innings of 85 from 110, leaves 1115 runs
        // and 1390 balls.
        newRuns = totalRuns - prevRuns;
        newBalls = totalBalls - prevBalls;
        newFours = totalFours - prevFours;
        newSixes = totalSixes - prevSixes;


        // Only a row whose value equals "NotOut" lowers the not-out count; any other value leaves
        // it unchanged. For example, 4 not-outs with a NotOut row removed gives 3.
        if (dismissal.equals("NotOut")) {
            newNotOuts = totalNotOuts - 1;
        } else {
            newNotOuts = totalNotOuts;
        }

        dbhelper.deleteRow(testBattingTable, l);
        // The totals are written from the subtraction above, not summed again from the remaining
        // rows.
        dbhelper.updateTotals(testBattingTableTwo, newRuns, newBalls, newFours, newSixes, newInnings,  newNotOuts);

        // after delete
        averageRate = dbhelper.getAverage(testBattingTableTwo);
        updatedRuns = dbhelper.getTotalRuns(testBattingTableTwo);
        strikeRate = dbhelper.getTotalSr(testBattingTableTwo);
        // Hundreds and fifties are counted again from the innings table, which no longer holds the
        // deleted row, instead of being adjusted by subtraction like the other totals.
        updatedHundreds = dbhelper.countCenturies(testBattingTable);
        updatedFifties = dbhelper.countFifties(testBattingTable);
        updatedFours = dbhelper.getTotalFours(testBattingTableTwo);
        updatedSixes = dbhelper.getTotalSixes(testBattingTableTwo);

        // Each setter copies one recomputed figure into the team table row at position_in_db.
        dbhelper.setTestMostRuns(teamTable, position_in_db, updatedRuns);
        dbhelper.setTestMostAvg(teamTable, position_in_db, averageRate);
        dbhelper.setTestMostSr(teamTable, position_in_db, strikeRate);
        dbhelper.setTestMostHundreds(teamTable, position_in_db, updatedHundreds);
        dbhelper.setTestMostFifties(teamTable, position_in_db, updatedFifties);
        dbhelper.setTestMostFours(teamTable, position_in_db, updatedFours);
        dbhelper.setTestMostSixes(teamTable, position_in_db, updatedSixes);
        dbhelper.setBatInngTest(teamTable, position_in_db, newInnings);

        String[] columns = new String[] {
                "runs",
                "balls",
                "strikeRate",
                "fours",
                "sixes",
                "tarikh"
        };

        int[] to = new int[] {
                R.id.tvSrRun,
                R.id.tvSrBall,
                R.id.tvSRSr,
                R.id.tvSrFours,
                R.id.tvSrSixes,
                R.id.tvSrDate
        };

        // Queries again and rebinds, so the removed innings leaves the visible list immediately.
        Cursor runsList = dbhelper.queryInningsRecords(testBattingTable);
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_batting_list, runsList, columns, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    /**
     * Views are fetched from the activity, so their ids must be in its layout by
     * onActivityCreated. The click listeners set here read the activity's table info when clicked,
     * not when bound.
     */
    public void bindViews() {
        fabMenu = (FloatingActionMenu) getActivity().findViewById(R.id.fb_test_bat);
        addButton = (FloatingActionButton) getActivity().findViewById(R.id.sub_test_add_run);
        viewButton = (FloatingActionButton) getActivity().findViewById(R.id.sub_test_view_run);
        listView = (ListView) getActivity().findViewById(R.id.lv5TestRun);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);

                SelectFormat format = (SelectFormat) getActivity();
                String testBattingTable = format.getTestBattingInfo().getBattingTable();
                String testBattingTableTwo = format.getTestBattingInfo().getBattingTableTwo();
                String teamTableName = format.getTeamTableName();
                long position_in_db = format.getSelectedPosition();

                // The form gets the two batting table names, the team table name and the selected
                // position, which are the same four values deleteRow reads.
                Intent addRun = new Intent(getActivity(), BattingFormTest.class);
                addRun.putExtra("com.example.stat.testBattingTable", testBattingTable);
                addRun.putExtra("com.example.stat.testBattingTableTwo", testBattingTableTwo);
                addRun.putExtra("com.example.stat.teamTableName", teamTableName);
                addRun.putExtra("com.example.stat.selectedPosition", position_in_db);
                startActivity(addRun);
            }
        });

        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);

                SelectFormat format = (SelectFormat) getActivity();
                String teamName = format.getTestBattingInfo().getTeamName();
                String playerName = format.getTestBattingInfo().getPlayerName();
                String testBattingTable = format.getTestBattingInfo().getBattingTable();
                String testBattingTableTwo = format.getTestBattingInfo().getBattingTableTwo();

                // The record screen gets the names and both batting tables, but no team table or
                // position.
                Intent viewRun = new Intent(getActivity(), TestBattingRecord.class);
                viewRun.putExtra("com.example.stat.teamName", teamName);
                viewRun.putExtra("com.example.stat.playerName", playerName);
                viewRun.putExtra("com.example.stat.testBattingTable", testBattingTable);
                viewRun.putExtra("com.example.stat.testBattingTableTwo", testBattingTableTwo);
                startActivity(viewRun);
            }
        });
    }

}
