/*
 * Reads and writes the app's SQLite tables through the shared handle that DBOpenHelper.getDatabase
 * returns when the instance is built. Device rows are inserted with insertOrThrow, optionally
 * tagged with an owner mid by a follow-up update, and later changed or removed by row id or by
 * dev_uid. Snapshots, switches and search history get simple inserts. Module and column lists are
 * saved row by row from entity lists and read back into new ones. Static helpers turn a Bitmap
 * into PNG bytes for the snapshot blob and decode such bytes back at half size.
 */
package com.dratavex.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import com.dratavex.entity.EstateColumnListEntity;
import com.dratavex.entity.MainModuleListEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DBOpenHelperTool {
	private CommonLog mCommonLog = LogFactory.createLog();
	private Context context;
	/**
	 * Taken once in the constructor; only removeDataFromSqlite fetches it again, so the other
	 * methods keep using this reference even after DBOpenHelper closes and reopens its shared
	 * handle.
	 */
	private SQLiteDatabase db;

	public DBOpenHelperTool(Context context) {
		this.context = context;
		this.db = DBOpenHelper.getDatabase(context);
	}

	/**
	 * Inserts a device row with serverid, posid and mid left null; insertOrThrow returns the new
	 * _id and throws SQLException on failure instead of returning -1.
	 */
	public long saveDeviceInfoToBase(String nickname, String uid, String name,
			String pwd, String view_acc, String view_pwd,
			int event_notification, int channel) {

		ContentValues value = new ContentValues();

		value.put("dev_nickname", nickname);
		value.put("dev_uid", uid);
		value.put("dev_name", name);
		value.put("dev_pwd", pwd);
		value.put("view_acc", view_acc);
		value.put("view_pwd", view_pwd);
		value.put("event_notification", event_notification);
		value.put("camera_channel", channel);

		long ret = db.insertOrThrow(DBOpenHelper.TABLE_DEVICE, null, value);

		return ret;
	}

	/**
	 * Same as saveDeviceInfoToBase with serverid added; posid and mid stay null.
	 */
	public long addDevice(String name, String uid, String username,
			String password, String view_acc, String view_pwd, int serverid,
			int event_notification, int channel) {
		ContentValues value = new ContentValues();

		value.put("dev_nickname", name);
		value.put("dev_uid", uid);
		value.put("dev_name", username);
		value.put("dev_pwd", password);
		value.put("view_acc", view_acc);
		value.put("view_pwd", view_pwd);
		value.put("serverid", serverid);
		value.put("event_notification", event_notification);
		value.put("camera_channel", channel);

		long ret = db.insertOrThrow(DBOpenHelper.TABLE_DEVICE, null, value);

		System.out.println("insert ret =" + ret);
		return ret;
	}

	/**
	 * Overload that also stores posid.
	 */
	public long addDevice(String name, String uid, String username,
			String password, String view_acc, String view_pwd, int serverid,
			int event_notification, int channel, int posid) {
		ContentValues value = new ContentValues();

		value.put("dev_nickname", name);
		value.put("dev_uid", uid);
		value.put("dev_name", username);
		value.put("dev_pwd", password);
		value.put("view_acc", view_acc);
		value.put("view_pwd", view_pwd);
		value.put("serverid", serverid);
		value.put("event_notification", event_notification);
		value.put("camera_channel", channel);
		value.put("posid", posid);
		long ret = db.insertOrThrow(DBOpenHelper.TABLE_DEVICE, null, value);

		System.out.println("insert ret =" + ret);
		return ret;
	}

	/**
	 * 添加摄像头（同 addDevice），记下所属用户 mid。
	 */
	public long insertDevice(String mid, String name, String uid, String username,
			String password, String view_acc, String view_pwd, int serverid,
			int event_notification, int channel) {
		// Two statements run here: addDevice inserts the row and returns its _id, then owned
		// writes mid onto that row; the caller gets the insert's _id.
		return owned(mid, addDevice(name, uid, username, password, view_acc, view_pwd,
				serverid, event_notification, channel));
	}

	/**
	 * Sets mid on the row whose _id equals id and returns id unchanged, so id 7 updates the row
	 * where _id is "7"; the update count is ignored.
	 */
	private long owned(String mid, long id) {
		ContentValues value = new ContentValues();
		value.put("mid", mid);
		db.update(DBOpenHelper.TABLE_DEVICE, value, "_id=?", new String[] { String.valueOf(id) });
		return id;
	}

	public long insertDevice(String mid, String name, String uid, String username,
			String password, String view_acc, String view_pwd, int serverid,
			int event_notification, int channel, int posid) {
		return owned(mid, addDevice(name, uid, username, password, view_acc, view_pwd,
				serverid, event_notification, channel, posid));
	}

	public long addSwitch(String ss_uid, String ss_password, String ss_gateway) {
		ContentValues value = new ContentValues();

		value.put("ss_uid", ss_uid);
		value.put("ss_password", ss_password);
		value.put("ss_gateway", ss_gateway);
		long ret = db.insertOrThrow(DBOpenHelper.TABLE_SMART_SWITCH, null,
				value);

		return ret;
	}

	/**
	 * ss_id is the row's _id as text; returns the number of rows changed, which is 0 when no row
	 * has that id.
	 */
	public int updateSwitch(String ss_id, String ss_uid, String ss_password,
			String ss_gateway) {
		ContentValues value = new ContentValues();

		value.put("ss_uid", ss_uid);
		value.put("ss_password", ss_password);
		value.put("ss_gateway", ss_gateway);
		int ret = db.update(DBOpenHelper.TABLE_SMART_SWITCH, value, "_id=?",
				new String[] { ss_id });

		return ret;
	}

	public long addSnapshot(String uid, String file_path, long time) {
		ContentValues value = new ContentValues();

		value.put("dev_uid", uid);
		value.put("file_path", file_path);
		value.put("time", time);

		long ret = db.insertOrThrow(DBOpenHelper.TABLE_SNAPSHOT, null, value);

		return ret;
	}

	public void updateDeviceInfoByDBID(long id, String uid, String nickname,
			String name, String pwd, String view_acc, String view_pwd,
			int event_notification, int channel) {
		System.out.println("updateDeviceInfoByDBID");
		ContentValues values = new ContentValues();

		values.put("dev_uid", uid);
		values.put("dev_nickname", nickname);
		values.put("dev_name", name);
		values.put("dev_pwd", pwd);
		values.put("view_acc", view_acc);
		values.put("view_pwd", view_pwd);
		values.put("event_notification", event_notification);
		values.put("camera_channel", channel);

		// The id is concatenated into the where clause as a quoted string; SQLite converts '7' to
		// the integer 7 for the integer _id column, so the row still matches. serverid, posid and
		// mid are left as they are.
		db.update(DBOpenHelper.TABLE_DEVICE, values, "_id = '" + id + "'",
				null);
	}

	public void updateDeviceInfoByUid(String uid, int serverID,
			String nickname, String name, String pwd, String view_acc,
			String view_pwd, int event_notification, int channel) {

		System.out.println("updateDeviceInfoByUid");
		ContentValues values = new ContentValues();

		values.put("dev_uid", uid);
		values.put("serverid", serverID);
		values.put("dev_nickname", nickname);
		values.put("dev_name", name);
		values.put("dev_pwd", pwd);
		values.put("view_acc", view_acc);
		values.put("view_pwd", view_pwd);
		values.put("event_notification", event_notification);
		values.put("camera_channel", channel);
		int ret = 0;

		// Matches every row with this dev_uid, so duplicates are all overwritten and ret counts
		// them; String.valueOf turns a null uid into the text "null".
		ret = db.update(DBOpenHelper.TABLE_DEVICE, values, "dev_uid = ?",
				new String[] { String.valueOf(uid) });
		System.out.println("DBOpenHelp ret=" + ret);

	}

	public void updateDeviceAskFormatSDCardByUID(String uid,
			boolean askOrNot) {
		System.out.println("updateDeviceAskFormatSDCardByUID");

		ContentValues values = new ContentValues();

		// Stored as 1 or 0 in the integer column.
		values.put("ask_format_sdcard", askOrNot ? 1 : 0);

		db.update(DBOpenHelper.TABLE_DEVICE, values, "dev_uid = ?",
				new String[] { String.valueOf(uid) });
	}

	public void updateDeviceChannelByUID(String uid, int channelIndex) {
		System.out.println("updateDeviceChannelByUID");

		ContentValues values = new ContentValues();

		values.put("camera_channel", channelIndex);

		db.update(DBOpenHelper.TABLE_DEVICE, values, "dev_uid = ?",
				new String[] { String.valueOf(uid) });
	}

	public void updateServerIDByUID(String uid, int serverIndex) {
		System.out.println("updateServerIDByUID");

		ContentValues values = new ContentValues();

		values.put("serverid", serverIndex);

		db.update(DBOpenHelper.TABLE_DEVICE, values, "dev_uid = ?",
				new String[] { String.valueOf(uid) });
	}

	public void updateDeviceSnapshotByUID(String uid, Bitmap bitmap) {
		System.out.println("updateDeviceSnapshotByUID");

		ContentValues values = new ContentValues();

		// A null or recycled bitmap converts to null, which clears the snapshot column.
		values.put("snapshot", getByteArrayFromBitmap(bitmap));

		db.update(DBOpenHelper.TABLE_DEVICE, values, "dev_uid = ?",
				new String[] { String.valueOf(uid) });
	}

	public void updateDeviceSnapshotByUID(String uid, byte[] snapshot) {
		System.out.println("updateDeviceSnapshotByUID");

		ContentValues values = new ContentValues();

		values.put("snapshot", snapshot);

		db.update(DBOpenHelper.TABLE_DEVICE, values, "dev_uid = ?",
				new String[] { String.valueOf(uid) });
	}

	public void removeDeviceByUID(String uid) {
		System.out.println("removeDeviceByUID");
		db.delete(DBOpenHelper.TABLE_DEVICE, "dev_uid = ?",
				new String[] { String.valueOf(uid) });
	}

	public void removeSnapshotByUID(String uid) {
		System.out.println("removeSnapshotByUID");
		db.delete(DBOpenHelper.TABLE_SNAPSHOT, "dev_uid = ?",
				new String[] { String.valueOf(uid) });
	}

	/**
	 * PNG is lossless, so the quality argument 0 is ignored and the bytes decode back to the same
	 * pixels.
	 */
	public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
		System.out.println("getByteArrayFromBitmap");

		if (bitmap == null || bitmap.isRecycled())
			return null;

		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos);

		return bos.toByteArray();
	}

	public void removeDataFromSqlite(String string) {
		// Re-fetches the shared handle so the delete runs on an open connection even if
		// DBOpenHelper has closed and reopened it since construction; the argument is a table
		// name, and a null where clause removes all rows.
		this.db = DBOpenHelper.getDatabase(context);
		db.delete(string, null, null);
	}

	public void saveMainModulesDataToSqlite(List<MainModuleListEntity> data) {

		// One ContentValues object is reused and cleared after each insert so no field carries
		// into the next row. db.insert returns -1 on failure rather than throwing, and that result
		// is ignored. Rows are appended to whatever the table already holds.
		ContentValues values = new ContentValues();
		MainModuleListEntity entity = null;
		for (Iterator<MainModuleListEntity> iterator = data.iterator(); iterator
				.hasNext();) {
			entity = iterator.next();
			values.put("id", entity.getId());
			values.put("key", entity.getKey());
			values.put("name", entity.getName());
			values.put("sort", entity.getSort());
			values.put("url", entity.getUrl());
			values.put("module_pic", entity.getModule_pic());
			db.insert(DBOpenHelper.MainModulesData, null, values);
			values.clear();

		}
	}

	public void saveEstateColumnsDataToSqlite(
			List<EstateColumnListEntity> estateColums) {
		ContentValues values = new ContentValues();
		// Same reuse-and-clear pattern as saveMainModulesDataToSqlite; an empty list inserts
		// nothing.
		for (int i = 0; i < estateColums.size(); i++) {

			EstateColumnListEntity entity = estateColums.get(i);
			values.put("id", entity.getId());
			values.put("key", entity.getKey());
			values.put("name", entity.getName());
			values.put("sort", entity.getSort());
			values.put("content", entity.getContent());
			values.put("picurl", entity.getPicurl());
			values.put("date", entity.getDate());
			db.insert(DBOpenHelper.EstateColumnsData, null, values);
			values.clear();
		}
	}

	/**
	 * scale becomes inSampleSize, so 2 halves the width and the height, and 640x480 decodes to
	 * 320x240. inNativeAlloc is set by reflection only where the platform has that public field;
	 * otherwise the exception is printed and the options come back without it.
	 */
	public static Options getBitmapOptions(int scale) {
		Options options = new Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inSampleSize = scale;
		try {
			Field field = Options.class.getField("inNativeAlloc");
			field.setBoolean(options, true);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}

		return options;
	}

	/**
	 * Empties device, searchhistory and snapshot on this instance's handle without closing it,
	 * unlike DBOpenHelper.deleteAllTable.
	 */
	public void deleteAllTables() {
		String sql = "delete from device";
		String sqls = "delete from searchhistory";
		String sqlss = "delete from snapshot";
		db.execSQL(sql);
		db.execSQL(sqls);
		db.execSQL(sqlss);
	}

	public static Bitmap getBitmapFromByteArray(byte[] bitmap) {

		// A null array makes the ByteArrayInputStream constructor throw NullPointerException, and
		// bytes that do not decode give a null Bitmap.
		InputStream input = null;
		input = new ByteArrayInputStream(bitmap);

		Bitmap b = BitmapFactory.decodeStream(input, null,
				getBitmapOptions(2));
		return b;
	}

	public long addSearchHistory(String dev_uid, int event_type,
			long start_time, long stop_time) {
		ContentValues value = new ContentValues();

		value.put("dev_uid", dev_uid);
		value.put("search_event_type", event_type);
		value.put("search_start_time", start_time);
		value.put("search_stop_time", stop_time);

		long ret = db.insertOrThrow(DBOpenHelper.TABLE_SEARCH_HISTORY, null,
				value);

		return ret;
	}

	public List<MainModuleListEntity> getmainModuleListDataFromSqlite() {
		// The query has no order by, so rows come back in no guaranteed order and sort is read
		// only as text. An empty table gives an empty list; null is returned only for a null
		// cursor.
		Cursor cursor = db.rawQuery("select * from main_modulesdata", null);
		List<MainModuleListEntity> list = null;
		if (cursor != null) {
			list = new ArrayList<MainModuleListEntity>();
		} else {
			return null;
		}

		// Each column is looked up by name, so the column order in the table does not matter here.
		while (cursor.moveToNext()) {
			MainModuleListEntity entity = new MainModuleListEntity();
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setKey(cursor.getString(cursor.getColumnIndex("key")));
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
			entity.setSort(cursor.getString(cursor.getColumnIndex("sort")));
			entity.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			entity.setModule_pic(cursor.getString(cursor
					.getColumnIndex("module_pic")));
			list.add(entity);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

	/**
	 * Mirrors getmainModuleListDataFromSqlite for estate_columnsdata, reading seven text columns
	 * into each entity.
	 */
	public List<EstateColumnListEntity> getestateColumnsListDataFromSqlite() {
		Cursor cursor = db
				.rawQuery("select * from estate_columnsdata", null);
		List<EstateColumnListEntity> list = null;
		if (cursor != null) {
			list = new ArrayList<EstateColumnListEntity>();
		} else {
			return null;
		}

		while (cursor.moveToNext()) {
			EstateColumnListEntity entity = new EstateColumnListEntity();
			entity.setId(cursor.getString(cursor.getColumnIndex("id")));
			entity.setKey(cursor.getString(cursor.getColumnIndex("key")));
			entity.setName(cursor.getString(cursor.getColumnIndex("name")));
			entity.setSort(cursor.getString(cursor.getColumnIndex("sort")));
			entity.setContent(cursor.getString(cursor
					.getColumnIndex("content")));
			entity.setPicurl(cursor.getString(cursor.getColumnIndex("picurl")));
			entity.setDate(cursor.getString(cursor.getColumnIndex("date")));
			list.add(entity);
		}
		if (cursor != null) {
			cursor.close();
		}
		return list;
	}

}
