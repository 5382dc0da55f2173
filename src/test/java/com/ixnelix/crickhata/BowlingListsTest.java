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

import com.ixnelix.crickhata.BowlingFormsTest.Format;
import com.ixnelix.crickhata.activity.SelectFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The bowling lists (hub screens and SelectFormat's tabs) of player "M. Dhoni" (row 1) of team
 * "India" (table India1), made and opened as the app does: two spells go in
 * through the form the list opens and show in the list; a long-press "Cancel" keeps them, "Delete"
 * of the second leaves the first spell's figures in the totals, the team row and the career record.
 */
@RunWith(RobolectricTestRunner.class)
public class BowlingListsTest {

    /** After deleting the second spell: the list row, totals | team row, and the career record. */
    static final String ROW = "10.0 45 2 1 4.5 03-15-24|";
    static final String STORED = "1 60 45 2 1 4.5 22.5 30.0 | 2 22.5 4.5 30 1";
    static final String RECORD = "India M. Dhoni : 60 : 45 : 2 : 1 : 4.5 : 22.5 : 30.0";

    /** The hub SelectFormat's menu item opens, then the list its Bowling button opens. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> openList(int menuItem) throws Exception {
        SelectFormat select = Robolectric.buildActivity(SelectFormat.class, BattingListsTest.player()).setup().get();
        ((Toolbar) select.findViewById(R.id.toollBar)).getMenu().performIdentifierAction(menuItem, 0);
        Intent hubIntent = shadowOf(select).getNextStartedActivity();
        Activity hub = Robolectric.buildActivity((Class<Activity>) Class.forName(hubIntent.getComponent().getClassName()),
                hubIntent).setup().get();
        BattingListsTest.withText(hub, "Bowling").performClick();
        Intent listIntent = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity((Class<Activity>) Class.forName(listIntent.getComponent().getClassName()),
                listIntent).setup().visible();
    }

    static ActivityController<SelectFormat> openTab(int tab) {
        ActivityController<SelectFormat> controller =
                Robolectric.buildActivity(SelectFormat.class, BattingListsTest.player()).setup().visible();
        ((ViewPager) controller.get().findViewById(R.id.viewpagerSelectFormat)).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Each row's overs, runs, wickets, maidens, economy and date. */
    static String rows(ListView list) {
        PlayerListTest.laidOut(list);
        StringBuilder shown = new StringBuilder();
        int[] ids = {R.id.tv21Overs, R.id.tv21Run, R.id.tv21Wicket, R.id.tv21Maiden, R.id.tv21Economy, R.id.tv21Date};
        for (int r = 0; r < list.getChildCount(); r++) {
            for (int id : ids) {
                shown.append(((TextView) list.getChildAt(r).findViewById(id)).getText()).append(id == R.id.tv21Date ? "|" : " ");
            }
        }
        return shown.toString();
    }

    /** Totals: innings, balls, runs, wickets, maidens, economy, average, strike rate | the format's team-row columns. */
    static String stored(Activity activity, Format f) {
        StatsDatabase db = new StatsDatabase(activity);
        String two = "India1MDhoni1" + f.suffix + "Two";
        Cursor row = db.dbHelper.getReadableDatabase().rawQuery("SELECT " + f.teamColumns + " FROM India1 WHERE _id = 1", null);
        row.moveToFirst();
        StringBuilder shown = new StringBuilder(db.getTeamInnings(two) + " " + db.getTeamBalls(two) + " "
                + db.getTeamRuns(two) + " " + db.getTeamWickets(two) + " " + db.getTeamMaidens(two) + " "
                + db.getTeamEconomy(two) + " " + db.getTeamAverage(two) + " " + db.getTeamStrikeRate(two) + " |");
        for (int i = 0; i < row.getColumnCount(); i++) {
            shown.append(" ").append(row.getString(i));
        }
        return shown.toString();
    }

    /**
     * Two spells on one screen: its add control opens the form, two spells are saved and
     * shown on return; cancel keeps them, delete takes the second out; its view control opens the record.
     */
    static void addsShowsAndDeletesTwoSpells(ActivityController<? extends Activity> controller, int add, int list, int view, Format f,
                        String cancel, String delete) {
        Activity screen = controller.get();
        screen.findViewById(add).performClick();
        Activity form = Robolectric.buildActivity(f.form, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(f.date)).setText("03-15-24");
        BowlingFormsTest.fillAndSave(form, f, "10", "0", "45", "2", "1");
        BowlingFormsTest.fillAndSave(form, f, "8", "3", "30", "3", "0");
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = screen.findViewById(list);
        assertEquals(ROW + "8.3 30 3 0 3.53 03-15-24|", rows(rows));

        MainActivityTest.chooseFromContextMenu(PlayerListTest.laidOut(rows), 1, cancel);
        assertEquals("2 111 75 5 1 4.05 15.0 22.2 | 5 15 4.05 22.2 2", stored(screen, f));
        MainActivityTest.chooseFromContextMenu(PlayerListTest.laidOut(rows), 1, delete);
        assertEquals(ROW, rows(rows));
        assertEquals(STORED, stored(screen, f));

        screen.findViewById(view).performClick();
        Activity record = Robolectric.buildActivity(f.record, shadowOf(screen).getNextStartedActivity()).setup().get();
        StringBuilder shown = new StringBuilder();
        for (int id : f.recordViews) {
            shown.append(shown.length() > 0 ? " " : "").append(((TextView) record.findViewById(id)).getText());
        }
        assertEquals(RECORD, shown.toString());
    }

    @Test
    public void odiListAddsShowsAndDeletesASpell() throws Exception {
        addsShowsAndDeletesTwoSpells(openList(R.id.menuOdi), R.id.btaddOdiBowl, R.id.lv6OdiBBowll, R.id.btviewOdiBowlingRecord,
                BowlingFormsTest.ODI, "Cancel", "Delete");
    }

    @Test
    public void testListAddsShowsAndDeletesASpell() throws Exception {
        addsShowsAndDeletesTwoSpells(openList(R.id.menuTest), R.id.btaddTestBowl, R.id.lv22OdiBBowll, R.id.btviewTestBowlingRecord,
                BowlingFormsTest.TEST, "Cancel", "Delete");
    }

    @Test
    public void twentyListAddsShowsAndDeletesASpell() throws Exception {
        addsShowsAndDeletesTwoSpells(openList(R.id.menuTwenty), R.id.btaddTwentyBowl, R.id.lv66OdiBBowll, R.id.btviewTwentyBowlingRecord,
                BowlingFormsTest.TWENTY, "Cancel", "Delete");
    }

    @Test
    public void odiTabAddsShowsAndDeletesASpell() {
        addsShowsAndDeletesTwoSpells(openTab(1), R.id.sub_odi_add_bowl, R.id.lv6OdiBBowll, R.id.sub_odi_view_bowl,
                BowlingFormsTest.ODI, "No", "Yes");
    }

    @Test
    public void testTabAddsShowsAndDeletesASpell() {
        ActivityController<SelectFormat> controller = openTab(2);
        ((ViewPager) controller.get().findViewById(R.id.viewpagerTest)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        addsShowsAndDeletesTwoSpells(controller, R.id.sub_test_add_bowl, R.id.lv6TestBowll, R.id.sub_test_view_bowl,
                BowlingFormsTest.TEST, "Cancelll", "Deleteee");
    }

    @Test
    public void twentyTabAddsShowsAndDeletesASpell() {
        addsShowsAndDeletesTwoSpells(openTab(3), R.id.sub_twenty_add_bowl, R.id.lv6TwentyBowll, R.id.sub_twenty_view_bowl,
                BowlingFormsTest.TWENTY, "Neverr", "Suree");
    }
}
