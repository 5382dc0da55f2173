/*
 * Resolves the launcher activity's class from the package manager's launch intent, starts it with
 * that intent and makes it visible, then walks its decor view to print what it shows and draws it
 * into a bitmap. Native graphics mode is what lets the drawing produce real pixels for the PNG
 * file.
 */
package com.ixnelix.crickhata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on its host: Robolectric opens the launcher activity that the manifest names,
 * prints the texts the first screen shows and writes target/start-screen.png. It asserts nothing
 * and is no test: the README's start command runs it alone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws if the manifest's launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // visible() attaches and lays out the window, which gives the decor view the size the
        // bitmap needs.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getName() + "; the screen shows:");
        printTexts(root);
        // Sized to the laid-out decor view; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a missing target folder makes the
        // stream fail to open.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // Hidden and gone views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A toolbar is printed as one line with its title, noting when it has a navigation icon.
        if (view instanceof Toolbar && ((Toolbar) view).getTitle() != null) {
            System.out.println("  [toolbar] " + ((Toolbar) view).getTitle()
                    + (((Toolbar) view).getNavigationIcon() != null ? " (drawer button)" : ""));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only non-empty text is printed; an empty TextView falls through to the
            // content-description branch.
            System.out.println("  " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            // Reached by views with no text, such as image buttons, that have a description.
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        // Toolbar children are not visited, because the toolbar's title line already stands for
        // them.
        if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
