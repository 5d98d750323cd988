/*
 * Dialog that changes the app password stored through DatabaseHandler. onCreate loads the stored
 * setting and copies its password into passwordText, which onClick later compares with the old
 * password the user types. Pressing OK runs the checks in a fixed order, and it writes the new
 * password and dismisses only once all of them pass. Cancel dismisses without writing anything.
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

public class CustomPassword extends Dialog implements android.view.View.OnClickListener {

    public Activity   activity;
    /**
     * Used to open the database, build message dialogs and reach the input method service;
     * activity is what the Dialog superclass and the toast are built on.
     */
    Context          mContext;

    public RelativeLayout relativeLayoutOK, relativeLayoutCancel;
    /**
     * passwordText holds the stored password loaded in onCreate; oldPasswordText and
     * newPasswordText take what the user types.
     */
    public EditText       passwordText, oldPasswordText, newPasswordText;
    DatabaseHandler db;

    /**
     * activity becomes the owner of the dialog window; context is kept apart for the database and
     * system services.
     */
    public CustomPassword(Activity activity, Context context) {
        super(activity);
        this.activity = activity;
        mContext      = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_set_password);

        db = new DatabaseHandler(mContext);

        relativeLayoutOK     = (RelativeLayout) findViewById(R.id.relative_view_ok);
        relativeLayoutCancel = (RelativeLayout) findViewById(R.id.relative_view_cancel);

        passwordText    = (EditText) findViewById(R.id.passwordText);
        oldPasswordText = (EditText) findViewById(R.id.oldPasswordText);
        newPasswordText = (EditText) findViewById(R.id.newPasswordText);

        // Putting the stored password into passwordText lets the OK handler compare against it
        // without reading the database again.
        Setting setting = db.getSetting();
        passwordText.setText(setting.getPassword());

        relativeLayoutOK.setOnClickListener(this);
        relativeLayoutCancel.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_view_ok:
                // Checks stop at the first failure, in this order: old empty, new empty, old
                // mismatch. Each failure shows a message that back or an outside touch can't
                // close, then focuses the field at fault and opens the soft keyboard on it.
                if (oldPasswordText.getText().toString().trim().length() == 0) {
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Please enter old password");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    oldPasswordText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(oldPasswordText, 0);
                } else if (newPasswordText.getText().toString().trim().length() == 0) {
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Please enter new password");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    newPasswordText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(newPasswordText, 0);
                } else if (!passwordText.getText().toString().trim().equals(oldPasswordText.getText().toString().trim())) {
                    CustomMessage cm = new CustomMessage(activity, mContext, "Oops!!!", "Please enter correct old password");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);

                    oldPasswordText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(oldPasswordText, 0);
                } else {
                    // Only reached when every check passes; the new password is saved trimmed, so
                    // leading and trailing spaces never reach the database.
                    db.updatePassword(newPasswordText.getText().toString().trim());

                    Toast toast = Toast.makeText(activity, "Password changed!!!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                    dismiss();
                }
                break;

            case R.id.relative_view_cancel:
                // Cancel closes the dialog and leaves the stored password as it was.
                dismiss();
                break;
            default:
                break;
        }
    }
}
