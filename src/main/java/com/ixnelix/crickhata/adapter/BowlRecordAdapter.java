package com.ixnelix.crickhata.adapter;

import android.content.Context;
import android.content.Intent;

import com.ixnelix.crickhata.records.RecordsPageBowl;

/**
 * Bowling record names of TeamRecords' second tab; a tap opens RecordsPageBowl with the row
 * position and the team table.
 */
public class BowlRecordAdapter extends TeamRecordAdapter {

    public BowlRecordAdapter(String[] names, String team) {
        super(names, team);
    }

    @Override
    Intent recordPage(Context context, int position) {
        return new Intent(context, RecordsPageBowl.class).putExtra("theposition", position);
    }
}
