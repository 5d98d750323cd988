/*
 * Dialog that asks for a password before opening one of two further dialogs for a site. The
 * expected password, the target type and the site's mobile number all come in through the
 * constructor. On OK, a correct trimmed entry opens CustomTimer when the type is "timer" and
 * CustomUpdateZone otherwise. Either one is made non-cancelable, and this dialog then closes. An
 * empty or wrong entry shows a CustomMessage and keeps this dialog open.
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

import com.brarora.homesecure.MainActivity;
import com.brarora.homesecure.R;

public class CustomCheckPassword extends Dialog implements
        android.view.View.OnClickListener {

    public Activity activity;
    Context mContext;
    public EditText passwordText;
    public RelativeLayout relativeLayoutOK, relativeLayoutCancel;
    /**
     * Only "timer" is told apart, and every other value leads to the zone dialog. It must be
     * non-null, as equals is called on it.
     */
    String mType;
    /**
     * Compared with equals against the trimmed entry, so letter case must match exactly.
     */
    String mPassword;
    /**
     * Passed on unchanged to whichever dialog opens next.
     */
    String mMobileNo;

    /**
     * Init constructor.
     */
    public CustomCheckPassword(Activity activity, Context context,String type,String password,String mobile_no) {
        super(activity);
        this.activity = activity;
        mContext = context;
        mType=type;
        mPassword=password;
        mMobileNo=mobile_no;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_check_password);
        relativeLayoutOK = (RelativeLayout) findViewById(R.id.relative_view_ok);
        relativeLayoutCancel = (RelativeLayout) findViewById(R.id.relative_view_cancel);
        passwordText=(EditText)findViewById(R.id.passwordText);
        relativeLayoutOK.setOnClickListener(this);
        relativeLayoutCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager lManager;
        CustomMessage cm;
        switch (v.getId()) {
        case R.id.relative_view_ok:
            // Blank input, including only spaces, is caught before the comparison.
            if(passwordText.getText().toString().trim().length()==0)
            {
                cm=new CustomMessage(activity, mContext, "Oops!!!", "Please enter password");
                cm.show();
                cm.setCancelable(false);
                cm.setCanceledOnTouchOutside(false);
                passwordText.requestFocusFromTouch();
                lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(passwordText, 0);
                break;
            }
            if(passwordText.getText().toString().trim().equals(mPassword))
            {
                
                if(mType.equals("timer"))
                {
                    // The activity is cast to MainActivity, so this dialog must be built with a
                    // MainActivity or the cast fails.
                    CustomTimer timer=new CustomTimer(activity, mContext, mMobileNo, (MainActivity)activity);
                    timer.show();
                    timer.setCancelable(false);
                    timer.setCanceledOnTouchOutside(false);
                    // The next dialog is shown first and only then is this one dismissed.
                    dismiss();
                    break;    
                }
                else
                {
                    CustomUpdateZone zone=new CustomUpdateZone(activity, mContext, mMobileNo, (MainActivity)activity);
                    zone.show();
                    zone.setCancelable(false);
                    zone.setCanceledOnTouchOutside(false);
                    dismiss();
                    break;
                }
            }
            else
            {
                // A wrong entry keeps the typed text and moves focus back to the field with the
                // keyboard shown, so the user can try again.
                cm=new CustomMessage(activity, mContext, "Oops!!!", "Please enter correct password");
                cm.show();
                cm.setCancelable(false);
                cm.setCanceledOnTouchOutside(false);
                passwordText.requestFocusFromTouch();
                lManager = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                lManager.showSoftInput(passwordText, 0);
                break;
            }
        case R.id.relative_view_cancel:
            dismiss();
            break;
        default:
            break;
        }
    }
}
