/*
 * Checks the settings screen's back up, restore and reset, each started by a button and confirmed
 * in a dialog. Each outcome is read off the app's database file, the backup file on external
 * storage, the latest toast and the team-list activity the screen starts next. openSettings
 * reaches Preferences through the team list's navigation drawer. confirm clicks a button, answers
 * the dialog that opens and then idles the main looper, so the work the answer started is done
 * before anything is asserted.
 */
package com.ixnelix.crickhata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** Settings: back up, restore and reset, each confirmed in its dialog. */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /** Robolectric gives each test its own external storage folder. */
    private static File backup() {
        // Where a backup is expected: the round-trip test checks it has content, and the test that
        // answers No checks it was never made.
        return new File(Environment.getExternalStorageDirectory(), "Refuel/onlyStatDatabase");
    }

    private static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    @Test
    public void backUpResetAndRestoreBringTheTeamsBack() {
        MainActivity main = startApp();
        MainActivityTest.addTeam(main, "India");
        Preferences settings = openSettings(main);

        confirm(settings, R.id.btBackUp, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Backup Done Succesfully!", ShadowToast.getTextOfLatestToast());
        // A non-empty file is all this checks; what is inside is proved only by the restore later
        // in the test.
        assertTrue(backup().length() > 0);

        confirm(settings, R.id.btReset, DialogInterface.BUTTON_POSITIVE);
        // Reset removes the database file itself, not just its rows.
        assertFalse(settings.getDatabasePath("onlyStatDatabase").exists());
        // The team list is built from the intent reset started, and it must come up with no teams.
        MainActivity emptied = Robolectric.buildActivity(MainActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals(0, ((ListView) emptied.findViewById(R.id.lv1Teams)).getAdapter().getCount());

        // Settings is opened again from the emptied list, so restore runs against the reset
        // database.
        settings = openSettings(emptied);
        confirm(settings, R.id.btRestore, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Import Done Succesfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("India", shownTeams(settings));
    }

    @Test
    public void restoreWithNoDatabaseOnlyShowsTheMessage() {
        // Started directly, with this test's own empty external storage, so no backup exists to
        // import.
        Preferences settings = Robolectric.buildActivity(Preferences.class).setup().get();
        confirm(settings, R.id.btRestore, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Nothing to import! There is no previous data.",
                ShadowToast.getTextOfLatestToast());
        // Restoring from nothing must not create a database file either.
        assertFalse(settings.getDatabasePath("onlyStatDatabase").exists());
    }

    @Test
    public void noChangesNothing() {
        MainActivity main = startApp();
        MainActivityTest.addTeam(main, "India");
        Preferences settings = openSettings(main);
        // Toasts shown so far; answering No must add none.
        int toasts = ShadowToast.shownToastCount();
        confirm(settings, R.id.btBackUp, DialogInterface.BUTTON_NEGATIVE);
        confirm(settings, R.id.btRestore, DialogInterface.BUTTON_NEGATIVE);
        confirm(settings, R.id.btReset, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(backup().exists());
        assertEquals(toasts, ShadowToast.shownToastCount());
        // Null means no answer started an activity.
        assertNull(shadowOf(settings).getNextStartedActivity());
        // The team added before is still in the database after all three refusals.
        assertEquals(1, main.teamDb.queryAllTeams().getCount());
    }

    /** Opens Settings from the team list's drawer, as a user does. */
    private static Preferences openSettings(MainActivity main) {
        NavigationView navigation = main.findViewById(R.id.navigation_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Preferences.class, intent).setup().get();
    }

    /** Clicks the screen's button, then the dialog's Yes or No. */
    private static void confirm(Preferences settings, int button, int answer) {
        // The clicked button opens the dialog; nothing happens before it is answered.
        settings.findViewById(button).performClick();
        // The latest dialog is cast to the androidx AlertDialog, so the screen's confirmation
        // dialogs must be of that type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The team list that the settings screen opened, with the names it shows. */
    private static String shownTeams(Preferences settings) {
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ListView list = main.findViewById(R.id.lv1Teams);
        // The list is laid out so its rows exist as children to read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Names are joined with no separator, so with one team the result is just that team's
            // name.
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.tvTeamList)).getText());
        }
        return names.toString();
    }
}
