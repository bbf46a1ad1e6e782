// Stand-in for the cocos2d-android engine (see README): a label keeps its text and draws
// nothing. Fonts are named only, never loaded.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;

public class CCLabel extends CCNode {
	public enum TextAlignment { LEFT }

	private String text;

	/** The content size is a plain measure: each character one font size wide. */
	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		return makeLabel(text, CGSize.make(text.length() * fontSize, fontSize), null, fontName, fontSize);
	}

	/**
	 * Alignment is ignored here, unlike cocos2d-android.
	 */
	public static CCLabel makeLabel(String text, CGSize size, TextAlignment alignment,
			String fontName, float fontSize) {
		CCLabel l = new CCLabel();
		l.text = text;
		l.contentSize = CGSize.make(size.width, size.height);
		return l;
	}

	public String getString() {
		return text;
	}
}
