/*
 * Shows one team's players in a searchable list and keeps twelve per-player stats tables in step
 * with each add, rename and delete. The team table name arrives as an intent extra and is re-read
 * from the intent wherever it is needed. Every player table name here joins that team table name,
 * the player's name, the player's row id and a format suffix, with non-word characters stripped.
 * After any change to the player rows, the adapter is rebuilt over a fresh cursor from
 * queryPlayerRuns and given the shared filter provider, which routes search text to searchPlayers.
 * Tapping a player passes all twelve table names to SelectFormat.
 */
package com.ixnelix.crickhata;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.ixnelix.crickhata.activity.SelectFormat;
import com.ixnelix.crickhata.records.TeamRecords;

public class PlayerList extends AppCompatActivity {
    TextView teamNameView;
    ListView playerListView;
    /**
     * Held as a field so dialog and list callbacks, where this would be the anonymous listener,
     * can still pass the activity to toasts and adapters.
     */
    Context context = this;
    StatsDatabase database;

    /**
     * Paired by index with viewIds: the playername column of each cursor row is written into the
     * tvPlayerList text view of a single_row_player_name row.
     */
    final String[] columnNames = {"playername"};
    final int[] viewIds = { R.id.tvPlayerList };
    /**
     * Replaced with a new instance after every add, rename and delete. Listeners read this field
     * when an event fires, so they always reach the adapter that is currently shown.
     */
    SimpleCursorAdapter adapter;
    // Each rebuilt adapter gets it too, so search keeps working after an add, delete or rename.
    FilterQueryProvider playerFilter;
    Toolbar toolbar;

    private SearchView.OnQueryTextListener queryListener;
    /**
     * Stays null until onCreateOptionsMenu finds a search action view.
     */
    private SearchView searchView = null;
    /**
     * Backs the adapter's filter. A null or empty constraint returns every player row of the team
     * table; any other text returns the rows whose name contains it anywhere. Both cursors carry
     * _id because SimpleCursorAdapter needs that column to give item ids.
     */
    public Cursor searchPlayers(CharSequence constraint,String teamTableName){
        String[]projection = {"_id","playername"};

        Log.d("FCK","VADAIMMA");
        SQLiteDatabase db = database.dbHelper.getWritableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // Table names keep only word characters
        teamTableName = teamTableName.replaceAll("\\W+","");
        builder.setTables(teamTableName);
        Log.d("FCK","TABLE : "+teamTableName);
        Cursor c=null;
        // For a constraint of "do" the selection is playername like ? with the argument %do%, so a
        // player named "J. Doe" matches, since SQLite LIKE ignores case for ASCII letters.
        if (constraint==null || constraint.length()==0) {
            c = builder.query(db,projection,null,null,null,null,null);

        }
        else{
            Log.d("FCK","TABLE : "+teamTableName);
            c =  db.query(teamTableName,projection,
                    "playername" +" like ? ",
                    new String[]{"%"+constraint.toString()+"%"},
                    null,null,null);

        }

        return c;
    }


    /**
     * Removes the player row and shows the list again. The row id is read from the adapter before
     * it is replaced, so playerPosition must refer to the list as it was when the context menu
     * opened.
     */
    public void deletePlayer(int playerPosition, String teamTableName){
        final long rowNumber = adapter.getItemId(playerPosition);
        database.deleteRow(teamTableName, rowNumber);
        Cursor cursor;

        ToastHelper.makeToast(context,"deleted row no: "+rowNumber);

        cursor = database.queryPlayerRuns(teamTableName);
        // The old adapter's cursor is closed before the swap; the new adapter takes the fresh
        // cursor from queryPlayerRuns.
        adapter.getCursor().close();
        adapter = new SimpleCursorAdapter(context,R.layout.single_row_player_name, cursor,
                columnNames,viewIds,0);
        adapter.notifyDataSetChanged();
        adapter.setFilterQueryProvider(playerFilter);
        playerListView.setAdapter(adapter);

    }
    /**
     * Drops the player's twelve stats tables. It rebuilds their names the way onAddPlayer created
     * them: the name comes from the row's text view and the id from the adapter. It has to run
     * before deletePlayer, whose adapter rebuild changes which row a position maps to.
     */
    public void dropPlayerTables(View view,int position){
        String teamTableName = getIntent().getStringExtra("com.example.stat.teamTableName");
        TextView listTextView;
        listTextView = (TextView)view.findViewById(R.id.tvPlayerList);
        String toDelete = listTextView.getText().toString();
        String toDeleteRowNo = String.valueOf(adapter.getItemId(position));
        // With team table "TeamA", player "J. Doe" and row id 7, the dot and the space are
        // stripped, giving TeamAJDoe7OdiBatting, and its totals table is TeamAJDoe7OdiBattingTwo.
        String odiBattingTable = (teamTableName+toDelete+toDeleteRowNo+"OdiBatting").replaceAll("\\W+", "");
        String odiBattingTableTwo = (odiBattingTable+"Two").replaceAll("\\W+", "");
        String testBattingTable = (teamTableName+toDelete+toDeleteRowNo+"TestBatting").replaceAll("\\W+", "");
        String testBattingTableTwo = (testBattingTable+"Two").replaceAll("\\W+", "");
        String twentyBattingTable = (teamTableName+toDelete+toDeleteRowNo+"TwentyBatting").replaceAll("\\W+", "");
        String twentyBattingTableTwo = (twentyBattingTable+"Two").replaceAll("\\W+", "");

        String odiBowlingTable = (teamTableName+toDelete+toDeleteRowNo+"OdiBowling").replaceAll("\\W+", "");
        String odiBowlingTableTwo = (odiBowlingTable+"Two").replaceAll("\\W+", "");
        String testBowlingTable = (teamTableName+toDelete+toDeleteRowNo+"TestBowling").replaceAll("\\W+", "");
        String testBowlingTableTwo = (testBowlingTable+"Two").replaceAll("\\W+", "");
        String twentyBowlingTable = (teamTableName+toDelete+toDeleteRowNo+"TwentyBowling").replaceAll("\\W+", "");
        String twentyBowlingTableTwo = (twentyBowlingTable+"Two").replaceAll("\\W+", "");

        database.dropTable(odiBattingTable);
        database.dropTable(odiBattingTableTwo);
        database.dropTable(testBattingTable);
        database.dropTable(testBattingTableTwo);
        database.dropTable(twentyBattingTable);
        database.dropTable(twentyBattingTableTwo);

        database.dropTable(odiBowlingTable);
        database.dropTable(odiBowlingTableTwo);
        database.dropTable(testBowlingTable);
        database.dropTable(testBowlingTableTwo);
        database.dropTable(twentyBowlingTable);
        database.dropTable(twentyBowlingTableTwo);

    }
    /**
     * Opens a dialog asking for a player name. On OK, a non-empty name is inserted, the list is
     * refreshed, and the player's twelve stats tables are created using the new row id.
     */
    public void onAddPlayer(View view){
        final View dialogView = LayoutInflater.from(this).inflate(R.layout.dialopg_add_player,null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        final EditText editText = (EditText)dialogView.findViewById(R.id.etDialogAddPlayer);
        // Back presses and outside touches do not close the dialog; only OK or Cancel do.
        dialogBuilder.setCancelable(false);
        final String teamTableName = getIntent().getStringExtra("com.example.stat.teamTableName");


        dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String playerNameString = editText.getText().toString();
                // An empty name only shows a toast; no row is inserted and no tables are made.
                if (playerNameString.isEmpty()){
                    ToastHelper.makeToast(context,"Enter player name");
                }else
                {
                    // The returned row id becomes part of every table name, so two players with
                    // the same name still get separate tables.
                    final long rowNoLong = database.insertPlayer(teamTableName,playerNameString);
                    ToastHelper.makeToast(context,"Player inserted in the table : "+ teamTableName);
                    String rowNoString = String.valueOf(rowNoLong);


            Cursor cursor;
            cursor = database.queryPlayerRuns(teamTableName);

            // The old cursor is closed and a new adapter is built over a fresh query so that the
            // inserted row appears in the list.
            adapter.getCursor().close();
            adapter = new SimpleCursorAdapter(context, R.layout.single_row_player_name,
                    cursor,
                    columnNames,
                    viewIds, 0);

            adapter.notifyDataSetChanged();
            adapter.setFilterQueryProvider(playerFilter);
            playerListView.setAdapter(adapter);
            ToastHelper.makeToast(context,"Data loaded from : "+ teamTableName);

                    // Each format gets a per-innings table plus a "Two" totals table. The names
                    // must match what dropPlayerTables, renamingPlayerName and the item click
                    // listener rebuild.
                    String odiBattingTableName = (teamTableName + playerNameString + rowNoString+"OdiBatting").replaceAll("\\W+","");
                    database.createBattingTable(odiBattingTableName);
                    String odiBattingTotalsTable = (odiBattingTableName+"Two").replaceAll("\\W+","");
                    database.createTotalsTable(odiBattingTotalsTable);
                    String testBattingTableName = (teamTableName + playerNameString + rowNoString+"TestBatting").replaceAll("\\W+","");
                    database.createBattingTable(testBattingTableName);
                    String testBattingTotalsTable = (testBattingTableName+"Two").replaceAll("\\W+","");
                    database.createTotalsTable(testBattingTotalsTable);
                    String twentyBattingTableName = (teamTableName + playerNameString + rowNoString+"TwentyBatting").replaceAll("\\W+","");
                    database.createBattingTable(twentyBattingTableName);
                    String twentyBattingTotalsTable = (twentyBattingTableName+"Two").replaceAll("\\W+","");
                    database.createTotalsTable(twentyBattingTotalsTable);

                    // The bowling "Two" tables are created with createTeamTable, while the batting
                    // "Two" tables use createTotalsTable.
                    String odiBowlingTableName = (teamTableName + playerNameString + rowNoString+"OdiBowling").replaceAll("\\W+","");
                    database.createBowlingTable(odiBowlingTableName);
                    String odiBowlingTotalsTable = (odiBowlingTableName+"Two").replaceAll("\\W+","");
                    database.createTeamTable(odiBowlingTotalsTable);
                    String testBowlingTableName = (teamTableName + playerNameString + rowNoString+"TestBowling").replaceAll("\\W+","");
                    database.createBowlingTable(testBowlingTableName);
                    String testBowlingTotalsTable = (testBowlingTableName+"Two").replaceAll("\\W+","");
                    database.createTeamTable(testBowlingTotalsTable);
                    String twentyBowlingTableName = (teamTableName + playerNameString + rowNoString+"TwentyBowling").replaceAll("\\W+","");
                    database.createBowlingTable(twentyBowlingTableName);
                    String twentyBowlingTotalsTable = (twentyBowlingTableName+"Two").replaceAll("\\W+","");
                    database.createTeamTable(twentyBowlingTotalsTable);
                }

            }

        });
        // Cancel adds nothing beyond closing the dialog.
        dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }


    /**
     * Acts on the long-pressed row. All three menu items carry the list view's id, so the title
     * picks the action. Cancel, or any other item, falls through and returns false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        int playerPosition = info.position;
        View view = info.targetView;

        if (menuItem.getTitle() == "Rename"){

            renamingPlayerName(view,playerPosition);
            return true;

        }else if (menuItem.getTitle() == "Delete"){
            String teamTableName = getIntent().getStringExtra("com.example.stat.teamTableName");
            // Tables are dropped first, because dropPlayerTables reads the row's id from the
            // adapter that deletePlayer replaces.
            dropPlayerTables(view,playerPosition);
            deletePlayer(playerPosition,teamTableName);
            return true;

        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_list);

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        final AdView adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        // Admob uses this to display test ads
        adBuilder.addTestDevice(getString(R.string.test_device));
        AdRequest adRequest = adBuilder.build();
        adView.loadAd(adRequest);

        // The ad view is hidden when a request fails and shown once an ad loads, so a failed ad
        // takes no space on screen.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                adView.setVisibility(View.GONE);
                Log.d("Addd","Failed");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                Log.d("Addd","Success");
            }
        });

        toolbar = (Toolbar)findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        database = new StatsDatabase(this);

        teamNameView = (TextView)findViewById(R.id.tv2TeamName);

        playerListView = (ListView)findViewById(R.id.lv2PlayerList);


        Intent intent = getIntent();
        String teamName = intent.getStringExtra("com.example.stat.teamName");
        // Defaults to 0 when the extra is absent; here it is only shown in a toast.
        long selectedPosition = intent.getLongExtra("com.example.stat.selectedPosition",0);
        final String teamTableName = intent.getStringExtra("com.example.stat.teamTableName");
        Cursor cursor;
        // First load of the list. Later loads replace adapter the same way but also close the
        // previous cursor.
        cursor = database.queryPlayerRuns(teamTableName);

        adapter = new SimpleCursorAdapter(this, R.layout.single_row_player_name,
                cursor,
                columnNames,
                viewIds, 0);
        adapter.notifyDataSetChanged();
        playerListView.setAdapter(adapter);
        // Text filtering on the list goes through the adapter's filter, which uses the provider
        // set below.
        playerListView.setTextFilterEnabled(true);
        // Captures teamTableName from onCreate, so every search queries this team's table no
        // matter which adapter instance runs it.
        playerFilter = new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return searchPlayers(constraint, teamTableName);
            }
        };
        adapter.setFilterQueryProvider(playerFilter);
        ToastHelper.makeToast(this,""+selectedPosition);
        teamNameView.setText(teamName);
        // Long-pressing a row opens the menu built in onCreateContextMenu, and the choice is
        // handled in onContextItemSelected.
        registerForContextMenu(playerListView);

        playerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // These fields read the same intent extras once, when the listener is created.
            Intent intent = getIntent();
            final String teamName = intent.getStringExtra("com.example.stat.teamName");
            final String teamTableName = intent.getStringExtra("com.example.stat.teamTableName");
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TextView playerNameView = (TextView) view.findViewById(R.id.tvPlayerList);
                // The adapter's item id is the player's row id. That id, not the list position, is
                // passed on under the selectedPosition key.
                long rowNumberLong=adapter.getItemId(position);
                String rowNo = String.valueOf(rowNumberLong);



                String playerNameString = playerNameView.getText().toString();


                // The names must be built exactly as in onAddPlayer, or SelectFormat would receive
                // names of tables that were never created.
                String odiBattingTableName = (teamTableName + playerNameString + rowNo+"OdiBatting").replaceAll("\\W+","");
                String odiBattingTotalsTable = (odiBattingTableName+"Two").replaceAll("\\W+","");
                String testBattingTableName = (teamTableName + playerNameString + rowNo+"TestBatting").replaceAll("\\W+","");
                String testBattingTotalsTable = (testBattingTableName+"Two").replaceAll("\\W+","");
                String twentyBattingTableName = (teamTableName + playerNameString + rowNo+"TwentyBatting").replaceAll("\\W+","");
                String twentyBattingTotalsTable = (twentyBattingTableName+"Two").replaceAll("\\W+","");

                String odiBowlingTableName = (teamTableName + playerNameString + rowNo+"OdiBowling").replaceAll("\\W+","");
                String odiBowlingTotalsTable = (odiBowlingTableName+"Two").replaceAll("\\W+","");
                String testBowlingTableName = (teamTableName + playerNameString + rowNo+"TestBowling").replaceAll("\\W+","");
                String testBowlingTotalsTable = (testBowlingTableName+"Two").replaceAll("\\W+","");
                String twentyBowlingTableName = (teamTableName + playerNameString + rowNo+"TwentyBowling").replaceAll("\\W+","");
                String twentyBowlingTotalsTable = (twentyBowlingTableName+"Two").replaceAll("\\W+","");


                    // All twelve table names, the team and player names and the row id go to
                    // SelectFormat, so that screen needs no lookup of its own.
                    Intent i = new Intent(context, SelectFormat.class);
                    i.putExtra("com.example.stat.teamTableName", teamTableName);
                    i.putExtra("com.example.stat.selectedPosition", rowNumberLong);
                    i.putExtra("com.example.stat.teamName",teamName);
                    i.putExtra("com.example.stat.playerName",playerNameString);
                    i.putExtra("com.example.stat.odiBattingTable",odiBattingTableName);
                    i.putExtra("com.example.stat.odiBattingTableTwo",odiBattingTotalsTable);
                    i.putExtra("com.example.stat.testBattingTable",testBattingTableName);
                    i.putExtra("com.example.stat.testBattingTableTwo",testBattingTotalsTable);
                    i.putExtra("com.example.stat.twentyBattingTable",twentyBattingTableName);
                    i.putExtra("com.example.stat.twentyBattingTableTwo",twentyBattingTotalsTable);

                    i.putExtra("com.example.stat.odiBowlingTable",odiBowlingTableName);
                    i.putExtra("com.example.stat.odiBowlingTableTwo",odiBowlingTotalsTable);
                    i.putExtra("com.example.stat.testBowlingTable",testBowlingTableName);
                    i.putExtra("com.example.stat.testBowlingTableTwo",testBowlingTotalsTable);
                    i.putExtra("com.example.stat.twentyBowlingTable",twentyBowlingTableName);
                    i.putExtra("com.example.stat.twentyBowlingTableTwo",twentyBowlingTotalsTable);


                    startActivity(i);

            }
        });
    }

    /**
     * Builds a three-item menu. Each item uses the list view's id and order 0, so
     * onContextItemSelected can only tell them apart by title.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to delete?");
        menu.add(0,v.getId(),0,"Cancel");
        menu.add(0,v.getId(),0,"Rename");
        menu.add(0,v.getId(),0,"Delete");

    }

    /**
     * Connects the toolbar SearchView, when the menu has one, to the adapter's filter. Both
     * submitting and each text change filter the list, which goes through playerFilter to
     * searchPlayers on this team's table.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.options_menu,menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // If the menu has no search item, or the item has no action view, searchView stays null
        // and no listener is installed.
        if(searchItem != null)
        {
            searchView = (SearchView) searchItem.getActionView();

        }
        if (searchView != null)
        {
            searchView.setSearchableInfo(searchManager
                    .getSearchableInfo(getComponentName()));

            queryListener = new SearchView.OnQueryTextListener()
            {



                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The adapter field is read when the query arrives, so after an add, delete or
                    // rename the rebuilt adapter is the one filtered.
                    adapter.getFilter().filter(query);
                    Log.d("FCK",query);
                    return true;

                }


                @Override
                public boolean onQueryTextChange(String newText) {
                    adapter.getFilter().filter(newText);
                    return true;
                }
            };
            searchView.setOnQueryTextListener(queryListener);
        }
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves the same as the system back button.
        if (id == android.R.id.home){
            onBackPressed();
            return true;
        }



        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens TeamRecords for this activity's team table, passing it under the same extra key this
     * activity receives it with.
     */
    public void onTeamRecords(View viewTeamRecordsClick){
        String teamTableName = getIntent().getStringExtra("com.example.stat.teamTableName");
        Intent i = new Intent(this, TeamRecords.class);
        i.putExtra("com.example.stat.teamTableName",teamTableName);
        startActivity(i);

    }

    /**
     * Asks for a new name and, on Save, updates the player row and renames the player's twelve
     * stats tables to match. The row id is captured when the dialog opens, from the adapter
     * current at that moment.
     */
    public void renamingPlayerName(View renameView,int position){
        final View dialogViewRenamePlayer = LayoutInflater.from(this).inflate(R.layout.dialog_rename_player,null);
        AlertDialog.Builder dialogBuilderRenamePlayer = new AlertDialog.Builder(this);
        dialogBuilderRenamePlayer.setView(dialogViewRenamePlayer);
        final EditText etRenamePlayer = (EditText)dialogViewRenamePlayer.findViewById(R.id.etRenamePlayer);
        dialogBuilderRenamePlayer.setCancelable(false);
        // Read now and not in the Save callback, because the position refers to the list as shown
        // when the context menu opened.
        final String rowNo = String.valueOf(adapter.getItemId(position));
        dialogBuilderRenamePlayer.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TextView renamePlayerTextView;
                        renamePlayerTextView = (TextView)renameView.findViewById(R.id.tvPlayerList);
                        // The old name comes from the row's view before the list is rebuilt; it is
                        // needed to work out the tables' current names.
                        String oldName = renamePlayerTextView.getText().toString();
                        // An empty new name is not rejected here: the row gets an empty name, and
                        // the tables lose their name part, for example TeamA7OdiBatting.
                        String newName = etRenamePlayer.getText().toString();
                        String teamTableName = getIntent().getStringExtra("com.example.stat.teamTableName");

                        // The player row is looked up by its row id within this team's table.
                        database.renamePlayer(teamTableName,rowNo,newName);
                        Cursor cursor;
                        cursor = database.queryPlayerRuns(teamTableName);

                        // The list is rebuilt over a fresh cursor so the new name shows, with the
                        // old cursor closed first.
                        adapter.getCursor().close();
                        adapter = new SimpleCursorAdapter(context, R.layout.single_row_player_name,
                                cursor,
                                columnNames,
                                viewIds, 0);
                        adapter.notifyDataSetChanged();
                        adapter.setFilterQueryProvider(playerFilter);
                        playerListView.setAdapter(adapter);


                            // Old and new names differ only in the player-name part. Renaming "J.
                            // Doe" to "Jo Doe" with row id 7 turns TeamAJDoe7OdiBatting into
                            // TeamAJoDoe7OdiBatting.
                            String odiBattingTableNameOld = (teamTableName + oldName + rowNo +"OdiBatting").replaceAll("\\W+","");
                            String odiBattingTotalsOld = (teamTableName + oldName + rowNo +"OdiBattingTwo").replaceAll("\\W+","");
                            String odiBattingTableNameNew = (teamTableName + newName + rowNo +"OdiBatting").replaceAll("\\W+","");
                            String odiBattingTotalsNew = (teamTableName + newName + rowNo +"OdiBattingTwo").replaceAll("\\W+","");

                            String testBattingTableNameOld = (teamTableName + oldName + rowNo + "TestBatting").replaceAll("\\W+","");
                            String testBattingTotalsOld = (teamTableName + oldName + rowNo +"TestBattingTwo").replaceAll("\\W+","");
                            String testBattingTableNameNew = (teamTableName + newName + rowNo + "TestBatting").replaceAll("\\W+","");
                            String testBattingTotalsNew = (teamTableName + newName + rowNo +"TestBattingTwo").replaceAll("\\W+","");

                            String twentyBattingTableNameOld = (teamTableName + oldName + rowNo + "TwentyBatting").replaceAll("\\W+","");
                            String twentyBattingTotalsOld = (teamTableName + oldName + rowNo +"TwentyBattingTwo").replaceAll("\\W+","");
                            String twentyBattingTableNameNew = (teamTableName + newName + rowNo + "TwentyBatting").replaceAll("\\W+","");
                            String twentyBattingTotalsNew = (teamTableName + newName + rowNo +"TwentyBattingTwo").replaceAll("\\W+","");


                            String odiBowlingTableNameOld = (teamTableName + oldName + rowNo +"OdiBowling").replaceAll("\\W+","");
                            String odiBowlingTableNameNew = (teamTableName + newName + rowNo +"OdiBowling").replaceAll("\\W+","");
                            String odiBowlingTotalsOld = (teamTableName + oldName + rowNo +"OdiBowlingTwo").replaceAll("\\W+","");
                            String odiBowlingTotalsNew = (teamTableName + newName + rowNo +"OdiBowlingTwo").replaceAll("\\W+","");

                            String testBowlingTableNameOld = (teamTableName + oldName + rowNo + "TestBowling").replaceAll("\\W+","");
                            String testBowlingTotalsOld = (teamTableName + oldName + rowNo +"TestBowlingTwo").replaceAll("\\W+","");
                            String testBowlingTableNameNew = (teamTableName + newName + rowNo + "TestBowling").replaceAll("\\W+","");
                            String testBowlingTotalsNew = (teamTableName + newName + rowNo +"TestBowlingTwo").replaceAll("\\W+","");

                            String twentyBowlingTableNameOld = (teamTableName + oldName + rowNo + "TwentyBowling").replaceAll("\\W+","");
                            String twentyBowlingTotalsOld = (teamTableName + oldName + rowNo +"TwentyBowlingTwo").replaceAll("\\W+","");
                            String twentyBowlingTableNameNew = (teamTableName + newName + rowNo + "TwentyBowling").replaceAll("\\W+","");
                            String twentyBowlingTotalsNew = (teamTableName + newName + rowNo +"TwentyBowlingTwo").replaceAll("\\W+","");



                            // When the table names are unchanged (same name up to punctuation),
                            // no tables are renamed.
                            if (!odiBattingTableNameOld.equals(odiBattingTableNameNew)) {
                                // Checking one pair is enough: every suffix is made only of word
                                // characters, so every old and new pair differs exactly when the
                                // cleaned player names differ.
                                database.renameTable(odiBattingTableNameOld, odiBattingTableNameNew);
                                database.renameTable(odiBattingTotalsOld, odiBattingTotalsNew);
                                database.renameTable(testBattingTableNameOld, testBattingTableNameNew);
                                database.renameTable(testBattingTotalsOld, testBattingTotalsNew);
                                database.renameTable(twentyBattingTableNameOld, twentyBattingTableNameNew);
                                database.renameTable(twentyBattingTotalsOld, twentyBattingTotalsNew);
                                database.renameTable(odiBowlingTableNameOld, odiBowlingTableNameNew);
                                database.renameTable(odiBowlingTotalsOld, odiBowlingTotalsNew);
                                database.renameTable(testBowlingTableNameOld, testBowlingTableNameNew);
                                database.renameTable(testBowlingTotalsOld, testBowlingTotalsNew);
                                database.renameTable(twentyBowlingTableNameOld, twentyBowlingTableNameNew);
                                database.renameTable(twentyBowlingTotalsOld, twentyBowlingTotalsNew);
                            }


                    }
                    });
                    // Cancel leaves the row and its tables unchanged.
                    dialogBuilderRenamePlayer.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                    });
                    AlertDialog renamePlayer = dialogBuilderRenamePlayer.create();
                    // Like the add dialog, this one is non-cancellable, so only Save or Cancel
                    // closes it.
                    renamePlayer.show();

    }

}
