/*
 * Shows the stored state of one alarm site, chosen by the "mobile_no" intent extra, and turns
 * presses on its controls into SMS commands sent to that site's number. onCreate loads the site
 * through DatabaseHandler, wires the listeners and registers two receivers for the sent and
 * delivered broadcasts; onDestroy unregisters them. Each command has the form "*D" + serial + ","
 * + eight-digit command field + "," + zone digits from getAllZoneStatus + "," + on/off times from
 * getTimeDetails + "#". The dialog callbacks at the end reread the database before sending, and
 * updatePage redraws the screen from the stored site.
 */
package com.brarora.homesecure;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brarora.bean.Setting;
import com.brarora.bean.Site;
import com.brarora.dialog.CustomAddMobile;
import com.brarora.dialog.CustomCheckPassword;
import com.brarora.dialog.CustomPassword;
import com.brarora.dialog.CustomTimer;
import com.brarora.dialog.CustomUpdateZone;
import com.brarora.util.MyTextView;
import com.brarora.util.TypefaceSpan;

import java.util.Iterator;
import java.util.List;

/**
 * Implements the IntimateMain callbacks of the timer, zone and add-mobile dialogs, so those
 * dialogs can ask this activity to send the matching SMS once their input is done.
 */
public class MainActivity extends AppCompatActivity implements CustomTimer.IntimateMain,CustomUpdateZone.IntimateMain,CustomAddMobile.IntimateMain
{
    /**
     * Held in a field so the anonymous listeners below can pass the activity as a Context to the
     * dialogs and the database handler.
     */
    final Context context   = this;
    /**
     * Parsed from the site's signal level string in updatePage and compared against fixed bands to
     * pick the signal icon.
     */
    Integer               signalLevel;
    /**
     * Zone codes copied from the site in updatePage; "0", "1" and "2" select the grey, green and
     * red LED images.
     */
    String                zone1,zone2,zone3,zone4,zone5,zone6,zone7,zone8,zone9,zone10,
                          securityStatus,mobile_no;
    ImageView             arm,disarm,lock_open,status,signal_icon,timer_icon,set_timer,light,
                          led1,led2,led3,led4,led5,led6,led7,led8,led9,led10;
    MyTextView            set_timer_text,light_text,security,security_time;
    LinearLayout          bottom1,bottom2,bottom3,bottom4,bottom5,part3;
    /**
     * Read again from the database before each use, so password or mobile changes made in the
     * dialogs are seen.
     */
    Setting               setting;
    DatabaseHandler       db;
    /**
     * Replaced by updatePage and by the timer and zone callbacks; the listeners read this field
     * when pressed, so they use the latest loaded site.
     */
    Site                  site;
    /**
     * Actions carried by the PendingIntents that sendSMS creates; the receivers registered in
     * onCreate listen for exactly these two strings.
     */
    public static final   String SMS_SENT_ACTION = "com.brarora.SMS_SENT_ACTION";
    public static final   String SMS_DELIVERED_ACTION = "com.brarora.SMS_DELIVERED_ACTION";
    /**
     * Both receivers are created and registered in onCreate and unregistered in onDestroy; nulling
     * them there keeps the unregister from running twice.
     */
    private BroadcastReceiver sendReceiver,receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        db                     = new DatabaseHandler(context);

        setting                = db.getSetting();

        // When getSetting returns nothing, addMobile is called with a fixed first number and three
        // empty ones; the click handlers later call getPassword on the result of getSetting.
        if(setting== null)
        {
            db.addMobile("1234567","","","","");
        }

        // This extra selects the site to show; sendMobileSMS also uses it as the destination
        // number, and the history menu passes it on.
        mobile_no              = getIntent().getStringExtra("mobile_no");

        // The title, the listeners and updatePage all dereference this site, so it must exist for
        // the given number.
        site                   = db.getSiteForMobile(mobile_no);

        // The leading tab spaces the title away from the launcher icon; the spans then set font,
        // white colour, bold and a slightly smaller size over the whole text.
        SpannableString title  = new SpannableString("\t"+site.getSiteName());
        title.setSpan(new TypefaceSpan(context, "Helvetica.otf"), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new StyleSpan(Typeface.BOLD),0,title.length(),0);
        title.setSpan(new RelativeSizeSpan(0.9f),0,title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55be9d")));
        getSupportActionBar().setTitle(title);

        arm                    = (ImageView)findViewById(R.id.arm);
        disarm                 = (ImageView)findViewById(R.id.disarm);
        lock_open              = (ImageView)findViewById(R.id.lock_open);
        status                 = (ImageView)findViewById(R.id.status);
        timer_icon             = (ImageView)findViewById(R.id.timer_icon);
        set_timer              = (ImageView)findViewById(R.id.set_timer);
        light                  = (ImageView)findViewById(R.id.light);
        signal_icon            = (ImageView)findViewById(R.id.signal_icon);
        security               = (MyTextView)findViewById(R.id.security);
        security_time          = (MyTextView)findViewById(R.id.security_time);
        set_timer_text         = (MyTextView)findViewById(R.id.set_timer_text);
        light_text             = (MyTextView)findViewById(R.id.light_text);
        led1                   = (ImageView)findViewById(R.id.led1);
        led2                   = (ImageView)findViewById(R.id.led2);
        led3                   = (ImageView)findViewById(R.id.led3);
        led4                   = (ImageView)findViewById(R.id.led4);
        led5                   = (ImageView)findViewById(R.id.led5);
        led6                   = (ImageView)findViewById(R.id.led6);
        led7                   = (ImageView)findViewById(R.id.led7);
        led8                   = (ImageView)findViewById(R.id.led8);
        led9                   = (ImageView)findViewById(R.id.led9);
        led10                  = (ImageView)findViewById(R.id.led10);
        bottom1                = (LinearLayout)findViewById(R.id.bottom1);
        bottom2                = (LinearLayout)findViewById(R.id.bottom2);
        bottom3                = (LinearLayout)findViewById(R.id.bottom3);
        bottom4                = (LinearLayout)findViewById(R.id.bottom4);
        bottom5                = (LinearLayout)findViewById(R.id.bottom5);
        part3                  = (LinearLayout)findViewById(R.id.part3);

        // Commands are sent on a long press rather than a tap. Returning false leaves the long
        // press unconsumed, so the view's default long-press handling can still run.
        arm.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String phoneNum    = site.getMobileNo();
                // Example: serial "S1", every zone "0" and no stored times give
                // "*DS1,10000000,0000000000,0000,0000#".
                String smsBody     = "*D"+site.getSerialNo()+","+"10000000,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
                Toast.makeText(getApplicationContext(),"Arm device!!!",Toast.LENGTH_LONG).show();
                sendSMS(phoneNum, smsBody);
                return false;
            }
        });

        // Same message as arm except for the command field "01000000".
        disarm.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String phoneNum    = site.getMobileNo();
                String smsBody     = "*D"+site.getSerialNo()+","+"01000000,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
                Toast.makeText(getApplicationContext(),"Disarm device!!!",Toast.LENGTH_LONG).show();
                sendSMS(phoneNum, smsBody);
                return false;
            }
        });

        // Same message shape with command field "00010000".
        lock_open.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String phoneNum    = site.getMobileNo();
                String smsBody     = "*D"+site.getSerialNo()+","+"00010000,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
                Toast.makeText(getApplicationContext(),"Lock Open!!!",Toast.LENGTH_LONG).show();
                sendSMS(phoneNum, smsBody);
                return false;
            }
        });

        // Same message shape with command field "00000010"; the toast labels it a zone status
        // request.
        status.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String phoneNum    = site.getMobileNo();
                String smsBody     = "*D"+site.getSerialNo()+","+"00000010,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
                Toast.makeText(getApplicationContext(),"Zone Status!!!",Toast.LENGTH_LONG).show();
                sendSMS(phoneNum, smsBody);
                return false;
            }
        });

        // The timer dialog sits behind a password check; the stored password and the "timer" tag
        // are handed to CustomCheckPassword, which decides what opens next.
        timer_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                setting = db.getSetting();
                // Setting was reloaded on the line above, so a password changed through bottom2 is
                // the one checked here.
                final CustomCheckPassword dialog = new CustomCheckPassword(MainActivity.this,context,"timer",setting.getPassword(),mobile_no);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        // Sends the same command field, "00001000", that sendZoneSMS uses after the zone dialog.
        bottom1.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String phoneNum    = site.getMobileNo();
                String smsBody     = "*D"+site.getSerialNo()+","+"00001000,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
                Toast.makeText(getApplicationContext(), "Set Zone!!!", Toast.LENGTH_LONG).show();
                sendSMS(phoneNum, smsBody);
                return false;
            }
        });

        bottom2.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opened on a plain tap, with no password check first.
                final CustomPassword dialog = new CustomPassword(MainActivity.this,context);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        bottom3.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The activity is passed as the listener, so the dialog can call sendMobileSMS
                // when it is done.
                final CustomAddMobile dialog = new CustomAddMobile(MainActivity.this,context,MainActivity.this);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        bottom4.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String phoneNum    = site.getMobileNo();
                String smsBody;
                // Stored status "Off" sends "00100000" to switch the timer on; any other value
                // sends "00200000" to switch it off. updatePage labels this button with the action
                // a press takes, not the current state.
                if(site.getTimerStatus().equals("Off")) {
                    smsBody = "*D"+site.getSerialNo()+","+"00100000,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
                    Toast.makeText(getApplicationContext(),"Timer On!!!",Toast.LENGTH_LONG).show();
                }
                else {
                    smsBody = "*D"+site.getSerialNo()+","+"00200000,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
                    Toast.makeText(getApplicationContext(),"Timer Off!!!",Toast.LENGTH_LONG).show();
                }
                sendSMS(phoneNum, smsBody);
                return false;
            }
        });

        bottom5.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String phoneNum    = site.getMobileNo();
                String smsBody;
                // The command digit follows the stored status, as for the timer above.
                if(site.getLightStatus().equals("Off")) {
                    smsBody = "*D"+site.getSerialNo()+","+"00000001,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
                    Toast.makeText(getApplicationContext(),"Light On!!!",Toast.LENGTH_LONG).show();
                }
                else {
                    smsBody = "*D"+site.getSerialNo()+","+"00000002,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
                    Toast.makeText(getApplicationContext(),"Light Off!!!",Toast.LENGTH_LONG).show();
                }
                sendSMS(phoneNum, smsBody);
                return false;
            }
        });

        part3.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setting = db.getSetting();
                // Same password gate as the timer icon, tagged "zone"; the zone dialog's callback
                // ends in sendZoneSMS.
                final CustomCheckPassword dialog = new CustomCheckPassword(MainActivity.this,context,"zone",setting.getPassword(),mobile_no);
                dialog.show();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        });

        // Runs once per sent message part; getResultCode carries the outcome that SmsManager
        // reported for the sent PendingIntent, mapped here to a toast.
        sendReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String s = null;
                switch (getResultCode()){
                    case Activity.RESULT_OK:
                        s = "Message Sent Successfully !";
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        s = "Error.";
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        s = "Error: No service.";
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        s = "Error: Null PDU.";
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        s = "Error: Radio off.";
                        break;
                }
                Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
            }
        };
        // Registered before any SMS can be sent from this screen, so the first result is caught;
        // it stays active until onDestroy.
        registerReceiver(sendReceiver, new IntentFilter(SMS_SENT_ACTION));

        // Fires for each part whose delivery report comes back and only shows a toast; it does not
        // update the database or the screen.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(getApplicationContext(), "SMS Delivered", Toast.LENGTH_LONG).show();
            }
        };
        registerReceiver(receiver, new IntentFilter(SMS_DELIVERED_ACTION));

        updatePage();
    }

    /**
     * Binds the click listener to the custom history icon each time the menu is prepared, because
     * the action view has its own icon that does not go through onOptionsItemSelected.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuItemHistory = menu.findItem(R.id.menu_history);
        ImageView history_icon   = (ImageView)MenuItemCompat.getActionView(menuItemHistory).findViewById(R.id.icon_menu_history);
        history_icon.setOnClickListener(new OnClickListener(){
            public void onClick(View v){
                Intent i = new Intent(MainActivity.this,HistoryActivity.class);
                // HistoryActivity receives the same site number so it can show that site's
                // records.
                i.putExtra("mobile_no", mobile_no);
                startActivity(i);
            }
        });
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        // Inflated here and wired up in onPrepareOptionsMenu, which runs after this.
        getMenuInflater().inflate(R.menu.site_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * divideMessage splits a long body into parts that fit in one SMS; each part is sent with its
     * own sent and delivered PendingIntent, so a two-part message gives two of each toast.
     */
    public void sendSMS(String phoneNumber, String smsMessage) {
        SmsManager sms = SmsManager.getDefault();
        List<String> msglist = sms.divideMessage(smsMessage);
        Iterator<String> it = msglist.iterator();

        while (it.hasNext()) {// if message length is too long messages are
            // divided
            PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, new Intent(
                    SMS_SENT_ACTION), 0);
            PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                    new Intent(SMS_DELIVERED_ACTION), 0);
            sms.sendTextMessage(phoneNumber, null, it.next(), sentPI,
                    deliveredPI);
        }
    }

    /**
     * Joins the ten zone codes with no separator; with one-digit codes the result is ten
     * characters, for example zones 1 and 3 set to "1" and the rest "0" give "1010000000".
     */
    public String getAllZoneStatus(Site site){
        String zone1  = site.getZone1();
        String zone2  = site.getZone2();
        String zone3  = site.getZone3();
        String zone4  = site.getZone4();
        String zone5  = site.getZone5();
        String zone6  = site.getZone6();
        String zone7  = site.getZone7();
        String zone8  = site.getZone8();
        String zone9  = site.getZone9();
        String zone10 = site.getZone10();
        return zone1+zone2+zone3+zone4+zone5+zone6+zone7+zone8+zone9+zone10;
    }

    /**
     * Each missing time becomes "0000" so the message always has two comma-separated time fields.
     * Example: on time "0630" and no off time gives "0630,0000".
     */
    public String getTimeDetails(Site site){
        String timerDetails;
        if(site.getTimerOn()!=null){
            timerDetails = site.getTimerOn();
        }
        else{
            timerDetails = "0000";
        }
        if(site.getTimerOff()!=null){
            timerDetails+=","+site.getTimerOff();
        }
        else{
            timerDetails+=","+"0000";
        }
        return timerDetails;
    }

    /**
     * Reloads the site from the database first, so it shows whatever was last stored, including
     * state written when the site's replies arrive.
     */
    public void updatePage(){
        site                 = db.getSiteForMobile(mobile_no);
        zone1                = site.getZone1();
        zone2                = site.getZone2();
        zone3                = site.getZone3();
        zone4                = site.getZone4();
        zone5                = site.getZone5();
        zone6                = site.getZone6();
        zone7                = site.getZone7();
        zone8                = site.getZone8();
        zone9                = site.getZone9();
        zone10               = site.getZone10();
        securityStatus       = site.getSecurityStatus();
        // No stored status yet shows a placeholder instead of empty text.
        if(securityStatus==null){
            security.setText("Security ---");
        }
        else{
            security.setText(securityStatus);
        }

        // Shows the time of the last received SMS, or "--" if none has been stored.
        if(site.getSmsReceivedTime()!=null){
            security_time.setText(site.getSmsReceivedTime());
        }
        else{
            security_time.setText("--");
        }

        // Stored "Off" shows the switch-on image and the "Timer On" label, matching the command
        // the bottom4 long press will send.
        if(site.getTimerStatus().equals("Off")) {
            set_timer.setImageResource(R.mipmap.set_time_on);
            set_timer_text.setText("Timer On");
        }
        else{
            set_timer.setImageResource(R.mipmap.set_time);
            set_timer_text.setText("Timer Off");
        }

        // Same inversion as the timer: the icon and label show the action the bottom5 long press
        // will take.
        if(site.getLightStatus().equals("Off")) {
            light.setImageResource(R.mipmap.light_on);
            light_text.setText("Light On");
        }
        else{
            light.setImageResource(R.mipmap.light_off);
            light_text.setText("Light Off");
        }

        // Codes other than "0", "1" and "2" match no branch and leave the LED with its previous
        // image.
        if(zone1.equals("0")){
            led1.setImageResource(R.mipmap.led_grey);
        }
        else if(zone1.equals("1")){
            led1.setImageResource(R.mipmap.led_green);
        }
        else if(zone1.equals("2")){
            led1.setImageResource(R.mipmap.led_red);
        }

        if(zone2.equals("0")){
            led2.setImageResource(R.mipmap.led_grey);
        }
        else if(zone2.equals("1")){
            led2.setImageResource(R.mipmap.led_green);
        }
        else if(zone2.equals("2")){
            led2.setImageResource(R.mipmap.led_red);
        }

        if(zone3.equals("0")){
            led3.setImageResource(R.mipmap.led_grey);
        }
        else if(zone3.equals("1")){
            led3.setImageResource(R.mipmap.led_green);
        }
        else if(zone3.equals("2")){
            led3.setImageResource(R.mipmap.led_red);
        }

        if(zone4.equals("0")){
            led4.setImageResource(R.mipmap.led_grey);
        }
        else if(zone4.equals("1")){
            led4.setImageResource(R.mipmap.led_green);
        }
        else if(zone4.equals("2")){
            led4.setImageResource(R.mipmap.led_red);
        }

        if(zone5.equals("0")){
            led5.setImageResource(R.mipmap.led_grey);
        }
        else if(zone5.equals("1")){
            led5.setImageResource(R.mipmap.led_green);
        }
        else if(zone5.equals("2")){
            led5.setImageResource(R.mipmap.led_red);
        }

        if(zone6.equals("0")){
            led6.setImageResource(R.mipmap.led_grey);
        }
        else if(zone6.equals("1")){
            led6.setImageResource(R.mipmap.led_green);
        }
        else if(zone6.equals("2")){
            led6.setImageResource(R.mipmap.led_red);
        }

        if(zone7.equals("0")){
            led7.setImageResource(R.mipmap.led_grey);
        }
        else if(zone7.equals("1")){
            led7.setImageResource(R.mipmap.led_green);
        }
        else if(zone7.equals("2")){
            led7.setImageResource(R.mipmap.led_red);
        }

        if(zone8.equals("0")){
            led8.setImageResource(R.mipmap.led_grey);
        }
        else if(zone8.equals("1")){
            led8.setImageResource(R.mipmap.led_green);
        }
        else if(zone8.equals("2")){
            led8.setImageResource(R.mipmap.led_red);
        }

        if(zone9.equals("0")){
            led9.setImageResource(R.mipmap.led_grey);
        }
        else if(zone9.equals("1")){
            led9.setImageResource(R.mipmap.led_green);
        }
        else if(zone9.equals("2")){
            led9.setImageResource(R.mipmap.led_red);
        }

        if(zone10.equals("0")){
            led10.setImageResource(R.mipmap.led_grey);
        }
        else if(zone10.equals("1")){
            led10.setImageResource(R.mipmap.led_green);
        }
        else if(zone10.equals("2")){
            led10.setImageResource(R.mipmap.led_red);
        }

        if(site.getSignalLevel()!=null){
            // The stored level is a string and must hold an integer for this parse to succeed.
            signalLevel          = Integer.valueOf(site.getSignalLevel());
            // Bands: below 18 shows no signal, 18 to 22 two bars, 23 to 26 three bars, 27 and
            // above four bars. Example: "20" gives signal_strength_2, "27" gives
            // signal_strength_4.
            if(signalLevel<18){
                signal_icon.setImageResource(R.mipmap.no_strength);
            }
            else if(signalLevel>=18&&signalLevel<=22){
                signal_icon.setImageResource(R.mipmap.signal_strength_2);
            }
            else if(signalLevel>=23&&signalLevel<=26){
                signal_icon.setImageResource(R.mipmap.signal_strength_3);
            }
            else if(signalLevel>=27){
                signal_icon.setImageResource(R.mipmap.signal_strength_4);
            }
        }
        else{
            // A site with no stored level shows the same icon as a level below 18.
            signal_icon.setImageResource(R.mipmap.no_strength);
        }
    }

    /**
     * Unregisters both receivers before the activity goes away, matching the registrations in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        if(receiver!=null){
            unregisterReceiver(receiver);
            receiver = null;
        }

        if(sendReceiver!=null){
            unregisterReceiver(sendReceiver);
            sendReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void sendTimerSMS(){
        // Reloads the site so the on and off times just saved by the timer dialog go into the
        // message through getTimeDetails.
        site               = db.getSiteForMobile(mobile_no);
        String phoneNum    = site.getMobileNo();
        // Command field "00000100" carries the timer settings. Unlike sendZoneSMS, this does not
        // call updatePage.
        String smsBody     = "*D"+site.getSerialNo()+","+"00000100,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
        Toast.makeText(getApplicationContext(),"Timer Settings!!!",Toast.LENGTH_LONG).show();
        sendSMS(phoneNum, smsBody);
    }

    @Override
    public void sendZoneSMS(){
        // Reloads the site so the zone codes just chosen in the dialog are in the message;
        // updatePage afterwards redraws the LEDs from the same stored data.
        site               = db.getSiteForMobile(mobile_no);
        String phoneNum    = site.getMobileNo();
        String smsBody     = "*D"+site.getSerialNo()+","+"00001000,"+getAllZoneStatus(site)+","+getTimeDetails(site)+"#";
        Toast.makeText(getApplicationContext(), "Set Zone!!!", Toast.LENGTH_LONG).show();
        sendSMS(phoneNum, smsBody);
        updatePage();
    }

    /**
     * Builds "*ADDM#" followed by the stored mobile numbers separated by commas, then swaps the
     * trailing comma for "#". Example: mobiles "111" and "222" with the rest null give
     * "*ADDM#111,222#".
     */
    @Override
    public void sendMobileSMS(){
        setting            = db.getSetting();
        String smsBody     = "*ADDM#";
        // When all four numbers are null nothing is sent, only a toast. An empty string is not
        // null, so it still adds an empty field between commas.
        if(setting.getMobile1()==null&&setting.getMobile2()==null&&setting.getMobile3()==null&&setting.getMobile4()==null){
            Toast.makeText(getApplicationContext(),"Add at least one mobile number!!!",Toast.LENGTH_LONG).show();
        }
        else{
            if(setting.getMobile1()!=null){
                smsBody+=setting.getMobile1()+",";
            }
            if(setting.getMobile2()!=null){
                smsBody+=setting.getMobile2()+",";
            }
            if(setting.getMobile3()!=null){
                smsBody+=setting.getMobile3()+",";
            }
            if(setting.getMobile4()!=null){
                smsBody+=setting.getMobile4()+",";
            }
            // Strips the comma left after the last appended number; the branch is only reached
            // when at least one number was appended, so a comma is always there.
            smsBody                 = smsBody.substring(0,smsBody.length()-1);
            smsBody                 = smsBody+"#";
            // Sent to the number from the intent extra rather than to site.getMobileNo(), which
            // the other commands use.
            sendSMS(mobile_no, smsBody);
        }
    }
}
