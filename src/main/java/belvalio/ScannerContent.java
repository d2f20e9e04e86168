/*
 * Stores the scan that a scanner window runs, and builds a ScannerPanel from itself in
 * addComponents. Setting the source or the scan type calls fireContentChanged, while the location,
 * the advanced filter and the filter settings change without an event. The content counts as empty
 * until both source and scan type are set, and copies get their own filter list.
 */
package belvalio;

import java.util.ArrayList;
import java.util.List;

import mivalia.DontObfuscate;

import scanner.AdvancedFilter;
import scanner.FilterData;
import scanner.Instrument;
import scanner.ScanType;

/**
 * Saved state of a scanner window: the instrument it scans, the scan type, the advanced filter and
 * the filters the user set.
 */
public class ScannerContent extends AbstractContent {

    private Instrument m_source;
    private ScanType m_scanType;
    private AdvancedFilter m_advancedFilter;
    /**
     * Never null: both this initializer and setFilterSettings supply an empty one.
     */
    private FilterSettings m_filterSettings = new FilterSettings();
    private String m_locationCode;

    public Instrument getSource() {
        return m_source;
    }

    public void setSource(Instrument source) {
        m_source = source;
        fireContentChanged();
    }

    public ScanType getScanType() {
        return m_scanType;
    }

    public void setScanType(ScanType scanType) {
        m_scanType = scanType;
        fireContentChanged();
    }

    public String getLocationCode() {
        return m_locationCode;
    }

    /**
     * Unlike the source and scan type setters, fires no change event.
     */
    public void setLocationCode(String locationCode) {
        m_locationCode = locationCode;
    }

    /** Puts the scanner of this content into the window. */
    @Override
    public void addComponents(int tabIndex, trader.tab.TabbedFrame account) {
        account.addComponent(new scanner.ScannerPanel(this), trader.tab.TabPlacement.DEFAULT);
    }

    /** Takes the scan of the other content: its instrument, scan type, location and filter values. */
    public void setScan(ScannerContent scan) {
        // Source and scan type each fire a change event, so listeners hear two events and still
        // see the old advanced filter, which is set last. The advanced filter is copied rather
        // than shared, so later edits to one content's filter don't reach the other. The filter
        // settings list is left as it is.
        setSource(scan.getSource());
        setScanType(scan.getScanType());
        setLocationCode(scan.getLocationCode());
        setAdvancedFilter(scan.getAdvancedFilter() == null ? null : scan.getAdvancedFilter().copy());
    }

    public AdvancedFilter getAdvancedFilter() {
        return m_advancedFilter;
    }

    public void setAdvancedFilter(AdvancedFilter advancedFilter) {
        m_advancedFilter = advancedFilter;
    }

    public FilterSettings getFilterSettings() {
        return m_filterSettings;
    }

    public void setFilterSettings(FilterSettings filterSettings) {
        m_filterSettings = filterSettings == null ? new FilterSettings() : filterSettings;
    }

    @Override
    public boolean isEmpty() {
        // Empty with either part unset; an advanced filter alone doesn't count.
        return m_source == null || m_scanType == null;
    }

    @Override
    public AbstractContent createCopy() {
        // The new list holds the same FilterData objects, so adding to or removing from one list
        // leaves the other alone, but the entries themselves are shared.
        ScannerContent copy = (ScannerContent) super.createCopy();
        copy.m_filterSettings = new FilterSettings();
        copy.m_filterSettings.getFilterDataList().addAll(m_filterSettings.getFilterDataList());
        return copy;
    }

    /**
     * The filters of a scan as the user set them.
     */
    public static class FilterSettings implements DontObfuscate {

        private List<FilterData> m_filterDataList = new ArrayList<FilterData>();

        public List<FilterData> getFilterDataList() {
            return m_filterDataList;
        }
    }
}
