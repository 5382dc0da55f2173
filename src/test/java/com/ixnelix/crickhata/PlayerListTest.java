/*
 * Drives the player list through the path a user takes to reach it. start builds the team list,
 * adds a team, taps it and launches PlayerList with the intent that tap produced. addPlayer, open
 * and rename then act through the screen's own dialogs, list taps and context menu. tables reads
 * the SQLite catalog directly, so each test can check which per-player tables exist as well as
 * what the list shows. In these tests a player's table names are the team table name, then the
 * player's name without spaces or punctuation, then the player's row id, then one of the twelve
 * suffixes.
 */
package com.ixnelix.crickhata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.ixnelix.crickhata.activity.SelectFormat;
import com.ixnelix.crickhata.records.TeamRecords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A team's player list, started from the team list as a user reaches it. */
@RunWith(RobolectricTestRunner.class)
public class PlayerListTest {

    /**
     * The twelve endings each player's tables get; tables checks exactly these, and the test that
     * compares intent extras pairs them with its keys by index, so their order matters.
     */
    static final String[] SUFFIXES = {"OdiBatting", "OdiBattingTwo", "TestBatting", "TestBattingTwo",
            "TwentyBatting", "TwentyBattingTwo", "OdiBowling", "OdiBowlingTwo", "TestBowling",
            "TestBowlingTwo", "TwentyBowling", "TwentyBowlingTwo"};

    /** Adds the team on the team list and taps it: the intent the team list starts PlayerList with. */
    static PlayerList start(String team) {
        // A fresh team list per call, so the team added here is the only row and its index is
        // always 0.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.addTeam(main, team);
        // The list has no child rows until it is measured and laid out, and performItemClick needs
        // the row view from getChildAt.
        ListView teams = laidOut(main.findViewById(R.id.lv1Teams));
        teams.performItemClick(teams.getChildAt(0), 0, teams.getItemIdAtPosition(0));
        // The tap only records the intent it started; PlayerList is then built from that intent,
        // so it gets the extras the team list really sends.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(PlayerList.class, intent).setup().visible().get();
    }

    /**
     * Types the name into the add dialog and confirms it; an empty name is passed through
     * unchanged so the screen's own check can be tested.
     */
    static void addPlayer(PlayerList activity, String name) {
        activity.findViewById(R.id.fabAddPlayer).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etDialogAddPlayer)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the save posted to the main looper, so the new row is in the list before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a player: the intent PlayerList starts SelectFormat with. */
    static Intent open(PlayerList activity, int position) {
        // The position serves as both the child index and the adapter position, so it must be a
        // row that is laid out in the 480 by 800 area.
        ListView list = players(activity);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return shadowOf(activity).getNextStartedActivity();
    }

    static ListView laidOut(ListView list) {
        // measure(0, 0) passes unspecified specs; the fixed layout bounds then make the list
        // create the rows that getChildAt returns.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    /**
     * Finds the list and lays it out again on every call, so rows added or removed since the last
     * call are seen.
     */
    static ListView players(PlayerList activity) {
        return laidOut(activity.findViewById(R.id.lv2PlayerList));
    }

    /**
     * Reads the text a laid-out row shows, which is the player's name as typed, punctuation
     * included.
     */
    private static String row(PlayerList activity, int position) {
        return ((TextView) players(activity).getChildAt(position).findViewById(R.id.tvPlayerList))
                .getText().toString();
    }

    /** How many of the twelve tables named prefix + suffix exist. */
    static int tables(PlayerList activity, String prefix) {
        // Uses the activity's own open database, so the count reflects what add, rename and delete
        // have just done.
        SQLiteDatabase db = activity.database.dbHelper.getReadableDatabase();
        int count = 0;
        for (String suffix : SUFFIXES) {
            // The match is on the exact full name, so a shorter prefix does not count the tables
            // of a longer name, and the prefix must end with the row id. Each query gives 0 or 1
            // rows, so the result runs from 0 to 12.
            try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{prefix + suffix})) {
                count += c.getCount();
            }
        }
        return count;
    }

    @Test
    public void addListsThePlayerAndCreatesItsTwelveTables() {
        // The header shows the team name that came with the tapped row.
        PlayerList activity = start("India");
        assertEquals("India", ((TextView) activity.findViewById(R.id.tv2TeamName)).getText().toString());
        addPlayer(activity, "M. Dhoni");
        assertEquals("M. Dhoni", row(activity, 0));
        // The dot and space are dropped from the name, the team table "India1" goes first, and row
        // id 1 is appended.
        assertEquals(12, tables(activity, "India1MDhoni1"));
    }

    @Test
    public void addWithAnEmptyNameOnlyShowsAMessage() {
        PlayerList activity = start("India");
        addPlayer(activity, "");
        // The only effect of an empty name is the toast; no row is added.
        assertEquals("Enter player name", ShadowToast.getTextOfLatestToast());
        assertEquals(0, players(activity).getAdapter().getCount());
    }

    @Test
    public void searchFiltersThePlayersByName() throws Exception {
        PlayerList activity = start("India");
        addPlayer(activity, "M. Dhoni");
        addPlayer(activity, "V. Kohli");
        Toolbar toolbar = activity.findViewById(R.id.toollBar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        search.setQuery("koh", false);
        // The filtered count appears some time after setQuery returns, so the loop sleeps 20 ms
        // and idles the main looper up to 250 times, about five seconds in all, and stops as soon
        // as one row is left.
        for (int i = 0; i < 250 && players(activity).getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, players(activity).getAdapter().getCount());
        assertEquals("V. Kohli", row(activity, 0));
    }

    @Test
    public void deleteRemovesThePlayerAndDropsItsTables() {
        PlayerList activity = start("India");
        addPlayer(activity, "M. Dhoni");
        addPlayer(activity, "V. Kohli");
        // Deletes the first row through its context menu, the same route rename uses.
        MainActivityTest.chooseFromContextMenu(players(activity), 0, "Delete");
        assertEquals(1, players(activity).getAdapter().getCount());
        assertEquals("V. Kohli", row(activity, 0));
        // The first player's tables are dropped, while the second player's twelve, told apart by
        // row id 2, stay.
        assertEquals(0, tables(activity, "India1MDhoni1"));
        assertEquals(12, tables(activity, "India1VKohli2"));
    }

    /** Long-presses a player, picks Rename, types the new name and saves. */
    private static void rename(PlayerList activity, int position, String newName) {
        MainActivityTest.chooseFromContextMenu(players(activity), position, "Rename");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etRenamePlayer)).setText(newName);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Two players of one name: the rename reaches the long-pressed one only. */
    @Test
    public void renameKeepsThePlayersStatisticsFoundOnOpen() {
        PlayerList activity = start("India");
        addPlayer(activity, "Sam Ng");
        addPlayer(activity, "Sam Ng");
        // Writes a batting row into the second player's table before the rename, so the test can
        // see whether the figures move with it.
        activity.database.dbHelper.getWritableDatabase()
                .execSQL("INSERT INTO India1SamNg2OdiBatting (runs, balls) VALUES (183, 145)");
        // Both rows show the same name, so only the long-pressed position picks out the player to
        // rename.
        rename(activity, 1, "Sam Ngata");

        assertEquals("Sam Ng", row(activity, 0));
        assertEquals("Sam Ngata", row(activity, 1));
        // No table is left under the old name with row id 2.
        assertEquals(0, tables(activity, "India1SamNg2"));
        Intent intent = open(activity, 1);
        assertEquals("India1SamNgata2OdiBatting", intent.getStringExtra("com.example.stat.odiBattingTable"));
        // The row written before the rename is found under the new table name, so the figures were
        // kept.
        assertEquals(1, activity.database.dbHelper.getReadableDatabase()
                .rawQuery("SELECT runs FROM India1SamNgata2OdiBatting WHERE runs = 183", null).getCount());
        assertEquals(12, tables(activity, "India1SamNgata2"));
        // The first same-named player is untouched and still opens his row id 1 tables.
        assertEquals("India1SamNg1OdiBatting", open(activity, 0).getStringExtra("com.example.stat.odiBattingTable"));
        assertEquals(12, tables(activity, "India1SamNg1"));
    }

    @Test
    public void renameThatChangesOnlyPunctuationKeepsTheTables() {
        PlayerList activity = start("India");
        addPlayer(activity, "Jaidev Raman");
        // The hyphen is stripped just as the space was, so the stripped name does not change and
        // the same twelve tables serve the renamed player.
        rename(activity, 0, "Jaidev-Raman");
        assertEquals("Jaidev-Raman", row(activity, 0));
        assertEquals(12, tables(activity, "India1JaidevRaman1"));
        assertEquals("India1JaidevRaman1OdiBatting", open(activity, 0).getStringExtra("com.example.stat.odiBattingTable"));
    }

    @Test
    public void teamRecordsOpensTheRecordsOfThisTeam() {
        PlayerList activity = start("India");
        activity.findViewById(R.id.btTeamRecords).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeamRecords.class.getName(), intent.getComponent().getClassName());
        // Team records receive only the team table name, here "India1".
        assertEquals("India1", intent.getStringExtra("com.example.stat.teamTableName"));
    }

    @Test
    public void tappingAPlayerOpensSelectFormatWithItsTables() {
        PlayerList activity = start("India");
        addPlayer(activity, "M. Dhoni");
        Intent intent = open(activity, 0);
        assertEquals(SelectFormat.class.getName(), intent.getComponent().getClassName());
        assertEquals("India", intent.getStringExtra("com.example.stat.teamName"));
        assertEquals("M. Dhoni", intent.getStringExtra("com.example.stat.playerName"));
        assertEquals("India1", intent.getStringExtra("com.example.stat.teamTableName"));
        // selectedPosition carries the player's row id (1), not the list index 0 that was tapped.
        assertEquals(1L, intent.getLongExtra("com.example.stat.selectedPosition", 0));
        assertEquals("India1MDhoni1TwentyBowlingTwo",
                intent.getStringExtra("com.example.stat.twentyBowlingTableTwo"));
    }

    /** Two players of one name: add, open and delete all name the tables with the row id. */
    @Test
    public void addOpenAndDeleteShareTheTableNamesWithTheRowId() {
        // The team name also loses its space and "!", giving the team table prefix SriLanka1.
        PlayerList activity = start("Sri Lanka!");
        addPlayer(activity, "M. Dhoni");
        // This name differs from the first only in punctuation, so both strip to the same text and
        // only the row ids 1 and 2 keep their tables apart.
        addPlayer(activity, "M Dhoni");
        assertEquals(12, tables(activity, "SriLanka1MDhoni1"));
        assertEquals(12, tables(activity, "SriLanka1MDhoni2"));
        Intent intent = open(activity, 1);
        String[] keys = {"odiBattingTable", "odiBattingTableTwo", "testBattingTable", "testBattingTableTwo",
                "twentyBattingTable", "twentyBattingTableTwo", "odiBowlingTable", "odiBowlingTableTwo",
                "testBowlingTable", "testBowlingTableTwo", "twentyBowlingTable", "twentyBowlingTableTwo"};
        // Pairs key i with suffix i; for example, key odiBattingTableTwo must hold
        // SriLanka1MDhoni2OdiBattingTwo.
        for (int i = 0; i < keys.length; i++) {
            assertEquals("SriLanka1MDhoni2" + SUFFIXES[i], intent.getStringExtra("com.example.stat." + keys[i]));
        }
        // The two rows have the same stripped name, so this checks that delete drops only the
        // tables of row id 1.
        MainActivityTest.chooseFromContextMenu(players(activity), 0, "Delete");
        assertEquals(0, tables(activity, "SriLanka1MDhoni1"));
        assertEquals(12, tables(activity, "SriLanka1MDhoni2"));
    }

    @Test
    public void upArrowGoesBack() {
        PlayerList activity = start("India");
        // The toolbar's up arrow alone must finish the screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
