package com.fenrovo.flowers;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the field of an engine made from engineClass in the GL view of layout main, with the
 * flower model and silhouette settings above it. Dragging scrolls the field.
 */
public abstract class FlowerActivity extends Activity {

	public Class<? extends FlowerEngine> engineClass;
	public FlowerRenderer renderer;
	public GLSurfaceView glView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		initRenderer();
		final FlowerEngine engine = renderer.engine;

		Spinner models = findViewById(R.id.spnFlowerModels);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, engine.helper.getFlowerStrings());
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		models.setAdapter(adapter);
		models.setSelection(engine.fs.flowerModel);
		models.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == engine.fs.flowerModel)
					return;
				engine.fs.flowerModel = position;
				engine.fs.save();
				engine.plantFlowers();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		CheckBox silhouette = findViewById(R.id.cbSilhouette);
		silhouette.setChecked(engine.fs.silhouette);
		silhouette.setOnCheckedChangeListener((button, checked) -> {
			engine.fs.silhouette = checked;
			engine.fs.save();
		});

		final GestureDetector gestures = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				engine.offsetX += distanceX / glView.getWidth();
				return true;
			}

			public boolean onDoubleTap(MotionEvent e) {
				engine.doubleTap(e.getX(), e.getY());
				return true;
			}
		});
		glView.setOnTouchListener((view, event) -> {
			gestures.onTouchEvent(event);
			return true;
		});
	}

	/**
	 * Makes the engine from engineClass, starts it and hands its renderer to the GL view.
	 */
	public void initRenderer() {
		FlowerEngine engine;
		try {
			engine = engineClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		engine.start(this);
		renderer = new FlowerRenderer(engine);
		glView = findViewById(R.id.glview);
		glView.setRenderer(renderer);
	}

	@Override
	protected void onPause() {
		super.onPause();
		glView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		glView.onResume();
	}

	/**
	 * The GL thread's side: the engine is set up when the surface is made, fitted to its size and
	 * drawn on each frame.
	 */
	public static class FlowerRenderer implements GLSurfaceView.Renderer {

		public FlowerEngine engine;

		public FlowerRenderer(FlowerEngine engine) {
			this.engine = engine;
		}

		public void onSurfaceCreated(GL10 gl, EGLConfig config) {
			engine.init(gl);
		}

		public void onSurfaceChanged(GL10 gl, int width, int height) {
			engine.resize(gl, width, height);
		}

		public void onDrawFrame(GL10 gl) {
			engine.draw(gl);
		}
	}
}
