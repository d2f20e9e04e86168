/*
 * Names the complex scanner's saved menu and toolbar settings "Complex Scanner".
 */
package feature.complex;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/**
 * The saved settings of the complex scanner.
 */
public class ComplexScannerConfig extends AbstractMenuToolbarConfiguration {

    @Override
    public String getName() {
        return "Complex Scanner";
    }
}
