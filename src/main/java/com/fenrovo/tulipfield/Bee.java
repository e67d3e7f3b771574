/*
 * Drives one bee particle. init places the bee beyond the farthest plants and picks a small random
 * drift and sway. tick moves the bee by that drift, wraps it horizontally when it leaves the view,
 * and respawns it when it drops below the plant line. draw tilts the sprite by the current sway
 * and fades it by depth.
 */
package com.fenrovo.tulipfield;

import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.flowers.Particle;
import com.kaleghis.game.Util;

import javax.microedition.khronos.opengles.GL10;

public class Bee extends Particle {
	
	public double sway;
	public long swayOffset; 
	public double swaySpeed;
	public double xDir;
	public double yDir;
	public double zDir;
	
	public double xBaseDir;
	public double yBaseDir;
	public double zBaseDir;
	
	public void tick() {
		super.tick();
		
		// sway stays in [-1, 1], and the random swayOffset keeps bees out of phase; with swaySpeed
		// .15 the phase grows by .0015 per millis unit.
		sway = Math.sin((fe.millis + swayOffset) * swaySpeed * .01);
		
		// Drift is scaled by fe.tf, so the same bee moves a fixed amount per tf unit rather than
		// per tick.
		x += xBaseDir * fe.tf;
		y += yBaseDir * fe.tf;
		z += zBaseDir * fe.tf;
		
		// An off-view bee is moved to the view edge at its depth, half a plane width beyond it, so
		// it re-enters from the opposite side.
		if (!fe.isVisible(this))
		{
			// wrap around to the side the view is scrolling away from
			if (fe.realOffsetX < fe.offsetX)			
				this.x = fe.realOffsetX + Math.abs(z) * fe.aspect * FlowerEngine.VIEW + plane.width * .5f;
			else
				this.x = fe.realOffsetX - Math.abs(z) * fe.aspect * FlowerEngine.VIEW - plane.width * .5f;
		}
		else if (y < fe.getPlantY(this))
			this.init();
		

	}
	
	public void init() {
		generateRandomPlane();
		
		// Each respawn starts the bee behind the farthest plants; a positive zBaseDir then brings
		// it closer.
		this.z = -fe.plantMaxDistance - fe.startZ;
		this.x = fe.realOffsetX + fe.getX(fe.rand.nextFloat(), this.z, 0);
		this.y = fe.getY(fe.rand.nextFloat() * .1f + fe.horizonLevel, z, plane);
		
		// x and y drift fall in [-.005, .005) and z drift in [.02, .04), so every bee keeps moving
		// toward the viewer.
		this.xBaseDir = fe.rand.nextFloat() * .01f - .005f;
		this.yBaseDir = fe.rand.nextFloat() * .01f - .005f;
		this.zBaseDir = fe.rand.nextFloat() * .02f + .02f;
		
		this.swayOffset = fe.rand.nextInt(1000000);
		this.swaySpeed = fe.rand.nextDouble() * .1 + .1;
	}
	
	public void draw(GL10 gl) {		
		// set up the model view matrix for drawing bees
		gl.glLoadIdentity();
		gl.glTranslatef(x - fe.realOffsetX, y, z + .2f);
		// sway of -1..1 becomes a roll of -20 to 20 degrees about the z axis.
		float realSway = (float)(sway * 20.0);
		gl.glRotatef(realSway, 0, 0, 1);
		gl.glTranslatef(0, 0, -.2f);
		
		plane.setColor(fe.flowerColor);
		// Alpha comes from the bee's depth -z measured against .6 and .5 of startZ.
		plane.alpha = (Util.invertedRangePercent(-z, fe.startZ * .6f, fe.startZ * .5f));
		plane.draw(gl);
	}

}
