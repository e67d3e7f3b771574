package com.fenrovo.flowers;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The scene's settings, kept in the app's shared preferences. A subclass adds its own through
 * loadCustom and saveCustom.
 */
public class FlowerSettings {

	private Context context;
	public boolean silhouette;
	/** How far the flowers sway: 100 gives each flower its full sway. */
	public float swayLevel = 20;
	public int flowerModel;

	public FlowerSettings(Context context) {
		this.context = context;
	}

	private SharedPreferences preferences() {
		return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
	}

	public void load() {
		loadCustom(preferences());
	}

	public void save() {
		SharedPreferences.Editor editor = preferences().edit();
		saveCustom(editor);
		editor.apply();
	}

	public void loadCustom(SharedPreferences prefs) {
		flowerModel = prefs.getInt("flowerModel", 0);
		silhouette = prefs.getBoolean("silhouette", false);
	}

	public void saveCustom(SharedPreferences.Editor prefs) {
		prefs.putInt("flowerModel", flowerModel);
		prefs.putBoolean("silhouette", silhouette);
	}
}
