/*
 * Plays conversations on the GL game screen by tapping at (400, 300) to turn pages and by tapping
 * choice bubbles at their positions. The tests read ConversationLayer's pageNow, nextPageIndex,
 * isShowingChoices and chapter directly. The end of a conversation fades out over about 1.2 s
 * before the next layer runs, so each end is followed by idle(1.2f).
 */
package aka.exp.gal.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aka.exp.gal.Model.DialogChoices;
import aka.exp.gal.Model.GameVarData;
import aka.exp.gal.R;

@RunWith(RobolectricTestRunner.class)
public class ConversationLayerTest {

	private static ConversationLayer conversation() {
		return (ConversationLayer) Play.layer();
	}

	@Test
	public void pagesTurnOnATapAndAChoiceJumpsThenThePauseSpriteEndsIt() throws Exception {
		GLDisplayActivity game = Play.game();
		game.loadConversation(R.xml.newgame_event);
		assertTrue(Play.texts().contains("喪屍爆發的第一天，我和幾個同學被困在學校裡。"));
		Play.tap(game, 400, 300);
		// A tap turns from page 0 to page 1, whose name label ends with a space.
		assertEquals(1, conversation().pageNow);
		assertTrue(Play.texts().contains("朱里 "));
		Play.tap(game, 400, 300);
		Play.tap(game, 400, 300);
		Play.tap(game, 400, 300);
		List<CCSprite> bubbles = Play.get(conversation(), "choiceDialog");
		// Page 3 of newgame_event offers two choices; the second jumps to page 5 and the bubbles
		// are taken down.
		assertEquals(2, bubbles.size());
		assertTrue(Play.texts().containsAll(Arrays.asList("安慰大家", "封住校門")));
		Play.tap(game, bubbles.get(1));
		assertEquals(5, conversation().pageNow);
		assertFalse(conversation().isShowingChoices);

		// The pause sprite ends the conversation early and goes to action select without passing a
		// day, so Day stays 0.
		Play.tap(game, (CCSprite) Play.get(conversation(), "pauseButton"));
		Play.idle(1.2f);
		assertTrue(Play.layer() instanceof ActionSelectLayer);
		assertEquals(0, GameVarData.Day);
	}

	@Test
	public void aChoiceThatEndsTheConversationFadesOutToActionSelect() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		game.loadConversation(R.xml.newgame_event);
		for (int i = 0; i < 4; i++) Play.tap(game, 400, 300);
		// Replacing choice 0 of page 3 with one whose target is -1 makes that choice end the
		// conversation.
		conversation().chapter.get(3).getChoices().set(0, new DialogChoices(1, "安慰大家", -1));
		Play.tap(game, (CCSprite) Play.<List<CCSprite>>get(conversation(), "choiceDialog").get(0));
		Play.idle(1.2f);
		assertTrue(Play.layer() instanceof ActionSelectLayer);
	}

	@Test
	public void twoTapsOnTheLastPagePassOneDayAndGiveTheRewardOnce() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		Play.tap(game, "btnIncAttack", 0);
		while (conversation().nextPageIndex >= 0) Play.tap(game, 400, 300);
		Play.tap(game, 400, 300);
		Play.tap(game, 400, 300);
		Play.idle(1.2f);
		assertEquals(1, GameVarData.Day);
		assertEquals(25, GameVarData.Food);
		assertTrue(GameVarData.Attack <= 17);
	}

	@Test
	public void flagChoicesFindTheSampleAndRescueTheScientist() throws Exception {
		GLDisplayActivity game = Play.game();
		game.loadConversation(R.xml.event_s_10);
		Play.tap(game, 400, 300);
		// A tap on page 0 of event_s_10 jumps to page 93.
		assertEquals(93, conversation().pageNow);
		Play.tap(game, 400, 300);
		Play.tap(game, (CCSprite) Play.<List<CCSprite>>get(conversation(), "choiceDialog").get(1));
		// Choice 1 here sets typeGFound; in event_ex_08, choice 1 sets scientistFound and adds one
		// to rescuedPpl.
		assertTrue(GameVarData.typeGFound);

		game.loadConversation(R.xml.event_ex_08);
		int rescued = GameVarData.rescuedPpl;
		Play.tap(game, 400, 300);
		Play.tap(game, 400, 300);
		Play.tap(game, (CCSprite) Play.<List<CCSprite>>get(conversation(), "choiceDialog").get(1));
		assertTrue(GameVarData.scientistFound);
		assertEquals(rescued + 1, GameVarData.rescuedPpl);
	}

	@Test
	public void aDeadEndLeadsToTheBadChoiceEndingAndBackToTheStart() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		Arrays.fill(GameVarData.EventL, 1);
		GameVarData.EventL[4] = 0;
		Play.tap(game, "btnFindFood", 0);
		Play.tap(game, "btnLiving", 0);
		assertEquals(R.xml.event_l_05, conversation().eventID);
		Play.tap(game, 400, 300);
		Play.tap(game, (CCSprite) Play.<List<CCSprite>>get(conversation(), "choiceDialog").get(0));
		Play.tap(game, 400, 300);
		// The dead-end choice shows DEAD END and sets badChoice. Finishing the event then plays
		// ending_badchoice and returns to the startup scene.
		assertTrue(Play.texts().contains("DEAD END"));
		assertTrue(GameVarData.badChoice);
		Play.readToEnd(game);
		assertEquals(R.xml.ending_badchoice, conversation().eventID);
		Play.readToEnd(game);
		assertTrue(Play.layer() instanceof StartupLayer);
	}

	@Test
	public void aGoodEndingPlaysItsConversationThenItsPictureThenReturnsToTheStart() throws Exception {
		GLDisplayActivity game = Play.game();
		GameVarData.UnlockedSchool = true;
		GameVarData.seedFound = true;
		GameVarData.Intelligence = 31;
		game.loadActionSelectActivity();
		assertEquals(R.xml.ending_farm, conversation().eventID);
		Play.readToEnd(game);
		assertTrue(Play.layer() instanceof CGShowLayer);
		// With the conditions for ending 1 met, action select plays ending_farm. After it the CG
		// layer runs with endGame 1, and a tap plus 5.5 s of fading leads back to the startup
		// scene.
		assertEquals(1, game.endGame);
		Play.tap(game, 400, 240);
		Play.idle(5.5f);
		assertTrue(Play.layer() instanceof StartupLayer);
	}
}
