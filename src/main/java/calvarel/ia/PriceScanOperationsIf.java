/*
 * Trimming and border tests with the same signatures as the PriceScan methods of those names.
 */
package calvarel.ia;

/** Operations on the underlying-price range of a set of scans. */
public interface PriceScanOperationsIf {

  void trim(double min, double max);

  boolean isBetweenBorders(double lowerBorder, double higherBorder, boolean all, double zpps);
}
