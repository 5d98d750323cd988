/*
 * Dialog for editing up to four mobile numbers kept in the app's settings. onCreate loads the
 * current Setting from DatabaseHandler and fills in each field that has a stored value. On OK,
 * onClick checks that at least one field is filled and that every filled field has exactly 10
 * characters. It stops at the first failure with a toast and focus on that field. If all checks
 * pass, it writes the numbers through updateMobile, calls the IntimateMain callback's
 * sendMobileSMS and closes. Cancel simply closes.
 */
package com.brarora.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brarora.bean.Setting;
import com.brarora.homesecure.DatabaseHandler;
import com.brarora.homesecure.R;

public class CustomAddMobile extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Told through sendMobileSMS once the numbers have been saved.
     */
    private IntimateMain mCallback;
    public Activity activity;
    Context mContext;
    /**
     * Opened in onCreate, so onClick relies on onCreate having run first.
     */
    DatabaseHandler db;
    public EditText mobile1EditText, mobile2EditText, mobile3EditText,
            mobile4EditText;
    public RelativeLayout relativeLayoutOK, relativeLayoutCancel;
    Setting setting;
    /**
     * Values handed to updateMobile. A field left blank does not assign its variable, so on a
     * fresh dialog that variable stays null.
     */
    String mobile1, mobile2, mobile3, mobile4;

    /**
     * Init constructor.
     */
    public CustomAddMobile(Activity activity, Context context,IntimateMain mCallback) {
        super(activity);
        this.activity = activity;
        mContext = context;
        this.mCallback=mCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_mobile);

        relativeLayoutOK = (RelativeLayout) findViewById(R.id.relative_view_ok);
        relativeLayoutCancel = (RelativeLayout) findViewById(R.id.relative_view_cancel);
        mobile1EditText=(EditText)findViewById(R.id.mobile1Text);
        mobile2EditText=(EditText)findViewById(R.id.mobile2Text);
        mobile3EditText=(EditText)findViewById(R.id.mobile3Text);
        mobile4EditText=(EditText)findViewById(R.id.mobile4Text);

        relativeLayoutOK.setOnClickListener(this);
        relativeLayoutCancel.setOnClickListener(this);
        db=new DatabaseHandler(mContext);
        setting=db.getSetting();
        // Only numbers that are actually stored are copied into the fields; a missing one leaves
        // its field as the layout defines it.
        if(setting.getMobile1()!=null)
        {
            mobile1EditText.setText(setting.getMobile1());
        }
        if(setting.getMobile2()!=null)
        {
            mobile2EditText.setText(setting.getMobile2());
        }
        if(setting.getMobile3()!=null)
        {
            mobile3EditText.setText(setting.getMobile3());
        }
        if(setting.getMobile4()!=null)
        {
            mobile4EditText.setText(setting.getMobile4());
        }
    }

    @Override
    public void onClick(View v) {
        InputMethodManager lManager;
        Toast toast;
        switch (v.getId()) {
        case R.id.relative_view_ok:
            // Rejects the case where all four fields are empty. Lengths here count the text before
            // trimming, so a field holding only spaces counts as filled.
            if(mobile1EditText.getText().toString().length()==0 && mobile2EditText.getText().toString().length()==0 && mobile3EditText.getText().toString().length()==0 && mobile4EditText.getText().toString().length()==0)
            {
                toast = Toast.makeText(activity,
                        "Enter at least 1 mobile number!!!", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                mobile1EditText.requestFocusFromTouch();
                 lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mobile1EditText, 0);
                // This break leaves the whole switch, so the dialog stays open for correction and
                // nothing is saved.
                break;
            }
            // Each filled field must be exactly 10 characters long, and fields are checked in
            // order 1 to 4 with the first bad one reported. For example, "12345" fails and
            // "9876543210" passes.
            if(mobile1EditText.getText().toString().length()>0)
            {
                if(mobile1EditText.getText().toString().length()!=10)
                {
                    toast = Toast.makeText(activity,
                            "Enter valid mobile number!!!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    mobile1EditText.requestFocusFromTouch();
                     lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mobile1EditText, 0);
                    break;
                }
            }
            if(mobile2EditText.getText().toString().length()>0)
            {
                if(mobile2EditText.getText().toString().length()!=10)
                {
                    toast = Toast.makeText(activity,
                            "Enter valid mobile number!!!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    mobile2EditText.requestFocusFromTouch();
                     lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mobile2EditText, 0);
                    break;
                }
            }
            if(mobile3EditText.getText().toString().length()>0)
            {
                if(mobile3EditText.getText().toString().length()!=10)
                {
                    toast = Toast.makeText(activity,
                            "Enter valid mobile number!!!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    mobile3EditText.requestFocusFromTouch();
                     lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mobile3EditText, 0);
                    break;
                }
            }
            if(mobile4EditText.getText().toString().length()>0)
            {
                if(mobile4EditText.getText().toString().length()!=10)
                {
                    toast = Toast.makeText(activity,
                            "Enter valid mobile number!!!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    mobile4EditText.requestFocusFromTouch();
                     lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mobile4EditText, 0);
                    break;
                }
            }
            // Only non-empty fields are copied, trimmed, into the variables passed on below.
            if(mobile1EditText.getText().toString().length()!=0)
            {
                mobile1=mobile1EditText.getText().toString().trim();
            }
            if(mobile2EditText.getText().toString().length()!=0)
            {
                mobile2=mobile2EditText.getText().toString().trim();
            }
            if(mobile3EditText.getText().toString().length()!=0)
            {
                mobile3=mobile3EditText.getText().toString().trim();
            }
            if(mobile4EditText.getText().toString().length()!=0)
            {
                mobile4=mobile4EditText.getText().toString().trim();
            }
            // All four values are written in one call. The callback runs only after that call
            // returns, and then a toast confirms and the dialog closes.
            db.updateMobile(mobile1,mobile2,mobile3,mobile4);
            mCallback.sendMobileSMS();
            toast = Toast.makeText(activity,
                    "Mobile(s) updated!!!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            dismiss();
            break;
        case R.id.relative_view_cancel:
            dismiss();
            break;
        default:
            break;
        }
    }
    
    /**
     * Interface to communicate main activity.
     */
    public interface IntimateMain
    {
        /**
         * Called once for each successful OK, after updateMobile has stored the numbers.
         */
        void sendMobileSMS();
    }
}
