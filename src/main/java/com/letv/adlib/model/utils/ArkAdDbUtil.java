/*
 * Opens the offline ad SQLite database at schema version 4 and creates the download_info and
 * download_history tables on first use.
 */
package com.letv.adlib.model.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.letv.adlib.managers.debugger.ARKDebugManager;

public class ArkAdDbUtil extends SQLiteOpenHelper{

	final static String DBName= "ark_offline_db.db";
	
	public ArkAdDbUtil(Context context) {
		// Raising this version number makes the helper call onUpgrade on existing databases.
		super(context, DBName, null, 4);
	}
	
	 @Override  
	    public void onCreate(SQLiteDatabase db) {  
	        db.execSQL("create table download_info(_id integer PRIMARY KEY AUTOINCREMENT, thread_id integer, start_pos integer, end_pos integer, compelete_size integer,url char,localPath char,shortUrl char)");  
	        db.execSQL("create table download_history(_id integer PRIMARY KEY AUTOINCREMENT, adid integer, url char,storedPath char, compelete_size integer, createdtime Timestamp default CURRENT_TIMESTAMP,oiid integer,oid integer,type char default('boot'),shortUrl char)");
	        ARKDebugManager.showArkErrorInfo("dblog:oncreated");
	    }  
	  
	    /**
	     * Any upgrade drops both tables and recreates them, so all stored download progress and
	     * history is lost rather than migrated.
	     */
	    @Override  
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {  
	        //如果升级了
	        db.execSQL("drop table if exists download_info");  
	        db.execSQL("drop table if exists download_history");
	        //重新创建
	        onCreate(db);
	    } 
}
