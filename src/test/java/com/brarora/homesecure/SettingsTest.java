/*
 * Exercises the control screen's settings dialogs against one stored site. The timer and zone
 * dialogs sit behind a password check, while the password and alert-number dialogs open directly.
 * Each dialog is driven by typing into its fields and tapping OK. A validation error appears as a
 * message dialog or a toast and leaves the dialog open for another try. A good entry is checked in
 * the database, in the SMS it sends and on the page.
 */
package com.brarora.homesecure;

import static com.brarora.homesecure.Sites.assertMessage;
import static com.brarora.homesecure.Sites.dialog;
import static com.brarora.homesecure.Sites.ok;
import static com.brarora.homesecure.Sites.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.telephony.SmsManager;

import com.brarora.bean.Site;
import com.brarora.dialog.CustomAddMobile;
import com.brarora.dialog.CustomCheckPassword;
import com.brarora.dialog.CustomPassword;
import com.brarora.dialog.CustomTimer;
import com.brarora.dialog.CustomUpdateZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Control screen settings: timer, zones, password and alert numbers, through their dialogs. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    static final String MOBILE = "9876543210";
    DatabaseHandler db;
    MainActivity page;

    @Before
    public void open() {
        Sites.enableSms();
        Sites.store(RuntimeEnvironment.getApplication(), "Home", MOBILE, "GT151001");
        db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        page = Sites.open(MOBILE);
    }

    /** Taps the control, answers the password dialog it opens, and returns the dialog on top. */
    private Dialog unlock(int control, String password) {
        page.findViewById(control).performClick();
        Dialog check = dialog();
        assertEquals(CustomCheckPassword.class, check.getClass());
        type(check, R.id.passwordText, password);
        ok(check);
        // After OK the top dialog is either the protected dialog or a CustomMessage with the
        // error.
        return dialog();
    }

    @Test
    public void timerAsksThePasswordThenSavesAndSendsTheTimes() {
        unlock(R.id.timer_icon, "");
        assertMessage("Please enter password");
        // On a fresh database "1234567" is accepted and any other text is refused.
        unlock(R.id.timer_icon, "7654321");
        assertMessage("Please enter correct password");

        Dialog timer = unlock(R.id.timer_icon, "1234567");
        assertEquals(CustomTimer.class, timer.getClass());
        assertEquals("00", Sites.text(timer.findViewById(R.id.timerOnHoursText)));
        assertEquals("00", Sites.text(timer.findViewById(R.id.timerOffMinText)));
        // The checks run in order: hours above 23, then empty minutes, then minutes above 59. Each
        // case fixes the previous field first.
        type(timer, R.id.timerOnHoursText, "24");
        ok(timer);
        assertMessage("Hours could not be greater than 23");
        type(timer, R.id.timerOnHoursText, "7");
        type(timer, R.id.timerOnMinText, "");
        ok(timer);
        assertMessage("Please enter minutes for timer on");
        type(timer, R.id.timerOnMinText, "5");
        type(timer, R.id.timerOffHoursText, "18");
        type(timer, R.id.timerOffMinText, "60");
        ok(timer);
        assertMessage("Minutes could not be greater than 59");
        type(timer, R.id.timerOffMinText, "30");
        ok(timer);

        Site site = db.getSiteForMobile(MOBILE);
        // Hours and minutes are padded to two digits and joined: 7 and 5 give "0705", and 18 and
        // 30 give "1830".
        assertEquals("0705", site.getTimerOn());
        assertEquals("1830", site.getTimerOff());
        // The timer command sets the sixth digit, and the frame's tail carries the new times.
        assertEquals("*DGT151001,00000100,0000000000,0705,1830#", Sites.lastSms(MOBILE));
        assertFalse(timer.isShowing());

        Dialog again = unlock(R.id.timer_icon, "1234567");
        // Reopening splits the stored times back into fields: "0705" shows hours "07", and "1830"
        // shows minutes "30".
        assertEquals("07", Sites.text(again.findViewById(R.id.timerOnHoursText)));
        assertEquals("30", Sites.text(again.findViewById(R.id.timerOffMinText)));
    }

    @Test
    public void zonesToggleSaveSendAndRedraw() {
        db.updateZone(MOBILE, "0200000000");
        page.updatePage();
        Dialog zones = unlock(R.id.part3, "1234567");
        assertEquals(CustomUpdateZone.class, zones.getClass());
        zones.findViewById(R.id.layout5).performClick();
        // Cancel drops the toggle of zone 5: the database keeps its zones and no SMS goes out.
        zones.findViewById(R.id.relative_view_cancel).performClick();
        assertEquals("0200000000", Sites.zones(db.getSiteForMobile(MOBILE)));
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        zones = unlock(R.id.part3, "1234567");
        // From "0200000000", the taps set zone 1 to 1, turn zone 2 from 2 to 0, and leave zone 3
        // at 0 after two taps, giving "1000000000".
        zones.findViewById(R.id.layout1).performClick();
        zones.findViewById(R.id.layout2).performClick();
        zones.findViewById(R.id.layout3).performClick();
        zones.findViewById(R.id.layout3).performClick();
        ok(zones);
        assertEquals("1000000000", Sites.zones(db.getSiteForMobile(MOBILE)));
        assertEquals("*DGT151001,00001000,1000000000,0000,0000#", Sites.lastSms(MOBILE));
        // The page redraws led1 without a call to updatePage.
        assertEquals(R.mipmap.led_green, Sites.image(page, R.id.led1));
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOne() {
        page.findViewById(R.id.bottom2).performClick();
        Dialog password = dialog();
        assertEquals(CustomPassword.class, password.getClass());
        // An empty old password, an empty new one and a wrong old one each give their message
        // before anything changes.
        ok(password);
        assertMessage("Please enter old password");
        type(password, R.id.oldPasswordText, "1234567");
        ok(password);
        assertMessage("Please enter new password");
        type(password, R.id.oldPasswordText, "7654321");
        type(password, R.id.newPasswordText, "4321");
        ok(password);
        assertMessage("Please enter correct old password");
        type(password, R.id.oldPasswordText, "1234567");
        // The new password typed earlier stays in its field, so only the old one is retyped here.
        ok(password);
        assertEquals("Password changed!!!", ShadowToast.getTextOfLatestToast());
        assertEquals("4321", db.getSetting().getPassword());

        // After the change the old password is refused and the new one opens the timer.
        unlock(R.id.timer_icon, "1234567");
        assertMessage("Please enter correct password");
        assertEquals(CustomTimer.class, unlock(R.id.timer_icon, "4321").getClass());
    }

    @Test
    public void alertNumbersAreCheckedSavedAndSent() {
        page.findViewById(R.id.bottom3).performClick();
        Dialog numbers = dialog();
        assertEquals(CustomAddMobile.class, numbers.getClass());
        ok(numbers);
        // This dialog reports errors as toasts, not as a message dialog.
        assertEquals("Enter at least 1 mobile number!!!", ShadowToast.getTextOfLatestToast());
        type(numbers, R.id.mobile1Text, "9000000001");
        // A nine-digit number is refused and no SMS is sent.
        type(numbers, R.id.mobile3Text, "900000003");
        ok(numbers);
        assertEquals("Enter valid mobile number!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        type(numbers, R.id.mobile3Text, "9000000003");
        ok(numbers);
        assertEquals("9000000003", db.getSetting().getMobile3());
        // The SMS is "*ADDM#" followed by the filled numbers joined by commas and a closing "#";
        // the empty second field is left out.
        assertEquals("*ADDM#9000000001,9000000003#", Sites.lastSms(MOBILE));

        page.findViewById(R.id.bottom3).performClick();
        assertEquals("9000000001", Sites.text(dialog().findViewById(R.id.mobile1Text)));
    }
}
