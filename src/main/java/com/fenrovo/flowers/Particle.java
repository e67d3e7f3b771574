package com.fenrovo.flowers;

import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.Sprite;

import javax.microedition.khronos.opengles.GL10;

/**
 * Something that flies through the field, drawn with one of the engine's particle pictures.
 */
public class Particle extends Sprite {

	public FlowerEngine fe;
	public Image plane;

	public void init() {
		generateRandomPlane();
	}

	public void generateRandomPlane() {
		plane = fe.particleImages[fe.rand.nextInt(fe.particleImages.length)];
	}

	/**
	 * A particle that has passed the viewer starts again.
	 */
	public void tick() {
		if (z > 0)
			init();
	}

	public void draw(GL10 gl) {
		gl.glLoadIdentity();
		gl.glTranslatef(x - fe.realOffsetX, y, z);
		plane.draw(gl);
	}
}
