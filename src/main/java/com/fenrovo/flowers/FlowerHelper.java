package com.fenrovo.flowers;

import com.fenrovo.opengl.Image;

/**
 * Gives the engine its pictures. Each model is an index into the names of getFlowerStrings().
 */
public abstract class FlowerHelper {

	public abstract String[] getFlowerStrings();

	public abstract Image[] getFlowerImages(int flowerModel);

	public abstract Image getBackgroundImage(int backgroundModel);

	public abstract Image[] getParticleImages(int particleModel);

	public abstract Image[] getGrassImages(int grassModel);
}
