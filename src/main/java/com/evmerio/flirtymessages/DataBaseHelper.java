/*
 * Manages a prebuilt SQLite database that ships as the app asset "flirty.db". On setup it saves
 * the ids of messages marked favourite, replaces the file on disk with a fresh copy of the asset,
 * and writes those favourite flags back. Each query method then opens the database through the
 * SQLiteOpenHelper, runs one raw query over the page, message, message-detail or top50 tables,
 * collects one column into a list and closes the database again. The per-page and top50 lists are
 * ordered by msg_id, so lists built for the same page line up index by index.
 */
package com.evmerio.flirtymessages;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper{

    /**
     * Static, so every new helper overwrites it; the constructor sets it before any method builds
     * a file path from it.
     */
    private static String DB_PATH = "";
    private static String DB_NAME ="flirty";
    /**
     * Ids of messages that checkDataBase found marked favourite in the old file, which
     * createDatabse reads to restore the flags after the copy; it stays null when no old file
     * exists.
     */
    public ArrayList<Integer> pgid;
    public ArrayList<String> pgtitle;
    public ArrayList<Integer> images;
    public ArrayList<Integer> favourite;
    ArrayList<String> msg;
    ArrayList<String> pgurl;
    ArrayList<Integer> msgid;
    public ArrayList<Integer> favmsgid;
    ArrayList<String> favmsg;
    public ArrayList<Integer> favimg;
    File dbFile;

    private final Context mContext;

    /**
     * Shared by every method: each query reassigns it and closes it before returning, so no handle
     * stays open between calls.
     */
    private SQLiteDatabase mDataBase;

    public DataBaseHelper(Context context) {
        super(context, DB_NAME, null, 1);
        // On API 17 and later the data directory comes from ApplicationInfo, and older versions
        // use the fixed /data/data/<package> layout; both end in the databases folder where
        // SQLiteOpenHelper keeps DB_NAME.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.mContext = context;
    }

    /**
     * Must run before the queries so the asset copy is in place. checkDataBase saves the
     * favourites and deletes the old file, getReadableDatabase creates an empty file that
     * copyDataBase overwrites with the asset bytes, and then the saved ids are set to favourite 1.
     * Errors in the first and last steps are swallowed, while a copy failure is rethrown as an
     * Error.
     */
    public void createDatabse() throws IOException
    {
        boolean mDataBaseExist = checkDataBase();
        if(!mDataBaseExist)
        {
            try
            {
                // Opening through the helper creates the databases directory and file before
                // FileOutputStream writes there, and close releases the handle before the file is
                // replaced.
                this.getReadableDatabase();
                this.close();

            }

            catch (Exception e)
            {

            }

            try
            {
                copyDataBase();
                Log.e("dbcreated", "createDatabase database created");
            }
            catch (IOException mIOException)
            {
                throw new Error("ErrorCopyingDataBase   "+mIOException.getMessage());
            }
            try{
                // restore the favourites saved from the previous database copy
                mDataBase = getWritableDatabase();
                ContentValues values;
                Log.e("ID", "####" + pgid.size());
                // Example: if the old file had favourites 3 and 17, two updates set favourite=1 on
                // msg_id 3 and 17 in the fresh copy. When pgid is null because there was no old
                // file, size() throws and the outer catch skips the restore.
                for(int i=0; i<pgid.size(); i++) {
                    values = new ContentValues();
                    values.put("favourite", 1);
                    try {
                        mDataBase.update("flirtymessages", values, "msg_id=" + String.valueOf(pgid.get(i)), null);
                    } catch (Exception e) {

                    }
                }
                mDataBase.close();
            }
            catch (Exception e)
            {

            }
        }

    }

    /**
     * Returns whether the database file still exists after deletion. Before deleting, if a file
     * exists, it collects the msg_ids with favourite=1 into pgid and ignores any query error. A
     * false result tells createDatabse to copy the asset.
     */
    private boolean checkDataBase()
    {

        dbFile = new File(DB_PATH + DB_NAME);

        if(dbFile.exists())
        {        try{
            pgid = new ArrayList<Integer>();
            mDataBase = getReadableDatabase();

            try {
            Cursor c = mDataBase.rawQuery("select msg_id from flirtymessages where favourite=1", null);

            while (c.moveToNext())
            {
                int id = c.getInt(0);
                Log.e("id","***"+id);
                pgid.add(id);
            }
            c.close();
            }
            catch (Exception e)
            {

            }
            mDataBase.close();
        }
        catch (Exception e)
        {

        }
        }

        // the old file is always removed so a fresh copy is made from the assets
        dbFile.delete();
        // True only if the delete failed, in which case createDatabse skips both the copy and the
        // restore.
        return dbFile.exists();
    }

    /**
     * Streams the asset in 1 KB chunks over the file at DB_PATH+DB_NAME; read returns -1 at the
     * end, which stops the loop.
     */
    private void copyDataBase() throws IOException
    {
        OutputStream mOutput = new FileOutputStream(DB_PATH + DB_NAME);
        byte[] mBuffer = new byte[1024];
        int mLength;
        InputStream mInput = mContext.getAssets().open("flirty.db");

        while ((mLength = mInput.read(mBuffer))>0)
        {
            mOutput.write(mBuffer, 0, mLength);
        }


        mInput.close();
        mOutput.flush();
        mOutput.close();
    }

    /**
     * Opens the file directly, not through the helper; CREATE_IF_NECESSARY makes an empty database
     * if the file is missing.
     */
    public boolean openDataBase() throws SQLException
    {
        mDataBase=SQLiteDatabase.openDatabase(DB_PATH+DB_NAME,null,SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    /**
     * Closes the handle held directly first, then lets the helper close its own.
     */
    @Override
    public synchronized void close() {
        if(mDataBase != null){
            mDataBase.close();
        }
        super.close();

    }

    /**
     * Page ids ordered by viewid; pg_title uses the same order, so index i of both lists refers to
     * the same page.
     */
    public ArrayList pg_id(){
        ArrayList<Integer> pgid = new ArrayList<Integer>();

        mDataBase = getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select pg_id from flirtypageinfo order by viewid ASC", null);

        while (c.moveToNext())
        {
            pgid.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return pgid;
    }

    /**
     * Favourite flags of one page's messages in msg_id order, matching msg, getMessageId and
     * images for the same page number; the page id is concatenated into the SQL text.
     */
    public ArrayList<Integer> getFavourite(int pgindex){
        ArrayList<Integer> favourite = new ArrayList<Integer>();
        mDataBase = this.getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select favourite from flirtymessages " +
                "where msg_id IN" +
                "(select msg_id from flirtymessagedetails where pg_id=" +pgindex+ ") order by msg_id" ,null);
        while (c.moveToNext()){
            favourite.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return favourite;
    }

    public ArrayList pg_title(){
        ArrayList<String> pgtitle = new ArrayList<String>();
        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select f.pg_title from flirtypageinfo f order by f.viewid ASC" , null);
        while (cursor.moveToNext()) {
            pgtitle.add(cursor.getString(0));

        }
        cursor.close();
        mDataBase.close();
        return pgtitle;
    }


    /**
     * Returns the premium value of the last matching row, or 0 when no page has this id.
     */
    public Integer pg_premium(int id){
        Integer premium = 0;
        mDataBase = getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select f.premium from flirtypageinfo f where pg_id="+id, null);

        while (cursor.moveToNext()) {
           premium = cursor.getInt(0);

        }
        cursor.close();
        mDataBase.close();
        return premium;
    }
    /**
     * Stores the result in the msg field as well as returning it, so each call replaces the
     * previous list.
     */
    public ArrayList msg(int pgno){

        msg = new ArrayList<String>();
        mDataBase = getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select m.msgs\n" +
                "from flirtymessages m, flirtymessagedetails d\n" +
                "where m.msg_id=d.msg_id and d.pg_id="+pgno+" order by m.msg_id ",null);
              while (c.moveToNext()) {
                    Log.e("","msgdb"+c.getString(0));
                    msg.add(c.getString(0));

                    }
        c.close();
        mDataBase.close();
        return msg;
    }
public ArrayList<String> getMessageId(int pgno){
    ArrayList<String> msgids = new ArrayList<String>();
    mDataBase = this.getReadableDatabase();
    Cursor c = mDataBase.rawQuery("select msg_id from flirtymessages " +
            "where msg_id IN" +
            "(select msg_id from flirtymessagedetails where pg_id=" +pgno+ ") order by msg_id" ,null);
    while (c.moveToNext()){
        msgids.add(c.getString(0));
    }
    c.close();
    mDataBase.close();
    return msgids;
}
    /**
     * Also kept in the images field; each call replaces the previous list.
     */
    public ArrayList images(int pgno){
        images = new ArrayList<Integer>();
        mDataBase = getReadableDatabase();
        Cursor c = mDataBase.rawQuery("select images from flirtymessages " +
                "where msg_id IN" +
                "(select msg_id from flirtymessagedetails where pg_id="+pgno+")" +
                "order by msg_id", null);
        while (c.moveToNext()) {
            images.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return images;
    }
    /**
     * Returns the url of the last matching row, or null when no page matches.
     */
    public String getPageUrl(int pgno){
     mDataBase = this.getReadableDatabase();
        String url = null;
        String query="select pg_url from flirtypageinfo where " +
                "flirtypageinfo.pg_id="+pgno;
        Cursor c = mDataBase.rawQuery(query,null);
        while(c.moveToNext())
        {
            url = c.getString(0);
        }
        c.close();
        mDataBase.close();
        return url;
    }

    /**
     * The filter makes every entry 1, so only the list length, the number of favourite messages,
     * carries information.
     */
    public ArrayList<Integer> getFavourite(){
        mDataBase = this.getReadableDatabase();
        favourite = new ArrayList<Integer>();
        Cursor c = mDataBase.rawQuery("select favourite from flirtymessages " +
                "where favourite=1", null);
        while (c.moveToNext()) {
            favourite.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return favourite;
    }
    /**
     * Uses the same filter as favmsgid and favimages and no ORDER BY, so pairing these lists
     * relies on SQLite returning rows for identical filters in the same order.
     */
    public ArrayList<String> favmsg(){
        mDataBase = this.getReadableDatabase();
        favmsg = new ArrayList<String>();
        Cursor c = mDataBase.rawQuery("select msgs " +
                "from flirtymessages " +
                "where favourite=1", null);
        while(c.moveToNext()){
            favmsg.add(c.getString(0));
        }
        c.close();
        mDataBase.close();
        return favmsg;
    }
    public ArrayList<Integer> favmsgid(){
        mDataBase = this.getReadableDatabase();
        favmsgid = new ArrayList<>();
        Cursor c = mDataBase.rawQuery("select msg_id from flirtymessages " +
                "where favourite=1", null);
        while(c.moveToNext()){
            favmsgid.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return favmsgid;
    }

    public ArrayList<Integer> favimages(){
        mDataBase = this.getReadableDatabase();
        favimg = new ArrayList<Integer>();
        Cursor c = mDataBase.rawQuery("select images from flirtymessages " +
                "where favourite=1", null);
        while (c.moveToNext()) {
            favimg.add(c.getInt(0));
        }
        c.close();
        mDataBase.close();
        return favimg;
    }

    /**
     * Url of the page that holds message id; if the message is linked to several pages the last
     * row returned wins, and null comes back when none match.
     */
    public String getFavPageurl(int id){
        mDataBase = this.getReadableDatabase();
        String fpgurl  = null;
        Cursor c = mDataBase.rawQuery("select pg_url from flirtypageinfo " +
                "where pg_id IN(select pg_id from flirtymessagedetails " +
                "where msg_id="+id+")", null);
        while(c.moveToNext()){
            fpgurl = c.getString(0);
        }
        c.close();
        mDataBase.close();
        return fpgurl;
    }

    /**
     * Writes fav into the favourite column of message id. Returns true even when no row matched,
     * since the update count j is only logged, and false only when an exception is thrown.
     */
    public boolean updateFavorite(int fav, int id) {
        ContentValues values;
        try {
            values = new ContentValues();
            values.put("favourite", fav);
            mDataBase = getWritableDatabase();

            int j = mDataBase.update("flirtymessages", values, "msg_id=" + id, null);
            Log.e("Update", "informationupdated "+Integer.toString(j)+" "+Integer.toString(id)+" "+Integer.toString(fav));
            mDataBase.close();

            return true;
        } catch (Exception e) {
            Log.d("Update", e.toString());
            mDataBase.close();
            return false;
        }
    }
    /**
     * Ids of the messages listed in top50, ascending; top50_msgs, top50_images and top50_fav use
     * the same filter and order, so their indexes line up.
     */
    public ArrayList<String> top50_msg_id(){
        mDataBase = this.getReadableDatabase();
        ArrayList<String> msg_id=new ArrayList<>();
        Cursor cursor = mDataBase.rawQuery("select msg_id from flirtymessages where msg_id In" +
                "(select msg_id from top50)" +
                " order by msg_id asc", null);
        while (cursor.moveToNext()){
            msg_id.add(cursor.getString(0));
        }
        cursor.close();
        mDataBase.close();
        return msg_id;
    }

    public ArrayList<String> top50_msgs(){
        mDataBase = this.getReadableDatabase();
        ArrayList<String> msg=new ArrayList<>();
        Cursor cursor = mDataBase.rawQuery("select msgs from flirtymessages where msg_id In" +
                "(select msg_id from top50)" +
                " order by  msg_id asc", null);
        while (cursor.moveToNext()){
            msg.add(cursor.getString(0));
        }
        cursor.close();
        mDataBase.close();
        return msg;
    }

    public ArrayList<Integer> top50_images(){
        mDataBase = this.getReadableDatabase();
        ArrayList<Integer> img=new ArrayList<>();
        Cursor cursor = mDataBase.rawQuery("select images from flirtymessages where msg_id In" +
                "(select msg_id from top50)" +
                " order by  msg_id asc;", null);
        while (cursor.moveToNext()){
            img.add(cursor.getInt(0));
        }
        cursor.close();
        mDataBase.close();
        return img;
    }

    public ArrayList<Integer> top50_fav(){
        mDataBase = this.getReadableDatabase();
        ArrayList<Integer> favt50=new ArrayList<>();
        Cursor cursor = mDataBase.rawQuery("select favourite from flirtymessages where msg_id In" +
                "(select msg_id from top50)" +
                " order by msg_id asc", null);
        while (cursor.moveToNext()){
            favt50.add(cursor.getInt(0));
        }
        cursor.close();
        mDataBase.close();
        return favt50;
    }

    /**
     * Joins each top50 message to its detail rows and their pages; a message linked to more than
     * one page yields one url per link, so this list can be longer than top50_msgs.
     */
    public ArrayList<String> gettop50_Pageurl(){
        mDataBase = this.getReadableDatabase();
        ArrayList<String> eachurl = new ArrayList<>();
        Cursor cursor = mDataBase.rawQuery("select i.pg_url from flirtypageinfo i,flirtymessagedetails d " +
                "where d.msg_id In(select msg_id from top50 order by msg_id)  and i.pg_id=d.pg_id  order by d.msg_id asc",null);
        while (cursor.moveToNext()){
            eachurl.add(cursor.getString(0));
        }
        cursor.close();
        mDataBase.close();
        return eachurl;
    }

    /**
     * Same join and msg_id order as gettop50_Pageurl, returning page ids instead of urls.
     */
    public ArrayList top50_pg_id(){
        ArrayList<Integer> top50_pgid = new ArrayList<>();
        mDataBase = this.getReadableDatabase();
        Cursor cursor = mDataBase.rawQuery("select i.pg_id from flirtypageinfo i,flirtymessagedetails d " +
                "where d.msg_id In(select msg_id from top50) and i.pg_id=d.pg_id order by d.msg_id asc",null);
        while (cursor.moveToNext()){
            top50_pgid.add(cursor.getInt(0));
        }
        cursor.close();
        mDataBase.close();
        return top50_pgid;
    }

    /**
     * Empty: the tables come from the copied asset, not from SQL run here.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    /**
     * The constructor fixes the version at 1, and no upgrade steps are defined.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}
