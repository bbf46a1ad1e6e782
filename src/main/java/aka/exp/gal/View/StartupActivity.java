/*
 * Serves as the title screen, and on the first creation only (while GameContext.finishLoading is
 * false) it builds the game data with this activity as context and then loads the databases. Each
 * of the four button handlers launches another activity with an explicit Intent. Start and option
 * both reset the game variables through GameVarData.NewGame before opening GLDisplayActivity. Load
 * opens the action-select screen, and gallery opens ShootAkaSActivity.
 */
package aka.exp.gal.View;

import aka.exp.gal.Model.GameContext;
import aka.exp.gal.Model.GameVarData;
import aka.exp.gal.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

public class StartupActivity extends Activity {
	final String TAG = "StartupActivity";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Log.d(TAG, "onCreate. First Startup = " + GameContext.finishLoading);
        
        setContentView(R.layout.startup);
        
        // The static flag stops createGameData and loadDB from running again when this activity is
        // recreated within the same process.
        if (!GameContext.finishLoading){
        	/* Init the context and load in databases */
        	GameContext.createGameData(this);
        	GameContext.loadDB();
        }
    }
    
    @Override
    protected void onStart(){
    	super.onStart();
    	Log.d(TAG, "onStart");
    }
    
	public void btnStartGameAction(View view){
		GameVarData.NewGame();
		
		Intent intent=new Intent();  
		intent.setClass(this, GLDisplayActivity.class);  
		startActivity(intent); 
	}
	
	public void btnLoadGameAction(View view){
		Intent intent=new Intent();  
		intent.setClass(this, XMLActionSelectActivity.class);  
		startActivity(intent);
	}
	
	public void btnGalleryAction(View view){
		Intent intent=new Intent();  
		intent.setClass(this, ShootAkaSActivity.class);  
		startActivity(intent);
	}
	
	public void btnOptionAction(View view){
		GameVarData.NewGame();
		
		Intent intent=new Intent();  
		intent.setClass(this, GLDisplayActivity.class);  
		startActivity(intent);  
	}
	
}
