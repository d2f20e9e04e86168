/*
 * Scanner-side list of table layouts, each constant wrapping one jcolumn LayoutType and keeping
 * the bond type that layout reports when the enum is initialised. getOrCreateLayout reads the
 * layout from the wrapped LayoutType, stores it back on the same LayoutType and returns it.
 */
package scanner;

import feature.ctt.BondTypeManager.BondType;

import jcolumn.Layout;
import jcolumn.LayoutType;

public enum ScannerLayoutType
{
    DEFAULT(LayoutType.DEFAULT),
    MKT_STATS(LayoutType.MKT_STATS),
    CSCREEN(LayoutType.CSCREEN),
    PM(LayoutType.PM),
    CUSTOMER_MONITOR(LayoutType.CUSTOMER_MONITOR),
    RFQ(LayoutType.RFQ),
    CTT(LayoutType.CTT),
    PM_MUNI(LayoutType.PM_MUNI),
    CUSTOMER_MONITOR_MUNI(LayoutType.CUSTOMER_MONITOR_MUNI),
    RFQ_MUNI(LayoutType.RFQ_MUNI),
    CTT_MUNI(LayoutType.CTT_MUNI),
    YELLOW_JACKET(LayoutType.YELLOW_JACKET),
    BACKTESTING_TOOL_INVESTMENTS(LayoutType.BACKTESTING_TOOL_INVESTMENTS),
    SIDECAR_SCANNER(LayoutType.SIDECAR_SCANNER);

    private final LayoutType m_layoutType;
    private final BondType m_bondType;

    /**
     * Every constant uses this constructor, so m_bondType is always the value layout.bondType()
     * gave at class initialisation.
     */
    private ScannerLayoutType(LayoutType layout)
    {
        this(layout, layout.bondType());
    }

    private ScannerLayoutType(LayoutType layout, BondType type)
    {
        m_layoutType = layout;
        m_bondType = type;
    }

    public BondType bondType()
    {
        return m_bondType;
    }

    public LayoutType layoutType()
    {
        return m_layoutType;
    }

    public Layout getOrCreateLayout()
    {
        final Layout layout = m_layoutType.getLayout();
        m_layoutType.setLayout(layout);
        return layout;
    }
}
