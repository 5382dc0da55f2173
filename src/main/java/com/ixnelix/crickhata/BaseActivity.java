/*
 * Provides a screen with a toolbar and a left navigation drawer whose rows open other screens.
 * onCreate inflates activity_base and ties the drawer to the toolbar through an
 * ActionBarDrawerToggle. It then fills the drawer ListView from drawerItems and installs a click
 * listener that turns each row position into an Intent.
 */
package com.ixnelix.crickhata;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    protected DrawerLayout drawerLayout;
    ListView drawerList;
    /**
     * Order matters: the click listener chooses by index, so position 0 opens MainActivity, 1 a
     * store search, 2 About and 3 Preferences. Reordering this array means reordering those
     * branches.
     */
    String[] drawerItems = {"Team List", "More App", "About", "Preferences"};


    /**
     * Holds the activity for the anonymous click listener, where this refers to the listener
     * rather than the activity.
     */
    Context context = this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        // Makes the toggle's indicator match whether the drawer is open at this moment.
        drawerToggle.syncState();


        drawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_list_item, drawerItems));

        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                    if (position ==0) {
                        intent = new Intent(context,MainActivity.class);
                    }
                    else if (position == 1){
                        intent = new Intent(Intent.ACTION_VIEW);
                        // Opens the Play Store publisher search URL in whichever app handles
                        // ACTION_VIEW for it.
                        intent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Example Publisher"));
                    }
                    else if (position ==2){
                        intent = new Intent(context,About.class);
                    }
                    else if (position ==3){
                        intent = new Intent(context,Preferences.class);
                    }
                  else{
                        // Positions outside 0 to 3 start nothing.
                        return;
                    }
                startActivity(intent);




            }
        });

    }

}
