/*
 * Parses every compiled xml resource through DialogXMLParser and checks that each script has pages
 * and that its links land. A page without choices must lead to a page index or to -1; a page with
 * choices must have nextDialog -100. Each shown girl needs an emotion from 0 to 4.
 */
package aka.exp.gal.Controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import aka.exp.gal.Model.DialogChoices;
import aka.exp.gal.Model.DialogScript;
import aka.exp.gal.R;

@RunWith(RobolectricTestRunner.class)
public class ScriptsTest {

	@Test
	public void everyScriptParsesIntoPagesThatLandOnPages() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		for (Field f : R.xml.class.getFields()) {
			String name = f.getName();
			List<DialogScript> pages = DialogXMLParser.parse(res.getXml(f.getInt(null)));
			assertFalse(name, pages.isEmpty());
			for (DialogScript page : pages) {
				List<DialogChoices> choices = page.getChoices();
				if (choices.isEmpty()) assertTrue(name, lands(page.getNextDialog(), pages, true));
				else assertTrue(name, page.getNextDialog() == -100);
				for (DialogChoices c : choices) assertTrue(name, lands(c.getTarget(), pages, false));
				for (int g = 0; g < 4; g++)
					assertTrue(name, !page.getExistence(g) || page.getEmotion(g) >= 0 && page.getEmotion(g) <= 4);
			}
		}
	}

	private static boolean lands(int target, List<DialogScript> pages, boolean mayEnd) {
		// -1 is accepted only when mayEnd is true, which means choice targets can never be -1; any
		// other value must be an index into pages.
		return target == -1 ? mayEnd : target >= 0 && target < pages.size();
	}
}
