package com.fenrovo.opengl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A picture drawn as a textured quad in its colour and alpha. Its bitmap goes into a GL texture on
 * the first draw.
 */
public class Image {

	/** Where the pictures are decoded from; the engine sets it when it starts. */
	public static Resources resources;

	private static final FloatBuffer TEXTURE = buffer(0, 1, 1, 1, 0, 0, 1, 0);

	public int resource;
	public Bitmap.Config config;
	public float width;
	public float height;
	/** The quad's lower left corner, relative to where the picture is drawn. */
	public float x;
	public float y;
	public float alpha = 1;
	public int color = Color.WHITE;
	/** The GL texture name; 0 until the bitmap is loaded. */
	public int texture;
	private FloatBuffer vertices;

	/** A picture whose lower left corner stands at (x, y) from where it is drawn. */
	public Image(int x, int y, int resource, float width, float height) {
		this(resource, width, height, Bitmap.Config.ARGB_8888);
		this.x = x;
		this.y = y;
	}

	/** A picture centred on where it is drawn. */
	public Image(int resource, float width, float height, Bitmap.Config config) {
		this.resource = resource;
		this.width = width;
		this.height = height;
		this.config = config;
		this.x = -width * .5f;
		this.y = -height * .5f;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void draw(GL10 gl) {
		if (texture == 0)
			load(gl);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glColor4f(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f,
				Color.alpha(color) / 255f * alpha);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TEXTURE);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	private void load(GL10 gl) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resource, options);
		int[] names = new int[1];
		gl.glGenTextures(1, names, 0);
		texture = names[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		bitmap.recycle();
		vertices = buffer(x, y, x + width, y, x, y + height, x + width, y + height);
	}

	private static FloatBuffer buffer(float... values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}
}
