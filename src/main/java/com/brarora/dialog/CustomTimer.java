/*
 * Dialog for editing one site's timer-on and timer-off times, each kept as a four-character HHMM
 * string such as "0930". onCreate looks up the site by the mobile number given to the constructor
 * and splits the stored strings into hour and minute fields. On OK, onClick checks the four
 * fields, pads each part to two digits, writes both strings through DatabaseHandler, and then
 * calls sendTimerSMS on the callback before dismissing. Cancel dismisses without saving or calling
 * back.
 */
package com.brarora.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.brarora.bean.Site;
import com.brarora.homesecure.DatabaseHandler;
import com.brarora.homesecure.R;

public class CustomTimer extends Dialog implements android.view.View.OnClickListener {

    public Activity           activity;
    Context                   mContext;
    RelativeLayout            relativeLayoutOK;
    RelativeLayout            relativeLayoutCancel;
    EditText                  timerOnHoursText;
    EditText                  timerOnMinText;
    EditText                   timerOffHoursText;
    EditText                   timerOffMinText;
    DatabaseHandler           db;
    Site                      site;
    String                    mMobileNo;
    /**
     * Notified after new times are saved; it must be non-null, because the OK path calls it with
     * no check.
     */
    private CustomTimer.IntimateMain mCallback;

    /**
     * mobileNo picks the site to read in onCreate and is passed again to updateTimerSettings, so
     * the read and the write address the same site.
     */
    public CustomTimer(Activity a, Context context, String mobileNo, CustomTimer.IntimateMain callback) {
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
        setContentView(R.layout.dialog_timer);

        db                       = new DatabaseHandler(mContext);
        // onCreate calls this site's getters directly, so the lookup must return a site for this
        // mobile number.
        site                     = db.getSiteForMobile(mMobileNo);

        timerOnHoursText         = (EditText) findViewById(R.id.timerOnHoursText);
        timerOnMinText           = (EditText) findViewById(R.id.timerOnMinText);
        timerOffHoursText        = (EditText) findViewById(R.id.timerOffHoursText);
        timerOffMinText          = (EditText) findViewById(R.id.timerOffMinText);
        relativeLayoutOK         = (RelativeLayout) findViewById(R.id.relative_view_ok);
        relativeLayoutCancel     = (RelativeLayout) findViewById(R.id.relative_view_cancel);

        // The first two characters are hours and the rest are minutes, so "0930" fills 09 and 30;
        // a missing value shows 00 and 00. A stored string shorter than two characters would make
        // substring(0,2) throw.
        if(site.getTimerOn()!=null){
            timerOnHoursText.setText(site.getTimerOn().substring(0,2));
            timerOnMinText.setText(site.getTimerOn().substring(2));
        }else{
            timerOnHoursText.setText("00");
            timerOnMinText.setText("00");
        }

        // Same split for the off time, with its own 00 and 00 default.
        if(site.getTimerOff()!=null){
            timerOffHoursText.setText(site.getTimerOff().substring(0,2));
            timerOffMinText.setText(site.getTimerOff().substring(2));
        }else{
            timerOffHoursText.setText("00");
            timerOffMinText.setText("00");
        }

        relativeLayoutOK.setOnClickListener(this);
        relativeLayoutCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_view_ok:
                // All four fields are tested for emptiness before any is parsed, so the range
                // checks below always receive non-blank text. Each failure shows a message that
                // back or an outside touch can't close, then moves focus and the soft keyboard to
                // the field at fault.
                if (timerOnHoursText.getText().toString().trim().length() == 0) {
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Please enter hours for timer on");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    timerOnHoursText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(timerOnHoursText, 0);
                }
                else if (timerOnMinText.getText().toString().trim().length() == 0) {
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Please enter minutes for timer on");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    timerOnMinText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(timerOnMinText, 0);
                }
                else if (timerOffHoursText.getText().toString().trim().length() == 0) {
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Please enter hours for timer off");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    timerOffHoursText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(timerOffHoursText, 0);
                }
                else if (timerOffMinText.getText().toString().trim().length() == 0) {
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Please enter minutes for timer off");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    timerOffMinText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(timerOffMinText, 0);
                }
                else if(Integer.valueOf(timerOnHoursText.getText().toString().trim())>23){
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Hours could not be greater than 23");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    timerOnHoursText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(timerOnHoursText, 0);
                }
                else if(Integer.valueOf(timerOnMinText.getText().toString().trim())>59){
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Minutes could not be greater than 59");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    timerOnMinText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(timerOnMinText, 0);
                }
                else if(Integer.valueOf(timerOffHoursText.getText().toString().trim())>23){
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Hours could not be greater than 23");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    timerOffHoursText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(timerOffHoursText, 0);
                }
                else if(Integer.valueOf(timerOffMinText.getText().toString().trim())>59){
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Minutes could not be greater than 59");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    timerOffMinText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(timerOffMinText, 0);
                }
                else {
                    // Builds HHMM by padding one-digit parts with a leading zero: hours "7" and
                    // minutes "5" give "0705", while "12" and "30" stay "1230".
                    String timer_on="";
                    if(timerOnHoursText.getText().toString().trim().length()==1){
                        timer_on = "0"+timerOnHoursText.getText().toString().trim();
                    }else{
                        timer_on = timerOnHoursText.getText().toString().trim();
                    }
                    if(timerOnMinText.getText().toString().trim().length()==1){
                        timer_on = timer_on +"0"+timerOnMinText.getText().toString().trim();
                    }else{
                        timer_on = timer_on + timerOnMinText.getText().toString().trim();
                    }

                    String timer_off="";
                    if(timerOffHoursText.getText().toString().trim().length()==1){
                        timer_off = "0"+timerOffHoursText.getText().toString().trim();
                    }else{
                        timer_off = timerOffHoursText.getText().toString().trim();
                    }
                    if(timerOffMinText.getText().toString().trim().length()==1){
                        timer_off = timer_off +"0"+timerOffMinText.getText().toString().trim();
                    }else{
                        timer_off = timer_off + timerOffMinText.getText().toString().trim();
                    }

                    // The times are saved before the callback runs, so a callback that reads this
                    // site from the database sees the new values.
                    db.updateTimerSettings(mMobileNo, timer_on, timer_off);

                    mCallback.sendTimerSMS();
                    dismiss();
                }
                break;

            case R.id.relative_view_cancel:
                // Cancel leaves the stored times alone and never calls the callback.
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by whoever opens the dialog; sendTimerSMS is invoked once for each successful
     * save.
     */
    public interface IntimateMain {
        public void sendTimerSMS();
    }
}
