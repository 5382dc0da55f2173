/*
 * Shows the team list from the AllTeams table and manages each team's lifecycle. Adding a team
 * inserts an AllTeams row, then creates a per-team table named from the team name plus that row
 * id. Deleting drops that table before removing the row, and tapping a team opens PlayerList with
 * the same derived table name. The list is a SimpleCursorAdapter over StatsDatabase cursors: each
 * change swaps in a fresh cursor, and the search view filters through the adapter's query
 * provider, which calls searchTeams. The drawer routes its items to other screens or to outside
 * links.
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
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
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
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;
import com.ixnelix.crickhata.activity.BugReport;
import com.ixnelix.crickhata.activity.GamesListActivity;
import com.ixnelix.crickhata.activity.NoticeActivity;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    ListView teamListView;
    /**
     * Created in onCreate; every other method here calls through it, so none of them may run
     * before onCreate has set it.
     */
    StatsDatabase teamDb;
    /**
     * After each insert or delete its cursor is replaced through changeCursor rather than
     * requeried, and the filter query provider set in onCreate stays attached across those swaps.
     */
    SimpleCursorAdapter teamAdapter;
    DrawerLayout drawerLayout;
    Toolbar toolbar;
    /**
     * Held so the anonymous listeners below can pass the activity as a Context without qualifying
     * it.
     */
    Context context = this;

    private SearchView searchView = null;
    private SearchView.OnQueryTextListener searchQueryListener;

    /**
     * Returns the _id and teams columns of AllTeams. A null or empty key returns every row;
     * otherwise it returns rows whose name contains the key, so a key of "ind" becomes "%ind%" and
     * matches both "India" and "Windies" under SQLite's LIKE. When the adapter's filter calls
     * this, the filter installs the returned cursor and closes the one it replaces.
     */
    public Cursor searchTeams(CharSequence searchKey){

        String[] projection = {"_id", "teams"};
        SQLiteDatabase db = teamDb.dbHelper.getWritableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("AllTeams");
        Cursor myCursor = null;
        if (searchKey == null || searchKey.length() == 0) {

            myCursor = qb.query(db, projection, null, null, null, null, null);

        } else {

            // The key goes in as a bound argument, so a quote in the search text is matched
            // literally and does not end the SQL string; % or _ typed by the user still act as
            // wildcards.
            String[] selectionArgs = {"%" + searchKey.toString() + "%"};
            String selection = "teams" + " like ? ";
            myCursor = db.query("AllTeams", projection, selection, selectionArgs, null, null, null);

        }

        return myCursor;
    }

    /**
     * Rebuilds the per-team table name the same way onAddTeam made it: the shown name plus the row
     * id, with each run of non-word characters removed, so "Sri Lanka" at id 7 gives SriLanka7. It
     * reads the id from the adapter's current cursor at that position, so it must run while the
     * row is still present.
     */
    public void dropTeamTable(View view, int selectedPosition){

        TextView selectedView = (TextView)view.findViewById(R.id.tvTeamList);
        long id = teamAdapter.getItemId(selectedPosition);
        String idString = String.valueOf(id);
        String tableName = (selectedView.getText().toString() + idString);
        tableName = tableName.replaceAll("\\W+", "");

        teamDb.dropTable(tableName);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each recognised drawer item starts one activity: in-app screens use explicit classes,
        // while store pages and sharing use implicit ACTION_VIEW or ACTION_SEND intents. Every
        // branch, including unknown ids, returns true, so the tapped item is always shown as
        // selected.
        Intent intent;
        int id = item.getItemId();
        switch (id){
            case R.id.notice:
                intent = new Intent(this, NoticeActivity.class);
                startActivity(intent);
                break;

            case R.id.menuMoreApp :
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher"));
                startActivity(intent);
                break;

            case R.id.menuShare :
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // createChooser makes the system show the app picker each time instead of reusing
                // a default share target.
                intent = Intent.createChooser(sendIntent, "Share via");
                startActivity(intent);
                break;

            case R.id.menuRate:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnelix.crickhata"));
                startActivity(intent);
                break;

            case R.id.nav_settings:
                intent = new Intent(this, Preferences.class);
                startActivity(intent);
                break;

            case R.id.nav_bug_report:
                intent = new Intent(this, BugReport.class);
                startActivity(intent);
                break;

            case R.id.games:
                intent = new Intent(this, GamesListActivity.class);
                startActivity(intent);
                break;

            case R.id.ck2:
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.ixnelix.crickhatatwo"));
                startActivity(intent);
                break;

            default:
                return true;
        }

        return true;
    }

    /**
     * Deletes the AllTeams row at this list position, then lists a fresh query.
     */
    public void deleteTeamRow(int selectedPosition){

        // getItemId gives the _id of the row at that position in the adapter's cursor, which is
        // the AllTeams key deleteTeam removes.
        long id = teamAdapter.getItemId(selectedPosition);
        teamDb.deleteTeam(id);
        ToastHelper.makeToast(context, "deleted row no: " + id);

        Cursor cursor = teamDb.queryAllTeams();

        // The adapter keeps its filter query provider, so search still reaches the database.
        teamAdapter.changeCursor(cursor);

    }

    /**
     * Removes the AllTeams rows through clearAllTeams, reports the returned count, and swaps in a
     * fresh query so the list empties.
     */
    public void deleteAll(View view){
        int deleted = teamDb.clearAllTeams();
        ToastHelper.makeToast(this, "Deleted " + deleted + " rows");
        teamAdapter.changeCursor(teamDb.queryAllTeams());
    }

    /**
     * Opens a dialog for the new team's name. On OK with text, it inserts the AllTeams row first,
     * because the returned row id becomes part of the per-team table name. It then refreshes the
     * list, creates that table and adds its column groups.
     */
    public void onAddTeam(View view){

        LayoutInflater inflater = LayoutInflater.from(this);
        final View dialogView = inflater.inflate(R.layout.dialog_team_name, null);
        AlertDialog.Builder addTeamDialog = new AlertDialog.Builder(this);
        addTeamDialog.setView(dialogView);

        final EditText inputDialogBox = (EditText)dialogView.findViewById(R.id.etDialogTeamName);

        // Back presses and outside taps don't dismiss the dialog, so only OK or Cancel closes it.
        addTeamDialog.setCancelable(false);
        addTeamDialog.setTitle("Enter Tour Team Name");
        addTeamDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String userInput = inputDialogBox.getText().toString();
                        // An empty name only shows a toast; the dialog still closes and nothing is
                        // written. A name of only spaces is not empty, so it is inserted, and its
                        // table name reduces to just the row id, such as "5".
                        if (userInput.isEmpty()){
                            ToastHelper.makeToast(context, "Enter something");
                        }else{
                            long rowId = teamDb.insertTeam(userInput);
                            String idString = String.valueOf(rowId);
                            ToastHelper.makeToast(context, "inserted in row no :" + idString);

                            Cursor cursor = teamDb.queryAllTeams();

                            teamAdapter.changeCursor(cursor);

                            // The team's own table is named after the team plus its row id
                            String tableName = (userInput + idString);
                            // \W+ strips each run of characters other than letters, digits and
                            // underscore, so "New Zealand" with id 3 becomes NewZealand3.
                            // dropTeamTable and the item click apply the same rule, so all three
                            // produce the same name.
                            tableName = tableName.replaceAll("\\W+", "");
                            teamDb.createPlayerTable(tableName);
                            ToastHelper.makeToast(context, "created table : " + tableName);

                            SQLiteDatabase db = teamDb.dbHelper.getWritableDatabase();

                            // The table must already exist when these three calls run on it by
                            // name, which is why createPlayerTable comes first.
                            teamDb.addOdiStatColumns(db, tableName);
                            teamDb.addTestStatColumns(db, tableName);
                            teamDb.addInningsColumns(db, tableName);
                        }
                    }
                });
        // Cancel does nothing beyond the dialog's own dismissal.
        addTeamDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        AlertDialog alertDialog = addTeamDialog.create();
        alertDialog.show();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item){
        // Both menu entries carry the list view's id, so the action is chosen by title. On Delete,
        // the table is dropped before the row is deleted, because dropTeamTable needs the row to
        // still be in the cursor to read its id.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)
                item.getMenuInfo();
        int listPos = info.position;
        View listItemView = info.targetView;

        if (item.getTitle() == "Delete"){
            dropTeamTable(listItemView, listPos);
            deleteTeamRow(listPos);
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The banner's listener below hides it when loading fails and shows it once an ad loads.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        final AdView adView = (AdView)findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from the device named in the test_device string receive test ads.
        builder.addTestDevice(getString(R.string.test_device));
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView.setVisibility(View.GONE);
                Log.d("Addd", "Failed");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
                Log.d("Addd", "Success");
            }
        });

        toolbar = (Toolbar)findViewById(R.id.toollBar);

        setSupportActionBar(toolbar);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // Binding the toggle to the toolbar gives it the drawer icon, and syncState sets that icon
        // to match the drawer's current open or closed state.
        androidx.appcompat.app.ActionBarDrawerToggle drawerToggle = new androidx.appcompat.app.ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.nav_open, R.string.nav_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        NavigationView navigationView = (NavigationView)findViewById(R.id.navigation_view);
        navigationView.setNavigationItemSelectedListener(this);

        teamListView = (ListView)findViewById(R.id.lv1Teams);

        teamDb = new StatsDatabase(this);

        String fromColumns[] = {"teams"};
        int[] toViews = {R.id.tvTeamList};
        // This is the first cursor; later ones arrive through changeCursor or through the filter.
        Cursor myCursor = teamDb.queryAllTeams();

        teamAdapter = new SimpleCursorAdapter(this, R.layout.single_row_team_list, myCursor,
                fromColumns, toViews, 0);
        teamAdapter.notifyDataSetChanged();
        teamListView.setAdapter(teamAdapter);


        // Each filter call runs searchTeams through this provider on a worker thread, and the
        // adapter then shows the returned cursor.
        teamListView.setTextFilterEnabled(true);
        teamAdapter.setFilterQueryProvider(new FilterQueryProvider(){

            @Override
            public Cursor runQuery(CharSequence constraint) {
                return searchTeams(constraint);
            }
        });

        registerForContextMenu(teamListView);
        SQLiteDatabase db = teamDb.dbHelper.getWritableDatabase();

        // Passes the team name, the derived table name and the team's AllTeams _id to PlayerList.
        // The selectedPosition key holds that row id, not the list position, and later screens
        // keep forwarding these extras.
        teamListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView selectedView = view.findViewById(R.id.tvTeamList);

                long teamId = teamAdapter.getItemId(position);
                String idString = String.valueOf(teamId);
                String teamName = selectedView.getText().toString();
                String tableName = (teamName + idString);
                tableName = tableName.replaceAll("\\W+", "");

                Intent intent = new Intent(context, PlayerList.class);
                intent.putExtra("com.example.stat.teamName", teamName);
                intent.putExtra("com.example.stat.selectedPosition", teamId);
                intent.putExtra("com.example.stat.teamTableName", tableName);
                startActivity(intent);
            }
        });
        // End onCreate
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Want to delete?");
        // Both items share the view's id and order 0, so only their titles tell them apart in
        // onContextItemSelected.
        menu.add(Menu.NONE, v.getId(), 0, "Cancel");
        menu.add(Menu.NONE, v.getId(), 0, "Delete");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);

        // If the menu provides a search view, it filters the list on every keystroke and on
        // submit, both through the adapter filter that calls searchTeams. Returning true tells the
        // view the query was handled.
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        if (searchItem != null) {
            searchView = (SearchView) searchItem.getActionView();
        }
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

            searchQueryListener = new SearchView.OnQueryTextListener() {

                @Override
                public boolean onQueryTextSubmit(String query) {
                    teamAdapter.getFilter().filter(query);
                    Log.d("FCK", query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    teamAdapter.getFilter().filter(newText);
                    return true;
                }

            };
            searchView.setOnQueryTextListener(searchQueryListener);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the whole database, including all teams and player tables, and then replaces this
     * screen with a new instance.
     */
    public void reset(View view){
        teamDb.deleteDatabase(this);
        // A fresh team list opens the new, empty database; this screen's connection is stale.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
