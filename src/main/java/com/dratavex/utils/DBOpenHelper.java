/*
 * Owns the local SQLite schema and a single database handle shared across the process. getDatabase
 * lazily opens the DBNAME database at VERSION, and it reopens the database whenever the shared
 * handle has been closed. On first open, SQLiteOpenHelper calls onCreate, which runs init to
 * create fifteen tables; when the stored version is lower, it calls onUpgrade, which drops those
 * tables and rebuilds them. changeEstateTable and deleteAllTable empty groups of tables, then
 * close and reopen the shared handle, so any reference taken earlier points at a closed connection
 * and must be fetched again through getDatabase.
 */
package com.dratavex.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBOpenHelper extends SQLiteOpenHelper {

	public static final String DBNAME = "estatedata";
	/**
	 * Schema version passed by the context-only constructor; raising it makes the next open run
	 * onUpgrade, which wipes and recreates every table.
	 */
	private static final int VERSION = 5110;
	/**
	 * changeEstateTable and onUpgrade spell these table names as literal SQL strings, so a rename
	 * must also touch those strings.
	 */
	public static final String ImgData = "imgdata";
	public static final String TABLE_DEVICE = "device";
	public static final String TABLE_SNAPSHOT = "snapshot";
	public static final String TABLE_SMART_SWITCH = "smartswitch";
	public static final String TABLE_WUYE_CHAT = "wuyechat";
	public static final String TABLE_NEIGHBOR_CHAT = "neighbor_chat";
	public static final String TABLE_CITIZEN_CHAT = "citizen_chat";
	public static final String TABLE_MAIN_ESTATE_LIST_DATA = "main_listdata";
	public static final String AdsData = "adsdata";
	public static final String ServiceAdsData = "serviceadsdata";
	public static final String MainModulesData = "main_modulesdata";
	public static final String EstateColumnsData = "estate_columnsdata";
	public static final String MainServiceGuanJiaData = "service_guanjiadata";
	public static final String MainServiceTongYongData = "service_tongyongdata";
	public static final String TABLE_SEARCH_HISTORY = "searchhistory";

	/**
	 * Shared handle returned by getDatabase; the static synchronized methods replace it under the
	 * class lock after closing it.
	 */
	private static SQLiteDatabase mSQLiteDatabase = null;

	/**
	 * These constructors let the caller supply the name, the version or both, falling back to
	 * DBNAME and VERSION; no onDowngrade is defined, so a version lower than the stored one gets
	 * SQLiteOpenHelper's default, which throws.
	 */
	public DBOpenHelper(Context ctx, String name, SQLiteDatabase.CursorFactory factory,
			int versio) {
		super(ctx, name, factory, versio);
	}

	public DBOpenHelper(Context ctx) {
		super(ctx, DBNAME, null, VERSION);
	}

	public DBOpenHelper(Context ctx, int newVersion) {
		super(ctx, DBNAME, null, newVersion);
	}

	public DBOpenHelper(Context ctx, String newVersionName, int newVersion) {
		super(ctx, newVersionName, null, newVersion);
	}

	public synchronized static SQLiteDatabase getDatabase(Context context) {

		// Opens on first use and again after any close, each time building a fresh helper with
		// DBNAME and VERSION.
		if (mSQLiteDatabase == null) {
			DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
			mSQLiteDatabase = dbOpenHelper.getWritableDatabase();
		} else if (!mSQLiteDatabase.isOpen()) {
			DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
			mSQLiteDatabase = dbOpenHelper.getWritableDatabase();
		}

		return mSQLiteDatabase;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		Log.i("info", "dbopenhelper.oncreate");
		init(sqLiteDatabase);
	}

	/**
	 * Clears the cached content tables through changeEstateTable first, then empties device,
	 * searchhistory and snapshot; the three chat tables keep their rows.
	 */
	public synchronized static void deleteAllTable(Context context) {
		changeEstateTable(context);
		// Runs after changeEstateTable has closed and replaced mSQLiteDatabase, so these deletes
		// use the reopened handle.
		mSQLiteDatabase.delete(TABLE_DEVICE, null, null);
		mSQLiteDatabase.delete(TABLE_SEARCH_HISTORY, null, null);
		mSQLiteDatabase.delete(TABLE_SNAPSHOT, null, null);
		mSQLiteDatabase.close();
		mSQLiteDatabase = getDatabase(context);
	}

	public synchronized static void changeEstateTable(Context context) {
		// Fetches or reopens the shared handle first so the deletes below never run on a null or
		// closed connection.
		mSQLiteDatabase = getDatabase(context);
		String isql = "delete from imgdata";
		String sssql = "delete from smartswitch";
		String deleteMainEstateListDataSql = "delete from main_listdata";
		String asql = "delete from adsdata";
		String sasql = "delete from serviceadsdata";
		String modulesql = "delete from main_modulesdata";
		String columnsql = "delete from estate_columnsdata";
		String tongyongsql = "delete from service_tongyongdata";
		String guanjiasql = "delete from service_guanjiadata";

		// Deleting keeps the tables and their AUTOINCREMENT counters, so new _id values continue
		// past the highest one ever issued.
		mSQLiteDatabase.execSQL(sasql);
		mSQLiteDatabase.execSQL(tongyongsql);
		mSQLiteDatabase.execSQL(guanjiasql);

		mSQLiteDatabase.execSQL(isql);
		mSQLiteDatabase.execSQL(sssql);
		mSQLiteDatabase.execSQL(deleteMainEstateListDataSql);
		mSQLiteDatabase.execSQL(asql);
		mSQLiteDatabase.execSQL(modulesql);
		mSQLiteDatabase.execSQL(columnsql);
		mSQLiteDatabase.close();
		mSQLiteDatabase = getDatabase(context);
	}

	/**
	 * Each statement uses "if not exists", so running init against a database that already holds
	 * some tables adds only the missing ones.
	 */
	private void init(SQLiteDatabase sqLiteDatabase) {
		String isql = "create table if not exists "
				+ ImgData
				+ " (_id integer primary key autoincrement,url text not null,idata text not null,flag integer)";
		// The tabs inside the column list are plain whitespace to SQLite; snapshot holds image
		// bytes as a blob, and mid, serverid and posid are nullable.
		String camdevice = "create table if not exists "
				+ TABLE_DEVICE
				+ "(_id integer primary key autoincrement, mid text, dev_nickname\ttext, dev_uid\ttext, dev_name\ttext,dev_pwd text,view_acc\ttext,view_pwd\ttext,event_notification integer,ask_format_sdcard integer,camera_channel integer,snapshot\tblob,serverid integer,posid integer);";
		String camsearchhistory = "create table if not exists "
				+ TABLE_SEARCH_HISTORY
				+ "(_id integer primary key autoincrement,dev_uid text,search_event_type integer,search_start_time\tinteger,search_stop_time\tinteger);";
		String camsnapshot = "create table if not exists "
				+ TABLE_SNAPSHOT
				+ "(_id integer primary key autoincrement,mid text,dev_uid text, file_path text,time integer);";
		String smartSwitchSql = "create table if not exists " + TABLE_SMART_SWITCH
				+ "(_id integer primary key autoincrement,ss_uid text, ss_password text,ss_gateway text);";

		// "long" is not a SQLite type name; by SQLite's affinity rules it gets numeric affinity,
		// so integer timestamps are still stored as integers.
		String wuyeChatSql = "create table if not exists "
				+ TABLE_WUYE_CHAT
				+ "(_id integer primary key autoincrement,f_id text,id text,manage_id text,mid text,updatetime long,content text,pic text,vodurl text,state integer,types integer);";

		String citizenChatSql = "create table if not exists " + TABLE_CITIZEN_CHAT
				+ "(_id integer primary key autoincrement,f_id text,id text,manage_id text,mid text,updatetime long,content text,pic text,vodurl text,state integer,types integer);";

		String neighborChatSql = "create table if not exists "
				+ TABLE_NEIGHBOR_CHAT
				+ "(_id integer primary key autoincrement,f_id text,id text,updatetime long,content text,pic text,vodurl text,types integer,user_a text,user_b text);";
		String mainEstateListDataSql = "create table if not exists "
				+ TABLE_MAIN_ESTATE_LIST_DATA
				+ "(_id integer primary key autoincrement,id text,title text,content text,img text,is_view text,type text,time text);";
		// id and picture are declared not null, so an insert that lacks either one fails.
		String adsdataSql = "create table if not exists "
				+ AdsData
				+ "(_id integer primary key autoincrement,id integer not null,title text,picture text not null,url text);";
		String serviceadsdataSql = "create table if not exists "
				+ ServiceAdsData
				+ "(_id integer primary key autoincrement,id integer not null,title text,picture text not null,url text);";

		String mainmoduleSql = "create table if not exists "
				+ MainModulesData
				+ "(_id integer primary key autoincrement,id text,key text,name text,url text,module_pic text,sort text);";
		String estatecolumnSql = "create table if not exists "
				+ EstateColumnsData
				+ "(_id integer primary key autoincrement,id text,key text,name text,sort text,content text,picurl text,date text);";
		String mainserviceguanjiaSql = "create table if not exists "
				+ MainServiceGuanJiaData
				+ "(_id integer primary key autoincrement,id text,name text,istop text,type text,isshow  text,picurl text,picurl2 text,updatetime text,uid text,isopen text);";
		String mainservicetongyongSql = "create table if not exists "
				+ MainServiceTongYongData
				+ "(_id integer primary key autoincrement,id text,name text,istop text,type text,isshow  text,picurl text,picurl2 text,updatetime text,uid text,isopen text);";
		sqLiteDatabase.execSQL(mainserviceguanjiaSql);
		sqLiteDatabase.execSQL(mainservicetongyongSql);
		sqLiteDatabase.execSQL(isql);
		sqLiteDatabase.execSQL(camdevice);
		sqLiteDatabase.execSQL(camsearchhistory);
		sqLiteDatabase.execSQL(camsnapshot);
		sqLiteDatabase.execSQL(smartSwitchSql);
		sqLiteDatabase.execSQL(wuyeChatSql);
		sqLiteDatabase.execSQL(citizenChatSql);
		sqLiteDatabase.execSQL(neighborChatSql);
		sqLiteDatabase.execSQL(mainEstateListDataSql);
		sqLiteDatabase.execSQL(adsdataSql);
		sqLiteDatabase.execSQL(serviceadsdataSql);
		sqLiteDatabase.execSQL(mainmoduleSql);
		sqLiteDatabase.execSQL(estatecolumnSql);

	}

	/**
	 * Runs for any older stored version whatever oldVersion is, and drops each table that init
	 * creates, so every upgrade discards all stored rows before onCreate rebuilds the schema.
	 */
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		sqLiteDatabase.execSQL("drop table if exists imgdata");
		sqLiteDatabase.execSQL("drop table if exists searchhistory");
		sqLiteDatabase.execSQL("drop table if exists device");
		sqLiteDatabase.execSQL("drop table if exists snapshot");
		sqLiteDatabase.execSQL("drop table if exists smartswitch");
		sqLiteDatabase.execSQL("drop table if exists wuyechat");
		sqLiteDatabase.execSQL("drop table if exists citizen_chat");
		sqLiteDatabase.execSQL("drop table if exists neighbor_chat");
		sqLiteDatabase.execSQL("drop table if exists main_listdata");
		sqLiteDatabase.execSQL("drop table if exists adsdata");
		sqLiteDatabase.execSQL("drop table if exists serviceadsdata");
		sqLiteDatabase.execSQL("drop table if exists main_modulesdata");
		sqLiteDatabase.execSQL("drop table if exists estate_columnsdata");
		sqLiteDatabase.execSQL("drop table if exists service_guanjiadata");
		sqLiteDatabase.execSQL("drop table if exists service_tongyongdata");
		onCreate(sqLiteDatabase);
		Log.i("Estate", "dbopenhelper.onupgrade");
	}

}
