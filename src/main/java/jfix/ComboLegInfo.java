package jfix;

/**
 * The security definition type under its message package's name; see {@link jsecdef.ComboLegInfo}.
 */
public class ComboLegInfo extends jsecdef.ComboLegInfo {
}
