/*
 * Rebuilds the header columns of a scanner page's layout from the current scan content. The
 * columns come from the scan type's column spec and from the columns that the active advanced
 * filters imply. reloadLayout and reloadLayoutForScope pass callback objects to the main frame's
 * LayoutRefresher. buildColumns is the main pass: it runs the other helpers in a fixed order to
 * add, remove, retitle and reorder columns, then restores the leading and trailing blocks it
 * captured at the start. Most methods branch on ScannerListItem.getFlags(): when it is null they
 * take the checked path, and otherwise many loops stop after their first element.
 */
package scanner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import jclient.CustomTable;
import jclient.ClientSession;
import jclient.Page;

import jcolumn.Column;
import jcolumn.ColumnIds;
import jcolumn.Columns;
import jcolumn.ColumnKey;
import jcolumn.DummyColumn;
import jcolumn.GapColumn;
import jcolumn.Layout;
import jcolumn.TickerColumns;
import jcolumn.FormattedColumn;
import jcolumn.GapAwareColumn;

import jexec.ArColumnInfo;
import jexec.ColumnInfo;

import jfix.PositionType;

import belvalio.ScannerContent;

import jtable.layout.ColumnLayout;
import jtable.layout.LayoutRefresher;
import jtable.layout.LayoutScope;

import jutils.TextUtils;
import jutils.AppUtils;

import twslaunch.jutils.CollectionUtils;
import trader.common.StringAccumulator;
import trader.common.tag.TagConstants;

import feature.selector.SelectorState;
import feature.selector.SelectorType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import scanner.filter.AbstractField;
import scanner.filter.AbstractFilter;
import scanner.filter.ComboField;
import scanner.filter.ComboValue;
import scanner.filter.FilterList;

/**
 * Holds the table the page and layout are read from and the provider that supplies scan content
 * and parameters; subclasses adjust the build through the empty protected hooks.
 */
public class ScannerLayoutHelper {
	
	private static final Logger logger = LogManager.getLogger(ScannerLayoutHelper.class);

	/**
	 * Matched against each filter data name in addIndustryColumns to pick out the industry entry.
	 */
	private static final String industryLikeKey = "industryLike";

	/**
	 * The page and layout are read through this table on each call, not cached, so they follow
	 * whatever page the table currently shows.
	 */
	private final CustomTable table;

	/**
	 * Supplies the scan content, scan parameters and selected type that every build step reads.
	 */
	private final ScannerLayoutProvider provider;

	/**
	 * Set only by the list-item constructor; it stays null when a provider is passed in directly.
	 */
	private ScannerItem listItem;
	
	protected ScannerLayoutProvider getProvider() { return provider; }
	private Page getPage() { return table.page(); }
	
	protected Layout getLayout() { return getPage().getLayout(); }
	
	
	private static ClientSession getAppContext() {
		return ClientSession.getInstance();
	}
	
	/**
	 * With this constructor listItem stays null, so getLabel and getSubtitle take their text from
	 * the content source.
	 */
	public ScannerLayoutHelper(CustomTable table, ScannerLayoutProvider provider) {
		this.table = table;
		this.provider = provider;
	}
	
	/**
	 * Wraps the item in an ItemAdapter that refers back to this helper, and keeps the item for
	 * label and subtitle lookups.
	 */
	public ScannerLayoutHelper(CustomTable table, ScannerItem listItem) {
		this.table = table;
		this.provider = new ItemAdapter(this, listItem);
		this.listItem = listItem;
	}
	
	/**
	 * Called by buildColumns right after onAfterColumns and before content and filter columns are
	 * gathered; empty here.
	 */
	protected void onPrepareColumns(TickerColumns columns) {
	}

	/**
	 * Receives the filter columns before they are merged with the content columns; the argument
	 * may be null when no filter yields columns.
	 */
	protected void onPrepareFilterColumns(Columns filterColumns) {
	}
	
	/**
	 * The first hook buildColumns calls, after the leading and trailing blocks have been captured.
	 */
	protected void onAfterColumns(TickerColumns columns) {
	}

	/**
	 * Called near the end of buildColumns, only when flags are null, and before the scan type's
	 * named columns are added.
	 */
	protected void onFinishColumns(TickerColumns columns) {
	}

	/**
	 * When listItem is a ListItemDetails its own label is used; otherwise the content source
	 * labels the scan type. buildColumns uses the label as the key for subscription columns and
	 * saved column orders.
	 */
	protected String getLabel(ScannerContent scannerContent) {
		int[] flags = ScannerListItem.getFlags();
		if (flags != null || listItem instanceof ListItemDetails)
			return ((ListItemDetails) listItem).getLabel();
		return scannerContent.getSource().getLabel(scannerContent.getScanType());
	}

	/**
	 * buildColumns uses the subtitle as the key to look up projection columns; an empty subtitle
	 * skips that step.
	 */
	protected String getSubtitle(ScannerContent scannerContent) {
		int[] flags = ScannerListItem.getFlags();
		if (flags != null || listItem instanceof ListItemDetails)
			return ((ListItemDetails) listItem).getSubtitle();
		return scannerContent.getSource().getSubtitle();
	}
	
	/**
	 * Overridable so a subclass can supply a different filter selection for buildFilterColumns and
	 * collectFilterColumns.
	 */
	protected AdvancedFilter getAdvancedFilter(ScannerContent scannerContent) {
		return scannerContent.getAdvancedFilter();
	}

	/**
	 * Tries the primary mode first. When flags are null and it parses to DEFAULT, the secondary
	 * mode is tried, and if the result is still DEFAULT the fallback mode is used. For example,
	 * primary DEFAULT and secondary TAGGED give TAGGED, while three DEFAULT values give DEFAULT.
	 */
	protected PositionType getDisplayMode(ScannerContent scannerContent) {
		int[] flags = ScannerListItem.getFlags();
		PositionType mode = PositionType.parse(scannerContent.getSource().getPrimaryMode(), false);
		if (flags == null && mode == PositionType.DEFAULT)
			mode = PositionType.parse(scannerContent.getSource().getSecondaryMode(), false);
		if (mode == PositionType.DEFAULT)
			mode = PositionType.parse(scannerContent.getSource().getFallbackMode(), false);
		return mode;
	}

	/**
	 * Asks for a GLOBAL refresh with a LayoutCallback that carries the content. When flags are
	 * null, no request is made if the content, its source or its scan type is missing.
	 */
	public void reloadLayout() {
		int[] flags = ScannerListItem.getFlags();
		ScannerContent content = getProvider().getContent();
		if (flags == null && content == null) {
			return;
		}
		// The source is checked before the scan type; with flags null, a missing source stops the
		// reload here.
		boolean incomplete = AppUtils.isNull(content.getSource());
		if (flags == null) {
			if (incomplete) {
				return;
			}
			incomplete = AppUtils.isNull(content.getScanType());
		}
		if (!incomplete) {
			getAppContext().getMainFrame().getLayoutRefresher()
					.refresh(LayoutScope.GLOBAL, getPage(), new LayoutCallback(this, content));
		}
	}

	/**
	 * Applies the same completeness checks as reloadLayout, then picks a scope. With flags null:
	 * loadForTable false and loadForRow true sends one GLOBAL ScopeCallback. All flags false sends
	 * one TABLE ScopeCallback. loadForTable true sends a GLOBAL ScopeCallback and then a TABLE
	 * RefreshCallback.
	 */
	public void reloadLayoutForScope(boolean loadForTable, boolean triggerColumnBuild, boolean loadForRow,
			boolean loadForColumn) {
		int[] flags = ScannerListItem.getFlags();
		ScannerContent content = getProvider().getContent();
		if (flags == null && content == null) {
			return;
		}
		boolean incomplete = AppUtils.isNull(content.getSource());
		if (flags == null) {
			if (incomplete) {
				return;
			}
			incomplete = AppUtils.isNull(content.getScanType());
		}
		if (!incomplete) {
			LayoutRefresher installer = getAppContext().getMainFrame().getLayoutRefresher();
			// && binds tighter than ||, so loadForTable alone is enough to choose GLOBAL.
			LayoutScope scope = loadForTable || flags == null && (loadForRow || loadForColumn) ? LayoutScope.GLOBAL
					: LayoutScope.TABLE;
			if (flags == null) {
				installer.refresh(scope, getPage(), new ScopeCallback(this, triggerColumnBuild, content));
				if (!loadForTable) {
					return;
				}
				// The second request always runs at TABLE scope, whatever scope the ScopeCallback
				// used.
				installer = getAppContext().getMainFrame().getLayoutRefresher();
				scope = LayoutScope.TABLE;
			}
			installer.refresh(scope, getPage(), new RefreshCallback(this));
		}
	}

	/**
	 * Handles columns 8 and 16. When both are FormattedColumn instances, only column 16 is
	 * formatted, and only if neither is formatted yet. When just one of them is, that one is
	 * formatted. For example, if column 8 is already formatted, nothing happens.
	 */
	private void applyColumnFormats(Layout layoutItem) {
		int[] flags = ScannerListItem.getFlags();
		TickerColumns columns = layoutItem.getColumns();
		jcolumn.Column column1 = columns.findById(8);
		jcolumn.Column column2 = columns.findById(16);
		FormattedColumn formattedColumn1 = null;
		if (flags != null || column1 instanceof FormattedColumn) {
			formattedColumn1 = (FormattedColumn) column1;
		}
		FormattedColumn formattedColumn2 = null;
		if (flags != null || column2 instanceof FormattedColumn) {
			formattedColumn2 = (FormattedColumn) column2;
		}
		if (formattedColumn1 != null && formattedColumn2 != null) {
			// only format the second column when neither one is formatted yet
			if (formattedColumn1.isFormatted() || formattedColumn2.isFormatted()) {
				return;
			}
			formattedColumn2.format(getPage());
			return;
		}
		if (formattedColumn1 != null) {
			formattedColumn1.format(getPage());
			return;
		}
		if (formattedColumn2 != null) {
			formattedColumn2.format(getPage());
		}
	}

	/**
	 * Runs the full rebuild in order: hooks, content and filter columns, arrangement, tag title,
	 * scan-type columns, flag and subscription removal, display-mode pruning, saved order,
	 * settings copy, projection placement, restoring leading and trailing blocks, and finally the
	 * bond formatter.
	 */
	protected void buildColumns(Layout layoutItem, boolean dropFlagColumn, ScannerContent scannerContent) {
		TickerColumns columns1 = layoutItem.getColumns();
		int[] flags = ScannerListItem.getFlags();
		TickerColumns leadingColumns = new TickerColumns();
		TickerColumns trailingColumns = new TickerColumns();
		// Captures the fixed end blocks so they can be put back after all inserts and reorders.
		// For example, with 10 columns, a leading count of 2 and a trailing count of 1, the
		// columns at indexes 0, 1 and 9 are captured.
		if (flags == null && layoutItem.getLeadingCount() > 0) {
			leadingColumns.addAll(columns1.subList(0, layoutItem.getLeadingCount()));
		}
		if (flags == null && layoutItem.getTrailingCount() > 0) {
			trailingColumns.addAll(columns1.subList(columns1.size() - layoutItem.getTrailingCount(), columns1.size()));
		}
		onAfterColumns(columns1);
		onPrepareColumns(columns1);
		String label = getLabel(scannerContent);
		Columns contentColumns = getContentColumns(scannerContent);
		Columns filterColumns = buildFilterColumns(scannerContent);
		onPrepareFilterColumns(filterColumns);
		Columns columns4 = Columns.merge(contentColumns, filterColumns);
		Columns columns5 = new Columns();
		// Content or filter columns that the header list cannot support are dropped before any
		// arrangement.
		if (flags == null && columns4 != null) {
			for (Column column : columns4) {
				if (!columns1.supports(column.getId())) {
					columns5.add(column);
				}
			}
			columns4.removeAll(columns5);
		}
		// With flags null, visibleColumns keeps only the special columns and hiddenColumns only
		// the others. arrangeColumns inserts them in that order at the vacancy position.
		Columns visibleColumns = flags == null ? filterColumnsByFlag(columns4, true) : columns4;
		Columns hiddenColumns = filterColumnsByFlag(columns4, false);
		boolean columnSet = false;
		// columnSet becomes the groupColumn argument of addColumn and decides whether new columns
		// go to the vacancy position or to the end.
		if (flags != null || getProvider().getScanParameters() != null) {
			columnSet = getProvider().getScanParameters().hasColumnSets();
		}
		jcolumn.Columns subscriptionColumns = null;
		if (AppUtils.isNotEmpty(label)) {
			subscriptionColumns = getAppContext().getSettings().getScannerSettings().getColumnConfig()
					.getSubscriptionColumns().get(label);
		}
		PositionType displayMode = getDisplayMode(scannerContent);
		// Arrangement is skipped when the layout is shown in the scanner in TAGGED mode, and also
		// when there are no content or filter columns.
		if (columns4 != null && !columns4.isEmpty()) {
			boolean shownInScanner = layoutItem.isDisplayedAt(Layout.LayoutDisplayLocation.LOC_SCANNER);
			if (!shownInScanner || displayMode != PositionType.TAGGED) {
				arrangeColumns(columns1, scannerContent, columnSet, columns4, visibleColumns, hiddenColumns);
			}
		}
		if (displayMode == PositionType.TAGGED) {
			applyTagColumn(layoutItem);
		}
		if (flags == null) {
			onFinishColumns(columns1);
			// With flags null, the benchmark, projection and distance columns are added only when
			// the scan type has no column spec.
			if (contentColumns == null) {
				addScanTypeColumns(columns1, scannerContent.getScanType(), columnSet);
			}
		} else {
			addScanTypeColumns(columns1, scannerContent.getScanType(), columnSet);
		}
		// Column 66 is present only when the scan type's own columns include it.
		boolean hasGroupColumn = (flags != null || contentColumns != null) && contentColumns.containsId(66);
		columns1.setPresent(66, hasGroupColumn);
		removeFlagColumn(layoutItem, dropFlagColumn, contentColumns);
		// Subscription columns for this label are taken off the header, except those the linked
		// layout also shows; these are struck from the subscription list first.
		if (subscriptionColumns != null) {
			if (layoutItem instanceof ColumnLayout && ((ColumnLayout) layoutItem).getLinkedLayout() != null) {
				Layout linkedLayout = ((ColumnLayout) layoutItem).getLinkedLayout();
				for (jcolumn.Column column : linkedLayout.getColumns()) {
					subscriptionColumns.removeById(column.getId());
				}
			}
			Iterator<?> subscriptionIterator = subscriptionColumns.iterator();
			while (subscriptionIterator.hasNext()) {
				columns1.removeById(((jcolumn.Column) subscriptionIterator.next()).getId());
			}
		}
		// Walks backwards so each removal leaves the indexes still to be visited unchanged. A
		// column goes when its attributes do not all match the display mode or, with flags null,
		// when it is not visible in that mode.
		for (int i = columns1.size() - 1; i >= 0; i--) {
			jcolumn.Column column = columns1.get(i);
			jcolumn.AttributeList attrs = column.getAttributes();
			if (!attrs.allMatch(displayMode) || flags == null && !column.isVisibleIn(displayMode))
				columns1.remove(i);
		}
		jcolumn.Columns columns = null;
		if (AppUtils.isNotEmpty(label)) {
			columns = getAppContext().getSettings().getScannerSettings().getColumnConfig().getColumnOrders()
					.get(label);
		}
		// The saved order for this label brings back the columns it shows, then orders them.
		if (columns != null) {
			columns.forEach(column -> columns1.setPresent(column.getId(), true));
			columns1.applyOrder(columns);
		}
		// With flags null, widths and alignment are copied from the current layout when the
		// setting allows it, selector types are marked, and the display type is pushed out.
		if (flags == null) {
			if (getLayout() != null && getAppContext().getSettings().getLayoutSettings().isCopyColumnSettings()) {
				copyColumnSettings(getLayout(), layoutItem, columns);
			}
			groupColumnsByFeature(layoutItem, columns4);
			updateDisplayType(columns4);
		}
		String subtitle = getSubtitle(scannerContent);
		boolean noSubtitle = TextUtils.isEmpty(subtitle);
		// Projection columns are placed at the index their entry holds in the projection list.
		// This runs only when a subtitle exists and both the projection list and the merged
		// columns are non-empty.
		if (!noSubtitle) {
			ArColumnInfo projectionColumns = getAppContext().getSettings().getScannerSettings().getColumnConfig()
					.getProjectionColumns().get(subtitle);
			if (!CollectionUtils.isEmpty(projectionColumns) && !CollectionUtils.isEmpty(columns4)) {
				// enabled projection columns beyond the cut-off are moved to the end
				List<jcolumn.Column> movedColumns = new ArrayList<>();
				// Cut-off index: entries at or beyond it cannot keep their projection index. For
				// example, with 6 header columns, a trailing count of 1 and 7 projection entries,
				// the cut-off is 5, so entries 6 and 5 are checked. Each enabled one that is found
				// is pulled out, and the cut-off becomes the new size.
				int n9 = columns1.size() - layoutItem.getTrailingCount();
				for (int n8 = projectionColumns.size() - 1; n8 >= n9; n8--) {
					ColumnInfo info = projectionColumns.get(n8);
					if (info.isEnabled()) {
						jcolumn.Column column = columns1.findById(info.getColId());
						if (column != null) {
							columns1.remove(column);
							// Adding at the current size appends, so movedColumns holds the pulled
							// columns with the highest projection index first.
							movedColumns.add(movedColumns.size(), column);
							n9 = columns1.size();
						}
					}
				}
				// Each enabled projection column found in the header is moved to the index equal
				// to its position in the projection list.
				for (int n13 = 0; n13 < projectionColumns.size(); n13++) {
					ColumnInfo info = projectionColumns.get(n13);
					if (info.isEnabled()) {
						jcolumn.Column column = columns1.findById(info.getColId());
						if (column != null) {
							if (n13 >= columns1.size()) {
								logger.warn("Inconsistency - not all columns trimmed before cut-off position");
							} else {
								int index = columns1.indexOf(column);
								if (n13 != index) {
									columns1.moveTo(column, n13);
								}
							}
						}
					}
				}
				// The pulled columns go back at the end, in the order they were collected.
				for (jcolumn.Column column : movedColumns) {
					columns1.add(column);
				}
			}
		}
		// Each captured leading column returns to its original index, 0 upward.
		for (int n7 = 0; n7 < leadingColumns.size(); n7++) {
			jcolumn.Column column = leadingColumns.get(n7);
			int n8 = columns1.indexOf(column);
			if (n7 != n8) {
				columns1.moveTo(column, n7);
			}
		}
		// The target position is counted from the end of the list, last column first, so the
		// trailing block keeps its captured order.
		for (int n7 = trailingColumns.size() - 1; n7 >= 0; n7--) {
			jcolumn.Column column = trailingColumns.get(n7);
			int n8 = columns1.indexOf(column);
			// Target counted from the end. For example, with 3 trailing columns and 10 columns in
			// total, column 2 goes to index 9 and column 0 to index 7.
			int n10 = n7 + columns1.size() - trailingColumns.size();
			if (n10 != n8) {
				columns1.moveTo(column, n10);
			}
		}
		// Runs last so the bond formatter sees the final column list.
		applyBondFormat(layoutItem, scannerContent);
	}

	/**
	 * Gives column 99 the position column title in this layout and, with flags null, in the linked
	 * layout too. It then queues a ColumnTask through AppUtils.runLater when a table exists.
	 */
	private void applyTagColumn(Layout layoutItem) {
		String xColumnName = TagConstants.POSITION_COLUMN_TITLE.text();
		int[] flags = ScannerListItem.getFlags();
		jcolumn.Column xColumn1 = layoutItem.getColumns().findById(99);
		if (flags != null || xColumn1 != null) {
			xColumn1.setTitle(xColumnName);
		}
		if (flags == null && layoutItem instanceof ColumnLayout) {
			Layout layout = ((ColumnLayout) layoutItem).getLinkedLayout();
			if (layout != null) {
				jcolumn.Column xColumn2 = layout.getColumns().findById(99);
				if (xColumn2 != null) {
					xColumn2.setTitle(xColumnName);
				}
			}
		}
		if (table != null)
			AppUtils.runLater(new ColumnTask(this));
	}

	/**
	 * Starts from the filter's own column spec. Then, for each ComboField that has a non-empty
	 * value in the advanced filter, it adds the columns of every combo value whose key was
	 * selected and whose state is not hidden. For example, with separator "," and value "A,B", the
	 * columns of values A and B are added.
	 */
	private Columns collectFilterColumns(ScanParameterResponse scanParameters, AbstractFilter filter,
			AdvancedFilter advancedFilter) {
		Columns filterColumns = Columns.parse(filter.getColumnSpec(), scanParameters);
		int[] flags = ScannerListItem.getFlags();
		Iterator<?> fields = filter.getFields(scanParameters).iterator();
		while (fields.hasNext()) {
			AbstractField abstractField = (AbstractField) fields.next();
			String advancedFilterVal = advancedFilter.getValue(abstractField.getName());
			if (AppUtils.isNotEmpty(advancedFilterVal) && (flags != null || abstractField instanceof ComboField)) {
				List<?> selectedValues;
				// Without a separator, the whole value counts as a single selected key.
				if (filter.getSeparator() == null) {
					selectedValues = Arrays.asList(new String[] { advancedFilterVal });
				} else {
					selectedValues = Arrays.asList(AppUtils.split(advancedFilterVal, filter.getSeparator()));
				}
				for (ComboValue comboValue : ((ComboField) abstractField).getValues()) {
					if (selectedValues.contains(comboValue.getKey()) && !comboValue.getState().isHidden()) {
						Columns valColumns = Columns.parse(comboValue.getColumnSpec(), scanParameters);
						if (valColumns != null) {
							// The filter spec may yield no columns, so the list is created only
							// when a selected value contributes some.
							if (filterColumns == null) {
								filterColumns = new Columns();
							}
							filterColumns.addAll(valColumns);
						}
					}
					if (flags != null) {
						break;
					}
				}
			}
		}
		return filterColumns;
	}

	/**
	 * For each non-dummy column of to, copies width and alignment from the matching column of
	 * from. When a saved order is given, columns that appear in it keep their own settings.
	 */
	private void copyColumnSettings(Layout from, Layout to, jcolumn.Columns uniqueColumns) {
		// toHeaderColumns holds the columns of from, the layout read from, and fromHeaderColumns
		// those of to, which receive the settings.
		TickerColumns toHeaderColumns = from.getColumns();
		int[] flags = ScannerListItem.getFlags();
		TickerColumns fromHeaderColumns = to.getColumns();
		for (jcolumn.Column newColumn : fromHeaderColumns) {
			jcolumn.Column existingColumn = newColumn;
			if (flags == null) {
				if (newColumn instanceof DummyColumn) {
					continue;
				}
				existingColumn = toHeaderColumns.findMatching(newColumn);
			}
			if (existingColumn != null) {
				if (uniqueColumns == null) {
					newColumn.setWidth(existingColumn.getWidth());
					newColumn.setAlignment(existingColumn.getAlignment());
				} else {
					jcolumn.Column uniqueColumn = uniqueColumns.findMatching(existingColumn);
					if (uniqueColumn == null) {
						newColumn.setWidth(existingColumn.getWidth());
						newColumn.setAlignment(existingColumn.getAlignment());
					}
				}
			}
			if (flags != null)
				break;
		}
	}

	/**
	 * For each given column present in the header, resolves its selector type and groups the
	 * column under that type if the type is not yet selected. Every type that gets a group is then
	 * marked selected.
	 */
	private void groupColumnsByFeature(Layout layout, Columns columns) {
		TickerColumns headerColumns = layout.getColumns();
		SelectorState profile = getAppContext().getSelectorState();
		int[] flags = ScannerListItem.getFlags();
		Map<SelectorType, ArrayList<jcolumn.Column>> resultGroups = new HashMap<>();
		if (flags != null || columns != null) {
			for (Column filterColumn : columns) {
				jcolumn.Column column = headerColumns.findById(filterColumn.getId());
				if (column != null) {
					SelectorType type = profile.getTypeResolver().resolve((ColumnKey) column);
					if (!profile.isSelected(type)) {
						ArrayList<jcolumn.Column> resultGroup = resultGroups.get(type);
						if (resultGroup == null) {
							resultGroup = new ArrayList<>();
							resultGroups.put(type, resultGroup);
						}
						resultGroup.add(column);
					}
				}
				if (flags != null)
					break;
			}
		}
		// Only the group keys matter for the result; the title built for each group is not passed
		// anywhere.
		Iterator<SelectorType> groupTypeIterator = resultGroups.keySet().iterator();
		while (groupTypeIterator.hasNext()) {
			SelectorType groupType = groupTypeIterator.next();
			ArrayList<jcolumn.Column> group = resultGroups.get(groupType);
			if (group != null) {
				StringAccumulator profileTemp = new StringAccumulator();
				for (jcolumn.Column column : group) {
					profileTemp.add(column.toString());
				}
				// the assembled title is built but not used
				String title = profileTemp.toString() + ' ';
				StringBuilder titleTemp1 = new StringBuilder();
				titleTemp1 = titleTemp1.append(title);
				String postfix = group.size() > 1 ? TagConstants.PLURAL_SUFFIX.text()
						: TagConstants.SINGULAR_SUFFIX.text();
				titleTemp1.append(postfix).toString();
				profile.setSelected(groupType, true);
			}
			if (flags != null)
				break;
		}
	}

	/**
	 * When industry columns are enabled and the filter is an industry filter, each industryLike
	 * entry adds columns by how many parts its value has. One part adds 78 and 76, two parts add
	 * only 76, and more add none.
	 */
	private void addIndustryColumns(AdvancedFilter advancedFilters, AbstractFilter filters, Columns filterColumns) {
		int[] flags = ScannerListItem.getFlags();
		boolean hasLike = getAppContext().getFeatures().getScannerFeatures().isIndustryColumnsEnabled();
		if (flags == null) {
			if (!hasLike) {
				return;
			}
			hasLike = filters.isIndustryFilter();
		}
		if (hasLike) {
			List<?> list = advancedFilters.getFilterData();
			for (int i = 0; i < list.size(); i++) {
				FilterData advancedFilterData = (FilterData) list.get(i);
				if (AppUtils.matches(industryLikeKey, advancedFilterData.getName())) {
					// String.split takes a regex, so the pipe is escaped. Trailing empty parts are
					// dropped, so "A|" counts as one part.
					String[] industryValues = advancedFilterData.getValue().split("\\|");
					if (industryValues.length == 1) {
						filterColumns.addId(78);
						filterColumns.addId(76);
					} else if (industryValues.length == 2) {
						filterColumns.addId(76);
					}
				}
				if (flags != null)
					break;
			}
		}
	}

	/**
	 * Removes hidden columns, then removes disabled filter columns through addColumn. It takes the
	 * non-special columns out so they can be re-inserted, and finds the vacancy after the leading
	 * fixed columns. It then inserts the enabled special columns, then the enabled non-special
	 * ones, and finally reorders by the layout customization.
	 */
	protected void arrangeColumns(TickerColumns headerColumns, ScannerContent scannerContent, boolean columnSet,
			Columns filterColumns, Columns toggleVisibleColumns, Columns columns) {
		removeHiddenColumns(headerColumns, scannerContent, filterColumns);
		int[] flags = ScannerListItem.getFlags();
		for (Column filterColumn : filterColumns) {
			if (!filterColumn.isEnabled()) {
				// A disabled column reaches addColumnIfAllowed with usedInFilter false, which
				// removes it from the header when flags are null.
				addColumn(headerColumns, filterColumn.getId(), filterColumn.isEnabled(), filterColumn.getTitle(),
						filterColumn.getName(), false, columnSet, null);
			}
			if (flags != null) {
				break;
			}
		}
		if (columns != null) {
			for (int n4Temp = 0; n4Temp < headerColumns.size(); n4Temp++) {
				jcolumn.Column column = headerColumns.get(n4Temp);
				// Header columns also in the non-special list are taken out so the later pass
				// re-inserts them at the vacancy position.
				boolean hasToggleColumn = columns.containsId(column.getId());
				if (hasToggleColumn) {
					headerColumns.removeById(column.getId());
				}
				if (flags != null)
					break;
			}
		}
		// index of the last leading fixed column, -1 if there is none
		int n5 = -1;
		for (int n6 = 0; n6 < headerColumns.size(); n6++) {
			jcolumn.Column column = headerColumns.get(n6);
			if (!(column instanceof DummyColumn)) {
				if (!AppUtils.contains(ColumnIds.FIXED_COLUMNS, column.getId())) {
					n5 = n6 - 1;
					break;
				}
			}
			if (flags != null)
				break;
		}
		// Shared across all inserts so each successful insert moves the next one along, keeping
		// added columns in list order. If every column is fixed or dummy, the vacancy is the last
		// index; an empty header gives -1. For example, with fixed, fixed, X, the value is 1.
		AtomicInteger vacancyPosition = new AtomicInteger(
				n5 < 0 && !headerColumns.isEmpty() ? headerColumns.size() - 1 : n5);
		if (flags != null || toggleVisibleColumns != null) {
			for (Column column : toggleVisibleColumns) {
				if (column.isEnabled())
					addColumn(headerColumns, column.getId(), true, column.getTitle(), column.getName(),
							true, columnSet, vacancyPosition);
				if (flags != null)
					break;
			}
		}
		if (columns != null) {
			for (Column column : columns) {
				if (column.isEnabled())
					addColumn(headerColumns, column.getId(), true, column.getTitle(), column.getName(),
							false, columnSet, vacancyPosition);
				if (flags != null)
					return;
			}
		}
		if (flags == null && getLayout() == null) {
			return;
		}
		// keep the columns in the order given by the layout customization
		jcolumn.Columns customColumn = getLayout().getCustomization().getOrderedColumns();
		for (int n6 = 0; n6 < customColumn.size() - 1; n6++) {
			for (int n10 = n6 + 1; n10 < customColumn.size(); n10++) {
				int n8 = headerColumns.indexOfId(customColumn.columnAt(n6).getId());
				int n9 = headerColumns.indexOfId(customColumn.columnAt(n10).getId());
				if (n8 >= 0 && n9 >= 0 && n9 < n8) {
					jcolumn.Column column = headerColumns.columnAt(n8);
					jcolumn.Column column2 = headerColumns.columnAt(n9);
					headerColumns.moveTo(column, n9);
					headerColumns.moveTo(column2, n8);
				}
			}
			if (flags != null)
				return;
		}
	}

	/**
	 * With flags null, keeps only columns whose isSpecial equals showSpecial, removing the rest
	 * from a clone rather than from the list passed in.
	 */
	private Columns filterColumnsByFlag(Columns filterColumns, boolean showSpecial) {
		int[] flags = ScannerListItem.getFlags();
		if (flags == null && filterColumns != null) {
			filterColumns = filterColumns.clone();
			Iterator<Column> columnIterator = filterColumns.iterator();
			while (columnIterator.hasNext()) {
				Column column = columnIterator.next();
				if (showSpecial != column.isSpecial()) {
					columnIterator.remove();
				}
			}
		}
		return filterColumns;
	}

	/**
	 * Walks backwards so removals do not shift unvisited indexes. Only fundamental sources lose
	 * columns: non-fixed option market data columns, or non-fixed columns already listed among the
	 * filter columns.
	 */
	protected void removeHiddenColumns(TickerColumns headerColumns, ScannerContent scannerContent,
			Columns filterColumns) {
		int[] flags = ScannerListItem.getFlags();
		boolean isFundamentalContent = scannerContent.getSource().isFundamental();
		int fromIdex = headerColumns.size() - 1;
		while (fromIdex >= 0) {
			int colId = headerColumns.get(fromIdex).getId();
			if (flags == null && !AppUtils.contains(ColumnIds.FIXED_COLUMNS, colId)) {
				boolean hasFilterEntry = filterColumns.containsId(colId);
				boolean isOptionMarketData = AppUtils.contains(ColumnIds.OPTION_MARKET_DATA_COLUMNS, colId);
				if (isFundamentalContent) {
					if (isOptionMarketData) {
						headerColumns.remove(fromIdex);
					} else if (hasFilterEntry) {
						headerColumns.remove(fromIdex);
					}
				}
			}
			fromIdex--;
			if (flags != null)
				break;
		}
	}

	/**
	 * Columns 35, 36 and 37 carry the scan type's benchmark, projection and distance names as
	 * titles.
	 */
	protected void addScanTypeColumns(TickerColumns headerColumns, ScanType scanType, boolean columnSet) {
		String benchName = scanType.getBenchmarkName();
		String projName = scanType.getProjectionName();
		String distName = scanType.getDistanceName();
		addNamedColumn(headerColumns, benchName, 35, columnSet);
		addNamedColumn(headerColumns, projName, 36, columnSet);
		addNamedColumn(headerColumns, distName, 37, columnSet);
	}

	/**
	 * An empty name disables the column, so it is removed; a non-empty one shows it with that name
	 * as its title.
	 */
	private void addNamedColumn(TickerColumns headerColumns, String columnText, int colId, boolean groupColumn) {
		addColumn(headerColumns, colId, AppUtils.isNotEmpty(columnText), columnText, null, true, groupColumn, null);
	}

	protected void addColumn(TickerColumns headerColumns, int colId, boolean usedInFilter, String title, String columnName,
			boolean showSpecial, boolean groupColumn, AtomicInteger vacancyPosition) {
		int[] flags = ScannerListItem.getFlags();
		boolean enabled = usedInFilter;
		// Example: with columnName "CALL", the column is enabled only if the selected type's name
		// equals CALL, ignoring case, and usedInFilter is true.
		if (flags == null && AppUtils.isNotEmpty(columnName) && getProvider() != null
				&& getProvider().getSelectedType() != null) {
			// a named column is only shown for the matching selected type
			enabled = usedInFilter && columnName.equalsIgnoreCase(getProvider().getSelectedType().name());
		}
		addColumnIfAllowed(headerColumns, colId, enabled, showSpecial, groupColumn, vacancyPosition);
		// The title is applied only after the column is present and enabled.
		if (enabled && AppUtils.isNotEmpty(title)) {
			jcolumn.Column xColumn = headerColumns.findById(colId);
			if (xColumn != null) {
				applyColumnTitle(title, xColumn);
			}
		}
	}

	/**
	 * A title found through the localized text lookup is used. Otherwise the raw title is set only
	 * on columns listed in RAW_TITLE_COLUMNS.
	 */
	private static void applyColumnTitle(String title, jcolumn.Column column) {
		int[] flags = ScannerListItem.getFlags();
		if (column != null) {
			String colTitle = AppUtils.lookupText(title, "MktScanner_", "_Col",
					null, false);
			if (flags == null && colTitle != null) {
				column.setTitle(colTitle);
				return;
			}
			if (AppUtils.contains(ColumnIds.RAW_TITLE_COLUMNS, column.getId())) {
				column.setTitle(title);
			}
		}
	}

	/**
	 * With flags null, an enabled column is added if absent, at the end or at the vacancy
	 * position, then made visible and its gaps reset or shown. A disabled column is removed. The
	 * vacancy position advances only when an insert succeeds.
	 */
	private void addColumnIfAllowed(TickerColumns headerColumns, int colId, boolean usedInFilter,
			boolean showSpecial, boolean groupColumn, AtomicInteger vacancyPosition) {
		int[] flags = ScannerListItem.getFlags();
		if (flags == null) {
			if (usedInFilter) {
				if (!headerColumns.hasColumn(colId)) {
					if (!groupColumn || vacancyPosition == null) {
						headerColumns.addColumn(colId);
					} else if (showSpecial) {
						if (headerColumns.insertColumn(colId, vacancyPosition.get())) {
							vacancyPosition.incrementAndGet();
						}
					} else if (headerColumns.insertColumn(colId, vacancyPosition.get())) {
						vacancyPosition.incrementAndGet();
					}
				}
				jcolumn.Column xColumn = headerColumns.findById(colId);
				if (xColumn != null) {
					xColumn.setVisible(true);
				}
				if (xColumn instanceof GapAwareColumn && !(xColumn instanceof FormattedColumn)) {
					((GapAwareColumn) xColumn).resetGaps();
				} else if (xColumn instanceof GapColumn) {
					((GapColumn) xColumn).setGapVisible(Boolean.TRUE);
				}
				return;
			}
			headerColumns.removeById(colId);
		}
	}

	/**
	 * Merges the columns of every advanced filter, including industry columns, and marks each
	 * merged column as coming from a filter. It returns null when there are no scan parameters or
	 * no filter list.
	 */
	private Columns buildFilterColumns(ScannerContent scannerContent) {
		int[] flags = ScannerListItem.getFlags();
		Columns filterColumns = null;
		ScanParameterResponse scanParameters = getProvider().getScanParameters();
		if ((flags != null || scanParameters != null) && scanParameters.getFilterList() != null) {
			AdvancedFilter advancedSelect = getAdvancedFilter(scannerContent);
			FilterList filterList = getFilters(scannerContent, scanParameters, advancedSelect);
			if (flags != null || filterList != null) {
				Iterator<?> filterIterator = filterList.iterator();
				while (filterIterator.hasNext()) {
					AbstractFilter filter = (AbstractFilter) filterIterator.next();
					Columns newColumns = collectFilterColumns(getProvider().getScanParameters(), filter, advancedSelect);
					// An empty list lets addIndustryColumns add ids even when the filter's own
					// spec gave nothing.
					if (newColumns == null) {
						newColumns = new Columns();
					}
					addIndustryColumns(advancedSelect, filter, newColumns);
					filterColumns = Columns.merge(filterColumns, newColumns);
					if (flags != null)
						return filterColumns;
				}
			}
		}
		if (flags != null) {
			return filterColumns;
		}
		if (filterColumns != null) {
			for (Column column : filterColumns) {
				column.markFromFilter();
			}
		}
		return filterColumns;
	}

	protected FilterList getFilters(ScannerContent scannerContent, ScanParameterResponse scanParameters,
			AdvancedFilter advancedSelect) {
		return scanParameters.getAdvancedFilters(scannerContent.getSource(), advancedSelect);
	}

	/**
	 * The scan type's column spec is parsed against the current scan parameters.
	 */
	private Columns getContentColumns(ScannerContent scannerContent) {
		return Columns.parse(scannerContent.getScanType().getColumnSpec(), getProvider().getScanParameters());
	}

	/**
	 * With flags null, column 48 is removed when dropFlagColumn is set or when content columns
	 * exist without it. It is kept when there are no content columns and no drop was asked.
	 */
	private void removeFlagColumn(Layout layout, boolean dropFlagColumn, Columns columns) {
		int[] flags = ScannerListItem.getFlags();
		if (flags == null) {
			if (!dropFlagColumn) {
				if (columns == null) {
					return;
				}
				if (columns.containsId(48)) {
					return;
				}
			}
			layout.getColumns().removeById(48);
		}
	}

	/**
	 * Only the first column with a non-empty display type is checked, against the localized
	 * annualized and compound rate names. A match queues a DisplayTypeTask on the Swing event
	 * dispatch thread.
	 */
	public static void updateDisplayType(Columns columns) {
		int[] flags = ScannerListItem.getFlags();
		if (columns != null) {
			belvalio.DisplayType displayType = null;
			for (Column column : columns) {
				if (flags != null) {
					return;
				}
				if (!AppUtils.isNotEmpty(column.getDisplayType())) {
					continue;
				}
				// only the first column with a display type decides
				if (AppUtils.localize(belvalio.DisplayType.ANNUALIZED_RATE.getKey())
						.equalsIgnoreCase(column.getDisplayType())) {
					displayType = belvalio.DisplayType.ANNUALIZED_RATE;
				} else if (AppUtils.localize(belvalio.DisplayType.COMPOUND_RATE.getKey())
						.equalsIgnoreCase(column.getDisplayType())) {
					displayType = belvalio.DisplayType.COMPOUND_RATE;
				}
				break;
			}
			if (displayType != null) {
				final belvalio.DisplayType finalDisplyType = displayType;
				SwingUtilities.invokeLater(new DisplayTypeTask(finalDisplyType));
			}
		}
	}

	/**
	 * When position split is off, the formatter is left as it is. When it is on, bond display
	 * modes add BondFormat to both layouts and apply it to the columns, and other modes remove it
	 * from both.
	 */
	private void applyBondFormat(Layout layoutItem, ScannerContent scannerContent) {
		int[] flags = ScannerListItem.getFlags();
		boolean hasPositionSplit = getAppContext().getTradingSettings().isPositionSplitEnabled();
		if (flags == null) {
			if (!hasPositionSplit) {
				return;
			}
			hasPositionSplit = getDisplayMode(scannerContent).isBond();
		}
		if (hasPositionSplit) {
			layoutItem.addFormatter(jcolumn.bond.BondFormat.getInstance());
			layoutItem.getLinkedLayout().addFormatter(jcolumn.bond.BondFormat.getInstance());
			jcolumn.bond.BondFormat.getInstance().apply(layoutItem.getColumns());
			if (flags == null) {
				return;
			}
		}
		layoutItem.removeFormatter(jcolumn.bond.BondFormat.getInstance());
		layoutItem.getLinkedLayout().removeFormatter(jcolumn.bond.BondFormat.getInstance());
	}

	// package-level access to private members
	static void formatColumns(ScannerLayoutHelper helper, Layout layout) {
		// Lets same-package code run the private applyColumnFormats on a given layout.
		helper.applyColumnFormats(layout);
	}

	static CustomTable getTable(ScannerLayoutHelper helper) {
		return helper.table;
	}

	static ClientSession appContext() {
		return getAppContext();
	}
}
