/*
 * Keeps an SQLite database of alarm sites, SMS history and app settings. Sites are keyed by mobile
 * number. Each site update method either splits a ten-or-more character zone string into ten zone
 * columns or sets individual columns, and then updates the row whose number matches. History rows
 * are stored per mobile number with an autoincrement id. Settings are read at id 1 and written
 * either at id 1 or across every row. The schema is at version 1, and onUpgrade recreates all
 * three tables empty.
 */
package com.brarora.homesecure;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brarora.bean.History;
import com.brarora.bean.Setting;
import com.brarora.bean.Site;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on existing installs, which drops all
     * three tables and their data.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "homeSecureManager";
    private static final String TABLE_SITE = "site";
    private static final String TABLE_HISTORY = "history";
    private static final String TABLE_SETTING = "setting";
    /**
     * These names serve as schema columns, ContentValues keys and cursor lookups at once, so
     * changing one alters all three uses. onCreate only runs for a new database file, so existing
     * installs need a version bump to see a schema change.
     */
    private static final String SITE_NAME = "site_name";
    private static final String SERIAL_NO = "serial_number";
    /**
     * Must match the literal "time" column written into CREATE_TABLE_HISTORY, which, like "id", is
     * spelled out in the statement instead of using these constants.
     */
    private static final String TIME = "time";
    private static final String PASSWORD = "password";
    private static final String MOBILE_NO = "mobile_number";
    private static final String MOBILE_NO1 = "mobile_number1";
    private static final String MOBILE_NO2 = "mobile_number2";
    private static final String MOBILE_NO3 = "mobile_number3";
    private static final String MOBILE_NO4 = "mobile_number4";
    private static final String OPERATION = "operation";
    private static final String SMS = "sms";
    private static final String ID_COLUMN = "id";
    private static final String ZONE1 = "zone1";
    private static final String ZONE2 = "zone2";
    private static final String ZONE3 = "zone3";
    private static final String ZONE4 = "zone4";
    private static final String ZONE5 = "zone5";
    private static final String ZONE6 = "zone6";
    private static final String ZONE7 = "zone7";
    private static final String ZONE8 = "zone8";
    private static final String ZONE9 = "zone9";
    private static final String ZONE10 = "zone10";
    private static final String SIGNAL_LEVEL = "signal_level";
    private static final String TIMER_STATUS = "timer_status";
    private static final String TIMER_ON = "timer_on";
    private static final String TIMER_OFF = "timer_off";
    private static final String SECURITY_STATUS = "security_status";
    private static final String LIGHT_STATUS="light_status";
    private static final String SMS_RECIEVED_TIME="sms_recieved_time";


    /**
     * The time default applies only when an insert leaves the column out. addHistory always
     * includes it, so a null msgTime is stored as NULL rather than the current local time.
     */
    public static final String CREATE_TABLE_HISTORY = "CREATE TABLE " + TABLE_HISTORY +"(id INTEGER PRIMARY KEY AUTOINCREMENT, time DATETIME DEFAULT (datetime('now','localtime')), "
            + MOBILE_NO +" Text" +
            ", " + OPERATION + " Text" + ", " + SMS +" Text)";

    /**
     * Making the mobile number the primary key allows at most one site per number. Every zone and
     * status value is stored as text. The last column's default is overridden by addSite, which
     * puts an explicit NULL there.
     */
    private static final String CREATE_TABLE_SITE = "CREATE TABLE " + TABLE_SITE +"(" +  MOBILE_NO + " Text PRIMARY KEY,"  + SERIAL_NO + " Text,"+ SITE_NAME + " Text,"  +
            ZONE1 + " Text,"  + ZONE2 + " Text," + ZONE3 + " Text,"+ ZONE4 + " Text,"+ ZONE5 + " Text,"+ ZONE6 + " Text,"+ ZONE7 + " Text,"
            + ZONE8 + " Text,"+ ZONE9 + " Text,"+ ZONE10 + " Text," + TIMER_STATUS + " Text," + SIGNAL_LEVEL + " Text,"+LIGHT_STATUS+" Text,"+ TIMER_ON + " Text,"+TIMER_OFF+" Text,"+SECURITY_STATUS+" Text,"+SMS_RECIEVED_TIME+" DATETIME DEFAULT (datetime('now','localtime')))";

    /**
     * The first row inserted into a fresh table gets id 1, which is the row getSetting and
     * updatePassword address.
     */
    private static final String CREATE_TABLE_SETTING = "CREATE TABLE " + TABLE_SETTING +"(id INTEGER PRIMARY KEY AUTOINCREMENT, "+PASSWORD + " Text,"+ MOBILE_NO1+" Text," +
            MOBILE_NO2+" Text,"+MOBILE_NO3+" Text,"+MOBILE_NO4+" Text)";


    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper only when the database file does not exist yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_TABLE_SITE);
        db.execSQL(CREATE_TABLE_HISTORY);
        db.execSQL(CREATE_TABLE_SETTING);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SITE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SETTING);
        // Rebuilding after the drops leaves all three tables empty with the current schema.
        onCreate(db);
    }

    //Adding New site
    public void addSite(Site site) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SITE_NAME, site.getSiteName());
        values.put(SERIAL_NO, site.getSerialNo());
        values.put(MOBILE_NO, site.getMobileNo());
        values.put(ZONE1,site.getZone1());
        values.put(ZONE2,site.getZone2());
        values.put(ZONE3,site.getZone3());
        values.put(ZONE4,site.getZone4());
        values.put(ZONE5,site.getZone5());
        values.put(ZONE6,site.getZone6());
        values.put(ZONE7,site.getZone7());
        values.put(ZONE8,site.getZone8());
        values.put(ZONE9,site.getZone9());
        values.put(ZONE10,site.getZone10());
        // New sites start with timer and light "Off"; the other status columns start NULL.
        values.put(TIMER_STATUS,"Off");
        values.put(LIGHT_STATUS,"Off");
        values.putNull(SIGNAL_LEVEL);
        values.putNull(TIMER_ON);
        values.putNull(TIMER_OFF);
        values.putNull(SECURITY_STATUS);
        // Putting an explicit NULL keeps the column's local-time default from filling in on
        // insert.
        values.putNull(SMS_RECIEVED_TIME);


        db.insert(TABLE_SITE, null, values);
        db.close();
    }
    //Adding settings: password and mobile numbers
    public void addMobile(String password,String mobile1,String mobile2,String mobile3,String mobile4) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(PASSWORD, password);
        values.put(MOBILE_NO1, mobile1);
        values.put(MOBILE_NO2, mobile2);
        values.put(MOBILE_NO3, mobile3);
        values.put(MOBILE_NO4, mobile4);
        db.insert(TABLE_SETTING, null, values);
        db.close();
    }
    //Adding history entry
    public void addHistory(String mobile,String operation,String sms,String msgTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MOBILE_NO, mobile);
        values.put(OPERATION, operation);
        values.put(SMS, sms);
        values.put(TIME, msgTime);
        db.insert(TABLE_HISTORY, null, values);
        db.close();
    }

    /**
     * Returns null when there is no row with id 1, for example on a fresh install before addMobile
     * has run. Otherwise it returns the first row found, which is the only possible one since id
     * is the primary key.
     */
    public Setting getSetting()
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_SETTING, new String[]{ID_COLUMN, PASSWORD, MOBILE_NO1,MOBILE_NO2,MOBILE_NO3,MOBILE_NO4}, ID_COLUMN+ "=?", new String[]{"1"}, null, null, null, null);
        Setting setting = null;
        if (cursor != null ) {
            if(cursor.getCount() > 0 )
            {
                cursor.moveToFirst();

                setting = new Setting();

                setting.setId(cursor.getInt(cursor.getColumnIndexOrThrow(ID_COLUMN)));
                setting.setPassword(cursor.getString(cursor.getColumnIndex(PASSWORD)));
                setting.setMobile1(cursor.getString(cursor.getColumnIndex(MOBILE_NO1)));
                setting.setMobile2(cursor.getString(cursor.getColumnIndex(MOBILE_NO2)));
                setting.setMobile3(cursor.getString(cursor.getColumnIndex(MOBILE_NO3)));
                setting.setMobile4(cursor.getString(cursor.getColumnIndex(MOBILE_NO4)));
            }
            cursor.close();
        }

        return setting;
    }

    /**
     * Never returns null: an empty table yields an empty list. With no ORDER BY, the row order is
     * whatever SQLite returns.
     */
    public List<Site> getSites(){
        List<Site> siteList = new ArrayList<Site>();
        String selectQuery = "SELECT  * FROM " + TABLE_SITE;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst is false for an empty result, so the do-while body never runs on an empty
        // table.
        if (cursor.moveToFirst()) {
            do {
                Site site  = new Site();
                site.setSiteName(cursor.getString(cursor.getColumnIndex(SITE_NAME)));
                site.setSerialNo(cursor.getString(cursor.getColumnIndex(SERIAL_NO)));
                site.setMobileNo(cursor.getString(cursor.getColumnIndex(MOBILE_NO)));
                site.setZone1(cursor.getString(cursor.getColumnIndex(ZONE1)));
                site.setZone2(cursor.getString(cursor.getColumnIndex(ZONE2)));
                site.setZone3(cursor.getString(cursor.getColumnIndex(ZONE3)));
                site.setZone4(cursor.getString(cursor.getColumnIndex(ZONE4)));
                site.setZone5(cursor.getString(cursor.getColumnIndex(ZONE5)));
                site.setZone6(cursor.getString(cursor.getColumnIndex(ZONE6)));
                site.setZone7(cursor.getString(cursor.getColumnIndex(ZONE7)));
                site.setZone8(cursor.getString(cursor.getColumnIndex(ZONE8)));
                site.setZone9(cursor.getString(cursor.getColumnIndex(ZONE9)));
                site.setZone10(cursor.getString(cursor.getColumnIndex(ZONE10)));
                site.setTimerStatus(cursor.getString(cursor.getColumnIndex(TIMER_STATUS)));
                site.setLightStatus(cursor.getString(cursor.getColumnIndex(LIGHT_STATUS)));
                site.setSignalLevel(cursor.getString(cursor.getColumnIndex(SIGNAL_LEVEL)));
                site.setTimerOn(cursor.getString(cursor.getColumnIndex(TIMER_ON)));
                site.setTimerOff(cursor.getString(cursor.getColumnIndex(TIMER_OFF)));
                site.setSecurityStatus(cursor.getString(cursor.getColumnIndex(SECURITY_STATUS)));
                site.setSmsReceivedTime(cursor.getString(cursor.getColumnIndex(SMS_RECIEVED_TIME)));

                siteList.add(site);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return siteList;
    }

    /**
     * The projection has to name every column read below, because getColumnIndex returns -1 for a
     * column that is absent. Returns null when no site has this number; at most one row can match
     * because the number is the primary key.
     */
    public Site getSiteForMobile(String mobile)
    {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TABLE_SITE, new String[]{SITE_NAME, SERIAL_NO, MOBILE_NO,ZONE1,ZONE2,ZONE3,ZONE4,ZONE5,ZONE6,ZONE7,ZONE8,ZONE9,ZONE10,
                        TIMER_STATUS,LIGHT_STATUS,SECURITY_STATUS,SIGNAL_LEVEL,SMS_RECIEVED_TIME,TIMER_ON,TIMER_OFF}, MOBILE_NO + "=?",
                new String[]{mobile}, null, null, null, null);
        Site site = null;
        if (cursor != null ) {
            if(cursor.getCount() > 0 )
            {
                cursor.moveToFirst();
                site = new Site();
                site.setSiteName(cursor.getString(cursor.getColumnIndex(SITE_NAME)));
                site.setSerialNo(cursor.getString(cursor.getColumnIndex(SERIAL_NO)));
                site.setMobileNo(cursor.getString(cursor.getColumnIndex(MOBILE_NO)));
                site.setZone1(cursor.getString(cursor.getColumnIndex(ZONE1)));
                site.setZone2(cursor.getString(cursor.getColumnIndex(ZONE2)));
                site.setZone3(cursor.getString(cursor.getColumnIndex(ZONE3)));
                site.setZone4(cursor.getString(cursor.getColumnIndex(ZONE4)));
                site.setZone5(cursor.getString(cursor.getColumnIndex(ZONE5)));
                site.setZone6(cursor.getString(cursor.getColumnIndex(ZONE6)));
                site.setZone7(cursor.getString(cursor.getColumnIndex(ZONE7)));
                site.setZone8(cursor.getString(cursor.getColumnIndex(ZONE8)));
                site.setZone9(cursor.getString(cursor.getColumnIndex(ZONE9)));
                site.setZone10(cursor.getString(cursor.getColumnIndex(ZONE10)));
                site.setTimerStatus(cursor.getString(cursor.getColumnIndex(TIMER_STATUS)));
                site.setLightStatus(cursor.getString(cursor.getColumnIndex(LIGHT_STATUS)));
                site.setTimerOn(cursor.getString(cursor.getColumnIndex(TIMER_ON)));
                site.setTimerOff(cursor.getString(cursor.getColumnIndex(TIMER_OFF)));

                site.setSignalLevel(cursor.getString(cursor.getColumnIndex(SIGNAL_LEVEL)));
                site.setSecurityStatus(cursor.getString(cursor.getColumnIndex(SECURITY_STATUS)));
                site.setSmsReceivedTime(cursor.getString(cursor.getColumnIndex(SMS_RECIEVED_TIME)));

            }
            cursor.close();
        }

        return site;
    }

    /**
     * Returns the history of one number as an empty list when the number is null or has no
     * entries, never null.
     */
    public List<History> getHistory(String mobile){
        List<History> historyList = new ArrayList<History>();
        // a null number matches no row
        if (mobile == null) {
            return historyList;
        }
        // The number is bound as a parameter instead of concatenated, so quotes or other
        // characters in it cannot change the statement.
        String selectQuery = "SELECT  * FROM " + TABLE_HISTORY + " where " + MOBILE_NO + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{mobile});

        if (cursor.moveToFirst()) {
            do {
                History history  = new History();
                history.setId(cursor.getInt(cursor.getColumnIndex(ID_COLUMN)));
                history.setMobile(cursor.getString(cursor.getColumnIndex(MOBILE_NO)));
                history.setOperationTime(cursor.getString(cursor.getColumnIndex(TIME)));
                history.setOperation(cursor.getString(cursor.getColumnIndex(OPERATION)));
                history.setMessage(cursor.getString(cursor.getColumnIndex(SMS)));
                historyList.add(history);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return historyList;
    }


    /**
     * Removes only the site row; its history entries stay until deleteHistory(String) is called
     * with the same number.
     */
    public void deleteSite(String mobile_no) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_SITE, MOBILE_NO + " = ?", new String[]{mobile_no});
        db.close();
    }

    /**
     * Deletes every history entry for one number; the Integer overload below removes a single
     * entry by id.
     */
    public void deleteHistory(String mobile_no) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_HISTORY, MOBILE_NO + " = ?", new String[]{mobile_no});
        db.close();
    }
    /**
     * A plain int argument is boxed and picks this overload, while a bare null literal matches
     * both overloads and does not compile. A null Integer variable throws NullPointerException at
     * toString.
     */
    public void deleteHistory(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_HISTORY, ID_COLUMN + " = ?", new String[]{id.toString()});
        db.close();
    }


    /**
     * Returns the number of rows changed: 1 when the id 1 row exists, and 0 before addMobile has
     * created it, in which case nothing is saved.
     */
    public int updatePassword(String password)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(PASSWORD, password);

        return db.update(TABLE_SETTING, values, ID_COLUMN + " = ?",
                new String[] { "1" });
    }

    /**
     * With no where clause this rewrites all four numbers in every settings row and returns how
     * many rows that was.
     */
    public int updateMobile(String mobile1,String mobile2,String mobile3,String mobile4)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(MOBILE_NO1, mobile1);
        values.put(MOBILE_NO2, mobile2);
        values.put(MOBILE_NO3, mobile3);
        values.put(MOBILE_NO4, mobile4);

        return db.update(TABLE_SETTING, values, null,
                null);
    }


    /**
     * Sets the timer status along with the ten zones and the signal level for one site, and
     * returns how many rows changed: 0 if the number is unknown, otherwise 1. MOBILE_NO is written
     * back with the same value it is matched on, so the key does not change.
     */
    public int updateSiteTimer(String timeStatus, String mobile,String zoneString,String signal_level,String msgTime)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Characters 0 to 8 each become one zone, and zone10 takes everything from index 9 onward.
        // For example, "0123456789" gives zone1 "0" and zone10 "9", while "01234567891" gives
        // zone10 "91". A string shorter than ten characters throws
        // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
        String zone1 = zoneString.substring(0,1);
        String zone2 = zoneString.substring(1,2);
        String zone3 = zoneString.substring(2,3);
        String zone4 = zoneString.substring(3,4);
        String zone5 = zoneString.substring(4,5);
        String zone6 = zoneString.substring(5,6);
        String zone7 = zoneString.substring(6,7);
        String zone8 = zoneString.substring(7,8);
        String zone9 = zoneString.substring(8,9);
        String zone10= zoneString.substring(9);

        ContentValues values = new ContentValues();

        values.put(TIMER_STATUS, timeStatus);
        values.put(MOBILE_NO, mobile);
        values.put(ZONE1, zone1);
        values.put(ZONE2, zone2);
        values.put(ZONE3, zone3);
        values.put(ZONE4, zone4);
        values.put(ZONE5, zone5);
        values.put(ZONE6, zone6);
        values.put(ZONE7, zone7);
        values.put(ZONE8, zone8);
        values.put(ZONE9, zone9);
        values.put(ZONE10, zone10);
        values.put(SIGNAL_LEVEL, signal_level);
        // updating row
        return db.update(TABLE_SITE, values, MOBILE_NO + " = ?",
                new String[] { mobile });
    }

    /**
     * Same zone-splitting and matching as updateSiteTimer, with the ten-character minimum, but it
     * writes the light status instead of the timer status.
     */
    public int updateLightStatus(String lightStatus, String mobile,String zoneString,String signal_level,String msgTime)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String zone1 = zoneString.substring(0,1);
        String zone2 = zoneString.substring(1,2);
        String zone3 = zoneString.substring(2,3);
        String zone4 = zoneString.substring(3,4);
        String zone5 = zoneString.substring(4,5);
        String zone6 = zoneString.substring(5,6);
        String zone7 = zoneString.substring(6,7);
        String zone8 = zoneString.substring(7,8);
        String zone9 = zoneString.substring(8,9);
        String zone10= zoneString.substring(9);

        ContentValues values = new ContentValues();

        values.put(LIGHT_STATUS, lightStatus);
        values.put(MOBILE_NO, mobile);
        values.put(ZONE1, zone1);
        values.put(ZONE2, zone2);
        values.put(ZONE3, zone3);
        values.put(ZONE4, zone4);
        values.put(ZONE5, zone5);
        values.put(ZONE6, zone6);
        values.put(ZONE7, zone7);
        values.put(ZONE8, zone8);
        values.put(ZONE9, zone9);
        values.put(ZONE10, zone10);
        values.put(SIGNAL_LEVEL, signal_level);
        // updating row
        return db.update(TABLE_SITE, values, MOBILE_NO + " = ?",
                new String[] { mobile });
    }

    /**
     * Uses the same zone splitting as updateSiteTimer and also stores the security status. Of all
     * the update methods, it alone stamps SMS_RECIEVED_TIME, taking the value from msgTime.
     */
    public int updateSecurityStatus(String securityStatus, String mobile,String zoneString,String signal_level,String msgTime)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String zone1 = zoneString.substring(0,1);
        String zone2 = zoneString.substring(1,2);
        String zone3 = zoneString.substring(2,3);
        String zone4 = zoneString.substring(3,4);
        String zone5 = zoneString.substring(4,5);
        String zone6 = zoneString.substring(5,6);
        String zone7 = zoneString.substring(6,7);
        String zone8 = zoneString.substring(7,8);
        String zone9 = zoneString.substring(8,9);
        String zone10= zoneString.substring(9);

        ContentValues values = new ContentValues();

        values.put(SECURITY_STATUS, securityStatus);
        values.put(MOBILE_NO, mobile);
        values.put(ZONE1, zone1);
        values.put(ZONE2, zone2);
        values.put(ZONE3, zone3);
        values.put(ZONE4, zone4);
        values.put(ZONE5, zone5);
        values.put(ZONE6, zone6);
        values.put(ZONE7, zone7);
        values.put(ZONE8, zone8);
        values.put(ZONE9, zone9);
        values.put(ZONE10, zone10);
        values.put(SIGNAL_LEVEL, signal_level);
        // Replaces the column's value with the caller's msgTime; a null here clears it.
        values.put(SMS_RECIEVED_TIME, msgTime);
        // updating row
        return db.update(TABLE_SITE, values, MOBILE_NO + " = ?",
                new String[] { mobile });
    }

    /**
     * Updates only the ten zones and leaves the signal level and every status column as they were.
     */
    public int updateZone(String mobile,String zoneString)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String zone1 = zoneString.substring(0,1);
        String zone2 = zoneString.substring(1,2);
        String zone3 = zoneString.substring(2,3);
        String zone4 = zoneString.substring(3,4);
        String zone5 = zoneString.substring(4,5);
        String zone6 = zoneString.substring(5,6);
        String zone7 = zoneString.substring(6,7);
        String zone8 = zoneString.substring(7,8);
        String zone9 = zoneString.substring(8,9);
        String zone10= zoneString.substring(9);

        ContentValues values = new ContentValues();
        values.put(MOBILE_NO, mobile);
        values.put(ZONE1, zone1);
        values.put(ZONE2, zone2);
        values.put(ZONE3, zone3);
        values.put(ZONE4, zone4);
        values.put(ZONE5, zone5);
        values.put(ZONE6, zone6);
        values.put(ZONE7, zone7);
        values.put(ZONE8, zone8);
        values.put(ZONE9, zone9);
        values.put(ZONE10, zone10);
        // updating row
        return db.update(TABLE_SITE, values, MOBILE_NO + " = ?",
                new String[] { mobile });
    }

    /**
     * Same as the two-argument updateZone, but it also overwrites the signal level.
     */
    public int updateZone(String mobile,String zoneString,String signal_level,String msgTime)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        String zone1 = zoneString.substring(0,1);
        String zone2 = zoneString.substring(1,2);
        String zone3 = zoneString.substring(2,3);
        String zone4 = zoneString.substring(3,4);
        String zone5 = zoneString.substring(4,5);
        String zone6 = zoneString.substring(5,6);
        String zone7 = zoneString.substring(6,7);
        String zone8 = zoneString.substring(7,8);
        String zone9 = zoneString.substring(8,9);
        String zone10= zoneString.substring(9);

        ContentValues values = new ContentValues();
        values.put(MOBILE_NO, mobile);
        values.put(ZONE1, zone1);
        values.put(ZONE2, zone2);
        values.put(ZONE3, zone3);
        values.put(ZONE4, zone4);
        values.put(ZONE5, zone5);
        values.put(ZONE6, zone6);
        values.put(ZONE7, zone7);
        values.put(ZONE8, zone8);
        values.put(ZONE9, zone9);
        values.put(ZONE10, zone10);
        values.put(SIGNAL_LEVEL, signal_level);
        // updating row
        return db.update(TABLE_SITE, values, MOBILE_NO + " = ?",
                new String[] { mobile });
    }

    /**
     * Stores the timer's on and off times only; TIMER_STATUS is changed separately through
     * updateSiteTimer.
     */
    public int updateTimerSettings(String mobile,String time_on,String time_off)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(MOBILE_NO, mobile);
        values.put(TIMER_ON, time_on);
        values.put(TIMER_OFF, time_off);
        // updating row
        return db.update(TABLE_SITE, values, MOBILE_NO + " = ?",
                new String[] { mobile });
    }
}
