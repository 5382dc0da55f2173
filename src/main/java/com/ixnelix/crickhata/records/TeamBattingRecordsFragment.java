/*
 * Shows a list of team batting record names for one team. onCreateView inflates the batting
 * layout. onActivityCreated then reads the team value from the hosting TeamRecords activity and
 * finds the RecyclerView through the activity, so the inflated layout must already be in the
 * activity's view tree by then. It gives the list a vertical LinearLayoutManager and hands the
 * record-name array and the team to a TeamRecordAdapter.
 */
package com.ixnelix.crickhata.records;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.adapter.TeamRecordAdapter;

//this fragment assists the Team records (team) page.
public class TeamBattingRecordsFragment extends androidx.fragment.app.Fragment {

    String[] recordNames;
    RecyclerView recyclerView;
    TeamRecordAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_team_record_batting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The cast throws ClassCastException unless getActivity() returns a TeamRecords. The team value goes
        // to the adapter unchanged.
        String team = ((TeamRecords) getActivity()).getTeamTableName();

        recyclerView = getActivity().findViewById(R.id.rv_team_record_batting);
        // setHasFixedSize(true) tells RecyclerView that adapter content changes never change the
        // list's own size, so it can skip a full relayout when they happen.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        recordNames = getActivity().getResources().getStringArray(R.array.team_records_batting);

        // The adapter gets the array returned by the resource lookup, so it shows as many rows as
        // team_records_batting has entries.
        adapter = new TeamRecordAdapter(recordNames, team);
        recyclerView.setAdapter(adapter);
    }

}
