/*
 * Builds a Swing side panel for one or more calendar events that share a calendar definition. The
 * panel has a header with the source, the symbol or holiday names, date and timing, status and
 * conference call. Below it sits a grid of the remaining fields with one value column per event
 * source, and then a source footer. The constructor runs buildLayout, which calls populateHeader
 * before buildContractGrid; that order matters because the header records in shownKeys every field
 * key it already displays, and collectRows skips those keys so nothing appears twice. Header data
 * and the definition lookup come from the first event in the list, while grid values are formatted
 * per event, and the grid collapses to one column when every event yields the same text for every
 * field.
 */
package feature.calendars.unified.ui;

import feature.calendars.shared.lib.EventDate;
import feature.calendars.shared.meta.MetaDefinition;
import feature.calendars.shared.meta.MetaField;
import feature.calendars.shared.meta.MetaProvider;
import feature.calendars.shared.messages.MessageCatalog;
import feature.calendars.unified.CalendarEvent;
import feature.calendars.unified.EventContractSource;
import feature.calendars.unified.FieldFormatter;
import feature.font.FontType;
import feature.rss.newswire.NewsSource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ji18n.Language;

import veldaren.plaf.ColorRegistry;
import veldaren.sidecar.BaseSidecarPanel;

import jutils.AppUtils;
import jutils.DateFormatter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import trader.common.ComponentUtils;
import trader.common.tag.TagLabel;

import twslaunch.jutils.ArrayChecks;

/**
 * Holds the events, the first event's message catalog, and the font and border colour that every
 * label and divider it creates reuses.
 */
public class CalendarEventsPanel extends BaseSidecarPanel
{

    /**
     * Month-and-day text of the first event's date; assigned only in populateHeader and only when
     * that event has a date, otherwise it stays null.
     */
    private String              formattedDate;

    private static final String IB_DATES_CODE              = "IBDATES";
    private static final Color  HEADER_TEXT_COLOR          = Color.WHITE;
    private final MessageCatalog messages;
    /**
     * Field keys already rendered in the header; filled by populateHeader and read by collectRows,
     * so the header must be built before the grid.
     */
    private final Set<String>   shownKeys = new HashSet<>();


    private final JPanel          contentPanel;
    /**
     * Always the first entry of events; its messages drive the header and the definition lookup
     * for the whole panel.
     */
    private final CalendarEvent   event;
    private final List<CalendarEvent> events;
    private final MetaProvider    metaProvider;
    private final Font            font;
    /**
     * Inactive header background colour from the colour registry, reused for every divider line
     * and for the footer source text.
     */
    private final Color           borderColor;

    private static final String EXPIRATION_CODE         = "expiration";
    private static final String LAST_TRADE_DATE_CODE    = "last_trade_date";
    private static final String DIV_EX_DATES_CODE       = "DivExDates";
    private static final String SECONDARY_OFFERINGS_CODE = "secondary_offerings";
    private static final String HOLIDAYS_CODE            = "holidays";
    private static final String ECONOMIC_EVENTS_CODE     = "economic_events";
    private static final String IPOS_CODE                = "ipos";

    private static final String BEFORE_AFTER_MARKET_KEY = "before_after_market";
    private static final String CONFERENCE_CALL_KEY     = "conference_call";
    private static final String HOLDINGS_EXPIRIES_CODE  = "holdings_expiries";
    private static final String TIME_KEY                = "time";
    private static final Integer PADDING                = 10;
    private static final String DATE_FORMAT             = "MMM dd";
    private static final String CALL_KEY                = "call";
    private static final String STATUS_KEY              = "status";
    private static final String GROUP_KEY               = "group";
    private static final String STATUS_LABEL            = "Status";
    private static final String SOURCE_LABEL            = "Source";

    /**
     * Set by each createSourceRow call; true when the source label text grew because line breaks
     * and HTML were added, and read through isLabelWrapped.
     */
    private boolean labelWrapped = false;
    private static final Logger LOG = LogManager.getLogger(CalendarEventsPanel.class);

    private Font currentFont()
    {
        return font;
    }
    
    @Override
	public FontType getFontType() {
		return FontType.UNIFIED_CALENDAR;
	}

    /**
     * The list must hold at least one event, since get(0) throws on an empty list. The first event
     * supplies the message catalog, and both header and grid look up a single definition from that
     * catalog's calendar code.
     */
    public CalendarEventsPanel(MetaProvider metaProvider, Font font,  List<CalendarEvent> eventList)
    {
        super(AppUtils.EMPTY);
        
        contentPanel = new JPanel();
        events       = eventList;
        
        //use the first calendar for borrowing messages
        event = eventList.get(0);
        
        messages     = event.getMessages();
        this.metaProvider = metaProvider;
        this.font         = font;
        this.borderColor  = ColorRegistry.get("MosaicUIColors.calendar.headerInactive.background");

        // Builds the whole panel at once; every final field it reads is assigned above this call.
        buildLayout();        
    }

    private void buildLayout()
    {
        setLayout(new BorderLayout());
        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(0, PADDING, PADDING, PADDING));

        // Header first, so shownKeys is complete before the grid picks its rows.
        populateHeader();
        contentPanel.add(ComponentUtils.createVerticalStrutOpaque(PADDING));
        buildContractGrid();

        add(contentPanel);
        setVisible(true);
    }

    private void populateHeader()
    {
        final MetaDefinition metaDefinition = metaProvider.getDefinitions()
                                                         .getDefinition(messages.getCalendarCode());
        // Key-to-text map of the first event's non-empty values, used below to find the
        // before/after market and conference call texts.
        final Map<String, String> flatValueMap = collectFieldValues(metaDefinition);

        final String metaDefinitionCode = metaDefinition.getCode();
        final boolean isHolidays = AppUtils.isEqual(metaDefinitionCode, HOLIDAYS_CODE);
        // Default date label: the display name, broken after every 5 words once it exceeds 30
        // characters; only the symbol branch places it, and the holidays branch replaces it.
        JLabel dateLabel = createWrappedLabel(event.getDisplayName(), 30, 5);
        // Added before the top header, so the source row is the first line of the panel.
        contentPanel.add(createSourcePanel());

        JPanel topHeader = new JPanel();

        // Holidays show the display name one comma-separated item per line, e.g. 'A,B' becomes
        // 'A,' and 'B' on two lines.
        if (isHolidays)
        {
            dateLabel = createMultiValueLabel(event.getDisplayName());
            topHeader = ComponentUtils.createTransparentRow(0, dateLabel, Box.createHorizontalGlue());
        }

        else if (!event.hasSymbol())
        {
            // Without a symbol, topHeader stays the empty panel created above, so only the time
            // section and later rows carry content.
            LOG.debug("no symbol is avaialble, event is " + event.getDisplayName());
        }

        else
        {
            // Bold symbol four points larger than the panel font, next to the company name, which
            // wraps after every 4 words when over 30 characters; a missing name shows as empty
            // text.
            final String headline = event.getSymbol();
            final JLabel headlineLabel = new JLabel(headline);
            headlineLabel.setFont(
                    ComponentUtils.deriveLargerFont(font, 4).deriveFont(java.awt.Font.BOLD));
            final String companyName = Optional.ofNullable(event.getContract().getCompanyName())
                                              .orElse(AppUtils.EMPTY);
            final JLabel companyLabel = companyName.length() > 30
                                        ? createWrappedLabel(companyName, 30, 4)
                                        : new JLabel(companyName);
            styleLabel(companyLabel);

            final JPanel left = ComponentUtils.createStrutRow(headlineLabel, companyLabel, Box.createHorizontalGlue());
            left.setOpaque(false);
            final JPanel right = ComponentUtils.createStrutRow(dateLabel);
            right.setOpaque(false);
            // Symbol and company form the left column, the wrapped display name the right.
            topHeader = ComponentUtils.createColumn(left, right);
        }

        topHeader.setOpaque(false);

        final JLabel timeDateLabel = new JLabel();
        final EventDate eventDate = event.getMessages()
                                            .getEventDate();
        final DateFormatter dateFormatter = new DateFormatter(DATE_FORMAT);
        // Either of these may be null: the before/after text when the first event has no such
        // value, and minutes when the definition has no time field.
        final String beforeAfter = flatValueMap.get(BEFORE_AFTER_MARKET_KEY);

        final MetaField minuteField = metaDefinition.getFields()
                                                   .getField(TIME_KEY);
        final String minutes = Optional.ofNullable(minuteField)
                                      .map(mf -> FieldFormatter.formatTime(metaDefinition, mf, event))
                                      .orElse(null);
        // Build the time/before-after section
        JPanel timeSection = new JPanel();

        // Without an event date, timeSection stays an empty panel, so the row keeps its place but
        // shows nothing.
        if (eventDate != null)
        {
            formattedDate = dateFormatter.format(eventDate.getCalendar()
                                                        .getTime());

            // Full case: before/after cell, date cell, then the time, with the cells separated by
            // the right-edge dividers from createPaddedPanel. The time, before/after and call keys
            // are marked shown so the grid does not repeat them.
            if (beforeAfter != null && minutes != null)
            {
                final JPanel marketPanel = createPaddedPanel(beforeAfter, 0, 10);
                final JPanel datePanel   = createPaddedPanel(formattedDate, 10, 10);

                final JLabel minutesLabel = new JLabel(minutes);
                minutesLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
                styleLabel(minutesLabel);

                timeSection = ComponentUtils.createTransparentRow(0, marketPanel, datePanel,
                                                                      minutesLabel, Box.createHorizontalGlue());
                shownKeys.add(BEFORE_AFTER_MARKET_KEY);
                shownKeys.add(TIME_KEY);
                shownKeys.add(CALL_KEY);
            }
            else if (beforeAfter != null && formattedDate != null)
            {
                // Before/after without a time: a divider cell followed by the plain day text; only
                // the before/after key is marked shown.
                final JPanel marketPanel = createPaddedPanel(beforeAfter, 0, 10);

                final JLabel dayLabel = new JLabel(formattedDate);
                dayLabel.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
                styleLabel(dayLabel);

                timeSection = ComponentUtils.createTransparentRow(0, marketPanel, dayLabel, Box.createHorizontalGlue());
                shownKeys.add(BEFORE_AFTER_MARKET_KEY);
            }

            else
            {
                // Date only, with no divider cells.
                timeDateLabel.setText(formattedDate);
                styleLabel(timeDateLabel);
                timeSection = ComponentUtils.createTransparentRow(0, timeDateLabel,
                                                                      Box.createHorizontalGlue());
            }
        }

        timeSection.setOpaque(false);

        contentPanel.add(topHeader);
        contentPanel.add(ComponentUtils.createVerticalStrutOpaque(PADDING));
        contentPanel.add(timeSection);

        // The status row appears only for a non-null, non-empty status, and marks the status key
        // as shown.
        final String status = event.getStatus();
        // Build the status row
        if (status != null)
        {
        	if (!AppUtils.isEqual(status, AppUtils.EMPTY))
        	{
        		final TagLabel statusKey   = new TagLabel(STATUS_LABEL, ":");
	            styleLabel(statusKey);
	            final JLabel statusValue = new JLabel(status);
	
	            final JPanel statusRow = ComponentUtils.createStrutRow(statusKey, statusValue);
	            statusRow.setOpaque(false);
	
	            shownKeys.add(STATUS_KEY);
	            contentPanel.add(ComponentUtils.createVerticalStrutOpaque(PADDING));
	            contentPanel.add(statusRow);
            }
        }
        

        // Build the conference call row
        final String conferenceCall = flatValueMap.get(CONFERENCE_CALL_KEY);
        // Returning here is the normal exit when there is no conference call; the call row is the
        // last header step.
        if (conferenceCall == null)
        {
            return;
        }
        
        // Empty call text adds nothing. Otherwise the row, captioned with the raw key text, sits
        // under a one-pixel top divider.
        if (!AppUtils.isEqual(conferenceCall, AppUtils.EMPTY))
        {
        	final TagLabel callKey = new TagLabel(CONFERENCE_CALL_KEY, ":");
	        styleLabel(callKey);
	        final JLabel callValue = new JLabel(conferenceCall);
	        styleLabel(callValue);
	
	        final JPanel callRow = ComponentUtils.createStrutRow(callKey, callValue);
	        callRow.setOpaque(false);
	        callRow.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	
	        final JPanel borderedCallRow = ComponentUtils.createInfoRow(callRow, "Center", true);
	        borderedCallRow.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, borderColor));
	        shownKeys.add(CONFERENCE_CALL_KEY);
	        contentPanel.add(ComponentUtils.createVerticalStrutOpaque(PADDING));
	        contentPanel.add(borderedCallRow);
        }
        
    }

    /**
     * Picks the caption for the source row. Economic events use the display name, and an undefined
     * source on one of the six local calendar codes uses the event's source name in upper case.
     * Every other case translates the source's language tag.
     */
    private JPanel createSourcePanel()
    {
        JPanel infoPanel = new JPanel();
        final EventContractSource source = event.getSource();
        final String metaCode            = event.getMessages().getCalendarCode();

        if (AppUtils.isEqual(metaCode, ECONOMIC_EVENTS_CODE))
        {
            infoPanel = createSourceRow(source, event.getDisplayName());
            infoPanel.setOpaque(false);
            return infoPanel;
        }

        // An undefined source on any other calendar code falls through to the translation path
        // below.
        if (source == EventContractSource.UNDEFINED)
        {
            boolean isLocalCalendar = AppUtils.isEqual(metaCode, HOLDINGS_EXPIRIES_CODE)
                                      || AppUtils.isEqual(metaCode, EXPIRATION_CODE)
                                      || AppUtils.isEqual(metaCode, LAST_TRADE_DATE_CODE)
                                      || AppUtils.isEqual(metaCode, DIV_EX_DATES_CODE)
                                      || AppUtils.isEqual(metaCode, SECONDARY_OFFERINGS_CODE)
                                      || AppUtils.isEqual(metaCode, IPOS_CODE);

            if (isLocalCalendar)
            {
                String sourceText = event.getSourceName().toUpperCase();
                infoPanel = createSourceRow(source, sourceText);
                infoPanel.setOpaque(false);
                return infoPanel;
            }
        }
        
        String sourceLabel = Language.get(source.languageTag());
        // an untranslated tag falls back to the event's own source name
        sourceLabel = sourceLabel.equals(EventContractSource.UNDEFINED.languageTag()) ? event.getSourceName() : sourceLabel;
        infoPanel = createSourceRow(source, sourceLabel);
        infoPanel.setOpaque(false);
        return infoPanel;
    }

    /**
     * The label wraps after every 5 words once longer than 15 characters. Comparing its text
     * length with the input detects wrapping, because only the wrapped path adds line breaks and
     * HTML.
     */
    private JPanel createSourceRow(EventContractSource source, String label)
    {

        JPanel infoPanel;
        final JLabel sourceLabel = createWrappedLabel(label, 15, 5);

        labelWrapped = sourceLabel.getText().length() > label.length();

        // Undefined sources get plain text in the panel font; known sources get a colour swatch,
        // and a label in the source's colour that is two points smaller.
        if (source == EventContractSource.UNDEFINED)
        {
            sourceLabel.setFont(font);
            infoPanel = ComponentUtils.createTransparentRow(0, sourceLabel, Box.createHorizontalGlue());
            infoPanel.setBorder(BorderFactory.createEmptyBorder(PADDING, 0, 5, 0));
            return infoPanel;
        }

        final ColorSwatch swatch = new ColorSwatch(this, false);
        final Color fg = source.fg();
        swatch.setColor(fg);
        swatch.setOpaque(false);
        sourceLabel.setForeground(fg);
        sourceLabel.setFont(ComponentUtils.deriveLargerFont(font, -2));

        infoPanel = ComponentUtils.createTransparentRow(0, swatch, sourceLabel, Box.createHorizontalGlue());
        infoPanel.setBorder(BorderFactory.createEmptyBorder(PADDING, 0, 5, 0));
        return infoPanel;
    }

    /**
     * The two numbers become the label's left and right insets, not top and bottom; the 2-pixel
     * matte on the right edge is the divider between header cells.
     */
    private JPanel createPaddedPanel(final String text, final int top, final int bottom)
    {
        final JLabel label = new JLabel(text);
        label.setBorder(BorderFactory.createEmptyBorder(0, top, 0, bottom));
        styleLabel(label);

        final JPanel row = ComponentUtils.createInfoRow(label, "West", true);
        ComponentUtils.styleContainer(row);
        row.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 2, borderColor));
        return row;
    }

    /**
     * Lays out a GridBagLayout table: column 0 holds field titles, and columns 1..n hold one value
     * per source code. One GridBagConstraints object is reused for every cell, so each add sets
     * the gridx, gridy, fill and gridwidth values it relies on.
     */
    private void buildContractGrid()
    {
        final GridBagConstraints c = new GridBagConstraints();
        final JPanel tableRow = new JPanel();
        tableRow.setOpaque(false);
        
        // Keyed by message source code, so two events with the same source code collapse into one
        // column, with the later event kept.
        Map<String, CalendarEvent> valueMap = new HashMap<>();
        final MetaDefinition def = metaProvider.getDefinitions().getDefinition(messages.getCalendarCode());
        
        Map<String, List<String>> fieldValueMap = new HashMap<>();
        List<String> fieldList = new ArrayList<>();
        Map<String, MetaField> fieldValueToField = new HashMap<String, MetaField>();
        
        // Check if events can be combined
        for (CalendarEvent tempEvent: events)
        {
        	valueMap.put(tempEvent.getMessages().getSourceCode(), tempEvent);
        }
        
        // collectRows fills the three row structures and reports whether all events agree. When
        // they do, the table is reduced to the first event and each field keeps only its first
        // value, e.g. values ['5','5'] become ['5'].
        if (!collectRows(valueMap, def, fieldValueMap, fieldList, fieldValueToField))
        {
	        tableRow.setLayout(new GridBagLayout());
	        
	        tableRow.setBorder(BorderFactory.createEmptyBorder(PADDING, 0, 0, 200));
        }
        
        else {
        	valueMap.clear();
        	final CalendarEvent eventToUse = events.get(0);
        	valueMap.put(eventToUse.getMessages().getSourceCode(), eventToUse);
        	
        	// Create an arraylist with only the first value
        	for (String key: fieldValueMap.keySet()) {
        		List<String> list = new ArrayList<>();
        		list.add(fieldValueMap.get(key).get(0));
        		fieldValueMap.put(key, list);
        	}
        	
	        tableRow.setLayout(new GridBagLayout());
	        tableRow.setBorder(BorderFactory.createEmptyBorder(PADDING, 0, 0, 200));
        }
        
        int xCoordinate = 0, yCoordinate = 0;
        boolean subTableFound = false;
        
        // Display the table heading
        if (valueMap.size() == 1)
        {
        	// Single column: only a blank corner cell, 120 pixels plus the font size wide, with no
        	// column header; it is added with the constraints' default placement.
        	JComponent titledHeading = ComponentUtils.createHorizontalStrutOpaque(120 + currentFont().getSize());
        	titledHeading.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor));
        	tableRow.add(titledHeading, c);
        }
        
        else if (valueMap.size() > 1)
        {
        	int width = valueMap.size() > 1 ? 120: 120 + currentFont().getSize();
        	JComponent titledHeading = ComponentUtils.createHorizontalStrutOpaque(width);
        	titledHeading.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor));
        	
        	// Corner cell at (0,0), then one header per source code at x = 1, 2, …; the later
        	// loops walk the keys of the same unchanged map in the same order, so headers, value
        	// columns and footer names line up.
        	c.fill          = GridBagConstraints.BOTH; 
            c.gridx         = xCoordinate; 
            c.gridy         = yCoordinate;
            tableRow.add(titledHeading, c);
            for (String key: valueMap.keySet())
	        {
	            final JLabel keyLabel;
	            if (valueMap.size() > 1)
	            {
	            	// Source codes wrap after every 2 words once over 12 characters.
	            	keyLabel = createWrappedLabel(key, 12, 2);
	            }
	            
	            else
	            {
	            	keyLabel = new JLabel();
	            	keyLabel.setText(key);
	            }
	            
	            keyLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
	            styleLabel(keyLabel);
	            final JPanel labelPanel = ComponentUtils.createInfoRow(keyLabel, BorderLayout.CENTER, true);
	            
	            c.fill          = GridBagConstraints.BOTH; 
	            xCoordinate++;
	            c.gridx         = xCoordinate; 
	            c.gridy         = yCoordinate;
	            tableRow.add(labelPanel, c);
	
	            labelPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor));
	        }
        }
        
        // Add one row per collected field
        for (String groupTitle: fieldList)
        {
        	// Each field takes the next row, because row 0 belongs to the headers.
        	xCoordinate  = 0;
        	yCoordinate += 1;
        	
        	List<String> valueList = fieldValueMap.get(groupTitle);
        	MetaField temp         = fieldValueToField.get(groupTitle);
        	
        	// Titles without a MetaField entry are treated as normal rows.
        	subTableFound = (temp != null) ? temp.isSubTable() : false;
        	final JLabel labelName;
        	if (subTableFound)
        	{
        		//subtable
        		labelName = createMultiValueLabel(fieldValueMap.get(groupTitle).get(0));
        		// A sub table row shows its first value split one item per line, and spans the
        		// title column plus every value column.
        		c.fill          = GridBagConstraints.BOTH; 
	            c.gridx         = 0; 
	            c.gridwidth     = valueMap.size() + 1; 
	            c.gridy         = yCoordinate; 
        	}
             
        	else
        	{
        	    //normal flow
        		labelName = new JLabel(groupTitle);
        		// gridwidth must be reset here, since an earlier sub table row leaves it wider.
        		c.gridwidth     = 1;
        		
        		c.gridx         = xCoordinate; 
                c.fill          = GridBagConstraints.BOTH; 
        		c.gridy         = yCoordinate; 
        	}
        	
        	labelName.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        	styleLabel(labelName);
        	
        	final JPanel namePanel = ComponentUtils.createTitledPanel(labelName, "North");
        	tableRow.add(namePanel, c);
        	
        	if (subTableFound)
        	{
        		// a sub table row spans the whole width and carries no value cells
        		namePanel.setBorder(BorderFactory.createMatteBorder(1, 0, 1, 0, borderColor));
        		continue;
        	}
        	
        	namePanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor));
        	
        	// One cell per column, in the order collectRows built the list from the same map.
        	for (String value: valueList)
        	{
        		xCoordinate += 1;
        		
        		// Values wrap after every 2 words once over 15 characters; the ' ' placeholder for
        		// an empty value stays plain.
        		final JLabel valueLabel = createWrappedLabel(value, 15, 2);
        		valueLabel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        		styleLabel(valueLabel);
        		
        		final JPanel labelPanel = ComponentUtils.createInfoRow(valueLabel, BorderLayout.CENTER, true);
        		labelPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, borderColor));

        		
        		// Value cells fill only horizontally, unlike the title cells, which fill both
        		// ways.
        		c.fill          = GridBagConstraints.HORIZONTAL; 
            	c.gridx         = xCoordinate; 
            	c.gridy         = yCoordinate;
        		tableRow.add(labelPanel, c);        		
        	}	
        }
        
        // Add source
             
	    final TagLabel sourceLabel = new TagLabel(SOURCE_LABEL, ":");
	    sourceLabel.setFont(currentFont());
	    sourceLabel.setForeground(borderColor);
	    final JPanel sourceValue = ComponentUtils.createTransparentRow(0, sourceLabel);
	    sourceValue.setOpaque(false);
	    // The first name gets a leading space and later ones a '; ' separator, e.g. ' A; B'.
	    String pipe = " ";
	    
	    if (valueMap.size() == 1)
	    {
	    	// One column: the name comes from the first event's source code, which matches the
	    	// map's single key.
	    	String sourceName = getExchangeName(messages.getSourceCode());
	    	
	    	final JLabel source = new JLabel(pipe + sourceName);
	    	source.setForeground(borderColor);
	    	source.setFont(currentFont());
	    	
	    	final JPanel panel = ComponentUtils.createStrutRow(source);
	    	panel.setOpaque(false);
	    	
	    	sourceValue.add(panel);
	    	sourceValue.add(Box.createHorizontalGlue());
        }
        
	    else
	    {
	    	for (String exchange: valueMap.keySet())
		    {
		        final JLabel source = new JLabel(pipe + getExchangeName(exchange));
		        source.setForeground(borderColor);
		        source.setFont(currentFont());
		        sourceValue.add(source);
		        pipe = "; ";
		    }
		    
		    sourceValue.add(Box.createHorizontalGlue());
	    }
	    ComponentUtils.styleContainer(tableRow);
	    
        // The table is left-aligned with trailing glue, followed by a gap and the source footer.
        JPanel indentRow = ComponentUtils.createTransparentRow(0, tableRow, Box.createHorizontalGlue());
        indentRow.setOpaque(false);
	    
	    contentPanel.add(indentRow);
	    contentPanel.add(ComponentUtils.createVerticalStrutOpaque(PADDING));
	    ComponentUtils.prepareComponent(sourceValue);
	    contentPanel.add(sourceValue);
	    return;
    }
    
    private String getExchangeName(final String sourceCode) {
    	final NewsSource source = getContext().getServices()
                                               .getNewsSources()
                                               .find(sourceCode);
		String exchange = AppUtils.EMPTY;
		
		if (source != NewsSource.NONE) {
			exchange = IB_DATES_CODE.equals(source.sourceCode())
                    ? jclient.action.CompanyNames.get(getContext().getAccountId())
                    : source.copyright()
                            .getText();
		}
		
		return exchange;
    }
    
    /**
     * Builds one row per field of the first event's definition. fieldList keeps display order,
     * fieldMap maps a row title to one formatted value per source in valueMap's key order, and
     * fieldNameToField maps the title back to its field.
     */
    private boolean collectRows(final Map<String, CalendarEvent> valueMap,
            final MetaDefinition metaDefinition,
            Map<String, List<String>> fieldMap,
            List<String> fieldList, Map<String, MetaField> fieldNameToField)
	{
		// Starts true and can only turn false, so it stays true when no field qualifies or every
		// qualifying field had equal text across events.
		boolean combinedArrayList = true;
		final int matchCount = valueMap.size();
		
        for (MetaField field: metaDefinition.getFields())
        {
        	String fieldName  = field.getName();
            final String key  = field.getKey();
            // Presence is tested on the first event only; the values shown are formatted per event
            // below.
            final Object value = messages.getValue(metaDefinition, field);
            int emptyCount = 0;

            // Skipped: group-typed fields, fields without a value on the first event, fields
            // without a name, keys the header already showed, and table-layout fields.
            if (AppUtils.isEqual(GROUP_KEY, field.getType()))
            {
                continue;
            }
        	
            if (null == value)
            {
                continue;
            }

            if (AppUtils.isEqual(fieldName, AppUtils.EMPTY)
                || shownKeys.contains(key)
                || AppUtils.isEqual(field.getLayout(), "table"))
            {
                continue;
            }
           
            List<String> valueList = new ArrayList<>();
	        
	        for (String eventName: valueMap.keySet())
	        {
	        	// Each event is formatted with the definition of its own calendar code.
	        	String industry        = valueMap.get(eventName).getMessages().getCalendarCode();
				final MetaDefinition definition = metaProvider.getDefinitions().getDefinition(industry);
				String valuesToCheck = FieldFormatter.formatValue(definition, field, valueMap.get(eventName));
				
				// Empty text becomes a ' ' placeholder, so empty values still compare equal across
				// events and keep their column.
				if (AppUtils.isEqual(valuesToCheck, AppUtils.EMPTY)) {
					emptyCount++;
					valueList.add(" ");
				}
				
				else {
					valueList.add(valuesToCheck);
				}
			}
	        
	        // events can only be combined while every field has the same value for all of them
	        if (combinedArrayList) {
	        	// Runs for every field, including ones later dropped as all-empty; e.g. ['1',' ']
	        	// turns it false for good.
	        	String temp = valueList.get(0);
	        	
	        	for (String elem: valueList) {
	        		combinedArrayList = (temp.equals(elem)) ? combinedArrayList : false;
	        	}
	        }
	        
	        // A field is shown unless every event left it empty. Its row title is the field title
	        // when set. Otherwise it is the name as is, or, with a group name, both capitalized,
	        // e.g. name 'price' and group 'target' give 'Price Target'.
	        if (emptyCount != matchCount) {
	        	String fieldNameValue = field.getGroupName();
	        	String fieldTitle = field.getTitle();
	        	
	        	boolean nameFound = AppUtils.isEqual(fieldTitle, AppUtils.EMPTY);
	        	
				if (!nameFound) {
					fieldName = fieldTitle;
					fieldMap.put(fieldName, valueList);
					fieldList.add(fieldName);
				}
				
				else {
					if (!fieldNameValue.equals(AppUtils.EMPTY)) {
						String nameOfField = capitalize(fieldName);
						String groupNameOfField = capitalize(fieldNameValue);
						fieldName = nameOfField + " " + groupNameOfField;
					}
					
	            	fieldMap.put(fieldName, valueList);
	            	fieldList.add(fieldName);
				}
	            // Two fields with the same title share one map entry, the later one kept, while
	            // the title appears twice in fieldList.
	            fieldNameToField.put(fieldName, field);
	        }
         }
        
        return combinedArrayList;
    }
    
    /**
     * Upper-cases only the first character; an empty string would throw, which collectRows avoids
     * by skipping empty names and checking the group name before calling it.
     */
    private String capitalize(String fieldName) {
        return Character.toString(fieldName.charAt(0)).toUpperCase() + fieldName.substring(1);
    }

    /**
     * Turns comma-separated text into one HTML line per item, keeping each comma, e.g. 'A,B,C'
     * becomes 'A,<br>B,<br>C'. Empty input returns an empty, unstyled label.
     */
    private JLabel createMultiValueLabel(final String s)
    {
        final JLabel label = new JLabel(AppUtils.EMPTY);
        if (AppUtils.isEqual(s, AppUtils.EMPTY)) {
        	return label;
        }
        
        final List<String> list = ArrayChecks.split(s, ",");

        String name    = AppUtils.EMPTY;
        int counter    = 0;
        
        // one value per line
        for (String stringElem: list)
        {
        	if (counter == 0) {
        		name += stringElem;
        	}
        	
        	else {
        		name += ",<br>" + stringElem;
        	}
        	counter++;
        }
        name = ArrayChecks.toHtml(name);
        label.setText(name);
        styleLabel(label);
        return label;
    }
    
    /**
     * Breaks text only when it is both longer than maxLength characters and has more than
     * maxlineLength space-separated words. E.g. 'one two three four five six' with 15 and 5 has 27
     * characters and 6 words, so it becomes 'one two three four five <br>six ' as HTML. Other text
     * keeps the input as is, and empty input returns an unstyled single space.
     */
    private JLabel createWrappedLabel(final String input, final int maxLength, final int maxlineLength)
    {
        if (AppUtils.isEqual(input, AppUtils.EMPTY)) {
        	return new JLabel(" ");
        }
        
        final List<String> dates = ArrayChecks.split(input, " ");
        String            out   = AppUtils.EMPTY;

        // long text is broken after every maxlineLength words, never after the last one
		if (input.length() > maxLength && dates.size() > maxlineLength)
        {
            int counter = 0;
            for (String date : dates)
            {
                counter++;
                out += date + " ";
                if (counter != dates.size() && counter % maxlineLength == 0)
                {
                    out += "<br>";
                }
            }
        }
		
        final JLabel label      = new JLabel();
        if (AppUtils.isEqual(out, AppUtils.EMPTY))
        {
        	label.setText(input);
        	styleLabel(label);
        	return label;
        }
        
        label.setText(ArrayChecks.toHtml(out));
		styleLabel(label);

		return label;
    }
    
    /**
     * Maps field keys to the first event's values, skipping group fields, null values, empty keys
     * and empty values. Each kept value must be a String, because the cast throws for any other
     * type.
     */
    private Map<String, String> collectFieldValues(final MetaDefinition metaDefinition)
	{
		final Map<String, String> map = new HashMap<>();

	    for (MetaField field: metaDefinition.getFields())
        {
            final String key  = field.getKey();
            final Object value = messages.getValue(metaDefinition, field);

            if (AppUtils.isEqual(GROUP_KEY, field.getType()))
            {
                continue;
            }
            if (null == value)
            {
                continue;
            }
            boolean isProper = !AppUtils.isEqual(key, AppUtils.EMPTY);
            
            if (isProper)
            {
            	isProper = !AppUtils.objectsEqual(value, AppUtils.EMPTY);
            }
            
            if (!isProper)
            {
                continue;
            }
            
            map.put(key, (String) value);
         }
        
        return map;
    }
	
	/**
	 * Applies the panel font and white text; callers that need another colour or size set it after
	 * this call.
	 */
	private void styleLabel(final JLabel infoLabel)
    {
        infoLabel.setFont(currentFont());
        infoLabel.setForeground(HEADER_TEXT_COLOR);
    }

    /**
     * Reports the wrap state of the last source row built for the given panel.
     */
    static boolean isLabelWrapped(CalendarEventsPanel calendarEventsPanel) {
    	return calendarEventsPanel.labelWrapped;
    }


}
