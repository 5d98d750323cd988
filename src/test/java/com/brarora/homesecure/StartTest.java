package com.brarora.homesecure;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.brarora.bean.Site;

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

        Site site = new Site();
        site.setSiteName("Home");
        site.setMobileNo("9876543210");
        site.setSerialNo("GT151001");
        site.setZone1("0"); site.setZone2("0"); site.setZone3("0"); site.setZone4("0"); site.setZone5("0");
        site.setZone6("0"); site.setZone7("0"); site.setZone8("0"); site.setZone9("0"); site.setZone10("0");
        new DatabaseHandler(empty).addSite(site);
        Activity listed = launch();
        ListView list = (ListView) listed.findViewById(R.id.listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, listed.findViewById(R.id.no_vehicle_found).getVisibility());
        assertEquals(1, list.getAdapter().getCount());
    }
}
