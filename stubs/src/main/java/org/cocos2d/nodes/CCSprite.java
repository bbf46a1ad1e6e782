// Stand-in for the cocos2d-android engine (see README): a sprite knows its image's pixel size,
// read from the app's assets, and draws nothing.
package org.cocos2d.nodes;

import android.graphics.BitmapFactory;

import java.io.InputStream;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
	private CCTexture2D texture;

	/** Throws when the asset is missing or is no image, naming the path. */
	public static CCSprite sprite(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = CCDirector.sharedDirector().view.getContext().getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (Exception e) {
			throw new RuntimeException("Cannot load sprite " + path, e);
		}
		if (o.outWidth <= 0) throw new RuntimeException("Not an image: " + path);
		CCSprite s = new CCSprite();
		s.texture = new CCTexture2D(o.outWidth, o.outHeight);
		s.contentSize = CGSize.make(o.outWidth, o.outHeight);
		return s;
	}

	public CCTexture2D getTexture() {
		return texture;
	}
}
