/*
 * Checks two batting record rules on the ODI screens: the hundred, fifty and duck counts at their
 * run boundaries, and the not-out count after a not-out innings is deleted from the list and
 * another innings is saved. Each test calls setUp on the shared BattingFormsTest helper before it
 * opens any form.
 */
package com.ixnelix.crickhata;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rules the batting forms and records share, run through the ODI screens. */
@RunWith(RobolectricTestRunner.class)
public class BattingRulesTest {

    private final BattingFormsTest odi = new BattingFormsTest(BattingFormsTest.ODI);

    @Test
    public void hundredsFiftiesAndDucksAtTheirBounds() {
        odi.setUp();
        Activity form = odi.openForm(BattingFormsTest.ODI);
        for (String runs : new String[]{"0", "1", "49", "50", "99", "100"}) {
            BattingFormsTest.bat(BattingFormsTest.ODI, form, runs, "10", "0", "0", false);
        }
        // Traced: runs 0+1+49+50+99+100 = 299, balls 6×10 = 60, average 299/6 = 49.83, strike rate
        // 299/60×100 = 498.33, highest 100, then one hundred, two fifties (50 and 99, not 49) and
        // one duck.
        assertEquals("India Rohit Sharma 6 0 299 60 49.83 498.33 100 1 2 1 0 0", odi.record(BattingFormsTest.ODI));
    }

    @Test
    public void aSaveAfterDeletingANotOutKeepsTheLoweredNotOutCount() {
        odi.setUp();
        BattingFormsTest.bat(BattingFormsTest.ODI, odi.openForm(BattingFormsTest.ODI), "40", "50", "4", "0", false);
        BattingFormsTest.bat(BattingFormsTest.ODI, odi.openForm(BattingFormsTest.ODI), "60", "50", "6", "1", true);

        Activity list = Robolectric.buildActivity(OdiBattingList.class,
                odi.intent(BattingFormsTest.ODI, OdiBattingList.class)).setup().visible().get();
        ListView innings = list.findViewById(R.id.lv5OdiRun);
        // A ListView only creates its row views on layout, so without these two calls
        // getChildAt(1) in the long-press would find no row.
        innings.measure(0, 0);
        innings.layout(0, 0, 480, 800);
        MainActivityTest.chooseFromContextMenu(innings, 1, "Delete");

        BattingFormsTest.bat(BattingFormsTest.ODI, odi.openForm(BattingFormsTest.ODI), "10", "20", "1", "0", false);
        // The deleted row was the not-out 60, so only 40 and 10 remain: runs 50, balls 70, average
        // 50/2 = 25.0, strike rate 50/70×100 = 71.43, not-outs 0 and fours 4+1 = 5.
        assertEquals("India Rohit Sharma 2 0 50 70 25.0 71.43 40 0 0 0 5 0", odi.record(BattingFormsTest.ODI));
    }
}
