// Stand-in for the cocos2d-android engine (see README): runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

/**
 * Steps each action in turn, starting the next once the current is done.
 */
public class CCSequence extends CCAction {
	private final CCAction[] actions;
	private int current;

	private CCSequence(CCAction[] actions) {
		super(0);
		this.actions = actions;
	}

	public static CCSequence actions(CCAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode node) {
		super.start(node);
		current = 0;
		actions[0].start(node);
	}

	@Override
	public void step(float dt) {
		actions[current].step(dt);
		if (actions[current].isDone() && ++current < actions.length) actions[current].start(target);
	}

	@Override
	public boolean isDone() {
		return current >= actions.length;
	}

	@Override
	protected void update(float t) {
	}
}
