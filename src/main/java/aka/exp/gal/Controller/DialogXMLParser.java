/*
 * Builds a list of DialogScript objects from a pull-parser stream of Dialog elements in one pass
 * over its events. Start tags fill local variables for the dialog being read: its id, speaker
 * name, four character slots with presence, emotion and position, text, next id, choices and
 * background change. The closing Dialog tag builds a DialogScript from those values and resets
 * some of them. Any exception stops the loop and returns the dialogs finished so far.
 */
package aka.exp.gal.Controller;

import aka.exp.gal.Model.DialogChoices;
import aka.exp.gal.Model.DialogScript;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class DialogXMLParser {

	public static final String TAG = "PULLParseXML";
	public static List<DialogScript> parse(XmlPullParser parser) {
	    Log.d(TAG, "Reading DialogXML ");
	    List<DialogScript> messages = new ArrayList<DialogScript>();
	 
	    try {
	      // Starts from the parser's current event, so the caller may pass it at START_DOCUMENT.
	      int eventType = parser.getEventType();
	      
	      int ID  = 0;
    	  String displayName = " ";
    	  // per-character slots: charA, charB, charC, charD
    	  boolean[] hasChar = new boolean[4];
    	  int[] eChar = new int[4];
    	  float[] pChar = {0.0f, 0.0f, 0.0f, 0.0f};
    	  String content = "...";
    	  // Stays -100 for a dialog that has no nextDialog tag.
    	  int nextDialog = -100;
    	  int bgChange = 0;
    	  List<DialogChoices> dialogChoices = new ArrayList<DialogChoices>();
	      
	      while (eventType != XmlPullParser.END_DOCUMENT) {
	        // Only the START_TAG and END_TAG branches use this name, and both events always carry
	        // one.
	        String name = parser.getName();
	        switch (eventType) {
	          case XmlPullParser.START_TAG:
	        	 
	        	  if (name.equals("Dialog")) {
	        		  // A missing or non-numeric id throws, and the outer catch then ends the
	        		  // whole parse.
	        		  ID = Integer.parseInt(parser.getAttributeValue(null,"id"));
	        	  }
	        	  if (name.equals("displayName")) {
	        		  displayName = parser.nextText();
	        	  }
	        	  if (name.equals("charA")) {
	        		  // Only exist="1" marks the slot as present; any other integer, such as 2,
	        		  // gives false.
	        		  hasChar[0] = Integer.parseInt(parser.getAttributeValue(null,"exist")) == 1;
	        		  eChar[0] = Integer.parseInt(parser.getAttributeValue(null,"emotion"));
	        		  pChar[0] = Float.parseFloat(parser.getAttributeValue(null,"position"));
	        	  }
	        	  if (name.equals("charB")) {
	        		  hasChar[1] = Integer.parseInt(parser.getAttributeValue(null,"exist")) == 1;
	        		  eChar[1] = Integer.parseInt(parser.getAttributeValue(null,"emotion"));
	        		  pChar[1] = Float.parseFloat(parser.getAttributeValue(null,"position"));
	        	  }
	        	  if (name.equals("charC")) {
	        		  hasChar[2] = Integer.parseInt(parser.getAttributeValue(null,"exist")) == 1;
	        		  eChar[2] = Integer.parseInt(parser.getAttributeValue(null,"emotion"));
	        		  pChar[2] = Float.parseFloat(parser.getAttributeValue(null,"position"));
	        	  }
	        	  if (name.equals("charD")) {
	        		  hasChar[3] = Integer.parseInt(parser.getAttributeValue(null,"exist")) == 1;
	        		  eChar[3] = Integer.parseInt(parser.getAttributeValue(null,"emotion"));
	        		  pChar[3] = Float.parseFloat(parser.getAttributeValue(null,"position"));
	        	  }
	        	  if (name.equals("content")) {
	        		  content = parser.nextText();
	        	  }
	        	  if (name.equals("nextDialog")) {
	        		  // nextText leaves the parser on this element's END_TAG, and the following
	        		  // next() moves past it.
	        		  nextDialog = Integer.parseInt(parser.nextText());
	        	  }
	        	  if (name.equals("choices")) {
	        		 // Starts a fresh list for the choice elements that follow.
	        		 dialogChoices = new ArrayList<DialogChoices>();
	        	  }
	        	  if (name.equals("choice")) {
	        		  Log.d(TAG, "Reading choice: "); 
	        		  int cID,jump;
	        		  cID = Integer.parseInt(parser.getAttributeValue(null,"id"));
	        		  jump = Integer.parseInt(parser.getAttributeValue(null,"jump"));
	        		  // nextText reads the choice's text as its label, so the element must hold
	        		  // plain text only.
	        		  DialogChoices currentChoice = new DialogChoices(cID,parser.nextText(),jump); 
	        		  dialogChoices.add(currentChoice);
	        	  }
	        	  if (name.equals("bgChange")) {
	        		  try{
	        			  // Unlike the other fields, a non-numeric bgChange does not end the
	        			  // parse; it becomes -1.
	        			  bgChange = Integer.parseInt(parser.nextText());
	        		  }catch (Exception e){
	        			  bgChange = -1;
	        		  }
	        		  
	        	  }
	            break;
	          case XmlPullParser.END_TAG:
	            if (name.equals("Dialog")) {
	            	Log.d(TAG,"Loaded Dialog "+ID+": "+displayName+"["+eChar+"] at "+pChar);
	            	DialogScript dialog 
	            	 	= new DialogScript(ID,displayName,hasChar,eChar,pChar,content,nextDialog,dialogChoices,bgChange);
	            	messages.add(dialog);
	            	  
	            	// reset
	            	ID = 0;
	 	        	displayName = "";
	 	        	content = "...";
	 	        	nextDialog = -100;
	 	        	dialogChoices = new ArrayList<DialogChoices>();
	            }
	            break;
	        }
	        eventType = parser.next();
	      }
	    } catch (Exception e) 
	    {e.printStackTrace();}
	    return messages;
	  }
	
}
