/*
 * Hosts the cocos2d GL surface and routes the game between scenes: title screen, conversation
 * events, action selection and the ending CG screen. Global game data is loaded once in onCreate,
 * the director is attached and the title scene started in onStart, and the director is paused,
 * resumed and ended with the activity lifecycle. endGame links the choice of an ending in
 * loadActionSelectActivity to what convEnded shows once that ending's conversation closes.
 */
package aka.exp.gal.View;

import aka.exp.gal.Controller.GameLogic;
import aka.exp.gal.Model.GameContext;
import aka.exp.gal.Model.GameVarData;
import aka.exp.gal.R;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

/* The activity used for displaying the GL surface screen. */

public class GLDisplayActivity extends Activity {

	public final String TAG = "GLDisplayActivity";

	protected CCGLSurfaceView _glSurfaceView;

	/**
	 * 0 for normal play, a positive ending code for endings followed by a CG screen, a negative
	 * code for endings that return to the title screen.
	 */
	public int endGame = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Log.d(TAG, "Activity Created");

		// need to preload game data here
		if (!GameContext.finishLoading) {
			GameContext.createGameData(this);
			GameContext.loadDB();
		}

		// Full-screen and keep-screen-on are set before the surface view becomes the content view.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		_glSurfaceView = new CCGLSurfaceView(this);
		setContentView(_glSurfaceView);

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d(TAG, "OnStart");

		// attach the OpenGL view to a window
		CCDirector.sharedDirector().attachInView(_glSurfaceView);

		// hide FPS
		CCDirector.sharedDirector().setDisplayFPS(false);

		// frames per second
		CCDirector.sharedDirector().setAnimationInterval(1f / 60f);
		// Display the Startup Scene.

		loadStartupActivity();

	}

	/*************************************************************************************
	 * Loading new conversations
	 *************************************************************************************/

	/* load startup Scene */
	public void loadStartupActivity() {
		// Resets endGame so a new run after an ending starts in normal play.
		endGame = 0;
		CCScene newScene = StartupLayer.scene(this);
		CCDirector.sharedDirector().runWithScene(newScene);
	}

	public void forceShowActionSelectActivity() {
		CCScene newScene = ActionSelectLayer.scene(this);
		CCDirector.sharedDirector().replaceScene(newScene);
	}

	public void loadActionSelectActivity() {

		// checkEnding returns -1 while play continues; any other code is stored in endGame and
		// selects a special conversation.
		int checkResult = GameVarData.checkEnding();

		if (checkResult == -1) {
            forceShowActionSelectActivity();
		} else {
            endGame = checkResult;
            switch(checkResult){
                case 1:
                    loadConversation(R.xml.ending_farm);
                    break;
                case 2:
                    loadConversation(R.xml.ending_truck);
                    break;
                case 3:
                    loadConversation(R.xml.ending_heli);
                    break;
                case 4 :
                    loadConversation(R.xml.ending_vaccine);
                    break;
                // The food warning is not an ending, so endGame goes back to 0; convEnded still
                // matches this script by id before it reads endGame.
                case -50:
                    //remind this is also specific to forceShowActionSelectActivity
                    this.endGame = 0;
                    loadConversation(R.xml.food_warning);
                    break;
                case -60:
                    loadConversation(R.xml.ending_60days);
                    break;
                case -100:
                    loadConversation(R.xml.ending_badchoice);
                    break;
                case -101 :
                    loadConversation(R.xml.ending_nofood);
                    break;
                case -102 :
                    loadConversation(R.xml.ending_nomoral);
                    break;
            }
		}
	}

	/* load conversation Scene */
	private void loadConversationActivity(int eventID) {
		CCScene newScene = ConversationLayer.scene(this, eventID);
		CCDirector.sharedDirector().replaceScene(newScene);
	}

	/**************************************************************************************
	 * From conversation to action select.
	 **************************************************************************************/
	public void convEnded(int eventId) {

		// Checked first: after the warning the game goes straight to action selection without
		// ConvEndCheck or another ending check.
		if (eventId == R.xml.food_warning) {
			forceShowActionSelectActivity();
		} else if (endGame == 0) {
            // Normal event: game logic runs its end-of-conversation update, then the ending check
            // runs again.
            GameLogic.ConvEndCheck(eventId);
			loadActionSelectActivity();

		} else if (endGame > 0) {
			// For example, after ending_truck endGame is 2, so CG 2 is shown; after ending_nofood
			// it is -101 and the title screen loads.
			showCG(endGame);
		} else {
			loadStartupActivity();
		}

	}

	public void showCG(int whichOne) {
		CCScene newScene = CGShowLayer.scene(this, whichOne);
		CCDirector.sharedDirector().runWithScene(newScene);
	}

	/*************************************************************************************
	 * Lifecycle
	 *************************************************************************************/
	@Override
	public void onPause() {
		super.onPause();
		// Pausing the director stops the scene from updating while the activity is in the
		// background.
		CCDirector.sharedDirector().pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		CCDirector.sharedDirector().resume();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ending the director on stop means onStart must attach it again and start a fresh title
		// scene.
		CCDirector.sharedDirector().end();
	}

	/*************************************************************************************
	 * StartupActivity maintained by a Java layer Above the OpenGl stuff
	 *************************************************************************************/

	// Click to start the new game script conversation
	public void btnNewClick(View v) {
		loadConversation(R.xml.aka_script_new);
	}

	// Load the conversation scene for a valid event id
	public void loadConversation(int eventID) {
		// Negative ids are ignored, so no scene change happens for them.
		if (eventID >= 0) {
			loadConversationActivity(eventID);
		}
	}

	// Load the game data from the first slot
	public void loadGameAction(View v) {
		// Loads save slot 0, with the boolean result ignored here.
		GameVarData.LoadGame(0);
	}

	public void randomAction(View v) {
		GameVarData.randomGame();
	}
}
