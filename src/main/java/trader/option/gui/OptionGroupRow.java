package trader.option.gui;

/** The heading row of a group of option rows (an expiry) in an option chain. */
public class OptionGroupRow extends GroupRow
{
}
