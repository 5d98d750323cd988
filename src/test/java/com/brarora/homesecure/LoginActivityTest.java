/*
 * Builds the login screen from the package's launcher entry, types a mobile number and serial, and
 * taps submit. A good pair is checked in the database and in the control screen started from the
 * recorded intent. Bad serials must show a message, store nothing and start nothing. Each test
 * gets a fresh activity from start().
 */
package com.brarora.homesecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.EditText;

import com.brarora.bean.Site;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LoginActivity, started from its launcher entry: the site it stores opens in the control screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    LoginActivity activity;
    DatabaseHandler db;

    @Before
    public void start() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.brarora.homesecure");
        // Takes the second resolved launcher entry; the label check below fails fast if that entry
        // is not the login screen.
        ResolveInfo entry = pm.queryIntentActivities(launcher, 0).get(1);
        assertEquals("Home Secure Login", entry.loadLabel(pm).toString());
        launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
        activity = Robolectric.buildActivity(
                Class.forName(entry.activityInfo.name).asSubclass(LoginActivity.class), launcher).setup().get();
        db = new DatabaseHandler(activity);
    }

    private void login(String mobile, String serial) {
        ((EditText) activity.findViewById(R.id.mobileText)).setText(mobile);
        ((EditText) activity.findViewById(R.id.serialText)).setText(serial);
        activity.findViewById(R.id.part2).performClick();
    }

    @Test
    public void goodEntryStoresTheSiteAndOpensIt() {
        login("9876543210", "GT17100005");
        Site site = db.getSiteForMobile("9876543210");
        assertEquals("GT17100005", site.getSerialNo());
        // A newly stored site starts with all ten zones at 0.
        assertEquals("0000000000", Sites.zones(site));
        assertTrue(activity.isFinishing());

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Feeding the recorded intent to MainActivity checks the extras the login screen passes,
        // not just that it finished.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals("9876543210", main.site.getMobileNo());
        assertEquals("Security ---", Sites.text(main.findViewById(R.id.security)));
    }

    @Test
    public void badSerialShowsItsMessageAndStoresNothing() {
        // One serial has a different two-letter start and the other is two characters short; each
        // must fail on its own.
        for (String serial : new String[] {"AB15100005", "GT171005"}) {
            login("9876543210", serial);
            Sites.assertMessage("Please enter valid serial no");
            assertEquals(serial, 0, db.getSites().size());
        }
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
