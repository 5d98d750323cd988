/*
 * Dialog for registering a new site with a name, mobile number and serial number. On OK, onClick
 * checks the fields in a fixed order. At the first failure it shows a non-cancelable CustomMessage
 * and focuses the field at fault. It then loads all stored sites and rejects a serial or mobile
 * number already in use. An entry that passes is saved through DatabaseHandler.addSite with all
 * ten zones set to "0", and the IntimateSite callback's showSite runs before the dialog closes.
 * Cancel just closes.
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

import com.brarora.bean.Site;
import com.brarora.homesecure.DatabaseHandler;
import com.brarora.homesecure.R;

import java.util.List;

public class CustomAddSite extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    Context mContext;
    /**
     * Receives showSite after a site has been stored.
     */
    private IntimateSite mCallback;
    public EditText mobileText,serialText,siteNameText;
    public RelativeLayout relativeLayoutOK, relativeLayoutCancel;

    /**
     * Init constructor.
     */
    public CustomAddSite(Activity activity, Context context,IntimateSite mCallback) {
        super(activity);
        this.activity = activity;
        mContext = context;
        this.mCallback=mCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_site);

        relativeLayoutOK = (RelativeLayout) findViewById(R.id.relative_view_ok);
        relativeLayoutCancel = (RelativeLayout) findViewById(R.id.relative_view_cancel);
        mobileText=(EditText)findViewById(R.id.mobileText);
        serialText=(EditText)findViewById(R.id.serialText);
        siteNameText=(EditText)findViewById(R.id.siteNameText);

        // Both buttons are handled by onClick, which tells them apart by view id.
        relativeLayoutOK.setOnClickListener(this);
        relativeLayoutCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager lManager;
        CustomMessage cm;
        switch (v.getId()) {
        case R.id.relative_view_ok:
            // Checks run in the order name, mobile, serial. The first failure breaks out of the
            // switch and leaves this dialog open with the typed values kept.
            if(siteNameText.getText().toString().trim().length()==0)
            {
                cm=new CustomMessage(activity, mContext, "Oops!!!", "Please enter site name");
                cm.show();
                // The message is made non-cancelable, so the back key or a tap outside does not
                // close it.
                cm.setCancelable(false);
                cm.setCanceledOnTouchOutside(false);
                siteNameText.requestFocusFromTouch();
                lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(siteNameText, 0);
                break;
            }
            if(mobileText.getText().toString().trim().length()==0)
            {
                cm=new CustomMessage(activity, mContext, "Oops!!!", "Please enter mobile no");
                cm.show();
                cm.setCancelable(false);
                cm.setCanceledOnTouchOutside(false);
                mobileText.requestFocusFromTouch();
                lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mobileText, 0);
                break;
            }
            // Trimmed mobile numbers of 1 to 9 characters are rejected, while 10 or more pass. For
            // example, 9 digits fail, and both 10 and 12 digits pass.
            if(mobileText.getText().toString().trim().length()>0 && mobileText.getText().toString().trim().length()<10)
            {
                
                cm=new CustomMessage(activity, mContext, "Oops!!!", "Please enter valid mobile no");
                cm.show();
                cm.setCancelable(false);
                cm.setCanceledOnTouchOutside(false);
                mobileText.requestFocusFromTouch();
                lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(mobileText, 0);
                break;
            }
            if(serialText.getText().toString().trim().length()==0)
            {
                cm=new CustomMessage(activity, mContext, "Oops!!!", "Please enter serial no");
                cm.show();
                cm.setCancelable(false);
                cm.setCanceledOnTouchOutside(false);
                serialText.requestFocusFromTouch();
                lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(serialText, 0);
                break;
            }
            if(serialText.getText().toString().trim().length()==0)
            {
                cm=new CustomMessage(activity, mContext, "Oops!!!", "Please enter serial no");
                cm.show();
                cm.setCancelable(false);
                cm.setCanceledOnTouchOutside(false);
                serialText.requestFocusFromTouch();
                lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(serialText, 0);
                break;
            }
            // The trimmed serial must be at least 10 characters long. For example, "GT1510001",
            // with 9 characters, fails here before the prefix test.
            if(serialText.getText().toString().trim().length()>0 && serialText.getText().toString().trim().length()<10)
            {
                
                cm=new CustomMessage(activity, mContext, "Oops!!!", "Please enter valid serial no");
                cm.show();
                cm.setCancelable(false);
                cm.setCanceledOnTouchOutside(false);
                serialText.requestFocusFromTouch();
                lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(serialText, 0);
                break;
            }
            // The serial must start with GT151, GT161 or GT171 in any letter case, so "gt161..."
            // passes. The test uses the untrimmed text, so a leading space fails it.
            if(!serialText.getText().toString().toUpperCase().startsWith("GT151")
                    && !serialText.getText().toString().toUpperCase().startsWith("GT161")
                    && !serialText.getText().toString().toUpperCase().startsWith("GT171"))
            {
                cm=new CustomMessage(activity, mContext, "Oops!!!", "Please enter valid serial no");
                cm.show();
                cm.setCancelable(false);
                cm.setCanceledOnTouchOutside(false);
                serialText.requestFocusFromTouch();
                lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(serialText, 0);
                break;
            }
            
            // Every stored site is compared against the entry, so one match anywhere is enough to
            // reject it.
            DatabaseHandler  db=new DatabaseHandler(mContext);
            List<Site>allSites=db.getSites();
            for(Site site:allSites)
            {
                // A matching serial (in any letter case) or a matching mobile rejects the entry.
                // The text is trimmed, as the stored values are below. Returning keeps the dialog open.
                if(serialText.getText().toString().trim().equalsIgnoreCase(site.getSerialNo()) || mobileText.getText().toString().trim().equals(site.getMobileNo()))
                {
                    cm=new CustomMessage(activity, mContext, "Oops!!!", "Mobile no or Serial No already exists");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);
                    return;
                }
            }
            // Values are trimmed before storage, matching how the duplicate check compared them.
            Site site=new Site();
            site.setSiteName(siteNameText.getText().toString().trim());
            site.setMobileNo(mobileText.getText().toString().trim());
            site.setSerialNo(serialText.getText().toString().trim());
            // A new site starts with each of its ten zones set to "0".
            site.setZone1("0");
            site.setZone2("0");
            site.setZone3("0");
            site.setZone4("0");
            site.setZone5("0");
            site.setZone6("0");
            site.setZone7("0");
            site.setZone8("0");
            site.setZone9("0");
            site.setZone10("0");
            db.addSite(site);
            Toast toast = Toast.makeText(activity,
                    "Site added!!!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // The callback runs after addSite, so a refresh in the caller already sees the new
            // site.
            mCallback.showSite();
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
     * Interface to communicate main class.
     */
    public interface IntimateSite
    {
        /**
         * Called once for each site added successfully, before the dialog is dismissed.
         */
        void showSite();
    }
}
