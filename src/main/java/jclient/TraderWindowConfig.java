/*
 * A menu and toolbar configuration named by the localized "Trader_Window" text; everything else
 * comes from the base class.
 */
package jclient;

import ji18n.Language;

import trader.configuration.data.AbstractMenuToolbarConfiguration;

/** Settings of the trader window: its menus, toolbar and pages. */
public class TraderWindowConfig extends AbstractMenuToolbarConfiguration {
    @Override
    public String getName() {
        return Language.get("Trader_Window");
    }
}
