/*
 * Handles incoming text messages from the alarm units and turns their fixed-layout bodies into
 * database updates. Each PDU is decoded, and only bodies containing "*S" from a sender with a
 * stored site are parsed. The parse reads the zone field, the signal level and the timestamp from
 * fixed offsets counted from the end of the body. A chain of keyword tests then picks the timer,
 * light, security or zone update and writes a history row. Afterwards, if MainActivity is the top
 * activity it is relaunched for that sender, and a "Security Alarm" message also posts a
 * notification.
 */
package com.brarora.homesecure;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.brarora.bean.Site;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IncomingSms extends BroadcastReceiver
{
    final SmsManager sms = SmsManager.getDefault();

    /**
     * One try block wraps the whole PDU loop, so an exception on any part ends processing of the
     * rest of that broadcast.
     */
    public void onReceive(Context context, Intent intent)
    {
        final Bundle bundle=intent.getExtras();
        // df reads the unit's two-digit day/month/year plus hours and minutes. dateFormat rewrites
        // that value year-first with seconds set to 00, and that string is what gets stored.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df=new SimpleDateFormat("dd/MM/yy HH:mm");
        try
        {
            if(bundle!=null)
            {
                // "pdus" holds one byte array per message part. Each part is decoded and handled
                // on its own here, not joined with the other parts.
                final Object[] pdusObj=(Object[])bundle.get("pdus");
                for(int i=0;i<pdusObj.length;i++)
                {
                    SmsMessage currentMessage=SmsMessage.createFromPdu((byte[])pdusObj[i]);
                    String senderNum=currentMessage.getDisplayOriginatingAddress();
                    String msg=currentMessage.getDisplayMessageBody();
                    // Bodies without "*S" are ignored entirely: no database work, no log and no
                    // toast.
                    if(msg.contains("*S"))
                    {
                        DatabaseHandler db=new DatabaseHandler(context);
                        // substring(3) drops the first three characters of the sender address, and
                        // the result is the key for the site lookup and for every update below. An
                        // address shorter than three characters throws and ends up in the catch.
                        Site site=db.getSiteForMobile(senderNum.substring(3));
                        if(site!=null)
                        {
                            // All fields sit at fixed distances from the end of the body, and the
                            // final character is never read. For a 50-character body the zone
                            // field is indices 21 to 30, the date 32 to 45 and the signal level 47
                            // to 48. A body shorter than 29 characters throws and reaches the
                            // catch.
                            String dateString=msg.substring(msg.length()-18,msg.length()-4);
                            // If the date text does not match df, a ParseException skips every
                            // update and history row for this message.
                            Date msgDate=df.parse(dateString);
                            String newDateString = dateFormat.format(msgDate);
                            String zoneString=msg.substring(msg.length()-29,msg.length()-19);
                            String signalLevel=msg.substring(msg.length()-3,msg.length()-1);
                            // The first keyword found wins, so a body containing several keywords
                            // follows the earliest branch in this chain. Timer and light messages
                            // update their status and also write a history row.
                            if(msg.contains("Timer On"))
                            {
                                db.updateSiteTimer("On",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                db.addHistory(senderNum.substring(3),"Timer On",msg,newDateString);
                            }
                            else if(msg.contains("Timer Off"))
                            {
                                db.updateSiteTimer("Off",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                db.addHistory(senderNum.substring(3),"Timer Off",msg,newDateString);
                            }
                            else if(msg.contains("Light On"))
                            {
                                db.updateLightStatus("On",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                db.addHistory(senderNum.substring(3),"Light On",msg,newDateString);
                            }
                            else if(msg.contains("Light Off"))
                            {
                                db.updateLightStatus("Off",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                db.addHistory(senderNum.substring(3),"Light Off",msg,newDateString);
                            }
                            else if(msg.contains("Security On"))
                            {
                                // The history row is always written. The status text is then
                                // chosen by mode, testing "Sms" before "Call", then "Timer", then
                                // "BT", and within a mode M1 to M4 in order. If no sub-keyword
                                // matches, only the history row changes.
                                db.addHistory(senderNum.substring(3),"Security On",msg,newDateString);
                                if(msg.contains("Sms"))
                                {
                                    if(msg.contains("Sms-M1"))
                                    {
                                        db.updateSecurityStatus("Security On - SMS (M1)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Sms-M2"))
                                    {
                                        db.updateSecurityStatus("Security On - SMS (M2)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Sms-M3"))
                                    {
                                        db.updateSecurityStatus("Security On - SMS (M3)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Sms-M4"))
                                    {
                                        db.updateSecurityStatus("Security On - SMS (M4)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                }
                                else if(msg.contains("Call"))
                                {
                                    if(msg.contains("Call-M1"))
                                    {
                                        db.updateSecurityStatus("Security On - Call (M1)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Call-M2"))
                                    {
                                        db.updateSecurityStatus("Security On - Call (M2)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Call-M3"))
                                    {
                                        db.updateSecurityStatus("Security On - Call (M3)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Call-M4"))
                                    {
                                        db.updateSecurityStatus("Security On - Call (M4)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                }
                                else if(msg.contains("Timer"))
                                {
                                    db.updateSecurityStatus("Security On - Timer",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                }
                                else if(msg.contains("BT"))
                                {
                                    db.updateSecurityStatus("Security On - BT",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                }
                            }
                            else if(msg.contains("Security Off"))
                            {
                                // This mirrors the "Security On" branch, with the same test order
                                // and the same rule that only history is written when no mode
                                // matches.
                                db.addHistory(senderNum.substring(3),"Security Off",msg,newDateString);
                                if(msg.contains("Sms"))
                                {
                                    if(msg.contains("Sms-M1"))
                                    {
                                        db.updateSecurityStatus("Security Off - SMS (M1)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Sms-M2"))
                                    {
                                        db.updateSecurityStatus("Security Off - SMS (M2)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Sms-M3"))
                                    {
                                        db.updateSecurityStatus("Security Off - SMS (M3)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Sms-M4"))
                                    {
                                        db.updateSecurityStatus("Security Off - SMS (M4)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                }
                                else if(msg.contains("Call"))
                                {
                                    if(msg.contains("Call-M1"))
                                    {
                                        db.updateSecurityStatus("Security Off - Call (M1)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Call-M2"))
                                    {
                                        db.updateSecurityStatus("Security Off - Call (M2)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Call-M3"))
                                    {
                                        db.updateSecurityStatus("Security Off - Call (M3)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                    else if(msg.contains("Call-M4"))
                                    {
                                        db.updateSecurityStatus("Security Off - Call (M4)",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                    }
                                }
                                else if(msg.contains("Timer"))
                                {
                                    db.updateSecurityStatus("Security Off - Timer",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                }
                                else if(msg.contains("BT"))
                                {
                                    db.updateSecurityStatus("Security Off - BT",senderNum.substring(3),zoneString,signalLevel,newDateString);
                                }
                            }
                            else if(msg.contains("Security Alarm"))
                            {
                                // An alarm updates the zone data and history but leaves the
                                // security status unchanged.
                                db.updateZone(senderNum.substring(3),zoneString,signalLevel,newDateString);
                                db.addHistory(senderNum.substring(3),"Security Alarm",msg,newDateString);
                            }
                            // getRunningTasks(1) returns at most the top task. When MainActivity
                            // is in front, it is restarted in a cleared task with the sender's
                            // number so it shows the new state. The flags are distinct bits, so
                            // adding them gives the same value as OR-ing them.
                            ActivityManager am = (ActivityManager)context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
                            List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
                            // No task is listed when the app is not running.
                            ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;
                            Log.d("topActivity", "CURRENT Activity ::" + componentInfo);
                            if(componentInfo!=null && componentInfo.getClassName().contentEquals("com.brarora.homesecure.MainActivity"))
                            {
                                Intent intentOne = new Intent(context.getApplicationContext(), MainActivity.class);
                                intentOne.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK + Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                intentOne.putExtra("mobile_no",senderNum.substring(3));
                                context.startActivity(intentOne);
                            }
                            // The alarm notification is posted whether or not the app is in the
                            // foreground.
                            if(msg.contains("Security Alarm"))
                            {
                                Notification(context, "Security Alarm from " + senderNum.substring(3), senderNum.substring(3));
                            }
                        }
                        // This logging and the toast run for every "*S" message, even when no
                        // stored site matched the sender.
                        Log.i("SmsReceiver", "senderNum: "+ senderNum + "; message: " + msg);
                        int duration = Toast.LENGTH_LONG;
                        Toast toast = Toast.makeText(context, "senderNum: "+ senderNum + ", message: " + msg, duration);
                        toast.show();
                    }
                }
            }
         }catch(Exception e)
         {
             // Parse and index errors are only logged, so a malformed message leaves no trace in
             // the database.
             Log.e("SmsReceiver", "Exception smsReceiver" +e);
         }
    }

    /**
     * The notification opens MainActivity with the sender number, the title and the text as
     * extras, and both the body tap and the action button use that same intent. Notification id 0
     * means each new alarm replaces the previous one. Request code 0 with FLAG_UPDATE_CURRENT
     * rewrites the existing pending intent's extras, so an earlier alarm opens with the latest
     * sender. setAutoCancel removes the notification once it is tapped.
     */
    public void Notification(Context context,String message,String mobile_no)
    {
        String strtitle = context.getString(R.string.notificationtitle);
        Intent intent = new Intent(context,MainActivity.class);
        intent.putExtra("mobile_no", mobile_no);
        intent.putExtra("title", strtitle);
        intent.putExtra("text", message);
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(message)
                .setContentTitle(context.getString(R.string.notificationtitle))
                .setContentText(message)
                .addAction(R.mipmap.ic_launcher, "Action Button", pIntent)
                .setContentIntent(pIntent)
                .setAutoCancel(true);
        NotificationManager notificationmanager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationmanager.notify(0, builder.build());
    }
}
