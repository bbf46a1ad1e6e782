/*
 * Plays one conversation event as a cocos2d scene: the event's XML resource is parsed into a list
 * of DialogScript pages, and each page sets the backdrop, up to four character sprites, a speaker
 * name and a text box. Taps either advance along the page's next-dialog link, open a dimmed menu
 * of choice bubbles, or start the closing fade. pageNow, isShowingChoices and the parallel
 * choiceDialog/choiceText lists are the state shared between the touch handler and the loading
 * methods. When the fade to black finishes, the container decides which scene follows.
 */
package aka.exp.gal.View;

import aka.exp.gal.Controller.DialogXMLParser;
import aka.exp.gal.Controller.GameLogic;
import aka.exp.gal.Model.DialogChoices;
import aka.exp.gal.Model.DialogScript;
import aka.exp.gal.Model.GameVarData;

import android.app.Activity;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCFadeIn;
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
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import org.xmlpull.v1.XmlPullParser;

public class ConversationLayer extends CCLayer {

	public static final String TAG = "ConversationLayer";

	GLDisplayActivity container;

	CGSize winSize;

	private CCSprite pauseButton;
	private CCSprite convBGImg;
	private CCLabel convContent;
	private CCLabel convName;
	private CCSprite backDrop;

	private ArrayList<CCSprite> choiceDialog = new ArrayList<CCSprite>();

	private ArrayList<CCLabel> choiceText = new ArrayList<CCLabel>();

	private CCColorLayer dimScreen;

	/**
	 * Android XML resource id of the script; stays -1 only if the caller passes a negative id.
	 */
	int eventID = -1;

	int pageNow = 0;

	int nextPageIndex = 0;

	boolean isShowingChoices = false;

	/**
	 * Parsed pages, indexed by page number; left null when the id is negative or parsing throws.
	 */
	List<DialogScript> chapter;

	/**
	 * Shared scale for every character sprite, taken from the screen height against a 768-pixel
	 * reference.
	 */
	private float girlScale;

	// A new scene is generated whenever a new conversation event happens.
	public static CCScene scene(Activity container, int _eventID) {
		Log.d(TAG, "Create Scene");

		CCScene scene = CCScene.node();

		CCLayer layer = new ConversationLayer(container, _eventID);
		scene.addChild(layer);

		return scene;
	}

	// Constructor, called when a conversation scene is generated.
	private ConversationLayer(Activity _container, int _eventID) {

		Log.d(TAG, "Constructor ");

		// The container is used to switch scenes when the conversation ends.
		this.container = (GLDisplayActivity) _container;

		// The id and container must be set before loadXMLData, which reads the resource through
		// the container.
		eventID = _eventID;
		loadXMLData();

		// Get our window size.
		winSize = CCDirector.sharedDirector().displaySize();

		// With a 480-pixel-high display this gives 0.625.
		girlScale = winSize.height / 768;

		this.setIsTouchEnabled(true);

		initElements();

		loadConversation(0);

	}

	/**
	 * One live sprite per character group; field initializers run before the constructor body, so
	 * both lists exist before initElements fills them.
	 */
	private ArrayList<CCSprite> girl = new ArrayList<CCSprite>();

	/**
	 * For each of the four groups, the five emotion image paths, indexed by the page's emotion
	 * value.
	 */
	private ArrayList<ArrayList<String>> girlPics = new ArrayList<ArrayList<String>>();

	private void loadXMLData() {

		Log.d(TAG, "Loading Scene File.");
		try {

			if (eventID >= 0) {
				Log.d(TAG, "Scene File Found, Start Parsing");
				XmlPullParser _parser = container.getResources().getXml(eventID);

				chapter = DialogXMLParser.parse(_parser);
			} else {
				Log.d(TAG, "XML File not found.");
				chapter = null;
			}
		} catch (Exception e) {
			Log.d(TAG, "Parse Failed. " + e);
			chapter = null;
		}
	}

	/*
	 * Initialize some elements for the scene.
	 */
	private void initElements() {

		Log.d(TAG, "Add Elements for Scene");

		// Pause button (positioned, used for hit testing).
		pauseButton = CCSprite.sprite("akari/aka_s.png");
		// Centres the pause sprite half its own size in from the top-right corner, so its hit box
		// in ccTouchesEnded touches both edges.
		pauseButton.setPosition(CGPoint.ccp(winSize.width
				- (int) (pauseButton.getContentSize().width / 2), winSize.height
				- (int) (pauseButton.getContentSize().height / 2)));

		// Add background bar of conversation
		convBGImg = CCSprite.sprite("System/bubble.png");
		// Stretches the bubble across the full width and to 160 pixels high whatever the image's
		// own size is.
		convBGImg.setScaleX(winSize.width / convBGImg.getTexture().getWidth());

		convBGImg.setScaleY(160F / convBGImg.getTexture().getHeight());

		convBGImg.setPosition(CGPoint.ccp(winSize.width / 2,
				(int) (convBGImg.getContentSize().height / 2)));
		// z-order 100 puts the bubble above backdrop and characters; name and text use 101 to sit
		// on top of it.
		addChild(convBGImg, 100);

		// Start loading girl emotion pictures.

		String faceGroup = "";
		for (int j = 0; j < 4; j++) {
			ArrayList<String> girlArray = new ArrayList<String>();
			if (j == 0) {
				faceGroup = "A";
			} else if (j == 1) {
				faceGroup = "B";
			} else if (j == 2) {
				faceGroup = "C";
			} else {
				faceGroup = "D";
			}
			// Builds paths such as Girl/B/n_B3.png, giving emotion indexes 0 to 4 per group.
			for (int i = 0; i < 5; i++) {
				String picPath = "Girl/" + faceGroup + "/n_" + faceGroup
						+ i + ".png";
				Log.d(TAG, "Loading sprite: " + picPath);
				girlArray.add(picPath);
			}

			girlPics.add(girlArray);
			// A placeholder sprite per group, so girl.get(i) is never empty when loadConversation
			// first swaps sprites.
			girl.add(CCSprite.sprite(girlArray.get(0)));
		}
	}

	// Load a new conversation with Girl sprite, bubble image and text.
	// If the page has choices, they appear on the next click event.
	private void loadConversation(int page) {

		Log.d(TAG, "Loading conversation # " + page);

		DialogScript content = chapter.get(page);

		// load background
		Log.d(TAG, "Loading BG " + content.getBgChange());
		// A value of -1 keeps the current backdrop; any other value names a file under
		// Background/.
		if (content.getBgChange() != -1) {
			removeChild(backDrop, true);
			backDrop = CCSprite.sprite("Background/" + content.getBgChange()
					+ ".jpg");
			backDrop.setScaleX(winSize.width
					/ backDrop.getTexture().getWidth());
			backDrop.setScaleY(winSize.height
					/ backDrop.getTexture().getHeight());
			backDrop.setPosition(CGPoint.ccp(winSize.width / 2,
					(int) (winSize.height / 2)));

			addChild(backDrop, 0);
		}

		// Load girls pic.
		for (int i = 0; i < 4; i++) {
			if (content.getExistence(i)) {
				Log.d(TAG, "gal # " + i + " Exists");

				// Page positions map onto the screen width around its centre: with an 800-pixel
				// width, -1 gives x 0, 0 gives 400 and 1 gives 800.
				int absPos = (int) (winSize.width / 2
						+ winSize.width / 2 * content.getPosition(i));

				// The old sprite of this group is removed before its replacement is added, so only
				// one image per character is shown.
				removeChild(girl.get(i), true);

				CCSprite newGal = CCSprite.sprite(girlPics.get(i).get(
						content.getEmotion(i)));
				newGal.setScale(girlScale);
				newGal.setPosition(CGPoint.ccp(
						absPos,
						(int) (winSize.getHeight() / 2)));
				addChild(newGal);
				girl.set(i, newGal);
			} else {
				// Characters absent from this page are hidden, but their last sprite stays in the
				// list for later pages.
				removeChild(girl.get(i), true);
			}
		}
		// load name
		Log.d(TAG, "ConvName: " + content.getDisplayName());
		removeChild(convName, true);

		// Labels are rebuilt per page, since the old one was just removed.
		convName = CCLabel.makeLabel(content.getDisplayName() + " ", "Droidsans",
				32);
		convName.setColor(ccColor3B.ccBLACK);

		convName.setPosition(100, 150);
		addChild(convName, 101);

		// load text
		Log.d(TAG, "convContent: " + content.getContent());
		removeChild(convContent, true);

		convContent = CCLabel.makeLabel(content.getContent(),
				CGSize.make(winSize.width * .9f, 110),
				CCLabel.TextAlignment.LEFT,
				"Arial", 22);

		// Positions the label by its centre so its left edge sits at x 50 and its top at y 130,
		// inside the bubble.
		convContent.setPosition(CGPoint.ccp(
				50 + convContent.getContentSize().width / 2, 130
						- convContent.getContentSize().height / 2));
		convContent.setColor(ccColor3B.ccBLACK);
		addChild(convContent, 101);

		// Reaching a dead end flags a bad choice.
		if (content.getContent().equals("DEAD END")) {
			GameVarData.badChoice = true;
		}

		Log.d(TAG, "Done ");
		// Updated last, after the page has been drawn; thisPageContent and the choice handling
		// read pageNow.
		pageNow = page;
		nextPageIndex = content.getNextDialog();
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {

		// Touches arrive in view coordinates with y pointing down; convertToGL flips them into the
		// layer's y-up space used by the sprite positions.
		CGPoint location = CCDirector.sharedDirector().convertToGL(
				CGPoint.ccp(event.getX(), event.getY()));

		if (isShowingChoices) {

			for (int i = 0; i < choiceDialog.size(); i++) {

				// Hit box is the bubble's scaled size centred on its position; index i matches the
				// choice list, because showChoices filled choiceDialog in the same order.
				CGRect buttonRect = CGRect.make(
						(int) (choiceDialog.get(i).getPosition().x - choiceDialog
								.get(i).getContentSize().width * choiceDialog.get(i).getScaleX() / 2),
						(int) (choiceDialog.get(i).getPosition().y - choiceDialog
								.get(i).getContentSize().height * choiceDialog.get(i).getScaleY() / 2),
						(int) (choiceDialog.get(i).getContentSize().width * choiceDialog.get(i).getScaleX()),
						(int) (choiceDialog.get(i).getContentSize().height * choiceDialog.get(i).getScaleY()));

				if (CGRect.containsPoint(buttonRect, location)) {
					// log the event.
					GameLogic.EventClick(eventID, pageNow, chapter.get(pageNow).getChoices().get(i).getId());

					// dismissChoices empties choiceDialog, so the loop ends after the first hit
					// and only one choice is taken.
					dismissChoices();
					nextDialog(i);
					isShowingChoices = false;
				}
			}
		} else {

			// Outside the choice menu, the pause area ends the conversation and any other tap
			// advances it.
			CGRect buttonRect = CGRect.make(
					(int) (pauseButton.getPosition().x - pauseButton
							.getContentSize().width / 2),
					(int) (pauseButton.getPosition().y - pauseButton
							.getContentSize().height / 2),
					(int) pauseButton.getContentSize().width,
					(int) pauseButton.getContentSize().height);

			if (CGRect.containsPoint(buttonRect, location)) {
				endConvAction();
			} else {
				clickEvent();
			}
		}
		// Returning true marks every touch as consumed.
		return true;
	}

	private void clickEvent() {

		// -100 marks a page that ends in choices.
		if (thisPageContent().getNextDialog() != -100) {
			// Regular pages use choice 0, the page's single onward link.
			nextDialog(0);
		} else {
			showChoices();
		}
	}

	private void nextDialog(int choice) {

		// jumpToPage turns a choice index into a page index; -1 means the script ends here.
		int target = thisPageContent().jumpToPage(choice);

		if (-1 == target) {
			endConvAction();
		} else {
			loadConversation(target);
		}
	}

	private void showChoices() {
		// Alpha 255 * 7 / 10 is 178 in integer maths, a 70% dark overlay at z 200 under the
		// bubbles (201) and their text (202).
		dimScreen = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 255 * 7 / 10));

		addChild(dimScreen, 200);

		List<DialogChoices> availableChoices = thisPageContent().getChoices();

		// Now multiple choices can be added.
		for (int i = 0; i < availableChoices.size(); i++) {

			// Spreads n bubbles evenly from the top: with a 600-pixel height and two choices, y is
			// 600 - 200 = 400 and 600 - 400 = 200.
			CGPoint bubbleLocation = CGPoint.ccp(
					(int) (winSize.width / 2),
					winSize.height - (int) (winSize.height * (1 + i) / (availableChoices
							.size() + 1)));

			CCSprite cBG = CCSprite.sprite("System/bubble.png");

			// Each bubble is scaled to one fifth of the screen height.
			cBG.setScaleY(winSize.getHeight() / 5 / cBG.getContentSize().getHeight());

			cBG.setPosition(bubbleLocation);

			choiceDialog.add(cBG);
			addChild(cBG, 201);

			CCLabel cCont = CCLabel.makeLabel(availableChoices.get(i)
							.getContent()
							, "Arial", 32);
			cCont.setPosition(bubbleLocation);
			choiceText.add(cCont);
			addChild(cCont, 202);
		}

		isShowingChoices = true;
	}

	private void dismissChoices() {
		removeChild(dimScreen, true);

		for (CCSprite box : choiceDialog) {
			removeChild(box, true);
		}
		for (CCLabel txt : choiceText) {
			removeChild(txt, true);
		}

		// Emptying both lists keeps the next menu's indexes starting at 0, which the hit test
		// relies on.
		choiceDialog.clear();
		choiceText.clear();
	}

	private void endConvAction() {
		int actualDuration = 1;

		// A fully opaque black layer is faded in over one second, then CCCallFuncN calls
		// dismissThis by its name with the node as sender, so the method name and its single
		// Object parameter must stay as they are.
		dimScreen = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 255));
		addChild(dimScreen, 200);

		CCFadeIn action = CCFadeIn.action(actualDuration);
		CCCallFuncN fadeDone = CCCallFuncN.action(this, "dismissThis");
		CCSequence actions = CCSequence.actions(action, fadeDone);

		dimScreen.runAction(actions);
	}

	// Callback of the closing fade to black; hands control back to the container.
	public void dismissThis(Object sender) {
		removeChild(dimScreen, true);
		container.convEnded(eventID);
	}

	// Call back used when move action done
    public void spriteMoveFinished(Object sender){

    }

	/**
	 * Page currently on screen, as last set by loadConversation.
	 */
	private DialogScript thisPageContent() {
		return chapter.get(pageNow);
	}
}
