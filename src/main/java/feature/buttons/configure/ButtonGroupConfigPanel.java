/*
 * Lets the user arrange the buttons of one button group: a table lists the group's grid-layout
 * buttons, and a cell grid panel shows which button is placed in which cell. loadSettings rebuilds
 * every component through initComponents from the shared ButtonGroupSettings. The user handlers
 * (create, edit, remove, duplicate, move, assign to cell, add placeholder) change the table model
 * and the grid, and most end with refreshAll so the side, footer and cell panels redraw. apply
 * writes the grid, header and font values back and rebuilds the settings' button list. A static
 * suppress-dialogs flag, read as a local guard in most handlers, switches many loops and checks,
 * and feature change events from the event bus call onFeatureChange until destroy unregisters the
 * listener.
 */
package feature.buttons.configure;

import feature.buttons.ButtonGroupSettings;
import feature.buttons.ButtonDefaults;
import feature.configure.ConfigurationException;
import feature.configure.FontConfigPanel;
import feature.configure.panels.generic.GenericPanel;
import feature.font.FontType;
import feature.selector.FeatureListener;
import feature.selector.SelectorFlags;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import pelbetec.HotkeyAction;
import pelbetec.HotkeyCreators;

import jtable.basic.ColumnList;
import jtable.basic.ButtonTable;
import jtable.basic.CellRendererContext;

import jutils.AppUtils;

import trader.common.ComponentUtils;
import trader.common.tag.TagConstants;
import trader.configuration.data.ConfigDefaults;
import trader.configuration.data.ButtonCatalog;
import trader.configuration.data.button.ArButton;
import trader.configuration.data.button.ButtonEditDialog;
import trader.configuration.data.button.ConfigurableButton;
import trader.configuration.data.button.ConfigurableButtonForGridLayout;
import trader.configuration.data.button.ConfigurablePresentation;

import twslaunch.jutils.CollectionUtils;

/**
 * displays currently configured buttons for certain button group
 * allows for readjusting buttons order, adding new buttons
 **/
public class ButtonGroupConfigPanel extends GenericPanel
{
  private static final Color  ACCENT_COLOR = new Color(0x70, 0x92, 0xbe);
  private static final Color  DEFAULT_COLOR = Color.GRAY;

  private static final Dimension CELL_SIZE   = new Dimension(49, 49);
  private static final Dimension BUTTON_SIZE = new Dimension(90, 24);
  private static final Dimension CELL_GAP = new Dimension(4, 4);
  private static final Color DEFAULT_BORDER_COLOR = Color.GRAY;
  /**
   * config member
   */
  private ButtonGroupSettings  m_settings;

  /**
   * font and button size chooser UI
   */
  private FontConfigPanel                m_fontPanel;
  /**
   * All four panels are created anew on every initComponents call; refreshAll redraws the side,
   * footer and cell panels after table changes.
   */
  private SidePanel                     m_sidePanel;
  private HeaderPanel                   m_headerPanel;
  private FooterPanel                   m_footerPanel;
  private CellGridPanel                   m_cellPanel;

  /**
   * table for listing buttons
   */
  private ButtonTable<ConfigurableButtonForGridLayout> m_table;

  /**
   * data model for button table
   */
  private CellRendererContext<ConfigurableButtonForGridLayout> m_tableModel;

  /**
   * One listener per panel instance, so the unregister call in destroy removes exactly the
   * registration made by this panel's constructor.
   */
  private final FeatureListener m_featureListener = new FeatureChangeListener(this);

  /**
   * Placeholders are kept outside the table model: they are filled from the stored settings in
   * initComponents and by onAddPlaceholder, and are cleared on every rebuild; apply saves only
   * those that hold a cell.
   */
  private final Collection<ConfigurableButtonForGridLayout> m_placeholders = new ArrayList<ConfigurableButtonForGridLayout>();
  
  /**
   * Static, so the flag is shared by every panel instance at once; handlers copy it into a local
   * guard and skip most of their loops while it is set.
   */
  private static boolean m_suppressDialogs = false;
  
  public static void setSuppressDialogs(boolean suppressDialogs) {
      ButtonGroupConfigPanel.m_suppressDialogs = suppressDialogs;
  }

  public static boolean isSuppressDialogs() {
      return m_suppressDialogs;
  }    

  /**
   * Negation of isSuppressDialogs; handlers that read this one also call their local guard, so
   * there a true guard means dialogs are allowed, the opposite of the guard in handlers that read
   * isSuppressDialogs.
   */
  public static boolean isInteractive() {
      if (!isSuppressDialogs()) {
          return true;
      }
      return false;
  }
  
  /**
   * ctor
   */
  public ButtonGroupConfigPanel(final ButtonGroupSettings settings)
  {
    // Kept by reference; apply and the handlers write straight into this same settings object.
    m_settings = settings;

    //register for feature change events
    services().eventBus()
        .register(SelectorFlags.FEATURE_CHANGED, m_featureListener);
  }

  /**
   * shutdown configuration panel, cleanup
   */
  @Override
  public void destroy()
  {
    // Undoes the registration made in the constructor so feature change events stop reaching this
    // panel.
    services().eventBus()
    .unregister(m_featureListener);
  }

  /**
   * stores cell, header and buttons settings
   */
  @Override
  public void apply(final boolean all) throws ConfigurationException
  {
	  // When dialogs are suppressed, all three collecting loops below are skipped and the stored
	  // button list is replaced by an empty ArButton.
	  boolean guard = ButtonGroupConfigPanel.isSuppressDialogs();

	    // These reads need the panels built by initComponents, so loadSettings must have run
	    // before apply.
	    m_settings.setCellGap(CellGridPanel.getCellGap(m_cellPanel));
	    m_settings.setButtonSize(CellGridPanel.getButtonSize(m_cellPanel));
	    m_settings.setBorderColor(CellGridPanel.getBorderColor(m_cellPanel));
	    m_settings.setAccentColor(CellGridPanel.getAccentColor(m_cellPanel));
	    m_settings.setHeaderButtonSize(m_headerPanel.getButtonSize());
	    m_settings.getButtons().setHeaderSize(m_headerPanel.getHeaderValue());
    
    // apply font panel changes first
    m_fontPanel.onOK();

    // accept buttons configured here
    ArButton buttons = new ArButton();
    // The saved order is table rows in table order, then stored buttons that are not accepted,
    // then placeholders that hold a cell; for example table A, B, rejected stored C and placed
    // placeholder P give A, B, C, P.
    for (int i = 0; i < m_tableModel.getRowCount(); ++ i) {
    	if (guard) break;
    	ConfigurableButton btn = m_tableModel.getRow(i, -1);
      buttons.add(btn);
    }

    // keep configured buttons that are not shown in the table
    ArButton selectedButtons = this.m_settings.getButtons().getButtonList();
    Iterator<ConfigurableButton> iter = selectedButtons.iterator();
    ConfigurableButton tmp;
    while (iter.hasNext() && !guard) {
      tmp = iter.next();
      // Accepted stored buttons were already listed in the table and come in through the loop
      // above, so only rejected ones are appended here, which keeps buttons that are hidden from
      // the table in the saved list.
      boolean homonymExists = isAcceptedButton(tmp);
      if (!homonymExists) {
        buttons.add(tmp);
      }
    }
    
    // finally append placeholders that are assigned to a cell
    Iterator<ConfigurableButtonForGridLayout> placeholders = m_placeholders.iterator();
    while (placeholders.hasNext() && !guard) {
      ConfigurableButtonForGridLayout placeholder = placeholders.next();
      // A placeholder without a cell is dropped on save.
      if (placeholder.hasCell()) {
        buttons.add(placeholder);
      }
    }

    m_settings.getButtons().setButtonList(buttons);
    revalidate();
  }

  @Override
  protected void loadSettings()
  {
    // initComponents replaces the cell and header panels, so the stored values can only be pushed
    // into them after it returns.
    initComponents();
    CellGridPanel.setCellGap(m_cellPanel, m_settings.getCellGap());
    CellGridPanel.setButtonSize(m_cellPanel, m_settings.getButtonSize());
    m_headerPanel.setHeaderValue(m_settings.getButtons().getHeaderSize());
    m_headerPanel.setButtonSize(m_settings.getHeaderButtonSize());
    
    refreshAll();
  }
  
  @Override
  public String getName()
  {
    return m_settings.getGroupName();
  }

  void onClearCell() {
    CellGridPanel.clear(m_cellPanel);
  }

  void onAddPlaceholder() {
    boolean guard = ButtonGroupConfigPanel.isInteractive();
    ConfigurablePresentation presentation = new ConfigurablePresentation();
    presentation.setColor(Color.BLACK);
    final ConfigurableButtonForGridLayout row = new ConfigurableButtonForGridLayout(presentation, ButtonDefaults.PLACEHOLDER_ACTION);
    
    // The placeholder is always recorded; its cell layout is skipped only when dialogs are
    // allowed, the grid has no placeholder yet and the current cell is already occupied.
    if (!guard || !CellGridPanel.hasPlaceholder(m_cellPanel)) {
    	if (!guard || !CellGridPanel.isCellOccupied(m_cellPanel)) {
    		CellGridPanel.setLayout(m_cellPanel, row);
    	}
    	m_placeholders.add(row);
    }
    else {
    	CellGridPanel.setLayout(m_cellPanel, row);
    	m_placeholders.add(row);
    }
    refreshAll();
  }

  /**
   * feature configuration changed
   */
  void onFeatureChange()
  {
	  // Runs in two passes: it first adds accepted stored buttons whose action type is missing
	  // from the table, then removes table rows that are no longer accepted; with dialogs
	  // suppressed both passes are skipped and only refreshAll runs.
	  boolean guard = ButtonGroupConfigPanel.isSuppressDialogs();

	  // first initialize from currently stored configuration
	  ConfigurableButton button;
    Iterator<ConfigurableButton> selectedButtons = m_settings.getButtons().getButtonList().iterator();
    boolean hasFeature;
    boolean saveFeature;
    while (selectedButtons.hasNext() && !guard) {
      button = selectedButtons.next();
      hasFeature = isAcceptedButton(button);
      if (guard || !hasFeature) {
        continue;
      }

      // figure out whether this button type is already in table model
      saveFeature = false;
      for (ConfigurableButtonForGridLayout row : m_tableModel.getRows()) {
        // Rows are matched by action class, not identity, so a stored button whose action type
        // already has a row is not added a second time.
        if (false == guard && button.getAction().getClass() == row.getAction().getClass()) {
          saveFeature = true;
          break;
        }
      }
      if (!guard && !saveFeature) {
        // if current table model does not contain such kind, add it to the table
        m_tableModel.addRow((ConfigurableButtonForGridLayout) button);
      }
    }

    // remove rows whose feature is no longer accepted
    ConfigurableButtonForGridLayout btn;
    Iterator<ConfigurableButtonForGridLayout> iter;
    hasFeature = false;
    // Rows to drop are gathered first and removed in a second loop, so the row list is not changed
    // while it is being iterated.
    Collection<ConfigurableButtonForGridLayout> restore = new ArrayList<ConfigurableButtonForGridLayout>();
    iter = m_tableModel.getRows().iterator();
    while (iter.hasNext() && !guard) {
		btn = iter.next();
        hasFeature = isAcceptedButton(btn);
        if (!guard && !hasFeature) {
	    	// The cell is cleared before removal so the dropped row no longer claims a grid cell.
	    	btn.clearCell();
	    	restore.add(btn);
    	}	
    }
    iter = restore.iterator();
    while (iter.hasNext() && !guard) {
    	btn = iter.next();
    	m_tableModel.removeRow(btn);
    }
    refreshAll();
  }

  /**
   * sets selected buttons' cell-layout
   */
  void onAssignToCell() {
    // With dialogs suppressed the method returns at the first selected button without refreshing;
    // otherwise each selected button that has no cell yet is assigned, unconditionally when the
    // grid already has a placeholder and only to a free cell when it has none.
    boolean guard = ButtonGroupConfigPanel.isInteractive();
    List<ConfigurableButtonForGridLayout> selected    = getSelectedButtons();
    for (ConfigurableButtonForGridLayout button : selected) {
      if (!guard) {
        return;
      }
      if (button != null && !button.hasCell() ) {

      	if (!guard || !CellGridPanel.hasPlaceholder(m_cellPanel)) {

      		if (!guard)
      			 CellGridPanel.setLayout(m_cellPanel, button);
      		else if (!CellGridPanel.isCellOccupied(m_cellPanel)) {
      			CellGridPanel.setLayout(m_cellPanel, button);
          }
      	}
      	else
      		CellGridPanel.setLayout(m_cellPanel, button);
      }
    }

    refreshAll();
  }

  private static ButtonCatalog getButtonCatalog()
  {
      return ConfigDefaults.CURRENT.getButtonCatalog();
  }

  /**
   * The order of these adds sets the column order of the table: button, action, cell.
   */
  private ColumnList createColumnModel()
  {
    ColumnList columns = new ColumnList();
    columns.add(new ButtonColumn());
    columns.add(new ActionColumn());
    columns.add(new CellColumn());
    return columns;
  }

  /**
   *  checks btn featavailability & menuavailability & triggerconfigured
   */
  private boolean isAcceptedButton(final ConfigurableButton btn)
  {
	  // With dialogs suppressed the UI policy result is returned alone; otherwise a
	  // policy-accepted button also passes when its action class has no hotkey key, or when the
	  // event bus knows that key, and fails when the key is unknown.
	  boolean guard = ButtonGroupConfigPanel.isSuppressDialogs();

	  boolean accepted = services().uiPolicy().acceptsUI(btn.getAction());
	  if (guard || !accepted) {
	    return guard && accepted;
	  }
	  String key = services().eventBus().hotkeyCreators().lookupKey(btn.getAction().getClass(), (Component) null);
	  return null == key || services().eventBus().isKnown(key);
  }

  /**
   * layout the configuration panel
   */
  private void initComponents()
  {
	    boolean guard = ButtonGroupConfigPanel.isSuppressDialogs();
	    
	    // Clearing children and placeholders first lets loadSettings run repeatedly without
	    // duplicating components or placeholders.
	    removeAll();
	    m_placeholders.clear();

	    m_fontPanel   = new FontConfigPanel(FontType.BUTTONS_WINDOW);
	    m_sidePanel   = new SidePanel(this);
	    //first create header panel, then load value
	    m_headerPanel = new HeaderPanelView(this);
	    m_footerPanel = new FooterPanel(this);
	    m_cellPanel = new CellGridPanel(this);

	    ColumnList columns = createColumnModel();
	    m_tableModel = new CellRendererContext<ConfigurableButtonForGridLayout>(columns);

	    // add each configured button as a possible candidate to the button table
	    ConfigurableButton btn;
	    ConfigurableButtonForGridLayout row;
	    boolean homonymExists = false;
	    Iterator<ConfigurableButton> iter = m_settings.getButtons().getButtonList().iterator();
	    // Each stored button is handled one way: non-grid buttons are skipped, placeholders go to
	    // the placeholder list and the grid but never to the table, and others enter the table and
	    // grid only when accepted; with dialogs suppressed the loop is skipped and the table
	    // starts empty.
	    while (iter.hasNext() && !guard) {
		  btn = iter.next();

	      // only grid layout buttons are listed
	      if (!guard && !(btn instanceof ConfigurableButtonForGridLayout)) {
	    	  continue;
	      }

	      row = (ConfigurableButtonForGridLayout) btn;
	      // always show placeholders
	      if (!guard && row.isPlaceholder()) {
	    	  m_placeholders.add(row);
	    	  // restore the button in button grid layout
	    	  CellGridPanel.showLayout(m_cellPanel, row);
	    	  continue;
	      }

	      homonymExists = (!guard && isAcceptedButton(btn));
	      if (!guard && homonymExists) {
	        m_tableModel.addRow(row);
	        // restore the button in button grid layout
	        CellGridPanel.showLayout(m_cellPanel, row);
	      }
	    }

	    // Sorting is off so the visible row order equals the order that moveSelected changes and
	    // apply saves.
	    m_table = new ButtonTable<ConfigurableButtonForGridLayout>(m_tableModel, columns.toColumnModel());
	    m_table.getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	    m_table.getSelectionModel().addListSelectionListener(new SelectionChangeListener(this));
	    m_table.addMouseListener(new ButtonMouseListener(this));
	    m_table.setSortingEnabled(false);

	    JScrollPane scrollPane = new JScrollPane(m_table);
	    // A zero preferred size lets the centre region take only the space left over by the other
	    // BorderLayout regions.
	    scrollPane.setPreferredSize(new Dimension(0, 0));

	    JPanel southPanel = ComponentUtils.createPanel();
	    southPanel.add(m_footerPanel);
	    southPanel.add(m_cellPanel);
	    southPanel.add(m_fontPanel);
	    setLayout(new BorderLayout());
	    add(m_headerPanel, BorderLayout.NORTH);
	    add(scrollPane, BorderLayout.CENTER);
	    add(m_sidePanel, BorderLayout.EAST);
	    add(southPanel, BorderLayout.SOUTH);

	    updateLayout();

  }

  /**
   * Returns true for an empty list; when dialogs are allowed every button is checked against the
   * catalog until one fails, and when they are suppressed only the first button's result is
   * returned.
   */
  boolean allAccepted(List<ConfigurableButtonForGridLayout> buttons) {
    boolean bAccept = true;
    boolean guard1 = ButtonGroupConfigPanel.isInteractive();

    Iterator<ConfigurableButtonForGridLayout> iter = buttons.iterator();
    while (iter.hasNext()) {
      bAccept = iter.next().isAccepted(ButtonGroupConfigPanel.getButtonCatalog());
      if (!guard1 || false == bAccept)
        break;
    }
	return bAccept;
  }

  /**
   * create new button for current feature type
   */
  void onCreateNew()
  {
	  // Builds a new action from the first hotkey creator for the group's feature type, opens the
	  // edit dialog in create mode and, on OK, adds and selects the new row; when dialogs are
	  // suppressed the empty-creator check is skipped and the method returns after the dialog
	  // without adding a row.
	  boolean guard = ButtonGroupConfigPanel.isSuppressDialogs();

	  HotkeyCreators creators = services().eventBus()
    		.hotkeyCreators()
    		.create(m_settings.getButtons().getFeatureType(), getButtonCatalog());
    if (!guard && creators.size() <= 0) {
    	AppUtils.logWarning("array of hotkey creators is empty");
    	return;
    }
    HotkeyAction action = creators.getCreator(0)
        .createAction();
    action.initialize();

    ConfigurableButtonForGridLayout row = new ConfigurableButtonForGridLayout(action);

    // mode 1: create new button
    int result = openEditDialog(row, 1);
    if (guard) {
    	AppUtils.logWarning("array of hotkey creators is empty");
    	return;
    }
    if (result == JOptionPane.OK_OPTION) {
    	// rowIndexOf adds the row to the model; -1 means it was not added, and then nothing is
    	// selected.
    	int idx = rowIndexOf(row);
    	if (idx != -1) {
    		m_table.setRowSelectionInterval(idx, idx);
    		// The insert event uses the last index, which matches the new row only if addRow
    		// appends at the end.
    		m_tableModel.fireTableRowsInserted(m_tableModel.getRowCount()-1, m_tableModel.getRowCount()-1);
    		m_table.scrollToSelection();
    	}
    	refreshAll();
    }
    else {
    	refreshAll();
    }
  }

  /**
   * modify selected button
   */
  void onEdit()
  {
	  boolean guard = ButtonGroupConfigPanel.isSuppressDialogs();

	  ConfigurableButtonForGridLayout button = getSelectedButton();
    boolean bAccepted = button.isAccepted(getButtonCatalog());
    // Editing happens only when dialogs are allowed and the selected button passes the catalog
    // check; on OK the row is repainted and its grid cell is redrawn.
    if (guard || !bAccepted) {
      return;
    }
    // mode 2: edit existing button
    int result = openEditDialog(button, 2);
    if (result == JOptionPane.OK_OPTION) {
      refreshRow(button);
      // update data of already assigned button layout
      CellGridPanel.showLayout(m_cellPanel, button);
    }
    refreshAll();
  }

  /**
   * delete selected buttons
   */
  void onRemove()
  {
	  boolean guard = ButtonGroupConfigPanel.isInteractive();

	  List<ConfigurableButtonForGridLayout> buttons = getSelectedButtons();
    for (ConfigurableButtonForGridLayout button : buttons) {
      m_tableModel.removeRow(button);
      CellGridPanel.removeLayout(m_cellPanel, button);
      // When dialogs are suppressed, only the first selected button is removed and the method
      // returns before the table change event and the refresh.
      if (!guard) {
          return;
      }
    }

    m_tableModel.fireTableDataChanged();
    refreshAll();
  }

  /**
   * duplicate selected button
   */
  void onDuplicate()
  {
	  boolean guard = ButtonGroupConfigPanel.isInteractive();

	  List<ConfigurableButtonForGridLayout> selectedButtons = getSelectedButtons();
    // The MAX_VALUE and MIN_VALUE starting values stay unchanged when no row is inserted, and
    // isValidIndex is used below to detect that case.
    int firstInsertedRow = Integer.MAX_VALUE;
    int lastInsertedRow = Integer.MIN_VALUE;
    m_table.clearSelection();
    int i = -1;
    for (ConfigurableButtonForGridLayout button : selectedButtons) {
    	// Cloning leaves the original with its cell, and clearing the clone's cell keeps two rows
    	// from claiming the same cell; for example, clones added at rows 5 and 6 fire an insert
    	// event for 5 to 6 and scroll to row 6.
    	button = button.clone();
    	button.clearCell();
    	i = rowIndexOf(button);
    	// When dialogs are suppressed the loop stops after the first clone has been added, without
    	// selecting it.
    	if (!guard) {
            break;
        }
    	if (i != -1 ) {
    		m_table.addRowSelectionInterval(i, i);
    		firstInsertedRow = Math.min(firstInsertedRow, i);
    		lastInsertedRow  = Math.max(lastInsertedRow, i);
    	}
    }
    boolean validRow = AppUtils.isValidIndex(firstInsertedRow);
    if (guard && !validRow)  {
      refreshAll();
      return;
    }
    validRow = AppUtils.isValidIndex(lastInsertedRow);
    if (validRow) {
      m_tableModel.fireTableRowsInserted(firstInsertedRow, lastInsertedRow);
      m_table.scrollToRow(lastInsertedRow); 	
    }
    refreshAll();
  }

  /**
   * @param buttons
   * @return true if the first button in list can be moved upwards
   */
  boolean canMoveUp(List<ConfigurableButtonForGridLayout> buttons)
  {
      // Also false when the first button is on row 0 or is not in the table, because
      // getPreviousButton returns null whenever indexOf is not above 0.
      if(CollectionUtils.isEmpty((Collection<?>)buttons))
        return false;
      if(null == getPreviousButton(buttons.get(0)))
        return false;
    return true;
  }

  /**
   * @param buttons
   * @return true if the last button in list can be moved downwards
   */
  boolean canMoveDown(List<ConfigurableButtonForGridLayout> buttons)
  {
    // False on an empty list or when getNextButton yields null for the last selected button.
    if(CollectionUtils.isEmpty((Collection<?>)buttons))
      return false;
    if(null == getNextButton(buttons.get(buttons.size() - 1)))
        return false;
      return true;
    }

  private ConfigurableButton getPreviousButton(ConfigurableButtonForGridLayout btn) {
  	ConfigurableButton prevButton = null;
  	int i = m_tableModel.indexOf(btn);
  	if (i > 0) {
  		prevButton = m_tableModel.getRow(i - 1, -1);
  	}
    return prevButton;
  }
  
  private ConfigurableButton getNextButton(ConfigurableButtonForGridLayout btn) {
  	ConfigurableButton nextButton = null;
  	int i = m_tableModel.indexOf(btn);
  	// Only a missing button is rejected here; for the last row the result is whatever getRow
  	// returns for the index past the end, and canMoveDown treats null as the bottom.
  	if (-1 != i) {
  		nextButton = m_tableModel.getRow(i + 1, -1);
  	}
    return nextButton;
  }
  
  /**
   * moves selected buttons by one row
   */
  void moveSelected(boolean moveUp)
  {
	  // Moving up walks the selection top-down and moving down walks it bottom-up, so adjacent
	  // selected rows keep their order: rows 2 and 3 moved up become 1 and 2. When dialogs are
	  // suppressed the method returns at the first button, refreshing only in the upward case.
	  boolean guard = ButtonGroupConfigPanel.isInteractive();

	  List<ConfigurableButtonForGridLayout> selectedButtons = getSelectedButtons();
    if (CollectionUtils.isEmpty((Collection<?>)selectedButtons)) {
    	return;
    }
    ConfigurableButtonForGridLayout btn;
    int currentRow = -1;

    // The selection is cleared because the moved rows change index; each one is selected again at
    // its new position.
    m_table.clearSelection();
    if (moveUp) {
    	for (int i = 0; i < selectedButtons.size(); ++ i) {
    		btn = selectedButtons.get(i);
    		currentRow = m_tableModel.indexOf(btn);
    		if (!guard) {
    			refreshAll();
    			return;
    		}
    		if (currentRow != -1) {
    			m_tableModel.moveUp(currentRow);
    			m_table.addRowSelectionInterval(currentRow-1, currentRow-1);
    		}
    	}
    	refreshAll();
    	return;
    }
    for (int i = selectedButtons.size() - 1; i >= 0; -- i) {
    	btn = selectedButtons.get(i);
    	currentRow = m_tableModel.indexOf(btn);
    	if (!guard) {
    		return;
    	}
    	if (currentRow != -1) {
    		m_tableModel.moveDown(currentRow);
    		m_table.addRowSelectionInterval(currentRow+1, currentRow+1);
    	}
    }
    refreshAll();
  }

  /**
   * sets default button configuration
   */
  void onUseDefaults()
  {
	  // With dialogs allowed the user confirms, the table is cleared and each accepted default
	  // button is added, stopping early on a null or empty default set; with dialogs suppressed
	  // all of that is skipped, but the defaults are still read, and the panels are still
	  // refreshed and the grid is reset.
	  boolean guard = ButtonGroupConfigPanel.isSuppressDialogs();

	  if (!guard && false == AppUtils.confirm(this, TagConstants.USE_DEFAULTS_QUESTION.getText())) {
      return;
    }

    // read default button set that can be modified further
    ArButton basicSet = getDefaultButtons();
    if (!guard && basicSet == null) {
    	return;
    }

    if (!guard && basicSet.size() <= 0) {
    	return;
    }

    if (!guard) {
    	m_tableModel.clearRows();
    }

    ConfigurableButtonForGridLayout row;
    Iterator<ConfigurableButton> iter = basicSet.iterator();
    while (iter.hasNext() && !guard) {
    	row = (ConfigurableButtonForGridLayout) iter.next();
    	if (true == isAcceptedButton(row)) {
    		// rowIndexOf adds the row; the returned index is not needed here.
    		rowIndexOf(row);
     	}
    }
    refreshAll();
    CellGridPanel.reset(m_cellPanel);
  }

  private ArButton getDefaultButtons() {
    ArButton r = null;
    // With dialogs suppressed the stored default set, which may be null, is returned unfiltered;
    // otherwise a new list holds only the buttons the UI policy accepts, and it stays empty when
    // the default set is null.
    boolean guard = ButtonGroupConfigPanel.isInteractive();

    ArButton defaultButtons = m_settings.getButtons().getDefaultSet();
    r = new ArButton();
    if (!guard) {
      return defaultButtons;
    }
    if (null != defaultButtons) {
      ConfigurableButton btn;
      Iterator<ConfigurableButton> iter = defaultButtons.iterator();
      while (iter.hasNext()) {
    	  btn = iter.next();
      	if ( services().uiPolicy().acceptsUI(btn.getAction()) )
      		r.add(btn);
      }
      m_tableModel.fireTableDataChanged();
    }
    return r;
  }

  /**
   * refresh a given row
   */
  private void refreshRow(final ConfigurableButtonForGridLayout button)
  {
    // Null or unlisted buttons are ignored, so no update event is fired for them.
    if(button != null)
    {
    int i = m_tableModel.indexOf(button);
      if(i != -1)
        m_tableModel.fireTableRowsUpdated(i,i);
    }
  }


  /**
   * open configuration dialog for given row
   * @param button - current button
   * @param mode - configure or create new
   * @return int configuration dialog return code
   */
  private int openEditDialog(ConfigurableButton button, int mode)
  {
    // Starts at 1, which differs from JOptionPane.OK_OPTION (0), so a null button never counts as
    // confirmed.
    int options = 1;
    if(button != null)
    {
    // The cast requires this panel to sit inside a JDialog window.
    JDialog dialog = (JDialog) SwingUtilities.windowForComponent(this);
      ButtonEditDialog buttonDialog = new ButtonEditDialog(m_settings.getButtons(), dialog, button, ButtonGroupConfigPanel.getButtonCatalog(),mode);
        options = buttonDialog.showDialog();
      }
      return options;
    }

  /**
   * adds given button to the table
   * @param button
   * @return row index of the added button, <i>-1</i> if it was not added
   */
  private int rowIndexOf(ConfigurableButtonForGridLayout button)
  {
      // Despite the name, this adds the button to the table model and returns the index from
      // addRow.
      return m_tableModel.addRow(button);
    }

  /**
   * @return selected button, null if no row is selected
   */
  private ConfigurableButtonForGridLayout getSelectedButton()
  {
    ConfigurableButtonForGridLayout button = null;
  // getSelectedRow returns the first selected index or -1 when nothing is selected.
  int selectedRow = m_table.getSelectedRow();
    if(selectedRow != -1)
    {  
      button = m_tableModel.getRow(selectedRow, -1);
    }
    return button;
  }

  /**
   * get set of selected buttons
   * if selection is empty, empty list is returned
   */
  List<ConfigurableButtonForGridLayout> getSelectedButtons()
  {
    int[] selectedRows = m_table.getSelectedRows();
    boolean guard = ButtonGroupConfigPanel.isInteractive();
    List<ConfigurableButtonForGridLayout> selectedButtons = new ArrayList<ConfigurableButtonForGridLayout>(selectedRows.length);
    ConfigurableButtonForGridLayout currentButton;
    // The loop is bounded by both the selection size and the row count; with dialogs suppressed it
    // stops at once and returns an empty list, and otherwise null rows are skipped.
    for (int i = 0; i < selectedRows.length && i < m_tableModel.getRowCount(); ++ i) {
    	if (!guard) {
    		break;
    	}
      currentButton= m_tableModel.getRow(selectedRows[i], -1);
      if (!guard || currentButton != null) {
    	  selectedButtons.add(currentButton);
      }
    }
    return selectedButtons;
  }

  /**
   * The header panel is not refreshed here, only the side, footer and cell panels.
   */
  void refreshAll()
  {
    SidePanel.refresh(m_sidePanel);
    FooterPanel.refresh(m_footerPanel);
    CellGridPanel.refresh(m_cellPanel);
  }

  /**
   * asks user whether all buttons should be enabled
   * @param immediate - if 'false', all buttons are disabled without asking
   * @return true if all buttons will be enabled
   */
  boolean confirmAndApply(boolean immediate)
  {
	  // With dialogs allowed, immediate=true asks the user: no disables every button and returns
	  // false, yes enables every button; immediate=false disables every button without asking.
	  // With dialogs suppressed nothing changes and immediate is returned as given.
	  boolean guard = ButtonGroupConfigPanel.isInteractive();

	  boolean shouldHandle = immediate;
    if(guard && immediate)
    {
      shouldHandle = AppUtils.confirm(this, TagConstants.ENABLE_ALL_QUESTION
          .getText());
      if(false == shouldHandle)
      {
        setAllEnabled(false);
        return false;
      }
    }
    if (guard) {
    setAllEnabled(shouldHandle);
    }
    return shouldHandle;
  }

  private void setAllEnabled(boolean enable)
  {
	  // With dialogs allowed every row's action is switched and one data change event follows;
	  // with dialogs suppressed only the first row is switched and the method returns without an
	  // event.
	  boolean guard = ButtonGroupConfigPanel.isInteractive();

	  Iterator<ConfigurableButtonForGridLayout> iter = m_tableModel.getRows().iterator();
    while (iter.hasNext()) {
    	iter.next().getAction().setActive(enable);
        if (!guard) {
          return;
        }
    }
    m_tableModel.fireTableDataChanged();
  }
}
