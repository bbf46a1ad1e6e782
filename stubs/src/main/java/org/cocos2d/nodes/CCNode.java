// Stand-in for the cocos2d-android engine (see README): a node keeps its position, content size,
// scale, opacity, colour and z-ordered children, and draws nothing.
package org.cocos2d.nodes;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCNode {
	private CGPoint position = CGPoint.ccp(0, 0);
	protected CGSize contentSize = CGSize.make(0, 0);
	private float scaleX = 1, scaleY = 1;
	private int opacity = 255;
	private ccColor3B color = new ccColor3B(255, 255, 255);
	CCNode parent;
	private int zOrder;
	private final List<CCNode> children = new ArrayList<CCNode>();

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	/** A child that has a parent already moves here; children stay sorted by z, in order added. */
	public void addChild(CCNode child, int z) {
		if (child.parent != null) child.parent.children.remove(child);
		child.parent = this;
		child.zOrder = z;
		int i = 0;
		while (i < children.size() && children.get(i).zOrder <= z) i++;
		children.add(i, child);
	}

	/** Ignores null and nodes that are not children of this one; cleanup stops the child's actions. */
	public void removeChild(CCNode child, boolean cleanup) {
		if (child == null || !children.remove(child)) return;
		if (cleanup) CCDirector.sharedDirector().stopActions(child);
		child.parent = null;
	}

	public CCNode getParent() {
		return parent;
	}

	public List<CCNode> getChildren() {
		return children;
	}

	public void runAction(CCAction action) {
		CCDirector.sharedDirector().addAction(action, this);
	}

	public CGPoint getPosition() {
		return position;
	}

	public void setPosition(CGPoint p) {
		position = CGPoint.ccp(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position = CGPoint.ccp(x, y);
	}

	public CGSize getContentSize() {
		return contentSize;
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public int getOpacity() {
		return opacity;
	}

	public void setOpacity(int o) {
		opacity = o;
	}

	public void setColor(ccColor3B c) {
		color = c;
	}
}
