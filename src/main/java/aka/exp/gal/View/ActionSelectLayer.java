/*
 * Builds and runs the action-selection screen: a stretched backdrop, a grid of action buttons, a
 * column of stat labels read from GameVarData, and a hidden saving notice. Touches are converted
 * to GL coordinates and routed in priority order: the corner randomiser, then the open three-way
 * choice overlay, then the pause sprite, then the grid. Most actions pass a conversation resource
 * to the owning GLDisplayActivity. Find-food first opens the overlay, tracked by isShowingBubble,
 * and save chains fade actions whose callbacks are looked up by method name.
 */
package aka.exp.gal.View;

import aka.exp.gal.Controller.GameLogic;
import aka.exp.gal.Model.GameVarData;
import aka.exp.gal.R;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor4B;

public class ActionSelectLayer extends CCLayer {
	public static final String TAG = "ActionSelectLayer";
	
	/**
	 * Every sprite is created once with the layer and reused, so adding and removing one only
	 * changes whether it is on screen and can be hit.
	 */
	private CCSprite pauseButton = CCSprite.sprite("akari/aka_s.png");
	
	private CCSprite backDrop = CCSprite.sprite("Background/actionSelect_BG.png");
	private CCSprite btnFindFood = CCSprite.sprite("Buttons/btn_findFood.png");
	private CCSprite btnParty = CCSprite.sprite("Buttons/btn_party.png");
	private CCSprite btnExplore = CCSprite.sprite("Buttons/btn_explore.png");
	private CCSprite btnIncAttack = CCSprite.sprite("Buttons/btn_incAtk.png");
	private CCSprite btnIncDefence = CCSprite.sprite("Buttons/btn_incDef.png");
	private CCSprite btnIncIntel = CCSprite.sprite("Buttons/btn_incInt.png");
	private CCSprite btnSave = CCSprite.sprite("Buttons/btn_save.png");
	private CCSprite btnEnding = CCSprite.sprite("Buttons/btn_ending.png");
	
	private CCSprite btnSuper = CCSprite.sprite("Buttons/btn_eventS.png");
	private CCSprite btnMall = CCSprite.sprite("Buttons/btn_eventM.png");
	private CCSprite btnLiving = CCSprite.sprite("Buttons/btn_eventL.png");
	/**
	 * A new dim layer is built on each showChoices and removed with cleanup in dismissChoices.
	 */
	private CCColorLayer dimScreen;

	private CCLabel dayCount;
	private CCLabel statFood;
	private CCLabel statMorale;
	private CCLabel statSurvivor;
	private CCLabel statAttack;
	private CCLabel statDefence;
	private CCLabel statIntel;
	
	/**
	 * Starts invisible; saveAction and saveModel only animate its opacity.
	 */
	private CCLabel alertSaving = CCLabel.makeLabel("遊戲儲存中…","Arial",48);
	/**
	 * True from showChoices until dismissChoices; while set, every tap goes to the overlay branch.
	 */
	boolean isShowingBubble = false;
	
	GLDisplayActivity container;
	CGSize winSize;
	/**
	 * The activity must be a GLDisplayActivity or the cast throws; winSize must be set before
	 * displayElements because all layout reads it.
	 */
	protected ActionSelectLayer(Activity pActivity) {
		Log.d(TAG,"Constructor ");
		container = (GLDisplayActivity)pActivity;
		winSize = CCDirector.sharedDirector().displaySize();
		this.setIsTouchEnabled(true);
		displayElements();
	}
	
	/**
	 * Wraps a new layer in its own scene for the director to run.
	 */
	public static CCScene scene(Activity pActivity) {
		Log.d(TAG,"Create Scene");
		CCScene scene = CCScene.node();
	    CCLayer layer = new ActionSelectLayer(pActivity);
		scene.addChild(layer);
		return scene;
	}
	
	/**
	 * Display elements for the first time. Triggered from constructor.
	 */
	protected void displayElements() {
		Log.d(TAG,"Add Sprites");
		// Width and height are scaled separately, so the backdrop fills the window without keeping
		// its aspect ratio.
		backDrop.setScaleX(winSize.width/ backDrop.getTexture().getWidth() );
        backDrop.setScaleY( winSize.height / backDrop.getTexture().getHeight() );
        backDrop.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2));
        this.addChild(backDrop,0);
		
		alertSaving.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2));
		alertSaving.setOpacity(0);
		// Z order 250 keeps the notice above the dim layer (200) and the choice buttons (201).
		this.addChild(alertSaving,250);
		addButtons();
		updateLabels();
	}
	
	/**
	 * Add buttons to layer
	 */
	private void addButtons(){
		// Both grid steps derive from the height. For a height of 480, row is 96, col is 168,
		// rowOffset is 48 and colOffset is 56, giving x of 112, 280, 448 and y of 336, 240, 144.
		int row = (int)(winSize.height/5);
		int col = (int)(winSize.height*1.4/4);
		
		int rowOffset = (int)(winSize.height/10);
		int colOffset = col/3;
		btnFindFood.setPosition(CGPoint.ccp(col - colOffset , winSize.height - rowOffset - row));
		this.addChild(btnFindFood);
		
		btnParty.setPosition(CGPoint.ccp (col*2 - colOffset, winSize.height - rowOffset - row));
		this.addChild(btnParty);
		
		btnExplore.setPosition(CGPoint.ccp (col*3 - colOffset, winSize.height - rowOffset - row));
		// Only the opacity depends on the flag; the button is still added and hit-tested, and
		// exploreAction decides whether anything happens.
		if (GameVarData.UnlockedSchool){btnExplore.setOpacity(70);}
		else {btnExplore.setOpacity(255);}
		this.addChild(btnExplore);
		
		btnIncAttack.setPosition(CGPoint.ccp (col - colOffset, winSize.height - rowOffset - (row*2)));
		this.addChild(btnIncAttack);
		
		// The button is taken off first, so it stays absent unless the flag holds and a second
		// call cannot add it twice.
		this.removeChild(btnIncDefence, false);
		if (GameVarData.AllowIncDef) {
			btnIncDefence.setPosition(CGPoint.ccp (col*2 - colOffset, winSize.height - rowOffset - (row*2)));
			this.addChild(btnIncDefence);
		}
		
		this.removeChild(btnIncIntel, false);
		if (GameVarData.AllowIncInt) {
			btnIncIntel.setPosition(CGPoint.ccp (col*3 - colOffset, winSize.height - rowOffset - (row*2)));
			this.addChild(btnIncIntel);
		}
		
		btnSave.setPosition(CGPoint.ccp (col - colOffset, winSize.height - rowOffset - (row*3)));
		this.addChild(btnSave);
		
		this.removeChild(btnEnding, false);
		// A result of -1 keeps the ending button off the layer; any other value shows it.
		if (GameVarData.checkEnding()!=-1) {
			btnEnding.setPosition(CGPoint.ccp (col*2 - colOffset, winSize.height - rowOffset - (row*3)));
			this.addChild(btnEnding);
		}
		
		// The pause sprite sits flush with the top-right corner, as on the conversation screen.
		pauseButton.setPosition(CGPoint.ccp(winSize.width - (int)(pauseButton.getContentSize().width/2),
				winSize.height - (int)(pauseButton.getContentSize().height/2)));
		this.addChild(pauseButton);
	}
	
	private void updateLabels(){
		int rowHeight = (int)(winSize.height/8);
		// labelX is the shared x of the stat column, at 84% of the width. For a width of 800 it is
		// 672.
		int labelX = (int)(winSize.width * 4.2f/5);
		
		int row = 7;
		this.removeChild(dayCount, true);
		dayCount = CCLabel.makeLabel("Day "+ GameVarData.Day, "Arial", 38);
		// row counts down from 7, so the seven labels stack from the top at rowHeight*7 down to
		// rowHeight*1. For a height of 480, rowHeight is 60 and y runs 420, 360 … 60.
		dayCount.setPosition(CGPoint.ccp(labelX,rowHeight*row--));
		this.addChild(dayCount);
		
		this.removeChild(statFood, true);
		statFood = makeLabel(getResString(R.string.wordFood) + ": "+ GameVarData.Food);
		statFood.setPosition(CGPoint.ccp(labelX, rowHeight*row--));
		this.addChild(statFood);
		
		this.removeChild(statMorale, true);
		statMorale = makeLabel(getResString(R.string.wordMorale) + ": "+ GameVarData.Morale);
		statMorale.setPosition(CGPoint.ccp(labelX, rowHeight*row--));
		this.addChild(statMorale);
		
		this.removeChild(statSurvivor, true);
		statSurvivor = makeLabel(getResString(R.string.wordSurvivor) + ": "+ GameVarData.getFoodConsume());
		statSurvivor.setPosition(CGPoint.ccp(labelX, rowHeight*row--));
		this.addChild(statSurvivor);
		
		this.removeChild(statAttack, true);
		statAttack = makeLabel(getResString(R.string.wordAttack) + ": "+ GameVarData.Attack);
		statAttack.setPosition(CGPoint.ccp(labelX, rowHeight*row--));
		this.addChild(statAttack);
		
		this.removeChild(statDefence, true);
		statDefence = makeLabel(getResString(R.string.wordDefence) + ": "+ GameVarData.Defence);
		statDefence.setPosition(CGPoint.ccp(labelX, rowHeight*row--));
		this.addChild(statDefence);
		
		this.removeChild(statIntel, true);
		statIntel = makeLabel(getResString(R.string.wordIntel) + ": "+ GameVarData.Intelligence);
		statIntel.setPosition(CGPoint.ccp(labelX, rowHeight*row--));
		this.addChild(statIntel);
	}
	
	private CCLabel makeLabel(String msg){
		return CCLabel.makeLabel(msg, "Arial", 32);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event){
		//Return: True if event is handled, false if not.
		CGPoint touchPoint = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		//a tap in the bottom-left corner randomises the game state
		if ( CGRect.containsPoint(CGRect.make(0,0,5,5), touchPoint)){
			// Only the labels are rebuilt; button visibility set by addButtons is not re-evaluated
			// here.
			GameVarData.randomGame();
			updateLabels();
		} else if (isShowingBubble){
			// Each test is independent, and the overlay closes after any tap, including one that
			// misses all three buttons.
			if (checkClicked(btnSuper,touchPoint)) superAction();
			if (checkClicked(btnMall,touchPoint)) mallAction();
			if (checkClicked(btnLiving,touchPoint)) livingAction();
			dismissChoices();
		} else if (checkClicked(pauseButton,touchPoint)) pauseAction();
		  else {
		  	// Buttons left off the layer, such as a disallowed defence button, never fire because
		  	// checkClicked requires this layer as parent.
		  	if (checkClicked(btnFindFood,touchPoint)) findFoodAction();
			if (checkClicked(btnParty,touchPoint)) partyAction();
			if (checkClicked(btnExplore,touchPoint)) exploreAction();
			if (checkClicked(btnIncAttack,touchPoint)) incAtkAction();
			if (checkClicked(btnIncDefence,touchPoint)) incDefAction();
			if (checkClicked(btnIncIntel,touchPoint)) incIntAction();
			if (checkClicked(btnSave,touchPoint)) saveAction();
			if (checkClicked(btnEnding,touchPoint)) endingAction(null);
		 }
		// Every touch is reported as handled, whichever branch ran.
		return true;
	}
	
	private boolean checkClicked(CCSprite button, CGPoint touchPoint){
		// The hit box is centred on the sprite position, with the scaled content size as its
		// width and height; a sprite that is not on the layer is not hit.
		CGRect buttonRect = CGRect.make(
				(int)(button.getPosition().x - ( button.getContentSize().width * button.getScaleX()/2)),
				(int)(button.getPosition().y - ( button.getContentSize().height * button.getScaleY()/2)),
				(int)(button.getContentSize().width * button.getScaleX()),
				(int)(button.getContentSize().height * button.getScaleY()));
		return button.getParent() == this && CGRect.containsPoint(buttonRect, touchPoint);
	}
	
	private void showChoices(){
		isShowingBubble = true;
		// An alpha of 178 out of 255 gives roughly 70% black over the screen.
		dimScreen = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 178));
		this.addChild(dimScreen,200);
		
		int col = (int)(winSize.width/6);
		//Super
		boolean found = false;
		// found becomes true if any of the first ten entries is 0. Otherwise the button is dimmed
		// but still shown and tappable, and superAction repeats the check.
		for (int i=0;i<10;i++){
			if (GameVarData.EventS[i] == 0) found = true;
		}
		if (!found) btnSuper.setOpacity(70);
			
		// Each choice fills a third of the width and half the height. For 800 by 480 that is about
		// 267 by 240, centred at x 133, 399 and 665, since col is 133.
		btnSuper.setScaleX(winSize.width /3/ btnSuper.getContentSize().width);
		btnSuper.setScaleY(winSize.height /2/ btnSuper.getContentSize().height);
		btnSuper.setPosition(CGPoint.ccp(col*1,winSize.height/2));
		this.addChild(btnSuper,201);
		//Mall
		found = false;
		for (int i=0;i<10;i++){
			if (GameVarData.EventM[i] == 0) found = true;
		}
		if (!found) btnMall.setOpacity(70);
		
		btnMall.setScaleX(winSize.width /3/ btnMall.getContentSize().width);
		btnMall.setScaleY(winSize.height /2/ btnMall.getContentSize().height);
		btnMall.setPosition(CGPoint.ccp(col*3,winSize.height/2));
		this.addChild(btnMall,201);
		//Living
		found = false;
		for (int i=0;i<10;i++){
			if (GameVarData.EventL[i] == 0) found = true;
		}
		if (!found) btnLiving.setOpacity(70);
		
	
		btnLiving.setScaleX(winSize.width /3/ btnLiving.getContentSize().width);
		btnLiving.setScaleY(winSize.height /2/ btnLiving.getContentSize().height);
		btnLiving.setPosition(CGPoint.ccp(col*5,winSize.height/2));
		this.addChild(btnLiving,201);
	}
	
	private void dismissChoices(){
		this.removeChild(dimScreen, true);
		// Cleanup is false because these sprites are reused by the next showChoices.
		this.removeChild(btnSuper, false);
		this.removeChild(btnMall, false);
		this.removeChild(btnLiving,false);
		isShowingBubble = false;
	}
	
	private void pauseAction(){
		// Finishing the hosting activity closes this screen.
		container.finish();
	}
	
	private void findFoodAction(){
		showChoices();
	}
	
	private void partyAction(){
		LoadConversation(R.xml.action_party);
	}
	
	private void exploreAction(){
		// -1 means no school event is available, and then the tap does nothing.
		if (GameLogic.getEventExploreSchool()!=-1)
		LoadConversation(GameLogic.getEventExploreSchool());
	}
	
	private void incAtkAction(){
		LoadConversation(R.xml.action_inc_atk);
	}
	
	private void incDefAction(){
		LoadConversation(R.xml.action_inc_def);
	}
	
	private void incIntAction(){
		LoadConversation(R.xml.action_inc_int);
	}
	
	public void saveAction(){
		float actualDuration = .3f;
		// Fades the notice fully in over 0.3 seconds before the save runs.
		CCFadeTo action = CCFadeTo.action(actualDuration,255);
		// CCCallFuncN finds saveModel by its name, so it must stay public, keep that name and take
		// a single Object.
		CCCallFuncN fadeDone = CCCallFuncN
			.action(this, "saveModel");
		CCSequence actions = CCSequence
			.actions(action, fadeDone);
		alertSaving.runAction(actions);
	}
	
	public void saveModel(Object sender) {
		// The save happens only after the fade-in completes, then a three-second fade-out follows.
		GameVarData.SaveGame(0);
		float actualDuration = 3f;
		CCFadeTo action = CCFadeTo.action(actualDuration,0);
		// After the fade-out, endingAction is invoked by name in the same way, so its signature is
		// bound by this string too.
		CCCallFuncN fadeDone = CCCallFuncN
			.action(this, "endingAction");
		CCSequence actions = CCSequence
			.actions(action, fadeDone);
		alertSaving.runAction(actions);
	}
	
	public void endingAction(Object sender) {
		// Also called directly by the ending button with a null sender; in both cases it hands
		// control to the container to load the action-select activity.
		container.loadActionSelectActivity();
	}
	
	private void superAction(){
		boolean found = false;
		// Same availability test as showChoices: proceed only if any of the first ten supermarket
		// entries is 0.
		for (int i=0;i<10;i++){
			if (GameVarData.EventS[i] == 0) found = true;
		}
		if (found)
		LoadConversation(GameLogic.getEventSupermarket());
	}
	
	private void mallAction(){
		boolean found = false;
		for (int i=0;i<10;i++){
			if (GameVarData.EventM[i] == 0) found = true;
		}
		if (found)
		LoadConversation(GameLogic.getEventMall());
	}
	
	private void livingAction(){
		boolean found = false;
		for (int i=0;i<10;i++){
			if (GameVarData.EventL[i] == 0) found = true;
		}
		if (found)
		LoadConversation(GameLogic.getEventLivingArea());
	}
	
	/**
	 * All conversation loads go through the container, which owns the switch away from this
	 * screen.
	 */
	private void LoadConversation(int resource){
		container.loadConversation(resource);
	}
	
    public String getResString(int resId){
    	// getText returns a CharSequence, which is cast to String for concatenation into the stat
    	// labels.
    	return (String)container.getResources().getText(resId);
    }
	
}
