/*
 * Shows one player's ODI bowling entries in a list backed by a cursor over the per-match bowling
 * table, whose name arrives as an intent extra. onCreate builds the adapter, and onResume rebuilds
 * it with a fresh cursor so entries added in BowlingForm show up on return. A long press opens a
 * Cancel/Delete menu. Deleting subtracts the row from the second table's running totals and then
 * copies the recomputed figures into the player's row of the team table. Each button handler
 * forwards the intent extras so the next screen works on the same tables.
 */
package com.ixnelix.crickhata;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class OdiBowlingList extends BaseActivity
{

	
	TextView teamNameView, playerNameView;
	/**
	 * The deleted, total and remaining values are only used inside deleteRow and are overwritten
	 * on every delete.
	 */
	int totalRuns, totalWickets, totalBalls, totalInnings, totalMaidens, deletedRuns,
	deletedWickets, deletedBalls, deletedMaidens, remainingBalls, remainingRuns,
	remainingWickets, remainingInnings, remainingMaidens;
	StatsDatabase database;
	SimpleCursorAdapter cursorAdapter;
	ListView bowlingListView;
	/**
	 * Holds this activity so ToastHelper gets a Context.
	 */
	Context context = this ;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE);

			  View contentView = inflater.inflate(R.layout.activity_odi_bowling_list, null, false);

			  // The screen's layout is inserted at index 0 of drawerLayout, inherited from
			  // BaseActivity, rather than set with setContentView, which keeps the drawer around
			  // it.
			  drawerLayout.addView(contentView, 0);
		
		// AD STYLE
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(getString(R.string.test_device));        
        AdRequest adRequest = adRequestBuilder.build();
        
        mAdView.loadAd(adRequest);

		
		teamNameView = (TextView) findViewById(R.id.tv6TeamName);
		playerNameView = (TextView) findViewById(R.id.tv6PlayerName);
		bowlingListView = (ListView) findViewById(R.id.lv6OdiBBowll);
		database = new StatsDatabase(this);
		
		Intent intent = getIntent();
		String teamName = intent.getStringExtra("com.example.stat.teamName");
		String playerName = intent.getStringExtra("com.example.stat.playerName");
		String bowl = intent.getStringExtra("com.example.stat.odiBowlingTable");
		String bowlingTableTwo = intent.getStringExtra("com.example.stat.odiBowlingTableTwo");
		
		teamNameView.setText(teamName);
		playerNameView.setText(playerName);
		
		// SHOW BOWLING LIST VIEW
		String[] columns =
			{
				"overBall", "runs",
				"wickets","maidens","economy", "tarikh"
			};

			// Matched by position with columns, so "overBall" fills tv21Overs, "runs" fills
			// tv21Run and so on; reordering one array without the other mislabels fields.
			int[] to = new int[]
			{
				R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket,R.id.tv21Maiden,R.id.tv21Economy, R.id.tv21Date
			};
			
			// SimpleCursorAdapter needs the cursor to carry an _id column, which getItemId later
			// returns as the row id for deletion.
			Cursor cursor = database.queryOverBalls(bowl);
			
			// Flags 0 means the adapter does not watch the cursor, so every change is shown by
			// building a new cursor and adapter.
			cursorAdapter = new SimpleCursorAdapter(this, R.layout.single_row_bowling_list, cursor, columns, to, 0);
			
			cursorAdapter.notifyDataSetChanged();
			bowlingListView.setAdapter(cursorAdapter);
			
			// Long presses on list rows now reach onCreateContextMenu, and the selected row's
			// position reaches onContextItemSelected.
			registerForContextMenu(bowlingListView);
	
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		Intent intent = getIntent();
		String teamName = intent.getStringExtra("com.example.stat.teamName");
		String playerName = intent.getStringExtra("com.example.stat.playerName");
		String bowl = intent.getStringExtra("com.example.stat.odiBowlingTable");
		String bowlingTableTwo = intent.getStringExtra("com.example.stat.odiBowlingTableTwo");
		
		teamNameView.setText(teamName);
		playerNameView.setText(playerName);
		
		// SHOW BOWLING LIST VIEW
		String[] columns =
			{
				"overBall", "runs",
				"wickets","maidens","economy", "tarikh"
			};

			int[] to = new int[]
			{
				R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket,R.id.tv21Maiden,R.id.tv21Economy, R.id.tv21Date
			};
			
			// onResume also runs right after onCreate, so the first call replaces the cursor
			// opened there.
			Cursor cursor = database.queryOverBalls(bowl);
			
			// The old adapter's cursor is closed before the adapter is replaced, since nothing
			// else holds it.
			cursorAdapter.getCursor().close();
			cursorAdapter = new SimpleCursorAdapter(this, R.layout.single_row_bowling_list, cursor, columns, to, 0);
			
			cursorAdapter.notifyDataSetChanged();
			bowlingListView.setAdapter(cursorAdapter);
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	
		 super.onCreateContextMenu(menu, v, menuInfo);
		  menu.setHeaderTitle("Want to delete?");
		  // Both items carry the ListView's id, so onContextItemSelected tells them apart only by
		  // title.
		  menu.add(0, v.getId(), 0, "Cancel");
		  menu.add(0, v.getId(), 0, "Delete");
	}
	
	// context menu clicking section
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		  AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		  int clickedPosition = info.position;
		  View clickedView = info.targetView;
		  if (item.getTitle() == "Delete")
			  {
			  	deleteRow(clickedPosition);
		  }else if (item.getTitle() == "Cancel"){  
		  } else {
		    // Returning false for any other item lets other handlers process it.
		    return false;
		  }
		return true;
	}
	
	public void deleteRow(int position)
	{
		Intent intent = getIntent();
		String bowl = intent.getStringExtra("com.example.stat.odiBowlingTable");
		String bowlingTableTwo = intent.getStringExtra("com.example.stat.odiBowlingTableTwo");
		
		// Turns the list position into the database row id, e.g. position 0 may map to id 7 if
		// earlier rows were deleted.
		long specificId = cursorAdapter.getItemId(position);
		// GET BOWLING VALUES FROM BOTH TABLES
		
		deletedBalls = database.getBallsById(bowl, specificId);
		// The row's values are read before deleteRecord, because they cannot be read once the row
		// is gone.
		deletedRuns = database.getRunsById(bowl, specificId);
		deletedWickets = database.getWicketsById(bowl, specificId);
		deletedMaidens = database.getMaidensById(bowl, specificId);
		
		totalBalls = database.getTeamBalls(bowlingTableTwo);
		totalRuns = database.getTeamRuns(bowlingTableTwo);
		totalWickets = database.getTeamWickets(bowlingTableTwo);
		totalMaidens = database.getTeamMaidens(bowlingTableTwo);
		totalInnings = database.getTeamInnings(bowlingTableTwo);
		
		//SUBSTRACT THE DELETED ROW'S VALUES AND 1 ENTRY FROM THE EXISTING TOTALS
		
		remainingBalls = totalBalls - deletedBalls;
		// Example: totals of 120 balls and 100 runs, minus a deleted entry of 30 balls and 25
		// runs, leave 90 and 75; innings drops by one for the single entry.
		remainingRuns = totalRuns - deletedRuns;
		remainingWickets = totalWickets - deletedWickets;
		remainingMaidens = totalMaidens - deletedMaidens;
		remainingInnings = totalInnings - 1;
		//DELETE A ROW FROM BOWLING TABLE
		
		database.deleteRecord(bowl, specificId);
		
		ToastHelper.makeToast(context, "deleted row no: " + specificId);
		
		// UPDATE GENERAL TABLE AFTER DELETING A RECORD
		database.updateTeamRecord(bowlingTableTwo, remainingInnings, remainingBalls, 
				remainingRuns, remainingWickets, remainingMaidens);
		
		// UPDATE THE PLAYER'S ROW IN THE TEAM TABLE, AS BowlingForm DOES
		String teamTable = intent.getStringExtra("com.example.stat.teamTableName");
		// When the extra is absent, position 1 is used for the team-table row.
		long selectedPosition = intent.getLongExtra("com.example.stat.selectedPosition", 1);
		// These getters run after updateTeamRecord, so they read the second table once it holds
		// the reduced totals.
		database.setMostWickets(teamTable, selectedPosition, database.getTeamWickets(bowlingTableTwo));
		database.setBestAvg(teamTable, selectedPosition, database.getTeamAverage(bowlingTableTwo));
		database.setBestEconomy(teamTable, selectedPosition, database.getTeamEconomy(bowlingTableTwo));
		database.setBestSr(teamTable, selectedPosition, database.getTeamStrikeRate(bowlingTableTwo));
		database.setBowlInngOdi(teamTable, selectedPosition, remainingInnings);
		
		// SHOW UPDATED LIST OF BOWLING
		String[] columns =
		{
			"overBall", "runs",
			"wickets","maidens","economy", "tarikh"
		};

		int[] to = new int[]
		{
			R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket,R.id.tv21Maiden,R.id.tv21Economy, R.id.tv21Date
		};
		
		Cursor cursor = database.queryOverBalls(bowl);
		// The previous cursor is closed and a new query run so the removed row disappears from the
		// list.
		cursorAdapter.getCursor().close();
		cursorAdapter = new SimpleCursorAdapter(this, R.layout.single_row_bowling_list, cursor, columns, to,0);
		cursorAdapter.notifyDataSetChanged();
		bowlingListView.setAdapter(cursorAdapter);        
	}
	
	
	// add balls in odi bowling list
	public void addOdiBowl(View view)
	{
		Intent intent = getIntent();
		String bowl = intent.getStringExtra("com.example.stat.odiBowlingTable");
		String bowlingTableTwo = intent.getStringExtra("com.example.stat.odiBowlingTableTwo");
		
		Intent intent1 = new Intent(this, BowlingForm.class);
		intent1.putExtra("com.example.stat.odiBowlingTable", bowl);
		intent1.putExtra("com.example.stat.odiBowlingTableTwo", bowlingTableTwo);
		intent1.putExtra("com.example.stat.teamTableName", intent.getStringExtra("com.example.stat.teamTableName"));
		// Team table name and position are passed on so BowlingForm can update the same player row
		// that deleteRow updates.
		intent1.putExtra("com.example.stat.selectedPosition", intent.getLongExtra("com.example.stat.selectedPosition", 1));
		startActivity(intent1);
		
	}
	
	// view odi bowling list record
	
	public void viewOdiBowlingRecord(View view)
	{
		Intent intent = getIntent();
		String teamName = intent.getStringExtra("com.example.stat.teamName");
		String playerName = intent.getStringExtra("com.example.stat.playerName");
		String bowl = intent.getStringExtra("com.example.stat.odiBowlingTable");
		String bowlingTableTwo = intent.getStringExtra("com.example.stat.odiBowlingTableTwo");
		
		// Only the names and the two table names are passed; BowlingRecord gets no team table or
		// position.
		Intent intent1 = new Intent(this, BowlingRecord.class);
		intent1.putExtra("com.example.stat.teamName",teamName);
		intent1.putExtra("com.example.stat.playerName",playerName);
		intent1.putExtra("com.example.stat.odiBowlingTable", bowl);
		intent1.putExtra("com.example.stat.odiBowlingTableTwo", bowlingTableTwo);
		startActivity(intent1);
		
	}
	
}
