/*
 * Drives the ODI, Test and Twenty20 bowling forms and record screens against a real StatsDatabase.
 * Before each test, a team table is made and one player gets a spell table and a totals table for
 * each format. A form is then opened with the same intent extras the app's fragments pass. Spells
 * typed into the form are saved, read back from the spell table, summed in the totals table,
 * copied into the player's team-table row and shown on the record screen. Format holds every id
 * and name that differs between formats, so one helper method serves all three.
 */
package com.ixnelix.crickhata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The three bowling forms and career record screens, opened with the extras their fragments pass. */
@RunWith(RobolectricTestRunner.class)
public class BowlingFormsTest {

    /** One format: its form, save button, field ids, extra keys, record screen and team-table columns. */
    static class Format {
        final Class<? extends Activity> form, record;
        final int save, overs, balls, runs, wickets, maidens, date;
        /**
         * key builds the intent extra names; suffix is appended to the player prefix to name the
         * spell table, and that name plus "Two" names the totals table.
         */
        final String key, suffix, teamColumns;
        final int[] recordViews;

        /**
         * fields must hold, in this order, the overs, balls, runs, wickets, maidens and date field
         * ids.
         */
        Format(Class<? extends Activity> form, int save, int[] fields, String key, String suffix,
               Class<? extends Activity> record, int[] recordViews, String teamColumns) {
            this.form = form; this.save = save; this.key = key; this.suffix = suffix;
            overs = fields[0]; balls = fields[1]; runs = fields[2]; wickets = fields[3]; maidens = fields[4]; date = fields[5];
            this.record = record; this.recordViews = recordViews; this.teamColumns = teamColumns;
        }
    }

    static final Format ODI = new Format(BowlingForm.class, R.id.btSaveOdiBowl,
            new int[]{R.id.et8Overs, R.id.et8Balls, R.id.et8Runs, R.id.et8Wicket, R.id.et8Maiden, R.id.etDateOdiBowl},
            "odiBowlingTable", "OdiBowling", BowlingRecord.class,
            new int[]{R.id.tv10TeamName, R.id.tv10PlayerName, R.id.tv10BallsValue, R.id.tv10RunsValue, R.id.tv10WicketValue,
                    R.id.tv10MaidenValue, R.id.tv10EconomyValue, R.id.tv10AvgValue, R.id.tv10SrValue},
            "mostWickets, bestAvg, bestEconomy, bestSr, bowlInngOdi");
    static final Format TEST = new Format(BowlingFormTest.class, R.id.btSaveTestBowl,
            new int[]{R.id.et50Overs, R.id.et50Balls, R.id.et50Runs, R.id.et50Wicket, R.id.et50Maiden, R.id.etDateTestBowl},
            "testBowlingTable", "TestBowling", TestBowlingRecord.class,
            new int[]{R.id.tv23TeamName, R.id.tv23PlayerName, R.id.tv23BallsValue, R.id.tv23RunsValue, R.id.tv23WicketValue,
                    R.id.tv23MaidenValue, R.id.tv23EconomyValue, R.id.tv23AvgValue, R.id.tv23SrTestBowlValue},
            "testmostWickets, testbestAvg, testbestEconomy, testbestSr, bowlInngTest");
    static final Format TWENTY = new Format(BowlingFormTwenty.class, R.id.btSaveTwentyBowl,
            new int[]{R.id.et81Overs, R.id.et81Balls, R.id.et81Runs, R.id.et81Wicket, R.id.et81Maiden, R.id.etDateTwentyBowl},
            "twentyBowlingTable", "TwentyBowling", TwentyBowlingRecord.class,
            new int[]{R.id.tv99TeamName, R.id.tv99PlayerName, R.id.tv99BallsValue, R.id.tv99RunsValue, R.id.tv99WicketValue,
                    R.id.tv99MaidenValue, R.id.tv99EconomyValue, R.id.tv99AvgValue, R.id.tv99SrTwentyBowlValue},
            "twentymostWickets, twentybestAvg, twentybestEconomy, twentybestSr, bowlInngTwenty");

    /**
     * Set by addTeamAndPlayer before every test, with table names built the way the app builds
     * them, so the forms and record screens find the same tables.
     */
    StatsDatabase db;
    String teamTable;
    String playerPrefix;
    long playerRow;

    /** Team and player made with the StatsDatabase calls of MainActivity.onAddTeam and PlayerList.onAddPlayer. */
    @Before
    public void addTeamAndPlayer() {
        db = new StatsDatabase(RuntimeEnvironment.getApplication());
        // insertTeam returns the new row id, so the table name is the team name plus that id with
        // non-word characters removed.
        teamTable = ("India" + db.insertTeam("India")).replaceAll("\\W+", "");
        db.createPlayerTable(teamTable);
        SQLiteDatabase sql = db.dbHelper.getWritableDatabase();
        db.addOdiStatColumns(sql, teamTable);
        db.addTestStatColumns(sql, teamTable);
        db.addInningsColumns(sql, teamTable);
        playerRow = db.insertPlayer(teamTable, "Anil Kumble");
        // The space in the player name is stripped as well, so the prefix joins the team table,
        // the name without spaces and the player's row id.
        playerPrefix = (teamTable + "Anil Kumble" + playerRow).replaceAll("\\W+", "");
        for (Format f : new Format[]{ODI, TEST, TWENTY}) {
            db.createBowlingTable(playerPrefix + f.suffix);
            db.createTeamTable(playerPrefix + f.suffix + "Two");
        }
    }

    /** The intent the format's bowling fragment builds for its add button. */
    Activity openForm(Format f) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), f.form);
        // The form reads the spell table, totals table, team table and player row from these exact
        // extra names, so they must match the keys the app uses.
        intent.putExtra("com.example.stat." + f.key, playerPrefix + f.suffix);
        intent.putExtra("com.example.stat." + f.key + "Two", playerPrefix + f.suffix + "Two");
        intent.putExtra("com.example.stat.teamTableName", teamTable);
        intent.putExtra("com.example.stat.selectedPosition", playerRow);
        return Robolectric.buildActivity(f.form, intent).setup().get();
    }

    /**
     * Only the five numeric fields are typed; the date field is left untouched, so it keeps
     * whatever an earlier pick or save left there.
     */
    static void fillAndSave(Activity form, Format f, String overs, String balls, String runs, String wickets, String maidens) {
        ((EditText) form.findViewById(f.overs)).setText(overs);
        ((EditText) form.findViewById(f.balls)).setText(balls);
        ((EditText) form.findViewById(f.runs)).setText(runs);
        ((EditText) form.findViewById(f.wickets)).setText(wickets);
        ((EditText) form.findViewById(f.maidens)).setText(maidens);
        form.findViewById(f.save).performClick();
    }

    /** The record screen as the fragment's view button opens it; returns the texts of its views. */
    String[] openRecord(Format f) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), f.record);
        // Unlike openForm, the record screen gets the team and player names for its header views,
        // and no team table or row id.
        intent.putExtra("com.example.stat.teamName", "India");
        intent.putExtra("com.example.stat.playerName", "Anil Kumble");
        intent.putExtra("com.example.stat." + f.key, playerPrefix + f.suffix);
        intent.putExtra("com.example.stat." + f.key + "Two", playerPrefix + f.suffix + "Two");
        Activity record = Robolectric.buildActivity(f.record, intent).setup().get();
        String[] texts = new String[f.recordViews.length];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = ((TextView) record.findViewById(f.recordViews[i])).getText().toString();
        }
        return texts;
    }

    void twoSpellsGiveTheCareerRecord(Format f) {
        Activity form = openForm(f);
        // The date goes through the real picker dialog: month 0 is January, and the field shows
        // month-day-year with a two-digit year.
        form.findViewById(f.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2021, 0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the dialog click posted, before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01-05-21", ((EditText) form.findViewById(f.date)).getText().toString());

        // A save clears overs and maidens but leaves the date, so both stored rows carry 01-05-21.
        fillAndSave(form, f, "10", "0", "45", "2", "1");
        fillAndSave(form, f, "8", "3", "30", "3", "0");
        assertEquals("Data saved", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(f.overs)).getText().toString());
        assertEquals("", ((EditText) form.findViewById(f.maidens)).getText().toString());

        Cursor spells = db.queryOverBalls(playerPrefix + f.suffix);
        assertEquals(2, spells.getCount());
        // Balls are overs×6 plus balls, so 10.0 gives 60; economy is runs per over, 45/10 = 4.5.
        assertEquals("10.0 60 45 2 1 4.5 01-05-21", spellRow(spells));
        spells.moveToNext();
        // 8 overs 3 balls give 51 balls; economy is 30/(51/6) = 30/8.5 = 3.529, stored as 3.53.
        assertEquals("8.3 51 30 3 0 3.53 01-05-21", spellRow(spells));

        assertEquals(2, db.getTeamInnings(playerPrefix + f.suffix + "Two"));
        String[] shown = openRecord(f);
        // Career figures add both spells: balls 60+51 = 111, runs 75, wickets 5, maidens 1;
        // economy 75/(111/6) = 4.05, average 75/5 = 15.0, strike rate 111/5 = 22.2.
        String[] expected = {"India", "Anil Kumble", ": 111", ": 75", ": 5", ": 1", ": 4.05", ": 15.0", ": 22.2"};
        for (int i = 0; i < expected.length; i++) assertEquals(expected[i], shown[i]);

        // The same figures land in the player's team-table row, in teamColumns order, with the
        // innings count last.
        Cursor team = db.dbHelper.getReadableDatabase().rawQuery(
                "SELECT " + f.teamColumns + " FROM " + teamTable + " WHERE _id = " + playerRow, null);
        team.moveToFirst();
        assertEquals(5, team.getInt(0));
        assertEquals(15.0, team.getDouble(1), 1e-9);
        assertEquals(4.05, team.getDouble(2), 1e-9);
        assertEquals(22.2, team.getDouble(3), 1e-9);
        assertEquals(2, team.getInt(4));
    }

    /**
     * Columns are read by name, so their order in the table does not matter; the test reads the
     * queryOverBalls cursor without moving it first, so it relies on the cursor arriving at the
     * first row.
     */
    static String spellRow(Cursor c) {
        return c.getString(c.getColumnIndex("overBall")) + " " + c.getInt(c.getColumnIndex("balls")) + " "
                + c.getInt(c.getColumnIndex("runs")) + " " + c.getInt(c.getColumnIndex("wickets")) + " "
                + c.getInt(c.getColumnIndex("maidens")) + " " + c.getDouble(c.getColumnIndex("economy")) + " "
                + c.getString(c.getColumnIndex("tarikh"));
    }

    @Test
    public void odiSpellsGiveTheCareerRecordAndTeamColumns() {
        twoSpellsGiveTheCareerRecord(ODI);
    }

    @Test
    public void testSpellsGiveTheCareerRecordAndTeamColumns() {
        twoSpellsGiveTheCareerRecord(TEST);
    }

    @Test
    public void twentySpellsGiveTheCareerRecordAndTeamColumns() {
        twoSpellsGiveTheCareerRecord(TWENTY);
    }

    /** Empty field, 0 overs 0 balls and balls above 6 (refused by the filter) store nothing. */
    @Test
    public void formChecksStoreNothing() {
        // Row i holds the empty-field message and the zero-length message for formats[i]; the
        // texts differ between formats, down to a missing exclamation mark for Twenty20.
        String[][] messages = {
                {"Put value in every field", "0 overs 0 balls! Impossible!"},
                {"You must have to put the value in every field", "0 overs 0 balls! Impossible!"},
                {"You must have to put the value in every field", "0 overs 0 balls! Impossible"}};
        Format[] formats = {ODI, TEST, TWENTY};
        for (int i = 0; i < formats.length; i++) {
            Format f = formats[i];
            Activity form = openForm(f);
            // With maidens left empty the save is refused, and overs keeps its 4, so a refused
            // save does not clear the form.
            fillAndSave(form, f, "4", "2", "20", "1", "");
            assertEquals(messages[i][0], ShadowToast.getTextOfLatestToast());
            assertEquals("4", ((EditText) form.findViewById(f.overs)).getText().toString());
            fillAndSave(form, f, "0", "0", "20", "1", "0");
            assertEquals(messages[i][1], ShadowToast.getTextOfLatestToast());
            // The "7" never reaches the balls field, which then counts as empty and brings the
            // empty-field message again.
            fillAndSave(form, f, "4", "7", "20", "1", "0");
            assertEquals("", ((EditText) form.findViewById(f.balls)).getText().toString());
            assertEquals(messages[i][0], ShadowToast.getTextOfLatestToast());
            // After three refused saves, the spell table is still empty.
            assertEquals(0, db.queryOverBalls(playerPrefix + f.suffix).getCount());
            assertEquals(999, db.tableExists(playerPrefix + f.suffix + "Two"));
        }
    }
}
