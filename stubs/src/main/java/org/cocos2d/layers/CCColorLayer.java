// Stand-in for the cocos2d-android engine (see README): a screen-sized layer of one colour.
package org.cocos2d.layers;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	public static CCColorLayer node(ccColor4B c) {
		CCColorLayer l = new CCColorLayer();
		l.setColor(new ccColor3B(c.r, c.g, c.b));
		l.setOpacity(c.a);
		CGSize s = CCDirector.sharedDirector().displaySize();
		l.contentSize = CGSize.make(s.width, s.height);
		return l;
	}
}
