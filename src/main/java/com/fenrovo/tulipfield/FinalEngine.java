/*
 * Sets up the tulip scene on top of FlowerEngine. It registers the helper and settings. On first
 * init it sets sway, horizon limit, ground colour and the Bee particle class. It lightens flowers
 * unless silhouette is on, and after planting it adjusts flower sway by depth.
 */
package com.fenrovo.tulipfield;

import android.content.Context;
import android.graphics.Color;

import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.opengl.Sprite;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class FinalEngine extends FlowerEngine {

	public FinalEngine() {
		this.registerHelper(new FinalHelper());
	}
	
	public void start(Context context) {
		super.start(context);
		
		// Settings are registered in start rather than the constructor because they need the
		// Context.
		this.registerSettings(new FinalSettings(context));
	}
	
	@Override
	public void initFlowerDraw() {
		super.initFlowerDraw();
		if (!fs.silhouette)
			flowerColor = Util.colorTransition(flowerColor, Color.WHITE, .5f);
	}
	
	public void init(GL10 gl) {
		
		// Guarded by initialized so a later init call does not reapply these values.
		if (!initialized) {
			super.init(gl);
			
			fs.swayLevel = 10;
			
			maxHorizonLevel = .8f;
			
			groundColor = 0xff225511;
			
			particleClass = Bee.class;
		}
		
	}
	
	public void plantFlowers() {
		super.plantFlowers();
		
		for (Sprite s : sprites) {
			if (s instanceof Flower) {
				Flower f = (Flower)s;
				// Flowers exactly at startZ depth stay still. Deeper flowers get a sway increase
				// in proportion to their extra depth: extra depth equal to plantMaxDistance adds
				// .002.
				if (Math.abs(f.z) == Math.abs(startZ)) {
					f.swayX = 0;
					f.swayZ = 0;
					f.swaySpeed = 0;
				}
				else
					f.swaySpeed += (Math.abs(f.z) - Math.abs(startZ)) / Math.abs(plantMaxDistance) * .002f;
				
			}
		}
	}
	
	@Override
	public void doubleTap(float x, float y) {
	}

	@Override
	public void draw(GL10 gl) {
		
		super.draw(gl);
		
		
	}
}
