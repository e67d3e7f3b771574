/*
 * Adds no preferences of its own: the constructor, loadCustom and saveCustom all pass straight
 * through to FlowerSettings.
 */
package com.fenrovo.tulipfield;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrovo.flowers.FlowerSettings;

public class FinalSettings extends FlowerSettings {
	
	public FinalSettings(Context context) {
		super(context);
	}
	
	public void loadCustom(SharedPreferences prefs) {
		super.loadCustom(prefs);
	}
	
	public void saveCustom(SharedPreferences.Editor prefs) {
		super.saveCustom(prefs);
	}
}
