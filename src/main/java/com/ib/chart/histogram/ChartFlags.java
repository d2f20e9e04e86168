package com.ib.chart.histogram;

/**
 * Label and tick flags of the histogram axes. The tick flag stays 0 on the plain path; every read
 * of the label flag takes the plain path when it is set, so its field holds the cleared state.
 */
final class ChartFlags {

	private static int labelFlagCleared;
	private static int tickFlag;

	private ChartFlags() {
	}

	static int getLabelFlag() {
		return labelFlagCleared == 0 ? 1 : 0;
	}

	static int getTickFlag() {
		return tickFlag;
	}
}
