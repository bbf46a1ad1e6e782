// Stand-in for the cocos2d-android engine (see README): calls a public method with one Object
// parameter on its target, by name, passing the node that runs the action.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;

public class CCCallFuncN extends CCAction {
	private final Object receiver;
	private final String selector;

	private CCCallFuncN(Object receiver, String selector) {
		super(0);
		this.receiver = receiver;
		this.selector = selector;
	}

	public static CCCallFuncN action(Object receiver, String selector) {
		return new CCCallFuncN(receiver, selector);
	}

	@Override
	protected void update(float t) {
		try {
			receiver.getClass().getMethod(selector, Object.class).invoke(receiver, target);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("Cannot call " + selector, e);
		}
	}
}
