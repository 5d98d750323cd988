/*
 * Drives the control screen for one stored site. Its status page is redrawn from rows written
 * straight through DatabaseHandler. Long presses on its controls must send fixed-format command
 * SMS to the site's number, and the sent and delivery intents of those messages then raise toasts.
 * The setup enables the SMS service and clears the last sent SMS before storing the site, so each
 * test sees only its own messages.
 */
package com.brarora.homesecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** Control screen: the status page and the device command SMS frames. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String MOBILE = "9876543210";
    DatabaseHandler db;

    @Before
    public void store() {
        Sites.enableSms();
        Sites.store(RuntimeEnvironment.getApplication(), "Home", MOBILE, "GT151001");
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    @Test
    public void pageShowsTheStoredState() {
        MainActivity page = Sites.open(MOBILE);
        assertEquals("Security ---", Sites.text(page.findViewById(R.id.security)));
        assertEquals("--", Sites.text(page.findViewById(R.id.security_time)));
        assertEquals("Timer On", Sites.text(page.findViewById(R.id.set_timer_text)));
        assertEquals(R.mipmap.set_time_on, Sites.image(page, R.id.set_timer));
        assertEquals("Light On", Sites.text(page.findViewById(R.id.light_text)));
        assertEquals(R.mipmap.light_on, Sites.image(page, R.id.light));
        assertEquals(R.mipmap.no_strength, Sites.image(page, R.id.signal_icon));

        // The zone string maps one digit per LED, 0 grey, 1 green and 2 red, so "0120000001" gives
        // led1 grey, led2 green, led3 red, led9 grey and led10 green; the signal value and the
        // time fill the header.
        db.updateSecurityStatus("Security On - SMS (M1)", MOBILE, "0120000001", "20", "2026-12-16 10:30:00");
        db.updateSiteTimer("On", MOBILE, "0120000001", "20", null);
        db.updateLightStatus("On", MOBILE, "0120000001", "20", null);
        // The page shows database changes only after updatePage re-reads them.
        page.updatePage();
        assertEquals("Security On - SMS (M1)", Sites.text(page.findViewById(R.id.security)));
        assertEquals("2026-12-16 10:30:00", Sites.text(page.findViewById(R.id.security_time)));
        // Buttons offer the opposite action: a timer or light that is On shows "Off" and the off
        // icon.
        assertEquals("Timer Off", Sites.text(page.findViewById(R.id.set_timer_text)));
        assertEquals(R.mipmap.set_time, Sites.image(page, R.id.set_timer));
        assertEquals("Light Off", Sites.text(page.findViewById(R.id.light_text)));
        assertEquals(R.mipmap.light_off, Sites.image(page, R.id.light));
        assertEquals(R.mipmap.led_grey, Sites.image(page, R.id.led1));
        assertEquals(R.mipmap.led_green, Sites.image(page, R.id.led2));
        assertEquals(R.mipmap.led_red, Sites.image(page, R.id.led3));
        assertEquals(R.mipmap.led_grey, Sites.image(page, R.id.led9));
        assertEquals(R.mipmap.led_green, Sites.image(page, R.id.led10));
    }

    @Test
    public void signalIconFollowsItsBands() {
        MainActivity page = Sites.open(MOBILE);
        // Pairs of signal value and expected icon at each band edge: 17 shows no bars, 18 to 22
        // two, 23 to 26 three, and 27 four.
        int[][] bands = {
                {17, R.mipmap.no_strength}, {18, R.mipmap.signal_strength_2}, {22, R.mipmap.signal_strength_2},
                {23, R.mipmap.signal_strength_3}, {26, R.mipmap.signal_strength_3}, {27, R.mipmap.signal_strength_4},
        };
        for (int[] band : bands) {
            db.updateZone(MOBILE, "0000000000", String.valueOf(band[0]), null);
            page.updatePage();
            assertEquals("signal " + band[0], band[1], Sites.image(page, R.id.signal_icon));
        }
    }

    /**
     * A long press, not a click, sends the command; the returned text is checked to have gone to
     * MOBILE.
     */
    private static String press(Activity page, int id) {
        page.findViewById(id).performLongClick();
        return Sites.lastSms(MOBILE);
    }

    @Test
    public void longPressesSendCommandFrames() throws Exception {
        MainActivity page = Sites.open(MOBILE);
        String tail = ",0000000000,0000,0000#";
        // Each frame is "*D", the serial, an eight-digit command with one digit set per control,
        // then the zone string and the timer on and off times; a fresh site gives the all-zero
        // tail.
        assertEquals("*DGT151001,10000000" + tail, press(page, R.id.arm));
        assertEquals("*DGT151001,01000000" + tail, press(page, R.id.disarm));
        assertEquals("*DGT151001,00010000" + tail, press(page, R.id.lock_open));
        assertEquals("*DGT151001,00000010" + tail, press(page, R.id.status));
        assertEquals("*DGT151001,00001000" + tail, press(page, R.id.bottom1));
        assertEquals("*DGT151001,00100000" + tail, press(page, R.id.bottom4));
        assertEquals("Timer On!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("*DGT151001,00000001" + tail, press(page, R.id.bottom5));
        assertEquals("Light On!!!", ShadowToast.getTextOfLatestToast());

        db.updateSiteTimer("On", MOBILE, "1000000000", "25", null);
        db.updateLightStatus("On", MOBILE, "1000000000", "25", null);
        db.updateTimerSettings(MOBILE, "0630", "1800");
        page.updatePage();
        // With timer and light On, their buttons send 2 in place of 1, and the tail now carries
        // the stored zones and times.
        assertEquals("*DGT151001,00200000,1000000000,0630,1800#", press(page, R.id.bottom4));
        assertEquals("*DGT151001,00000002,1000000000,0630,1800#", press(page, R.id.bottom5));

        db.updateLightStatus("Off", MOBILE, "1000000000", "25", null);
        page.updatePage();
        // With the light Off, the light button sends 1 again.
        assertEquals("*DGT151001,00000001,1000000000,0630,1800#", press(page, R.id.bottom5));

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        sms.getSentIntent().send(Activity.RESULT_OK);
        // Idling the main looper lets the broadcast from the sent intent reach its receiver before
        // the toast is read.
        Sites.idle(0);
        assertEquals("Message Sent Successfully !", ShadowToast.getTextOfLatestToast());
        sms.getDeliveryIntent().send();
        Sites.idle(0);
        assertEquals("SMS Delivered", ShadowToast.getTextOfLatestToast());
    }
}
