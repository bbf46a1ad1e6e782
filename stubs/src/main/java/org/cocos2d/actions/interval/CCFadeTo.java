// Stand-in for the cocos2d-android engine (see README): brings a node's opacity to a value.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCFadeTo extends CCAction {
	protected int from;
	private final int to;

	protected CCFadeTo(float duration, int to) {
		super(duration);
		this.to = to;
	}

	public static CCFadeTo action(float duration, int opacity) {
		return new CCFadeTo(duration, opacity);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		from = node.getOpacity();
	}

	@Override
	protected void update(float t) {
		target.setOpacity((int) (from + (to - from) * t));
	}
}
