/*
 * Lists one player's T20 bowling spells and keeps the stored totals in step when a spell is
 * deleted. Table names come from the hosting SelectFormat activity's T20 info. The spell table
 * feeds a SimpleCursorAdapter, a second table holds the running bowling totals, and the team table
 * receives the player's best figures. onActivityCreated binds the views and builds the first
 * adapter, and onResume rebuilds it on return. The long-press menu sends Suree to deleteRow, and
 * the floating action menu opens the bowling form or the record screen and hides while the list
 * scrolls down.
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
import com.ixnelix.crickhata.BowlingFormTwenty;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.StatsDatabase;
import com.ixnelix.crickhata.TwentyBowlingRecord;
import com.ixnelix.crickhata.activity.SelectFormat;

public class TwentyBowlingFragment extends Fragment {

//UI
ListView listView;
FloatingActionButton addButton,viewButton;
FloatingActionMenu overflowMenu;
//Variables
SimpleCursorAdapter cursorAdapter;
StatsDatabase database;
/**
 * Scratch values for deleteRow: the removed spell's figures, the totals before removal and those
 * after it. In this class they are set and read only there.
 */
int removedBalls, removedRuns, removedWickets,  removedMaidens, totalBalls,
        totalRuns, totalWickets, totalMaidens, totalInnings, remainingBalls,
        remainingRuns, remainingWickets, remainingMaidens, remainingInnings;
int wicketsAfterDelete;
/**
 * Index of the first visible row at the previous scroll callback, compared with the next one to
 * tell the scroll direction.
 */
private int lastScrollY;

/**
 * Figures read back from the totals table after a delete and copied onto the player's team row.
 */
double averageRate, economyRate, strikeRate;

    @Override
    public void onResume() {
        super.onResume();
        // reload the list with data from activity hosting fragment
        SelectFormat activity = (SelectFormat) getActivity();
        String teamName = activity.getTwentyInfo().getTeamName();
        String playerName = activity.getTwentyInfo().getPlayerName();
        String tableName=activity.getTwentyInfo().getBowlingTable();
        String tableName_2 = activity.getTwentyInfo().getBowlingTableTwo();
        // Columns map by position to the view ids, from overBall in tv21Overs through to tarikh in
        // tv21Date.
        String[] projection= {"overBall", "runs", "wickets", "maidens", "economy", "tarikh"};
        int[] fromViews={R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket,
                R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
        // The new cursor is opened before the old adapter's cursor is closed. The adapter exists
        // by now because onActivityCreated runs before onResume.
        Cursor cursor=database.queryOverBalls(tableName);
        cursorAdapter.getCursor().close();
        // Flags of 0 register no content observer, so the list refreshes only by building a new
        // adapter.
        cursorAdapter=new SimpleCursorAdapter(getActivity(), R.layout.single_row_bowling_list, cursor, projection, fromViews, 0);
        cursorAdapter.notifyDataSetChanged();
        listView.setAdapter(cursorAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_t20_bowling, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bindViews runs before the database is created; that order holds because bindViews does
        // not use the database. Both calls must still come before the query and the listView use
        // below.
        bindViews();
        database =new StatsDatabase(getActivity());
        // Gettting data from activity hosting fragment
        SelectFormat activity = (SelectFormat) getActivity();
        String tableName=activity.getTwentyInfo().getBowlingTable();
        String tableName_2 = activity.getTwentyInfo().getBowlingTableTwo();
        //prepare cursor adapter
       String[] projection= {"overBall", "runs", "wickets", "maidens", "economy", "tarikh"};
       int[] fromViews={R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket,
               R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
       Cursor cursor=database.queryOverBalls(tableName);
       cursorAdapter=new SimpleCursorAdapter(getActivity(), R.layout.single_row_bowling_list, cursor, projection, fromViews, 0);
        cursorAdapter.notifyDataSetChanged();
       listView.setAdapter(cursorAdapter);

        //hide fab when scroll
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: a first visible row going from 2 to 4 hides the menu, and going back to
                // 3 shows it.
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

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to delete?");
        // Both items share the view id, so the choice below is made by title.
        menu.add(0, v.getId(), 0, "Neverr");
        menu.add(0, v.getId(), 0, "Suree");
    }



    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int listPosition = info.position;
        View v = info.targetView;
        // Neverr is consumed with no action and Suree deletes the row. Any other title returns
        // false, so the item is not claimed here.
        if(item.getTitle() == "Neverr"){
        } else if(item.getTitle() == "Suree"){
            deleteRow(listPosition);
        } else {
            return false;
        }
        return true;
    }
    /**
     * Removes one spell, subtracts its balls, runs, wickets and maidens from the running totals
     * and stores them. It then reads back wickets, average, economy and strike rate and writes
     * them with the innings count onto the player's team row, then reloads the list. position is a
     * list index, not a database id.
     */
    public void deleteRow(int position){
        // Gettting data from activity hosting fragment
        SelectFormat activity = (SelectFormat) getActivity();
        String tableName=activity.getTwentyInfo().getBowlingTable();
        String tableName_2 = activity.getTwentyInfo().getBowlingTableTwo();
        String teamTableName = activity.getTeamTableName();
        long playerRowId= activity.getSelectedPosition();
        // getItemId returns the cursor row's _id, the key the lookups and the delete below use.
        long id=cursorAdapter.getItemId(position);
        // Per-spell figures come from the spell table, while the totals are read from tableName_2.
        removedBalls=database.getBallsById(tableName,id);
        removedRuns=database.getRunsById(tableName,id);
        removedWickets=database.getWicketsById(tableName,id);
        removedMaidens=database.getMaidensById(tableName,id);
        totalBalls=database.getTeamBalls(tableName_2);
        totalRuns=database.getTeamRuns(tableName_2);
        totalWickets=database.getTeamWickets(tableName_2);
        totalMaidens=database.getTeamMaidens(tableName_2);
        totalInnings=database.getTeamInnings(tableName_2);

        // Example: 120 total balls less 24 removed leaves 96. Each deleted row counts as one
        // innings, hence totalInnings-1.
        remainingBalls=totalBalls-removedBalls;
        remainingRuns=totalRuns-removedRuns;
        // Runs, wickets and maidens drop the same way; for example, 9 wickets less 2 removed
        // leaves 7.
        remainingWickets=totalWickets-removedWickets;
        remainingMaidens=totalMaidens-removedMaidens;
        remainingInnings=totalInnings-1;

        // The reads by id above must come first; after this the row is gone.
        database.deleteRecord(tableName,id);
        // The totals are rewritten from the local remainders. Note the argument order: innings,
        // balls, runs, wickets, maidens.
        database.updateTeamRecord(tableName_2,remainingInnings,remainingBalls,remainingRuns,remainingWickets,remainingMaidens);
        // Wickets are read back from the totals table rather than taken from remainingWickets, so
        // the team row gets whatever value was stored.
        wicketsAfterDelete=database.getTeamWickets(tableName_2);
        // Values are passed on as read: getTeamAverage goes to setTwentyBestAvg, getTeamEconomy to
        // setTwentyBestEconomy, and getTeamStrikeRate to setTwentyBestSr.
        averageRate=database.getTeamAverage(tableName_2);
        economyRate=database.getTeamEconomy(tableName_2);
        strikeRate=database.getTeamStrikeRate(tableName_2);

        // Each setter writes one figure onto the player's row, playerRowId, in the team table. The
        // innings count stored is the local remainingInnings.
        database.setTwentyMostWickets(teamTableName,playerRowId,wicketsAfterDelete);
        database.setTwentyBestAvg(teamTableName,playerRowId,averageRate);
        database.setTwentyBestEconomy(teamTableName,playerRowId,economyRate);
        database.setTwentyBestSr(teamTableName,playerRowId, strikeRate);
        database.setBowlInngTwenty(teamTableName,playerRowId,remainingInnings);
        // prepare cursor adapter after delete
        String[] projection= {"overBall", "runs", "wickets", "maidens", "economy", "tarikh"};
        int[] fromViews={R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket,
                R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
        Cursor cursor=database.queryOverBalls(tableName);
        // The old cursor is closed only after the new query has run, as in onResume.
        cursorAdapter.getCursor().close();
        cursorAdapter=new SimpleCursorAdapter(getActivity(), R.layout.single_row_bowling_list, cursor, projection, fromViews, 0);
        cursorAdapter.notifyDataSetChanged();
        listView.setAdapter(cursorAdapter);
    }
/**
 * Looks the views up through the activity, so it needs the fragment layout attached first. It is
 * called from onActivityCreated before listView is used.
 */
public void bindViews(){
    overflowMenu= getActivity().findViewById(R.id.fb_twenty_bowl);
    addButton = getActivity().findViewById(R.id.sub_twenty_add_bowl);
    viewButton = getActivity().findViewById(R.id.sub_twenty_view_bowl);
    listView = getActivity().findViewById(R.id.lv6TwentyBowll);

    addButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The menu is closed before leaving so it is not expanded when the user comes back.
            overflowMenu.close(true);
            SelectFormat activity = (SelectFormat) getActivity();
            String tableName=activity.getTwentyInfo().getBowlingTable();
            String tableName_2 = activity.getTwentyInfo().getBowlingTableTwo();
            String teamTableName = activity.getTeamTableName();
            long playerRowId=activity.getSelectedPosition();

            // BowlingFormTwenty gets both bowling tables, the team table and the player's row id.
            // A change to a key string must also be made where the form reads it.
            Intent intent3 = new Intent(getActivity(), BowlingFormTwenty.class);
            intent3.putExtra("com.example.stat.twentyBowlingTable", tableName);
            intent3.putExtra("com.example.stat.twentyBowlingTableTwo", tableName_2);
            intent3.putExtra("com.example.stat.teamTableName", teamTableName);
            intent3.putExtra("com.example.stat.selectedPosition", playerRowId);
            startActivity(intent3);
        }
    });

    viewButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            overflowMenu.close(true);
            SelectFormat activity = (SelectFormat) getActivity();
            String teamName = activity.getTwentyInfo().getTeamName();
            String playerName = activity.getTwentyInfo().getPlayerName();
            String tableName=activity.getTwentyInfo().getBowlingTable();
            String tableName_2 = activity.getTwentyInfo().getBowlingTableTwo();
            // The record screen receives the names for display and both bowling tables only.
            Intent intent4 = new Intent(getActivity(), TwentyBowlingRecord.class);
            intent4.putExtra("com.example.stat.teamName", teamName);
            intent4.putExtra("com.example.stat.playerName", playerName);
            intent4.putExtra("com.example.stat.twentyBowlingTable", tableName);
            intent4.putExtra("com.example.stat.twentyBowlingTableTwo", tableName_2);
            startActivity(intent4);
        }
    });
}

}
