/*
 * Binds each History entry of a list to a row and deletes entries from that row's remove button.
 * getView inflates a row or reuses one, keeps the row's child views in a ViewHolder tag, and fills
 * them from historyList. Confirming a removal starts a fade on the row and deletes the stored
 * entry through DatabaseHandler at once. The entry leaves historyList only when the fade ends,
 * followed by notifyDataSetChanged. The same list is handed to ArrayAdapter and read by getCount
 * and getItem, so both see each removal, and the StartCommunication callback runs once it is
 * empty.
 */
package com.brarora.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.brarora.bean.History;
import com.brarora.homesecure.DatabaseHandler;
import com.brarora.homesecure.R;
import com.brarora.util.AnimationHelper;
import com.brarora.util.MyTextView;

import java.util.List;

/**
 * Lists a site's history entries one row per entry. The remove button deletes the entry after a
 * confirmation and a fade-out.
 */
public class HistoryAdapter extends ArrayAdapter<History> {

    /**
     * Called from the fade-end listener when a removal leaves the list empty, so it must not be
     * null if a removal can happen.
     */
    StartCommunication mAdapterCallback;
    private Activity activity;
    private List<History> historyList;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Layout id inflated for every new row; it must contain the operation, operation_time, message
     * and remove_button views that getView looks up.
     */
    int resource;

    /**
     * Interface to communicate with the activity when no entry is left.
     */
    public interface StartCommunication {
        void startComm();
    }

    public HistoryAdapter(Context context, Activity activity, int resource,
            List<History> historyList, StartCommunication callback) {
        super(activity, resource, historyList);
        mContext = context;
        this.activity = activity;
        this.resource = resource;
        this.historyList = historyList;
        this.mAdapterCallback = callback;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public History getItem(int location) {
        return historyList.get(location);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id does not follow its entry once an earlier entry is
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The inflater is fetched from the activity on the first getView call and reused after
        // that.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(resource, parent, false);
            holder.operation = (MyTextView) convertView.findViewById(R.id.operation);
            holder.operation_time = (MyTextView) convertView.findViewById(R.id.operation_time);
            holder.message = (MyTextView) convertView.findViewById(R.id.message);
            holder.remove_button = (ImageView) convertView.findViewById(R.id.remove_button);
            // The holder rides on the row as its tag, so a recycled row passed back as convertView
            // skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.operation.setText(historyList.get(position).getOperation());
        holder.operation_time.setText(historyList.get(position).getOperationTime());
        holder.message.setText(historyList.get(position).getMessage());

        // Captured so that the dialog callbacks, which run after getView returns, fade the row
        // bound here.
        final View row = convertView;
        holder.remove_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("Confirm");
                builder.setMessage("Are you sure, you want to delete?");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Animation fadeout = AnimationHelper.createFadeoutAnimation();
                        row.startAnimation(fadeout);
                        // The entry leaves historyList when the fade ends; the stored one goes now.
                        deleteOnAnimationComplete(fadeout, position);
                        DatabaseHandler db = new DatabaseHandler(mContext);
                        // historyList still holds this row's entry at position here, because
                        // removing it from the list waits for the fade to end.
                        db.deleteHistory(historyList.get(position).getId());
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

        return convertView;
    }

    /**
     * Remove the entry from screen once its row has faded.
     */
    private void deleteOnAnimationComplete(final Animation fadeout, final int position) {
        // Removal hangs on onAnimationEnd alone; the start and repeat callbacks do nothing.
        fadeout.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                historyList.remove(position);
                notifyDataSetChanged();
                // Checked after the removal, so startComm runs when the last entry goes: with two
                // entries, the first fade leaves a count of one and the second a count of zero.
                if (getCount() == 0) {
                    mAdapterCallback.startComm();
                }
            }
        });
    }

    /**
     * Cache of one row's child views, stored as the row's tag.
     */
    public class ViewHolder {
        MyTextView operation, operation_time, message;
        ImageView remove_button;
    }
}
