/*
 * Plays the action-select screen through the Play helper. Each test opens the game on action
 * select, taps a button by its field name and reads the conversation that follows to its end. The
 * stats after each day show its cost: 5 food. event() reads the eventID of the ConversationLayer
 * that is running, so it works only while a conversation is on screen.
 */
package aka.exp.gal.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.cocos2d.nodes.CCNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aka.exp.gal.Model.GameContext;
import aka.exp.gal.Model.GameVarData;
import aka.exp.gal.R;

@RunWith(RobolectricTestRunner.class)
public class ActionSelectLayerTest {

	private static int event() {
		return ((ConversationLayer) Play.layer()).eventID;
	}

	@Test
	public void trainingRaisesAStatAndPassesADay() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		assertTrue(Play.texts().containsAll(Arrays.asList("Day 0", "食物: 30", "戰鬥意識: 10")));
		Play.tap(game, "btnIncAttack", 0);
		assertEquals(R.xml.action_inc_atk, event());
		Play.readToEnd(game);
		assertTrue(Play.layer() instanceof ActionSelectLayer);
		// Training Attack from 10 adds 2 to 7, and the day costs 5 of the 30 food.
		assertTrue(GameVarData.Attack >= 12 && GameVarData.Attack <= 17);
		assertEquals(1, GameVarData.Day);
		assertEquals(25, GameVarData.Food);
		assertTrue(Play.texts().contains("Day 1"));
	}

	@Test
	public void defenceAndIntelligenceTrainOnlyOnceExploringAllowsThem() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		assertFalse(Play.layer().getChildren().contains(Play.get(Play.layer(), "btnIncDefence")));
		assertFalse(Play.layer().getChildren().contains(Play.get(Play.layer(), "btnIncIntel")));
		Object before = Play.layer();
		// A tap at (50, 20) changes nothing while the defence and intelligence buttons are hidden:
		// the same layer stays and the activity keeps running.
		Play.tap(game, 50, 20);
		assertSame(before, Play.layer());
		assertFalse(game.isFinishing());
		GameVarData.AllowIncDef = true;
		GameVarData.AllowIncInt = true;
		// The flags take effect only once the screen is rebuilt.
		game.forceShowActionSelectActivity();
		Play.tap(game, "btnIncDefence", 0);
		assertEquals(R.xml.action_inc_def, event());
		int defence = GameVarData.Defence;
		Play.readToEnd(game);
		assertTrue(GameVarData.Defence > defence);
		Play.tap(game, "btnIncIntel", 0);
		assertEquals(R.xml.action_inc_int, event());
	}

	@Test
	public void findingFoodPlaysAnUnplayedEventThatAttackAllows() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		Arrays.fill(GameVarData.EventL, 1);
		GameVarData.EventL[2] = 0;
		Play.tap(game, "btnFindFood", 0);
		// Away from the centre of the choice as it is shown, a third of the screen wide.
		CCNode living = Play.get(Play.layer(), "btnLiving");
		// A tap 100 px to the right of and above the Living button's centre must still count as a
		// tap on it.
		Play.tap(game, living.getPosition().x + 100, living.getPosition().y + 100);
		// With only EventL[2] free, the living room plays event_l_03. Afterwards slot 2 is marked
		// 1, radioFound is set, and food is 30 + 10 - 5.
		assertEquals(R.xml.event_l_03, event());
		Play.readToEnd(game);
		assertTrue(GameVarData.radioFound);
		assertEquals(1, GameVarData.EventL[2]);
		assertEquals(30 + 10 - 5, GameVarData.Food);

		Arrays.fill(GameVarData.EventS, 1);
		GameVarData.EventS[1] = 0;
		Play.tap(game, "btnFindFood", 0);
		Play.tap(game, "btnSuper", 0);
		assertEquals(R.xml.event_s_00, event());
		Play.readToEnd(game);
		// Slot 1 can't be played at the starting Attack, so the supermarket falls back to
		// event_s_00, slot 1 stays unplayed, and food is 35 less the day's 5.
		assertEquals(0, GameVarData.EventS[1]);
		assertEquals(35 - 5, GameVarData.Food);
	}

	@Test
	public void aPartyCostsADaysFoodAndRaisesMorale() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		Play.tap(game, "btnParty", 0);
		assertEquals(R.xml.action_party, event());
		Play.readToEnd(game);
		// The party costs its own 5 food on top of the day's 5, and morale nets +9: +10 from the
		// party and -1 for the day.
		assertEquals(30 - 5 - 5, GameVarData.Food);
		assertEquals(30 + 10 - 1, GameVarData.Morale);
	}

	@Test
	public void exploringTakesOneStepWhenAttackAllowsIt() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		Play.tap(game, "btnExplore", 0);
		// Exploring from step 1 at the starting Attack plays event_ex_01 and reaches step 2. The
		// next step is held back by Attack, so event_ex_00 plays and the step stays at 2.
		assertEquals(R.xml.event_ex_01, event());
		Play.readToEnd(game);
		assertEquals(2, GameVarData.SchoolExplored);
		Play.tap(game, "btnExplore", 0);
		assertEquals(R.xml.event_ex_00, event());
		Play.readToEnd(game);
		assertEquals(2, GameVarData.SchoolExplored);
	}

	@Test
	public void saveShowsTheNoticeStoresSlotZeroAndShowsActionSelectAgain() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		ActionSelectLayer before = (ActionSelectLayer) Play.layer();
		GameVarData.Day = 3;
		Play.tap(game, "btnSave", 0.5f);
		// Half a second after the tap, the saving notice is nearly opaque and slot 0 already holds
		// Day 3; 3.5 s later a new ActionSelectLayer has replaced the old one.
		assertTrue(Play.<CCNode>get(before, "alertSaving").getOpacity() > 200);
		assertTrue(GameContext.checkSaveExistence(0));
		assertEquals("3", GameContext.readAttribute(0, "Day"));
		Play.idle(3.5f);
		assertNotSame(before, Play.layer());
		assertTrue(Play.layer() instanceof ActionSelectLayer);
	}

	@Test
	public void theEndingButtonAfterTheFoodWarningPlaysTheNoFoodEnding() throws Exception {
		GLDisplayActivity game = Play.game();
		GameVarData.Food = -3;
		// With Food below zero, action select opens the food warning instead. After it the ending
		// button is shown, and it leads to ending_nofood and then to the startup scene.
		game.loadActionSelectActivity();
		assertEquals(R.xml.food_warning, event());
		Play.readToEnd(game);
		assertTrue(Play.layer().getChildren().contains(Play.get(Play.layer(), "btnEnding")));
		Play.tap(game, "btnEnding", 0);
		assertEquals(R.xml.ending_nofood, event());
		Play.readToEnd(game);
		assertTrue(Play.layer() instanceof StartupLayer);
	}

	@Test
	public void theCornerRandomisesTheStatsAndThePauseSpriteLeaves() throws Exception {
		GLDisplayActivity game = Play.actionSelect();
		// A tap in the bottom-left corner randomises the stats to Attack 100 or more and updates
		// the label; the pause sprite then finishes the activity.
		Play.tap(game, 1, 1);
		assertTrue(GameVarData.Attack >= 100);
		assertTrue(Play.texts().contains("戰鬥意識: " + GameVarData.Attack));
		assertFalse(game.isFinishing());
		Play.tap(game, "pauseButton", 0);
		assertTrue(game.isFinishing());
	}
}
