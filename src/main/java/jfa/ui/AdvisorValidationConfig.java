/*
 * A TraderConfig for the ADVISOR window type built on the current defaults; it adds nothing beyond
 * these constructor arguments.
 */
package jfa.ui;

import jexec.ExecTableColumnCollection;

import trader.configuration.data.ConfigDefaults;
import trader.configuration.data.TraderConfig;

/**
 * The settings of the advisor's allocation validation window.
 */
public class AdvisorValidationConfig extends TraderConfig {

    public AdvisorValidationConfig() {
        super(ConfigDefaults.CURRENT, ExecTableColumnCollection.WinType.ADVISOR);
    }
}
