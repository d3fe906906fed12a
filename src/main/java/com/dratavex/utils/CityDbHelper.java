package com.dratavex.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the city database from the assets into the databases directory when no readable copy
 * exists there.
 */
public class CityDbHelper extends SQLiteOpenHelper {
	private static final int databaseVersion = 4;
	private static final int splitFileStart = 101;
	private static final int splitFileEnd = 103;

	private static String databasePath = "/data/data/com.dratavex/databases/";
	private static String databaseName = "estate_cities.db";
	private static String assetName = "estate_cities.db";

	private SQLiteDatabase database = null;
	private final Context context;

	public CityDbHelper(Context context, String name, 
			SQLiteDatabase.CursorFactory factory, int version) {
		// The factory argument is not passed on, and null is always used.
		super(context, name, null, version);
		this.context = context;
	}

	public CityDbHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public CityDbHelper(Context context, String name) {
		this(context, name, databaseVersion);
	}

	public CityDbHelper(Context context) {
		// The full path is passed as the name, so the helper opens that absolute file.
		this(context, (databasePath + databaseName));
	}

	public void createDatabase() throws IOException {
		boolean dbExist = databaseExists();

		// Any file that opens as SQLite counts as existing, so an existing copy is kept even when
		// the asset changes. onUpgrade does nothing on a version change.
		if (dbExist == false) {
			try {
				File dir = new File(databasePath);
				if (!dir.exists())
					dir.mkdirs();
				//delete the old db file
				File file = new File(databasePath + databaseName);
				if (file.exists()) file.delete();
				// This creates an empty database file that the asset bytes then overwrite.
				SQLiteDatabase.openOrCreateDatabase(file, null);
				copyDatabaseFromAssets();
			} catch (IOException e) {
				// The IOException becomes an Error, which catch (Exception) blocks in callers do
				// not catch.
				throw new Error("数据库创建失败");
			}
		}
	}

	private boolean databaseExists() {
		SQLiteDatabase checkDB = null;

		String myPath = databasePath + databaseName;
		try {
			// A failed open is swallowed and reported as not existing.
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
		}

		if (checkDB != null)
			checkDB.close();

		return checkDB == null ? false : true;
	}

	private void copyDatabaseFromAssets() throws IOException {
		// Open your local db as the input stream
		InputStream myInput = context.getAssets().open(assetName);

		// Path to the just created empty db
		String outFileName = databasePath + databaseName;

		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	private void copySplitAssets() throws IOException {
		// Path to the just created empty db
		String outFileName = databasePath + databaseName;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// Parts .101, .102 and .103 are appended in that order into one file, so the order must be
		// kept.
		for(int i = splitFileStart; i < splitFileEnd + 1; i++) {
			// Open your local db as the input stream
			InputStream myInput = context.getAssets().open(assetName + '.' + i);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close streams
			myOutput.flush();
			myInput.close();
		}
		myOutput.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

	@Override
	public synchronized void close() { 
		if(database != null) database.close();
		super.close();
	}
}
