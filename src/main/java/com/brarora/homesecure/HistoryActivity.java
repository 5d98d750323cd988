/*
 * Shows the event history of one site, chosen by the "mobile_no" extra of the launching intent.
 * onCreate looks up the site, builds the styled action-bar title and binds the views. onResume and
 * the adapter's startComm callback both call showHistory. showHistory re-reads the rows for that
 * number from the database and shows either the list or a placeholder image.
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
import android.widget.ImageView;
import android.widget.ListView;

import com.brarora.adapter.HistoryAdapter;
import com.brarora.bean.History;
import com.brarora.bean.Site;
import com.brarora.util.TypefaceSpan;

import java.util.List;

public class HistoryActivity extends AppCompatActivity implements HistoryAdapter.StartCommunication
{
    final Context context = this;
    DatabaseHandler db;
    ImageView img_add_vehicle;
    private HistoryAdapter adapter;
    ListView listView;
    ImageView no_history_found;
    Site site;
    String mobile_no;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        db=new DatabaseHandler(context);
        Intent intent=getIntent();
        mobile_no=intent.getStringExtra("mobile_no");
        // A site row must exist for this number, because its name is read at once to build the
        // title.
        site=db.getSiteForMobile(mobile_no);
        // The leading tab puts a gap between the action-bar icon and the text. Every span covers
        // the whole string: a font from assets, white colour, bold, and 80% of the normal title
        // size.
        SpannableString s = new SpannableString("\t"+site.getSiteName()+" History");
        s.setSpan(new TypefaceSpan(this, "Helvetica.otf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(new StyleSpan(Typeface.BOLD),0,s.length(),0);
        s.setSpan(new RelativeSizeSpan(0.8f), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.ic_launcher);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#55be9d")));
        getSupportActionBar().setTitle(s);
        img_add_vehicle=(ImageView)findViewById(R.id.img_add_vehicle);
        no_history_found=(ImageView)findViewById(R.id.no_history_found);
        listView=(ListView)findViewById(R.id.listView);
        // The placeholder starts hidden, and showHistory sets the visibility that is finally
        // shown.
        no_history_found.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // This runs every time the screen returns to the foreground, so rows added meanwhile, for
        // example by the SMS receiver's addHistory calls, show up without a manual refresh.
        showHistory();
    }

    public void showHistory()
    {
        // A null or empty result shows the placeholder and hides the list. Any other result gets a
        // new adapter, so every refresh rebuilds the list from scratch.
        DatabaseHandler db=new DatabaseHandler(context);
        List<History> historyList=db.getHistory(mobile_no);
        if(historyList!=null && historyList.size()>0)
        {
            adapter=new HistoryAdapter(context,HistoryActivity.this, R.layout.list_row_history,historyList,this);
            listView.setAdapter(adapter);
            no_history_found.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.VISIBLE);
        }
        else
        {
            no_history_found.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void startComm()
    {
        showHistory();
    }
}
