/*
 * Lists record names in a RecyclerView, one inflated row each. A tap starts the page that
 * recordPage picks for that row and adds the team table to the intent. The base class opens the
 * batting RecordsPage; BowlRecordAdapter overrides only recordPage, to open the bowling page under
 * another extra key.
 */
package com.ixnelix.crickhata.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.records.RecordsPage;

/**
 * Batting record names of TeamRecords' first tab; a tap opens RecordsPage with the row position
 * and the team table.
 */
public class TeamRecordAdapter extends RecyclerView.Adapter<TeamRecordAdapter.RecordHolder> {

    private final String[] names;
    private final String team;

    public TeamRecordAdapter(String[] names, String team) {
        this.names = names;
        this.team = team;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params apply.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_team_record, parent, false);
        return new RecordHolder(row);
    }

    @Override
    public void onBindViewHolder(RecordHolder holder, int position) {
        holder.nameText.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    /**
     * The ranking screen that a tap on the record at this position opens.
     */
    Intent recordPage(Context context, int position) {
        return new Intent(context, RecordsPage.class).putExtra("positionatbattingrecordrv", position);
    }

    class RecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;

        RecordHolder(View row) {
            super(row);
            nameText = row.findViewById(R.id.tvTeamRecordName);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position, so a tap still picks the right
            // record after rows shift.
            Intent intent = recordPage(view.getContext(), getAdapterPosition());
            // The team table is added here, after recordPage, so every subclass's page gets it
            // under the same key.
            intent.putExtra("com.example.stat.teamTableName", team);
            view.getContext().startActivity(intent);
        }
    }
}
