/*
 * Builds the bug-report screen: a toolbar with an up arrow, an ad banner and a text box whose text
 * the send button passes to a mail app through a chooser. onCreate must run before sendReport,
 * because it looks up the text box that sendReport reads.
 */
package com.ixnelix.crickhata.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.ToastHelper;

/**
 * Takes a written bug report and hands it to a mail app.
 */
public class BugReport extends AppCompatActivity {

    EditText reportText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bug_report);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = (AdView) findViewById(R.id.adView);
        // The request carries the device id from the test_device string resource, so the banner
        // loads on that device as a test device.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
        adView.loadAd(adRequest);

        reportText = (EditText) findViewById(R.id.etBugReport);
    }

    /**
     * Bound to the send button. An empty report only shows a message.
     */
    public void sendReport(View view) {
        String report = reportText.getText().toString();
        // This only stops a zero-length report; text made only of spaces or line breaks passes and
        // is sent.
        if (report.isEmpty()) {
            ToastHelper.makeToast(this, "Write the bug first");
            return;
        }
        // mailto: leaves only mail apps to choose from
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, "CrickHata bug report");
        intent.putExtra(Intent.EXTRA_TEXT, report);
        // Wrapping the intent in a chooser asks which mail app to use each time, rather than going
        // straight to a saved default.
        startActivity(Intent.createChooser(intent, "Send report via"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and acts as the back button; every
        // other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
