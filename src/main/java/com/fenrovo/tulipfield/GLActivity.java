/*
 * Launches the tulip scene by setting FinalEngine as the engine class before the base activity
 * starts, then keeps a typed reference to the renderer's engine.
 */
package com.fenrovo.tulipfield;

import android.os.Bundle;

import com.fenrovo.flowers.FlowerActivity;

public class GLActivity extends FlowerActivity {
	
	public FinalEngine engine;
	
	/**
	 * engineClass must be assigned before super.onCreate, which starts the activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Set the engine class
		engineClass = FinalEngine.class;
		
		// Start activity
		super.onCreate(savedInstanceState);
	}
	
	public void initRenderer() {
		super.initRenderer();
		// The cast holds because engineClass was set to FinalEngine in onCreate.
		this.engine = (FinalEngine)renderer.engine;
	}
}
