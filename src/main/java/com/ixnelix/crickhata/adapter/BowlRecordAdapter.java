package com.ixnelix.crickhata.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.records.RecordsPageBowl;

/**
 * Bowling record names of TeamRecords' second tab; a tap opens RecordsPageBowl with the row position
 * and the team table.
 */
public class BowlRecordAdapter extends RecyclerView.Adapter<BowlRecordAdapter.RecordHolder> {

    private final String[] names;
    private final String team;

    public BowlRecordAdapter(String[] names, String team) {
        this.names = names;
        this.team = team;
    }

    @Override
    public RecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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

    class RecordHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView nameText;

        RecordHolder(View row) {
            super(row);
            nameText = row.findViewById(R.id.tvTeamRecordName);
            row.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(view.getContext(), RecordsPageBowl.class);
            intent.putExtra("theposition", getAdapterPosition());
            intent.putExtra("com.example.stat.teamTableName", team);
            view.getContext().startActivity(intent);
        }
    }
}
