/*
 * Plays the alarm device: pdu builds a GSM SMS-DELIVER PDU byte by byte, and receive broadcasts it
 * as SMS_RECEIVED. Each test then reads the site row, its history and the posted notifications to
 * see what the app did. onTop sets the running task list, because the result depends on which
 * activity is on top: with MainActivity on top, that screen is started again. Every test starts
 * from one stored site, Home, with AddSiteActivity on top.
 */
package com.brarora.homesecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.brarora.bean.History;
import com.brarora.bean.Site;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.Collections;
import java.util.List;

/** Device status SMS: the test plays the alarm device, broadcasting SMS_RECEIVED with real PDUs. */
@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

    static final String MOBILE = "9876543210";
    Application app;
    DatabaseHandler db;

    @Before
    public void store() {
        app = RuntimeEnvironment.getApplication();
        Sites.store(app, "Home", MOBILE, "GT151001");
        db = new DatabaseHandler(app);
        onTop(AddSiteActivity.class);
    }

    /** The host's running task list, with this activity on top. */
    private void onTop(Class<?> activity) {
        // Robolectric's ActivityManager shadow then reports exactly this one task, so the app sees
        // the given activity on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    /** A GSM SMS-DELIVER PDU from an international number, its body in the 7-bit alphabet. */
    static byte[] pdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Drops the leading plus. The digits follow the length byte, which counts digits rather
        // than bytes, and the type byte.
        String digits = from.substring(1);
        out.write(0x00);               // no service centre address
        out.write(0x04);               // SMS-DELIVER, no more messages
        out.write(digits.length());
        out.write(0x91);               // international number
        // Digits go two to a byte with the second digit in the high nibble, and an odd count is
        // padded with F. For +919876543210 the first pair 9,1 is written as 0x19.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            out.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        out.write(0x00);               // protocol id
        out.write(0x00);               // GSM 7-bit default alphabet
        out.write(new byte[] {0x62, 0x21, 0x61, 0x01, 0x03, 0x00, 0x00}, 0, 7); // 26/12/16 10:30:00
        // The user data length counts characters (septets), not packed bytes.
        out.write(body.length());
        int bits = 0;
        int acc = 0;
        // Packs 7-bit characters low bit first: each char is shifted above the bits still waiting
        // in acc, and every full byte is written out. For *S, the * (0x2A) waits as 7 bits; S
        // (0x53) shifted by 7 then gives acc 0x29AA, so 0xAA is written and 0x29 waits with 6
        // bits. Each char goes out as its Java code, which matches the GSM default alphabet for
        // the letters, digits, spaces and punctuation these bodies use.
        for (char c : body.toCharArray()) {
            acc |= c << bits;
            for (bits += 7; bits >= 8; bits -= 8) {
                out.write(acc & 0xff);
                acc >>= 8;
            }
        }
        // Writes the leftover bits of the last character as the final byte.
        if (bits > 0) {
            out.write(acc);
        }
        return out.toByteArray();
    }

    private void receive(String from, String body) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu(from, body)});
        // The format tells the platform to parse the PDU as GSM rather than CDMA.
        sms.putExtra("format", "3gpp");
        app.sendBroadcast(sms);
        Sites.idle(0);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void timerAndLightReportsStoreTheirStatusAndHistory() {
        String body = "*SGT151001,Timer On,1000000000,16/12/26 10:30,25#";
        // The sender carries a +91 prefix while the site is stored with ten digits, and the report
        // is still matched to that site.
        receive("+91" + MOBILE, body);
        Site site = db.getSiteForMobile(MOBILE);
        // Timer On in the report sets the timer status to On, and the digits before # become the
        // signal level.
        assertEquals("On", site.getTimerStatus());
        assertEquals("1000000000", Sites.zones(site));
        assertEquals("25", site.getSignalLevel());
        History entry = db.getHistory(MOBILE).get(0);
        assertEquals("Timer On", entry.getOperation());
        assertEquals(body, entry.getMessage());
        // The history time is the body's day/month/year and hour:minute, rewritten as yyyy-MM-dd
        // HH:mm:ss.
        assertEquals("2026-12-16 10:30:00", entry.getOperationTime());

        receive("+91" + MOBILE, "*SGT151001,Light On,0100000000,16/12/26 11:05,19#");
        receive("+91" + MOBILE, "*SGT151001,Timer Off,0010000000,16/12/26 11:06,20#");
        site = db.getSiteForMobile(MOBILE);
        assertEquals("On", site.getLightStatus());
        assertEquals("Off", site.getTimerStatus());
        assertEquals("0010000000", Sites.zones(site));
        assertEquals("20", site.getSignalLevel());
        // History comes back oldest first, so index 2 is the third report.
        assertEquals("2026-12-16 11:06:00", db.getHistory(MOBILE).get(2).getOperationTime());
        // Timer and light reports post no notification.
        assertEquals(0, notifications().size());
    }

    @Test
    public void securityReportsStoreTheirMode() {
        // Each row holds the operation text in the report, the security status it stores, and the
        // shorter name saved in history.
        String[][] cases = {
                {"Security On Sms-M1", "Security On - SMS (M1)", "Security On"},
                {"Security Off Sms-M4", "Security Off - SMS (M4)", "Security Off"},
                {"Security On Call-M2", "Security On - Call (M2)", "Security On"},
                {"Security Off Call-M3", "Security Off - Call (M3)", "Security Off"},
                {"Security On Timer", "Security On - Timer", "Security On"},
                {"Security Off BT", "Security Off - BT", "Security Off"},
        };
        for (int i = 0; i < cases.length; i++) {
            // i changes the last zone digit and the minute, so each report leaves values that
            // differ from the previous one.
            receive("+91" + MOBILE, "*SGT151001," + cases[i][0] + ",020000000" + i + ",16/12/26 10:3" + i + ",27#");
            Site site = db.getSiteForMobile(MOBILE);
            assertEquals(cases[i][1], site.getSecurityStatus());
            assertEquals("020000000" + i, Sites.zones(site));
            assertEquals("2026-12-16 10:3" + i + ":00", site.getSmsReceivedTime());
            assertEquals(cases[i][2], db.getHistory(MOBILE).get(i).getOperation());
        }
    }

    @Test
    public void alarmStoresZonesAndPostsTheNotification() {
        receive("+91" + MOBILE, "*SGT151001,Security Alarm,2200000000,16/12/26 10:30,18#");
        Site site = db.getSiteForMobile(MOBILE);
        assertEquals("2200000000", Sites.zones(site));
        assertEquals("18", site.getSignalLevel());
        // An alarm does not write the security status, so the status stays null when no security
        // report came before.
        assertNull(site.getSecurityStatus());
        assertEquals("Security Alarm", db.getHistory(MOBILE).get(0).getOperation());
        Notification alarm = notifications().get(0);
        assertEquals("Security Alarm", shadowOf(alarm).getContentTitle());
        assertEquals("Security Alarm from " + MOBILE, shadowOf(alarm).getContentText());
        Intent tap = shadowOf(alarm.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(MOBILE, tap.getStringExtra("mobile_no"));
        assertTrue(shadowOf(alarm.contentIntent).isActivityIntent());

        // with no task of this app running, as when it is closed
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // With no running task and no earlier notification, the alarm is still stored and exactly
        // one notification is posted.
        receive("+91" + MOBILE, "*SGT151001,Security Alarm,0020000000,16/12/26 10:40,18#");
        assertEquals("0020000000", Sites.zones(db.getSiteForMobile(MOBILE)));
        assertEquals(1, notifications().size());
    }

    @Test
    public void unknownSenderChangesNothing() {
        // From a number with no stored site, the report changes neither the known site nor any
        // history, and it posts no notification.
        receive("+919000000009", "*SGT151009,Security Alarm,2222222222,16/12/26 10:30,25#");
        assertEquals("0000000000", Sites.zones(db.getSiteForMobile(MOBILE)));
        assertEquals(0, db.getHistory("9000000009").size());
        assertEquals(0, notifications().size());
    }

    @Test
    public void mainActivityOnTopIsStartedAgainWithTheNewState() {
        onTop(MainActivity.class);
        receive("+91" + MOBILE, "*SGT151001,Security On Sms-M1,1020000000,16/12/26 10:30,25#");
        // The page built from this intent shows the state of the new report.
        Intent again = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
        MainActivity page = Robolectric.buildActivity(MainActivity.class, again).setup().get();
        assertEquals("Security On - SMS (M1)", Sites.text(page.findViewById(R.id.security)));
        // The zone digits set the LEDs: in 1020000000, the 1 of zone 1 shows green and the 2 of
        // zone 3 shows red. Signal level 25 shows the third signal image.
        assertEquals(R.mipmap.led_green, Sites.image(page, R.id.led1));
        assertEquals(R.mipmap.led_red, Sites.image(page, R.id.led3));
        assertEquals(R.mipmap.signal_strength_3, Sites.image(page, R.id.signal_icon));
    }
}
