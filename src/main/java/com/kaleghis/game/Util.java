package com.kaleghis.game;

public class Util {

	/**
	 * 1 while value is on the min side of the range, 0 once it is on the max side, and in between
	 * it falls linearly. min may be greater than max.
	 */
	public static float invertedRangePercent(float value, float min, float max) {
		float percent = (value - min) / (max - min);
		return 1 - Math.max(0, Math.min(1, percent));
	}

	/**
	 * Blends each ARGB channel from one colour toward another; percent 0 gives from, 1 gives to.
	 */
	public static int colorTransition(int from, int to, float percent) {
		int color = 0;
		for (int shift = 0; shift < 32; shift += 8) {
			int a = (from >>> shift) & 0xff;
			int b = (to >>> shift) & 0xff;
			color |= (Math.round(a + (b - a) * percent) & 0xff) << shift;
		}
		return color;
	}
}
