/*
 * Shows every stored site and lets the user add a new one through a dialog. onCreate styles the
 * action bar title and makes the add button open a CustomAddSite dialog that cannot be dismissed
 * by back press or outside taps. showSite rebuilds the list from DatabaseHandler on every
 * onResume, and also whenever either implemented interface calls back into this activity. It
 * switches between the list and an empty-state image.
 */
package com.brarora.homesecure;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.ListView;

import com.brarora.adapter.SiteAdapter;
import com.brarora.bean.Site;
import com.brarora.dialog.CustomAddSite;
import com.brarora.util.TypefaceSpan;

import java.util.List;

public class AddSiteActivity extends AppCompatActivity implements CustomAddSite.IntimateSite,
        SiteAdapter.StartCommunication {
    

    ImageView img_add_vehicle,no_vehicle_found;
    ListView listView;

    private SiteAdapter adapter;

    /**
     * Lets the anonymous click listener below reach the activity as a Context without naming the
     * outer class.
     */
    final Context context = this;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_site);
        
        // All four spans cover the whole string, from 0 to its length, so the entire title takes
        // the font, the white colour, bold and 0.8x size.
        SpannableString s = new SpannableString("\tAll Sites");
        s.setSpan(new TypefaceSpan(this, "Helvetica.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, s.length(), 0);
        s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55be9d"))); 
        getSupportActionBar().setTitle(s);

        img_add_vehicle = (ImageView) findViewById(R.id.img_add_vehicle);
        no_vehicle_found = (ImageView) findViewById(R.id.no_vehicle_found);
        listView = (ListView) findViewById(R.id.listView);
        // Hidden until showSite decides whether there are sites to show.
        no_vehicle_found.setVisibility(View.INVISIBLE);
        img_add_vehicle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity itself is passed in; because it implements
                // CustomAddSite.IntimateSite, the dialog can call back into it.
                CustomAddSite cdd=new CustomAddSite(AddSiteActivity.this,context,AddSiteActivity.this);
                cdd.show();
                cdd.setCancelable(false);
                cdd.setCanceledOnTouchOutside(false);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes sites changed while the activity was paused appear.
        showSite();
    }

    @Override
    public void showSite()
    {
        DatabaseHandler db = new DatabaseHandler(context);
        List<Site> siteList = db.getSites();
        if(siteList != null && siteList.size()>0)
        {
            // A new adapter is built on each refresh rather than updating the old one. This
            // activity is passed as the StartCommunication callback, so the adapter can trigger
            // startComm.
            adapter = new SiteAdapter(context,this,R.layout.list_row_all_sites,siteList,this);
            listView.setAdapter(adapter);
            no_vehicle_found.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        else
        {
            no_vehicle_found.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void startComm() {
        showSite();
    }
}
