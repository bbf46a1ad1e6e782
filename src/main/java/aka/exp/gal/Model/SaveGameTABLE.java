/*
 * Wraps one SQLite table per save slot, with a text keyName primary key and a text keyValue
 * column. The constructor creates the table only when it is missing. select, insert, update and
 * delete then act on single keys, and GameContext combines select with update or insert to write a
 * value.
 */
package aka.exp.gal.Model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class SaveGameTABLE {
	// separate each save game
    public static final String TAG = "SaveGameTABLE";
    private String TABLE_NAME = "SaveData";
    private SQLiteDatabase gameDB = null;
	private static final String FIELD_keyName = "keyName";
	private static final String FIELD_keyValue = "keyValue";
	public SaveGameTABLE(SQLiteDatabase db,int slot)
	{
		// Slot 2 gives SaveData2; the name is set before checkExist so that the right table is
		// looked up.
		TABLE_NAME = TABLE_NAME+slot;
		gameDB = db;
		Log.d(TAG, "new save table : "+TABLE_NAME);
		checkExist();
	}
	/**
	 * Creates the table only when sqlite_master has no entry with this name, so existing saves are
	 * kept.
	 */
	public void checkExist()
	{
	    Cursor cursor = gameDB.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name='" 
	            + TABLE_NAME + "'", null);
	    int count = cursor.getCount();
	    cursor.close();
	    Log.d(TAG, "checkExist cursor.getCount "+count);
	    if( count < 1 )
	    {
	    	onCreate();
	    }
	}
	public void onCreate() {
		Log.d(TAG, "onCreate");
	    // Because keyName is the primary key, inserting a key that already exists fails, and
	    // SQLiteDatabase.insert then returns -1.
	    String sql = "CREATE TABLE " + TABLE_NAME + 
	        " (" +
	            FIELD_keyName + " text primary key, " +
	            FIELD_keyValue + " text);";
 	    gameDB.execSQL(sql);
 	    Log.d(TAG, "sql: "+sql);
	}
	/**
	 * Drops the slot's table and recreates it empty, losing every saved key.
	 */
	public void onUpgrade() {
	    String sql = "DROP TABLE IF EXISTS " + TABLE_NAME;
	    gameDB.execSQL(sql);
	    onCreate();
	}
	public Cursor select(String keyName) 
	{
	    Log.d(TAG, "select "+keyName);

	    String[] fieldSelect = { FIELD_keyName, FIELD_keyValue};
	    String[] whereValue = {keyName};
		Cursor cursor = 
				gameDB.query( TABLE_NAME, fieldSelect, FIELD_keyName+" = ?", whereValue, null, null, null);
		// Moving to the first row lets callers read getString(1) directly once getCount shows a
		// match; the caller must close the cursor.
		cursor.moveToFirst();

		return cursor;
	}
	public Cursor select() 
	{
		Cursor cursor =  gameDB.query( TABLE_NAME, null, null, null, null, null, null);
		cursor.moveToFirst();
 
		return cursor;
	}
	public void listAllForDebug()
	{
		Cursor cursor =  gameDB.query( TABLE_NAME, null, null, null, null, null, null);
		Log.d(TAG," cursor.getCount "+cursor.getCount());
		cursor.moveToFirst();
		for(int i=0;i<cursor.getCount() ;i++)
		{
		  Log.d(TAG,"i="+i+" cursor.getString(0) "+cursor.getString(0));
		  Log.d(TAG,"i="+i+" cursor.getString(1) "+cursor.getString(1));
		  cursor.moveToNext();
		}
		cursor.close();
	}
	/**
	 * text[0] is the key and text[1] the value, so the array needs at least two entries.
	 */
	public long insert(String[] text)
	{  
	    ContentValues cv = new ContentValues();
	    cv.put(FIELD_keyName, text[0]);
	    cv.put(FIELD_keyValue, text[1]);
	    long row = gameDB.insert( TABLE_NAME, null, cv);
	    return row;
	}

	public Integer count()
	{
		Cursor cursor = gameDB.query(TABLE_NAME, null, null, null, null, null, null);  
		Integer i = cursor.getCount();  
		cursor.close();
		return i;
	}
	public void delete(String keyName) 
	{
	    String where = FIELD_keyName + " = ?";
	    String[] whereValue ={keyName};
	    gameDB.delete(TABLE_NAME, where, whereValue);
		
	} 
	/**
	 * Changes only the value; a key with no row stays absent, which is why GameContext selects
	 * first and then chooses update or insert.
	 */
	public void update(String keyName,String value) 
	{
	    String where = FIELD_keyName + " = ?";
	    String[] whereValue = {keyName};
 
	    ContentValues cv = new ContentValues();  

	    cv.put(FIELD_keyValue, value);

	    gameDB.update(TABLE_NAME, cv, where, whereValue);
	}

}
