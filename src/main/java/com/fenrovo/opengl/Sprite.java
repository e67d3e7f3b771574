package com.fenrovo.opengl;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something in the scene at a point in view space: x to the right, y up, z negative in front of
 * the viewer.
 */
public abstract class Sprite {

	public float x;
	public float y;
	public float z;

	public void tick() {
	}

	public abstract void draw(GL10 gl);
}
