/*
 * Shows a settings screen that backs up, restores or erases the app's single SQLite database file,
 * named onlyStatDatabase. The three View handlers, backUp, restore and resettt, each build a
 * dialog that cannot be cancelled, and the work runs only in its Yes listener. Backup copies the
 * database file byte by byte to a Refuel folder at the root of external storage. Restore copies
 * that file back over the live database. Reset deletes the database through StatsDatabase, and
 * then opens MainActivity.
 */
package com.ixnelix.crickhata;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Preferences extends AppCompatActivity {

    StatsDatabase database;
    /**
     * Inside the anonymous DialogInterface.OnClickListener classes, `this` means the listener. So
     * the handlers use this field for toasts, intents and database paths.
     */
    Context context = this;
    Toolbar toolbar;


    /**
     * Resolves the path the platform gives a named database in the app's databases directory, and
     * reports only whether a file is there. The database itself is not opened.
     */
    public static boolean databaseExists(Context context, String dbName) {

        File dbFile = context.getDatabasePath(dbName);

        return dbFile.exists();

    }

    /**
     * Asks for confirmation, then copies the live database file to <external
     * root>/Refuel/onlyStatDatabase. Any existing backup at that path is overwritten.
     */
    public void backUp (View view) {


        LayoutInflater dialogInflater = LayoutInflater.from(this);
        // The view is inflated with a null root, so layout params on the XML root are not applied.
        // The dialog shows it together with the title and message.
        View promptView = dialogInflater.inflate(R.layout.dialog_backup, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView( promptView );
        // Back and taps outside the dialog do not dismiss it. It closes only through Yes or No.
        alertDialogBuilder.setCancelable( false );
        alertDialogBuilder.setTitle("Want to backup?");
        alertDialogBuilder.setMessage("You can backup the data in your sd card. Want to backup?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The same root path is rebuilt in restore, and the two folder and file names must
                // stay in step.
                String dirName = Environment.getExternalStorageDirectory().getPath();

                // Opened before the folder is made, so if the database was never created this
                // throws FileNotFoundException and no Refuel folder is created. Both streams are
                // closed however the copy ends.
                try (FileInputStream fis = new FileInputStream(context.getDatabasePath("onlyStatDatabase"))) {

                    File dirFile = new File(dirName + "/Refuel");
                    if (!dirFile.exists()){
                        // The result of mkdirs is ignored. If the folder can't be made, the
                        // FileOutputStream below throws FileNotFoundException, which the first
                        // catch reports in a toast.
                        dirFile.mkdirs();
                    }

                    try (FileOutputStream fos =
                            new FileOutputStream(dirFile.getPath() + "/onlyStatDatabase")) {

                        // Chunked copy: a 5000-byte file gives four full 1024-byte reads and then
                        // one of 904. The next read returns -1, and the loop stops.
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = fis.read(buf)) > 0) {
                            // Only len bytes are written, so the final short chunk does not carry
                            // stale bytes from the previous read.
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                    }
                    Toast.makeText(context, "Backup Done Succesfully!", Toast.LENGTH_LONG).show();

                } catch (FileNotFoundException e) {
                    Toast.makeText(context, "ERROR " + e, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                } catch (IOException e) {
                    Toast.makeText(context, "ERROR " + e, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();


        // show() returns at once. The copy happens later, on the main thread, when Yes is tapped.
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);

        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");
        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

        // The device id comes from a string resource, so that device is sent test ads rather than
        // live ones.
        adRequestBuilder.addTestDevice(getString(R.string.test_device));
        adView.loadAd(adRequestBuilder.build());

        toolbar = (Toolbar) findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so getSupportActionBar is non-null
        // here. The Up arrow it shows is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Created here because the reset dialog's Yes handler calls deleteDatabase on it.
        database = new StatsDatabase(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up acts like Back and finishes this screen, rather than navigating to a declared
                // parent activity.
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Asks for confirmation and, on Yes, deletes the whole stats database.
     */
    public void resettt (View view) {

        LayoutInflater dialogInflater = LayoutInflater.from(this);
        View promptView = dialogInflater.inflate(R.layout.dialog_resettt, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView( promptView );
        alertDialogBuilder.setCancelable( false );
        alertDialogBuilder.setTitle("Reset?");
        alertDialogBuilder.setMessage("All the data will be deleted. Want to reset?");

        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // drop the current database.
                database.deleteDatabase(context);

                // After the deletion, a new MainActivity is started on top of this one. This
                // screen is not finished, so Back returns here.
                ToastHelper2.showToast(context, "All the records have been deleted!");

                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();


        alertDialog.show();

    }

    public void restore (View view) {

        LayoutInflater dialogInflater = LayoutInflater.from(this);
        View promptView = dialogInflater.inflate(R.layout.dialog_restore, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView( promptView );
        alertDialogBuilder.setCancelable( false );
        alertDialogBuilder.setTitle("Want to restore?");
        alertDialogBuilder.setMessage("If you have previous data recorded in sd card, you can restore " +
                "it now. Want to restore?");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The copy runs only when the app's own database file already exists. Whether the
                // backup exists is tested only by opening it below.
                if (databaseExists(context, "onlyStatDatabase")) {


                    String dirName = Environment.getExternalStorageDirectory().getPath();



                    // open the backup first so a missing backup leaves the database untouched
                    File dirFile = new File(dirName + "/Refuel");
                    // The backup path must match the one that backUp writes.
                    try (FileInputStream fis = new FileInputStream(dirFile.getPath() +
                                "/onlyStatDatabase");

                        // Opening this truncates the current database file, and nothing after this
                        // point brings back the old contents. Both streams are closed however the
                        // copy ends.
                        FileOutputStream fos =
                                new FileOutputStream(context.getDatabasePath("onlyStatDatabase"))) {

                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = fis.read(buf)) > 0) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        Toast.makeText(context, "Import Done Succesfully!",
                                Toast.LENGTH_LONG).show();

                    } catch (FileNotFoundException e) {
                        Toast.makeText(context, "ERROR " + e, Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    } catch (IOException e) {
                        Toast.makeText(context, "ERROR " + e, Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }

                } else {
                    ToastHelper2.showToast(context, "Nothing to import! There is no previous " +
                            "data.");
                }

                // MainActivity is opened after Yes whatever the outcome, including after an error
                // toast or the nothing-to-import toast.
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);

            }

        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
