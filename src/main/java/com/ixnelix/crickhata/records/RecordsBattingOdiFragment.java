/*
 * Shows one ranking of ODI batting records for a team as a list. The hosting RecordsPage activity
 * supplies a record-type index and a team table name, and onActivityCreated uses the index to
 * choose both the StatsDatabase query and the heading text. Each loader binds five cursor columns
 * into rows of single_row_record_page through a SimpleCursorAdapter. For sixes, fours, hundreds
 * and fifties, the loader also renames the three dynamic header labels to fit the columns it
 * shows. The database and the adapter's cursor are held in fields from onActivityCreated until
 * onDestroyView closes both.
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

public class RecordsBattingOdiFragment extends androidx.fragment.app.Fragment {

    /**
     * Team table passed to every query; it comes from the host activity, not from fragment
     * arguments.
     */
    String tableName;
    /**
     * Index from the host activity that selects the ranking; 0 to 6 are handled, and any other
     * value leaves the list empty and the heading unchanged.
     */
    int recordType;
    SimpleCursorAdapter adapter;
    StatsDatabase database;
    ListView listView;
    TextView formatText;
    TextView dynamicText1, dynamicText2, dynamicText3;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState){

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and a view can have only one parent.
        return layoutInflater.inflate(R.layout.fragment_records_page_odi,viewGroup,false);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        database = new StatsDatabase(getActivity());
        // Views are found through the activity rather than this fragment's view, which works
        // because by onActivityCreated the inflated layout is part of the activity's hierarchy;
        // the first view with each id is returned.
        listView = (ListView) getActivity().findViewById(R.id.rvRecordPage);
        dynamicText1 = (TextView) getActivity().findViewById(R.id.tvRecordPageDynamic1);
        dynamicText2 = (TextView) getActivity().findViewById(R.id.tvRecordPageDynamic2);
        dynamicText3 = (TextView) getActivity().findViewById(R.id.tvRecordPageDynamic3);
        formatText = (TextView) getActivity().findViewById(R.id.tvRecordPageFormatOdi);

        // The hosting activity supplies the record type and the team table to query
        RecordsPage myActivity = (RecordsPage) getActivity();
        // The cast requires a RecordsPage host; any other activity throws ClassCastException here.
        recordType = myActivity.getPosition();
        tableName = myActivity.getTeamTableName();

        // Types 0 to 2 keep the layout's default header labels, because all three bind the same
        // five columns and differ only in the query they run.
        if (recordType == 0){
            loadMostRuns(tableName);
            formatText.setText("Most Runs");
        } else if (recordType == 1) {
            loadMostAverage(tableName);
            formatText.setText("Most Batting Average");
        }else if (recordType == 2) {
            loadMostStrikeRate(tableName);
            formatText.setText("Most Batting Strike Rate");
        }else if (recordType == 3) {
            loadMostSixes(tableName);
            formatText.setText("Most Sixes");
        }else if (recordType == 4) {
            loadMostFours(tableName);
            formatText.setText("Most Fours");
        }else if (recordType == 5) {
            loadMostHundreds(tableName);
            formatText.setText("Most Hundreds");
        } else if (recordType == 6) {
            loadMostFifties(tableName);
            formatText.setText("Most Fifties");
        }
    }

    public void loadMostRuns(String tableName){

        // from and to are parallel: the cursor column at each index fills the view with the id at
        // the same index, so both arrays must stay the same length and every name must be a column
        // the query returns.
        String from[] = {"playername", "batInngOdi", "sumOfRunOfPlayers"
                , "mostAvg", "mostSr"};
        int to[] = {R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryOdiBattingByRuns(tableName);
        // Flags 0 registers no content observer, so the list shows the cursor as read here and
        // does not refresh when the table changes; CursorAdapter also needs the cursor to carry an
        // _id column.
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }

    public void loadMostAverage(String tableName){

        String from[] = {"playername", "batInngOdi", "sumOfRunOfPlayers"
                , "mostAvg", "mostSr"};
        int to[] = {R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryOdiBattingByAvg(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }

    public void loadMostStrikeRate(String tableName){

        String from[] = {"playername", "batInngOdi", "sumOfRunOfPlayers"
                , "mostAvg", "mostSr"};
        int to[] = {R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryOdiBattingByStrikeRate(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }

    public void loadMostSixes(String tableName){

        // The labels match the last three bound columns, mostSixes, mostFours and mostSr;
        // loadMostFours binds the same columns and differs only in its query.
        dynamicText1.setText("6s");
        dynamicText2.setText("4s");
        dynamicText3.setText("S/R");

        String from[] = {"playername", "batInngOdi", "mostSixes"
                , "mostFours", "mostSr"};
        int to[] = {R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryOdiBattingBySixes(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }

    public void loadMostFours(String tableName){

        dynamicText1.setText("6s");
        dynamicText2.setText("4s");
        dynamicText3.setText("S/R");

        String from[] = {"playername", "batInngOdi", "mostSixes"
                , "mostFours", "mostSr"};
        int to[] = {R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryOdiBattingByFours(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }

    public void loadMostHundreds(String tableName){

        // Here the last three columns are runs, hundreds and fifties, so the labels become Run,
        // 100s and 50s; loadMostFifties shows the same columns.
        dynamicText1.setText("Run");
        dynamicText2.setText("100s");
        dynamicText3.setText("50s");

        String from[] = {"playername", "batInngOdi", "sumOfRunOfPlayers"
                , "mostHundreds", "mostFifties"};
        int to[] = {R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryOdiBattingByHundreds(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        adapter.notifyDataSetChanged();

        listView.setAdapter(adapter);
    }

    public void loadMostFifties(String tableName){

        dynamicText1.setText("Run");
        dynamicText2.setText("100s");
        dynamicText3.setText("50s");

        String from[] = {"playername", "batInngOdi", "sumOfRunOfPlayers"
                , "mostHundreds", "mostFifties"};
        int to[] = {R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryOdiBattingByFifties(tableName);
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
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
        // adapter holds the cursor from the single loader that ran in onActivityCreated, so
        // closing it releases this view's query result.
        adapter.getCursor().close();
        database.dbHelper.close();
    }
}
