/*
 * Runs the same batting tests once for each of ODI, Test and T20 with Robolectric. Each Format
 * names the form and record screens, the view ids they use and the team-table columns a save
 * writes. setUp creates, in the app's database, a team table, a player row and that player's
 * innings and totals tables. The tests open the form with the extras the app sends, save innings,
 * then open the record screen and query the tables to check the sums.
 */
package com.ixnelix.crickhata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collection;

/** The batting form and career record of each format, started as their lists and fragments start them. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class BattingFormsTest {

    /** One format: its screens, the form's views, and the team-table columns its save writes. */
    static final class Format {
        /**
         * The format's name as used in extra keys and table suffixes, such as "odi"; toString
         * returns it, so each parameter run is named after it.
         */
        final String key;
        final Class<? extends Activity> form, record;
        final int[] fields; // runs, balls, fours, sixes, out, not out, date, save button
        final int[] values; // team, player, innings, not-outs, runs, balls, average, strike rate,
                            // highest, hundreds, fifties, ducks, fours, sixes
        final String emptyMessage, date, columns;

        Format(String key, Class<? extends Activity> form, Class<? extends Activity> record, int[] fields,
               int[] values, String emptyMessage, String date, String columns) {
            this.key = key; this.form = form; this.record = record; this.fields = fields;
            this.values = values; this.emptyMessage = emptyMessage; this.date = date; this.columns = columns;
        }

        @Override public String toString() { return key; }
    }

    /**
     * emptyMessage is each form's exact toast text and is compared word for word. date is the text
     * an innings stores for the day the picker test sets: dots for ODI, dashes for the others.
     */
    static final Format ODI = new Format("odi", BattingForm.class, BattingRecord.class,
            new int[]{R.id.et7Runs, R.id.et7Ball, R.id.et7Fours, R.id.et7Sixes, R.id.radioOut, R.id.radioNotOut,
                    R.id.etDate, R.id.btnSave},
            new int[]{R.id.tv9TeamName, R.id.tv9PlayerName, R.id.tv9InningsValue, R.id.tv9NoValue, R.id.tv9RunsValue,
                    R.id.tv9BallsValue, R.id.tv9AvgValue, R.id.tv9srValue, R.id.tvHighestValue,
                    R.id.tvCenturiesValue, R.id.tvFiftiesValue, R.id.tvDucksValue, R.id.tv9FoursValue,
                    R.id.tv9SixesValue},
            "You haven't filled the required fields!!!", "03.15.24",
            "sumOfRunOfPlayers, mostAvg, mostSr, mostHundreds, mostFifties, mostFours, mostSixes, batInngOdi");

    /**
     * name = "{0}" labels each run with the Format's toString, which is its key.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> formats() {
        // Order matters, because BattingListsTest takes index 0 as ODI, 1 as Test and 2 as T20.
        // ODI is a shared constant, while each call builds new Test and T20 Formats.
        return Arrays.asList(new Object[][]{{ODI},
                {new Format("test", BattingFormTest.class, TestBattingRecord.class,
                        new int[]{R.id.etBFTRuns, R.id.etBFTBall, R.id.etBFTFours, R.id.etBFTSixes, R.id.radioOutBFT,
                                R.id.radioNotOutBFT, R.id.etDateTestBat, R.id.btnSaveTest},
                        new int[]{R.id.tvTestTeamName, R.id.tvTestPlayerName, R.id.tvTestInningsValue,
                                R.id.tvTestNoValue, R.id.tvTestRunsValue, R.id.tvTestBallsValue, R.id.tvTestAvgValue,
                                R.id.tvTestsrValue, R.id.tvTestHighestValue, R.id.tvTestCenturiesValue,
                                R.id.tvTestFiftiesValue, R.id.tvTestDucksValue, R.id.tvTestFoursValue,
                                R.id.tvTestSixesValue},
                        "You Have not filled the the required fields!!!", "03-15-24",
                        "testMostRuns, testmostAvg, testmostSr, testmostHundreds, testmostFifties, testmostFours,"
                                + " testmostSixes, batInngTest")},
                {new Format("twenty", BattingFormTwenty.class, TwentyBattingRecord.class,
                        new int[]{R.id.etTwRuns, R.id.etTwBall, R.id.etTwFours, R.id.etTwSixes, R.id.radioOutTw,
                                R.id.radioNotOutTw, R.id.etDateTwentyBat, R.id.btnSaveTwenty},
                        new int[]{R.id.tvTwTeamName, R.id.tvTwPlayerName, R.id.tvTwInningsValue, R.id.tvTwNoValue,
                                R.id.tvTwRunsValue, R.id.tvTwBallsValue, R.id.tvTwAvgValue, R.id.tvTwsrValue,
                                R.id.tvTwHighestValue, R.id.tvTwCenturiesValue, R.id.tvTwFiftiesValue,
                                R.id.tvTwDucksValue, R.id.tvTwFoursValue, R.id.tvTwSixesValue},
                        "You Have not filled the the required fields!!!", "03-15-24",
                        "twentyMostRuns, twentymostAvg, twentymostSr, twentymostHundreds, twentymostFifties,"
                                + " twentymostFours, twentymostSixes, batInngTwenty")}});
    }

    private final Format format;
    /**
     * Set by setUpPlayer for the format under test.
     */
    StatsDatabase db;
    String teamTable, battingTable;
    long playerRow;

    public BattingFormsTest(Format format) {
        this.format = format;
    }

    @Before
    public void setUp() {
        setUpPlayer(format.key);
    }

    /** A team and a player made as MainActivity.onAddTeam and PlayerList.onAddPlayer make them. */
    void setUpPlayer(String key) {
        db = new StatsDatabase(RuntimeEnvironment.getApplication());
        // The id returned by insertTeam is appended, as in India1, and \\W+ strips everything
        // except letters, digits and underscores.
        teamTable = ("India" + db.insertTeam("India")).replaceAll("\\W+", "");
        db.createPlayerTable(teamTable);
        // The column groups are added before the player is inserted, so the player's row has the
        // stat columns that the saves update.
        db.addOdiStatColumns(db.dbHelper.getWritableDatabase(), teamTable);
        db.addTestStatColumns(db.dbHelper.getWritableDatabase(), teamTable);
        db.addInningsColumns(db.dbHelper.getWritableDatabase(), teamTable);
        playerRow = db.insertPlayer(teamTable, "Rohit Sharma");
        // For "odi" the suffix is "OdiBatting". With team and player ids of 1, the batting table
        // becomes India1RohitSharma1OdiBatting once the space and dot are stripped, and its totals
        // table adds "Two".
        String suffix = key.substring(0, 1).toUpperCase() + key.substring(1) + "Batting";
        battingTable = (teamTable + "Rohit Sharma" + playerRow + suffix).replaceAll("\\W+", "");
        db.createBattingTable(battingTable);
        db.createTotalsTable(battingTable + "Two");
    }

    /** The extras the list or fragment puts on the form's intent (the record gets names and tables). */
    Intent intent(Format f, Class<? extends Activity> screen) {
        // The form and the record screen both get all these extras. The table keys carry the
        // format, as in com.example.stat.odiBattingTableTwo.
        return new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("com.example.stat." + f.key + "BattingTable", battingTable)
                .putExtra("com.example.stat." + f.key + "BattingTableTwo", battingTable + "Two")
                .putExtra("com.example.stat.teamTableName", teamTable)
                .putExtra("com.example.stat.selectedPosition", playerRow)
                .putExtra("com.example.stat.teamName", "India")
                .putExtra("com.example.stat.playerName", "Rohit Sharma");
    }

    Activity openForm(Format f) {
        // setup() runs create, start and resume, so the form's views exist before bat fills them.
        return Robolectric.buildActivity(f.form, intent(f, f.form)).setup().get();
    }

    /** Fills the form's fields (null leaves one empty), picks out or not out and clicks Save. */
    static void bat(Format f, Activity form, String runs, String balls, String fours, String sixes, boolean notOut) {
        // fields holds runs, balls, fours and sixes at indexes 0 to 3, in the same order as texts.
        String[] texts = {runs, balls, fours, sixes};
        for (int i = 0; i < 4; i++) {
            ((EditText) form.findViewById(f.fields[i])).setText(texts[i] == null ? "" : texts[i]);
        }
        ((RadioButton) form.findViewById(f.fields[notOut ? 5 : 4])).setChecked(true);
        // fields[7] is the save button; the radio at index 5 is not out and the one at 4 is out.
        form.findViewById(f.fields[7]).performClick();
    }

    /** The record screen's values, from innings to sixes, without the ": " prefix. */
    String record(Format f) {
        // Builds a fresh record screen, so it shows what is stored now.
        Activity record = Robolectric.buildActivity(f.record, intent(f, f.record)).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < f.values.length; i++) {
            String text = ((TextView) record.findViewById(f.values[i])).getText().toString();
            // Values after the first two begin with a two-character prefix that substring(2)
            // drops; all values are joined by single spaces.
            shown.append(i < 2 ? text : text.substring(2)).append(i + 1 < f.values.length ? " " : "");
        }
        return shown.toString();
    }

    int count(String table) {
        // count(*) returns one row with one column, and moveToFirst must come before getInt(0).
        Cursor c = db.dbHelper.getReadableDatabase().rawQuery("SELECT count(*) FROM " + table, null);
        c.moveToFirst();
        return c.getInt(0);
    }

    @Test
    public void threeInningsShowOnTheRecordAndInTheTeamTable() {
        Activity form = openForm(format);
        // Clicking the date field opens a DatePickerDialog; picker months count from 0, so 2 is
        // the third month.
        form.findViewById(format.fields[6]).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs pending main-thread work, such as the callback that writes
        // the picked date into the field.
        shadowOf(Looper.getMainLooper()).idle();

        // The innings are 50 off 40 out, 120 off 100 not out and 0 off 3 out. The form clears its
        // fields after each save, as the next assert checks.
        bat(format, form, "50", "40", "5", "2", false);
        assertEquals("", ((EditText) form.findViewById(format.fields[0])).getText().toString());
        bat(format, form, "120", "100", "10", "3", true);
        bat(format, form, "0", "3", "0", "0", false);
        assertEquals("saved", ShadowToast.getTextOfLatestToast().toLowerCase());

        // 3 innings, 1 not out, 170 runs, 143 balls. The average is 170 / (3 − 1) = 85.0 and the
        // strike rate is 170 / 143 × 100 = 118.88. Highest is 120, with one hundred, one fifty,
        // one duck (the 0 out), 15 fours and 5 sixes.
        assertEquals("India Rohit Sharma 3 1 170 143 85.0 118.88 120 1 1 1 15 5", record(format));
        Cursor innings = db.queryInningsRecords(battingTable);
        assertEquals(3, innings.getCount());
        // Row 1 is the second innings: column 1 holds the out or not-out text, column 7 the date
        // and column 4 the runs as a double.
        assertEquals("NotOut " + format.date + " 120.0", innings.moveToPosition(1) ? innings.getString(1) + " "
                + innings.getString(7) + " " + innings.getDouble(4) : "");
        // The player's team row holds the same sums, with the innings count, 3, last.
        Cursor row = db.dbHelper.getReadableDatabase().rawQuery(
                "SELECT " + format.columns + " FROM " + teamTable + " WHERE _id = " + playerRow, null);
        row.moveToFirst();
        assertEquals("170 85.0 118.88 1 1 15 5 3", row.getInt(0) + " " + row.getDouble(1) + " " + row.getDouble(2)
                + " " + row.getInt(3) + " " + row.getInt(4) + " " + row.getInt(5) + " " + row.getInt(6) + " "
                + row.getInt(7));
    }

    @Test
    public void anEmptyFieldOrNoBallsOnlyShowsTheMessage() {
        Activity form = openForm(format);
        // A blank fours field is rejected with the format's message. 4 runs off 0 balls is
        // rejected next, and the runs field keeps "4" because nothing was saved or cleared.
        bat(format, form, "50", "40", null, "2", false);
        assertEquals(format.emptyMessage, ShadowToast.getTextOfLatestToast());
        bat(format, form, "4", "0", "1", "0", false);
        assertEquals("Number of balls can't be 0!", ShadowToast.getTextOfLatestToast());
        assertEquals("4", ((EditText) form.findViewById(format.fields[0])).getText().toString());
        // Neither the innings table nor the totals table got a row.
        assertEquals(0, count(battingTable) + count(battingTable + "Two"));
    }

    @Test
    public void notOutsAreCountedAndLeftOutOfTheDismissals() {
        Activity form = openForm(format);
        // A single 30 off 20 not out has no dismissals; the average shown equals the 30 runs, and
        // the strike rate is 30 / 20 × 100 = 150.0.
        bat(format, form, "30", "20", "3", "0", true);
        assertEquals("India Rohit Sharma 1 1 30 20 30.0 150.0 30 0 0 0 3 0", record(format));
        // A new form adds 20 off 30 out. That gives 2 innings, 1 not out and 50 runs off 50 balls,
        // for an average of 50 / 1 = 50.0 and a strike rate of 100.0; highest stays 30.
        bat(format, openForm(format), "20", "30", "2", "0", false);
        assertEquals("India Rohit Sharma 2 1 50 50 50.0 100.0 30 0 0 0 5 0", record(format));
    }
}
