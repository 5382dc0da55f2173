/*
 * Opens the notice, bug report and games screens the way a user does, by picking their items in a
 * fresh team list's drawer. Each test then checks what the screen shows or hands to other apps.
 * openFromDrawer builds each screen from the intent the drawer click really started, so a wrong
 * target fails here.
 */
package com.ixnelix.crickhata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.ixnelix.crickhata.activity.BugReport;
import com.ixnelix.crickhata.activity.GamesListActivity;
import com.ixnelix.crickhata.activity.NoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Notice, Bug report and Games, each opened from the team list's drawer. */
@RunWith(RobolectricTestRunner.class)
public class DrawerScreensTest {

    /**
     * Each call builds a new MainActivity, takes the intent the menu action queued, and runs the
     * target screen through setup until it is visible.
     */
    private static <T extends Activity> T openFromDrawer(int item, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(item, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    @Test
    public void noticeShowsTheNoticeAndUpGoesBack() {
        NoticeActivity notice = openFromDrawer(R.id.notice, NoticeActivity.class);
        TextView text = notice.findViewById(R.id.tvNotice);
        assertTrue(text.getText().toString().startsWith("CrickHata keeps your teams"));
        // Up arrives as the android.R.id.home menu item, and isFinishing is the test's only sign
        // that the screen went back.
        shadowOf(notice).clickMenuItem(android.R.id.home);
        assertTrue(notice.isFinishing());
    }

    @Test
    public void bugReportHandsTheTextToAMailApp() {
        BugReport report = openFromDrawer(R.id.nav_bug_report, BugReport.class);
        ((EditText) report.findViewById(R.id.etBugReport)).setText("Total runs wrong");
        report.findViewById(R.id.btSendReport).performClick();
        // The send button starts a chooser; the mail intent is its EXTRA_INTENT, a SENDTO on a
        // bare mailto: so only mail apps handle it, carrying the typed text.
        Intent chooser = shadowOf(report).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Total runs wrong", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void emptyBugReportOnlyShowsAMessage() {
        BugReport report = openFromDrawer(R.id.nav_bug_report, BugReport.class);
        report.findViewById(R.id.btSendReport).performClick();
        assertEquals("Write the bug first", ShadowToast.getTextOfLatestToast());
        // With no text, the only result is a toast; no activity is started.
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void tappingAGameOpensItsStoreSearch() {
        GamesListActivity games = openFromDrawer(R.id.games, GamesListActivity.class);
        ListView list = games.findViewById(R.id.lvGames);
        assertEquals(4, list.getAdapter().getCount());
        // The click on position 1 of the four games yields a VIEW intent on a store search URL for
        // Football.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        Intent intent = shadowOf(games).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://play.google.com/store/search?q=Football", intent.getDataString());
    }
}
