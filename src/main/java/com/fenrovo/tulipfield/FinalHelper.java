/*
 * Supplies the tulip scene's artwork. Flower names are listed at the same indices as the flower
 * models in getFlowerImages. Background, particle and grass images ignore the model argument.
 */
package com.fenrovo.tulipfield;

import android.graphics.Bitmap;

import com.fenrovo.flowers.FlowerHelper;
import com.fenrovo.flowers.FlowerImage;
import com.fenrovo.flowers.R;
import com.fenrovo.opengl.Image;

public class FinalHelper extends FlowerHelper {
	
	@Override
	public String[] getFlowerStrings() {
		// Index 0 is Pink, 1 Yellow and 2 Red, matching the flowerModel branches below.
		return new String[] {
				"Pink", "Yellow", "Red"
		};
	}
	
	@Override
	public Image[] getFlowerImages(int flowerModel) {
		float flowerWidth = .7f;
		float flowerHeight = .7f;
		
		// Model 0 has two tulip images and the others have one each, all 0.7 by 0.7 and built with
		// the same FlowerImage parameters.
		if (flowerModel == 0)
			return new Image[] {
					new FlowerImage(R.drawable.tulips1, flowerWidth, flowerHeight, Bitmap.Config.ARGB_4444, 10, 40, .0015f),
					new FlowerImage(R.drawable.tulips2, flowerWidth, flowerHeight, Bitmap.Config.ARGB_4444, 10, 40, .0015f),
			};
		else if (flowerModel == 1)
			return new Image[] {
					new FlowerImage(R.drawable.tulipsyellow, flowerWidth, flowerHeight, Bitmap.Config.ARGB_4444, 10, 40, .0015f),
			};
		else if (flowerModel == 2)
			return new Image[] {
					new FlowerImage(R.drawable.tulipsred, flowerWidth, flowerHeight, Bitmap.Config.ARGB_4444, 10, 40, .0015f),
			};
		
		// Any flowerModel outside 0 to 2 gets null rather than an empty array.
		return null;
	}
	
	public Image getBackgroundImage(int backgroundModel) {
		return new Image(0, 0, R.drawable.landscape, 1.0f, 0.25f);
	}

	public Image[] getParticleImages(int particleModel) {
		// Two bee images, whatever particleModel is passed.
		return new Image[] {
				new Image(R.drawable.bee1, 1.f, 1.f, Bitmap.Config.ARGB_4444),
				new Image(R.drawable.bee2, 1.f, 1.f, Bitmap.Config.ARGB_4444),
		};
	}
	
	public Image[] getGrassImages(int grassModel) {
		return new Image[] {
				new Image(0, 0, R.drawable.grass, 1.0f, 0.125f),
		};
	}
}
