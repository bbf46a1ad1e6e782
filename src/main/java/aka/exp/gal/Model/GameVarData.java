/*
 * Holds the whole game state as static fields: day, resources, stats, story flags, event progress
 * and four GameVarGirl instances. NewGame and randomGame set these values, and checkEnding reads
 * them to pick an ending code. SaveGame and LoadGame copy every field except badChoice to and from
 * a slot through GameContext as string key-value pairs. Because everything is static, all callers
 * share one game at a time, and GameContext must be set up before saving or loading.
 */
package aka.exp.gal.Model;

import android.util.Log;

import java.util.ArrayList;

public class GameVarData {
	  public static GameVarGirl GirlA = new GameVarGirl();
	  public static GameVarGirl GirlB = new GameVarGirl();
	  public static GameVarGirl GirlC = new GameVarGirl();
	  public static GameVarGirl GirlD = new GameVarGirl();
	  final static public String TAG = "GameVarData";
	  
	  /**
	   * Fixed tables of ten entries each; final fixes only the array reference, so any caller can
	   * still change the elements.
	   */
	  final static public int[] foodRewardS = new int[] { 
		  	25, 25, 35, 30, 25, 25, 20, 20, 25, 50
		  };
	  final static public int[] foodRewardM = new int[] { 
		  	30, 30, 15, 20, 20, 30, 15, 20, 20, 10
		  };
	  final static public int[] foodRewardL = new int[] { 
		  	15, 10, 10, 15, 10, 10, 0, 10, 10, 10
		  };
	  
	  final static public int[] AtkRequireS = new int[] { 
		  25, 25, 30, 25, 35, 45, 40, 45, 40, 50
		  };
	  final static public int[] AtkRequireM = new int[] { 
		  10, 15, 15, 20, 20, 20, 20, 15, 10, 15
		  };
	  /**
	   * All ten entries are zero, since Java fills new int arrays with 0.
	   */
	  final static public int[] AtkRequireL = new int[10];
	  /**
	   * This table has thirteen entries, while the other tables have ten.
	   */
	  final static public int[] AtkRequireEx = new int[] { 
		  10, 0, 25, 30, 0, 0, 35, 40, 0, 0, 60, 0, 0
		  };
	  
	  public static int Day = 0;
	  
	  public static int SchoolExplored = 1;
	  /**
	   * Each event array must stay 10 long: NewGame zeroes indexes 0 to 9, and getArray always
	   * rebuilds a 10-slot array on load.
	   */
	  public static int[] EventS = new int[10];
	  public static int[] EventM = new int[10];
	  public static int[] EventL = new int[10];
	  public static int Food = 0;
	  public static int Morale = 0;
	  public static int rescuedPpl = 0;
	  public static boolean foodWarned = false;
	  
	  public static int Attack = 0;
	  public static int Defence = 0;
	  public static int Intelligence = 0;

	  
	  public static boolean AllowIncDef = false;
	  public static boolean AllowIncInt = false;
	  public static boolean UnlockedMusic = false;
	  public static boolean UnlockedPhys = false;
	  public static boolean UnlockedChem = false;
	  public static boolean UnlockedSchool = false;
	  public static boolean seedFound = false;
	  public static boolean radioFound = false;
	  public static boolean truckFound = false;
	  public static boolean heliFound = false;
	  public static boolean oilFound = false;
	  public static boolean scientistFound = false;
	  public static boolean typeGFound = false;
	  
	  public static boolean badChoice = false;

	  public static void NewGame()
	  {
		  Day = 0;
		  SchoolExplored = 1;
		  // The event arrays are zeroed in place rather than replaced, so any reference to them
		  // held elsewhere also sees the reset.
		  for(int i=0 ;i<10; i++)
		  {
			  EventS[i] = 0;
			  EventM[i] = 0;
			  EventL[i] = 0;
		  }
		  
		  // Starting values are 30 food, 30 morale, attack 10, defence 30 and intelligence 10.
		  Food = 30;
		  Morale = 30;
		  rescuedPpl = 0;
		  foodWarned = false;
		  Attack = 10;
		  Defence = 30;
		  Intelligence = 10;

		  // Fresh girls are alive with friendship 50.
		  GirlA = new GameVarGirl();
		  GirlB = new GameVarGirl();
		  GirlC = new GameVarGirl();
		  GirlD = new GameVarGirl();
		  
		  AllowIncDef = false;
		  AllowIncInt = false;
		  UnlockedMusic = false;
		  UnlockedPhys = false;
		  UnlockedChem = false;
		  UnlockedSchool = false;
		  seedFound = false;
		  radioFound = false;
		  truckFound = false;
		  heliFound = false;
		  oilFound = false;
		  scientistFound = false;
		  typeGFound = false;
		  
		  badChoice = false;
	  }		  
	  /**
	   * Returns an ending code, testing conditions in a fixed order so the first match wins: 1 to
	   * 4 for the story goals, -100 for badChoice, -50 or -101 for food below zero, -102 for
	   * morale below zero, -60 after day 60, and -1 when nothing applies. Goals are tested first,
	   * so meeting one wins even with badChoice set or food below zero.
	   */
	  public static int checkEnding()
	  {
		  // Any positive food clears the warning, so only consecutive checks with food below zero
		  // reach -101; food of exactly 0 neither clears nor triggers it.
		  if(Food > 0) foodWarned = false;
		  if(	UnlockedSchool
			  &&seedFound 
			  &&Intelligence > 30
		  )
		  {
			  return 1;
		  }
		  else if(	UnlockedChem
		  		  &&truckFound
		  		  &&radioFound
		  		  &&oilFound
		  		  &&Intelligence > 30
		  )
		  {
			  return 2;
		  }
		  else if(	UnlockedPhys
		  		  &&heliFound
		  		  &&radioFound
		  )
		  {
			  return 3;
		  }
		  else if(	scientistFound
		  		  &&typeGFound
		  		  &&Intelligence > 40
		  )
		  {
			  return 4;
		  }
		  else if(badChoice)
		  {
			  return -100;
		  }
		  else if(Food < 0)
		  {
			  // Example: Food -5 with no warning returns -50 and sets foodWarned; a second call
			  // with Food still at -5 returns -101. Raising Food to 3 in between clears the flag
			  // at the top, giving -50 again on the next call.
			  if(foodWarned == true)
				  return -101;
			  else
				  foodWarned = true;
			  return -50;
		  }
		  else if(Morale < 0)
		  {
			  return -102;
		  }
		  else if(Day > 60)
		  {
			  // Day 60 itself still passes; only day 61 and later return -60.
			  return -60;
		  }
		  return -1;
	  }


	  /**
	   * Returns false and leaves every field untouched when the slot's saveExist flag is not "T".
	   * Otherwise each field is read back by the key SaveGame wrote: a missing or non-numeric
	   * number becomes -100, and a missing flag becomes false.
	   */
	  public static boolean LoadGame(int slot)
	  {
		  Log.d(TAG, "LoadGame, EventS= "+EventS);
		  if(GameContext.checkSaveExistence(slot))
		  {
			  Day = getVal(GameContext.readAttribute(slot, "Day"));
			  SchoolExplored = getVal(GameContext.readAttribute(slot, "SchoolExplored"));
			  // Event arrays are read key by key until the first gap, then padded to 10 with
			  // zeros.
			  EventS = getArray(GameContext.readEventArray(slot,"EventS"));
			  EventM = getArray(GameContext.readEventArray(slot,"EventM"));
			  EventL = getArray(GameContext.readEventArray(slot,"EventL"));
			  Food = getVal(GameContext.readAttribute(slot, "Food"));
			  Morale = getVal(GameContext.readAttribute(slot, "Morale"));
			  rescuedPpl = getVal(GameContext.readAttribute(slot, "rescuedPpl"));
			  Attack = getVal(GameContext.readAttribute(slot, "Attack"));
			  Defence = getVal(GameContext.readAttribute(slot, "Defence"));
			  Intelligence = getVal(GameContext.readAttribute(slot, "Intelligence"));
			  foodWarned = getBool(GameContext.readAttribute(slot, "foodWarned"));

			  // readGalStatus parses friendship with no fallback, so a slot lacking those keys
			  // throws NumberFormatException here, after the earlier fields have already been
			  // overwritten.
			  GirlA = GameContext.readGalStatus(slot,0);
			  GirlB = GameContext.readGalStatus(slot,1);
			  GirlC = GameContext.readGalStatus(slot,2);
			  GirlD = GameContext.readGalStatus(slot,3);
			  AllowIncDef = getBool(GameContext.readAttribute(slot, "AllowIncDef"));
			  AllowIncInt = getBool(GameContext.readAttribute(slot, "AllowIncInt"));
			  UnlockedMusic = getBool(GameContext.readAttribute(slot, "UnlockedMusic"));
			  UnlockedPhys = getBool(GameContext.readAttribute(slot, "UnlockedPhys"));
			  UnlockedChem = getBool(GameContext.readAttribute(slot, "UnlockedChem"));
			  UnlockedSchool = getBool(GameContext.readAttribute(slot, "UnlockedSchool"));
			  seedFound = getBool(GameContext.readAttribute(slot, "seedFound"));
			  radioFound = getBool(GameContext.readAttribute(slot, "radioFound"));
			  truckFound = getBool(GameContext.readAttribute(slot, "truckFound"));
			  heliFound= getBool(GameContext.readAttribute(slot, "heliFound"));
			  oilFound = getBool(GameContext.readAttribute(slot, "oilFound"));
			  scientistFound = getBool(GameContext.readAttribute(slot, "scientistFound"));
			  typeGFound = getBool(GameContext.readAttribute(slot, "typeGFound"));
			  
			  // badChoice is not stored, so a loaded game always starts with it cleared.
			  badChoice = false;
			  return true;
		  }
		  else
		  {
			  return false;
		  }
	  }
	  
	  public static void SaveGame(int slot)
	  {
		    Log.d(TAG, "SaveGame, EventS= "+EventS);
		    // The saveExist flag is written before the data, so checkSaveExistence reports the
		    // slot as used even if a later write fails.
		    GameContext.createSaveData(slot);
		    GameContext.writeAttribute(slot, "Day", toStr(Day));
		    GameContext.writeAttribute(slot, "SchoolExplored", toStr(SchoolExplored));
		    // Each array element becomes its own key, for example EventS0 to EventS9.
		    GameContext.writeEventArray(slot,"EventS", EventS);
		    GameContext.writeEventArray(slot,"EventM", EventM);
		    GameContext.writeEventArray(slot,"EventL", EventL);
		    GameContext.writeAttribute(slot, "Food", toStr(Food));
		    GameContext.writeAttribute(slot, "Morale", toStr(Morale));
		    GameContext.writeAttribute(slot, "rescuedPpl", toStr(rescuedPpl));
		    GameContext.writeAttribute(slot, "Attack", toStr(Attack));
		    GameContext.writeAttribute(slot, "Defence", toStr(Defence));
		    GameContext.writeAttribute(slot, "Intelligence", toStr(Intelligence));
		    GameContext.writeAttribute(slot, "foodWarned", toStr(foodWarned));
		    
		    GameContext.writeGalStatus(slot,GirlA,0);
		    GameContext.writeGalStatus(slot,GirlB,1);
		    GameContext.writeGalStatus(slot,GirlC,2);
		    GameContext.writeGalStatus(slot,GirlD,3);
		    
		    GameContext.writeAttribute(slot, "AllowIncDef", toStr(AllowIncDef));
		    GameContext.writeAttribute(slot, "AllowIncInt", toStr(AllowIncInt));
		    GameContext.writeAttribute(slot, "UnlockedMusic", toStr(UnlockedMusic));
		    GameContext.writeAttribute(slot, "UnlockedPhys", toStr(UnlockedPhys));
		    GameContext.writeAttribute(slot, "UnlockedChem", toStr(UnlockedChem));
		    GameContext.writeAttribute(slot, "UnlockedSchool", toStr(UnlockedSchool));
		    GameContext.writeAttribute(slot, "seedFound", toStr(seedFound));
		    GameContext.writeAttribute(slot, "radioFound", toStr(radioFound));
		    GameContext.writeAttribute(slot, "truckFound", toStr(truckFound));
		    GameContext.writeAttribute(slot, "heliFound", toStr(heliFound));
		    GameContext.writeAttribute(slot, "oilFound", toStr(oilFound));
		    GameContext.writeAttribute(slot, "scientistFound", toStr(scientistFound));
		    GameContext.writeAttribute(slot, "typeGFound", toStr(typeGFound));
	  }
	  /**
	   * Sums 1, plus one per living girl, plus rescued people; with two girls dead and rescuedPpl
	   * at 3 it gives 1 + 2 + 3 = 6.
	   */
	  public static int getFoodConsume()
	  {
		  return 1 + GirlA.eat() + GirlB.eat() + GirlC.eat() + GirlD.eat()+rescuedPpl;
	  }
	  private static String toStr(int val)
	  {
		  return (val+"");
	  }
	  private static String toStr(boolean val)
	  {
		  return (val+"");
	  }
	  /**
	   * Falls back to -100 when parsing fails, for example on the empty string readAttribute
	   * returns for a missing key.
	   */
	  private static int getVal(String str)
	  {
		  int ret = -100;
		  try
		  {
			  ret = Integer.parseInt(str);
		  }
		  catch(Exception e)
		  {
		  };
		  return ret;
	  }
	  /**
	   * Boolean.parseBoolean gives true only for "true" in any letter case, and false for anything
	   * else, including the empty string.
	   */
	  private static boolean getBool(String str)
	  {
		  boolean ret = false;
		  try
		  {
			  ret = Boolean.parseBoolean(str);
		  }
		  catch(Exception e){};
		  return ret;
	  }
	  /**
	   * Copies the loaded values into a fresh 10-slot array; shorter lists leave trailing zeros,
	   * and more than 10 entries would throw ArrayIndexOutOfBoundsException.
	   */
	  private static int[] getArray(ArrayList<Integer> x)
	  {
		  int[] ret = new int[10];
		  for(int i=0; i<x.size(); i++)
			  ret[i] = x.get(i);
		  return ret;
	  }
	  /**
	   * Overwrites only the seven numeric stats with random values; flags, events and girls keep
	   * their state. After truncation the ranges are Day 1 to 100, Food and Morale 1000 to 1099,
	   * rescuedPpl 1 to 20, Attack and Intelligence 100 to 199, and Defence 10 to 109.
	   */
	  public static void randomGame()
	  {
		  Day = (int)(Math.random()*100 + 1);
		  Food = (int)(Math.random()*100 + 1000);
		  Morale = (int)(Math.random()*100 + 1000);
		  rescuedPpl = (int)(Math.random()*20 + 1);
		  Attack = (int)(Math.random()*100 + 100);
		  Defence = (int)(Math.random()*100 + 10);
		  Intelligence = (int)(Math.random()*100 + 100);
	  }
}
