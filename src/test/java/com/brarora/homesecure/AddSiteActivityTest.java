/*
 * Drives the site list screen under Robolectric: the add dialog opened from the add image, the
 * remove button with its confirmation, and a tap on a row. Each check compares the screen with
 * what DatabaseHandler reads back, so a test proves both that the store changed and that the list
 * shows the change. The shared helpers for dialogs, typing, storing and idling come from Sites.
 */
package com.brarora.homesecure;

import static com.brarora.homesecure.Sites.assertMessage;
import static com.brarora.homesecure.Sites.dialog;
import static com.brarora.homesecure.Sites.ok;
import static com.brarora.homesecure.Sites.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brarora.bean.Site;
import com.brarora.dialog.CustomAddSite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** All Sites: adding, deleting and opening a site from the list screen. */
@RunWith(RobolectricTestRunner.class)
public class AddSiteActivityTest {

    AddSiteActivity activity;
    DatabaseHandler db;
    ListView list;

    @Before
    public void start() {
        // Runs the activity through its full start, so the list view exists before any test looks
        // it up.
        activity = Robolectric.buildActivity(AddSiteActivity.class).setup().get();
        db = new DatabaseHandler(activity);
        list = (ListView) activity.findViewById(R.id.listView);
    }

    /**
     * Opens the add dialog, checks that it is a CustomAddSite, types the three fields and presses
     * OK; the caller checks what the press did.
     */
    private void fill(String name, String mobile, String serial) {
        activity.findViewById(R.id.img_add_vehicle).performClick();
        Dialog add = dialog();
        assertEquals(CustomAddSite.class, add.getClass());
        type(add, R.id.siteNameText, name);
        type(add, R.id.mobileText, mobile);
        type(add, R.id.serialText, serial);
        ok(add);
    }

    @Test
    public void addSavesTheSiteAndListsIt() {
        fill("Home", "9876543210", "gt16100007");
        assertEquals("Site added!!!", ShadowToast.getTextOfLatestToast());
        Site site = db.getSiteForMobile("9876543210");
        assertEquals("gt16100007", site.getSerialNo());
        // A new site starts with all ten zones at 0.
        assertEquals("0000000000", Sites.zones(site));
        Sites.idle(100);
        View row = list.getChildAt(0);
        assertEquals("Home", Sites.text(row.findViewById(R.id.site_name)));
        assertEquals("9876543210", Sites.text(row.findViewById(R.id.mobile_no)));
        assertEquals("gt16100007", Sites.text(row.findViewById(R.id.serial_no)));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.no_vehicle_found).getVisibility());
    }

    @Test
    public void addChecksRunInOrderAndSaveNothing() {
        Sites.store(activity, "Shop", "9000000001", "GT15100001");
        // Each row breaks only the first check it reaches, so the order of the messages gives the
        // order of the checks. Name comes first, then mobile present (a single space counts as
        // empty), then mobile valid (nine digits fail), then serial present, then serial valid,
        // then duplicates. A nine-digit mobile with an empty serial still gets the mobile message.
        // GT14100002 is as long as the accepted GT15100002 yet is refused, so the serial check
        // tests more than length. Either a known mobile or a known serial is refused.
        String[][] cases = {
                {"", "9876543210", "GT15100002", "Please enter site name"},
                {"Home", " ", "GT15100002", "Please enter mobile no"},
                {"Home", "987654321", "", "Please enter valid mobile no"},
                {"Home", "9876543210", "", "Please enter serial no"},
                {"Home", "9876543210", "GT151002", "Please enter valid serial no"},
                {"Home", "9876543210", "GT14100002", "Please enter valid serial no"},
                {"Home", "9000000001", "GT15100002", "Mobile no or Serial No already exists"},
                {"Home", "9876543210", "GT15100001", "Mobile no or Serial No already exists"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2]);
            assertMessage(c[3]);
            // The case's message labels any failure, and the count must stay at 1, the Shop site
            // stored first.
            assertEquals(c[3], 1, db.getSites().size());
        }
        activity.findViewById(R.id.img_add_vehicle).performClick();
        Dialog add = dialog();
        type(add, R.id.siteNameText, "Home");
        type(add, R.id.mobileText, "9876543210");
        type(add, R.id.serialText, "GT15100002");
        // Cancel closes the dialog and saves nothing, even with input that would pass every check.
        add.findViewById(R.id.relative_view_cancel).performClick();
        assertFalse(add.isShowing());
        assertEquals(1, db.getSites().size());
    }

    @Test
    public void deleteAsksThenRemovesTheSiteAndItsHistory() {
        Sites.store(activity, "Home", "9876543210", "GT151001");
        Sites.store(activity, "Shop", "9000000001", "GT151002");
        // Gives history to the first site only, so the test can show that deleting a site also
        // deletes its history.
        db.addHistory("9876543210", "Timer On", "*S...", "2026-12-16 10:30:00");
        // Reloads the list so that both stored sites appear as rows.
        activity.showSite();
        Sites.idle(100);
        View remove = list.getChildAt(0).findViewById(R.id.remove_button);

        remove.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure, you want to delete?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Sites.idle(1000);
        assertNotNull(db.getSiteForMobile("9876543210"));

        // Clicks the same remove view again; it still belongs to the first row because NO changed
        // nothing.
        remove.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the second row is confirmed before the first row's fade has ended
        list.getChildAt(1).findViewById(R.id.remove_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Sites.idle(0);
        // Checked right after both confirmations, before the fades have run: both sites and the
        // first site's history are already gone from the store.
        assertNull(db.getSiteForMobile("9876543210"));
        assertEquals(0, db.getHistory("9876543210").size());
        assertEquals(0, db.getSites().size());
        Sites.idle(1000);
        // The empty image shows and the list hides only once the fades are over.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_vehicle_found).getVisibility());
        assertEquals(View.INVISIBLE, list.getVisibility());
    }

    @Test
    public void tappingARowOpensTheSite() {
        Sites.store(activity, "Home", "9876543210", "GT151001");
        activity.showSite();
        Sites.idle(100);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("9876543210", started.getStringExtra("mobile_no"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        // The control screen's title is the site name after a tab.
        assertEquals("\tHome", main.getSupportActionBar().getTitle().toString());
    }
}
