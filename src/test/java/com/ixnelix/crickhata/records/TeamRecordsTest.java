/*
 * Each test opens a PlayerList in @Before, from a team added through MainActivity. Helpers build
 * on it: addPlayer returns the new row id, and formIntent builds the extras a form needs for that
 * player's tables. enter types figures into a form and saves them, while teamRecords, tap, ranking
 * and rows open the records screens and read their lists back as plain strings. Every call to tap
 * or ranking opens a fresh TeamRecords, so the rankings include everything saved earlier in the
 * same test.
 */
package com.ixnelix.crickhata.records;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixnelix.crickhata.BattingForm;
import com.ixnelix.crickhata.BattingFormTest;
import com.ixnelix.crickhata.BattingFormTwenty;
import com.ixnelix.crickhata.BowlingForm;
import com.ixnelix.crickhata.BowlingFormTest;
import com.ixnelix.crickhata.BowlingFormTwenty;
import com.ixnelix.crickhata.MainActivity;
import com.ixnelix.crickhata.PlayerList;
import com.ixnelix.crickhata.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Team records from the start: a team and its players are added through MainActivity and
 * PlayerList, figures through the forms, and the rankings are read off RecordsPage and
 * RecordsPageBowl opened by a tap in TeamRecords.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class TeamRecordsTest {

    /**
     * The table name the tests expect for team "Lions", the first team added; formIntent starts
     * every player table name with it.
     */
    private static final String TEAM = "Lions1";

    /**
     * Set fresh by addTeam before each test; every helper that adds players or opens records goes
     * through it.
     */
    private PlayerList playerList;

    /** Adds the team "Lions" (table Lions1) in MainActivity and opens its PlayerList. */
    @Before
    public void addTeam() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.fabAddTeam).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etDialogTeamName)).setText("Lions");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the save the dialog posted, so the new team's row is in the list before it is
        // tapped.
        idle();
        ListView teams = main.findViewById(R.id.lv1Teams);
        // Lions is the only team, so position 0 is always its row.
        teams.performItemClick(teams.getChildAt(0), 0, teams.getAdapter().getItemId(0));
        playerList = Robolectric.buildActivity(PlayerList.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds a player through PlayerList's add dialog; returns his row id. */
    private long addPlayer(String name) {
        playerList.findViewById(R.id.fabAddPlayer).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.etDialogAddPlayer)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ListView players = playerList.findViewById(R.id.lv2PlayerList);
        // Takes the id of the last adapter item, so it relies on the list showing the newest
        // player last.
        return players.getAdapter().getItemId(players.getAdapter().getCount() - 1);
    }

    /** The intent the format screens build for a form of the player's "Odi"/"Test"/"Twenty" tables. */
    private static Intent formIntent(Class<? extends Activity> form, String format, String kind,
                                     String player, long row) {
        // For a player named P at row 1 with "Odi" and "Batting", the table is Lions1P1OdiBatting
        // and the key is com.example.stat.odiBattingTable.
        String table = TEAM + player + row + format + kind;
        String key = "com.example.stat." + format.toLowerCase() + kind + "Table";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), form);
        intent.putExtra(key, table);
        // The second table and its key both add "Two", the same pairing the format screens pass
        // on.
        intent.putExtra(key + "Two", table + "Two");
        intent.putExtra("com.example.stat.teamTableName", TEAM);
        // The row id goes in as a long, which is how the screens read it back.
        intent.putExtra("com.example.stat.selectedPosition", row);
        return intent;
    }

    /** Fills the form's fields with each group of values in turn and presses its save button. */
    private static void enter(Intent intent, int[] fields, int out, int[]... entries) {
        Class<? extends Activity> form;
        try {
            // The form class is taken back from the intent's component, so callers pass only the
            // intent.
            form = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(form, intent).setup().get();
        // Every group is typed into the same form and saved, so two groups record two innings.
        // values[i] goes into fields[i], so a group needs at least as many values as there are
        // fields.
        for (int[] values : entries) {
            for (int i = 0; i < fields.length; i++) {
                ((EditText) activity.findViewById(fields[i])).setText(String.valueOf(values[i]));
            }
            // Zero means there is no out button to set; the bowling forms are called with 0.
            if (out != 0) {
                ((RadioButton) activity.findViewById(out)).setChecked(true);
            }
            // Saves through the first plain Button in the content view, searched depth-first.
            saveButton(activity.findViewById(android.R.id.content)).performClick();
            idle();
        }
    }

    private static Button saveButton(View view) {
        // CompoundButton is left out, so radio buttons and check boxes, which are Buttons too, are
        // never taken for the save button.
        if (view instanceof Button && !(view instanceof CompoundButton)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = saveButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * Batting fields in the order runs, balls, fours, sixes, which is the order each group of
     * values must follow.
     */
    private static final int[] ODI_BAT = {R.id.et7Runs, R.id.et7Ball, R.id.et7Fours, R.id.et7Sixes};
    private static final int[] TEST_BAT = {R.id.etBFTRuns, R.id.etBFTBall, R.id.etBFTFours, R.id.etBFTSixes};
    private static final int[] TWENTY_BAT = {R.id.etTwRuns, R.id.etTwBall, R.id.etTwFours, R.id.etTwSixes};
    /**
     * Bowling fields in the order overs, balls, runs, wickets, maidens.
     */
    private static final int[] ODI_BOWL = {R.id.et8Overs, R.id.et8Balls, R.id.et8Runs, R.id.et8Wicket, R.id.et8Maiden};
    private static final int[] TEST_BOWL = {R.id.et50Overs, R.id.et50Balls, R.id.et50Runs, R.id.et50Wicket, R.id.et50Maiden};
    private static final int[] TWENTY_BOWL = {R.id.et81Overs, R.id.et81Balls, R.id.et81Runs, R.id.et81Wicket, R.id.et81Maiden};

    /** Opens TeamRecords with PlayerList's Team records button. */
    private TeamRecords teamRecords() {
        playerList.findViewById(R.id.btTeamRecords).performClick();
        TeamRecords records = Robolectric.buildActivity(TeamRecords.class,
                shadowOf(playerList).getNextStartedActivity()).setup().get();
        // Lets the records lists fill before they are read.
        idle();
        return records;
    }

    /** Taps a record name in TeamRecords and returns the intent the tap starts. */
    private Intent tap(int listId, int position) {
        TeamRecords records = teamRecords();
        RecyclerView list = records.findViewById(listId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(records).getNextStartedActivity();
    }

    /** Taps a record name and opens the ranking page it starts. */
    private Activity ranking(int listId, int position) {
        Intent intent = tap(listId, position);
        // The batting list opens RecordsPage; any other list id is taken as bowling.
        Class<? extends Activity> page = listId == R.id.rv_team_record_batting
                ? RecordsPage.class : RecordsPageBowl.class;
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        idle();
        return activity;
    }

    /** The rows of a ranking list, each as the texts of the given cells joined by spaces. */
    private static List<String> rows(Activity page, int listId, int... cells) {
        // Reads laid-out children, so only the rows that fit on the screen are returned.
        ListView list = page.findViewById(listId);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int cell : cells) {
                // Cells are joined with a space and the row is trimmed, so empty cells at the end
                // vanish: a player with no figures in a format reads as just the name.
                row.append(((TextView) list.getChildAt(i).findViewById(cell)).getText()).append(' ');
            }
            rows.add(row.toString().trim());
        }
        return rows;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void teamRecordsListsTheRecordNamesInBothTabs() {
        TeamRecords records = teamRecords();
        TabLayout tabs = records.findViewById(R.id.tabs_team_records);
        assertEquals("Batting", tabs.getTabAt(0).getText());
        assertEquals("Bowling", tabs.getTabAt(1).getText());
        // The order of the names is also the tap position that the ranking tests use, for example
        // Most Hundreds at 5.
        assertArrayEquals(new String[]{"Most Runs", "Most Batting Average", "Most Batting Strike Rate",
                "Most Sixes", "Most Fours", "Most Hundreds", "Most Fifties"},
                names(records.findViewById(R.id.rv_team_record_batting)));
        assertArrayEquals(new String[]{"Most Wickets", "Best Economy", "Best Bowling Average",
                "Best Strike Rate"}, names(records.findViewById(R.id.rv_team_record_bowling)));
    }

    private static String[] names(RecyclerView list) {
        // Counts children, not adapter items, so every record name must be laid out for the arrays
        // to match.
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.tvTeamRecordName)).getText().toString();
        }
        return names;
    }

    @Test
    public void tapOnABattingRecordOpensRecordsPageWithItsPosition() {
        Intent intent = tap(R.id.rv_team_record_batting, 5);
        assertEquals(RecordsPage.class.getName(), intent.getComponent().getClassName());
        // Each page type reads the tapped position under its own key.
        assertEquals(5, intent.getIntExtra("positionatbattingrecordrv", -1));
        assertEquals(TEAM, intent.getStringExtra("com.example.stat.teamTableName"));
    }

    @Test
    public void tapOnABowlingRecordOpensRecordsPageBowlWithItsPosition() {
        Intent intent = tap(R.id.rv_team_record_bowling, 2);
        assertEquals(RecordsPageBowl.class.getName(), intent.getComponent().getClassName());
        // Position 2 on the bowling tab is Best Bowling Average.
        assertEquals(2, intent.getIntExtra("theposition", -1));
        assertEquals(TEAM, intent.getStringExtra("com.example.stat.teamTableName"));
    }

    @Test
    public void odiMostRunsAndMostHundredsRankThePlayers() {
        long first = addPlayer("Ali");
        long second = addPlayer("Babar");
        // The first player saves two ODI innings, 120 and 30 runs, both out; the second saves one
        // of 80.
        enter(formIntent(BattingForm.class, "Odi", "Batting", "Ali", first), ODI_BAT, R.id.radioOut,
                new int[]{120, 100, 10, 2}, new int[]{30, 40, 3, 0});
        enter(formIntent(BattingForm.class, "Odi", "Batting", "Babar", second), ODI_BAT, R.id.radioOut,
                new int[]{80, 60, 8, 1});

        Activity runs = ranking(R.id.rv_team_record_batting, 0);
        assertEquals("Most Runs", text(runs, R.id.tvRecordPageFormatOdi));
        // Cells are name, innings and runs: 2 innings and 120 + 30 = 150 for the first player,
        // then 1 and 80 for the second, ranked by runs.
        assertEquals(List.of("Ali 2 150", "Babar 1 80"), rows(runs, R.id.rvRecordPage,
                R.id.tvSrRecordPage1, R.id.tvSrRecordPageInnings, R.id.tvSrRecordPage3));

        Activity hundreds = ranking(R.id.rv_team_record_batting, 5);
        assertEquals("Most Hundreds", text(hundreds, R.id.tvRecordPageFormatOdi));
        assertEquals("100s", text(hundreds, R.id.tvRecordPageDynamic2));
        // Only the 120 counts as a hundred; 30 and 80 do not.
        assertEquals(List.of("Ali 1", "Babar 0"), rows(hundreds, R.id.rvRecordPage,
                R.id.tvSrRecordPage1, R.id.tvSrRecordPage4));
    }

    @Test
    public void odiMostWicketsAndBestEconomyRankThePlayers() {
        long first = addPlayer("Ali");
        long second = addPlayer("Babar");
        // Ali: 10 overs, 40 runs, 1 wicket (economy 4.0); Babar: 5 overs, 35 runs, 3 wickets (7.0).
        enter(formIntent(BowlingForm.class, "Odi", "Bowling", "Ali", first), ODI_BOWL, 0,
                new int[]{10, 0, 40, 1, 0});
        // One innings for each player, so the innings cell is 1 for both.
        enter(formIntent(BowlingForm.class, "Odi", "Bowling", "Babar", second), ODI_BOWL, 0,
                new int[]{5, 0, 35, 3, 0});

        Activity wickets = ranking(R.id.rv_team_record_bowling, 0);
        assertEquals("Most Wickets", text(wickets, R.id.tvRPBowlTopicOdi));
        // The second player's 3 wickets rank above the first player's 1.
        assertEquals(List.of("Babar 1 3", "Ali 1 1"), rows(wickets, R.id.lvRpBowlOdi,
                R.id.tvSrRp1, R.id.tvSrRpInnings, R.id.tvSrRp2));

        Activity economy = ranking(R.id.rv_team_record_bowling, 1);
        assertEquals("Best Economy", text(economy, R.id.tvRPBowlTopicOdi));
        // Economy ranks lowest first: 4.0 ahead of 7.0.
        assertEquals(List.of("Ali", "Babar"), rows(economy, R.id.lvRpBowlOdi, R.id.tvSrRp1));
        // Parsed as a number, so the check does not depend on how many decimals the page shows.
        assertEquals(4.0, Double.parseDouble(rows(economy, R.id.lvRpBowlOdi, R.id.tvSrRp3).get(0)), 0);
    }

    @Test
    public void eachBattingTabRanksByItsOwnFormat() {
        long first = addPlayer("Ali");
        long second = addPlayer("Babar");
        // Both players get ODI figures, only the first gets Test figures and only the second gets
        // Twenty figures.
        enter(formIntent(BattingForm.class, "Odi", "Batting", "Ali", first), ODI_BAT, R.id.radioOut,
                new int[]{10, 20, 1, 0});
        enter(formIntent(BattingForm.class, "Odi", "Batting", "Babar", second), ODI_BAT, R.id.radioOut,
                new int[]{50, 60, 5, 0});
        enter(formIntent(BattingFormTest.class, "Test", "Batting", "Ali", first), TEST_BAT,
                R.id.radioOutBFT, new int[]{200, 300, 20, 1});
        enter(formIntent(BattingFormTwenty.class, "Twenty", "Batting", "Babar", second), TWENTY_BAT,
                R.id.radioOutTw, new int[]{60, 30, 4, 3});

        Activity runs = ranking(R.id.rv_team_record_batting, 0);
        int[] cells = {R.id.tvSrRecordPage1, R.id.tvSrRecordPage3};
        // In ODI the second player's 50 ranks above the first's 10.
        assertEquals(List.of("Babar 50", "Ali 10"), rows(runs, R.id.rvRecordPage, cells));
        assertEquals("Most Runs", text(runs, R.id.tvRecordPageFormatTest));
        // The second player has no Test innings, so his runs cell is empty and his row trims to
        // the name, below the 200.
        assertEquals(List.of("Ali 200", "Babar"), rows(runs, R.id.rvRecordPageTest, cells));
        assertEquals("Most Runs", text(runs, R.id.tvRecordPageFormatTwenty));
        // Twenty mirrors Test: the second player's 60, then the first player with no figures.
        assertEquals(List.of("Babar 60", "Ali"), rows(runs, R.id.rvRecordPageTwenty, cells));
    }

    @Test
    public void eachBowlingTabRanksByItsOwnFormat() {
        long first = addPlayer("Ali");
        long second = addPlayer("Babar");
        // No ODI bowling is saved for either player.
        enter(formIntent(BowlingFormTest.class, "Test", "Bowling", "Ali", first), TEST_BOWL, 0,
                new int[]{20, 0, 60, 4, 2});
        enter(formIntent(BowlingFormTwenty.class, "Twenty", "Bowling", "Babar", second), TWENTY_BOWL, 0,
                new int[]{4, 0, 24, 2, 0});

        Activity wickets = ranking(R.id.rv_team_record_bowling, 0);
        int[] cells = {R.id.tvSrRp1, R.id.tvSrRp2};
        List<String> odi = rows(wickets, R.id.lvRpBowlOdi, cells);
        // Neither player has ODI figures, so no figure orders their rows; sorting makes the check
        // ignore that order.
        Collections.sort(odi);
        assertEquals(List.of("Ali", "Babar"), odi);
        assertEquals("Most Wickets", text(wickets, R.id.tvRPBowlTopicTest));
        // Test has only the first player's 4 wickets; Twenty has only the second player's 2.
        assertEquals(List.of("Ali 4", "Babar"), rows(wickets, R.id.lvRpBowlTest, cells));
        assertEquals("Most Wickets", text(wickets, R.id.tvRPBowlTopicTwenty));
        assertEquals(List.of("Babar 2", "Ali"), rows(wickets, R.id.lvRpBowlTwenty, cells));
    }

    @Test
    public void upArrowGoesBack() {
        // Each ranking call opens its own TeamRecords first, so one such screen beyond these three
        // is also started.
        Activity[] screens = {teamRecords(), ranking(R.id.rv_team_record_batting, 0),
                ranking(R.id.rv_team_record_bowling, 0)};
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(android.R.id.home);
            // The failure message is the class name, so a failing screen names itself.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
