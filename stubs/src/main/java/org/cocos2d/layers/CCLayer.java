// Stand-in for the cocos2d-android engine (see README): a layer that may take touches.
package org.cocos2d.layers;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCNode;

public class CCLayer extends CCNode {
	private boolean touchEnabled;

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	/** Called by the director for each finger lifted on the view; true when handled. */
	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}
}
