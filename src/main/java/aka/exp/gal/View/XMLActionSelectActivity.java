/*
 * Lets the player pick a conversation script, or save, load or randomize game state held in static
 * GameVarData fields. The two script buttons pass an XML resource id under the extra key "Path",
 * which XMLConversationActivity reads in onResume. Save and load both use slot 0. Load and random
 * refresh the five stat labels after changing the data.
 */
package aka.exp.gal.View;

import aka.exp.gal.Model.GameVarData;
import aka.exp.gal.R;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class XMLActionSelectActivity extends Activity {
	final String TAG = "ActionSelectActivity";
	String SceneXMLDir;
	int dialogCount = 0;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);           
        setContentView(R.layout.action_choose);
        Log.d(TAG, "Activity Created");        
    }
    
    /**
     * Reads the static fields at call time, so it shows whatever the last GameVarData call left.
     * onCreate never calls it, so the labels keep their layout text until load or random runs.
     */
    public void updateGameVarDisplay(){
    	((TextView)findViewById(R.id.txtFood)).setText("Food: "+GameVarData.Food);
    	((TextView)findViewById(R.id.txtMorale)).setText("Morale: "+GameVarData.Morale);
    	((TextView)findViewById(R.id.txtAttack)).setText("Attack: "+GameVarData.Attack);
    	((TextView)findViewById(R.id.txtDefence)).setText("Defence: "+GameVarData.Defence);
    	((TextView)findViewById(R.id.txtIntelligence)).setText("Intelligence: "+GameVarData.Intelligence);
    }
    
    public void btnTCClick(View view){
    	int id = R.xml.aka_script_tc;

		Intent intent=new Intent();  
		intent.setClass(this, XMLConversationActivity.class);  
		intent.putExtra("Path", id);
		startActivity(intent); 
    }
    
    public void btnENClick(View view){
    	int id = R.xml.aka_script_new;

		Intent intent=new Intent();  
		intent.setClass(this, XMLConversationActivity.class);  
		intent.putExtra("Path", id);
		startActivity(intent); 
    }
    
    public void saveGameAction(View view){
    	GameVarData.SaveGame(0);
    	
    }
    
    public void loadGameAction(View view){
    	GameVarData.LoadGame(0);    	    	
    	updateGameVarDisplay();
    }
    
    public void randomAction(View view){
    	GameVarData.randomGame();    	
    	updateGameVarDisplay();
    }
}
