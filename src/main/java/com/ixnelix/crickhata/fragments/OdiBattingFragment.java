/*
 * Shows one player's ODI batting innings in a list and keeps the stored totals in step when an
 * innings is deleted. The hosting SelectFormat activity supplies three table names. The innings
 * table feeds a SimpleCursorAdapter, a second table holds the running totals, and the team table
 * receives the player's summary figures. onActivityCreated binds the views and builds the first
 * adapter, and onResume rebuilds it each time the fragment comes back to the foreground. A
 * long-press context menu sends Delete to deleteRow, and the floating action menu opens the entry
 * form or the record screen and hides while the list scrolls down.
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
import com.ixnelix.crickhata.BattingForm;
import com.ixnelix.crickhata.BattingRecord;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.StatsDatabase;
import com.ixnelix.crickhata.activity.SelectFormat;

public class OdiBattingFragment extends Fragment {

//UI
    ListView listView;
    FloatingActionButton addButton, viewButton;
    FloatingActionMenu overflowMenu;
    //Variables
    SimpleCursorAdapter cursorAdapter;
    StatsDatabase database;
    String dismissal;
    /**
     * Scratch values for deleteRow: the figures of the innings being removed, the totals before
     * removal and the totals after it. In this class they are set and read only inside deleteRow.
     */
    int removedRuns, removedBalls, removedFours, removedSixes;
    int totalRuns, totalBalls, totalFours, totalSixes, totalInnings, totalNotOuts;
    int remainingRuns, remainingBalls, remainingFours, remainingSixes, remainingInnings, remainingNotOuts;
    /**
     * Derived figures read back from the totals table after a delete and then copied onto the
     * player's row in the team table.
     */
    double teamAverage, teamStrikeRate;
    /**
     * Index of the first visible list row at the previous scroll callback, not a pixel offset. It
     * is compared with the next index to tell which way the list is scrolling.
     */
    private int lastScrollY;
    int fifties;
    int teamRuns, teamFours, teamSixes;
    int hundreds;


    @Override
    public void onResume() {
        super.onResume();
        // reload the list with data from activity hosting fragment
        String tableName_One = ((SelectFormat) getActivity()).getOdiInfo().getBattingTable();
        // Column names pair by position with the view ids below, so runs goes to tvSrRun and so
        // on, down to tarikh shown in tvSrDate.
        String[] projection= {"runs", "balls", "strikeRate", "fours", "sixes", "tarikh"};
        int[] fromViews={R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr,
                R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};
        // The adapter is rebuilt on every resume so innings added in the form appear when the user
        // returns. cursorAdapter already exists here because onActivityCreated runs before
        // onResume.
        Cursor cursor=database.queryInningsRecords(tableName_One);
        // The new cursor is opened first, and then the old adapter's cursor is closed so it is
        // released once the adapter is replaced.
        cursorAdapter.getCursor().close();
        // Flags of 0 register no content observer, so the list only changes when a new adapter is
        // built like this.
        cursorAdapter=new SimpleCursorAdapter(getActivity(), R.layout.single_row_batting_list, cursor, projection, fromViews, 0);
        cursorAdapter.notifyDataSetChanged();
        listView.setAdapter(cursorAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_odi_batting, container, false);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to delete?");
        // Both items share the pressed view's id, so onContextItemSelected tells them apart by
        // title.
        menu.add(0, v.getId(), 0, "Cancel");
        menu.add(0, v.getId(), 0, "Delete");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The menu is registered on the ListView, so the info is the adapter kind and position is
        // the long-pressed row's list index.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int listPosition = info.position;
        View v = info.targetView;
        // Cancel is consumed with no action and Delete removes the row, and both return true. Any
        // other title returns false, so the item is not claimed here.
        if(item.getTitle() == "Cancel"){
        } else if(item.getTitle() == "Delete"){
            deleteRow(listPosition);
        } else {
            return false;
        }
        return true;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The database must exist before the first query below; bindViews does not use it.
        database = new StatsDatabase(getActivity());
        //bindings of activity and fragment
        bindViews();
        // Getting data from activity hosting fragment
        SelectFormat activity = (SelectFormat) getActivity();
        String tableName_One = activity.getOdiInfo().getBattingTable();
        String tableName_Two = activity.getOdiInfo().getBattingTableTwo();

        String[] projection= {"runs", "balls", "strikeRate", "fours", "sixes", "tarikh"};
        int[] fromViews={R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr,
                R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};
        Cursor cursor=database.queryInningsRecords(tableName_One);
        cursorAdapter=new SimpleCursorAdapter(getActivity(), R.layout.single_row_batting_list, cursor, projection, fromViews, 0);
        cursorAdapter.notifyDataSetChanged();
        //set adapter when creating and after after editing innings list
        listView.setAdapter(cursorAdapter);

        //hide fab when scroll
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: moving the first visible row from 3 to 5 hides the menu, and moving
                // back to 4 shows it again. An unchanged index leaves the visibility as it is.
                if(firstVisibleItem > lastScrollY){
                    overflowMenu.setVisibility(View.GONE);
                }else if(firstVisibleItem < lastScrollY){
                    overflowMenu.setVisibility(View.VISIBLE);
                }
                lastScrollY = firstVisibleItem;
            }
        });

        //contextmenu
        this.registerForContextMenu(listView);

    }


    /**
     * Removes one innings and rewrites every figure that depends on it. It subtracts the innings
     * from the running totals, deletes the row and stores the reduced totals. It then recomputes
     * average, strike rate, centuries and fifties, copies them to the player's row in the team
     * table and reloads the list. position is a list index; the database id comes from the
     * adapter.
     */
    public void deleteRow(int position){

        SelectFormat activity = (SelectFormat) getActivity();
        String tableName = activity.getTeamTableName();
        long playerRowId = activity.getSelectedPosition();
        String tableName_One = activity.getOdiInfo().getBattingTable();
        String tableName_Two = activity.getOdiInfo().getBattingTableTwo();
        // getItemId returns the cursor row's _id, which is the key that the by-row lookups and the
        // delete both use.
        long innings_id=cursorAdapter.getItemId(position);
        // These per-innings reads must happen before the delete below, because they look up the
        // very row that is about to go.
        removedRuns=database.getRunsByRow(tableName_One,innings_id);
        removedBalls=database.getBallsByRow(tableName_One,innings_id);
        removedFours=database.getFoursById(tableName_One,innings_id);
        removedSixes=database.getSixesById(tableName_One,innings_id);
        dismissal=database.getDateById(tableName_One,innings_id);
        totalRuns=database.getTotalRuns(tableName_Two);
        totalBalls=database.getTotalBalls(tableName_Two);
        totalFours=database.getTotalFours(tableName_Two);
        totalSixes=database.getTotalSixes(tableName_Two);
        // The innings total comes from getTotalInnings, and one is taken off per deleted row.
        totalInnings=database.getTotalInnings(tableName_Two);
        totalNotOuts=database.getTotalNo(tableName_Two);

        //calculation
        remainingInnings=totalInnings-1;
        // Example: 450 total runs less 75 removed leaves 375. Balls, fours and sixes are reduced
        // the same way.
        remainingRuns=totalRuns - removedRuns;
        remainingBalls=totalBalls - removedBalls;
        remainingFours=totalFours - removedFours;
        remainingSixes=totalSixes - removedSixes;
        // A not-out innings also takes one off the not-out count, so 4 becomes 3; any other value
        // leaves the count unchanged.
        if (dismissal.equals("NotOut")){
            remainingNotOuts=totalNotOuts-1;
        }else {
            remainingNotOuts=totalNotOuts;
        }

        // The row is deleted first and the totals are written next, so every figure read back
        // below already reflects the smaller set.
        database.deleteRow(tableName_One,innings_id);
        database.updateTotals(tableName_Two,remainingRuns,remainingBalls,remainingFours,remainingSixes,remainingInnings,remainingNotOuts);

        // Read back only after updateTotals, so these match the reduced totals.
        teamAverage=database.getAverage(tableName_Two);

        teamRuns=database.getTotalRuns(tableName_Two);
        teamStrikeRate=database.getTotalSr(tableName_Two);
        // Centuries and fifties are counted afresh from the innings table after the delete, so the
        // removed innings no longer counts towards them.
        hundreds=database.countCenturies(tableName_One);
        fifties=database.countFifties(tableName_One);

        teamFours=database.getTotalFours(tableName_Two);
        teamSixes=database.getTotalSixes(tableName_Two);

        // All writes target the player's row, playerRowId, in the team table. The innings count
        // stored is remainingInnings, computed locally rather than read back.
        database.setSumOfRuns(tableName,playerRowId,teamRuns);
        database.setMostAvg(tableName,playerRowId,teamAverage);
        database.setMostSr(tableName,playerRowId, teamStrikeRate);
        database.setMostHundreds(tableName, playerRowId, hundreds);
        database.setMostFifties(tableName, playerRowId, fifties);
        database.setMostFours(tableName, playerRowId, teamFours);
        database.setMostSixes(tableName, playerRowId, teamSixes);
        database.setBatInngOdi(tableName,playerRowId,remainingInnings);

        String[] projection= {"runs", "balls", "strikeRate", "fours", "sixes", "tarikh"};
        int[] fromViews={R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr,
                R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};
        Cursor cursor=database.queryInningsRecords(tableName_One);
        // The old cursor is closed only after the new query has run, as in onResume.
        cursorAdapter.getCursor().close();
        cursorAdapter=new SimpleCursorAdapter(getActivity(), R.layout.single_row_batting_list, cursor, projection, fromViews, 0);
        cursorAdapter.notifyDataSetChanged();
        listView.setAdapter(cursorAdapter);


    }
    /**
     * Looks the views up through the activity, so it must run after the fragment's layout is
     * attached, as it is in onActivityCreated, and before anything uses listView or overflowMenu.
     */
    public void bindViews(){
        overflowMenu= getActivity().findViewById(R.id.fb_odi_bat);

        addButton = getActivity().findViewById(R.id.sub_odi_add_run);
        viewButton = getActivity().findViewById(R.id.sub_odi_view_run);
        listView = getActivity().findViewById(R.id.lv5OdiRun);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed before the next screen opens so it is not left expanded when
                // the user returns.
                overflowMenu.close(true);
                SelectFormat activity = (SelectFormat) getActivity();
                String tableName_One = activity.getOdiInfo().getBattingTable();
                String tableName_Two = activity.getOdiInfo().getBattingTableTwo();
                String tableName = activity.getTeamTableName();
                long playerRowId = activity.getSelectedPosition();

                // BattingForm receives the innings table, the totals table, the team table and the
                // player's row id, the same four values deleteRow works with. A change to any key
                // string has to be made where the form reads it too.
                Intent intent3 = new Intent(getActivity(), BattingForm.class);
                intent3.putExtra("com.example.stat.odiBattingTable", tableName_One);
                intent3.putExtra("com.example.stat.odiBattingTableTwo", tableName_Two);
                intent3.putExtra("com.example.stat.teamTableName", tableName);
                intent3.putExtra("com.example.stat.selectedPosition", playerRowId);
                startActivity(intent3);
            }
        });
        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overflowMenu.close(false);
                SelectFormat activity = (SelectFormat) getActivity();
                String teamName = activity.getOdiInfo().getTeamName();
                String playerName = activity.getOdiInfo().getPlayerName();
                String tableName_One = activity.getOdiInfo().getBattingTable();
                String tableName_Two = activity.getOdiInfo().getBattingTableTwo();
                // BattingRecord gets the names for display and both tables, but not the team table
                // or the row id.
                Intent intent4 = new Intent(getActivity(), BattingRecord.class);
                intent4.putExtra("com.example.stat.teamName", teamName);
                intent4.putExtra("com.example.stat.playerName", playerName);
                intent4.putExtra("com.example.stat.odiBattingTable", tableName_One);
                intent4.putExtra("com.example.stat.odiBattingTableTwo", tableName_Two);
                startActivity(intent4);
            }
        });
    }
}
