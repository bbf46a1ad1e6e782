/*
 * Checks the launcher's four menu buttons, the save tables SaveData0 to SaveData3 in the GameData
 * database, and the gallery opened from the menu. The gallery test taps each CG and waits 5.5 s
 * for its fade; after the fourth tap the activity finishes.
 */
package aka.exp.gal.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import aka.exp.gal.R;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

	@Test
	public void launchShowsTheMenuAndOpensTheSaveTables() {
		StartupActivity a = Play.launch();
		assertEquals("Start", ((Button) a.findViewById(R.id.btnStart)).getText().toString());
		assertEquals("Load", ((Button) a.findViewById(R.id.btnLoad)).getText().toString());
		assertEquals("Gallery", ((Button) a.findViewById(R.id.btnGallery)).getText().toString());
		assertEquals("Option", ((Button) a.findViewById(R.id.btnOption)).getText().toString());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("GameData").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// sqlite_master lists the tables, and ordered by name they must be exactly SaveData0 to
		// SaveData3.
		Cursor c = db.rawQuery("select name from sqlite_master where name like 'SaveData%' order by name", null);
		assertEquals(4, c.getCount());
		for (int i = 0; c.moveToNext(); i++) assertEquals("SaveData" + i, c.getString(0));
		c.close();
		db.close();
	}

	@Test
	public void galleryShowsTheFourEndingPicturesAndCloses() throws Exception {
		ShootAkaSActivity gallery = Play.fromMenu(R.id.btnGallery);
		for (int cg = 1; cg <= 4; cg++) {
			assertEquals(cg, gallery.shownCG);
			assertTrue(Play.layer() instanceof CGShowLayer);
			Play.tap(gallery, 400, 240);
			Play.idle(5.5f);
		}
		assertTrue(gallery.isFinishing());
	}
}
