/*
 * Shows one Test batting ranking in a ListView, picked by the position the hosting RecordsPage
 * activity reports. onActivityCreated opens a StatsDatabase, finds the list and the header
 * TextViews through the activity, calls one of seven load methods for positions 0 to 6 and sets
 * the title. Each load method asks StatsDatabase for a cursor over the given table and binds five
 * of its columns into single_row_record_page rows through a SimpleCursorAdapter held in
 * cursorAdapter. Some load methods also relabel the three dynamic headers. onDestroyView closes
 * that adapter's cursor and the database helper.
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

//this fragment class generates most test records.
public class TestRecordsFragment extends androidx.fragment.app.Fragment {

    /**
     * Every field below is filled in onActivityCreated. The load methods use recordList and the three dynamic
     * headers, so those lookups must come before any load call.
     */
    StatsDatabase database;
    ListView recordList;
    /**
     * Replaced on every load call. onDestroyView closes only the cursor of the adapter set last.
     */
    SimpleCursorAdapter cursorAdapter;

    /**
     * Only the values 0 to 6 pick a ranking. Any other value runs no load and leaves formatText
     * with the text it already has.
     */
    int recordType;

    /**
     * Passed unchanged to each StatsDatabase query.
     */
    String tableName;

    TextView firstDynamicText, secondDynamicText, thirdDynamicText, formatText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is returned for the caller to attach rather than
        // being added to container here.
        return inflater.inflate(R.layout.fragment_records_page_test, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        database = new StatsDatabase(getActivity());
        // These views are looked up on the object getActivity() returns, so these ids must be present there
        // by the time onActivityCreated runs.
        recordList = getActivity().findViewById(R.id.rvRecordPageTest);
        firstDynamicText = getActivity().findViewById(R.id.tvRecordPageDynamicTest1);
        secondDynamicText = getActivity().findViewById(R.id.tvRecordPageDynamicTest2);
        thirdDynamicText = getActivity().findViewById(R.id.tvRecordPageDynamicTest3);
        formatText = getActivity().findViewById(R.id.tvRecordPageFormatTest);

        // The cast throws ClassCastException unless getActivity() returns a RecordsPage. Both values are
        // read once here and are not refreshed later.
        recordType = ((RecordsPage) getActivity()).getPosition();
        tableName = ((RecordsPage) getActivity()).getTeamTableName();

        // Example: position 3 calls loadSixes, which labels the headers 6s, 4s and S/R and fills
        // rows from testmostSixes, testmostFours and testmostSr; the title then becomes Most
        // Sixes. Positions 0 to 2 share one column set, 3 and 4 share another, and 5 and 6 a
        // third. Within each group only the StatsDatabase query differs.
        if (recordType == 0) {
            loadRuns(tableName);
            formatText.setText("Most Runs");
        } else if (recordType == 1) {
            loadAverage(tableName);
            formatText.setText("Most Batting Average");
        } else if (recordType == 2) {
            loadStrikeRate(tableName);
            formatText.setText("Most Batting Strike Rate");
        } else if (recordType == 3) {
            loadSixes(tableName);
            formatText.setText("Most Sixes");
        } else if (recordType == 4) {
            loadFours(tableName);
            formatText.setText("Most Fours");
        } else if (recordType == 5) {
            loadHundreds(tableName);
            formatText.setText("Most Hundreds");
        } else if (recordType == 6) {
            loadFifties(tableName);
            formatText.setText("Most Fifties");
        }
    }


    /**
     * Uses the same columns as loadRuns and loadStrikeRate and does not touch the dynamic headers,
     * so they keep whatever text they already hold.
     */
    public void loadAverage(String tableName) {

        // SimpleCursorAdapter pairs from and to by index: playername fills tvSrRecordPage1,
        // batInngTest fills tvSrRecordPageInnings, and the last three columns fill
        // tvSrRecordPage3, 4 and 5. Both arrays must therefore keep the same length and order.
        String[] from = new String[]{"playername", "batInngTest", "testMostRuns", "testmostAvg", "testmostSr"};
        int[] to = new int[]{R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryTestBattingByAvg(tableName);
        // Every name in from must be a column of the cursor, and the cursor needs an _id column,
        // or the constructor throws IllegalArgumentException. Flags 0 registers no content
        // observer, so rows do not refresh if the table changes while they are shown.
        cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        cursorAdapter.notifyDataSetChanged();
        recordList.setAdapter(cursorAdapter);
    }

    /**
     * Sets the same headers and columns as loadHundreds and differs from it only in the query, so
     * a change to the row mapping here has to be made there as well.
     */
    public void loadFifties(String tableName) {

        firstDynamicText.setText("Run");
        secondDynamicText.setText("100s");
        thirdDynamicText.setText("50s");

        String[] from = new String[]{"playername", "batInngTest", "testMostRuns", "testmostHundreds", "testmostFifties"};
        int[] to = new int[]{R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryTestBattingByFifties(tableName);
        cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        cursorAdapter.notifyDataSetChanged();
        recordList.setAdapter(cursorAdapter);
    }

    /**
     * Labels the headers 6s, 4s and S/R to match columns three to five, which here hold sixes,
     * fours and strike rate. Headers and columns are the same as in loadSixes.
     */
    public void loadFours(String tableName) {

        firstDynamicText.setText("6s");
        secondDynamicText.setText("4s");
        thirdDynamicText.setText("S/R");

        String[] from = new String[]{"playername", "batInngTest", "testmostSixes", "testmostFours", "testmostSr"};
        int[] to = new int[]{R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryTestBattingByFours(tableName);
        cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        cursorAdapter.notifyDataSetChanged();
        recordList.setAdapter(cursorAdapter);

    }

    /**
     * Its headers and columns are the same as in loadFifties; only the query differs.
     */
    public void loadHundreds(String tableName) {

        firstDynamicText.setText("Run");
        secondDynamicText.setText("100s");
        thirdDynamicText.setText("50s");

        String[] from = new String[]{"playername", "batInngTest", "testMostRuns", "testmostHundreds", "testmostFifties"};
        int[] to = new int[]{R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryTestBattingByHundreds(tableName);
        cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        cursorAdapter.notifyDataSetChanged();
        recordList.setAdapter(cursorAdapter);


    }

    /**
     * Leaves the dynamic headers as they are, like loadAverage and loadStrikeRate, which bind the
     * same five columns.
     */
    public void loadRuns(String tableName) {

        String[] from = new String[]{"playername", "batInngTest", "testMostRuns", "testmostAvg", "testmostSr"};
        int[] to = new int[]{R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};


        Cursor cursor = database.queryTestBattingByRuns(tableName);
        cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        cursorAdapter.notifyDataSetChanged();
        recordList.setAdapter(cursorAdapter);

    }

    /**
     * Its headers and columns are the same as in loadFours; only the query differs.
     */
    public void loadSixes(String tableName) {

        firstDynamicText.setText("6s");
        secondDynamicText.setText("4s");
        thirdDynamicText.setText("S/R");

        String[] from = new String[]{"playername", "batInngTest", "testmostSixes", "testmostFours", "testmostSr"};
        int[] to = new int[]{R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};

        Cursor cursor = database.queryTestBattingBySixes(tableName);
        cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        cursorAdapter.notifyDataSetChanged();
        recordList.setAdapter(cursorAdapter);

    }

    /**
     * Binds the same columns as loadRuns and loadAverage and leaves the dynamic headers untouched.
     */
    public void loadStrikeRate(String tableName) {

        String[] from = new String[]{"playername", "batInngTest", "testMostRuns", "testmostAvg", "testmostSr"};
        int[] to = new int[]{R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3, R.id.tvSrRecordPage4, R.id.tvSrRecordPage5};


        Cursor cursor = database.queryTestBattingByStrikeRate(tableName);
        cursorAdapter = new SimpleCursorAdapter(getActivity(), R.layout.single_row_record_page, cursor, from, to, 0);
        cursorAdapter.notifyDataSetChanged();
        recordList.setAdapter(cursorAdapter);

    }

    /**
     * The ranking's cursor and this fragment's database are opened again in onActivityCreated when
     * the view comes back, so both are closed with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cursorAdapter is set only inside a load method, so onActivityCreated must have run one
        // of the seven loads for it to be non-null here.
        cursorAdapter.getCursor().close();
        // The helper is reached directly through StatsDatabase's dbHelper field. The next
        // onActivityCreated builds a new StatsDatabase.
        database.dbHelper.close();
    }
}
