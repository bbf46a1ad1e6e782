/*
 * Checks DatabaseManager's question table and its save-slot tables on Robolectric's application
 * context, with a new manager in each test. The first test takes the question table through its
 * whole life: a rejected parse, the empty-table results, a parse plus an insert, a random pick,
 * and then an update and a delete of the first row, each read back through select.
 */
package aka.exp.gal.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

	@Test
	public void questionsAreParsedStoredPickedChangedAndDeleted() throws Exception {
		DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		assertThrows(Exception.class, () -> db.parseDownloadData("q1@A@a1"));
		// With nothing stored, count gives 0 and pickRandom gives -1 rather than an index.
		assertEquals(Integer.valueOf(0), db.count());
		assertEquals(Integer.valueOf(-1), db.pickRandom());

		db.parseDownloadData("x@Q@q1@A@a1@Q@q2");
		db.insert(new String[] { "q3", "a3" });
		assertEquals(Integer.valueOf(2), db.count());
		int pick = db.pickRandom();
		// With two rows stored, a pick is an index, 0 or 1.
		assertTrue(pick == 0 || pick == 1);
		db.test();

		Cursor c = db.select();
		c.moveToFirst();
		// Column 0 holds the id that update and delete take, and columns 1 and 2 hold the question
		// and the answer.
		int id = c.getInt(0);
		assertEquals("q1", c.getString(1));
		assertEquals("a1", c.getString(2));
		c.close();
		db.update(id, "q1 changed");
		c = db.select();
		c.moveToFirst();
		assertEquals("q1 changed", c.getString(1));
		assertEquals("a1", c.getString(2));
		c.close();
		db.delete(id);
		assertEquals(Integer.valueOf(1), db.count());
	}

	@Test
	public void storingAQuestionKeepsTheSaveSlotsConnectionOpen() {
		DatabaseManager db = new DatabaseManager(RuntimeEnvironment.getApplication());
		db.loadReadableDatabase();
		db.insert(new String[] { "q1", "a1" });
		db.update(1, "q1 changed");
		db.test();
		// Slot 0's table must still accept a row after the question writes and test(); its insert
		// returns 1 here.
		assertEquals(1, db.saveGameTABLE.get(0).insert(new String[] { "Day", "3" }));
	}
}
