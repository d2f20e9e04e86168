/*
 * Wraps a settings-parsing failure as a checked exception; create fills the localized error text
 * with the caller's detail and the cause's message, so the cause must be non-null.
 */
package belvalio;

import ji18n.Language;

import jutils.AppUtils;

public class SettingsParseException extends Exception {
    private SettingsParseException(String msg, Throwable t) {
        super(msg, t);
    }

    public static SettingsParseException create(String detailedMsg, Throwable t) {
        return new SettingsParseException(AppUtils.format(
                Language.getText("error_parsing_settings"),
                detailedMsg, t.getMessage()), t);
    }
}
