/*
 * Shows a list of team bowling record names for one team. onCreateView inflates the bowling
 * layout. onActivityCreated then reads the team value from the hosting TeamRecords activity and
 * finds the RecyclerView through the activity, which needs the inflated layout attached by that
 * point. It gives the list a vertical LinearLayoutManager and passes the bowling record-name array
 * and the team to a BowlRecordAdapter.
 */
package com.ixnelix.crickhata.records;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.adapter.BowlRecordAdapter;

//this fragment assists the Team records (team) page.
public class TeamBowlingRecordsFragment extends androidx.fragment.app.Fragment {

    String[] recordNames;
    RecyclerView recyclerView;
    BowlRecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_record_bowling, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException unless getActivity() returns a TeamRecords. The team value goes
        // to the adapter unchanged.
        String team = ((TeamRecords) getActivity()).getTeamTableName();

        recyclerView = getActivity().findViewById(R.id.rv_team_record_bowling);
        // With setHasFixedSize(true), RecyclerView treats the list's size as independent of its
        // content and can skip a relayout when the adapter changes.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recordNames = getActivity().getResources().getStringArray(R.array.team_records_bowling);

        // The adapter gets the array straight from team_records_bowling, so each entry there
        // becomes one row.
        adapter = new BowlRecordAdapter(recordNames, team);
        recyclerView.setAdapter(adapter);
    }

}
