package aka.exp.gal.View;

/**
 * The gallery: shows the four ending CGs in turn through CGShowLayer, whose tap fades out and
 * calls loadStartupActivity; after the fourth it closes, back to the start menu.
 */
public class ShootAkaSActivity extends GLDisplayActivity {

	/**
	 * Pre-increment numbers the CGs 1 to 4, so shownCG holds the one showing.
	 */
	int shownCG = 0;

	@Override
	public void loadStartupActivity() {
		if (shownCG < 4) {
			showCG(++shownCG);
		} else {
			finish();
		}
	}
}
