package belvalio;

import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class WindowGroup$1
    implements Comparator<WindowGroup> {

  final Map winGroupQtyMap;

  WindowGroup$1(Map map) {
    winGroupQtyMap = map;
  }

    @Override
    public int compare(WindowGroup wg1, WindowGroup wg2) {
      // The maps are read crosswise so that higher counts sort first; with counts 3 and 1 this
      // gives 1 - 3 = -2.
      AtomicInteger q1 = (AtomicInteger)winGroupQtyMap.get(wg2);
      AtomicInteger q2 = (AtomicInteger)winGroupQtyMap.get(wg1);
      int v1 = q1 != null ? q1.get() : 0;
      int v2 = q2 != null ? q2.get() : 0;
      // Counts are at most the number of frames, so the subtraction cannot overflow.
      return v1 - v2;
    }
}
