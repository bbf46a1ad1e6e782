/*
 * Shows a full-screen ending picture chosen by the CG number. On the first touch it fades a black
 * layer in over five seconds, then asks the hosting GLDisplayActivity to load the startup
 * activity. The clicked flag makes later touches do nothing, so the fade and the callback start
 * only once.
 */
package aka.exp.gal.View;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class CGShowLayer extends CCLayer {
	
	public static final String TAG = "CGShowLayer";
	protected CCSprite backDrop = CCSprite.sprite("Background/startupBG.png");
	protected CCColorLayer dimScreen;
	
	GLDisplayActivity container;	//store context
	CGSize winSize;
	boolean clicked = false;
	
	protected CGShowLayer(Activity activity,int CG){
		Log.d(TAG, "Constructor ");
		container = (GLDisplayActivity)activity;
		winSize = CCDirector.sharedDirector().displaySize();
		this.setIsTouchEnabled(true);
		
		// The picture path is built from the number, e.g. CG 2 gives "CG/Ending_A2.png"; it
		// replaces the sprite the field was created with.
		backDrop = CCSprite.sprite("CG/Ending_A" + CG + ".png");
		backDrop.setScaleX(winSize.width / backDrop.getTexture().getWidth());
		backDrop.setScaleY(winSize.height / backDrop.getTexture().getHeight());
		backDrop.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height /2));
		this.addChild(backDrop, 0);
		
	}
	
	public static CCScene scene(Activity activity,int CG){
		Log.d(TAG, "Create Scene");
		CCScene scene = CCScene.node();
		CCLayer layer = new CGShowLayer(activity,CG);
		scene.addChild(layer);
		return scene;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if(!clicked){
			clicked = true;
			int actualDuration = 5;
			// Placed at z 200, above the backdrop; CCFadeIn takes it from transparent to opaque.
			dimScreen = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 255));
			addChild(dimScreen,200);
			
			CCFadeIn action = CCFadeIn.action(actualDuration);
			// The callback is looked up by name, so endCG must stay public with one Object
			// argument.
			CCCallFuncN fadeDone = CCCallFuncN.action(this, "endCG");
			CCSequence actions = CCSequence.actions(action, fadeDone);
			
			dimScreen.runAction(actions);
		}
		
		return true;
	}
	
	public void endCG(Object sender){
		container.loadStartupActivity();
	}

}
