/*
 * Checks the history screen end to end. MainActivity's history icon starts HistoryActivity for the
 * site's number, and that screen lists only the entries for that number. Removing the rows one by
 * one empties both the list and the store. The entry for a second number shows that neither the
 * listing nor the removals touch another site's history.
 */
package com.brarora.homesecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** History screen: opened from the control screen, lists and removes a site's entries. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Test
    public void historyIconOpensTheSiteHistoryAndRemovingAllShowsTheEmptyImage() {
        Sites.store(RuntimeEnvironment.getApplication(), "Home", "9876543210", "GT151001");
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        db.addHistory("9876543210", "Timer On", "*SGT151001,Timer On,0000000000,16/12/26 10:30,25#", "2026-12-16 10:30:00");
        // Stored for a number that has no site, to prove that the screen filters by mobile number.
        db.addHistory("9000000001", "Light On", "*SGT151002,Light On,0000000000,16/12/26 10:31,25#", "2026-12-16 10:31:00");
        db.addHistory("9876543210", "Security Alarm", "*SGT151001,Security Alarm,2000000000,16/12/26 10:32,25#", "2026-12-16 10:32:00");

        MainActivity page = Sites.open("9876543210");
        Sites.idle(100);
        page.findViewById(R.id.icon_menu_history).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), started.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, started).setup().get();
        assertEquals("\tHome History", history.getSupportActionBar().getTitle().toString());

        ListView list = (ListView) history.findViewById(R.id.listView);
        Sites.idle(100);
        // Two of the three stored entries belong to the site's number.
        assertEquals(2, list.getAdapter().getCount());
        // The first row is the entry stored first, the Timer On report.
        View row = list.getChildAt(0);
        assertEquals("Timer On", Sites.text(row.findViewById(R.id.operation)));
        assertEquals("2026-12-16 10:30:00", Sites.text(row.findViewById(R.id.operation_time)));
        assertEquals("*SGT151001,Timer On,0000000000,16/12/26 10:30,25#",
                Sites.text(row.findViewById(R.id.message)));

        // Each pass removes the top row and confirms. left is the count expected afterwards, 1 and
        // then 0, both in the store and in the adapter once the fade has run.
        for (int left = 1; left >= 0; left--) {
            list.getChildAt(0).findViewById(R.id.remove_button).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Sites.idle(1000);
            assertEquals(left, db.getHistory("9876543210").size());
            assertEquals(left, list.getAdapter().getCount());
        }
        assertEquals(1, db.getHistory("9000000001").size());
        // The empty image shows and the list hides once the last entry is gone.
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_history_found).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }
}
