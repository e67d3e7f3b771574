package com.fenrovo.flowers;

import android.content.Context;
import android.graphics.Color;
import android.opengl.GLU;
import android.os.SystemClock;

import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.Sprite;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * The tulip field: rows of flowers on ground that rises to the horizon, a landscape behind it and
 * particles flying through it. The view is a 45 degree perspective from the origin toward -z,
 * scrolled sideways by realOffsetX.
 */
public abstract class FlowerEngine {

	/** tan(22.5 degrees): at depth |z| the view's half height is |z| * VIEW, its half width that times aspect. */
	public static final float VIEW = .415f;
	private static final int PARTICLES = 10;
	private static final float ROW_GAP = 1;
	private static final float FLOWER_GAP = .5f;
	private static final int SILHOUETTE_COLOR = 0xff1a1a26;
	private static final int DAYLIGHT_COLOR = 0xffffe0c0;

	public FlowerHelper helper;
	public FlowerSettings fs;
	public boolean initialized;

	public int flowerColor;
	public int groundColor;
	/** The horizon's height, as a part of the view's height from the bottom. */
	public float horizonLevel;
	public float maxHorizonLevel;
	public Class<? extends Particle> particleClass;

	/** The nearest row's distance, and how far behind it the rows go on. */
	public float startZ = 2;
	public float plantMaxDistance = 8;
	public List<Sprite> sprites = new ArrayList<>();
	public Particle[] particles = new Particle[0];
	public Image background;
	public Image[] grass;
	public Image[] particleImages;

	/** How long the scene has run, in milliseconds. */
	public long millis;
	/** The last frame's length, in 60ths of a second. */
	public float tf;
	public Random rand = new Random();
	public float aspect = 1;
	private int width;
	private int height;
	/** Where the view is scrolled to, and where it is on its way there. */
	public float offsetX;
	public float realOffsetX;
	private long lastFrame;

	public void registerHelper(FlowerHelper helper) {
		this.helper = helper;
	}

	public void registerSettings(FlowerSettings settings) {
		this.fs = settings;
		settings.load();
	}

	public void start(Context context) {
		Image.resources = context.getResources();
	}

	public abstract void doubleTap(float x, float y);

	public void init(GL10 gl) {
		maxHorizonLevel = .6f;
		groundColor = 0xff336622;
		particleClass = Particle.class;
		background = helper.getBackgroundImage(0);
		grass = helper.getGrassImages(0);
		particleImages = helper.getParticleImages(0);

		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glEnable(GL10.GL_ALPHA_TEST);
		gl.glAlphaFunc(GL10.GL_GREATER, .05f);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		initialized = true;
	}

	/**
	 * Fits the scene to the view: the horizon rises as the view gets narrower, up to
	 * maxHorizonLevel; the flowers are planted again and the particles made anew.
	 */
	public void resize(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		gl.glViewport(0, 0, width, height);
		aspect = (float)width / height;
		horizonLevel = Math.min(maxHorizonLevel, .5f / aspect);
		plantFlowers();

		Particle[] made = new Particle[PARTICLES];
		for (int i = 0; i < made.length; i++) {
			try {
				made[i] = particleClass.getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
			made[i].fe = this;
			made[i].init();
		}
		particles = made;
	}

	/**
	 * Fills sprites with rows of flowers of fs.flowerModel, from the nearest row back to the
	 * farthest, each row wide enough to cover the view.
	 */
	public void plantFlowers() {
		Image[] images = helper.getFlowerImages(fs.flowerModel);
		List<Sprite> planted = new ArrayList<>();
		int n = 0;
		for (float distance = 0; distance <= plantMaxDistance; distance += ROW_GAP) {
			float z = -startZ - distance;
			int count = (int)(2 * getX(1, z, 0) / FLOWER_GAP) + 2;
			for (int i = 0; i < count; i++) {
				Flower f = new Flower((FlowerImage)images[n++ % images.length], count * FLOWER_GAP);
				f.z = z;
				f.x = realOffsetX + (i + .5f - count * .5f) * FLOWER_GAP;
				f.y = getPlantY(f) + f.image.height * .5f;
				planted.add(f);
			}
		}
		sprites = planted;
	}

	public void initFlowerDraw() {
		flowerColor = fs.silhouette ? SILHOUETTE_COLOR : DAYLIGHT_COLOR;
	}

	public void draw(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		long elapsed = lastFrame == 0 ? 0 : now - lastFrame;
		lastFrame = now;
		millis += elapsed;
		tf = elapsed / (1000f / 60);
		realOffsetX += (offsetX - realOffsetX) * Math.min(1, .1f * tf);

		// the sky, then the ground up to the horizon
		gl.glClearColor(.55f, .75f, .95f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glEnable(GL10.GL_SCISSOR_TEST);
		gl.glScissor(0, 0, width, Math.round(height * horizonLevel));
		gl.glClearColor(Color.red(groundColor) / 255f, Color.green(groundColor) / 255f, Color.blue(groundColor) / 255f, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glDisable(GL10.GL_SCISSOR_TEST);

		// the landscape stands on the horizon and the grass lies below it, flat across the view
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, 1, 0, 1, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		drawFlat(gl, background, horizonLevel);
		float y = horizonLevel;
		for (Image g : grass)
			drawFlat(gl, g, y -= g.height);

		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		GLU.gluPerspective(gl, 45, aspect, .1f, 100);
		gl.glMatrixMode(GL10.GL_MODELVIEW);

		initFlowerDraw();
		for (Sprite s : sprites) {
			s.tick();
			s.draw(gl);
		}
		for (Particle p : particles) {
			p.tick();
			p.draw(gl);
		}
	}

	private void drawFlat(GL10 gl, Image image, float y) {
		gl.glLoadIdentity();
		gl.glTranslatef(0, y, 0);
		image.draw(gl);
	}

	/** Whether the sprite stands within the view's width at its depth. */
	public boolean isVisible(Sprite s) {
		return Math.abs(s.x - realOffsetX) <= getX(1, s.z, 0);
	}

	/** The y of the ground at the sprite's depth: the bottom of the view at the nearest row, the horizon at the farthest. */
	public float getPlantY(Sprite s) {
		float percent = horizonLevel * (Math.abs(s.z) - startZ) / plantMaxDistance;
		return (percent * 2 - 1) * Math.abs(s.z) * VIEW;
	}

	/** The x, from the view's centre, at percent of the view's width at depth z, widened by a picture's width. */
	public float getX(float percent, float z, float width) {
		return (percent * 2 - 1) * (Math.abs(z) * aspect * VIEW + width * .5f);
	}

	/** The y at which plane's centre stands when its lower edge shows at percent of the view's height at depth z. */
	public float getY(float percent, float z, Image plane) {
		return (percent * 2 - 1) * Math.abs(z) * VIEW + plane.height * .5f;
	}

	/**
	 * A flower planted from a FlowerImage, swaying about its foot as it is drawn. A flower that
	 * scrolls out of its row's width comes back at the other end.
	 */
	public class Flower extends Sprite {

		public FlowerImage image;
		public float swayX;
		public float swayZ;
		public double swaySpeed;
		public float rowWidth;

		public Flower(FlowerImage image, float rowWidth) {
			this.image = image;
			this.rowWidth = rowWidth;
			swayX = image.swayX;
			swayZ = image.swayZ;
			swaySpeed = image.swaySpeed;
		}

		public void tick() {
			if (x - realOffsetX > rowWidth * .5f)
				x -= rowWidth;
			else if (x - realOffsetX < -rowWidth * .5f)
				x += rowWidth;
		}

		public void draw(GL10 gl) {
			float sway = (float)Math.sin(millis * swaySpeed + x) * fs.swayLevel * .01f;
			gl.glLoadIdentity();
			gl.glTranslatef(x - realOffsetX, y + image.y, z);
			gl.glRotatef(sway * swayZ, 0, 0, 1);
			gl.glRotatef(sway * swayX, 1, 0, 0);
			gl.glTranslatef(0, -image.y, 0);
			image.setColor(flowerColor);
			image.draw(gl);
		}
	}
}
