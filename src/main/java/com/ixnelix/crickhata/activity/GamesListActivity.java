/*
 * Shows the names from the games string array as a list under a toolbar and an ad banner. Tapping
 * a name opens the store's search page for that name in whichever app handles the link. The
 * adapter and the click listener share one array, so a row's position is also the index of its
 * name.
 */
package com.ixnelix.crickhata.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixnelix.crickhata.R;

/**
 * Lists the games of R.array.games; a tap opens that game's search in the store.
 */
public class GamesListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toollBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(getString(R.string.test_device)).build();
        adView.loadAd(adRequest);

        // The array is final so the click listener can read it; the adapter shows it in order, so
        // position 0 is the first name.
        final String[] games = getResources().getStringArray(R.array.games);
        ListView gamesListView = (ListView) findViewById(R.id.lvGames);
        gamesListView.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, games));
        gamesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Uri.encode escapes the name for the query string, so a name such as "Space Race"
                // is sent as "Space%20Race".
                intent.setData(Uri.parse("http://play.google.com/store/search?q=" + Uri.encode(games[position])));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, and it acts as back.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
