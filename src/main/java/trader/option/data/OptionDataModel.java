/*
 * Declares only the simple-view flag that chain models must report.
 */
package trader.option.data;

/** The model of an option chain table; in its simple view a row shows one strike with its description. */
public interface OptionDataModel
{
    boolean isSimpleView();
}
