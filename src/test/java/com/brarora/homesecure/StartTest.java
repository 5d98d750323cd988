/*
 * Starts the app the way the launcher does, from the package's launch intent, and checks the All
 * Sites screen before and after a site is stored.
 */
package com.brarora.homesecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the launcher, as Android starts it, shows All Sites. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @SuppressWarnings("unchecked")
    static Activity launch() throws Exception {
        // The activity class is read from the launch intent's component, so the test follows
        // whichever activity the manifest marks for launch.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brarora.homesecure");
        Class<? extends Activity> launcher = (Class<? extends Activity>)
                Class.forName(launch.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    @Test
    public void launcherShowsAllSites() throws Exception {
        Activity empty = launch();
        assertEquals("\tAll Sites", ((AddSiteActivity) empty).getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_vehicle_found).getVisibility());

        // The second launch builds a fresh activity, which reads the stored site when it is set
        // up.
        Sites.store(empty, "Home", "9876543210", "GT151001");
        Activity listed = launch();
        ListView list = (ListView) listed.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        // With a site stored, the empty notice is INVISIBLE rather than GONE, and the list holds
        // one row.
        assertEquals(View.INVISIBLE, listed.findViewById(R.id.no_vehicle_found).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
    }
}
