/*
 * Builds the Test-format screen: a two-tab pager holding batting and bowling pages, plus a header
 * showing the team and player names taken from the hosting SelectFormat activity. Views are found
 * through the activity, so all setup happens in onActivityCreated rather than onCreateView.
 */
package com.ixnelix.crickhata.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixnelix.crickhata.R;
import com.ixnelix.crickhata.activity.SelectFormat;
import com.ixnelix.crickhata.adapter.FormatPagerAdapter;

public class TestFragment extends Fragment {

    //ui
    TextView teamNameView, playerNameView;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test, container, false);
    }

    //viewPagerSetup
    public void setupViewPager(ViewPager viewPager){
        // The child fragment manager ties the tab pages to this fragment rather than to the
        // activity.
        FormatPagerAdapter adapter = new FormatPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new TestBattingFragment(), "Test Bat");
        adapter.addFragment(new TestBowlingFragment(), "Test Bowl");
        viewPager.setAdapter(adapter);
        // A limit of 1 keeps one page alive on each side, so with only two pages both stay loaded
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(1);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewPager = getActivity().findViewById(R.id.viewpagerTest);
        setupViewPager(viewPager);

        tabLayout = getActivity().findViewById(R.id.tabs_test);
        // This must follow setupViewPager, because setupWithViewPager builds the tabs from the
        // adapter already set on the pager.
        tabLayout.setupWithViewPager(viewPager);

        teamNameView = getActivity().findViewById(R.id.tv3TeamNameTest);
        playerNameView = getActivity().findViewById(R.id.tv3PlayerNameTest);

        SelectFormat activity =(SelectFormat) getActivity();
        String teamName=activity.getTestInfo().getTeamName();
        String playerName=activity.getTestInfo().getPlayerName();

        teamNameView.setText(teamName);
        playerNameView.setText(playerName);
    }
}
