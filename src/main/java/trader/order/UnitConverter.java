/*
 * Static helper turning a null unit into DEFAULT.
 */
package trader.order;

public final class UnitConverter
{
    private UnitConverter()
    {
    }

    public static Unit normalize(Unit unit)
    {
        return unit == null ? Unit.DEFAULT : unit;
    }
}
