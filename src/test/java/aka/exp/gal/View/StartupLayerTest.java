/*
 * Drives the startup scene of the GL game, where the new-game and load-game buttons each open a
 * question bubble with Yes and No. The tests tap those buttons by field name and wait 0.5 s for
 * the bubble to appear.
 */
package aka.exp.gal.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aka.exp.gal.Model.GameVarData;
import aka.exp.gal.R;

@RunWith(RobolectricTestRunner.class)
public class StartupLayerTest {

	@Test
	public void startAndOptionBeginANewGameOnTheStartupScene() throws Exception {
		// Both Start and Option open the game on the startup scene and reset Day from 9 to 0.
		for (int button : new int[] { R.id.btnStart, R.id.btnOption }) {
			GameVarData.Day = 9;
			GLDisplayActivity game = Play.fromMenu(button);
			assertEquals(0, GameVarData.Day);
			assertTrue(Play.layer() instanceof StartupLayer);
			assertFalse(game.isFinishing());
		}
	}

	@Test
	public void newGameAsksFirstThenYesPlaysTheOpeningAndNoClosesTheQuestion() throws Exception {
		GLDisplayActivity game = Play.game();
		StartupLayer startup = (StartupLayer) Play.layer();
		Play.tap(game, "btnNewGame", 0.5f);
		assertTrue(Play.texts().contains("開始新遊戲?"));
		Play.tap(game, "btnNo", 0);
		// No closes the bubble and removes the dimming sprite from the layer.
		assertFalse(startup.isShowingBubble);
		assertFalse(startup.getChildren().contains(startup.dimScreen));

		GameVarData.Day = 7;
		Play.tap(game, "btnNewGame", 0.5f);
		// Near the edge of the button as it is shown, a quarter of the screen wide and high.
		CCNode yes = Play.get(startup, "btnYes");
		// A tap 90 px to the right of and 50 px above the Yes centre still counts; Yes resets Day
		// from 7 to 0 and plays newgame_event.
		Play.tap(game, yes.getPosition().x + 90, yes.getPosition().y + 50);
		assertEquals(R.xml.newgame_event, ((ConversationLayer) Play.layer()).eventID);
		assertEquals(0, GameVarData.Day);
	}

	@Test
	public void loadGameLoadsSlotZeroOnlyWhenItHoldsASave() throws Exception {
		GLDisplayActivity game = Play.game();
		Play.tap(game, "btnLoadGame", 0.5f);
		assertTrue(Play.texts().contains("繼續遊戲?"));
		Play.tap(game, "btnYes", 0);
		// With slot 0 empty, Yes leaves the startup scene in place; once slot 0 holds Day 5, Yes
		// loads it into action select.
		assertTrue(Play.layer() instanceof StartupLayer);

		GameVarData.Day = 5;
		GameVarData.SaveGame(0);
		GameVarData.NewGame();
		Play.tap(game, "btnLoadGame", 0.5f);
		Play.tap(game, "btnYes", 0);
		assertTrue(Play.layer() instanceof ActionSelectLayer);
		assertEquals(5, GameVarData.Day);
	}

	@Test
	public void publicHandlersPlayTheScriptLoadSlotZeroAndRandomise() throws Exception {
		GLDisplayActivity game = Play.game();
		GameVarData.Food = 12;
		GameVarData.SaveGame(0);
		// The public handlers accept a null argument: randomAction sets Food to 1000 or more,
		// loadGameAction restores slot 0's Food of 12, and btnNewClick plays aka_script_new.
		game.randomAction(null);
		assertTrue(GameVarData.Food >= 1000);
		game.loadGameAction(null);
		assertEquals(12, GameVarData.Food);
		game.btnNewClick(null);
		assertEquals(R.xml.aka_script_new, ((ConversationLayer) Play.layer()).eventID);
	}
}
