/*
 * Loads and stores rows of question and answer text in one SQLite table, and sets up a list of
 * save-slot objects around one shared database handle. loadReadableDatabase opens the database
 * once, keeps it in gameDB and passes it with a slot index to each new SaveGameTABLE. Methods that
 * open their own handle close it only when it differs from gameDB. The helper returns its cached
 * connection, so once gameDB is set the slots keep a live connection. parseDownloadData splits
 * downloaded text into question and answer pairs and stores each pair through insert.
 */
package aka.exp.gal.Controller;

import aka.exp.gal.Model.SaveGameTABLE;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

public class DatabaseManager extends SQLiteOpenHelper
{
	private static final String DATABASE_NAME = "GameData";
	/**
	 * Raising this makes the helper call onUpgrade, which drops the table and recreates it empty,
	 * so every stored row is lost.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String TAG = "DatabaseManager";

	private static final String DB_TABLE = "GameSaves";

	/**
	 * Autoincrement primary key; delete and update find a row by matching this column.
	 */
	public static final String FIELD_id = "_id";
	public static final String FIELD_TEXT = "Qtextfield";
	public static final String FIELD_ANS = "Atext";

	/**
	 * Number of SaveGameTABLE slots that loadReadableDatabase creates, indexed 0 to 3.
	 */
	static final int numOfSaves = 4;

	/**
	 * Stays null until loadReadableDatabase sets it; after that the save slots share it, so it
	 * must not be closed.
	 */
	private SQLiteDatabase gameDB = null;
	/**
	 * Starts empty; only loadReadableDatabase fills it, adding numOfSaves slots on each call.
	 */
	public ArrayList<SaveGameTABLE> saveGameTABLE;

	public DatabaseManager(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.d(TAG, "Constructor");
		saveGameTABLE = new ArrayList<SaveGameTABLE>();
	}

	public void check()
	{
	}
	
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		Log.d(TAG, "onCreate");
		
		String sql = "CREATE TABLE " + DB_TABLE + " (" + 
				FIELD_id + " INTEGER primary key autoincrement, " + 
				FIELD_TEXT + " text, " + 
				FIELD_ANS + " text" + ");";
		db.execSQL(sql);
	}

	public void loadReadableDatabase()
	{
		Log.d(TAG, "loadReadableDatabase");
		// Opened only on the first call; later calls reuse the same handle, and each slot gets it
		// with its index from 0 to 3.
		if (gameDB == null) gameDB = this.getWritableDatabase();
		Log.d(TAG, "ReadableDatabase got successfully, DB Exist? " + (gameDB == null) );
		//initialize 
		for(int i=0;i<numOfSaves;i++)
			saveGameTABLE.add(new SaveGameTABLE(gameDB,i));
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drops the whole table, then onCreate rebuilds it with no rows.
		String sql = "DROP TABLE IF EXISTS " + DB_TABLE;
		db.execSQL(sql);
		onCreate(db);
	}

	public void dropALL()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		
		String sql = "DROP TABLE IF EXISTS " + DB_TABLE;
		db.execSQL(sql);
		
		String sql2 = "DROP DATABASE IF EXISTS " + DATABASE_NAME;
		db.execSQL(sql2);
		
		db.close();
	}
	
	public void listAllTables() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master", null);
		Log.d(TAG, " cursor.getCount " + cursor.getCount());
		
		cursor.moveToFirst();
		// After moveToFirst the loop runs getCount times, so it visits each row once; on an empty
		// result the body never runs.
		for(int i=0 ; i< cursor.getCount();i++)
		{
			Log.d(TAG, "cursor.getString(0): " + cursor.getString(0));
			cursor.moveToNext();
		}
		cursor.close();
		
		// The save slots share gameDB once it is loaded, so it stays open.
		if (db != gameDB) db.close();
	}
	
	public void test()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// Passing null for the columns selects all three in creation order, so getString(0), (1)
		// and (2) read _id, question and answer.
		Cursor cursor = db.query(DB_TABLE, null, null, null, null, null, null);
		Log.d(TAG, " cursor.getCount " + cursor.getCount());
		
		
		cursor.moveToFirst();
		for(int i=0 ; i< cursor.getCount();i++)
		{
			Log.d(TAG, " cursor.getString(0) " + cursor.getString(0));
			Log.d(TAG, " cursor.getString(1) " + cursor.getString(1));
			Log.d(TAG, " cursor.getString(2) " + cursor.getString(2));
			cursor.moveToNext();
		}
		cursor.close();
		if (db != gameDB) db.close();
	}
	
	public Cursor select()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		// The caller receives an open cursor and must close it.
		Cursor cursor = db.query(DB_TABLE, null, null, null, null, null, null);
		return cursor;
	}

	public long insert(String[] text)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues cv = new ContentValues();

		// Needs at least two elements, index 0 for the question and index 1 for the answer; any
		// extra elements are ignored.
		cv.put(FIELD_TEXT, text[0]);
		cv.put(FIELD_ANS, text[1]);

		long row = db.insert(DB_TABLE, null, cv);
		if (db != gameDB) db.close();

		return row;
	}

	public Integer count()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(DB_TABLE, null, null, null, null, null, null);
		Integer count = cursor.getCount();
		cursor.close();
		return count;
	}

	public Integer pickRandom()
	{
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(DB_TABLE, null, null, null, null, null, null);

		Integer i = cursor.getCount();
		cursor.close();

		// Returns -1 for an empty table, otherwise a position from 0 to count - 1. For example, 5
		// rows give 0 to 4, while _id values start at 1 and can have gaps after deletes.
		if (i == 0) return -1;

		return new Random().nextInt(i);
	}

	public void delete(int id)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String where = FIELD_id + " = ?";
		// The id is bound to the ? placeholder, so it is never concatenated into the SQL text.
		String[] whereValue = { Integer.toString(id) };
		db.delete(DB_TABLE, where, whereValue);
	}

	public void update(int id, String text)
	{
		SQLiteDatabase db = this.getWritableDatabase();
		String where = FIELD_id + " = ?";
		String[] whereValue = { Integer.toString(id) };
		ContentValues cv = new ContentValues();

		// Changes only the question column; the answer stays as it was.
		cv.put(FIELD_TEXT, text);

		db.update(DB_TABLE, cv, where, whereValue);
		if (db != gameDB) db.close();

	}

	public void parseDownloadData(String incData) throws Exception
	{
		// Example: "x@Q@What?@A@Yes@Q@Bad" splits into "x", "What?@A@Yes" and "Bad". Element 0 is
		// the text before the first marker and is skipped. Input with no marker gives one element
		// and throws.
		String[] QuestionSet = incData.split("@Q@");
		if (QuestionSet.length <= 1) throw new Exception();

		for (int i = 1; i < QuestionSet.length; i++)
		{
			String[] Q = QuestionSet[i].split("@A@");
			// "What?@A@Yes" becomes a pair and is inserted, while "Bad" has one part and is
			// skipped.
			if (Q.length > 1) insert(Q);
		}
	}


	
}
