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

/**
 * Ships a prebuilt SQLite file in assets and copies it into the app's databases folder. Favorites
 * survive a recopy because they are read out before the delete and written back after it.
 */
public class GifDataBaseHelper extends SQLiteOpenHelper{
 private static String TAG = "DataBaseHelper";
 
//The Android's default system path of your application database.
 private static String DB_PATH = "";
 /**
  * The asset and the on-device file share this name; copyDataBase opens the asset by it.
  */
 private static String DB_NAME = "flirtygifs.db";
 private SQLiteDatabase mDataBase;
 private final Context mContext;
 private ArrayList<String> mid;
 private ArrayList<String> gid;
 private ArrayList<String> lgid;
 
 /**
  * Constructor
  * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
  * @param context
  */
 public GifDataBaseHelper(Context context) {
 
 // This is version 1 with an empty onCreate and onUpgrade, so the schema comes only from the asset
 // copy, never from SQL here.
 super(context, DB_NAME, null, 1);
 this.mContext = context;
 
 	// DB_PATH is static and set only here, so a helper must be constructed before any path is
 	// built from it.
 	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
 		DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
 	else
 		DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
 }
 
 
 /**
  * Creates a empty database on the system and rewrites it with your own database.
  * */
  public void createDataBase() throws IOException
  {   
	  // checkDataBase deletes an existing file, so the copy below runs on every call unless that
	  // delete failed.
	  boolean dbExist = checkDataBase();
   
	  if(dbExist)
	  {
	  	//do nothing - database already exist
		 
	  }
	  else
	  {   
		  // By calling this method an empty database will be created into the default system path of your application so we are going to be able to overwrite that database with our database.  
	      try {    
	    	  // Opening through the helper creates the databases folder and an empty file, which
	    	  // gives the FileOutputStream in copyDataBase somewhere to write. The close has to
	    	  // come before the copy overwrites the file.
	    	  this.getReadableDatabase();
	          close();
	      } catch (Exception ex){
	      }
	      
		  try {  
			  copyDataBase();
			  Log.e(TAG, "createDatabase database created");
		  }  
		  catch (IOException e)
		  {    
			  // This is thrown as an Error, so callers catching IOException or Exception will not
			  // see a failed copy.
			  throw new Error("ErrorCopyingDataBase   " + e.getMessage()); 
		  }
		 
		  // Transfer the saved favorites into the freshly copied database
	      try{
        	 // On a first install mid and gid were never assigned, so the loop below throws into
        	 // the outer catch and no favorites are restored.
        	 mDataBase = this.getWritableDatabase();
        	 // update the favorite here
        	 	         	 
        	 for (int msgindex=0; msgindex<mid.size();msgindex++) {

        		 ContentValues cv = new ContentValues();  
             	 cv.put("favorite", 1);
             	  
             	try{
             		// Ids that no longer exist in the new copy match no row and are dropped
             		// without notice.
             		mDataBase.update("message", cv, "mid="+mid.get(msgindex), null);
             		
             	}catch(Exception e){ 
             	} 
        	 }
        	 // Do the same process for Love GIfs
        	 for (int gifindex=0; gifindex<gid.size();gifindex++) {

        		 ContentValues cv = new ContentValues();  
             	 cv.put("favorite", 1);
             	  
             	try{
             		mDataBase.update("newlovegifs", cv, "gid="+gid.get(gifindex), null);
             		
             	}catch(Exception e){ 
             	} 
        	 }
        	 // And for the older lovegifs table
        	 for (int gifindex=0; gifindex<lgid.size();gifindex++) {
        		 ContentValues cv = new ContentValues();
        		 cv.put("favorite", 1);
        		 mDataBase.update("lovegifs", cv, "gid=?", new String[]{lgid.get(gifindex)});
        	 }
        	 
        	 mDataBase.close();
         }
         catch(Exception e){
         }
	     
	  }
 
 }
 
 /**
  * Collects the favorites of an existing database, then deletes the database file so it gets copied again.
  * @return true if the file still exists after the delete, false otherwise
  */
  private boolean checkDataBase()
  {
	  // Favorites are read before the delete below; reading them afterwards would lose them.
	  File dbFile = new File(DB_PATH + DB_NAME);
	  if(dbFile.exists()){
		 try{
        	 // create a list to store favorite of message table
        	 mid = new ArrayList<String>();
        	 gid = new ArrayList<String>();
        	 lgid = new ArrayList<String>();
        	 // Each table is read before the next is queried, so a table that an older file lacks
        	 // loses only its own favorites. If opening fails, the lists stay empty, and the delete
        	 // still happens.
        	 mDataBase = this.getReadableDatabase();
        	 
        	 try{
 		    	Cursor dbvalue1 = mDataBase.rawQuery("select mid from message where favorite=1", null);
			    while(dbvalue1.moveToNext()){   
			    	// Add the values into separate list for written into new database after update and install
			    	mid.add(dbvalue1.getString(0));
			    }
			    dbvalue1.close();
 		    	Cursor dbvalue2 = mDataBase.rawQuery("select gid from newlovegifs where favorite=1", null);
			    while(dbvalue2.moveToNext()){   
			    	// Add the values into separate list for written into new database after update and install
			    	gid.add(dbvalue2.getString(0));
			    }
			    dbvalue2.close();
			    Cursor dbvalue3 = mDataBase.rawQuery("select gid from lovegifs where favorite=1", null);
			    while(dbvalue3.moveToNext()){
			    	lgid.add(dbvalue3.getString(0));
			    }
			    dbvalue3.close();
 		    
 		    }catch(Exception e){
 		    }
        	 
        	 mDataBase.close();
         }catch(Exception e){
         }
	  }
	  // This runs whether or not the file existed, so the method returns true only when a delete
	  // failed.
	  dbFile.delete();
	  return dbFile.exists();
  }
 
 /**
  * Copies your database from your local assets-folder to the just created empty database in the
  * system folder, from where it can be accessed and handled.
  * This is done by transfering bytestream.
  * */
  private void copyDataBase() throws IOException
  {    
  	//Open your local db as the input stream
  	InputStream myInput = mContext.getAssets().open(DB_NAME);   
  	// Path to the just created empty db
  	String outFileName = DB_PATH + DB_NAME;   
  	//Open the empty db as the output stream
  	OutputStream myOutput = new FileOutputStream(outFileName);   
  	//transfer bytes from the inputfile to the outputfile
  	byte[] buffer = new byte[2048];  
  	int length;   
  	// read returns -1 at end of stream. The 2048-byte buffer size affects only speed.
  	try {
  	while ((length = myInput.read(buffer))>0){    
  		myOutput.write(buffer, 0, length);
  	}   
  	myOutput.flush();   
  	} finally {
  	//Close the streams, also after a failed read or write
  	myInput.close();   
  	myOutput.close();  
  	}
  }
 
  /**
   * Opens the file directly rather than through the helper, and replaces whatever mDataBase held.
   */
  public boolean openDataBase() throws SQLException
  {  
	  //Open the database  
	  String myPath = DB_PATH + DB_NAME;    
	  mDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
	  return mDataBase != null;
  }
  
 
  @Override
  public synchronized void close()
  {
	  // Closes the directly held handle first, then the helper's own.
	  if (mDataBase != null)  
		  mDataBase.close();
	  super.close();
  }
 
  @Override
  public void onCreate(SQLiteDatabase db) {
	 
  }
 
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  
  }
  
  /**
   * Returns names in descending SubSectionId order; GetAllSubCategoriesCount gives its message
   * counts in the same order.
   */
  public ArrayList<String> GetAllSubCategories(){
	  ArrayList<String> list = new ArrayList<String>();
	  String CategoryName;
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("select subsectionName, SubSectionId from pageinfo order by SubSectionId DESC", null);
	  while (cursor.moveToNext()) {
		  CategoryName =cursor.getString(0);
		  list.add(CategoryName);
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
	  
  }
 
  
  /**
   * Returns one list: the gif category counts first, then the message counts per subsection, all
   * as strings. Callers must know how many gif entries come first in order to split it. The
   * message counts line up with GetAllSubCategories only while every subsection has at least one
   * messagedetails row, because an empty group yields no count.
   */
  public ArrayList<String> GetAllSubCategoriesCount(){ 
	  // the following code shows the count of the gifs in each gif category
	  ArrayList<String> list = new ArrayList<String>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor2 = mDataBase.rawQuery("select count(catid) from newlovegifsdetails GROUP by catid", null);
	  while (cursor2.moveToNext()) {
		  String gifCount =cursor2.getString(0);
		  list.add(gifCount);
		  Log.e(TAG, "All subcategories Count = "+gifCount);
	  }
	  // the following code shows the count of the messages in each category
	  Cursor cursor = mDataBase.rawQuery("select count(mid) from messagedetails GROUP by SubSectionId ORDER by SubSectionId DESC", null);
	  while (cursor.moveToNext()) {
		  String messageCount =cursor.getString(0);
		  list.add(messageCount);
	  }
	  	//close cursor
	  	cursor.close();
	  	cursor2.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  /**
   * Returns the id of the last matching row, or 0 when no name matches.
   */
  public int GetSubCategoryId(String categoryItemName){
	  int categoryItemId = 0;
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorID = mDataBase.rawQuery("select SubSectionId from pageinfo where subsectionName = ?", new String[]{String.valueOf(categoryItemName)});
	  while (cursorID.moveToNext()) {
		  categoryItemId =cursorID.getInt(0);
	  }
	  	cursorID.close();
		//close database
		mDataBase.close();
		return categoryItemId;
  }
  
  /**
   * GetAllGifText, GetAllGifID and GetAllFavoriteGif share one join and filter. Callers that pair
   * the three lists by index depend on those queries staying identical.
   */
  public ArrayList<String> GetAllGifText(int CATid){
	  ArrayList<String> list = new ArrayList<String>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("select m.message from message m, messagedetails d where m.mid=d.mid and d.SubSectionId = "+CATid, null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getString(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  public ArrayList<Integer> GetAllGifID(int CATid){
	  ArrayList<Integer> list = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("select m.mid from message m, messagedetails d where m.mid=d.mid and d.SubSectionId = "+CATid, null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getInt(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  public ArrayList<Integer> GetAllFavoriteGif(int CATid){
	  ArrayList<Integer> list = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("select m.favorite from message m, messagedetails d where m.mid=d.mid and d.SubSectionId = "+CATid, null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getInt(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  /**
   * Returns an empty string when no row matches; when several match, the last one wins.
   */
  public String GetCategoryIdForURL(int subSectionId){
	  String CategoryIdForURL = "";
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorUrl = mDataBase.rawQuery("select sectionId from pageinfo where SubSectionId="+subSectionId, null);
	  while (cursorUrl.moveToNext()) {
		  CategoryIdForURL =cursorUrl.getString(0);
	  }
	  	cursorUrl.close();
		//close database
		mDataBase.close();
		return CategoryIdForURL;
  }
  
  
  /**
   * Same rule as GetCategoryIdForURL: an empty string when nothing matches, otherwise the last
   * row.
   */
  public String GetURL(int subSectionId){
	  String URLName = "";
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorUrl = mDataBase.rawQuery("select URL from pageinfo where SubSectionId="+subSectionId, null);
	  while (cursorUrl.moveToNext()) {
		  URLName =cursorUrl.getString(0);
	  }
	  	cursorUrl.close();
		//close database
		mDataBase.close();
		return URLName;
		
  }
  
  /**
   * Returns true whenever the update ran, even if no row had that mid. The affected row count only
   * goes to the log.
   */
  public boolean updateFavorite(int Favorite , int mid){
  	  
	ContentValues args = new ContentValues();  
	args.put("favorite", Favorite);
	  
	try{
		mDataBase = this.getWritableDatabase();
		Log.e("Update","informationupdated " + Integer.toString(mDataBase.update("message", args, "mid="+mid, null))+ " " + Integer.toString(mid) + " "+ Integer.toString(Favorite));
		
		mDataBase.close();
		return true;
	}catch(Exception e){ 
		Log.d("Update",e.toString()); 
		mDataBase.close();
		return false;
	}
  }
  
  /**
   * The three favorite lists here are all ordered by mid, so index i is the same message in each.
   * That makes GetAllFavoriteGifF a list of 1s as long as the others.
   */
  public ArrayList<String> GetAllFavoriteGifText(){
	  ArrayList<String> list = new ArrayList<String>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("select message from message where favorite = 1 ORDER BY mid", null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getString(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  public ArrayList<Integer> GetAllFavoriteGifID(){
	  ArrayList<Integer> list = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("select mid from message where favorite = 1 ORDER BY mid", null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getInt(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  public ArrayList<Integer> GetAllFavoriteGifF(){
	  ArrayList<Integer> list = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("select favorite from message where favorite = 1 ORDER BY mid", null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getInt(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  /**
   * Ordered by m.mid like the other favorite lists, but the joins give one row per messagedetails
   * entry. It therefore lines up with them only while each favorite belongs to exactly one
   * subsection; a favorite with no subsection is left out.
   */
  public ArrayList<String> GetAllFavoriteURL(){
	  ArrayList<String> list = new ArrayList<String>();
	  String FavoriteURL;
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("SELECT p.URL from pageinfo p, messagedetails d, message m \n"
	  										+ "WHERE m.mid=d.mid AND d.SubSectionId=p.SubSectionId AND m.favorite=1 ORDER BY m.mid", null);
	  while (cursor.moveToNext()) {
		  FavoriteURL =cursor.getString(0);
		  list.add(FavoriteURL);
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
	  
  }
  
  /**
   * Uses the same join and order as GetAllFavoriteURL, so the two lists match entry for entry.
   */
  public ArrayList<String> GetCategoryIdForFavoriteURL(){
	  ArrayList<String> list = new ArrayList<String>();
	  String FavoriteCategoryId;
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("SELECT p.sectionId from pageinfo p, messagedetails d, message m \n"
	  										+ "WHERE m.mid=d.mid AND d.SubSectionId=p.SubSectionId AND m.favorite=1 ORDER BY m.mid", null);
	  while (cursor.moveToNext()) {
		  FavoriteCategoryId =cursor.getString(0);
		  list.add(FavoriteCategoryId);
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  // Methods for the gif categories
  
  public ArrayList<Integer> GetAllGifCatIDs(){
	  // viewid sets the display order. GetAllGifNew uses the same order, so its flags pair with
	  // these ids.
	  ArrayList<Integer> list = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("SELECT subcatid from newgifscatdetail ORDER by viewid", null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getInt(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  public ArrayList<Integer> GetAllGifNew(){
	  ArrayList<Integer> list = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("SELECT new from newgifscatdetail ORDER by viewid", null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getInt(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  public ArrayList<String> GetOldGifCatText(int oldCATid){
	  ArrayList<String> list = new ArrayList<String>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("select subsectionName from pageinfo WHERE SubSectionId = "+oldCATid, null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getString(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  public ArrayList<String> GetNewGifCatText(int newCATid){
	  ArrayList<String> list = new ArrayList<String>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor = mDataBase.rawQuery("select catname from newlovegifscat WHERE catid = "+newCATid, null);
	  while (cursor.moveToNext()) {
		  list.add(cursor.getString(0));
	  }
	  	//close cursor
		cursor.close();
		//close database
		mDataBase.close();
	  
	  return list;
  }
  
  /**
   * Returns 0 when the name matches nothing; when several match, the last row wins.
   */
  public int GetLoveGifCategoryId(String catItemName){
	  int catItemId = 0;
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorID = mDataBase.rawQuery("select catid from newlovegifscat where catname = ?", new String[]{String.valueOf(catItemName)});
	  while (cursorID.moveToNext()) {
		  catItemId =cursorID.getInt(0);
	  }
	  	cursorID.close();
		//close database
		mDataBase.close();
		return catItemId;
  }
  
  public ArrayList<Integer> GetLoveGifIDs(int catId){
	  ArrayList<Integer> listLoveGif = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorGif = mDataBase.rawQuery("select m.gid from newlovegifs m, newlovegifsdetails d where m.gid=d.gid and d.catid = "+catId, null);
	  while (cursorGif.moveToNext()) {
		  listLoveGif.add(cursorGif.getInt(0));
	  }
	  	//close cursor
		cursorGif.close();
		//close database
		mDataBase.close();
	  
	  return listLoveGif;
  }
  
  /**
   * Same join as GetLoveGifIDs. Pairing the two lists by index relies on both queries staying the
   * same.
   */
  public ArrayList<Integer> GetLoveFavorite(int catId){
	  ArrayList<Integer> Lovefavorite = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorFavorite = mDataBase.rawQuery("select m.favorite from newlovegifs m, newlovegifsdetails d where m.gid=d.gid and d.catid = "
			  	+catId, null);
	  while (cursorFavorite.moveToNext()) {
		  Lovefavorite.add(cursorFavorite.getInt(0));
	  }
	  	//close cursor
		cursorFavorite.close();
		//close database
		mDataBase.close();
	  
	  return Lovefavorite;
  }
  
  public ArrayList<Integer> GetNewLock(){
	  ArrayList<Integer> listLockNew = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorGif = mDataBase.rawQuery("select lock from newlovegifs", null);
	  while (cursorGif.moveToNext()) {
		  listLockNew.add(cursorGif.getInt(0));
	  }
	  	//close cursor
		cursorGif.close();
		//close database
		mDataBase.close();
	  
	  return listLockNew;
  }
  
  /**
   * Same return rule as updateFavorite, applied to the newlovegifs table.
   */
  public boolean updatenewFavorite(int Favorite , int gid){
  	  
	ContentValues args = new ContentValues();  
	args.put("favorite", Favorite);
	  
	try{
		mDataBase = this.getWritableDatabase();
		Log.e("Update","informationupdated " + Integer.toString(mDataBase.update("newlovegifs", args, "gid="+gid, null))+ " " + Integer.toString(gid) + " "+ Integer.toString(Favorite));
		
		mDataBase.close();
		return true;
	}catch(Exception e){ 
		Log.d("Update",e.toString()); 
		mDataBase.close();
		return false;
	}
  }
  
  /**
   * GetFavoriteLoveFavorite returns one 1 for each row found here. Neither query has an ORDER BY.
   */
  public ArrayList<Integer> GetFavoriteLoveGifIDs(){
	  ArrayList<Integer> listFavLoveGifs = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorLoveGifs = mDataBase.rawQuery("select gid from newlovegifs where favorite = 1", null);
	  while (cursorLoveGifs.moveToNext()) {
		  listFavLoveGifs.add(cursorLoveGifs.getInt(0));
	  }
	  	//close cursor
		cursorLoveGifs.close();
		//close database
		mDataBase.close();
	  
	  return listFavLoveGifs;
  }
  
  public ArrayList<Integer> GetFavoriteLoveFavorite(){
	  ArrayList<Integer> listFavLoveFavorite = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorLoveFavorite = mDataBase.rawQuery("select favorite from newlovegifs where favorite = 1", null);
	  while (cursorLoveFavorite.moveToNext()) {
		  listFavLoveFavorite.add(cursorLoveFavorite.getInt(0));
	  }
	  	//close cursor
		cursorLoveFavorite.close();
		//close database
		mDataBase.close();
	  
	  return listFavLoveFavorite;
  }
  
  // Methods for the lovegifs table
  
  public ArrayList<Integer> getLoveGifId(){
	  ArrayList<Integer> gifID = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorGif = mDataBase.rawQuery("select gid from lovegifs", null);
	  while (cursorGif.moveToNext()) {
		  gifID.add(cursorGif.getInt(0));
	  }
	  	//close cursor
		cursorGif.close();
		//close database
		mDataBase.close();
	  
	  return gifID;
  }
  
  /**
   * Uses the same table with no filter, like getLoveGifId and getLoveGifLock, so all three lists
   * have one entry per lovegifs row.
   */
  public ArrayList<Integer> getLoveGifFav(){
	  ArrayList<Integer> gifFav = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorFav = mDataBase.rawQuery("select favorite from lovegifs", null);
	  while (cursorFav.moveToNext()) {
		  gifFav.add(cursorFav.getInt(0));
	  }
	  	//close cursor
	  	cursorFav.close();
		//close database
		mDataBase.close();
	  
	  return gifFav;
  }
  
  public ArrayList<Integer> getLoveGifLock(){
	  ArrayList<Integer> gifLock = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursorlock = mDataBase.rawQuery("select lock from lovegifs", null);
	  while (cursorlock.moveToNext()) {
		  gifLock.add(cursorlock.getInt(0));
	  }
	  	//close cursor
		cursorlock.close();
		//close database
		mDataBase.close();
	  
	  return gifLock;
  }
  
  /**
   * Same return rule as updateFavorite, applied to the lovegifs table.
   */
  public boolean updateLoveGifFavorite(int Fav, int gid){
  	  
	ContentValues args = new ContentValues();  
	args.put("favorite", Fav);
	  
	try{
		mDataBase = this.getWritableDatabase();
		Log.e("Update","informationupdated " + Integer.toString(mDataBase.update("lovegifs", args, "gid="+gid, null))+ " " + Integer.toString(gid) + " "+ Integer.toString(Fav));
		
		mDataBase.close();
		return true;
	}catch(Exception e){ 
		Log.d("Update",e.toString()); 
		mDataBase.close();
		return false;
	}
  }
  
  public ArrayList<Integer> getFavLoveGifId(){
	  ArrayList<Integer> fav_gid = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor_gid = mDataBase.rawQuery("select gid from lovegifs where favorite = 1", null);
	  while (cursor_gid.moveToNext()) {
		  fav_gid.add(cursor_gid.getInt(0));
	  }
	  	//close cursor
	  	cursor_gid.close();
		//close database
		mDataBase.close();
	  
	  return fav_gid;
  }
  
  public ArrayList<Integer> getFavLoveGifFav(){
	  ArrayList<Integer> fav_gid_fav = new ArrayList<Integer>();
	  //connecting database
	  this.mDataBase = this.getReadableDatabase();
	  Cursor cursor_gid_fav = mDataBase.rawQuery("select favorite from lovegifs where favorite = 1", null);
	  while (cursor_gid_fav.moveToNext()) {
		  fav_gid_fav.add(cursor_gid_fav.getInt(0));
	  }
	  	//close cursor
	  	cursor_gid_fav.close();
		//close database
		mDataBase.close();
	  
	  return fav_gid_fav;
  }
 }
