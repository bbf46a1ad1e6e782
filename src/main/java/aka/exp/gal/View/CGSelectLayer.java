/*
 * Builds the daily action-select screen. It shows a stretched backdrop, a grid of action buttons
 * whose presence or dimming follows flags in GameVarData, and a column of stat labels read from
 * that same static data. ccTouchesEnded converts each touch to GL coordinates and routes it, in
 * priority order, to a corner region that randomises the game, to the three-choice overlay while
 * isShowingBubble is set, to the pause button, or to the grid buttons. Most actions hand a
 * conversation resource ID to the hosting GLDisplayActivity. Saving instead chains fade actions on
 * alertSaving, whose callbacks are found by method name.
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

public class CGSelectLayer extends CCLayer {

	public static final String TAG = "CGSelectLayer";
	protected CCSprite pauseButton = CCSprite.sprite("akari/aka_s.png");
	protected CCSprite backDrop = CCSprite.sprite("Background/actionSelect_BG.png");
	
	protected CCSprite btnFindFood = CCSprite.sprite("Buttons/btn_findFood.png");
	protected CCSprite btnParty = CCSprite.sprite("Buttons/btn_party.png");
	protected CCSprite btnExplore = CCSprite.sprite("Buttons/btn_explore.png");
	protected CCSprite btnIncAttack = CCSprite.sprite("Buttons/btn_incAtk.png");
	protected CCSprite btnIncDefence = CCSprite.sprite("Buttons/btn_incDef.png");
	protected CCSprite btnIncIntel = CCSprite.sprite("Buttons/btn_incInt.png");
	protected CCSprite btnSave = CCSprite.sprite("Buttons/btn_save.png");
	protected CCSprite btnEnding = CCSprite.sprite("Buttons/btn_ending.png");
	
	/**
	 * These choice sprites are not on the layer until showChoices adds them above the dim layer;
	 * dismissChoices detaches them without cleanup so they can be added again.
	 */
	protected CCSprite btnSuper = CCSprite.sprite("Buttons/btn_eventS.png");
	protected CCSprite btnMall = CCSprite.sprite("Buttons/btn_eventM.png");
	protected CCSprite btnLiving = CCSprite.sprite("Buttons/btn_eventL.png");
	
	/**
	 * Each updateLabels call replaces these with newly built labels.
	 */
	protected CCLabel dayCount,statFood,statMorale,statSurvivor,statAttack,statDefence,statIntel;
	/**
	 * displayElements makes it fully transparent and puts it at z 250, above the choice overlay;
	 * the save sequence fades it in and then out.
	 */
	protected CCLabel alertSaving = CCLabel.makeLabel("遊戲儲存中…","Arial",48);
	protected CCColorLayer dimScreen;
	
	GLDisplayActivity container;	//store context
	CGSize winSize;
	/**
	 * Set by showChoices and cleared by dismissChoices; while true, touches outside the corner
	 * region go only to the choice handling.
	 */
	boolean isShowingBubble = false;	//is displaying choices to select
	
	protected CGSelectLayer(Activity activity) {
		Log.d(TAG,"Constructor ");
		// The cast throws ClassCastException unless the activity is a GLDisplayActivity.
		container = (GLDisplayActivity)activity;
		winSize = CCDirector.sharedDirector().displaySize();
		this.setIsTouchEnabled(true);

		displayElements();
	}
	
	public static CCScene scene(Activity activity) {
		Log.d(TAG,"Create Scene");
		CCScene scene = CCScene.node();
		CCLayer layer = new CGSelectLayer(activity);
		scene.addChild(layer);
		return scene;
	}

	private void displayElements() {
		Log.d(TAG,"Add Sprites");
		// Scales the texture to fill the display exactly, e.g. a 640x360 texture on a 1280x720
		// display gets scale 2 on both axes.
		backDrop.setScaleX(winSize.width / backDrop.getTexture().getWidth());
		backDrop.setScaleY(winSize.height / backDrop.getTexture().getHeight());
		backDrop.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height /2));
		this.addChild(backDrop, 0);
		
		alertSaving.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height /2));
		alertSaving.setOpacity(0);
		addChild(alertSaving, 250);
		
		addButtons();
		updateLabels();
	}

	private void addButtons() {
		// The grid is sized from the height only, e.g. height 720 gives rows 144 apart, columns
		// 252 apart, offsets 72 and 84, so column centres are at x 168, 420, 672 and row centres
		// at y 504, 360, 216.
		int gridSizeH = (int) (winSize.height / 5);
		int gridSizeW = (int) (1.4 * winSize.height / 4);
		int gridHOffset = (int) (winSize.height / 10);
		int gridWOffset = gridSizeW / 3;
		
		btnFindFood.setPosition(CGPoint.ccp(gridSizeW - gridWOffset, winSize.height - gridHOffset - gridSizeH * 1));
		addChild(btnFindFood);
		btnParty.setPosition(CGPoint.ccp(gridSizeW * 2 - gridWOffset, winSize.height - gridHOffset - gridSizeH * 1));
		addChild(btnParty);
		btnExplore.setPosition(CGPoint.ccp(gridSizeW * 3 - gridWOffset, winSize.height - gridHOffset - gridSizeH * 1));
		// With the school flag set, the button is drawn at opacity 70 but stays on the layer and
		// touchable; exploreAction decides whether anything loads.
		if(GameVarData.UnlockedSchool){
			btnExplore.setOpacity(70);
		}
		else{
			btnExplore.setOpacity(255);
		}
		addChild(btnExplore);

		btnIncAttack.setPosition(CGPoint.ccp(gridSizeW - gridWOffset, winSize.height - gridHOffset - gridSizeH * 2));
		addChild(btnIncAttack);
		removeChild(btnIncDefence,false);	// remove button if not permitted
		// A button left detached fails checkClicked's parent test, so its handler cannot fire even
		// if the sprite still has a position.
		if(GameVarData.AllowIncDef){
			btnIncDefence.setPosition(CGPoint.ccp(gridSizeW * 2 - gridWOffset, winSize.height - gridHOffset - gridSizeH * 2));
			addChild(btnIncDefence);
		}
		removeChild(btnIncIntel,false);		// remove button if not permitted
		if(GameVarData.AllowIncInt){
			btnIncIntel.setPosition(CGPoint.ccp(gridSizeW * 3 - gridWOffset, winSize.height - gridHOffset - gridSizeH * 2));
			addChild(btnIncIntel);
		}
		
		btnSave.setPosition(CGPoint.ccp(gridSizeW - gridWOffset, winSize.height - gridHOffset - gridSizeH * 3));
		addChild(btnSave);
		removeChild(btnEnding,false);	// remove button if not permitted
		// The ending button is added only when checkEnding returns something other than -1.
		if(GameVarData.checkEnding() != -1){
			btnEnding.setPosition(CGPoint.ccp(gridSizeW * 2 - gridWOffset, winSize.height - gridHOffset - gridSizeH * 3));
			addChild(btnEnding);
		}

		// The pause sprite sits flush with the top-right corner, as on the conversation screen.
		pauseButton.setPosition(CGPoint.ccp(winSize.width - (int) (pauseButton.getContentSize().width / 2),
				winSize.height - (int) (pauseButton.getContentSize().height / 2)));
		addChild(pauseButton);
	}
	
	private void updateLabels() {
		// Labels stack down one column from row 7 to row 1, e.g. height 720 gives y 630, 540 … 90,
		// and width 1280 gives x 1075.
		int gridSizeH = (int) (winSize.height / 8);
		int gridSizeW = (int) (4.2f * winSize.width / 5);
		int row = 7;
		// Removing with cleanup before making the new label means each refresh replaces the old
		// labels instead of stacking another set on top.
		removeChild(dayCount,true);
		dayCount = CCLabel.makeLabel("Day " + GameVarData.Day, "Arial", 38);
		dayCount.setPosition(CGPoint.ccp(gridSizeW, gridSizeH * row--));
		addChild(dayCount);

		removeChild(statFood,true);
		statFood = makeLabel("食物: " + GameVarData.Food);
		statFood.setPosition(CGPoint.ccp(gridSizeW, gridSizeH * row--));
		addChild(statFood);

		removeChild(statMorale,true);
		statMorale = makeLabel("士氣: " + GameVarData.Morale);
		statMorale.setPosition(CGPoint.ccp(gridSizeW, gridSizeH * row--));
		addChild(statMorale);
		
		removeChild(statSurvivor,true);
		statSurvivor = makeLabel("生還者: " + GameVarData.getFoodConsume());
		statSurvivor.setPosition(CGPoint.ccp(gridSizeW, gridSizeH * row--));
		addChild(statSurvivor);
		
		removeChild(statAttack,true);
		statAttack = makeLabel("戰鬥意識: " + GameVarData.Attack);
		statAttack.setPosition(CGPoint.ccp(gridSizeW, gridSizeH * row--));
		addChild(statAttack);
		
		removeChild(statDefence,true);
		statDefence = makeLabel("防禦工事: " + GameVarData.Defence);
		statDefence.setPosition(CGPoint.ccp(gridSizeW, gridSizeH * row--));
		addChild(statDefence);
		
		removeChild(statIntel,true);
		statIntel = makeLabel("生存智慧: " + GameVarData.Intelligence);
		statIntel.setPosition(CGPoint.ccp(gridSizeW, gridSizeH * row--));
		addChild(statIntel);
	}
	
	private CCLabel makeLabel(String msg){
		return CCLabel.makeLabel(msg, "Arial", 32);
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// Android reports y from the top; convertToGL flips it to cocos2d's bottom-left origin so
		// it can be compared with sprite positions.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		// DEBUG function
		if(CGRect.containsPoint(CGRect.make(0, 0, 5, 5), location)){
			GameVarData.randomGame();
			updateLabels();
		}
		
		else if(isShowingBubble) {		// if shows choices
			// Each choice handler re-checks availability itself, and the overlay is dismissed
			// after any touch, whether or not a choice was hit.
			if(checkClicked(btnSuper,location)){
				superAction();
			}
			if(checkClicked(btnMall,location)){
				mallAction();
			}
			if(checkClicked(btnLiving,location)){
				livingAction();
			}
			dismissChoices();
		}
		
		else if(checkClicked(pauseButton,location)){
			pauseAction();
		}
		else {		// if NOT showing 
			// Every grid button is tested in turn; buttons not currently on the layer are rejected
			// by checkClicked.
			if(checkClicked(btnFindFood,location)){
				findFoodAction();
			}
			if(checkClicked(btnParty,location)){
				partyAction();
			}
			if(checkClicked(btnExplore,location)){
				exploreAction();
			}
			if(checkClicked(btnIncAttack,location)){
				incAtkAction();
			}
			if(checkClicked(btnIncDefence,location)){
				incDefAction();
			}
			if(checkClicked(btnIncIntel,location)){
				incIntAction();
			}
			if(checkClicked(btnSave,location)){
				saveAction();
			}
			if(checkClicked(btnEnding,location)){
				endingAction(null);
			}
		}
		// Returning true marks the touch as handled by this layer.
		return true;
	}

	/**
	 * Hit box is the scaled content size centred on the position, so the stretched choice buttons
	 * respond over their shown size. A button that is not on the layer is not hit.
	 */
	private boolean checkClicked(CCSprite button, CGPoint location) {
		// Example: position (420,504), content 200x100, scale 1 gives a rect from (320,454), 200
		// wide and 100 high.
		CGRect buttonRect = CGRect.make(
				(int)(button.getPosition().x - (button.getContentSize().width * button.getScaleX() / 2))
				, (int)(button.getPosition().y - (button.getContentSize().height * button.getScaleY() / 2))
				, (int)(button.getContentSize().width * button.getScaleX())
				, (int)(button.getContentSize().height * button.getScaleY()));
		if(button.getParent() == this && CGRect.containsPoint(buttonRect, location)){
			return true;
		}
		return false;
	}

	private void showChoices() {
		isShowingBubble = true;
		// Alpha 178 darkens the screen at z 200, below the choice sprites at 201 and the save
		// alert at 250.
		dimScreen = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 178));
		addChild(dimScreen,200);
		
		// Each choice is scaled to a third of the width and half the height, centred at width/6,
		// 3·width/6 and 5·width/6, so the three sit side by side across the full width; at
		// 1280x720 each is about 427x360.
		int gridSizeW = (int) (winSize.width / 6);
		boolean flag = false;
		// The flag becomes true if any of the first ten entries is 0; with none the choice is
		// dimmed to opacity 70. The array needs at least ten entries.
		for(int i = 0; i<10;i++){
			if(GameVarData.EventS[i] == 0){
				flag = true;
			}
		}
		if(!flag){
			btnSuper.setOpacity(70);
		}
		btnSuper.setScaleX(winSize.width / 3 / btnSuper.getContentSize().width);
		btnSuper.setScaleY(winSize.height / 2 / btnSuper.getContentSize().height);
		btnSuper.setPosition(CGPoint.ccp(gridSizeW * 1, winSize.height / 2));
		addChild(btnSuper, 201);

		flag = false;
		for(int i = 0; i<10;i++){
			if(GameVarData.EventM[i] == 0){
				flag = true;
			}
		}
		if(!flag){
			btnMall.setOpacity(70);
		}
		btnMall.setScaleX(winSize.width / 3 / btnMall.getContentSize().width);
		btnMall.setScaleY(winSize.height / 2 / btnMall.getContentSize().height);
		btnMall.setPosition(CGPoint.ccp(gridSizeW * 3, winSize.height / 2));
		addChild(btnMall, 201);

		flag = false;
		for(int i = 0; i<10;i++){
			if(GameVarData.EventL[i] == 0){
				flag = true;
			}
		}
		if(!flag){
			btnLiving.setOpacity(70);
		}
		btnLiving.setScaleX(winSize.width / 3 / btnLiving.getContentSize().width);
		btnLiving.setScaleY(winSize.height / 2 / btnLiving.getContentSize().height);
		btnLiving.setPosition(CGPoint.ccp(gridSizeW * 5 , winSize.height / 2));
		addChild(btnLiving, 201);
	}

	private void dismissChoices() {
		// The dim layer is cleaned up because showChoices builds a new one each time, while the
		// choice sprites are kept for reuse.
		removeChild(dimScreen,true);
		removeChild(btnSuper,false);
		removeChild(btnMall,false);
		removeChild(btnLiving,false);
		isShowingBubble = false;
	}

	private void pauseAction() {
		// Finishing the hosting activity is the only thing pause does here.
		this.container.finish();
	}

	private void findFoodAction() {
		showChoices();
	}

	private void partyAction() {
		LoadConversation(R.xml.action_party);
	}
	
	private void exploreAction() {
		// A result of -1 means no conversation is loaded; the method is called a second time to
		// get the ID to load.
		if(GameLogic.getEventExploreSchool() != -1){
			LoadConversation(GameLogic.getEventExploreSchool());
		}
	}
	
	private void incAtkAction() {
		LoadConversation(R.xml.action_inc_atk);
	}
	
	private void incDefAction() {
		LoadConversation(R.xml.action_inc_def);
	}
	
	private void incIntAction() {
		LoadConversation(R.xml.action_inc_int);
	}
	
	private void saveAction() {
		float actualDuration = 0.3f;
		CCFadeTo action = CCFadeTo.action(actualDuration, 255);
		// CCCallFuncN finds the callback by its name, so saveModel must stay public, take one
		// Object argument and keep this exact name.
		CCCallFuncN fadeDone = CCCallFuncN.action(this, "saveModel");
		CCSequence actions = CCSequence.actions(action, fadeDone);
		
		alertSaving.runAction(actions);
	}
	
	public void saveModel(Object sender) {
		// Saves to slot 0, then fades the alert out over 3 seconds.
		GameVarData.SaveGame(0);
		CCFadeTo action = CCFadeTo.action(3f, 0);
		// endingAction runs when the fade-out ends; its body is empty, so the chain stops there.
		CCCallFuncN fadeDone = CCCallFuncN.action(this, "endingAction");
		CCSequence actions = CCSequence.actions(action, fadeDone);
		
		alertSaving.runAction(actions);
	}
	
	/**
	 * Also called directly with a null sender when the ending button is touched.
	 */
	public void endingAction(Object sender) {
	}
	
	private void superAction() {
		// Repeats showChoices' test, so touching a dimmed choice loads nothing.
		boolean flag = false;
		for(int i = 0; i<10;i++){
			if(GameVarData.EventS[i] == 0){
				flag = true;
			}
		}
		if(flag)
			LoadConversation(GameLogic.getEventSupermarket());
	}

	private void mallAction() {
		boolean flag = false;
		for(int i = 0; i<10;i++){
			if(GameVarData.EventM[i] == 0){
				flag = true;
			}
		}
		if(flag)
			LoadConversation(GameLogic.getEventMall());
	}

	private void livingAction() {
		boolean flag = false;
		for(int i = 0; i<10;i++){
			if(GameVarData.EventL[i] == 0){
				flag = true;
			}
		}
		if(flag)
			LoadConversation(GameLogic.getEventLivingArea());
	}

	/**
	 * Communicate with parent Activity
	 * @param eventID Resource ID
	 */
	private void LoadConversation(int eventID) {
		// The activity receives the raw XML resource ID and loads that conversation.
		this.container.loadConversation(eventID);
	}

	
}
