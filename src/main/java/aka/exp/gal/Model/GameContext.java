/*
 * Static facade that stores save data as string key-value rows in per-slot tables held by
 * DatabaseManager. createGameData must run first, because every other method goes through
 * dbManager; loadDB then sets finishLoading. Typed writes are turned into strings and upserted,
 * and reads return the empty string for a missing key.
 */
package aka.exp.gal.Model;

import aka.exp.gal.Controller.DatabaseManager;

import android.app.Activity;
import android.database.Cursor;

import java.util.ArrayList;

public class GameContext {
	static DatabaseManager dbManager ;
	public static boolean finishLoading = false;
	
    public static void createGameData(Activity startupActivity)
    {
		dbManager = new DatabaseManager(startupActivity);
		dbManager.listAllTables();
    }
    public static void loadDB()
    {
		dbManager.loadReadableDatabase();
		finishLoading = true;
    }
    // for writing option
	public static boolean checkSaveExistence(int slot)
    {
    	// A missing flag reads as the empty string, so an unused slot reports false.
    	return readAttribute(slot ,"saveExist").equals("T");
    }
	public static void createSaveData(int slot)
	{
    	writeAttribute(slot,"saveExist", "T");
	}
	public static void eraseSaveData(int slot)
	{
    	writeAttribute(slot,"saveExist", "F");
	}
	public static void writeGalStatus(int slot,GameVarGirl gal, int galNum)
	{
		// Keys embed the girl number; for example, galNum 2 writes Gal2Friendship and Gal2dead.
		writeAttribute(slot,"Gal"+galNum+"Friendship", gal.Friendship);
		writeAttribute(slot,"Gal"+galNum+"dead", gal.dead);
	}
	public static GameVarGirl readGalStatus(int slot,int galNum)
    {
    	// Integer.parseInt throws NumberFormatException when the key is missing, because
    	// readAttribute then returns the empty string.
    	int galFriendship = Integer.parseInt(readAttribute(slot,"Gal"+galNum+"Friendship"));
		boolean isDead = Boolean.parseBoolean(readAttribute(slot,"Gal"+galNum+"dead"));
    	return new GameVarGirl(isDead,galFriendship);
    }
	public static void writeAttribute(int slot, String field, String value)
	{
	    // Upsert: update when the key already has a row, insert otherwise, since keyName is the
	    // table's primary key.
	    Cursor existCursor = dbManager.saveGameTABLE.get(slot).select(field);
	    if(existCursor.getCount() > 0)
	    {
	    	dbManager.saveGameTABLE.get(slot).update(field,value);
	    }
	    else
	    {
	    	String [] theRecord = {field, value};
	    	dbManager.saveGameTABLE.get(slot).insert(theRecord);
	    }
	    existCursor.close();
	}
	public static void writeAttribute(int slot, String field, int value)
	{
		writeAttribute(slot,field,value+"");
	}
	public static void writeAttribute(int slot, String field, boolean value)
	{
		writeAttribute(slot,field,value+"");
	}
	public static void writeEventArray(int slot, String field, int[] value)
	{
		// Stores element i under field plus i, for example EventS0, EventS1.
		for(int i =0; i< value.length; i++ )
		{
			writeAttribute(slot,field+i,value[i]+"");
		}
	}
	
	
	// for reading option
	public static ArrayList<Integer> readEventArray(int slot, String field)
	{
	    Cursor existCursor = dbManager.saveGameTABLE.get(slot).select(field+"0");
	    ArrayList<Integer> returnList = new ArrayList<Integer>();
		// Reads field0, field1 and so on until the first missing key, so a gap ends the list
		// early; i is advanced inside the body.
		for(int i =0; existCursor.getCount() > 0; )
		{
			// Column 1 is keyValue, and select has already moved to the first row.
			returnList.add( Integer.parseInt(existCursor.getString(1)) );
			i++;
			existCursor.close();
		    existCursor = dbManager.saveGameTABLE.get(slot).select(field+i);
		}
		existCursor.close();
		return returnList;
	}
	public static String readAttribute(int slot, String field)
	{
	    Cursor existCursor = dbManager.saveGameTABLE.get(slot).select(field);
	    if(existCursor.getCount() > 0)
	    {
	    	String value = existCursor.getString(1);
	    	existCursor.close();
	    	return value;
	    }
	    else
	    {
	    	existCursor.close();
	    	return "";
	    }
	}
}
