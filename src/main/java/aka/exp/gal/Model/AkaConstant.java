/*
 * Shared static name tables: four gal names and five emotion names, whose list order fixes each
 * name's index, plus a player name.
 */
package aka.exp.gal.Model;

import java.util.ArrayList;

public class AkaConstant {
	public static String PlayerName;
	public static ArrayList<String> GalName = new ArrayList<String>()
	{
		private static final long serialVersionUID = 1L;
	{ 
		add("Akari");
		add("Tsukasa");
		add("Charlotte");
		add("Dorothy");
	} };
	
	public static ArrayList<String> GalEmotion = new ArrayList<String>()
	{
		private static final long serialVersionUID = 2L;
	{ 
		add("Talk");
		add("Happy");
		add("Smile");
		add("Shock");
		add("Shy");
	} };
}
