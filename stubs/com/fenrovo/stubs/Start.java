package com.fenrovo.stubs;

import android.os.SystemClock;

import com.fenrovo.flowers.FlowerEngine;
import com.fenrovo.flowers.Particle;
import com.fenrovo.opengl.Image;
import com.fenrovo.opengl.Sprite;
import com.fenrovo.tulipfield.FinalEngine;
import com.fenrovo.tulipfield.GLActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The start. Android and its GL thread are not here, so this Robolectric launcher builds
 * GLActivity as Android would, does the GL thread's part through the RecordingGL stand-in
 * (surface created, surface changed, a few frames) and prints what the scene holds and what each
 * frame drew. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/** Opens GLActivity and does the GL thread's start: the surface made, then sized 480 x 800. */
	public static GLActivity open(RecordingGL gl) {
		GLActivity activity = Robolectric.buildActivity(GLActivity.class).setup().get();
		activity.renderer.onSurfaceCreated(gl.gl, null);
		activity.renderer.onSurfaceChanged(gl.gl, 480, 800);
		return activity;
	}

	/** One frame, a 30th of a second after the last. */
	public static void frame(GLActivity activity, RecordingGL gl) {
		SystemClock.sleep(33);
		activity.renderer.onDrawFrame(gl.gl);
	}

	@Test
	public void start() {
		RecordingGL gl = new RecordingGL();
		GLActivity activity = open(gl);
		FinalEngine engine = activity.engine;
		System.out.printf("%s tulips, silhouette %s, horizon at %.2f of the view%n",
				engine.helper.getFlowerStrings()[engine.fs.flowerModel], engine.fs.silhouette, engine.horizonLevel);
		List<Image> images = new ArrayList<>(Arrays.asList(engine.particleImages));
		images.add(engine.background);
		images.addAll(Arrays.asList(engine.grass));
		for (Sprite s : engine.sprites) {
			images.add(((FlowerEngine.Flower)s).image);
			print(activity, "flower", ((FlowerEngine.Flower)s).image, s);
		}
		for (Particle p : engine.particles)
			print(activity, "bee", p.plane, p);

		for (int frame = 1; frame <= 3; frame++) {
			gl.calls.clear();
			frame(activity, gl);
			Map<String, Integer> drawn = new TreeMap<>();
			String bound = "";
			for (String call : gl.calls) {
				if (call.startsWith("glBindTexture"))
					for (Image image : images)
						if (call.equals("glBindTexture 3553 " + image.texture))
							bound = activity.getResources().getResourceEntryName(image.resource);
				if (call.startsWith("glDrawArrays"))
					drawn.merge(bound, 1, Integer::sum);
			}
			System.out.printf("frame %d: %d GL calls; ground %s; pictures drawn %s; view at x %.3f%n", frame, gl.calls.size(),
					gl.calls("glClearColor").get(1), drawn, engine.realOffsetX);
		}
	}

	private static void print(GLActivity activity, String what, Image image, Sprite s) {
		System.out.printf("%s %s at %.2f %.2f %.2f%n", what, activity.getResources().getResourceEntryName(image.resource), s.x, s.y, s.z);
	}
}
