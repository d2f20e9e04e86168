/*
 * Declares one test over a derivative's column values; ColumnFilter implements it.
 */
package feature.derivatives;

import java.util.Map;

/**
 * Keeps the derivatives whose columns match.
 */
public interface DerivativeFilter {

    boolean accept(Map<?, String> columns);
}
