package com.ib.chart.histogram;

/**
 * Label and tick flags of the histogram axes; they stay 0 on the plain path.
 */
final class ChartFlags {

	private static int labelFlag;
	private static int tickFlag;

	private ChartFlags() {
	}

	static int getLabelFlag() {
		return labelFlag;
	}

	static int getTickFlag() {
		return tickFlag;
	}
}
