/*
 * Title screen layer: shows a stretched backdrop with Load and New buttons, and on a tap opens a
 * dimmed yes/no confirmation whose prompt depends on which button was pressed. isLoadingGame
 * records the pending action and isShowingBubble decides whether touches go to the main buttons or
 * to the dialog. A yes either loads save slot 0 and moves to action selection, or starts a new
 * game and its opening conversation through the hosting activity.
 */
package aka.exp.gal.View;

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

public class StartupLayer extends CCLayer {

	public static final String TAG = "StartupLayer";

	GLDisplayActivity container;

	CGSize winSize;

	/**
	 * Built with the object; displayElements never adds it to the layer.
	 */
	protected CCSprite pauseButton = CCSprite.sprite("akari/aka_s.png");

	protected CCSprite backDrop = CCSprite.sprite("Background/startupBG.png");
	protected CCSprite btnNewGame = CCSprite.sprite("Buttons/btn_new.png");
	protected CCSprite btnLoadGame = CCSprite.sprite("Buttons/btn_load.png");
	/**
	 * The initial text is replaced in showChoices before the label is ever shown.
	 */
	protected CCLabel confirmBubble = CCLabel.makeLabel("Load Game?", "Arial",44);
	protected CCSprite btnYes = CCSprite.sprite("Buttons/btn_yes.png");
	protected CCSprite btnNo = CCSprite.sprite("Buttons/btn_no.png");

	protected CCColorLayer dimScreen;

	/**
	 * Which action a yes will confirm: true for load, false for new game.
	 */
	boolean isLoadingGame = false;
	boolean isShowingBubble = false;

	protected StartupLayer(Activity _container) {
		Log.d(TAG, "Constructor ");
		this.container = (GLDisplayActivity) _container;

		winSize = CCDirector.sharedDirector().displaySize();

		this.setIsTouchEnabled(true);
		displayElements();
	}

	public static CCScene scene(Activity container) {

		Log.d(TAG, "Create Scene");
		CCScene scene = CCScene.node();

		CCLayer layer = new StartupLayer(container);

		scene.addChild(layer);
		return scene;
	}

	protected void displayElements() {

		Log.d(TAG, "Add Sprites");
		// display the main background screen
		backDrop.setScaleX(winSize.width / backDrop.getTexture().getWidth());
		backDrop.setScaleY(winSize.height / backDrop.getTexture().getHeight());
		backDrop.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		addChild(backDrop, 0);

		// Buttons sit at 4/5 of the width, Load at two thirds of the height and New at one third:
		// on an 800 by 480 screen both x values are 640, with y 320 and 160.
		int gridSizeH = (int) (winSize.height / 3);
		int gridSizeW = (int) (winSize.width * 4 / 5);

		// display the Load game button
		btnLoadGame.setPosition(CGPoint.ccp(gridSizeW, winSize.height
				- gridSizeH));
		addChild(btnLoadGame);

		// display the new game button
		btnNewGame.setPosition(CGPoint.ccp(gridSizeW, winSize.height
				- gridSizeH * 2));
		addChild(btnNewGame);
	}

	public boolean ccTouchesEnded(MotionEvent event) {

		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));

		// While the dialog is up only yes and no react; the main buttons underneath are ignored.
		if (isShowingBubble) {
			if (checkClicked(btnYes, location)) {
				// The action runs before the dialog is removed.
				confirmAction();
				dismissChoices();
			}

			if (checkClicked(btnNo, location)) {
				dismissChoices();
			}
		} else {
			if (checkClicked(btnLoadGame, location)) {
				loadGameAction();
			}

			if (checkClicked(btnNewGame, location)) {
				newGameAction();
			}
		}

		return true;
	}

	public boolean checkClicked(CCSprite button, CGPoint location) {
		Log.d(TAG, "checkClicked : " + button);

		// Box is the sprite's scaled size centred on its position: a 200 by 80 sprite scaled 1.5
		// at (640, 320) covers x 490 to 790 and y 260 to 380.
		CGRect buttonRect = CGRect.make((int) (button.getPosition().x - button
				.getContentSize().width * button.getScaleX() / 2),
				(int) (button.getPosition().y - button.getContentSize().height * button.getScaleY() / 2),
				(int) (button.getContentSize().width * button.getScaleX()),
				(int) (button.getContentSize().height * button.getScaleY()));
		return CGRect.containsPoint(buttonRect, location);
	}

	public void showChoices() {

		isShowingBubble = true;
		// Starts fully transparent; the fade below raises its alpha to 204, 80% of 255.
		dimScreen = CCColorLayer.node(ccColor4B.ccc4(32, 0, 0, 0));
		addChild(dimScreen, 200);

		int gridSizeW = (int) (winSize.width / 3);

		// Picks one of two prompt texts according to the pending action.
		if (isLoadingGame) {
			confirmBubble = CCLabel.makeLabel("繼續遊戲?", "Arial",44);
		} else {
			confirmBubble = CCLabel.makeLabel("開始新遊戲?", "Arial", 44);
		}

		confirmBubble.setPosition(winSize.width / 2, winSize.height * 2 / 3);

		// Prompt and buttons are children of the dim layer, so they sit above it at z 201.
		dimScreen.addChild(confirmBubble, 201);


		// Yes and No are each scaled to a quarter of the screen width and height, then placed at
		// one third and two thirds of the width, at one third of the height.
		btnYes.setScaleX(winSize.width / 4 / btnYes.getContentSize().width);
		btnYes.setScaleY(winSize.height / 4 / btnYes.getContentSize().height);
		btnYes.setPosition(CGPoint.ccp(gridSizeW * 1, winSize.height / 3));
		dimScreen.addChild(btnYes, 201);

		btnNo.setScaleX(winSize.width / 4 / btnNo.getContentSize().width);
		btnNo.setScaleY(winSize.height / 4 / btnNo.getContentSize().height);
		btnNo.setPosition(CGPoint.ccp(gridSizeW * 2, winSize.height / 3));

		dimScreen.addChild(btnNo, 201);

		float actualDuration = 0.3f;
		CCFadeTo action = CCFadeTo.action(actualDuration, 204);
		// CCCallFuncN calls bubbleShowed by name when the fade ends, so that method's name and
		// Object parameter must match.
		CCCallFuncN fadeDone = CCCallFuncN.action(this, "bubbleShowed");
		CCSequence actions = CCSequence.actions(action, fadeDone);

		dimScreen.runAction(actions);
	}

	public void bubbleShowed(Object sender) {
		Log.d(TAG, "bubbleShowed");
		// The flag is already true from showChoices, so touches reach the dialog while it is still
		// fading in.
		isShowingBubble = true;
	}

	public void dismissChoices() {

		// Removing the dim layer with cleanup also takes off the prompt and buttons attached to
		// it.
		removeChild(dimScreen, true);
		removeChild(confirmBubble, true);
		removeChild(btnYes, true);
		removeChild(btnNo, true);
		// Cleared so the next touch is tested against the main buttons again.
		isShowingBubble = false;
	}

	public void confirmAction() {
		if (isLoadingGame) {
			// Moves to action selection only when LoadGame reports success; otherwise the title
			// screen stays.
			if (GameVarData.LoadGame(0)) {
				container.loadActionSelectActivity();
			}
		} else {
			GameVarData.NewGame();
            // the new game button jumps to the new game event
			LoadConversation(R.xml.newgame_event);
		}
	}

	public void newGameAction() {
		isLoadingGame = false;
		showChoices();
	}

    //loadgameaction will just load the first game.
	public void loadGameAction() {
		isLoadingGame = true;
		showChoices();
	}

	/**
	 * Goes through the container, which ignores negative ids.
	 */
	public void LoadConversation(int _id) {
		container.loadConversation(_id);
	}

}
