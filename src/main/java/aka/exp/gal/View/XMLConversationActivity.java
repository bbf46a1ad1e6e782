/*
 * Plays a dialog script. onResume parses the XML resource whose id arrived in the "Path" extra
 * into a list of DialogScript pages through DialogXMLParser, then shows currentPage. Each touch
 * release goes through clickEvent: a page whose next-dialog value is -100 pops a bubble of choice
 * buttons, and any other page advances with choice 0. nextDialog asks the current page for a
 * target index, finishing the activity on -1 and otherwise loading that page.
 */
package aka.exp.gal.View;

import aka.exp.gal.Controller.DialogXMLParser;
import aka.exp.gal.Model.DialogChoices;
import aka.exp.gal.Model.DialogScript;
import aka.exp.gal.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class XMLConversationActivity extends Activity {
	final String TAG = "ConversationActivity";
	int dialogCount = 0;
	
	ImageView character;
	TextView convName, convContent;
	List<DialogScript> chapter;
	String[] charNames = {"Akari","Tsukasa"};
	/**
	 * Index of the page on screen, set only by loadConversation. It survives onResume, so
	 * returning to this activity reparses the script but redisplays the same page rather than the
	 * first one.
	 */
	int currentPage = 0;
	int nextPageIndex = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);                
        Log.d(TAG,"Activity Created.");
        
        setContentView(R.layout.conversation);        
        
        character = (ImageView)findViewById(R.id.charPic);
        convName = (TextView)findViewById(R.id.speechCharName);
        convContent = (TextView)findViewById(R.id.speechContent);       
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	Log.d(TAG, "Onresume. Getting resource.");
    	
    	/* Get the passed-in script XML resource id */
		int id = getIntent().getIntExtra("Path", -1);
		
		// Any parse exception is only logged, so chapter keeps its previous value and
		// loadConversation below still runs.
		try {
			// getIntExtra yields -1 when no "Path" extra was passed, so parsing is skipped in that
			// case.
			if (id >= 0){
				Log.d(TAG,"Scene File Found, Start Parsing");		
				
				XmlResourceParser parser = getResources().getXml(id);
				
				chapter = DialogXMLParser.parse(parser);
				parser.close();
				
			}else{
				Log.d(TAG, "XML File not found.");
			}
		} catch (Exception e) {
			Log.d(TAG, "Parse Failed. " + e);
		}
    	
		/* load the current page */
		loadConversation(currentPage);  	
    }
        
    /**
     * page must be a valid index into chapter; an out-of-range page or a null chapter throws
     * here.
     */
    public void loadConversation(int page){
    	Log.d(TAG,"Loading conversation # " + page);
    	
    	DialogScript content = chapter.get(page);
    	      	
    	convName.setText(content.getDisplayName());
    	convContent.setText(content.getContent());
    	currentPage = page;
    	nextPageIndex = content.getNextDialog();
    }
    
    public void clickEvent(){
    	    	
    	if (thisPageContent().getNextDialog() != -100){
    		nextDialog(0);
    	}else{
    		/* display Choices */
    		showChoices();
    	}
    }   
    
    public void showChoices(){
    	List<DialogChoices> availableChoices = thisPageContent().getChoices();
    	
    	final Dialog dialog = new Dialog(this);
    	
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.choice_bubble);
    		
    	// The back key closes the bubble without a choice, leaving currentPage unchanged, so the
    	// next tap calls showChoices again.
    	dialog.setCancelable(true);    	
    	
    	LinearLayout canvas = (LinearLayout) dialog.findViewById(R.id.choiceBubbleCanvas);
    	
    	for (int i=0;i<availableChoices.size();i++){
    		// Each button is 999 pixels wide with wrap-content height. Only the first button gets
    		// a 10-pixel top margin.
    		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(999,LinearLayout.LayoutParams.WRAP_CONTENT);
    		
    		if (i==0) pm.topMargin = 10;
    		
    		final Button choiceButton = new Button(dialog.getContext());
    		choiceButton.setLayoutParams(pm);
    		choiceButton.setText(availableChoices.get(i).getContent());
    		// The view id doubles as the choice index, so the listener hands the button's position
    		// i in availableChoices to nextDialog.
    		choiceButton.setId(i);
    		choiceButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					nextDialog(choiceButton.getId());
				}
			});
    		
    		canvas.addView(choiceButton);
    	}
    	
    	dialog.show();    	
    }
    
    public void nextDialog(int choice){
		int target = thisPageContent().jumpToPage(choice);
		
		if (target == -1){
			/* end of script, close the conversation */
			this.finish();
		}else{
			loadConversation(target);
		}
    }
       
    @Override
	public boolean onTouchEvent(MotionEvent event){    	
    	// Only ACTION_UP advances, so one tap moves one page. Returning true consumes every touch
    	// event, including the down.
    	if (event.getAction() == MotionEvent.ACTION_UP)
    	clickEvent();    	
		return true;
    }
    
    
        
    public DialogScript thisPageContent(){
    	return chapter.get(currentPage);
    }
}
