/*
 * A read-only XY source whose series are looked up by name.
 */
package com.ib.chart.data;

import java.util.List;

/**
 * XY data addressed by series name: each named series has its samples, each sample an x and a y.
 */
public interface ReadOnlyXYDataset<S> {

  int getSeriesCount();

  List<S> getSeriesNames();

  int getItemCount(S series);

  Number getX(S series, int sample);

  Number getY(S series, int sample);
}
