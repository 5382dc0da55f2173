/*
 * Shows one T20 bowling ranking for a team as a list inside RecordsPageBowl. After onCreateView
 * inflates the layout, onActivityCreated opens a StatsDatabase, finds the list and heading views,
 * reads the ranking position and team table name from the host, and calls the matching load
 * method. Every load method queries a cursor sorted by its own measure and binds the same six T20
 * columns to the shared row layout with a SimpleCursorAdapter. onDestroyView closes that cursor
 * and the database helper, so a load must have run before it.
 */
package com.ixnelix.crickhata.records;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.StatsDatabase;

/**
 * Lists one T20 bowling ranking. It casts getActivity() to RecordsPageBowl, so any other host throws
 * ClassCastException.
 */
public class BowlTwentyFragment extends androidx.fragment.app.Fragment{

    /**
     * Opened again in each onActivityCreated and closed in onDestroyView, so it lives as long as
     * the view.
     */
    StatsDatabase database;
    ListView listView;
    /**
     * Only a load method sets this, so a position outside 0 to 3 leaves it null for onDestroyView.
     */
    SimpleCursorAdapter adapter;
    /**
     * Picks the ranking: 0 wickets, 1 economy, 2 average, 3 strike rate.
     */
    int position;
    TextView topicView;
    String tableName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_rp_bowl_twenty, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        database = new StatsDatabase(getActivity());
        // Found through the activity window, which holds the attached fragment view by now; the
        // T20-only ids keep these apart from the Test tab, which is alive at the same time.
        listView = getActivity().findViewById(R.id.lvRpBowlTwenty);
        topicView = getActivity().findViewById(R.id.tvRPBowlTopicTwenty);
        RecordsPageBowl recordsPageBowl = (RecordsPageBowl)getActivity();
        position = recordsPageBowl.getPosition();
        tableName = recordsPageBowl.getTeamTableName();

        // The position picked on the previous screen decides which ranking is listed
        if(position == 0) {
            loadMostWickets(tableName);
            topicView.setText("Most Wickets");
        } else if (position == 1) {
            loadBestEconomy(tableName);
            topicView.setText("Best Economy");
        } else if (position == 2) {
            loadBestAverage(tableName);
            topicView.setText("Best Bowling Average");
        } else if (position == 3) {
            loadBestStrikeRate(tableName);
            topicView.setText("Best Strike Rate");
        }
    }

    public void loadBestAverage(String tableName) {

        // from and to pair up by index, so twentymostWickets fills tvSrRp2 and twentybestSr fills
        // tvSrRp5; the four load methods differ only in which query supplies the cursor.
        String [] from = new String[] {"playername", "bowlInngTwenty",
                "twentymostWickets", "twentybestEconomy",
                "twentybestAvg", "twentybestSr"};
        int [] to = new int[] {R.id.tvSrRp1, R.id.tvSrRpInnings, R.id.tvSrRp2, R.id.tvSrRp3, R.id.tvSrRp4, R.id.tvSrRp5};
        Cursor cursor = database.queryTwentyBowlingByAvg(tableName);
        // The cursor must carry an _id column for SimpleCursorAdapter, and flag 0 means no content
        // observer, so later table changes are not shown.
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_rp_bowl, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

    }

    public void loadBestEconomy(String tableName) {

        String [] from = new String[] {"playername", "bowlInngTwenty",
                "twentymostWickets", "twentybestEconomy",
                "twentybestAvg", "twentybestSr"};
        int [] to = new int[] {R.id.tvSrRp1, R.id.tvSrRpInnings, R.id.tvSrRp2, R.id.tvSrRp3, R.id.tvSrRp4, R.id.tvSrRp5};
        Cursor cursor = database.queryTwentyBowlingByEconomy(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_rp_bowl, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

    }

    public void loadBestStrikeRate(String tableName) {

        String [] from = new String[] {"playername", "bowlInngTwenty",
                "twentymostWickets", "twentybestEconomy",
                "twentybestAvg", "twentybestSr"};
        int [] to = new int[] {R.id.tvSrRp1, R.id.tvSrRpInnings, R.id.tvSrRp2, R.id.tvSrRp3, R.id.tvSrRp4, R.id.tvSrRp5};
        Cursor cursor = database.queryTwentyBowlingByStrikeRate(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_rp_bowl, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);

    }

    public void loadMostWickets(String tableName) {

        String [] from = new String[] {"playername", "bowlInngTwenty",
                "twentymostWickets", "twentybestEconomy",
                "twentybestAvg", "twentybestSr"};
        int [] to = new int[] {R.id.tvSrRp1, R.id.tvSrRpInnings, R.id.tvSrRp2, R.id.tvSrRp3, R.id.tvSrRp4, R.id.tvSrRp5};
        Cursor cursor = database.queryTwentyBowlingByWickets(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_rp_bowl, cursor, from, to, 0);
        adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
    }

    /**
     * The ranking's cursor and this fragment's database are opened again in onActivityCreated when
     * the view comes back, so both are closed with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getCursor returns the cursor from the latest load, the one the list shows.
        adapter.getCursor().close();
        database.dbHelper.close();
    }
}
