/*
 * Runs the team list as the launcher, with an empty database in each test, and drives it through
 * its real widgets: the add dialog, long-press context menus, toolbar search and navigation
 * drawer. Helpers lay the list out by hand so its rows exist as child views. Results are checked
 * both on screen and directly in StatsDatabase tables, whose names are the team name with non-word
 * characters removed plus the team's row id. Other tests reuse addTeam's pattern and
 * chooseFromContextMenu.
 */
package com.ixnelix.crickhata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.ixnelix.crickhata.activity.BugReport;
import com.ixnelix.crickhata.activity.GamesListActivity;
import com.ixnelix.crickhata.activity.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The team list, started as the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /** Adds a team through the add button's dialog, as a user does. */
    static void addTeam(MainActivity activity, String name) {
        activity.findViewById(R.id.fabAddTeam).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etDialogTeamName)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the list shows the new team before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses a row and picks a context menu entry. */
    static void chooseFromContextMenu(ListView list, int position, String title) {
        // The row must already be laid out, or getChildAt has nothing to press; the long-press
        // shows the context menu as a dialog whose list holds the entry titles.
        list.getChildAt(position).performLongClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = ((AlertDialog) menu).getListView();
        // Every entry whose title matches is clicked; a title not in the menu clicks nothing and
        // raises no error.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(items.getChildAt(i), i, items.getItemIdAtPosition(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView teams(MainActivity activity) {
        ListView list = activity.findViewById(R.id.lv1Teams);
        // Rows are only created on layout; a 480×800 layout makes the first visible rows reachable
        // by getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static String row(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tvTeamList)).getText().toString();
    }

    @Test
    public void listsTheTeamsTheDatabaseHolds() {
        // The team is inserted before the screen starts, so a count of 1 shows that the list is
        // loaded from the database when the screen is created.
        new StatsDatabase(RuntimeEnvironment.getApplication()).insertTeam("India");
        MainActivity activity = start();
        ListView list = teams(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("India", row(list, 0));
        Toolbar toolbar = activity.findViewById(R.id.toollBar);
        assertTrue(toolbar.getNavigationIcon() != null);
    }

    @Test
    public void addCreatesTheTeamAndItsTable() {
        MainActivity activity = start();
        addTeam(activity, "Sri Lanka!");
        ListView list = teams(activity);
        assertEquals("Sri Lanka!", row(list, 0));
        // The team's own table: name plus row id, non-word characters removed, with stat columns.
        Cursor columns = activity.teamDb.dbHelper.getReadableDatabase()
                .rawQuery("SELECT playername, sumOfRunOfPlayers, mostAvg, testMostRuns, batInngOdi FROM SriLanka1", null);
        // Zero rows is expected; the query itself would throw if the table or any named column
        // were missing.
        assertEquals(0, columns.getCount());
    }

    @Test
    public void addWithAnEmptyNameOnlyShowsAMessage() {
        MainActivity activity = start();
        addTeam(activity, "");
        assertEquals("Enter something", ShadowToast.getTextOfLatestToast());
        assertEquals(0, teams(activity).getAdapter().getCount());
    }

    @Test
    public void searchShowsOnlyMatchingTeamsAndAllWhenCleared() throws Exception {
        MainActivity activity = start();
        addTeam(activity, "India");
        addTeam(activity, "England");
        Toolbar toolbar = activity.findViewById(R.id.toollBar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Setting the query without submitting runs the filter on text change; "ind" matches India
        // but not England.
        search.setQuery("ind", false);
        waitForCount(teams(activity), 1);
        assertEquals("India", row(teams(activity), 0));
        search.setQuery("", false);
        waitForCount(teams(activity), 2);
    }

    /** The adapter's filter queries on its own thread and posts the cursor to the main thread. */
    private static void waitForCount(ListView list, int count) throws InterruptedException {
        // Polls up to 250 times, 20 ms apart (about five seconds), idling the main looper each
        // time so the posted cursor can arrive; the final assert reports the count if it never
        // matches.
        for (int i = 0; i < 250 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void tappingATeamOpensItsPlayerList() {
        MainActivity activity = start();
        addTeam(activity, "New Zealand");
        ListView list = teams(activity);
        // New Zealand is row id 1, so its table name is "NewZealand1"; the intent carries the
        // name, row id and table name under these keys.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerList.class.getName(), intent.getComponent().getClassName());
        assertEquals("New Zealand", intent.getStringExtra("com.example.stat.teamName"));
        assertEquals(1L, intent.getLongExtra("com.example.stat.selectedPosition", 0));
        assertEquals("NewZealand1", intent.getStringExtra("com.example.stat.teamTableName"));
    }

    @Test
    public void deleteDropsTheTeamAndItsTableCancelKeepsIt() {
        MainActivity activity = start();
        addTeam(activity, "India");
        addTeam(activity, "Kenya");
        // India is row 1 (table India1) and Kenya row 2 (Kenya2); Cancel on Kenya keeps both, then
        // Delete on India at position 0 drops its row, and the count of 1 shows only one of the
        // two tables is left.
        chooseFromContextMenu(teams(activity), 1, "Cancel");
        assertEquals(2, teams(activity).getAdapter().getCount());
        chooseFromContextMenu(teams(activity), 0, "Delete");
        ListView list = teams(activity);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Kenya", row(list, 0));
        Cursor tables = activity.teamDb.dbHelper.getReadableDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE name IN ('India1', 'Kenya2')", null);
        assertEquals(1, tables.getCount());
    }

    @Test
    public void deleteAllAndResetClearTheTeams() {
        MainActivity activity = start();
        addTeam(activity, "India");
        // Delete all acts without a dialog; reset removes the database file "onlyStatDatabase",
        // finishes the screen and starts a new team list.
        activity.findViewById(R.id.btDeleteAll).performClick();
        assertEquals(0, teams(activity).getAdapter().getCount());
        addTeam(activity, "Kenya");
        activity.findViewById(R.id.btReset).performClick();
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("onlyStatDatabase").exists());
        // Reset ends in a fresh team list on the new database.
        assertTrue(activity.isFinishing());
        // The fresh screen is built from the intent that reset started; adding Oman there and
        // reading it back in another new screen shows the recreated database works.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible().get();
        assertEquals(0, teams(fresh).getAdapter().getCount());
        addTeam(fresh, "Oman");
        assertEquals("Oman", row(teams(start()), 0));
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity activity = start();
        NavigationView navigation = activity.findViewById(R.id.navigation_view);
        Object[][] expected = {
                {R.id.nav_settings, Preferences.class.getName()},
                {R.id.notice, NoticeActivity.class.getName()},
                {R.id.nav_bug_report, BugReport.class.getName()},
                {R.id.games, GamesListActivity.class.getName()},
                {R.id.menuMoreApp, "http://play.google.com/store/search?q=pub:ExamplePublisher"},
                {R.id.menuRate, "https://play.google.com/store/apps/details?id=com.ixnelix.crickhata"},
                {R.id.ck2, "https://play.google.com/store/apps/details?id=com.ixnelix.crickhatatwo"},
        };
        // Each item starts either a screen, compared by class name, or a view intent, compared by
        // URL; getNextStartedActivity also consumes the intent, so each item must start exactly
        // one.
        for (Object[] item : expected) {
            navigation.getMenu().performIdentifierAction((Integer) item[0], 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            String target = intent.getComponent() != null
                    ? intent.getComponent().getClassName() : intent.getDataString();
            assertEquals(item[1], target);
        }
        // Share is checked on its own: it starts a chooser wrapping a SEND intent, and afterwards
        // nothing else is left started.
        navigation.getMenu().performIdentifierAction(R.id.menuShare, 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void searchWithNoTextReturnsEveryTeam() {
        MainActivity activity = start();
        addTeam(activity, "India");
        addTeam(activity, "England");
        // searchTeams treats null and empty text alike and returns every team; "gla" matches only
        // England.
        assertEquals(2, activity.searchTeams(null).getCount());
        assertEquals(2, activity.searchTeams("").getCount());
        assertEquals(1, activity.searchTeams("gla").getCount());
    }
}
