/*
 * Robolectric tests of GLActivity and the FinalEngine it holds. Each test opens the activity
 * through Start.open, which runs the renderer's surface-created and surface-changed steps at 480 x
 * 800 on the gl recorder. It then draws frames with Start.frame and checks the engine's fields,
 * the saved preferences and the GL calls that RecordingGL wrote down as text. The gl field is the
 * recorder that each helper below reads.
 */
package com.fenrovo.tulipfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.flowers.FlowerEngine.Flower;
import com.fenrovo.flowers.R;
import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.Sprite;
import com.fenrovo.stubs.RecordingGL;
import com.fenrovo.stubs.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GLActivityTest {

	private final RecordingGL gl = new RecordingGL();

	private static SharedPreferences prefs() {
		// FlowerSettings opens the preferences named after the package, so this reads and writes
		// the same file; 0 is MODE_PRIVATE.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.fenrovo.tulipfield", 0);
	}

	private boolean drawn(Image image) {
		// 3553 is GL_TEXTURE_2D, written the way RecordingGL prints its arguments. Texture names
		// from glGenTextures start at 1, so 0 means the picture was never loaded.
		return image.texture != 0 && gl.calls.contains("glBindTexture 3553 " + image.texture);
	}

	private static void touch(View view, int action, long time, float x) {
		// The arguments are down time 0, event time, action, x, y 100 and no meta state; only x
		// matters to the scroll listener.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 100, 0));
	}

	@Test
	public void startsFinalEngineWithTheSavedSettingsBehindTheGLView() {
		prefs().edit().putBoolean("silhouette", true).commit();
		GLActivity activity = Start.open(gl);
		assertSame(activity.renderer, ReflectionHelpers.getField(activity.findViewById(R.id.glview), "mRenderer"));
		assertSame(activity.renderer.engine, activity.engine);
		assertTrue(activity.engine.helper instanceof FinalHelper);
		assertTrue(activity.engine.fs instanceof FinalSettings);
		assertTrue(activity.engine.fs.silhouette);
		assertTrue(((CheckBox)activity.findViewById(R.id.cbSilhouette)).isChecked());
	}

	@Test
	public void drawsBackgroundGroundGrassFlowersAndBeesEachFromItsTextureOnce() {
		GLActivity activity = Start.open(gl);
		FinalEngine engine = activity.engine;
		Start.frame(activity, gl);
		// The aspect is 480 / 800 = .6, so .5 / aspect is about .833. The horizon of .8 is the
		// engine's maxHorizonLevel, which is the smaller value.
		assertEquals(.8f, engine.horizonLevel, 0);
		// The ground colour is formatted the same way the recorder prints floats, so the strings
		// match exactly.
		assertTrue(gl.calls.contains("glClearColor " + 0x22 / 255f + " " + 0x55 / 255f + " " + 0x11 / 255f + " 1.0"));
		assertTrue(drawn(engine.background));
		assertTrue(drawn(engine.grass[0]));
		for (Sprite s : engine.sprites)
			assertTrue(drawn(((Flower)s).image));
		for (int i = 0; i < engine.particles.length; i++) {
			assertTrue(engine.particles[i] instanceof Bee);
			assertTrue(drawn(engine.particles[i].plane));
		}
		// Image.load runs only while texture is 0, so a second frame must not ask for new texture
		// names.
		int textures = gl.calls("glGenTextures").size();
		Start.frame(activity, gl);
		assertEquals(textures, gl.calls("glGenTextures").size());
	}

	@Test
	public void plantsRowsThatSwayFasterWithDistanceAndStillTheNearest() {
		GLActivity activity = Start.open(gl);
		FinalEngine engine = activity.engine;
		Set<Integer> pictures = new HashSet<>();
		Set<Float> rows = new HashSet<>();
		for (Sprite s : engine.sprites) {
			Flower f = (Flower)s;
			pictures.add(f.image.resource);
			rows.add(f.z);
			// The nearest row stands still. Farther rows sway faster in a straight line, from
			// .0015 up to .0035 at plantMaxDistance; for example, a row 4 past startZ with a
			// distance of 8 gives .0025.
			if (f.z == -engine.startZ)
				assertEquals(0, f.swayX + f.swayZ + f.swaySpeed, 0);
			else
				assertEquals(.0015 + (-f.z - engine.startZ) / engine.plantMaxDistance * .002, f.swaySpeed, 1e-6);
		}
		assertEquals(new HashSet<>(Arrays.asList(R.drawable.tulips1, R.drawable.tulips2)), pictures);
		assertTrue(rows.contains(-engine.startZ) && rows.contains(-engine.startZ - engine.plantMaxDistance));

		Start.frame(activity, gl);
		Start.frame(activity, gl);
		// The glRotatef arguments are the angle followed by the axis; "1.0 0.0 0.0" is the sway
		// about x. Two frames let millis move past 0.
		assertTrue(gl.calls("glRotatef").stream().anyMatch(c -> c.endsWith("1.0 0.0 0.0") && !c.startsWith("glRotatef 0.0")));
		engine.fs.swayLevel = 0;
		gl.calls.clear();
		Start.frame(activity, gl);
		// With swayLevel 0 each angle is sin(...) * 0, which is -0.0 when the sine is negative;
		// that is why the minus sign is allowed.
		assertTrue(gl.calls("glRotatef").stream().noneMatch(c -> c.endsWith("1.0 0.0 0.0") && !c.matches("glRotatef -?0.0 .*")));
	}

	@Test
	public void aChosenFlowerModelIsPlantedSavedAndShownAgain() {
		GLActivity activity = Start.open(gl);
		Spinner models = activity.findViewById(R.id.spnFlowerModels);
		assertEquals("Yellow", models.getItemAtPosition(1));
		models.setSelection(1);
		// The spinner's selection listener runs from the main looper, so the looper must idle
		// before its save and replanting can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, prefs().getInt("flowerModel", 0));
		for (Sprite s : activity.engine.sprites)
			assertEquals(R.drawable.tulipsyellow, ((Flower)s).image.resource);

		GLActivity again = Start.open(new RecordingGL());
		assertEquals(1, ((Spinner)again.findViewById(R.id.spnFlowerModels)).getSelectedItemPosition());
		assertEquals(R.drawable.tulipsyellow, ((Flower)again.engine.sprites.get(0)).image.resource);
	}

	@Test
	public void silhouetteDrawsFlowersAndBeesDarkAndIsSaved() {
		GLActivity activity = Start.open(gl);
		FinalEngine engine = activity.engine;
		Start.frame(activity, gl);
		int light = engine.flowerColor;
		assertTrue(Color.red(light) >= 0xe0 && Color.green(light) >= 0xe0 && Color.blue(light) >= 0xe0);

		((CheckBox)activity.findViewById(R.id.cbSilhouette)).performClick();
		assertTrue(prefs().getBoolean("silhouette", false));
		gl.calls.clear();
		Start.frame(activity, gl);
		int dark = engine.flowerColor;
		assertTrue(Color.red(dark) < 0x40 && Color.green(dark) < 0x40 && Color.blue(dark) < 0x40);
		// The alpha is left out, so the prefix matches any alpha. The count shows that only
		// flowers and bees take the dark tint, and each is drawn once.
		String tint = "glColor4f " + Color.red(dark) / 255f + " " + Color.green(dark) / 255f + " " + Color.blue(dark) / 255f;
		assertEquals(engine.sprites.size() + engine.particles.length, gl.calls(tint).size());
	}

	@Test
	public void beesFlyTowardTheViewerWrapStartAgainAndFade() {
		GLActivity activity = Start.open(gl);
		FinalEngine engine = activity.engine;
		// the last drawn, so that its picture keeps the alpha that it drew with
		Bee bee = (Bee)engine.particles[engine.particles.length - 1];
		// Bees start at the depth of the farthest row.
		float far = -(engine.startZ + engine.plantMaxDistance);
		assertEquals(far, bee.z, 0);
		Start.frame(activity, gl);
		Start.frame(activity, gl);
		assertTrue(bee.z > far);
		assertEquals(1, bee.plane.alpha, 0);

		// out at the right of a still view: back in beyond the left edge
		bee.x = engine.realOffsetX + 100;
		Start.frame(activity, gl);
		assertEquals(engine.realOffsetX - Math.abs(bee.z) * engine.aspect * FlowerEngine.VIEW - bee.plane.width * .5f, bee.x, 1e-4);

		bee.x = engine.realOffsetX;
		// A bee that falls below the ground at its depth starts again at the far depth.
		bee.y = engine.getPlantY(bee) - 1;
		Start.frame(activity, gl);
		assertEquals(far, bee.z, 0);

		bee.z = -.4f * engine.startZ;
		bee.y = 0;
		Start.frame(activity, gl);
		assertEquals(0, bee.plane.alpha, 0);

		// past the viewer: starts again, then moves on in the same tick
		bee.z = .5f;
		Start.frame(activity, gl);
		assertEquals(far, bee.z, .1);
	}

	@Test
	public void draggingScrollsTheFieldAndItsRows() {
		GLActivity activity = Start.open(gl);
		FinalEngine engine = activity.engine;
		View view = activity.findViewById(R.id.glview);
		long time = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, time, 300);
		touch(view, MotionEvent.ACTION_MOVE, time + 20, 100);
		touch(view, MotionEvent.ACTION_UP, time + 40, 100);
		// The drag goes from x 300 to 100, so distanceX is 200. offsetX grows by that part of the
		// view's width.
		assertEquals(200f / view.getWidth(), engine.offsetX, 1e-6);

		// The first frame after open has elapsed 0 and does not move realOffsetX. The second
		// frame, with tf near 2, closes about 20% of the gap.
		Start.frame(activity, gl);
		Start.frame(activity, gl);
		assertTrue(engine.realOffsetX > 0 && engine.realOffsetX < engine.offsetX);
		// After about 60 more steps that each close about 20% of the gap, what is left is about
		// .8^60 of offsetX, far inside 1e-3.
		for (int i = 0; i < 60; i++)
			Start.frame(activity, gl);
		assertEquals(engine.offsetX, engine.realOffsetX, 1e-3);
		// Flower.tick has wrapped each flower back to within half its row's width of the scrolled
		// view.
		for (Sprite s : engine.sprites)
			assertTrue(Math.abs(s.x - engine.realOffsetX) <= ((Flower)s).rowWidth * .5f);
	}
}
