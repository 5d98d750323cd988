package com.brarora.homesecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarora.bean.Site;
import com.brarora.dialog.CustomMessage;

import com.android.internal.telephony.ISms;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;

/** Test helpers: a stored site, the dialog on top, time passing on the main looper. */
final class Sites {

    static Site store(Context context, String name, String mobile, String serial) {
        Site site = new Site();
        site.setSiteName(name);
        site.setMobileNo(mobile);
        site.setSerialNo(serial);
        site.setZone1("0"); site.setZone2("0"); site.setZone3("0"); site.setZone4("0"); site.setZone5("0");
        site.setZone6("0"); site.setZone7("0"); site.setZone8("0"); site.setZone9("0"); site.setZone10("0");
        new DatabaseHandler(context).addSite(site);
        return site;
    }

    static String zones(Site s) {
        return s.getZone1() + s.getZone2() + s.getZone3() + s.getZone4() + s.getZone5()
                + s.getZone6() + s.getZone7() + s.getZone8() + s.getZone9() + s.getZone10();
    }

    /**
     * The host's SMS service, which SmsManager.divideMessage asks for the subscription, with no
     * SMS sent yet (Robolectric keeps one SmsManager across tests).
     */
    static void enableSms() {
        ISms sms = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> method.getName().equals("asBinder") ? new Binder()
                        : ReflectionHelpers.defaultValueForType(method.getReturnType().getName()));
        ShadowServiceManager.addBinderService("isms", ISms.class, sms);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    static void ok(Dialog dialog) {
        dialog.findViewById(R.id.relative_view_ok).performClick();
    }

    /** MainActivity as the list screen starts it for a site. */
    static MainActivity open(String mobile) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        i.putExtra("mobile_no", mobile);
        return Robolectric.buildActivity(MainActivity.class, i).setup().get();
    }

    /** The text a TextView shows. */
    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The resource an ImageView of the screen shows. */
    static int image(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The text of the last SMS sent, which must have gone to this number. */
    static String lastSms(String to) {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals(to, sms.getDestinationAddress());
        return sms.getText();
    }

    /** The dialog on top is a CustomMessage saying this; its OK closes it. */
    static void assertMessage(String message) {
        Dialog top = dialog();
        assertEquals(CustomMessage.class, top.getClass());
        assertEquals(message, text(top.findViewById(R.id.messageText)));
        ok(top);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Sites() {
    }
}
