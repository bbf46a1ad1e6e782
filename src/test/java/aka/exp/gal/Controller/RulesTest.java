/*
 * Exercises the game rules without the screens: endings, event picks, attack gates, school
 * exploring, script parsing and saves. Each test starts from GameVarData.NewGame(), because
 * GameVarData's fields are static and would otherwise carry over from one test to the next. The
 * parse helper feeds a literal XML string through Android's pull parser into DialogXMLParser.
 */
package aka.exp.gal.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Xml;

import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import aka.exp.gal.Model.DialogScript;
import aka.exp.gal.Model.GameContext;
import aka.exp.gal.Model.GameVarData;
import aka.exp.gal.R;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void newGame() {
		GameVarData.NewGame();
	}

	@Test
	public void checkEndingPutsGoodEndingsFirstAndWarnsOnceBeforeStarving() {
		GameVarData.Food = -5;
		GameVarData.UnlockedSchool = true;
		GameVarData.seedFound = true;
		GameVarData.Intelligence = 31;
		// Good endings are checked first: with the school unlocked, the seed found and
		// Intelligence 31, the result is ending 1 even though Food is -5.
		assertEquals(1, GameVarData.checkEnding());
		GameVarData.UnlockedSchool = false;
		GameVarData.badChoice = true;
		// badChoice outranks running out of food, so the result is -100 and not a food result.
		assertEquals(-100, GameVarData.checkEnding());
		GameVarData.badChoice = false;
		// With Food still negative, the first check gives the warning -50 and the next one gives
		// -101, so the warning comes only once.
		assertEquals(-50, GameVarData.checkEnding());
		assertEquals(-101, GameVarData.checkEnding());
		GameVarData.Food = 1;
		// Food 1 with nothing else due gives -1, and going negative again afterwards gives the
		// warning -50 again rather than -101.
		assertEquals(-1, GameVarData.checkEnding());
		GameVarData.Food = -1;
		assertEquals(-50, GameVarData.checkEnding());
		GameVarData.Food = 0;
		GameVarData.Morale = -1;
		// Food 0 does not count as starving, while Morale -1 gives -102.
		assertEquals(-102, GameVarData.checkEnding());
		GameVarData.Morale = 0;
		GameVarData.Day = 61;
		// Day 61 gives -60 when nothing else applies.
		assertEquals(-60, GameVarData.checkEnding());
	}

	@Test
	public void getEventArrayPicksOnlyUnplayedSlotsAndGivesMinus100WhenNoneIsLeft() {
		int[] events = new int[10];
		Arrays.fill(events, 1);
		events[7] = 0;
		// Only slot 7 holds 0, so all twenty draws must return 7; an unplayed slot is one that
		// holds 0.
		for (int i = 0; i < 20; i++) assertEquals(7, GameLogic.getEventArray(events));
		events[7] = 1;
		// When no slot holds 0, the result is -100.
		assertEquals(-100, GameLogic.getEventArray(events));
	}

	@Test
	public void attackRequirementsHoldBackEventsAndSchoolSteps() {
		Arrays.fill(GameVarData.EventS, 1);
		GameVarData.EventS[9] = 0;
		GameVarData.Attack = 49;
		// With only EventS[9] unplayed, Attack 49 gets the fallback event_s_00 and Attack 50 gets
		// event_s_10; the mall's slot 4 needs Attack 20 and school step 10 needs 60 in the same
		// way.
		assertEquals(R.xml.event_s_00, GameLogic.getEventSupermarket());
		GameVarData.Attack = 50;
		assertEquals(R.xml.event_s_10, GameLogic.getEventSupermarket());
		Arrays.fill(GameVarData.EventM, 1);
		GameVarData.EventM[4] = 0;
		GameVarData.Attack = 19;
		assertEquals(R.xml.event_m_00, GameLogic.getEventMall());
		GameVarData.Attack = 20;
		assertEquals(R.xml.event_m_05, GameLogic.getEventMall());
		GameVarData.SchoolExplored = 10;
		GameVarData.Attack = 59;
		assertEquals(R.xml.event_ex_00, GameLogic.getEventExploreSchool());
		GameVarData.Attack = 60;
		assertEquals(R.xml.event_ex_10, GameLogic.getEventExploreSchool());
	}

	@Test
	public void exploringUnlocksByStepAndMusicStopsTheMoraleLoss() {
		// Attack 100 and Food 1000 keep every step open and keep food from running out, so each
		// explore moves SchoolExplored on by one, from 1 to 11.
		GameVarData.Attack = 100;
		GameVarData.Food = 1000;
		boolean[] defence = new boolean[12], intel = new boolean[12], music = new boolean[12];
		for (int step = 1; step <= 11; step++) {
			assertEquals(step, GameVarData.SchoolExplored);
			int food = GameVarData.Food, morale = GameVarData.Morale;
			GameLogic.ConvEndCheck(GameLogic.getEventExploreSchool());
			// Each step costs 5 food and step 2 also gives 20, a net gain of 15 on that step.
			assertEquals(food - 5 + (step == 2 ? 20 : 0), GameVarData.Food);
			// Morale drops by 1 on each step until music is unlocked, and after that it no longer
			// drops.
			assertEquals(morale - (GameVarData.UnlockedMusic ? 0 : 1), GameVarData.Morale);
			defence[step] = GameVarData.AllowIncDef;
			intel[step] = GameVarData.AllowIncInt;
			music[step] = GameVarData.UnlockedMusic;
			assertEquals(step >= 9, GameVarData.UnlockedChem);
			assertEquals(step >= 10, GameVarData.UnlockedPhys);
			assertEquals(step >= 11, GameVarData.UnlockedSchool);
		}
		// Defence training unlocks at step 3, intelligence at step 5 and music at step 6.
		assertTrue(!defence[2] && defence[3] && !intel[4] && intel[5] && !music[5] && music[6]);
	}

	@Test
	public void jumpToPageFollowsNextDialogOrTheChosenTarget() throws Exception {
		List<DialogScript> pages = parse("<S><Dialog id='0'><nextDialog>4</nextDialog></Dialog>"
				+ "<Dialog id='1'><choices><choice id='1' jump='2'>a</choice>"
				+ "<choice id='2' jump='3'>b</choice></choices></Dialog></S>");
		// A page without choices ignores the index and follows nextDialog 4. A page with choices
		// jumps to the target of the choice at that zero-based index, so 0 goes to page 2 and 1
		// goes to page 3.
		assertEquals(4, pages.get(0).jumpToPage(1));
		assertEquals(2, pages.get(1).jumpToPage(0));
		assertEquals(3, pages.get(1).jumpToPage(1));
	}

	@Test
	public void theParserCarriesGirlsAndBackgroundOverAndResetsTheRest() throws Exception {
		List<DialogScript> pages = parse("<S><Dialog id='0'><displayName>A</displayName>"
				+ "<charB exist='1' emotion='3' position='6'/><bgChange>2</bgChange>"
				+ "<content>x</content><nextDialog>1</nextDialog></Dialog>"
				+ "<Dialog id='1'/><Dialog id='2'><bgChange>far</bgChange></Dialog></S>");
		DialogScript second = pages.get(1);
		// Page 1 is empty but keeps girl 1 (charB) shown with emotion 3, and keeps background 2
		// from page 0; its name, content and nextDialog fall back to "", "..." and -100.
		assertTrue(second.getExistence(1));
		assertFalse(second.getExistence(0));
		assertEquals(3, second.getEmotion(1));
		assertEquals(1f, second.getPosition(1), 0);
		assertEquals(2, second.getBgChange());
		assertEquals("", second.getDisplayName());
		assertEquals("...", second.getContent());
		assertEquals(-100, second.getNextDialog());
		// A bgChange that is not a number gives -1.
		assertEquals(-1, pages.get(2).getBgChange());
	}

	private static List<DialogScript> parse(String xml) throws Exception {
		XmlPullParser p = Xml.newPullParser();
		p.setInput(new StringReader(xml));
		return DialogXMLParser.parse(p);
	}

	@Test
	public void savesUpsertByKeyAndAnErasedSlotDoesNotLoad() {
		// Saves need a GameContext built from an activity and a loaded DB. Writing the same key
		// twice keeps only the last value, which reads back as a string.
		GameContext.createGameData(Robolectric.buildActivity(Activity.class).get());
		GameContext.loadDB();
		GameContext.writeAttribute(1, "Food", 3);
		GameContext.writeAttribute(1, "Food", 4);
		assertEquals("4", GameContext.readAttribute(1, "Food"));
		GameVarData.Day = 8;
		GameVarData.SaveGame(1);
		GameContext.eraseSaveData(1);
		GameVarData.Day = 2;
		// After eraseSaveData, LoadGame(1) returns false and leaves the current Day 2 as it is.
		assertFalse(GameVarData.LoadGame(1));
		assertEquals(2, GameVarData.Day);
	}
}
