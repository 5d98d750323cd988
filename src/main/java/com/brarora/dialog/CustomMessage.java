/*
 * Dialog with no system title bar that shows a given title and message in the dialog_message
 * layout and closes when its OK area is tapped. The constructor only stores the texts; they are
 * put on screen in onCreate, which runs when the dialog is first shown.
 */
package com.brarora.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarora.homesecure.R;

/**
 * Dialog that shows a title and a message, closed by its OK.
 */
public class CustomMessage extends Dialog implements android.view.View.OnClickListener {

    public Activity activity;
    Context         mContext;
    String          mTitle;
    String          mMessage;
    /**
     * Null until onCreate has run.
     */
    public TextView titleText, messageText;
    public RelativeLayout relativeLayoutOK;

    public CustomMessage(Activity activity, Context context, String title, String message) {
        super(activity);
        this.activity = activity;
        mContext      = context;
        mTitle        = title;
        mMessage      = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android refuses window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_message);

        titleText        = (TextView) findViewById(R.id.titleText);
        messageText      = (TextView) findViewById(R.id.messageText);
        relativeLayoutOK = (RelativeLayout) findViewById(R.id.relative_view_ok);

        titleText.setText(mTitle);
        messageText.setText(mMessage);
        relativeLayoutOK.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the OK area is registered with this listener, so other ids fall through to the
        // empty default.
        switch (v.getId()) {
            case R.id.relative_view_ok:
                dismiss();
                break;
            default:
                break;
        }
    }
}
