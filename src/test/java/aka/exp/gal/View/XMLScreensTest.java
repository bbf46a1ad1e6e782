/*
 * Checks the widget screens that the menu's Load button opens: the stats screen with random, save
 * and load, and the conversation it opens with btnTC. stats joins the five stat labels, so two
 * states can be compared as one string.
 */
package aka.exp.gal.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import aka.exp.gal.R;

@RunWith(RobolectricTestRunner.class)
public class XMLScreensTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String stats(Activity a) {
		return text(a, R.id.txtFood) + text(a, R.id.txtMorale) + text(a, R.id.txtAttack)
				+ text(a, R.id.txtDefence) + text(a, R.id.txtIntelligence);
	}

	@Test
	public void randomSaveAndLoadShowTheStats() throws Exception {
		XMLActionSelectActivity a = Play.fromMenu(R.id.btnLoad);
		a.findViewById(R.id.btnRandom).performClick();
		String saved = stats(a);
		assertTrue(text(a, R.id.txtFood).matches("Food: 1\\d\\d\\d"));
		a.findViewById(R.id.btnSave).performClick();
		a.findViewById(R.id.btnRandom).performClick();
		// A second random roll must differ from the saved stats, so the load after it shows a real
		// restore.
		assertNotEquals(saved, stats(a));
		a.findViewById(R.id.btnLoad).performClick();
		assertEquals(saved, stats(a));
	}

	@Test
	public void aScriptShowsItsPagesAndChoicesAndClosesAtItsEnd() throws Exception {
		XMLActionSelectActivity menu = Play.fromMenu(R.id.btnLoad);
		menu.findViewById(R.id.btnTC).performClick();
		XMLConversationActivity a = Play.next(menu);
		assertEquals("朱里", text(a, R.id.speechCharName));
		assertEquals("早安！今天也一起上學吧。", text(a, R.id.speechContent));
		// The conversation turns pages on an ACTION_UP anywhere, and the same event is reused for
		// each tap.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0);
		a.dispatchTouchEvent(up);
		assertEquals("快一點，要遲到了。", text(a, R.id.speechContent));
		a.dispatchTouchEvent(up);
		a.dispatchTouchEvent(up);
		// Choices appear in a dialog whose choiceBubbleCanvas holds one child for each choice;
		// clicking the second one jumps to its page.
		Dialog d = ShadowDialog.getLatestDialog();
		LinearLayout canvas = d.findViewById(R.id.choiceBubbleCanvas);
		assertEquals(2, canvas.getChildCount());
		canvas.getChildAt(1).performClick();
		assertEquals("小路比較快，跟我來。", text(a, R.id.speechContent));
		assertFalse(a.isFinishing());
		a.dispatchTouchEvent(up);
		// A tap on the last page finishes the activity.
		assertTrue(a.isFinishing());
	}
}
