/*
 * Registers a site from a mobile number and a device serial number, then opens MainActivity for
 * that number. A tap on the part2 layout runs the checks in a fixed order, and the first one that
 * fails shows a message dialog and moves focus, with the soft keyboard, to the field at fault.
 * When every check passes, a site is stored with all ten zones set to "0" and the login screen
 * closes.
 */
package com.brarora.homesecure;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.brarora.bean.Site;
import com.brarora.dialog.CustomMessage;
import com.brarora.util.MyEditText;
import com.brarora.util.TypefaceSpan;

public class LoginActivity extends AppCompatActivity
{
    RelativeLayout part2;
    MyEditText mobileText,serialText;
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The title spans match the other screens: asset font, white, bold and 80% size. Only the
        // action-bar colour is different.
        SpannableString s = new SpannableString("\tLOGIN");
        s.setSpan(new TypefaceSpan(this, "Helvetica.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD),0,s.length(),0);
        s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#3789fe")));
        getSupportActionBar().setTitle(s);
        mobileText=(MyEditText)findViewById(R.id.mobileText);
        serialText=(MyEditText)findViewById(R.id.serialText);
        part2=(RelativeLayout)findViewById(R.id.part2);
        // The part2 layout acts as the submit button, and only one branch of the chain below runs
        // per tap.
        part2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The mobile number is checked first, so serial errors appear only once the number
                // is at least 10 trimmed characters long. Any content of that length passes.
                if(mobileText.getText().toString().trim().length()==0)
                {
                    CustomMessage cm = new CustomMessage(LoginActivity.this,context,"Oops!!!","Please enter mobile no");
                    cm.show();
                    // These flags are set after show(), and from then on the back key and touches
                    // outside the dialog do not close it.
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);
                    mobileText.requestFocusFromTouch();
                    // Focus is requested from touch first so that showSoftInput opens the keyboard
                    // on that field.
                    InputMethodManager lManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mobileText, 0);
                }
                else if(mobileText.getText().toString().trim().length()>0 && mobileText.getText().toString().trim().length()<10)
                {
                    CustomMessage cm = new CustomMessage(LoginActivity.this,context,"Oops!!!","Please enter valid mobile no");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);
                    mobileText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(mobileText, 0);
                }
                else if (serialText.getText().toString().trim().length()==0)
                {
                    CustomMessage cm = new CustomMessage(LoginActivity.this,context,"Oops!!!","Please enter serial no");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);
                    serialText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(serialText, 0);
                }
                else if(serialText.getText().toString().trim().length()==0)
                {
                    CustomMessage cm = new CustomMessage(LoginActivity.this,context,"Oops!!!","Please enter serial no");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);
                    serialText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(serialText, 0);
                }
                else if(serialText.getText().toString().trim().length()>0 && serialText.getText().toString().trim().length()<10)
                {
                    CustomMessage cm = new CustomMessage(LoginActivity.this,context,"Oops!!!","Please enter valid serial no");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);
                    serialText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(serialText, 0);
                }
                else if(!serialText.getText().toString().toUpperCase().startsWith("GT151") &&
                        !serialText.getText().toString().toUpperCase().startsWith("GT161") &&
                        !serialText.getText().toString().toUpperCase().startsWith("GT171"))
                {
                    CustomMessage cm = new CustomMessage(LoginActivity.this,context,"Oops!!!","Please enter valid serial no");
                    cm.show();
                    cm.setCancelable(false);
                    cm.setCanceledOnTouchOutside(false);
                    serialText.requestFocusFromTouch();
                    InputMethodManager lManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    lManager.showSoftInput(serialText, 0);
                }
                else
                {
                    // Trimmed values are stored as entered, and every zone begins at "0".
                    DatabaseHandler db=new DatabaseHandler(context);
                    Site site=new Site();
                    site.setMobileNo(mobileText.getText().toString().trim());
                    site.setSerialNo(serialText.getText().toString().trim());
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
                    // The stored mobile number becomes the key that MainActivity receives and that
                    // the SMS receiver and the history screen use for lookups. Calling finish()
                    // removes this screen, so going back from MainActivity does not return to the
                    // login form.
                    db.addSite(site);
                    Intent i=new Intent(LoginActivity.this,MainActivity.class);
                    i.putExtra("mobile_no", site.getMobileNo());
                    startActivity(i);
                    finish();
                }
            }
        });
    }
}
