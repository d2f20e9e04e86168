/*
 * Asks the user what to do when market data records are added and some have only delayed data.
 * setRecords merges incoming added and delayed records into two sets, which are cleared first when
 * the dialog is not visible. buildSummary reduces them through collectRecords into a summary, and
 * applySummary rebuilds the radio-button layout from it. Pressing OK passes the chosen action to
 * the RecordsAddHandler: launch the manager through the SSO client, use delayed data, or proceed
 * adding; the "always" variants also turn off the matching prompt. visibleFlag is shared by
 * setRecords, setVisible and dispose, and it decides whether a call starts a new batch or extends
 * the one on screen.
 */
package veldaren;

import feature.messages.MessageTypes;
import feature.ssoserver.SsoAction;

import norrivio.attribs.holder.ExchangeHolder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.RootPaneContainer;

import jclient.MarketData;
import jclient.MarketRowData;
import jclient.record.IAccessLevelListener;
import jclient.record.MarketDataRecord;
import jclient.record.RecordItem;
import jclient.record.RecordsAddHandler;

import jfix.ComboKey;
import jfix.ExchangeNames;

import belvalio.DelayedMarketDataList;

import jutils.AppUtils;

import trader.common.ComponentUtils;
import trader.common.tag.TagConstants;

public class MarketDataChoiceDialog extends ControlFlags
{
	private static final JLabel emptyLabel = new JLabel();

	private static final SharedHelper sharedHelper = new SharedHelper(null);

	private static final int GAP_SMALL = 10;

	private static final int GAP_SMALL_ALT = 10;

	private static final int GAP_MEDIUM = 20;

	private static final int GAP_MEDIUM_ALT = 20;

	private static final int GAP_LARGE = 30;

	private static final int ZERO_GAP = 0;

	private static final int DIALOG_CODE = 107;

	private static final String LAUNCH_COMMAND = "LaunchManager";

	private static final String USE_DELAYED_COMMAND = "UseDelayed";

	private static final String PROCEED_ADDING_COMMAND = "ProceedAdding";

	private static final String ALWAYS_USE_DELAYED_COMMAND = "AlwaysUseDelayed";

	private static final String ALWAYS_PROCEED_ADDING_COMMAND = "AlwaysProceedAdding";

	/**
	 * Sorts the record keys that a multi-record summary lists.
	 */
	private static final Comparator<RecordKey> RECORD_ORDER = new RecordOrder();
	/**
	 * Receives the user's decision. It may be null, and every branch in onButtonOkPressed checks
	 * for that before calling it.
	 */
	private final RecordsAddHandler accessRecord;
	private final JLabel messageLabel = new JLabel();
	private final SearchPanel searchPanel = new SearchPanel(null);
	private final JComponent dataLabel = new JLabel(TagConstants.DATA_NOTE.text());
	private final JButton okButton = new JButton(TagConstants.OK.text());
	private final JRadioButton launchManagerRadio = new JRadioButton(TagConstants.LAUNCH_MANAGER.text());
	private final JRadioButton useDelayedRadio = new JRadioButton();
	private final JRadioButton proceedAddingRadio = new JRadioButton();
	private final JRadioButton alwaysUseDelayedRadio = new JRadioButton(TagConstants.ALWAYS_USE_DELAYED.text());
	private final JRadioButton alwaysProceedAddingRadio = new JRadioButton(TagConstants.ALWAYS_PROCEED_ADDING.text());
	private final ButtonGroup radioGroup = new ButtonGroup();
	private SidePanel sidePanel;
	/**
	 * Hash sets, so a record passed in more than once within a batch is counted once.
	 */
	private final Set<MarketDataRecord> addedRecords = new HashSet();
	private final Set<MarketDataRecord> delayedRecords = new HashSet();
	/**
	 * Set through setFocusComponent. setRecords gives focus back to it when the dialog is active
	 * and the component is enabled.
	 */
	private Component focusComponent;
	/**
	 * Volatile because setRecords reads it while setVisible and dispose write it. False means the
	 * next setRecords call starts a new batch.
	 */
	private volatile boolean visibleFlag;
	/**
	 * Replaced on every applySummary call. The old panel is removed first so that panels do not
	 * pile up in the West slot.
	 */
	private Component centerPanel;
	private final Runnable showRunner = new ShowRunner(this);

	public MarketDataChoiceDialog(RecordsAddHandler handler)
	{
		super((Frame)null);
		int flag = ControlFlags.flag();
		this.setTitleText(ControlFlags.app().formatTitle(TagConstants.DIALOG_TITLE.text()));
		this.accessRecord = handler;
		this.setResizable(false);
		ComponentUtils.configureRootPane((RootPaneContainer)this);
		this.launchManagerRadio.setActionCommand("LaunchManager");
		this.useDelayedRadio.setActionCommand("UseDelayed");
		this.proceedAddingRadio.setActionCommand("ProceedAdding");
		this.alwaysUseDelayedRadio.setActionCommand("AlwaysUseDelayed");
		this.alwaysProceedAddingRadio.setActionCommand("AlwaysProceedAdding");
		// On this path the launch radio joins the group only when SSO is enabled. The other four
		// radios always join it.
		if(flag == 0)
		{
			if(ControlFlags.app().getSettings().getSsoSettings().isEnabled())
			{
				this.radioGroup.add(this.launchManagerRadio);
			}

			this.radioGroup.add(this.useDelayedRadio);
			this.radioGroup.add(this.proceedAddingRadio);
			this.radioGroup.add(this.alwaysUseDelayedRadio);
			this.radioGroup.add(this.alwaysProceedAddingRadio);
			// As the root pane's default button, OK is triggered by Enter and ends in
			// onButtonOkPressed through OkListener.
			ComponentUtils.makeDefaultButton(this.okButton);
			this.okButton.addActionListener(new OkListener(this));
			this.getRootPane().setDefaultButton(this.okButton);
		}

		// One handler is shared by all focusable controls so that it can track the last one
		// focused.
		FocusHandler focusHandler = new FocusHandler(this);
		this.searchPanel.addFocusListener(focusHandler);
		this.okButton.addFocusListener(focusHandler);
		this.launchManagerRadio.addFocusListener(focusHandler);
		this.useDelayedRadio.addFocusListener(focusHandler);
		this.proceedAddingRadio.addFocusListener(focusHandler);
		this.alwaysUseDelayedRadio.addFocusListener(focusHandler);
		this.alwaysProceedAddingRadio.addFocusListener(focusHandler);
		this.dataLabel.setEnabled(false);
		this.addWindowFocusListener(new WindowFocusHandler(this));
		this.setAlwaysOnTop(true);
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		// Only the North strut and the South button row are fixed here; applySummary fills West
		// and, when there are details, East.
		contentPane.add(Box.createVerticalStrut(20), "North");
		contentPane.add(ComponentUtils.createButtonRow(this.okButton, 0, 20, 1), "South");
	}

	private void applySummary(DialogSummary summary)
	{
		int flag = ControlFlags.flag();
		this.messageLabel.setText(summary.getMessage());
		this.useDelayedRadio.setText(summary.getUseDelayedText());
		this.proceedAddingRadio.setText(summary.getProceedAddingText());
		JRadioButton radio = this.useDelayedRadio;
		// The result is negated on the flag-zero path, so both delayed choices are enabled only
		// when there is at least one delayed record. With an empty delayed set, isEmpty gives
		// true, which becomes false, and the radio is disabled.
		boolean enabled = this.delayedRecords.isEmpty();
		if(flag == 0)
		{
			enabled = !enabled;
		}

		radio.setEnabled(enabled);
		radio = this.alwaysUseDelayedRadio;
		enabled = this.delayedRecords.isEmpty();
		if(flag == 0)
		{
			enabled = !enabled;
		}

		radio.setEnabled(enabled);
		// The groups are rebuilt on every call so that they pick up the new texts and enabled
		// states.
		LabeledRadioGroup launchGroup = 
			new LabeledRadioGroup(
				new JLabel(TagConstants.LAUNCH_GROUP.text()), 
				10, 
				0, 
				new JComponent[] {this.launchManagerRadio}, 
				null);
		
		LabeledRadioGroup delayedGroup = 
			new LabeledRadioGroup(
				new JLabel(TagConstants.DELAYED_GROUP.text()), 
				10, 
				0, 
				new JComponent[] {this.useDelayedRadio, this.alwaysUseDelayedRadio}, 
				null);
		
		LabeledRadioGroup proceedGroup = 
			new LabeledRadioGroup(
				new JLabel(TagConstants.PROCEED_GROUP.text()), 
				10, 
				0, 
				new JComponent[] {this.proceedAddingRadio, this.alwaysProceedAddingRadio}, 
				null);
		
		LabeledRadioGroup mainGroup = 
			new LabeledRadioGroup(
				this.messageLabel, 
				20, 
				10, 
				new JComponent[] {launchGroup, delayedGroup, proceedGroup, this.dataLabel}, 
				null);

		Container contentPane = this.getContentPane();
		Container target = this;
		if(flag == 0)
		{
			if(this.centerPanel != null)
			{
				contentPane.remove(this.centerPanel);
			}

			this.centerPanel = ComponentUtils.createPaddedPanel(mainGroup, 30, 0);
			target = contentPane;
		}

		target.add(this.centerPanel, "West");
		// The side panel is created once and kept for later calls that also have details. Those
		// calls pack and return early, so the removal below runs only for summaries without
		// details.
		if(summary.hasDetails())
		{
			if(flag == 0)
			{
				if(this.sidePanel == null)
				{
					this.sidePanel = new SidePanel(this.searchPanel, null);
					contentPane.add(this.sidePanel, "East");
				}
			}

			SearchPanel.setDetails(this.searchPanel, summary.getDetails());
			if(flag == 0)
			{
				this.pack();
				return;
			}
		}

		if(flag == 0)
		{
			if(this.sidePanel != null)
			{
				contentPane.remove(this.sidePanel);
				this.sidePanel = null;
			}
		}

		this.pack();
	}

	/**
	 * Synchronized so that two batches cannot interleave their clearing and merging of the record
	 * sets.
	 */
	public synchronized void setRecords(List<MarketDataRecord> added, List<MarketDataRecord> delayed)
	{
		int flag = ControlFlags.flag();
		ButtonModel previousSelection = null;
		if(flag == 0)
		{
			// A hidden dialog starts a fresh batch: the focus target and both sets are reset, and
			// Launch is preselected when SSO is enabled. A visible dialog keeps its records and
			// remembers the current selection, because applySummary rebuilds the radios.
			if(!this.visibleFlag)
			{
				this.focusComponent = null;
				this.addedRecords.clear();
				this.delayedRecords.clear();
				if(ControlFlags.app().getSettings().getSsoSettings().isEnabled())
				{
					this.radioGroup.setSelected(this.launchManagerRadio.getModel(), true);
				}
			}
			else
			{
				previousSelection = this.radioGroup.getSelection();
			}
		}
		else
		{
			previousSelection = this.radioGroup.getSelection();
		}

		this.addedRecords.addAll(added);
		this.delayedRecords.addAll(delayed);
		// The summary is built from the merged sets, so a visible dialog shows old and new records
		// together.
		DialogSummary summary = this.buildSummary();
		this.applySummary(summary);
		boolean shown = this.visibleFlag;
		// A first showing places the window. Without details, the flag is set to true before
		// showRunner runs, so a concurrent call sees the dialog as shown. With details, setVisible
		// is called directly. Either way the method returns without restoring a selection.
		alreadyShown:
		{
			if(flag == 0)
			{
				if(shown)
				{
					break alreadyShown;
				}

				AppUtils.placeWindow(this);
				shown = summary.hasDetails();
			}

			if(!shown)
			{
				this.visibleFlag = true;
				this.showRunner.run();
				if(flag == 0)
				{
					return;
				}
			}

			this.setVisible(true);
			if(flag == 0)
			{
				return;
			}
		}

		// Reached only when the dialog was already showing. The earlier choice is restored after
		// the rebuild.
		if(previousSelection != null)
		{
			this.radioGroup.setSelected(previousSelection, true);
		}

		if(flag == 0)
		{
			if(this.isActive())
			{
				if(this.focusComponent != null)
				{
					if(this.focusComponent.isEnabled())
					{
						this.focusComponent.requestFocus();
					}
				}
			}
		}

		this.setVisible(true);
	}

	@Override
	public void setVisible(boolean visible)
	{
		this.visibleFlag = visible;
		super.setVisible(visible);
	}

	@Override
	public void dispose()
	{
		this.visibleFlag = false;
		super.dispose();
	}

	/**
	 * Gathers the DelayedMarketDataList keys of either the delayed set or the added set, skipping
	 * empty keys.
	 */
	private Set<String> collectSymbols(boolean fromDelayed)
	{
		int flag = ControlFlags.altFlag();
		HashSet symbols = new HashSet();
		Iterator iterator = (fromDelayed?this.delayedRecords:this.addedRecords).iterator();

		while(iterator.hasNext())
		{
			MarketDataRecord record = (MarketDataRecord)iterator.next();
			String symbol = DelayedMarketDataList.keyOf(record);
			boolean hasSymbol = AppUtils.isNotEmpty(symbol);
			if(flag == 0 && hasSymbol)
			{
				symbols.add(symbol);
			}

			if(flag != 0)
			{
				break;
			}
		}

		return symbols;
	}

	/**
	 * Works through the delayed records first and then the added records. From each record that is
	 * not a delayed candidate it takes all of the record's symbols.
	 */
	private Set<String> collectSelectedSymbols()
	{
		HashSet symbols = new HashSet();
		int flag = ControlFlags.flag();
		Iterator iterator = this.delayedRecords.iterator();
		boolean check = false;
		boolean secondPass;

		while(true)
		{
			if(iterator.hasNext())
			{
				MarketDataRecord record = (MarketDataRecord)iterator.next();
				check = isDelayedCandidate(record.getMarketData());
				if(flag != 0)
				{
					secondPass = true;
					break;
				}

				if(!check)
				{
					symbols.addAll(record.getSymbols());
				}

				continue;
			}

			iterator = this.addedRecords.iterator();
			secondPass = false;
			break;
		}

		// State loop over the added records. With secondPass false it reads hasNext into check;
		// with secondPass true and check true it processes one record and goes back. When the
		// records run out, it removes the entries "", "0" and "none" and returns.
		while(true)
		{
			if(secondPass)
			{
				if(check)
				{
					MarketDataRecord record = (MarketDataRecord)iterator.next();
					boolean candidate = isDelayedCandidate(record.getMarketData());
					if(flag != 0)
					{
						return symbols;
					}

					if(!candidate)
					{
						symbols.addAll(record.getSymbols());
					}

					secondPass = false;
					continue;
				}

				symbols.remove("");
				symbols.remove("0");
				symbols.remove("none");
				return symbols;
			}

			check = iterator.hasNext();
			secondPass = true;
		}
	}

	// True only for data whose single row links to a composite entry whose parent is this data.
	private static boolean isDelayedCandidate(MarketData marketData)
	{
		int flag = ControlFlags.flag();
		boolean result = marketData.isComposite();
		if(flag == 0)
		{
			if(!result)
			{
				List items = marketData.getModel().getItems();
				if(items.size() == 1)
				{
					RecordItem item = (RecordItem)items.get(0);
					if(item instanceof MarketRowData)
					{
						MarketData linked = ((MarketRowData)item).getLinkedData();
						if(linked == null)
						{
							return false;
						}

						if(linked == marketData)
						{
							return false;
						}

						if(linked.isComposite())
						{
							return linked.getParent() == marketData;
						}
					}
				}
			}

			// Composite data itself also ends here and yields false, because the inner checks run
			// only for non-composite data.
			result = false;
		}

		return result;
	}

	private void onButtonOkPressed()
	{
		int flag = ControlFlags.altFlag();
		ButtonModel selection = this.radioGroup.getSelection();
		if(flag == 0)
		{
			// With no radio selected, OK does nothing and the dialog stays open.
			if(selection == null)
			{
				return;
			}

			selection = this.radioGroup.getSelection();
		}

		String command = selection.getActionCommand();
		Set addedSymbols = this.collectSymbols(false);
		Set allSymbols = this.collectSymbols(true);
		// allSymbols is the union of the delayed keys and the added keys. addedSymbols stays
		// separate for the useDelayed call.
		allSymbols.addAll(addedSymbols);
		if(flag != 0)
		{
			if(command == "LaunchManager")
			{
				MessageTypes.USE_DELAYED_PROMPT.setShowAgain(false);
			}
		}
		else if(command == "LaunchManager")
		{
			// Only the symbols of records that are not delayed candidates go to the SSO action,
			// while the handler still proceeds with every symbol.
			ControlFlags.app().getSsoClient().perform(SsoAction.forSymbols(this.collectSelectedSymbols()));
			if(this.accessRecord != null)
			{
				this.accessRecord.proceed(allSymbols);
			}
		}
		else if(command == "UseDelayed" || command == "AlwaysUseDelayed")
		{
			if(command == "AlwaysUseDelayed")
			{
				MessageTypes.USE_DELAYED_PROMPT.setShowAgain(false);
			}

			if(this.accessRecord != null)
			{
				this.accessRecord.useDelayed(this.delayedRecords, allSymbols, addedSymbols);
			}
		}
		else if(command == "ProceedAdding" || command == "AlwaysProceedAdding")
		{
			if(command == "AlwaysProceedAdding")
			{
				MessageTypes.PROCEED_ADDING_PROMPT.setShowAgain(false);
			}

			if(this.accessRecord != null)
			{
				this.accessRecord.proceed(allSymbols);
				// After proceeding without delayed data, all affected market data is marked as
				// having no data.
				this.applyNoDataLevels();
			}
		}

		// Every choice ends by disposing, which clears visibleFlag.
		this.dispose();
	}

	/**
	 * Collects the market data and subscription keys of both sets into hash sets, so a market data
	 * shared by several records is handled once. It then updates the delayed-data subscriptions
	 * with those keys and sends NO_DATA to each market data's access listener.
	 */
	private void applyNoDataLevels()
	{
		HashSet marketDataSet = new HashSet();
		int flag = ControlFlags.altFlag();
		HashSet subscriptionKeys = new HashSet();
		Iterator iterator = this.addedRecords.iterator();

		while(true)
		{
			if(iterator.hasNext())
			{
				MarketDataRecord record = (MarketDataRecord)iterator.next();
				marketDataSet.add(record.getMarketData());
				subscriptionKeys.add(record.getMarketData().getSubscriptionKey());
				if(flag != 0)
				{
					break;
				}

				continue;
			}

			iterator = this.delayedRecords.iterator();
			break;
		}

		while(true)
		{
			if(iterator.hasNext())
			{
				MarketDataRecord record = (MarketDataRecord)iterator.next();
				marketDataSet.add(record.getMarketData());
				subscriptionKeys.add(record.getMarketData().getSubscriptionKey());
				if(flag != 0)
				{
					break;
				}

				continue;
			}

			ControlFlags.app().getMarketDataManager().getDelayedData().getSubscriptions().update(subscriptionKeys);
			break;
		}

		Iterator marketDataIterator = marketDataSet.iterator();

		while(marketDataIterator.hasNext())
		{
			MarketData marketData = (MarketData)marketDataIterator.next();
			marketData.getModel().getAccessListener().accessLevelChanged(IAccessLevelListener.Action.NO_DATA);
			if(flag != 0)
			{
				break;
			}
		}

	}

	private static String getDisplaySymbol(MarketData marketData)
	{
		String symbol = ExchangeNames.format(marketData.getExchange(), marketData.getSecType());
		int flag = ControlFlags.altFlag();
		if(flag == 0)
		{
			// A formatted exchange of "BEST" does not name a venue, so the fallback chain is used
			// instead.
			if("BEST".equals(symbol))
			{
				symbol = getFallbackSymbol(marketData);
			}
		}

		return symbol;
	}

	/**
	 * Tries three sources in order: the primary exchange formatted with the security type, then
	 * the listing exchange when the first is empty or "BEST", and finally the name held for the
	 * exchange id when the listing exchange is empty.
	 */
	private static String getFallbackSymbol(MarketData marketData)
	{
		String symbol = ExchangeNames.format(marketData.getPrimaryExchange(), marketData.getSecType());
		int flag = ControlFlags.flag();
		boolean empty = AppUtils.isEmpty(symbol);
		resolved:
		{
			if(flag == 0)
			{
				if(!empty)
				{
					if(!"BEST".equals(symbol))
					{
						break resolved;
					}
				}

				symbol = marketData.getListingExchange();
				empty = AppUtils.isEmpty(symbol);
			}

			if(empty)
			{
				symbol = ExchangeHolder.nameOf(marketData.getExchangeId());
			}
		}

		return symbol;
	}

	private DialogSummary buildSummary()
	{
		int flag = ControlFlags.altFlag();
		HashSet comboKeys = new HashSet();
		HashSet conids = new HashSet();
		HashSet keys = new HashSet();
		HashSet symbols = new HashSet();
		HashSet marketDataSet = new HashSet();
		this.collectRecords(this.addedRecords, keys, symbols, marketDataSet, conids, comboKeys, false);
		this.collectRecords(this.delayedRecords, keys, symbols, marketDataSet, conids, comboKeys, true);
		// Counts distinct contracts: each combo counts once by its combo key, and each other
		// contract counts once by its conid.
		int count = comboKeys.size() + conids.size();
		// Both iterator().next() calls need at least one record with a non-empty symbol; otherwise
		// they throw NoSuchElementException.
		String name = ((MarketData)marketDataSet.iterator().next()).getDisplayName();
		String symbol = (String)symbols.iterator().next();
		multiple:
		{
			// One symbol and one key give a single summary when count is 1. For example, one key
			// whose symbol covers two conids gives count 2 and a CountedSummary. Anything else
			// falls through to MultiSummary.
			if(symbols.size() != 1)
			{
				break multiple;
			}

			if(flag == 0)
			{
				if(keys.size() != 1)
				{
					break multiple;
				}
			}

			RecordKey key = (RecordKey)keys.iterator().next();
			String label = key.getLabel();
			if(count == 1)
			{
				return new SingleSummary(this, name, symbol, label, null);
			}

			return new CountedSummary(this, count, symbol, label, null);
		}

		// Keys are sorted so that the multi-record details list is in a stable order.
		ArrayList sortedKeys = new ArrayList(keys);
		Collections.sort(sortedKeys, RECORD_ORDER);
		return new MultiSummary(this, name, count, symbols.size(), symbol, sortedKeys, null);
	}

	private void collectRecords(Set<MarketDataRecord> records, Set<RecordKey> keys, Set<String> symbols, Set<MarketData> marketDataSet, Set<Integer> conids, Set<ComboKey> comboKeys, boolean delayed)
	{
		int flag = ControlFlags.flag();
		Iterator iterator = records.iterator();

		while(iterator.hasNext())
		{
			MarketDataRecord record = (MarketDataRecord)iterator.next();
			// The delayed flag becomes part of the key, so the summary can tell which set a record
			// came from.
			RecordKey key = new RecordKey(record.getMarketData(), delayed, null);
			// removing first makes the new key replace an equal one already in the set
			keys.remove(key);
			keys.add(key);
			// Uses the fallback chain directly rather than getDisplaySymbol. An empty result adds
			// no symbol, although the market data is still collected.
			String symbol = getFallbackSymbol(record.getMarketData());
			boolean matched = AppUtils.isNotEmpty(symbol);
			if(flag == 0)
			{
				if(matched)
				{
					symbols.add(symbol);
				}

				marketDataSet.add(record.getMarketData());
				matched = record.getMarketData().isCombo();
			}

			if(flag == 0)
			{
				if(matched)
				{
					comboKeys.add(record.getMarketData().getComboKey());
					if(flag != 0)
					{
						conids.add(record.getMarketData().getConid());
					}
				}
				else
				{
					conids.add(record.getMarketData().getConid());
				}
			}

			if(flag != 0)
			{
				break;
			}
		}

	}

	/**
	 * The static accessors give the dialog's helper classes access to its private members and
	 * methods.
	 */
	static void callOkPressed(MarketDataChoiceDialog dialog)
	{
		dialog.onButtonOkPressed();
	}

	static Component setFocusComponent(MarketDataChoiceDialog dialog, Component component)
	{
		return dialog.focusComponent = component;
	}

	static Component getFocusComponent(MarketDataChoiceDialog dialog)
	{
		return dialog.focusComponent;
	}

	static String displaySymbolOf(MarketData marketData)
	{
		return getDisplaySymbol(marketData);
	}

	/**
	 * A single helper instance is shared by every dialog of this class.
	 */
	static SharedHelper getSharedHelper()
	{
		return sharedHelper;
	}

	static JLabel getEmptyLabel()
	{
		return emptyLabel;
	}

	
}
