package aka.exp.gal.View;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.robolectric.Robolectric;

import aka.exp.gal.Model.GameContext;
import aka.exp.gal.R;

/** Drives the app as a player does: starts it, taps the game view and lets time pass. */
final class Play {
	private Play() {
	}

	/** The launcher activity on a fresh database. */
	static StartupActivity launch() {
		// finishLoading is static and outlives the previous test, so it is cleared before each
		// launch.
		GameContext.finishLoading = false;
		return Robolectric.buildActivity(StartupActivity.class).setup().get();
	}

	/** The activity that a start-menu button opens. */
	static <T extends Activity> T fromMenu(int button) throws ClassNotFoundException {
		StartupActivity a = launch();
		a.findViewById(button).performClick();
		return next(a);
	}

	/** The game screen, opened by the start menu's Start button. */
	static GLDisplayActivity game() throws ClassNotFoundException {
		return fromMenu(R.id.btnStart);
	}

	/** The game screen on action select, as the game shows it after a day. */
	static GLDisplayActivity actionSelect() throws ClassNotFoundException {
		GLDisplayActivity game = game();
		game.loadActionSelectActivity();
		return game;
	}

	/** Starts the activity that the given one asked for last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// This is null when no activity was started, which fails with NullPointerException.
		Intent i = shadowOf(from).getNextStartedActivity();
		Class<T> c = (Class<T>) Class.forName(i.getComponent().getClassName());
		// setup runs create, start and resume, so the activity's views exist.
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/** Lifts a finger at a point given in GL coordinates (y up). */
	static void tap(GLDisplayActivity game, float x, float glY) {
		View v = game._glSurfaceView;
		// Android y grows downward and GL y grows upward. On a 480-pixel-high screen, glY 300
		// gives y 180.
		float y = v.getResources().getDisplayMetrics().heightPixels - glY;
		// Both down and up are sent, because a tap acts when the finger lifts.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	static void tap(GLDisplayActivity game, CCNode node) {
		tap(game, node.getPosition().x, node.getPosition().y);
	}

	/** Taps the layer's node held in the named field, then lets the seconds pass. */
	static void tap(GLDisplayActivity game, String field, float seconds) {
		tap(game, (CCNode) get(layer(), field));
		idle(seconds);
	}

	/** Taps through the pages of a conversation without choices, and lets it fade out. */
	static void readToEnd(GLDisplayActivity game) {
		ConversationLayer conversation = (ConversationLayer) layer();
		while (conversation.nextPageIndex >= 0) tap(game, 400, 300);
		tap(game, 400, 300);
		idle(1.2f);
	}

	static void idle(float seconds) {
		// Seconds become milliseconds, so 1.2 gives 1200. The cast drops any fraction of a
		// millisecond.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	static CCLayer layer() {
		// The running scene holds the screen's layer as its first child.
		return (CCLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	/** The texts of every label on the running scene. */
	static List<String> texts() {
		List<String> out = new ArrayList<String>();
		collect(CCDirector.sharedDirector().getRunningScene(), out);
		return out;
	}

	private static void collect(CCNode n, List<String> out) {
		if (n instanceof CCLabel) out.add(((CCLabel) n).getString());
		for (CCNode c : n.getChildren()) collect(c, out);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) {
		// The search climbs superclasses because the field may be declared in a base class.
		// setAccessible reaches private fields.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
