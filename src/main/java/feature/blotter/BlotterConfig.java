/*
 * Holds the blotter's persisted settings: plain flags with getters and setters, click actions,
 * sort and frame choices stored as ints or chars and turned back into enum types on read,
 * receipt-time formats, lists of layout names per window type, and a column manager per layout.
 * Several getters combine a stored flag with ConfigFlags.current() and the misc-access permission
 * from context(), so what they return can differ from what was set. init fills missing values
 * after the superclass init, and initColumnMgrs creates the two layout maps when missing and
 * applies default columns to the main manager and every stored layout manager. Layout methods
 * synchronize on this instance while reading or changing the maps.
 */
package feature.blotter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import jclient.ClientSession;
import jexec.ExecTableColumnCollection;
import jexec.ExecTableColumnMgr;

import pelbetec.HotkeyMgr;

import belvalio.BlotterActionColumnAction;
import belvalio.BlotterColumnActions;
import belvalio.Settings;
import belvalio.UpgradeHistory;

import jutils.ArString;

import mivalia.DontObfuscate;

import trader.common.tag.TagConstants;
import trader.configuration.data.BlotterPersistenceConfig;
import trader.configuration.data.ConfigDefaults;
import trader.configuration.data.TraderConfig;
import trader.configuration.data.button.ButtonsConfig;
import trader.configuration.data.button.ButtonsMgr;
import trader.constrained.ConstrainedFrameOption;

/**
 * Blotter settings container
 */
public class BlotterConfig
    extends TraderConfig
    implements DontObfuscate
{
    @Override
    public String getTitle() {
        return TagConstants.BLOTTER.text();
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    /**
     * Seeded into m_receiptTimeFormats by init when no list was loaded; its first entry then also
     * becomes the default for m_receiptTimeFormat.
     */
    private static final String[] DEFAULT_RECEIPT_TIME_FORMATS = { "MMM-dd HH:mm:ss", "MMM-dd hh:mm:ss a", "HH:mm:ss" };

    private boolean m_expandTrades;
    private boolean m_showTicketTradesOnly;
    private boolean m_bringBlotterToFront = false;
    private boolean m_autoExchangeColumn;  
    private boolean m_useEmptyAccountManualTickerEntry = true;
    private boolean m_isRapidStkEntryPage = false;  
    
    /**
     * Only the stored choice; isAllowMultipleBlotterTabs may ignore it depending on
     * ConfigFlags.current() and permissions.
     */
    private boolean m_allowMultipleBlotterTabs = true;
    private TicketSortType m_sortType;
    /**
     * Starts at -1 until setSortColId stores a column id.
     */
    private int m_sortColID = -1;
    private boolean m_sortDescending = true;
    private boolean m_showFilterInTicketsWindow = true;
    private boolean m_showFilterInIncomingWindow = true;
    private boolean m_leaveSizeEmpty;

    /**
     * Kept as the enum's int value(); getActionColumnClickAction maps it back with
     * findActionByValue, and the setter stores value() again, so the field never holds the enum
     * itself.
     */
    private int m_actionColumnClickAction = BlotterActionColumnAction.CREATE_NESTED_ORDER.value();     
    /**
     * Same pattern as above, but through persisted() on write and findAction on read.
     */
    private int m_columnDoubleClickAction = BlotterColumnActions.DO_NOTHING.persisted();

    /**
     * List of selectable formats; init creates it from DEFAULT_RECEIPT_TIME_FORMATS when it is
     * null.
     */
    private ArString m_receiptTimeFormats;
    /**
     * The chosen format; init sets it to the list's first entry when it is null.
     */
    private String m_receiptTimeFormat;
    private boolean m_showDateForToday;
    private boolean m_showTransferredTicketsInIncomingTickets = true;

    private boolean m_ticketRevisionFocus = false;
    private boolean m_clearFieldOnFocus = false;
    private boolean m_disableInlineTicketEdit;
    private boolean m_disableInlineCancel;
    private boolean m_useKeyboardForFieldEntry;

    /**
     * Maps a window type's name() to its list of layout names; created in initColumnMgrs when
     * missing. addLayoutName, removeLayoutName and isLayoutNameUsed read it without a null check,
     * so initColumnMgrs must have run before they are called.
     */
    private BlotterLayoutNamesMap m_blotterLayoutNamesMap;
    /**
     * Maps a layout name to its column manager; created in initColumnMgrs when missing and filled
     * through putExecTableColumnMgr.
     */
    private ExecTableColumnMgrMap m_execTableColumnMgrMap;

    /**
     * Stored as encoding letters; getTicketChangeActions wraps both chars in a
     * TicketChangeActions, and setTicketChangeActions writes them back from encodingLetter().
     */
    private char m_ticketUnfilledQuantityChangedAction = 'X';
    private char m_ticketLmtPriceChangedAction = 'X';

    /**
     * Marked transient, so Java serialization skips it; isBlotterEnabled returns it as is.
     */
    private transient boolean                   m_blotterEnabled;
    private BlotterEmailConfig                  m_blotterEmailConfig;

    /**
     * Holds ConstrainedFrameOption.id(); getConstrainedFrameOption maps it back through getOption,
     * passing REFRESH_TICKET_DETAILS as the default argument.
     */
    private int m_constainedFrameOption;
    
    // Getters
    public boolean isExpandTrades() { return m_expandTrades; }
    @Override
    public boolean isShowTicketTradesOnly() { return m_showTicketTradesOnly; }
    public boolean isBringBlotterToFront() { return m_bringBlotterToFront; }
    public boolean isAutoExchangeColumn() { return m_autoExchangeColumn; }
    public boolean isUseEmptyAccountManualTickerEntry() { return m_useEmptyAccountManualTickerEntry; }
    public boolean isRapidStkEntryPage() { return m_isRapidStkEntryPage; }
    /**
     * When ConfigFlags.current() is null the stored flag is ignored and only the misc-access
     * permission counts; otherwise either one is enough. Example: flags non-null, permission
     * false, stored true gives true; flags null, stored true, permission false gives false.
     */
    public boolean isAllowMultipleBlotterTabs() { 
        String[] accessFilter = ConfigFlags.current();
        boolean useMiscAccess = context().permissions().isMiscAccessEnabled();
        return accessFilter != null ? (useMiscAccess || m_allowMultipleBlotterTabs) : useMiscAccess;}
    public TicketSortType getSortType() { return m_sortType; }
    public int getSortColId() { return m_sortColID; }
    public boolean isSortDescending() { return m_sortDescending; }
    public boolean isShowFilterInTicketsWindow() { return m_showFilterInTicketsWindow; }
    public boolean isShowFilterInIncomingWindow() { return m_showFilterInIncomingWindow; }
    public boolean isLeaveSizeEmpty() { return m_leaveSizeEmpty; }
    public boolean isBlotterEnabled() { return m_blotterEnabled; }
    public BlotterActionColumnAction getActionColumnClickAction() { return BlotterActionColumnAction.findActionByValue(m_actionColumnClickAction); }
    public BlotterColumnActions getColumnDoubleClickAction() { return BlotterColumnActions.findAction(m_columnDoubleClickAction); }
    public ArString getReceiptTimeFormats() { return m_receiptTimeFormats; }
    public String getReceiptTimeFormat() { return m_receiptTimeFormat; }
    public boolean isShowDateForToday() { return m_showDateForToday; }
    public boolean isShowTransferredTicketsInIncomingTickets() { return m_showTransferredTicketsInIncomingTickets; }
    /**
     * The opposite rule from isAllowMultipleBlotterTabs: with null flags the stored value is
     * returned as is; otherwise it also needs the misc-access permission, so stored true with no
     * permission reads back as false.
     */
    public boolean isTicketRevisionFocus() { 
        String[] accessFilter = ConfigFlags.current();
        if (accessFilter == null) return m_ticketRevisionFocus;
        return m_ticketRevisionFocus && context().permissions().isMiscAccessEnabled();}
    /**
     * Same gating as isTicketRevisionFocus, so setClearFieldOnFocus(true) can still read back
     * false.
     */
    public boolean isClearFieldOnFocus() { 
        String[] accessFilter = ConfigFlags.current();
        if (accessFilter == null) return m_clearFieldOnFocus;
        return m_clearFieldOnFocus && context().permissions().isMiscAccessEnabled();}
    /**
     * Same gating as isTicketRevisionFocus.
     */
    public boolean isDisableInlineTicketEdit() { 
        String[] accessFilter = ConfigFlags.current();
        if (accessFilter == null) return m_disableInlineTicketEdit;
        return m_disableInlineTicketEdit && context().permissions().isMiscAccessEnabled();}
    /**
     * Same gating as isTicketRevisionFocus.
     */
    public boolean isDisableInlineCancel() { 
        String[] accessFilter = ConfigFlags.current();
        if (accessFilter == null) return m_disableInlineCancel;
        return m_disableInlineCancel && context().permissions().isMiscAccessEnabled();}
    public boolean isUseKeyboardForFieldEntry() { return m_useKeyboardForFieldEntry; }
    /**
     * Converts the stored id back to an option, searching ConstrainedFrameOption.values().
     */
    public ConstrainedFrameOption getConstrainedFrameOption() {
        return ConstrainedFrameOption.getOption(m_constainedFrameOption, ConstrainedFrameOption.values(), ConstrainedFrameOption.REFRESH_TICKET_DETAILS);     
    }  

    // Setters
    public void setExpandTrades( boolean expandTrades ) { m_expandTrades = expandTrades; }
    public void setShowTicketTradesOnly( boolean showTrades) { m_showTicketTradesOnly = showTrades; }
    public void setBringBlotterToFront( boolean bringToF ) { m_bringBlotterToFront = bringToF; }
    public void setAutoExchangeColumn( boolean autoExgCol ) { m_autoExchangeColumn = autoExgCol; }
    public void setUseEmptyAccountManualTickerEntry( boolean useManual ) { m_useEmptyAccountManualTickerEntry = useManual; }
    public void setRapidStkEntryPage( boolean rapidStk ) { m_isRapidStkEntryPage = rapidStk;}
    
    public void setAllowMultipleBlotterTabs(boolean allowmultiple) { m_allowMultipleBlotterTabs = allowmultiple; }
    public void setSortType(TicketSortType sortType) { m_sortType = sortType; }
    public void setSortColId(int sortColId) { m_sortColID = sortColId; }
    public void setSortDescending(boolean sortDescending) { m_sortDescending = sortDescending; }
    public void setShowFilterInTicketsWindow(boolean showFilter) { m_showFilterInTicketsWindow = showFilter; }
    public void setShowFilterInIncomingWindow(boolean showFilter) { m_showFilterInIncomingWindow = showFilter; }     
    public void setLeaveSizeEmpty(boolean leaveEmpty) { m_leaveSizeEmpty = leaveEmpty; }      
    /**
     * The argument must be non-null, since value() is called on it.
     */
    public void setActionColumnClickAction( BlotterActionColumnAction actClickAction ) { m_actionColumnClickAction = actClickAction.value(); }    
    /**
     * The argument must be non-null, since persisted() is called on it.
     */
    public void setColumnDoubleClickAction( BlotterColumnActions dblClickCol ) { m_columnDoubleClickAction = dblClickCol.persisted(); }    
    public void setReceiptTimeFormats(ArString receiptTimeFormats) { m_receiptTimeFormats = receiptTimeFormats; }
    public void setReceiptTimeFormat(String receiptTimeFormat) { m_receiptTimeFormat = receiptTimeFormat; }
    public void setShowDateForToday(boolean show) { m_showDateForToday = show; }
    public void setShowTransferredTicketsInIncomingTickets(boolean show) { m_showTransferredTicketsInIncomingTickets = show; }
    public void setTicketRevisionFocus(boolean ticketRevision) { m_ticketRevisionFocus = ticketRevision; }
    public void setClearFieldOnFocus(boolean clearField) { m_clearFieldOnFocus = clearField; }
    public void setDisableInlineTicketEdit(boolean disable) { m_disableInlineTicketEdit = disable; }
    public void setDisableInlineCancel(boolean disable) { m_disableInlineCancel = disable; }
    public void setUseKeyboardForFieldEntry(boolean useKeyboard) { m_useKeyboardForFieldEntry = useKeyboard; }
    public void setConstrainedFrameOption(ConstrainedFrameOption option) { 
        // A null option becomes REFRESH_TICKET_DETAILS.
        ConstrainedFrameOption frameOption = option == null ? ConstrainedFrameOption.REFRESH_TICKET_DETAILS : option;
        m_constainedFrameOption = frameOption.id(); 
    }
    
    /**
     * Returns null, so this config supplies no regular buttons manager; bump buttons and hotkeys
     * come from the two factories below.
     */
    @Override
    protected ButtonsMgr createButtonsMgr() { return null; }
    @Override
    protected ButtonsMgr createBumpButtonsMgr() {
        return new BlotterBumpButtonsMgr();
    }
    @Override
    protected HotkeyMgr createHotkeyMgr() {     
        return new BlotterHotkeyMgr();
    }
    
    /**
     * Passes the BLOTTER defaults and the BLOTTER window type to TraderConfig.
     */
    public BlotterConfig() { super( ConfigDefaults.BLOTTER,  ExecTableColumnCollection.WinType.BLOTTER); }

    /** Registers the child configs */
    @Override
    public void initChildConfigs() {
        // With non-null flags a ButtonsConfig is always added, and the persistence config is added
        // only with the misc-access permission; with null flags only the persistence config is
        // added.
        String[] accessFilter = ConfigFlags.current();
        if ( accessFilter != null ) {
            addConfig(new ButtonsConfig(buttonsKey(), this));       
            if (!context().permissions().isMiscAccessEnabled()) return;
        }

        addConfig(new BlotterPersistenceConfig(configKey(), configStore()));
    }

    @Override
    public void initColumnMgrs() {
        // The base setup runs before columnMgr() and columnDefaults() are used here.
        super.initColumnMgrs();

        columnMgr().applyColumns( columnDefaults() );

        Collection<?> entries;
        // Create layout maps if missing
        synchronized(this) {
            if(m_blotterLayoutNamesMap == null) {
                m_blotterLayoutNamesMap = new BlotterLayoutNamesMap();
            }
            if (m_execTableColumnMgrMap == null) {
                m_execTableColumnMgrMap = new ExecTableColumnMgrMap();
            }
            entries = m_execTableColumnMgrMap.entrySet();
        }
        // The entries are read untyped, so each key is cast to String and each value to
        // ExecTableColumnMgr.
        for (Object item : entries) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
            String layout = (String) entry.getKey();
            ExecTableColumnMgr layoutConfig = (ExecTableColumnMgr) entry.getValue();
            // The ticket details layout gets the extra default column and arguments; stored
            // layouts pass false here, while getExecTableColumnMgr passes true when it builds a
            // new one.
            if (!isTicketDetailsLayout(layout)) {
                layoutConfig.applyColumns( columnDefaults() );
            } else {
                layoutConfig.applyColumns( columnDefaults(), ExecTableColumnCollection.TICKET_DETAILS_DEFAULT_COLUMN, false, new Integer[] {14} );
            }
        }
    }

    @Override
    public void init(ClientSession session, Settings settings) {
        // The superclass init runs first; the steps below only fill values it left null.
        super.init(session, settings);

        // Configs loaded without a sort type fall back to TicketSortType.DEFAULT.
        if (m_sortType == null) {
            m_sortType = TicketSortType.DEFAULT;
        }

        // The email config is created only when missing, but init() is called on it on every init.
        synchronized(this) {
            if (m_blotterEmailConfig == null) {
                m_blotterEmailConfig = new BlotterEmailConfig();
            }
            m_blotterEmailConfig.init();
        }
        synchronized (this) {
            // Only a null list is replaced; an existing list, even an empty one, is kept.
            if (m_receiptTimeFormats == null) {
                m_receiptTimeFormats = new ArString();
                m_receiptTimeFormats.addAll( Arrays.asList( DEFAULT_RECEIPT_TIME_FORMATS ) );
            }
        }
        synchronized (this) {
            if (m_receiptTimeFormat == null) {
                // Depends on the block above: the list holds at least the three default formats,
                // so index 0 is "MMM-dd HH:mm:ss" for a fresh config. A loaded list that is empty
                // would make this throw.
                m_receiptTimeFormat = m_receiptTimeFormats.get(0);
            }
        }
        // use false as default for existing user,
        // and true for new user
        boolean keyboardFlag = context().settings().upgradeHistory().isKeyboardFieldEntryMigrated();
        UpgradeHistory history;
        // Because this block is last in init, the early return skips nothing else; once migrated,
        // m_useKeyboardForFieldEntry keeps its stored value.
        if (keyboardFlag) {
            return;
        }
        history = context().settings().upgradeHistory();
        keyboardFlag = history.isNewUser();
        // A user who is not new gets no assignment here, so the flag keeps its loaded or field
        // default value.
        if (keyboardFlag) {
            m_useKeyboardForFieldEntry = true;
        }
        history = context().settings().upgradeHistory();
        // Marks the migration done so later inits take the early return.
        history.setKeyboardFieldEntryMigrated(true);
    }


    // Adds a blotter tab layout name
    public synchronized void addLayoutName(String layoutName, BlotterWindowTracker.BlotterWindowType winType) {
        // The list for the window type is created on first use; no duplicate check is made, so
        // containsLayoutName can be used first.
        ArString namesList = m_blotterLayoutNamesMap.get( winType.name() );     
        if (namesList == null) {
            namesList = new ArString();
            m_blotterLayoutNamesMap.put( winType.name(), namesList );           
        }
        namesList.add(layoutName);
    }

    // Removes a blotter tab layout name
    public synchronized boolean removeLayoutName( String layoutName, BlotterWindowTracker.BlotterWindowType winType ) { 
        ArString listNames = m_blotterLayoutNamesMap.get( winType.name() );
        // Returns false both when the window type has no list and when its list is empty;
        // otherwise the result of remove.
        boolean empty = twslaunch.jutils.CollectionUtil.isEmpty( (Collection<?>)listNames );   
        if (empty) return false;
        return listNames.remove( layoutName );
    }

    // Checks if a layout name is in use
    public synchronized boolean isLayoutNameUsed( String layoutName ) {
        // Searches the lists of every window type at once through flatMap. Matching uses
        // String.equals, so it is case-sensitive: "Main" does not match "main".
        String queryName = layoutName;
        return m_blotterLayoutNamesMap.values().stream().flatMap( BlotterConfig::streamOf ).
                anyMatch( name -> BlotterConfig.isSameName( queryName, name ) );                       
    }

    // Checks if a layout name is in use checking by window type
    public synchronized boolean containsLayoutName( String layoutName, BlotterWindowTracker.BlotterWindowType winType ) { 
        // Unlike addLayoutName, this check also accepts a map that is still null and then returns
        // false.
        ArString namesList = m_blotterLayoutNamesMap == null ? null : m_blotterLayoutNamesMap.get(winType.name() );
        boolean empty = twslaunch.jutils.CollectionUtil.isEmpty( (Collection<?>)namesList );
        if (empty) return false;
        return namesList.contains( layoutName );
    }

    public synchronized List<String> getLayoutNames(BlotterWindowTracker.BlotterWindowType winType) { 
        // A missing map, a missing entry or an empty list all give the empty list.
        ArString names = m_blotterLayoutNamesMap == null ? null : m_blotterLayoutNamesMap.get(winType.name());
        // This returns a copy, or an empty list, which callers cannot change.
        return twslaunch.jutils.CollectionUtil.isEmpty((Collection<?>)names) ? Collections.emptyList() : new ArrayList<String>(names);
    }

    /**
     * Returns layout config
     * @param layoutName
     * @return Existing layout config, or a new one with default columns if not found
     */
    public ExecTableColumnMgr getExecTableColumnMgr(String layoutName) {
        // Only the lookup is under the lock; building a new manager happens outside it.
        ExecTableColumnMgr result = null;
        synchronized(this) {
            result = (m_execTableColumnMgrMap == null)
                    ? null : m_execTableColumnMgrMap.get(layoutName);
        }
        if (result == null) {
            result = createExecTableColumnMgr();
            // A new trade log layout gets the default columns plus TRADE_LOG_COLUMN; a new ticket
            // details layout gets its default column and then TICKET_DETAILS_COLUMN; any other
            // name gets only the defaults.
            boolean isLog = "TRADE_LOG_LAYOUT".equals(layoutName);      
            if (isLog) {
                result.applyColumns(columnDefaults());
                result.columns().add(ExecTableColumnCollection.TRADE_LOG_COLUMN); 
            } else if (isTicketDetailsLayout(layoutName)) {
                result.applyColumns(columnDefaults(), ExecTableColumnCollection.TICKET_DETAILS_DEFAULT_COLUMN, true, new Integer[] { 14 });
                result.columns().add(ExecTableColumnCollection.TICKET_DETAILS_COLUMN);
            } else {   
                result.applyColumns(columnDefaults()); 
            }
        }

        // This runs on every call, for stored and new managers alike, and sets a one-entry
        // override map with key 16 pointing at the DYNAMIC_FIELD label.
        if (isTicketDetailsLayout(layoutName)) {
            Map<Integer, String> dynamicFieldOverride = new HashMap<>();
            dynamicFieldOverride.put(16, TagConstants.DYNAMIC_FIELD.label());
            result.columns().setFieldOverrides(dynamicFieldOverride);
        }
        // The returned manager may differ from result if another one was stored for this name in
        // the meantime; when the map is null, the new manager is returned without being stored.
        return putExecTableColumnMgr(layoutName, result);
    }

    /**
     * Layout names are compared by exact string match, as for "TRADE_LOG_LAYOUT" above.
     */
    private static boolean isTicketDetailsLayout(String layoutName) {
        return "TICKET_DETAILS_LAYOUT".equals(layoutName);
    }

    /**
     * Stores the layout config for the specified layout unless one is already defined
     * @param layoutName
     * @param layout Trader layout to set
     * @return Existing ExecTableColumnMgr object for specified layout if it's already defined. 
     *         Otherwise layout is added and returned  
     */
    public ExecTableColumnMgr putExecTableColumnMgr(String layoutName, ExecTableColumnMgr layout) {
        // Not synchronized, unlike the other map methods. Example: with "A" mapped to m1,
        // putExecTableColumnMgr("A", m2) leaves m1 in place and returns it, and m2 is dropped.
        ExecTableColumnMgr existing = null;
        // When no map exists, nothing is stored.
        existing = (m_execTableColumnMgrMap == null) 
                ? null : m_execTableColumnMgrMap.putIfAbsent(layoutName, layout);
        // This returns the manager now in the map, either the earlier one or the one just added.
        existing = (existing == null ? layout : existing);
        return existing;
    }

    // Removes layout settings for specified layout
    public synchronized void removeExecTableColumnMgr(String layoutName) {
        // Reads the map without a null check, so initColumnMgrs must have created it.
        m_execTableColumnMgrMap.remove( layoutName );       
    }

    // @return Returns the m_blotterEmailConfig.
    public synchronized BlotterEmailConfig getBlotterEmailConfig() {
        // A missing email config is created lazily.
        if (m_blotterEmailConfig == null) {
            m_blotterEmailConfig = new BlotterEmailConfig();
        }
        return m_blotterEmailConfig;
    }


    /**
     * Retrieve the collection of ticket change actions.
     * 
     * @return a {@link TicketChangeActions}
     */
    public TicketChangeActions getTicketChangeActions() {
        // A new TicketChangeActions is built on each call, so changing the returned object does
        // not change these fields; use setTicketChangeActions to store changes.
        return new TicketChangeActions(m_ticketUnfilledQuantityChangedAction, m_ticketLmtPriceChangedAction);
    }


    /** Sets the ticket change actions */
    public void setTicketChangeActions( TicketChangeActions actions ) {
        // Both actions inside the argument must be non-null, since encodingLetter() is called on
        // each.
        this.m_ticketUnfilledQuantityChangedAction = actions.unfilledQuantityAction().encodingLetter();
        this.m_ticketLmtPriceChangedAction = actions.lmtPriceAction().encodingLetter();
    }


    /**
     * The stored name is the receiver of equals, so a null query name just yields false.
     */
    private static boolean isSameName( String oneName, String twoName ) {
        return twoName.equals( oneName );      
    }  


    /**
     * Used as a method reference in isLayoutNameUsed to flatten each list of names into one
     * stream.
     */
    private static Stream<String> streamOf( ArString arList ) {
        return arList.stream();
    }

}
