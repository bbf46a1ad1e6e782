// Stand-in for the cocos2d-android engine (see README): one director that keeps the running
// scene, hands the view's touches to its layers and runs actions on a clock on the main looper.
// It draws nothing.
package org.cocos2d.nodes;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static final CCDirector director = new CCDirector();

	View view;
	private CCScene runningScene;
	private long intervalMs = 16;
	private boolean running;
	private final Map<CCAction, CCNode> actions = new LinkedHashMap<CCAction, CCNode>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		public void run() {
			for (CCAction a : new ArrayList<CCAction>(actions.keySet())) {
				if (!actions.containsKey(a)) continue; // stopped by an earlier action's callback
				a.step(intervalMs / 1000f);
				if (a.isDone()) actions.remove(a);
			}
			schedule();
		}
	};

	public static CCDirector sharedDirector() {
		return director;
	}

	/** A newly attached view starts with a stopped clock and no actions left from an older one. */
	public void attachInView(View v) {
		end();
		view = v;
		v.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View touched, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP && runningScene != null) {
					for (CCNode n : new ArrayList<CCNode>(runningScene.getChildren())) {
						if (n instanceof CCLayer && ((CCLayer) n).isTouchEnabled())
							((CCLayer) n).ccTouchesEnded(event);
					}
				}
				return true;
			}
		});
	}

	/**
	 * Ignored here; cocos2d-android shows a frame rate counter when show is true.
	 */
	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		intervalMs = Math.max(1, Math.round(seconds * 1000));
	}

	public CGSize displaySize() {
		DisplayMetrics m = view.getContext().getResources().getDisplayMetrics();
		return CGSize.make(m.widthPixels, m.heightPixels);
	}

	public CGPoint convertToGL(CGPoint p) {
		return CGPoint.ccp(p.x, displaySize().height - p.y);
	}

	/** The scene put aside is cleaned up: its actions stop. */
	public void runWithScene(CCScene scene) {
		if (runningScene != null) stopActions(runningScene);
		runningScene = scene;
	}

	public void replaceScene(CCScene scene) {
		runWithScene(scene);
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	public void pause() {
		running = false;
		handler.removeCallbacks(tick);
	}

	public void resume() {
		running = true;
		schedule();
	}

	public void end() {
		pause();
		actions.clear();
		runningScene = null;
	}

	void addAction(CCAction action, CCNode target) {
		action.start(target);
		actions.put(action, target);
		schedule();
	}

	/** Stops the actions of the node and of the nodes under it. */
	void stopActions(CCNode node) {
		for (Iterator<CCNode> it = actions.values().iterator(); it.hasNext();) {
			for (CCNode n = it.next(); n != null; n = n.parent) {
				if (n == node) {
					it.remove();
					break;
				}
			}
		}
	}

	private void schedule() {
		if (running && !actions.isEmpty() && !handler.hasCallbacks(tick))
			handler.postDelayed(tick, intervalMs);
	}
}
