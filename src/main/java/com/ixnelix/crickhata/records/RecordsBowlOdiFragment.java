/*
 * Shows one ranking of ODI bowling records for a team as a list. The hosting RecordsPageBowl
 * activity supplies a record-type index and a team table name, and onActivityCreated maps the
 * index to a StatsDatabase query and a topic heading. Each loader binds the same six cursor
 * columns into rows of single_row_rp_bowl through a SimpleCursorAdapter. The database and the
 * adapter's cursor stay open in fields until onDestroyView closes both.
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

public class RecordsBowlOdiFragment extends androidx.fragment.app.Fragment {

    ListView listView;
    SimpleCursorAdapter adapter;
    StatsDatabase database;
    String tableName;
    /**
     * Index from the host activity; 0 to 3 are handled, and any other value loads no list and
     * leaves the topic text unchanged.
     */
    int recordType;
    TextView topicText;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState){

        // Not attached here, because the fragment manager attaches the returned view to the
        // container.
        return layoutInflater.inflate(R.layout.fragment_rp_bowl_odi,viewGroup,false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        database = new StatsDatabase(getActivity());
        // Looked up through the activity, which finds these ids only once the fragment's layout is
        // attached, as it is by onActivityCreated.
        listView = (ListView) getActivity().findViewById(R.id.lvRpBowlOdi);
        topicText = (TextView) getActivity().findViewById(R.id.tvRPBowlTopicOdi);

        // The hosting activity supplies the record type and the team table to query
        RecordsPageBowl myActivity = (RecordsPageBowl) getActivity();
        // The cast requires a RecordsPageBowl host; any other activity throws ClassCastException.
        recordType = myActivity.getPosition();
        tableName = myActivity.getTeamTableName();

        // All four rankings show the same six columns, so no header labels change; only the query
        // and the topic text differ per type.
        if (recordType == 0){
            loadMostWickets(tableName);
            topicText.setText("Most Wickets");
        } else if (recordType == 1) {
            loadBestEconomy(tableName);
            topicText.setText("Best Economy");
        }else if (recordType == 2) {
            loadBestAverage(tableName);
            topicText.setText("Best Bowling Average");
        }else if (recordType == 3) {
            loadBestStrikeRate(tableName);
            topicText.setText("Best Strike Rate");
        }
    }

    public void loadMostWickets(String tableName){
        // Parallel to to: each cursor column at an index fills the row view with the id at the
        // same index, so the arrays must match in length and the query must return every named
        // column.
        String from[] = {"playername", "bowlInngOdi", "mostWickets"
                , "bestEconomy", "bestAvg", "bestSr"};
        int to[] = {R.id.tvSrRp1, R.id.tvSrRpInnings, R.id.tvSrRp2, R.id.tvSrRp3, R.id.tvSrRp4, R.id.tvSrRp5};

        Cursor cursor = database.queryOdiBowlingByWickets(tableName);
        // Flags 0 means the adapter does not watch the cursor for changes, and CursorAdapter
        // requires an _id column in the cursor.
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_rp_bowl, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }

    public void loadBestEconomy(String tableName){

        String from[] = {"playername", "bowlInngOdi", "mostWickets"
                , "bestEconomy", "bestAvg", "bestSr"};
        int to[] = {R.id.tvSrRp1, R.id.tvSrRpInnings, R.id.tvSrRp2, R.id.tvSrRp3, R.id.tvSrRp4, R.id.tvSrRp5};

        Cursor cursor = database.queryOdiBowlingByEconomy(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_rp_bowl, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }

    public void loadBestAverage(String tableName){

        String from[] = {"playername", "bowlInngOdi", "mostWickets"
                , "bestEconomy", "bestAvg", "bestSr"};
        int to[] = {R.id.tvSrRp1, R.id.tvSrRpInnings, R.id.tvSrRp2, R.id.tvSrRp3, R.id.tvSrRp4, R.id.tvSrRp5};

        Cursor cursor = database.queryOdiBowlingByAvg(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_rp_bowl, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }

    public void loadBestStrikeRate(String tableName){
        String from[] = {"playername", "bowlInngOdi", "mostWickets"
                , "bestEconomy", "bestAvg", "bestSr"};
        int to[] = {R.id.tvSrRp1, R.id.tvSrRpInnings, R.id.tvSrRp2, R.id.tvSrRp3, R.id.tvSrRp4, R.id.tvSrRp5};

        Cursor cursor = database.queryOdiBowlingByStrikeRate(tableName);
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
        // Closes the cursor from whichever loader ran, then the helper that opened the database
        // for it.
        adapter.getCursor().close();
        database.dbHelper.close();
    }
}
