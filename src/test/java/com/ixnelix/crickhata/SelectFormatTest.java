/*
 * Checks the screen that opens when a player is tapped, and the per-format hubs its toolbar menu
 * opens. Every intent comes from playerIntent, which goes through the team list and the player
 * list, so the extras are the ones those screens really send: team table India1 and player tables
 * named with row id 1. The hub test follows that intent on: from menu to hub, from a hub button to
 * its batting or bowling list, checking at each step that the two table names, the team table and
 * the row id are handed on. The drawer test checks where each drawer entry of every hub leads.
 */
package com.ixnelix.crickhata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixnelix.crickhata.activity.SelectFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A player's formats screen and the format hubs its menu opens. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class SelectFormatTest {

    /** Team "India" (table India1) with player "M. Dhoni" (row 1), tapped on the player list. */
    private static Intent playerIntent(String... innings) {
        PlayerList list = PlayerListTest.start("India");
        PlayerListTest.addPlayer(list, "M. Dhoni");
        // The statements run after the player is added, because adding is what creates the tables
        // they write to.
        for (String sql : innings) {
            list.database.dbHelper.getWritableDatabase().execSQL(sql);
        }
        // Row 0 is the player just added, since the team list and player list here are new.
        return PlayerListTest.open(list, 0);
    }

    /**
     * Depth-first search for the first ListView in a view tree, returning null if there is none.
     */
    private static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // A view that is not a ViewGroup has no children, so the condition ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = firstList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void showsThePlayersFormatTabsWithItsInnings() {
        Intent intent = playerIntent("INSERT INTO India1MDhoni1OdiBatting (runs, balls, tarikh) VALUES (183, 145, 'NotOut')",
                "INSERT INTO India1MDhoni1TestBatting (runs, balls, tarikh) VALUES (224, 265, 'Out')");
        SelectFormat activity = Robolectric.buildActivity(SelectFormat.class, intent).setup().visible().get();
        // Lets the pager attach its pages before their lists are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("M. Dhoni", ((TextView) activity.findViewById(R.id.tvSelectPlayerName)).getText().toString());
        TabLayout tabs = activity.findViewById(R.id.tabsSelectFormat);
        assertEquals(4, tabs.getTabCount());
        assertEquals("ODI Bat", tabs.getTabAt(0).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpagerSelectFormat);
        // The first page, ODI batting, lists the one ODI innings inserted above.
        assertEquals(1, firstList(pager.getChildAt(0)).getAdapter().getCount());

        // The Test tab holds its own batting and bowling tabs, also after the tab was left.
        for (int tab : new int[]{2, 0, 2}) {
            // Selects Test (index 2), goes back to 0, then returns to Test, idling after each so
            // the pager sets up the page before the next step.
            tabs.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("M. Dhoni", ((TextView) activity.findViewById(R.id.tv3PlayerNameTest)).getText().toString());
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs_test)).getTabCount());
        ViewPager testPager = activity.findViewById(R.id.viewpagerTest);
        // The Test batting page lists only the one Test innings, not the ODI one.
        assertEquals(1, firstList(testPager.getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void eachHubOpensFromTheMenuAndHandsThePlayersTablesToItsLists() {
        SelectFormat activity = Robolectric.buildActivity(SelectFormat.class, playerIntent()).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toollBar);
        // Each row holds the menu item, the hub it opens, its batting list, the word that starts
        // its table names and intent keys, and its bowling list.
        Object[][] hubs = {
                {R.id.menuOdi, OdiBatBowl.class, OdiBattingList.class, "Odi", OdiBowlingList.class},
                {R.id.menuTest, TestBatBowl.class, TestBattingList.class, "Test", TestBowlingList.class},
                {R.id.menuTwenty, TwentyBatBowl.class, TwentyBattingList.class, "Twenty", TwentyBowlingList.class},
        };
        for (Object[] hub : hubs) {
            // The menu action only records the started intent, so the hub is built from that
            // intent.
            toolbar.getMenu().performIdentifierAction((Integer) hub[0], 0);
            Intent hubIntent = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) hub[1]).getName(), hubIntent.getComponent().getClassName());
            Activity hubActivity = Robolectric.buildActivity((Class<? extends Activity>) hub[1], hubIntent).setup().get();
            withText(hubActivity, "M. Dhoni");
            // The format word plus Batting or Bowling gives the table suffix; for example, Odi and
            // Batting give OdiBatting.
            opensList(hubActivity, "Batting", (Class<?>) hub[2], hub[3] + "Batting");
            opensList(hubActivity, "Bowling", (Class<?>) hub[4], hub[3] + "Bowling");
        }
    }

    /** The hub's button opens the list with the player's two tables, the team table and the row id. */
    private static void opensList(Activity hub, String button, Class<?> list, String table) {
        withText(hub, button).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(list.getName(), intent.getComponent().getClassName());
        // Lowercases only the first letter: TestBowling gives the key
        // com.example.stat.testBowlingTable, and the second table's key adds "Two".
        String key = "com.example.stat." + Character.toLowerCase(table.charAt(0)) + table.substring(1) + "Table";
        assertEquals("India1MDhoni1" + table, intent.getStringExtra(key));
        assertEquals("India1MDhoni1" + table + "Two", intent.getStringExtra(key + "Two"));
        assertEquals("India1", intent.getStringExtra("com.example.stat.teamTableName"));
        assertEquals(1L, intent.getLongExtra("com.example.stat.selectedPosition", 0));
        // The list screen must also start from the handed-on intent and show the player's name.
        withText(Robolectric.buildActivity((Class<? extends Activity>) list, intent).setup().get(), "M. Dhoni");
    }

    /**
     * Returns the first view in the window that shows the text; the caller clicks it or uses it
     * only as a check.
     */
    private static View withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the query, ignoring case, so comparing the
        // first match exactly catches a longer label that merely contains it; with no match,
        // get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, ((TextView) found.get(0)).getText().toString());
        return found.get(0);
    }

    @Test
    public void theHubDrawerOpensTeamListMoreAppsAboutAndPreferences() {
        Intent intent = playerIntent();
        // The same player intent starts each of the three hubs.
        for (Class<? extends Activity> hub : new Class[]{OdiBatBowl.class, TestBatBowl.class, TwentyBatBowl.class}) {
            Activity activity = Robolectric.buildActivity(hub, intent).setup().get();
            ListView drawer = activity.findViewById(R.id.left_drawer);
            // The four entries in drawer order; the store entry is compared with the link the
            // intent carries.
            String[] expected = {MainActivity.class.getName(),
                    "http://play.google.com/store/search?q=pub:Example Publisher",
                    About.class.getName(), Preferences.class.getName()};
            for (int i = 0; i < expected.length; i++) {
                // getView builds a fresh row for the entry; the position is also passed as the
                // item id.
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
                Intent opened = shadowOf(activity).getNextStartedActivity();
                // Activity entries are compared by class name; the store entry has no component,
                // so it is compared by its data string.
                assertEquals(expected[i], opened.getComponent() != null
                        ? opened.getComponent().getClassName() : opened.getDataString());
                // The About entry is also launched, to check that it starts from the intent the
                // drawer built.
                if (i == 2) {
                    Robolectric.buildActivity(About.class, opened).setup();
                }
            }
        }
    }
}
