/*
 * Shows one player's ODI bowling innings as a list read from a table named by the hosting
 * SelectFormat activity, and lets the user add, view or delete them. onActivityCreated binds the
 * views, opens the database helper and sets the first adapter. onResume then swaps in a fresh
 * cursor each time the fragment returns, so rows added in BowlingForm appear. A long press leads
 * to deleteRow, which subtracts the row from a second table of totals and copies the recomputed
 * figures into the team table row at the activity's selected position. Scrolling down hides the
 * floating action menu and scrolling up shows it.
 */
package com.ixnelix.crickhata.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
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
import com.ixnelix.crickhata.BowlingForm;
import com.ixnelix.crickhata.BowlingRecord;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.StatsDatabase;
import com.ixnelix.crickhata.activity.SelectFormat;

public class OdiBowlingFragment extends Fragment {

    /**
     * Found in the activity's layout by bindViews; the scroll listener toggles its visibility, and
     * each button closes it before starting an activity.
     */
    FloatingActionMenu fabMenu;
    FloatingActionButton  addButton, viewButton;
    ListView listView;

    /**
     * Replaced rather than updated on every refresh: onResume and deleteRow close this adapter's
     * cursor and build a new adapter over a fresh query, so it always matches what listView shows.
     */
    SimpleCursorAdapter adapter;
    StatsDatabase dbHelper;

    /**
     * Index of the first visible list item at the previous onScroll call, not a pixel offset; it
     * starts at 0.
     */
    private int lastScrollY;

    //delete row variables
    int prevOverBalls, prevRuns, prevWickets, prevMaidens;
    int totalOverBalls, totalRuns, totalWickets, totalMaidens, totalInnings;
    int newOverBalls, newRuns, newWickets, newMaidens, newInnings;
    int updatedWickets;
    /**
     * Read back from the totals table after it has been rewritten, so they already leave out the
     * removed row.
     */
    double economyRate, averageRate, strikeRate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_odi_bowling, container, false);
    }

    /**
     * Re-queries the row table and builds a new adapter, so the list shows whatever changed in the
     * table since the last query. It needs dbHelper and listView set by onActivityCreated() first.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The cast ties this fragment to a SelectFormat host; any other activity throws
        // ClassCastException here.
        SelectFormat activity = (SelectFormat) getActivity();
        String odi_bowlingTable = activity.getOdiBowlingInfo().getBowlingTable();
        String odi_bowlingTableTwo = activity.getOdiBowlingInfo().getBowlingTableTwo();

        String[] columns = new String[] {
                "overBall",
                "runs",
                "wickets",
                "maidens",
                "economy",
                "tarikh"
        };

        int[] to = new int[] {
                R.id.tv21Overs,
                R.id.tv21Run,
                R.id.tv21Wicket,
                R.id.tv21Maiden,
                R.id.tv21Economy,
                R.id.tv21Date
        };

        Cursor bowlingList = dbHelper.queryOverBalls(odi_bowlingTable);
        // The previous adapter's cursor is closed before it is replaced. This needs the adapter
        // that onActivityCreated sets, which the fragment lifecycle runs before onResume.
        adapter.getCursor().close();
        // Flags of 0 turn off automatic requery, so the list changes only when a new cursor is
        // queried and a new adapter set, as here.
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_bowling_list, bowlingList, columns, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views come from getActivity().findViewById, and listView is used just below, so binding must
        // happen first.
        bindViews();
        dbHelper = new StatsDatabase(getActivity());

        SelectFormat selectFormat = (SelectFormat) getActivity();
        String odi_bowlingTable = selectFormat.getOdiBowlingInfo().getBowlingTable();
        String odi_bowlingTableTwo = selectFormat.getOdiBowlingInfo().getBowlingTableTwo();

        String[] columns = new String[] {
                "overBall",
                "runs",
                "wickets",
                "maidens",
                "economy",
                "tarikh"
        };

        int[] to = new int[] {
                R.id.tv21Overs,
                R.id.tv21Run,
                R.id.tv21Wicket,
                R.id.tv21Maiden,
                R.id.tv21Economy,
                R.id.tv21Date
        };

        // This cursor stays open while bound; the next onResume or deleteRow closes it when it
        // swaps adapters.
        Cursor bowlingList = dbHelper.queryOverBalls(odi_bowlingTable);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_bowling_list, bowlingList, columns, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Compares first visible indexes between calls: moving from item 3 to 5 hides the
                // menu, from 5 to 2 shows it, and an unchanged index leaves it as it is.
                if (firstVisibleItem > lastScrollY) {
                    fabMenu.setVisibility(View.GONE);
                } else if (firstVisibleItem < lastScrollY) {
                    fabMenu.setVisibility(View.VISIBLE);
                }

                lastScrollY = firstVisibleItem;

            }
        });

        // Without this registration, onCreateContextMenu and onContextItemSelected would never be
        // reached for a long press on the list.
        registerForContextMenu(listView);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is the pressed row's index in the adapter, which deleteRow turns into a
        // database row id.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int listPosition = info.position;
        View arv = info.targetView;
        // Both items share one item id, so the title tells them apart: "No" only logs, "Yes"
        // deletes, and any other title returns false so the event is left for other handlers.
        if (item.getTitle() == "No") {
            Log.d("TTT", "NO");
        } else if (item.getTitle() == "Yes") {
            deleteRow(listPosition);

        } else {
            Log.d("TTT", "ELSE");
            return false;
        }
        return true;
    }

    /**
     * Removes one innings row and keeps the totals and team tables in step with it. The row and
     * the old totals are read first, then the row is deleted and the subtracted totals written,
     * and only then are the rates read back and copied into the team table.
     */
    public void deleteRow(int position){
        Log.d("TTT", "YES");
        SelectFormat format = (SelectFormat) getActivity();
        String odi_bowlingTable = format.getOdiBowlingInfo().getBowlingTable();
        String odi_bowlingTableTwo = format.getOdiBowlingInfo().getBowlingTableTwo();
        String teamTable = format.getTeamTableName();
        long position_in_db = format.getSelectedPosition();

        // SimpleCursorAdapter returns the cursor's _id column here, so l is the database row id of
        // the pressed row, not its list index.
        long l = adapter.getItemId(position);

        //before delete
        prevOverBalls = dbHelper.getBallsById(odi_bowlingTable, l);
        prevRuns = dbHelper.getRunsById(odi_bowlingTable, l);
        prevWickets = dbHelper.getWicketsById(odi_bowlingTable, l);
        prevMaidens = dbHelper.getMaidensById(odi_bowlingTable, l);

        //before delete
        totalOverBalls = dbHelper.getTeamBalls(odi_bowlingTableTwo);
        totalRuns = dbHelper.getTeamRuns(odi_bowlingTableTwo);
        totalWickets = dbHelper.getTeamWickets(odi_bowlingTableTwo);
        totalMaidens = dbHelper.getTeamMaidens(odi_bowlingTableTwo);
        totalInnings = dbHelper.getTeamInnings(odi_bowlingTableTwo);

        // For example, 300 balls, 250 runs and 12 wickets, minus a row of 60, 40 and 2, gives 240,
        // 210 and 10.
        newOverBalls = totalOverBalls - prevOverBalls;
        newRuns = totalRuns - prevRuns;
        newWickets = totalWickets - prevWickets;
        newMaidens = totalMaidens - prevMaidens;
        // One row stands for one innings, so the innings count drops by exactly one whatever the
        // row held.
        newInnings = totalInnings - 1;

        dbHelper.deleteRecord(odi_bowlingTable, l);
        // The totals are rewritten from the subtraction above, not summed again from the remaining
        // rows.
        dbHelper.updateTeamRecord(odi_bowlingTableTwo, newInnings, newOverBalls, newRuns, newWickets, newMaidens);

        //after delete
        updatedWickets = dbHelper.getTeamWickets(odi_bowlingTableTwo);

        // Fetched after updateTeamRecord, so the rates come from the reduced totals rather than
        // from figures that still include the deleted row.
        economyRate = dbHelper.getTeamEconomy(odi_bowlingTableTwo);
        averageRate = dbHelper.getTeamAverage(odi_bowlingTableTwo);
        strikeRate = dbHelper.getTeamStrikeRate(odi_bowlingTableTwo);

        // position_in_db selects the player's row in the team table; each setter copies one
        // updated total or rate into that row.
        dbHelper.setMostWickets(teamTable, position_in_db, updatedWickets);

        dbHelper.setBestEconomy(teamTable, position_in_db, economyRate);
        dbHelper.setBestAvg(teamTable, position_in_db, averageRate);
        dbHelper.setBestSr(teamTable, position_in_db, strikeRate);

        dbHelper.setBowlInngOdi(teamTable, position_in_db, newInnings);

        String[] columns = new String[] {
                "overBall",
                "runs",
                "wickets",
                "maidens",
                "economy",
                "tarikh"
        };

        int[] to = new int[] {
                R.id.tv21Overs,
                R.id.tv21Run,
                R.id.tv21Wicket,
                R.id.tv21Maiden,
                R.id.tv21Economy,
                R.id.tv21Date
        };

        // Same refresh as onResume: close the old cursor, query again and rebind, so the deleted
        // row leaves the list at once.
        Cursor listUpdated = dbHelper.queryOverBalls(odi_bowlingTable);
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_bowling_list, listUpdated, columns, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

    }

    public void bindViews() {
        // Looked up through the activity rather than the fragment's own view, so these ids must be
        // in the activity's hierarchy when onActivityCreated runs.
        fabMenu = (FloatingActionMenu) getActivity().findViewById(R.id.fb_odi_bowl);
        addButton = (FloatingActionButton) getActivity().findViewById(R.id.sub_odi_add_bowl);
        viewButton = (FloatingActionButton) getActivity().findViewById(R.id.sub_odi_view_bowl);
        listView = (ListView) getActivity().findViewById(R.id.lv6OdiBBowll);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is closed with animation before the new activity starts, so it is
                // collapsed when the user comes back.
                fabMenu.close(true);

                SelectFormat format = (SelectFormat) getActivity();
                String odi_bowlingTable = format.getOdiBowlingInfo().getBowlingTable();
                String odi_bowlingTableTwo = format.getOdiBowlingInfo().getBowlingTableTwo();
                String teamTableName = format.getTeamTableName();
                long position_in_db = format.getSelectedPosition();

                // The form gets both table names, the team table name and the selected position,
                // which are the same four values deleteRow reads from the activity.
                Intent addInBowl = new Intent(getActivity(), BowlingForm.class);
                addInBowl.putExtra("com.example.stat.odiBowlingTable", odi_bowlingTable);
                addInBowl.putExtra("com.example.stat.odiBowlingTableTwo", odi_bowlingTableTwo);
                addInBowl.putExtra("com.example.stat.teamTableName", teamTableName);
                addInBowl.putExtra("com.example.stat.selectedPosition", position_in_db);
                startActivity(addInBowl);
            }
        });

        viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);

                SelectFormat format = (SelectFormat) getActivity();
                String teamName = format.getOdiBowlingInfo().getTeamName();
                String playerName = format.getOdiBowlingInfo().getPlayerName();
                String odi_bowlingTable =format.getOdiBowlingInfo().getBowlingTable();
                String odi_bowlingTableTwo = format.getOdiBowlingInfo().getBowlingTableTwo();

                // Unlike the add form, this screen gets the team and player names and no team
                // table name or position.
                Intent viewBowl = new Intent(getActivity(), BowlingRecord.class);
                viewBowl.putExtra("com.example.stat.teamName", teamName);
                viewBowl.putExtra("com.example.stat.playerName", playerName);
                viewBowl.putExtra("com.example.stat.odiBowlingTable", odi_bowlingTable);
                viewBowl.putExtra("com.example.stat.odiBowlingTableTwo", odi_bowlingTableTwo);
                startActivity(viewBowl);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to Delete?");
        // Both entries use the list view's id as their item id, which is why onContextItemSelected
        // matches on these exact titles; renaming one here means changing it there too.
        menu.add(0, v.getId(), 0, "No");
        menu.add(0, v.getId(), 0, "Yes");
    }
}
