// Stand-in for the cocos2d-android engine (see README): fades a node in from clear to opaque.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCNode;

public class CCFadeIn extends CCFadeTo {
	private CCFadeIn(float duration) {
		super(duration, 255);
	}

	public static CCFadeIn action(float duration) {
		return new CCFadeIn(duration);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		from = 0;
	}
}
