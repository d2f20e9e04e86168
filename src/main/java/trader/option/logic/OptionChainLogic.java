/*
 * Holds an option chain's settings, its current contract legs and a flag for the vega column.
 * setContracts turns null into an empty array and then hands off to applyExpiryFilter, which
 * subclasses may override. Here it keeps the array exactly as given. All three button actions
 * return NONE.
 */
package trader.option.logic;

import jsecdef.ComboLeg;

import trader.action.LayoutCustomizeAction;
import trader.option.OptionSettings;

/** The contracts an option chain shows, narrowed by its expiry filter, and the actions of its buttons. */
public class OptionChainLogic
{
    private final OptionSettings m_settings;
    private ComboLeg[] m_contracts = new ComboLeg[0];
    private boolean m_vegaColumnShown;

    public OptionChainLogic(OptionSettings settings)
    {
        m_settings = settings;
    }

    public OptionSettings getSettings()
    {
        return m_settings;
    }

    public LayoutCustomizeAction getPrimaryAction()
    {
        return LayoutCustomizeAction.NONE;
    }

    public LayoutCustomizeAction getSecondaryAction()
    {
        return LayoutCustomizeAction.NONE;
    }

    public LayoutCustomizeAction getTertiaryAction()
    {
        return LayoutCustomizeAction.NONE;
    }

    public void setContracts(ComboLeg[] contracts, boolean closeVegaColumn, boolean openVegaColumn)
    {
        applyExpiryFilter(contracts == null ? new ComboLeg[0] : contracts, closeVegaColumn, openVegaColumn);
    }

    protected void applyExpiryFilter(ComboLeg[] source, boolean closeVegaColumn, boolean openVegaColumn)
    {
        m_contracts = source;
        if (closeVegaColumn) {
            m_vegaColumnShown = false;
        }
        // Open is checked after close, so when both flags are true the column ends up shown. When
        // neither is set, the column keeps its previous state.
        if (openVegaColumn) {
            m_vegaColumnShown = true;
        }
    }

    public ComboLeg[] getContracts()
    {
        return m_contracts;
    }

    public boolean isVegaColumnShown()
    {
        return m_vegaColumnShown;
    }
}
