/*
 * Holds one loaded set of scanner parameters (instruments, a location tree, scan types, filters,
 * layouts, UI config and defaults) and derives filtered views from it. applyContext trims the
 * lists in place for a ScanParametersContext, drops restricted filters, prunes the filter list and
 * then runs ScanParameterApplier. Query methods build filter lists by matching region strings from
 * instruments, layout components or filter components. The element map is built once by
 * initElementMap, and it drives market-data-scope checks in removeUnavailableElements and
 * isElementAvailable; a removal there re-applies the current context. The response counts as valid
 * only when its instrument list, location tree and scan type list exist and are non-empty, and
 * several queries give null or an empty list otherwise.
 */
package scanner;

import java.util.Iterator;

import jfix.PositionType;

import belvalio.ScannerContent;

import jutils.ArString;
import jutils.AppUtils;
import jutils.UiStringKey;

import mivalia.DontObfuscate;

import scanner.defaulttickers.MainScreenDefaultTickers;
import scanner.filter.AbstractFilter;
import scanner.filter.FilterComponent;
import scanner.filter.FilterComponents;
import scanner.filter.FilterList;
import scanner.filter.SimpleFilter;
import scanner.filter.ui.IFilterUI;
import scanner.layout.LayoutComponent;
import scanner.layout.ScannerLayout;
import scanner.layout.ScannerLayoutList;
import scanner.similarproducts.SimilarProductsDefaults;

public class ScanParameterResponse implements DontObfuscate
{
    /**
     * Shared instance that isUnset always reports as unset, so callers can tell it apart from a
     * loaded response.
     */
    public static final ScanParameterResponse instance = new ScanParameterResponse();

    /**
     * When resolveElementForType receives this code, it resolves the scan type's own scan code
     * instead of the given code.
     */
    private static final String scanCodeKey = "scanCode";

    /**
     * Working list that applyContext trims in place and into which Instrument.ALL may be inserted;
     * addInstrument adds to it and to the full list.
     */
    private InstrumentList m_instrumentList;
    /** Used to store all scannerListItems. m_instrumentList can be changed */
    private InstrumentList m_fullInstrumentList;
    private LocationTree m_locationTree;
    private ScanTypeList m_scanTypeList;
    private SettingList m_settingList;
    private FilterList m_filterList;
    private ScannerLayoutList m_scannerLayoutList;
    private InstrumentGroupList m_instrumentGroupList;
    private SimilarProductsDefaults m_similarProductsDefaults;
    private MainScreenDefaultTickers m_mainScreenDefaultTickers;
    private ColumnSets m_columnSets;
    private SidecarScannerDefaults m_sidecarScannerDefaults;
    private TwsUiConfig m_twsUiConfig;

    /**
     * Searched by findFilter after the main list. applyContext gives these filters the context but
     * never removes or prunes them.
     */
    private FilterList m_uiFilters;

    /**
     * Null until initElementMap runs. Until then, element lookups return null or false, and
     * removeUnavailableElements does nothing.
     */
    private transient ElementMap m_elementMap;

    /**
     * Starts as Default and is replaced only by applyContext on a valid response; getScanTypes and
     * removeUnavailableElements reuse it.
     */
    private transient ScanParametersContext m_currentContext = ScanParametersContext.Default;

    private static final FilterPruner filterPruner = new FilterPruner();

    public InstrumentList getInstrumentList() { return m_instrumentList; }
    public FilterList getFilterList() { return m_filterList; }
    public FilterList getUiFilters() { return m_uiFilters; }
    public LocationTree getLocationTree() { return m_locationTree; }

    /**
     * Passes ALL, so on a valid response this returns the stored list itself, not a copy.
     */
    public ScanTypeList getScanTypeList() { return getScanTypes( ScannerMarketDataScope.ALL); }
    public SettingList getSettingList() { return m_settingList; }
    public InstrumentGroupList getInstrumentGroupList() { return m_instrumentGroupList; }
    public SimilarProductsDefaults getSimilarProductsDefaults() { return m_similarProductsDefaults; }

    public MainScreenDefaultTickers getMainScreenDefaultTickers() { return m_mainScreenDefaultTickers; }
    public ColumnSets getColumnSets() { return m_columnSets; }
    public SidecarScannerDefaults getSidecarScannerDefaults() { return m_sidecarScannerDefaults; }

    public TwsUiConfig getTwsUiConfig() { return m_twsUiConfig; }

    public ScanParametersContext getScanParametersContext() {
        return m_currentContext;
    }

    /**
     * Does nothing on an invalid response, and in that case the context is not stored. Restricted
     * items are removed through the iterators, so the lists change while they are walked. Pruning
     * and ScanParameterApplier come last, so both see the fully trimmed lists.
     */
    void applyContext( ScanParametersContext context ) {
        if (!isValid())
            return; // this response is invalid.

        m_currentContext = context;
        if ( m_locationTree != null )
            m_locationTree.applyContext( context );

        // remove the instruments restricted by the context
        for ( Iterator it = m_instrumentList.iterator(); it.hasNext(); ) {
            final ScannerListItem item = (ScannerListItem) it.next();
            if ( ( item instanceof Instrument ) == false )
                continue;
            final Instrument instrument = (Instrument) item;
            if ( m_currentContext.restricts( instrument ) ) {
                it.remove();
            }
        }
        m_instrumentList.applyContext( context );
        // Inserted after the list-level applyContext and after removals; for example, [a, b]
        // becomes [a, ALL, b].
        if ( context == ScanParametersContext.All )
            m_instrumentList.insertElementAt( Instrument.ALL, 1 );

        for ( Iterator it = m_scanTypeList.iterator(); it.hasNext(); ) {
            final ScannerListItem item = (ScannerListItem) it.next();
            // Every item, including non-ScanType entries, gets the context before the restriction
            // check.
            item.applyContext( context );
            if ( ( item instanceof ScanType ) == false )
                continue;
            final ScanType scanType = (ScanType) item;
            if ( m_currentContext.restricts( scanType ) ) {
                it.remove();
            }
        }
        m_scanTypeList.applyContext( context );

        // m_filterList may be null. Each filter receives this response before its own
        // applyContext. SimpleFilter initialisation runs whether or not the filter was just
        // removed.
        if ( m_filterList != null ){
            for ( final Iterator<AbstractFilter> it = m_filterList.iterator(); it.hasNext(); ) {
                final AbstractFilter filter = it.next();
                filter.setScanParameterResponse( this );
                filter.applyContext( context );
                if ( m_currentContext.restricts( filter ) ) {
                    it.remove();
                }
                if ( filter instanceof SimpleFilter )
                    ((SimpleFilter)filter).initialize();
            }
        }

        if ( m_uiFilters != null) {
            for ( final Iterator<AbstractFilter> it = m_uiFilters.iterator(); it.hasNext(); ) {
                final AbstractFilter filter = it.next();
                filter.setScanParameterResponse( this );
                filter.applyContext( context );
            }
        }
        // Runs once, after all restricted filters have left the list.
        filterPruner.prune(m_filterList);

        ScanParameterApplier.apply( this );
    }

    /**
     * Returns the scan types available for the given market data scope.
     */
    public ScanTypeList getScanTypes( ScannerMarketDataScope mdScope) {
        // With ALL scope, the stored list is returned. With TOP_DATA or NET_TOP_DATA, a new list
        // holds only those ScanType entries whose raw scan code is empty; for example, types with
        // raw codes "x" and "" leave only the second. An invalid response logs and yields an empty
        // list.
        ScanTypeList scanTypeList = null;
        ScanTypeList sourceScanTypeList = m_scanTypeList;

        if ( isValid() ){
            if (mdScope == ScannerMarketDataScope.ALL) {
                scanTypeList = sourceScanTypeList;
            } else if (mdScope == ScannerMarketDataScope.TOP_DATA) {
                scanTypeList = new ScanTypeList();
                Iterator it = sourceScanTypeList.iterator();
                while (it.hasNext()) {
                    Object element = it.next();
                    if (element instanceof ScanType) {
                        ScanType scanType = (ScanType)element;
                        // removeUnavailableElements clears the raw code of limited scan types
                        // under NET_TOP_DATA, so they then pass this test.
                        if (AppUtils.isEmpty(scanType.getRawScanCode())) {
                            scanTypeList.add(scanType);
                        }
                    }
                }
            } else if (mdScope == ScannerMarketDataScope.NET_TOP_DATA) {
                scanTypeList = new ScanTypeList();
                Iterator it = sourceScanTypeList.iterator();
                while (it.hasNext()) {
                    Object element = it.next();
                    if (element instanceof ScanType) {
                        ScanType scanType = (ScanType)element;
                        if (AppUtils.isEmpty(scanType.getRawScanCode())) {
                            scanTypeList.add(scanType);
                        }
                    }
                }
            }
        } else {
            AppUtils.logError("ScanParameterResponse: isNull=" + isNull() + " isValid=" + isValid());
        }
        if (scanTypeList == null) {
            scanTypeList = new ScanTypeList();
        }
        // This is an identity check. Only newly built lists, whether filtered or the empty
        // fallback, get the current context here, because the stored list received it in
        // applyContext.
        if ( scanTypeList != sourceScanTypeList) {
            scanTypeList.applyContext( getScanParametersContext() );
        }
        return scanTypeList;
    }

    /**
     * True when any of the three core fields is null; the other fields play no part.
     */
    public boolean isNull() {
        return !(
            m_instrumentList != null &&
            m_locationTree != null &&
            m_scanTypeList != null
        );
    }

    /**
     * Clears the selection across the tree before searching, so only search results end up
     * selected. An empty string or a null tree leaves everything unchanged.
     */
    public static void applyLocationSearch(String locationSearchString, LocationTree newLocationTree) {
        if (AppUtils.isEmpty(locationSearchString) || newLocationTree == null )
            return;
        newLocationTree.setSelected( false );
        newLocationTree.search( locationSearchString );
    }

    public boolean isValid()
    {
        if ( isNull() )
            return false;
        return !m_instrumentList.isEmpty() && !m_locationTree.isEmpty() && !m_scanTypeList.isEmpty();
    }

    /**
     * Looks in the main list first, so a code present in both lists resolves to the main filter.
     * The UI list is optional.
     */
    public AbstractFilter findFilter(String filterCode) {
        if( isValid()){
            AbstractFilter filter = getFilterList().findByCode( filterCode);
            if (filter == null)
                filter = getUiFilters() == null ? null : getUiFilters().findByCode( filterCode);
            return filter;
        } else {
            return null;
        }
    }

    /**
     * The component id is parsed into region names, and only filters for exactly those regions are
     * kept (more general regions are excluded). A filter with a net pricing element is only logged
     * and is still returned.
     */
    public FilterList getComponentFilters(ScannerLayout scannerLayout, LayoutComponent component) {
        ArString regions = ArString.fromString( component.getId());
        FilterList layoutFilters = getFiltersForLayout( scannerLayout);
        FilterList fl = layoutFilters != null
                ? layoutFilters.filterByRegions( regions, false,  IFilterUI.FilterView.SEARCH)
                : new FilterList();
        for ( AbstractFilter f: fl )
        {
            {
                String key = f.getNetPricingElement();
                if ( ( AppUtils.isNotEmpty( key ) ) )
                    AppUtils.logWarning( "Net Pricing element not filtered out" );
            }
        }
        return fl;
    }

    /**
     * An instrument matches when either its type or its code equals posType. Filters are merged
     * without duplicates, keeping first-seen order. Entries of m_instrumentList that are not
     * Instrument are skipped.
     */
    public FilterList getFiltersMatching(PositionType posType) {
        FilterList filterList = new FilterList();
        Iterator it = m_instrumentList.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            if (!(element instanceof Instrument))
                continue;
            Instrument instrument = (Instrument)element;

            if (!posType.equals(instrument.getType())) {
                if (!posType.equals(instrument.getCode())) {
                    continue;
                }
            }

            // Uses the SEARCH view with more general regions included; see getInstrumentFilters.
            FilterList filters = getInstrumentFilters(instrument);
            for (Iterator<AbstractFilter> fi = filters.iterator(); fi.hasNext();) {
                AbstractFilter filter = fi.next();

                // A filter shared by several matching instruments is added once, at its first
                // position.
                if (!filterList.contains(filter)) {
                    filterList.add(filter);
                }
            }
        }

        return filterList;
    }

    /**
     * Delegates through getInstrumentFilterView to getSearchInstrumentFilters, with more general
     * regions included, the SEARCH view, and search mode off.
     */
    public FilterList getInstrumentFilters(Instrument instrument)
    {
        return getInstrumentFilterView( instrument, false, IFilterUI.FilterView.SEARCH);
    }

    public FilterList getInstrumentFilterView(Instrument instrument, boolean excludeLessGeneralRegions, IFilterUI.FilterView fv) {
        return getSearchInstrumentFilters( instrument, excludeLessGeneralRegions, fv, false  );
    }

    public FilterList getSearchInstrumentFilters(Instrument instrument, boolean excludeLessGeneralRegions, IFilterUI.FilterView fv, boolean searchMode) {
        // The instrument derives its region names from the location tree, and the search flag is
        // passed through.
        ArString regions = ArString.fromString( instrument.getRegions( m_locationTree, searchMode) );
        boolean includeMoreGeneralRegions = true;
        // When excluding, the instrument's location in the tree decides whether more general
        // regions still count; otherwise they always do.
        if ( excludeLessGeneralRegions ) {
            includeMoreGeneralRegions = m_locationTree.findLocation( instrument, false).includesMoreGeneralRegions();
        }
        // The filter view picks the candidates from the main filter list, and may give null, which
        // yields an empty result.
        FilterList candidates = getCandidateFilters( instrument, fv);
        FilterList result = candidates != null
                ? candidates.filterByRegions( regions, includeMoreGeneralRegions, fv)
                : new FilterList();
        for ( AbstractFilter f: result )
        {
            {
                String key = f.getNetPricingElement();
                if ( ( AppUtils.isNotEmpty( key ) ) )
                    AppUtils.logWarning( "Net pricing element not filtered" );
            }
        }
        return result;
    }

    private FilterList getCandidateFilters(Instrument instrument, IFilterUI.FilterView fv) {
        return fv.candidateList( this, getFilterList(), instrument);
    }

    /**
     * The ids of the filter components serve as region names, and only filters for exactly those
     * regions are kept.
     */
    public FilterList getFiltersForComponents( FilterComponents components ) {
        FilterList fl;
        ArString componentNames = new ArString();
        for(Iterator it = components.iterator(); it.hasNext(); ) {
            FilterComponent fc = (FilterComponent)it.next();
            componentNames.add( fc.getId() );
        }
        if (getFilterList() != null )
            fl = getFilterList().filterByRegions( componentNames, false, IFilterUI.FilterView.SEARCH);
        else
            fl = new FilterList();
        for ( AbstractFilter f: fl ) {
            String key = f.getNetPricingElement();
            if ( AppUtils.isNotEmpty( key ) )
                AppUtils.logWarning( "Net Pricing element not filtered" );
        }
        return fl;
    }


    /**
     * A null layout, or a layout without filters of its own, yields the main list itself, which
     * may be null. Otherwise a new list holds the layout's filters followed by the main list, with
     * no duplicate removal.
     */
    public FilterList getFiltersForLayout( ScannerLayout scannerLayout) {
        FilterList fl;
        if ( scannerLayout == null)
            return getFilterList();
        else if ( scannerLayout.getFilters() != null ) {
            fl = new FilterList();
            fl.addAll( scannerLayout.getFilters() );
            if (getFilterList() != null)
                fl.addAll( getFilterList() );
        }
        else {
            fl = getFilterList();
        }

        return fl;
    }

    /**
     * Matches the instrument code against layout ids and returns the first match. Returns null
     * when nothing matches or there is no layout list.
     */
    public ScannerLayout findLayout(Instrument instrument) {
        if ( m_scannerLayoutList == null )
            return null;
        for ( ScannerLayout sl: m_scannerLayoutList )
            if ( AppUtils.isEqual( instrument.getCode(), sl.getId() ) )
                return sl;
        return null;
    }

    public FilterList getAdvancedFilters(Instrument instrument, AdvancedFilter advancedFilter) {
        FilterList fl = getInstrumentFilters( instrument);
        if ( fl != null)
            return fl.filterAdvanced( advancedFilter, this);
        else
            return null;
    }

    /**
     * True for null, for the shared instance, and for a response missing any core list.
     */
    public static boolean isUnset( ScanParameterResponse spr) {
        return spr == null || spr == instance || spr.isNull();
    }

    public boolean hasColumnSets() {
        return getColumnSets() != null && !getColumnSets().isEmpty();
    }

    /**
     * Built only once; later calls return without rebuilding the map.
     */
    public void initElementMap() {
        if ( m_elementMap != null ) {
            return;
        }
        m_elementMap = new ElementMap ( this );
        m_elementMap.initialize();
    }

    public String resolveElementName( String elemCode, ScannerContent sc) {
        return resolveElementForType( elemCode, sc.getScanType() );
    }

    /**
     * Returns null when the map is missing or the resolved code is empty, so callers never receive
     * an empty string.
     */
    public String resolveElementForType( String scanCode, ScanType scanType ) {
        if ( m_elementMap == null ) {
            return null;
        }

        if ( AppUtils.isEqual( scanCode, scanCodeKey ) ) {
            return m_elementMap.resolveScanCode( scanType.getScanCode() );
        }

        String resolvedElemCode = m_elementMap.resolveElement( scanCode );
        if ( !AppUtils.isNotEmpty( resolvedElemCode )) {
            return null;
        }

        return resolvedElemCode;
    }

    /**
     * NET_TOP_DATA removes unavailable scan types and filters, and keeps limited ones with their
     * raw code cleared. TOP_DATA removes limited ones only. Any other scope, or a missing element
     * map, changes nothing.
     */
    public void removeUnavailableElements(ScannerMarketDataScope mdScope) {
        if (m_elementMap == null)
            return;

        boolean applyContext = false;
        if (mdScope == ScannerMarketDataScope.NET_TOP_DATA) {
            //Check scan types
            for (Iterator it = m_scanTypeList.iterator(); it.hasNext();) {
                Object element = it.next();
                if (element instanceof ScanType) {
                    ScanType scanType = (ScanType)element;
                    String scanCode = scanType.getScanCode();

                    if (m_elementMap.isScanCodeUnavailable( scanCode )) {
                        it.remove();
                        applyContext = true;
                    } else if ( m_elementMap.isScanCodeLimited( scanCode )) {
                        // With its raw code cleared, this scan type is kept by getScanTypes for
                        // the TOP_DATA and NET_TOP_DATA scopes.
                        scanType.setRawScanCode( null );
                    }
                }
            }

            //Check filters
            for (Iterator<AbstractFilter> it = getFilterList().iterator(); it.hasNext();) {
                AbstractFilter filter = it.next();
                String filterCode = filter.getId();

                if (m_elementMap.isFilterUnavailable( filterCode )) {
                    it.remove();
                    applyContext = true;
                } else if ( m_elementMap.isFilterLimited( filterCode )) {
                    filter.setRawCode( (String) null );
                }
            }
        }

        if (mdScope == ScannerMarketDataScope.TOP_DATA) {
            //Check scan types
            for (Iterator it = m_scanTypeList.iterator(); it.hasNext();) {
                Object o = it.next();
                if (o instanceof ScanType) {
                    ScanType scanType = (ScanType)o;
                    String scanCode = scanType.getScanCode();
                    if (m_elementMap.isScanCodeLimited( scanCode )) {
                        it.remove();
                        applyContext = true;
                    }
                }
            }

            //Check filters
            for (Iterator it = m_filterList.iterator(); it.hasNext();) {
                AbstractFilter filter = (AbstractFilter)it.next();
                String filterCode = filter.getId();
                if (m_elementMap.isFilterLimited( filterCode )) {
                    it.remove();
                    applyContext = true;
                }
            }
        }

        // The current context is re-applied only when an entry was actually removed.
        if (applyContext) {
            applyContext( m_currentContext );
        }
    }

    /**
     * Returns false when the map is not initialized. TOP_DATA also counts limited elements as
     * unavailable, as removeUnavailableElements drops them. Any other scope than the two checked
     * always counts as available.
     */
    public boolean isElementAvailable(ScannerMarketDataScope mdScope, ScannerContent sc) {
        if (m_elementMap != null) {
            if ( mdScope == ScannerMarketDataScope.TOP_DATA ) {
                String scanCode = sc.getScanType().getScanCode();

                if (m_elementMap.isScanCodeUnavailable( scanCode ) || m_elementMap.isScanCodeLimited( scanCode )) {
                    return false;
                }

                // A single failing filter marks the whole content unavailable. Content with no
                // filters depends only on its scan code.
                for (FilterData filterData : sc.getFilterSettings().getFilterDataList()) {
                    if (m_elementMap.isFilterDataUnavailable( filterData.getId() ) || m_elementMap.isFilterDataLimited( filterData.getId() )) {
                        return false;
                    }
                }
            }
            else if ( mdScope == ScannerMarketDataScope.NET_TOP_DATA ) {
                String scanCode = sc.getScanType().getScanCode();

                if (m_elementMap.isScanCodeUnavailable( scanCode )) {
                    return false;
                }

                for (FilterData filterData : sc.getFilterSettings().getFilterDataList()) {
                    if (m_elementMap.isFilterDataUnavailable( filterData.getId() )) {
                        return false;
                    }
                }
            }

            return true;
        }

        // A missing map is logged and reported as unavailable.
        AppUtils.logWarning("m_elementMap not initialized yet");
        return false;
    }

    /**
     * An item of the same type as Instrument.ALL hands its locations to that shared ALL object.
     * The item is appended to both lists without a duplicate check, and both lists must already
     * exist.
     */
    public void addInstrument(Instrument item) {
        if ( AppUtils.isEqual( item.getType(), Instrument.ALL.getType() )) {
            Instrument.ALL.setLocations(item.getLocations());
        }
        m_fullInstrumentList.add(item);
        m_instrumentList.add(item);
    }

    public String getUiString(UiStringKey ceEntry) {
        return getUiStringOrDefault( ceEntry.getId(), ceEntry.getDefaultValue() );
    }

    /**
     * The default is also passed to the config, which decides what it returns for unknown ids;
     * with no config loaded, the default comes straight back.
     */
    public String getUiStringOrDefault(String id, String defaultString) {
        TwsUiConfig props = getTwsUiConfig();
        if (props != null) {
            return props.getString( id, defaultString );
        } else {
            return defaultString;
        }
    }

    /**
     * Returns null when no UI config has been loaded.
     */
    public ConfigItem getConfigItem( String id ) {
        TwsUiConfig props = getTwsUiConfig();
        if (props != null) {
            return props.getConfigItem( id );
        } else {
            return null;
        }
    }

}
