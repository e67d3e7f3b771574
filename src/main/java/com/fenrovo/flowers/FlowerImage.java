package com.fenrovo.flowers;

import android.graphics.Bitmap;

import com.fenrovo.opengl.Image;

/**
 * A flower picture with the sway that each flower planted from it starts with: swayX and swayZ in
 * degrees about those axes, swaySpeed in radians per millisecond.
 */
public class FlowerImage extends Image {

	public float swayX;
	public float swayZ;
	public float swaySpeed;

	public FlowerImage(int resource, float width, float height, Bitmap.Config config, float swayX, float swayZ, float swaySpeed) {
		super(resource, width, height, config);
		this.swayX = swayX;
		this.swayZ = swayZ;
		this.swaySpeed = swaySpeed;
	}
}
