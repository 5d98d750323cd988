/*
 * Dialog that shows ten zone switches for one site and lets the user turn each on or off before
 * saving them together. onCreate loads the site by mobile number, copies its ten zone strings into
 * fields, and sets each indicator image from its string. A tap on a zone row flips that zone's
 * string and image in memory only. OK joins the ten strings in order, writes them through
 * DatabaseHandler and calls sendZoneSMS before dismissing, while Cancel dismisses and discards the
 * taps.
 */
package com.brarora.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brarora.bean.Site;
import com.brarora.homesecure.DatabaseHandler;
import com.brarora.homesecure.R;

public class CustomUpdateZone extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    Context          mContext;
    public RelativeLayout relativeLayoutOK, relativeLayoutCancel;
    DatabaseHandler db;
    Site            site;
    String          mMobileNo;

    /**
     * Row n pairs with led n and zone n; a tap on layout n changes only zone n and led n.
     */
    LinearLayout layout1, layout2, layout3, layout4, layout5, layout6, layout7, layout8, layout9, layout10;
    ImageView led1,led2,led3,led4,led5,led6,led7,led8,led9,led10;
    /**
     * Working copy of each zone's state as read from the site, written back only on OK. Each value
     * must be non-null, because equals is called on it both when drawing and when toggling.
     */
    String zone1,zone2,zone3,zone4,zone5,zone6,zone7,zone8,zone9,zone10;

    /**
     * Told about the change after the zones are saved; it must be non-null, because the OK path
     * calls it with no check.
     */
    private IntimateMain mCallback;

    /**
     * activity becomes the owner of the dialog window; context is used for the database, and
     * mobileNo picks the site for both the read and the later write.
     */
    public CustomUpdateZone(Activity a, Context context, String mobileNo, CustomUpdateZone.IntimateMain callback) {
        super(a);
        this.activity = a;
        mContext      = context;
        mMobileNo     = mobileNo;
        mCallback     = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_zone);

        db               = new DatabaseHandler(mContext);
        // The zone getters are read once, right after this lookup, so database changes made while
        // the dialog is open don't show up in it.
        site             = db.getSiteForMobile(mMobileNo);

        relativeLayoutOK     = (RelativeLayout) findViewById(R.id.relative_view_ok);
        relativeLayoutCancel = (RelativeLayout) findViewById(R.id.relative_view_cancel);
        layout1              = (LinearLayout) findViewById(R.id.layout1);
        layout2              = (LinearLayout) findViewById(R.id.layout2);
        layout3              = (LinearLayout) findViewById(R.id.layout3);
        layout4              = (LinearLayout) findViewById(R.id.layout4);
        layout5              = (LinearLayout) findViewById(R.id.layout5);
        layout6              = (LinearLayout) findViewById(R.id.layout6);
        layout7              = (LinearLayout) findViewById(R.id.layout7);
        layout8              = (LinearLayout) findViewById(R.id.layout8);
        layout9              = (LinearLayout) findViewById(R.id.layout9);
        layout10             = (LinearLayout) findViewById(R.id.layout10);

        led1                 = (ImageView) findViewById(R.id.led1);
        led2                 = (ImageView) findViewById(R.id.led2);
        led3                 = (ImageView) findViewById(R.id.led3);
        led4                 = (ImageView) findViewById(R.id.led4);
        led5                 = (ImageView) findViewById(R.id.led5);
        led6                 = (ImageView) findViewById(R.id.led6);
        led7                 = (ImageView) findViewById(R.id.led7);
        led8                 = (ImageView) findViewById(R.id.led8);
        led9                 = (ImageView) findViewById(R.id.led9);
        led10                = (ImageView) findViewById(R.id.led10);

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

        relativeLayoutOK.setOnClickListener(this);
        relativeLayoutCancel.setOnClickListener(this);
        layout1.setOnClickListener(this);
        layout2.setOnClickListener(this);
        layout3.setOnClickListener(this);
        layout4.setOnClickListener(this);
        layout5.setOnClickListener(this);
        layout6.setOnClickListener(this);
        layout7.setOnClickListener(this);
        layout8.setOnClickListener(this);
        layout9.setOnClickListener(this);
        layout10.setOnClickListener(this);

        // "0" shows grey, "1" green and "2" red; any other value leaves the image as it was, with
        // no default applied.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap turns "0" into "1" with a green image and any other value, including "2", into
            // "0" with a grey image. A red zone therefore goes off on its first tap and on with
            // its second.
            case R.id.layout1:
                if(zone1.equals("0")){
                    zone1 = "1";
                    led1.setImageResource(R.mipmap.led_green);
                }else{
                    zone1 = "0";
                    led1.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.layout2:
                if(zone2.equals("0")){
                    zone2 = "1";
                    led2.setImageResource(R.mipmap.led_green);
                }else{
                    zone2 = "0";
                    led2.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.layout3:
                if(zone3.equals("0")){
                    zone3 = "1";
                    led3.setImageResource(R.mipmap.led_green);
                }else{
                    zone3 = "0";
                    led3.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.layout4:
                if(zone4.equals("0")){
                    zone4 = "1";
                    led4.setImageResource(R.mipmap.led_green);
                }else{
                    zone4 = "0";
                    led4.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.layout5:
                if(zone5.equals("0")){
                    zone5 = "1";
                    led5.setImageResource(R.mipmap.led_green);
                }else{
                    zone5 = "0";
                    led5.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.layout6:
                if(zone6.equals("0")){
                    zone6 = "1";
                    led6.setImageResource(R.mipmap.led_green);
                }else{
                    zone6 = "0";
                    led6.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.layout7:
                if(zone7.equals("0")){
                    zone7 = "1";
                    led7.setImageResource(R.mipmap.led_green);
                }else{
                    zone7 = "0";
                    led7.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.layout8:
                if(zone8.equals("0")){
                    zone8 = "1";
                    led8.setImageResource(R.mipmap.led_green);
                }else{
                    zone8 = "0";
                    led8.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.layout9:
                if(zone9.equals("0")){
                    zone9 = "1";
                    led9.setImageResource(R.mipmap.led_green);
                }else{
                    zone9 = "0";
                    led9.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.layout10:
                if (zone10.equals("0")) {
                    zone10 = "1";
                    led10.setImageResource(R.mipmap.led_green);
                } else {
                    zone10 = "0";
                    led10.setImageResource(R.mipmap.led_grey);
                }
                break;

            case R.id.relative_view_ok:
                // The ten strings are joined in zone order into one value: with zones 1 and 4 on
                // and the rest off, that gives "1001000000". The database is written before
                // sendZoneSMS runs, so a callback that reads this site sees the new zones.
                db.updateZone(mMobileNo, zone1+zone2+zone3+zone4+zone5+zone6+zone7+zone8+zone9+zone10);
                mCallback.sendZoneSMS();
                dismiss();
                break;

            case R.id.relative_view_cancel:
                // Cancel writes nothing, so any toggles made in this dialog are lost.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by whoever opens the dialog; sendZoneSMS is called once for each OK press, after
     * the save.
     */
    public interface IntimateMain {
        public void sendZoneSMS();
    }
}
