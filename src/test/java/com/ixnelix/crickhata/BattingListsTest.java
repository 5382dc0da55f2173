/*
 * Taps through the app from the player list, via SelectFormat, to each format's batting list. It
 * checks what the list rows, the totals table, the team row and the record screen show after
 * innings are added and deleted. The helpers chain: player gives the starting intent, and openList
 * or a SelectFormat tab gives the screen. addInnings then saves innings through the form that
 * screen starts and brings the screen back, and rows, stored and record read the results. The
 * Format data and the bat helper come from BattingFormsTest.
 */
package com.ixnelix.crickhata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.ixnelix.crickhata.BattingFormsTest.Format;
import com.ixnelix.crickhata.activity.SelectFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The batting lists (hub screens and SelectFormat's tabs) of player "M. Dhoni" (row 1) of team
 * "India" (table India1), made and opened as the app does: add innings through the form the list
 * opens, see them listed, delete one through the long-press menu, open the career record.
 */
@RunWith(RobolectricTestRunner.class)
public class BattingListsTest {

    /**
     * Indexes 0, 1 and 2 of BattingFormsTest.formats are ODI, Test and T20.
     */
    static final Format ODI = format(0), TEST = format(1), TWENTY = format(2);

    static Format format(int i) {
        return (Format) new ArrayList<>(BattingFormsTest.formats()).get(i)[0];
    }

    /**
     * Adds the player through PlayerListTest's helpers and returns the intent from opening row 0,
     * which SelectFormat is then started with.
     */
    static Intent player() {
        PlayerList list = PlayerListTest.start("India");
        PlayerListTest.addPlayer(list, "M. Dhoni");
        return PlayerListTest.open(list, 0);
    }

    static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws IndexOutOfBoundsException when no view shows the text, which fails the
        // test.
        return found.get(0);
    }

    /** The hub SelectFormat's menu item opens, then the list its Batting button opens. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> openList(int menuItem) throws Exception {
        SelectFormat select = Robolectric.buildActivity(SelectFormat.class, player()).setup().get();
        ((Toolbar) select.findViewById(R.id.toollBar)).getMenu().performIdentifierAction(menuItem, 0);
        // This is the intent that the chosen menu item started; its class is loaded by name
        // because it differs per menu item.
        Intent hubIntent = shadowOf(select).getNextStartedActivity();
        Activity hub = Robolectric.buildActivity((Class<Activity>) Class.forName(hubIntent.getComponent().getClassName()),
                hubIntent).setup().get();
        // The hub's Batting control starts the list; visible() attaches the list's window so its
        // rows can be laid out and long-pressed.
        withText(hub, "Batting").performClick();
        Intent listIntent = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(listIntent.getComponent().getClassName()),
                listIntent).setup().visible();
    }

    /** Clicks the add control, saves each innings {runs, balls, fours, sixes, not out?} in the form it opens, returns. */
    static void addInnings(ActivityController<? extends Activity> screen, View add, Format f, String[]... innings) {
        add.performClick();
        Intent intent = shadowOf(screen.get()).getNextStartedActivity();
        // The form is built from the exact intent the screen started, so it gets that screen's
        // extras.
        Activity form = Robolectric.buildActivity(f.form, intent).setup().get();
        for (String[] i : innings) {
            ((EditText) form.findViewById(f.fields[6])).setText("03.15.24");
            // The date is typed into the field instead of picked, with the same text for every
            // innings and every format. Any fifth array element marks the innings not out.
            BattingFormsTest.bat(f, form, i[0], i[1], i[2], i[3], i.length > 4);
        }
        // Takes the screen through pause, stop, restart, start and resume, as returning from the
        // form would, so it can reload. Idling then runs any work it posted.
        screen.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Each row's runs, balls, strike rate, fours, sixes and date. */
    static String rows(ListView list) {
        // Only the laid-out child rows are read, so the list is laid out first.
        PlayerListTest.laidOut(list);
        StringBuilder shown = new StringBuilder();
        int[] ids = {R.id.tvSrRun, R.id.tvSrBall, R.id.tvSRSr, R.id.tvSrFours, R.id.tvSrSixes, R.id.tvSrDate};
        for (int r = 0; r < list.getChildCount(); r++) {
            for (int id : ids) {
                // Fields are separated by spaces, and each row ends with "|" after its date.
                shown.append(((TextView) list.getChildAt(r).findViewById(id)).getText()).append(id == R.id.tvSrDate ? "|" : " ");
            }
        }
        return shown.toString();
    }

    /** The record screen the view control opens: team, player, innings, not-outs ... sixes. */
    static String record(Activity screen, View view, Format f) {
        view.performClick();
        // The record screen is built from the intent that the view control started.
        Activity record = Robolectric.buildActivity(f.record, shadowOf(screen).getNextStartedActivity()).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < f.values.length; i++) {
            String text = ((TextView) record.findViewById(f.values[i])).getText().toString();
            shown.append(i < 2 ? text : text.substring(2)).append(i + 1 < f.values.length ? " " : "");
        }
        return shown.toString();
    }

    /** Totals table: innings, not-outs, runs, balls, average; team row: the format's batting columns. */
    static String stored(Activity activity, Format f) {
        StatsDatabase db = new StatsDatabase(activity);
        // The totals table name for "M. Dhoni", row 1 of India1, after non-word characters are
        // stripped, as in India1MDhoni1OdiBattingTwo.
        String two = "India1MDhoni1" + f.key.substring(0, 1).toUpperCase() + f.key.substring(1) + "BattingTwo";
        Cursor row = db.dbHelper.getReadableDatabase().rawQuery("SELECT " + f.columns + " FROM India1 WHERE _id = 1", null);
        row.moveToFirst();
        StringBuilder shown = new StringBuilder(db.getTotalInnings(two) + " " + db.getTotalNo(two) + " "
                + db.getTotalRuns(two) + " " + db.getTotalBalls(two) + " " + db.getAverage(two) + " |");
        // The team row's columns follow Format.columns and end with the innings count.
        for (int i = 0; i < row.getColumnCount(); i++) {
            shown.append(" ").append(row.getString(i));
        }
        return shown.toString();
    }

    @Test
    public void odiListAddsShowsAndDeletesThreeInnings() throws Exception {
        ActivityController<Activity> controller = openList(R.id.menuOdi);
        Activity list = controller.get();
        addInnings(controller, withText(list, "Add ODI innings"), ODI, new String[]{"50", "40", "5", "2"},
                new String[]{"120", "100", "10", "3", "not out"}, new String[]{"0", "3", "0", "0"});
        ListView rows = list.findViewById(R.id.lv5OdiRun);
        // Strike rates show as whole numbers: 50 / 40 × 100 = 125, 120 / 100 × 100 = 120 and 0 / 3
        // × 100 = 0.
        assertEquals("50 40 125 5 2 03.15.24|120 100 120 10 3 03.15.24|0 3 0 0 0 03.15.24|", rows(rows));

        // Cancel on row 2 leaves everything as saved: 3 innings, 1 not out and an average of 85.0.
        MainActivityTest.chooseFromContextMenu(PlayerListTest.laidOut(rows), 2, "Cancel");
        assertEquals("3 1 170 143 85.0 | 170 85 118.88 1 1 15 5 3", stored(list, ODI));
        MainActivityTest.chooseFromContextMenu(PlayerListTest.laidOut(rows), 2, "Delete");
        assertEquals("50 40 125 5 2 03.15.24|120 100 120 10 3 03.15.24|", rows(rows));
        // Deleting the 0 off 3 leaves 2 innings and 1 dismissal: 170 runs off 140 balls, an
        // average of 170.0 and a strike rate of 170 / 140 × 100 = 121.43. The innings count drops
        // to 2, and the record's duck count drops to 0.
        assertEquals("2 1 170 140 170.0 | 170 170 121.43 1 1 15 5 2", stored(list, ODI));
        assertEquals("India M. Dhoni 2 1 170 140 170.0 121.43 120 1 1 0 15 5",
                record(list, withText(list, "ODI batting record"), ODI));
    }

    @Test
    public void testListDeletingANotOutLowersTheNotOuts() throws Exception {
        ActivityController<Activity> controller = openList(R.id.menuTest);
        Activity list = controller.get();
        addInnings(controller, withText(list, "Add Test innings"), TEST, new String[]{"120", "200", "12", "1", "not out"},
                new String[]{"30", "60", "4", "0"});
        ListView rows = list.findViewById(R.id.lvTBLOdiRun);
        assertEquals("120 200 60 12 1 03.15.24|30 60 50 4 0 03.15.24|", rows(rows));

        // Row 0 is the 120 not out. Deleting it leaves 30 off 60 with 0 not-outs, an average of
        // 30.0 and no hundred.
        MainActivityTest.chooseFromContextMenu(PlayerListTest.laidOut(rows), 0, "Delete");
        assertEquals("30 60 50 4 0 03.15.24|", rows(rows));
        assertEquals("1 0 30 60 30.0 | 30 30 50 0 0 4 0 1", stored(list, TEST));
        assertEquals("India M. Dhoni 1 0 30 60 30.0 50.0 30 0 0 0 4 0",
                record(list, withText(list, "Test batting record"), TEST));
    }

    @Test
    public void twentyListDeletesAnInnings() throws Exception {
        ActivityController<Activity> controller = openList(R.id.menuTwenty);
        Activity list = controller.get();
        addInnings(controller, withText(list, "Add T20 innings"), TWENTY, new String[]{"64", "32", "6", "4"},
                new String[]{"8", "4", "0", "1", "not out"});
        ListView rows = list.findViewById(R.id.lvTwOdiRun);
        assertEquals("64 32 200 6 4 03.15.24|8 4 200 0 1 03.15.24|", rows(rows));

        // Deleting the 64 leaves only 8 off 4 not out: the average shown equals the 8 runs, and
        // the strike rate stays 200.
        MainActivityTest.chooseFromContextMenu(PlayerListTest.laidOut(rows), 0, "Delete");
        assertEquals("8 4 200 0 1 03.15.24|", rows(rows));
        assertEquals("1 1 8 4 8.0 | 8 8 200 0 0 0 1 1", stored(list, TWENTY));
        assertEquals("India M. Dhoni 1 1 8 4 8.0 200.0 8 0 0 0 0 1",
                record(list, withText(list, "T20 batting record"), TWENTY));
    }

    @Test
    public void odiTabAddsShowsAndDeletesAnInnings() {
        ActivityController<SelectFormat> controller = Robolectric.buildActivity(SelectFormat.class, player()).setup().visible();
        SelectFormat select = controller.get();
        // The add control belongs to the first tab's fragment, which the pager creates at once.
        addInnings(controller, select.findViewById(R.id.sub_odi_add_run), ODI, new String[]{"100", "80", "9", "2"},
                new String[]{"0", "1", "0", "0"});
        ListView rows = select.findViewById(R.id.lv5OdiRun);
        assertEquals("100 80 125 9 2 03.15.24|0 1 0 0 0 03.15.24|", rows(rows));

        // Row 1 is the duck off 1 ball. After it is deleted, 100 off 80 gives an average of 100.0,
        // a strike rate of 125 and one hundred.
        MainActivityTest.chooseFromContextMenu(PlayerListTest.laidOut(rows), 1, "Delete");
        assertEquals("100 80 125 9 2 03.15.24|", rows(rows));
        assertEquals("1 0 100 80 100.0 | 100 100 125 1 0 9 2 1", stored(select, ODI));
        assertEquals("India M. Dhoni 1 0 100 80 100.0 125.0 100 1 0 0 9 2",
                record(select, select.findViewById(R.id.sub_odi_view_run), ODI));
    }

    @Test
    public void testTabAddsShowsAndDeletesAnInnings() {
        ActivityController<SelectFormat> controller = Robolectric.buildActivity(SelectFormat.class, player()).setup().visible();
        SelectFormat select = controller.get();
        ((ViewPager) select.findViewById(R.id.viewpagerSelectFormat)).setCurrentItem(2);
        // Page 2 is the Test tab. The pager builds only pages next to the current one, so the tab
        // is selected above and the looper idled here before its views can be found.
        shadowOf(Looper.getMainLooper()).idle();
        addInnings(controller, select.findViewById(R.id.sub_test_add_run), TEST, new String[]{"55", "110", "6", "0", "not out"},
                new String[]{"12", "30", "1", "0"});
        ListView rows = select.findViewById(R.id.lv5TestRun);
        assertEquals("55 110 50 6 0 03.15.24|12 30 40 1 0 03.15.24|", rows(rows));

        // Row 0, the 55 not out, survives the first menu choice; the second choice removes it.
        MainActivityTest.chooseFromContextMenu(PlayerListTest.laidOut(rows), 0, "Cancell");
        assertEquals("55 110 50 6 0 03.15.24|12 30 40 1 0 03.15.24|", rows(rows));
        MainActivityTest.chooseFromContextMenu(PlayerListTest.laidOut(rows), 0, "Deletee");
        assertEquals("12 30 40 1 0 03.15.24|", rows(rows));
        // 12 off 30 out remains, for an average of 12.0, a strike rate of 40 and 0 not-outs.
        assertEquals("1 0 12 30 12.0 | 12 12 40 0 0 1 0 1", stored(select, TEST));
        assertEquals("India M. Dhoni 1 0 12 30 12.0 40.0 12 0 0 0 1 0",
                record(select, select.findViewById(R.id.sub_test_view_run), TEST));
    }
}
