/*
 * Lists saved sites in rows showing mobile number, serial number and site name. Row views are
 * reused through a ViewHolder kept in each view's tag. Tapping a row opens MainActivity with the
 * site's mobile number as the "mobile_no" extra. The remove button asks for confirmation, then
 * deletes the site and its history from the database at once and fades the row out. Only when the
 * fade ends does it remove the site from the shared list and refresh. When that removal leaves the
 * list empty, the StartCommunication callback given to the constructor is invoked.
 */
package com.brarora.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.brarora.bean.Site;
import com.brarora.homesecure.DatabaseHandler;
import com.brarora.homesecure.MainActivity;
import com.brarora.homesecure.R;
import com.brarora.util.AnimationHelper;
import com.brarora.util.MyTextView;

import java.util.List;

public class SiteAdapter extends ArrayAdapter<Site> {

    /**
     * Receives startComm when a removal leaves the list empty. It is dereferenced without a check,
     * so it must be non-null whenever a delete can happen.
     */
    StartCommunication mAdapterCallback;
    private Activity activity;
    /**
     * The same list is handed to ArrayAdapter, so getCount, getItem and row binding all read this
     * list. Removals made here are what the adapter shows after notifyDataSetChanged.
     */
    private List<Site> siteList;
    private LayoutInflater inflater;
    private String ignition_status="Unknown";
    private Context mContext;
    /**
     * Layout id inflated for every new row; it must contain the mobile_no, serial_no, site_name
     * and remove_button views looked up in getView.
     */
    int resource;

    /**
     * Interface to communicate with the activity when no site is left.
     */
    public interface StartCommunication {
        void startComm();
    }

    public SiteAdapter(Context context, Activity activity, int resource,
            List<Site> siteList,StartCommunication callback) {
        super(activity, resource, siteList);
        mContext=context;
        this.activity = activity;
        this.resource = resource;
        this.siteList = siteList;
        this.mAdapterCallback = callback;
    }

    @Override
    public int getCount() {
        return  siteList.size();
    }

    @Override
    public Site getItem(int location) {
        return siteList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id moves to another site after a removal above it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The inflater is fetched on first use and kept for all later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled row already carries its holder in the tag, so the four lookups run only when
        // a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(resource, parent, false);
            holder.mobile_no = (MyTextView) convertView.findViewById(R.id.mobile_no);
            holder.serial_no = (MyTextView) convertView.findViewById(R.id.serial_no);
            holder.site_name = (MyTextView) convertView.findViewById(R.id.site_name);
            holder.remove_button = (ImageView) convertView.findViewById(R.id.remove_button);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.mobile_no.setText(siteList.get(position).getMobileNo());
        holder.serial_no.setText(siteList.get(position).getSerialNo());
        holder.site_name.setText(siteList.get(position).getSiteName());

        // Listeners are attached again on each bind because a recycled view may have been bound to
        // another position before.
        holder.remove_button.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The site is taken now: positions shift when another row's fade ends first.
                final Site site = siteList.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure, you want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Animation fadeout=AnimationHelper.createFadeoutAnimation();
                        // The row is taken as the view three levels above the button, so this walk
                        // depends on how the button is nested in the row layout.
                        View row = (View) v.getParent().getParent().getParent();
                        animate(row, fadeout);
                        // The entry leaves siteList only when the fade ends.
                        deleteOnAnimationComplete(fadeout, site);
                        // The database rows for the site and its history are removed right away,
                        // keyed by mobile number, while the on-screen entry stays until the fade
                        // ends.
                        DatabaseHandler db = new DatabaseHandler(mContext);
                        db.deleteSite(site.getMobileNo());
                        db.deleteHistory(site.getMobileNo());
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i=new Intent(activity,MainActivity.class);
                i.putExtra("mobile_no", siteList.get(position).getMobileNo());
                activity.startActivity(i);
            }
        });

        return convertView;
    }
     
     /**
      * Remove site from screen on remove button click.
      */
     private void deleteOnAnimationComplete(final Animation fadeout, final Site site) {
         // Setting the listener just after the animation was started still catches its end, since
         // the animation only advances on later frames.
         fadeout.setAnimationListener(new Animation.AnimationListener() {
                 @Override
             public void onAnimationStart(Animation animation) {
             }
                 @Override
             public void onAnimationRepeat(Animation animation) {
                 }
                 @Override
             public void onAnimationEnd(Animation animation) {
                     //delete the site from the list
                 siteList.remove(site);
                     notifyDataSetChanged();
                     //update the page
                 if(getCount()==0)
                 {
                     // Runs after notifyDataSetChanged, so the empty list is already shown when
                     // the activity reacts.
                     mAdapterCallback.startComm();
                 }
                 }
         });
     }
     

     private static void animate(View row, Animation anim) {
             row.startAnimation(anim);
     }

    /**
     * Holds the looked-up child views of one row and is stored as that row's tag.
     */
    public class ViewHolder {
        MyTextView mobile_no,serial_no,site_name;
        ImageView remove_button;
    }
}
