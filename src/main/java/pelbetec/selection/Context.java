/*
 * Names each screen, panel and table in which a selection can occur, and answers which menus,
 * edits and trading actions apply in it. Most predicates read SelectionItem.isLegacyMode() or
 * isModernMode() on every call, so the same constant can give different answers as the mode
 * changes. Some also query the ClientSession singleton for permissions, user rights, market data
 * or blotter settings. Several predicates build on others, chiefly isTradingPage, isBlotter and
 * isOptionTrader, so changing one of those changes every caller. The static lookups map a Page or
 * hotkey handler to a constant and fall back to UNKNOWN.
 */
package pelbetec.selection;

import jclient.ClientSession;
import jclient.Page;

import jutils.AppUtils;

import trader.common.hotkey.AbstractHotkeyAction;

public enum Context
{
	/**
	 * Fallback returned by getByPage and the hotkey lookups when no usable page or handler is
	 * given.
	 */
	UNKNOWN,
	ACCUMULATE_DISTRIBUTE,
	BLOTTER,
	BLOTTER_ORDERS_PANEL,
	BOOK_TRADER,
	CHART_TRADER__CHART,
	CHART_TRADER__TABLE,
	FX_TRADER,
	GREEK_PORTFOLIO,
	MARKET_DEPTH,
	OPTION_TRADER,
	REBALANCE,
	SPREAD_TRADER,
	YIELD_OPTIMIZER,
	SCANNER_PAGE,
	ROLLOVER_OPTIONS,
	WRITE_OPTIONS,
	TOOLBOX,
	ORDER_ENTRY,
	CROSS_ENTRY,
	BASKET,
	HIDDEN_PAGE,
	NON_TRADING_PAGE,
	PENDING_PAGE,
	PORTFOLIO_PAGE,
	TRADING_PAGE,
	ACCUMULATE_DISTRIBUTE_QUOTE_TABLE,
	BOOK_TRADER_QUOTE_TABLE,
	CHART_QUOTE_TABLE,
	CROSS_ORDER_QUOTE_TABLE,
	FUNDAMENTALS_QUOTE_TABLE,
	GREEK_PORTFOLIO_QUOTE_TABLE,
	FX_TRADER_QUOTE_TABLE,
	INTEGRATED_TICKET_QUOTE_TABLE,
	MARKET_DEPTH_QUOTE_TABLE,
	OPTION_TRADER_QUOTE_TABLE,
	ORDER_CONFIRM_QUOTE_TABLE,
	ORDER_TICKET_QUOTE_TABLE,
	SPREAD_TRADER_QUOTE_TABLE,
	QUOTE_MATRIX_PAGE,
	MKT_STATISTICS_WATCHLIST,
	PREDEFINED_WATCHLIST,
	BACK_TESTING_TOOL_PAGE,
	ACCOUNT_PORTFOLIO,
	ALERT,
	BLOTTER_CROSS_ORDER,
	COMPANY_CALENDAR,
	NEWS,
	TIME_AND_SALES,
	QUOTE_DETAILS,
	RSE_CALENDAR,
	AGG_BOOK,
	ACTIVITY_MONITOR_PORTFOLIO,
	ACTIVITY_MONITOR_ORDERS,
	ACTIVITY_MONITOR_TRADES_SUMMARY,
	ACTIVITY_MONITOR_TRADES,
	TRADE_LOG,
	CONTRACT_EDITOR,
	FX_MATRIX,
	ANALYST_ACTIONS,
	THUMBMARKET,
	OPTION_CHAIN,
	ANCHOR_CONTRACT_SELECTION_FIELD,
	TOP_NEWS,
	PRICE_HISTORY,
	COMPLEX_SCANNER,
	SIDECAR_SCANNER,
	CONFIGURATION,
	SPREAD_BUILDER,
	VOLATITY_LAB,
	EARLY_OPTION_EXERCISE,
	SPREAD_SCANNER,
	SPREAD_ANALYZER,
	PROBABILITY_LAB,
	SLB_RATES,
	OPTION_EXERCISE_SIDECAR_OPTION_CHAIN,
	MUTUAL_FUND_COMPARISON,
	PERFORMANCE_SCENARIO,
	PERFORMANCE_DETAILS,
	POSITION_ROLLOVER,
	PNL_CURVES,
	GREEKS,
	IA_PORTFOLIOS,
	IA_EDIT_WINDOWS,
	IA_PORTFOLIO_SELECTOR,
	PERFORMANCE_GRAPH,
	TEST_TRADES,
	FUT_TERM_STRUCTURE,
	OPT_MOD_VIEW,
	OPT_TERM_STRUCTURE,
	BENCHMARKER_CONTRIBUTION,
	TRADER_DASHBOARD,
	IW_ORDERS,
	CLASSIC_PORTFOLIO_PARTITIONS,
	ALTERNATIVE_ETF_FINDER,
	HEDGE_FINDER,
	BUTTON_GROUP;

	public boolean isAnalystActions()
	{
		return this == ANALYST_ACTIONS;
	}

	public boolean isThumbmarket()
	{
		return this == THUMBMARKET;
	}

	public boolean isFundamentals()
	{
		return this == FUNDAMENTALS_QUOTE_TABLE;
	}

	public boolean isQuoteDetails()
	{
		return this == QUOTE_DETAILS;
	}

	public boolean isTimeAndSales()
	{
		return this == TIME_AND_SALES;
	}

	public boolean isPriceHistory()
	{
		return this == PRICE_HISTORY;
	}

	public boolean isSlbRates()
	{
		return this == SLB_RATES;
	}

	public boolean isPendingPage()
	{
		return this == PENDING_PAGE;
	}

	public boolean isComplexScanner()
	{
		return this == COMPLEX_SCANNER;
	}

	/**
	 * PORTFOLIO_PAGE and BENCHMARKER_CONTRIBUTION count in any mode; ACTIVITY_MONITOR_PORTFOLIO,
	 * ACCOUNT_PORTFOLIO and CLASSIC_PORTFOLIO_PARTITIONS count only in legacy mode.
	 */
	public boolean isPortfolioPage()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		if (this == PORTFOLIO_PAGE)
			return true;

		if ((is46 && this == ACTIVITY_MONITOR_PORTFOLIO) ||
			(is46 && this == ACCOUNT_PORTFOLIO) ||
				this == BENCHMARKER_CONTRIBUTION)
			return true;

		return is46 && (this == CLASSIC_PORTFOLIO_PARTITIONS);
	}

	public boolean isBlotterOrdersPanel()
	{
		return this == BLOTTER_ORDERS_PANEL;
	}

	/**
	 * BLOTTER always counts; BLOTTER_ORDERS_PANEL counts only while modern mode is off. canShowRFQ
	 * and canShowUnderlyingContract depend on this result.
	 */
	public boolean isBlotter()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (this == BLOTTER)
			return true;

		return !is49 && this == BLOTTER_ORDERS_PANEL;
	}

	public boolean isTraderDashBoard()
	{
		return this == TRADER_DASHBOARD;
	}

	/**
	 * The quote table variant counts as the option trader only while modern mode is off;
	 * isOptionsTool and canShowRFQ build on this.
	 */
	public boolean isOptionTrader()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (this == OPTION_TRADER)
			return true;

		return !is49 && this == OPTION_TRADER_QUOTE_TABLE;
	}

	public boolean isOptionChain()
	{
		return this == OPTION_CHAIN;
	}

	/**
	 * In legacy mode OPTION_CHAIN is added to whatever isOptionTrader accepts, so both mode flags
	 * can affect the result.
	 */
	public boolean isOptionsTool()
	{
		final boolean is46;
		return (is46 = SelectionItem.isLegacyMode()) ?
				isOptionTrader() || isOptionChain() :
				isOptionTrader();
	}

	/**
	 * FX_TRADER_QUOTE_TABLE is folded into the FX trader only in legacy mode.
	 */
	public boolean isFXTrader()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		if (this == FX_TRADER)
			return true;

		return is46 && this == FX_TRADER_QUOTE_TABLE;
	}

	public boolean isSpreadTrader()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		if (this == SPREAD_TRADER)
			return true;

		return is46 && this == SPREAD_TRADER_QUOTE_TABLE;
	}

	/**
	 * TRADING_PAGE always counts. In legacy mode five more contexts also count: PORTFOLIO_PAGE,
	 * both scanners, ACTIVITY_MONITOR_PORTFOLIO and CLASSIC_PORTFOLIO_PARTITIONS. Close-position,
	 * hedge, RFQ, next and underlying contract, tab and create-menu checks all call this, so
	 * adding a constant here widens all of them.
	 */
	public boolean isTradingPage()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		if (this == TRADING_PAGE)
			return true;

		if ((is46 && this == PORTFOLIO_PAGE) ||
			(is46 && this == SIDECAR_SCANNER) ||
			(is46 && this == SCANNER_PAGE) ||
			(is46 && this == ACTIVITY_MONITOR_PORTFOLIO))
			return true;

		return is46 && (this == CLASSIC_PORTFOLIO_PARTITIONS);
	}

	/**
	 * Outside legacy mode only QUOTE_MATRIX_PAGE qualifies; in legacy mode the thumbmarket and
	 * predefined watchlist are treated as quote matrices too.
	 */
	public boolean isQuoteMatrix()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		if (this == QUOTE_MATRIX_PAGE)
			return true;

		return is46 && (this == THUMBMARKET || this == PREDEFINED_WATCHLIST);
	}

	public boolean isPersistentOrderTicket()
	{
		return this == ORDER_ENTRY;
	}

	public boolean isCrossEntry()
	{
		return this == CROSS_ENTRY;
	}

	/**
	 * SPREAD_SCANNER always accepts spread combos; PROBABILITY_LAB accepts them only while modern
	 * mode is off.
	 */
	public boolean acceptSpreadCombo()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (this == SPREAD_SCANNER)
			return true;

		return !is49 && this == PROBABILITY_LAB;
	}

	public boolean isContractEditor()
	{
		return this == CONTRACT_EDITOR;
	}

	/**
	 * ACTIVITY_MONITOR_PORTFOLIO always prefers option chains; analyst actions, quote matrix,
	 * toolbox and sidecar scanner do so only while modern mode is off.
	 */
	public boolean preferOptionChains()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (this == ACTIVITY_MONITOR_PORTFOLIO)
			return true;
		if ((!is49 && this == ANALYST_ACTIONS) ||
			(!is49 && this == QUOTE_MATRIX_PAGE) ||
			(!is49 && this == TOOLBOX))
			return true;

		return !is49 && this == SIDECAR_SCANNER;
	}

	/**
	 * ANALYST_ACTIONS always prefers the aggregate book; the quote matrix, toolbox and activity
	 * monitor portfolio do so only in legacy mode.
	 */
	public boolean preferAggBook()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		if (this == ANALYST_ACTIONS)
			return true;

		if ((is46 && this == QUOTE_MATRIX_PAGE) ||
			(is46 && this == TOOLBOX))
			return true;

		return is46 && this == ACTIVITY_MONITOR_PORTFOLIO;
	}

	/**
	 * Only TRADING_PAGE offers the export menu in every mode; the listed watchlist, scanner and
	 * portfolio contexts add to it while modern mode is off.
	 */
	public boolean canShowPageContentExportMenu()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (this == TRADING_PAGE)
			return true;

		if ((!is49 && this == QUOTE_MATRIX_PAGE) ||
			(!is49 && this == SIDECAR_SCANNER) ||
			(!is49 && this == SCANNER_PAGE) ||
			(!is49 && this == FUNDAMENTALS_QUOTE_TABLE) ||
			(!is49 && this == PREDEFINED_WATCHLIST) ||
			(!is49 && this == PORTFOLIO_PAGE))
			return true;

		if ((!is49 && this == ACTIVITY_MONITOR_PORTFOLIO) ||
			(!is49 && this == CLASSIC_PORTFOLIO_PARTITIONS))
			return true;

		return false;
	}

	public boolean isFxMatrix()
	{
		return this == FX_MATRIX;
	}

	/**
	 * With modern mode on only PENDING_PAGE refuses tickers; otherwise HIDDEN_PAGE refuses them as
	 * well.
	 */
	public boolean isTickerAdditionSupportingPage()
	{
		final boolean is49;
		return (is49 = SelectionItem.isModernMode()) ? this != PENDING_PAGE :
				!(this == PENDING_PAGE || this == HIDDEN_PAGE);
	}

	public boolean isPageSupported()
	{
		return ACCOUNT_PORTFOLIO != this;
	}

	/**
	 * With modern mode on only the market statistics watchlist is read-only; otherwise four more
	 * watchlist and portfolio views are also read-only.
	 */
	public boolean canModifyContent()
	{
		final boolean is49;
		return (is49 = SelectionItem.isModernMode()) ? this != MKT_STATISTICS_WATCHLIST :
				this != MKT_STATISTICS_WATCHLIST &&
					this != PREDEFINED_WATCHLIST &&
					this != ACTIVITY_MONITOR_PORTFOLIO &&
					this != BENCHMARKER_CONTRIBUTION &&
					this != CLASSIC_PORTFOLIO_PARTITIONS;
	}

	public boolean canInvokeContextMenu()
	{
		return this != MKT_STATISTICS_WATCHLIST;
	}

	public boolean supportSorting()
	{
		return this != MKT_STATISTICS_WATCHLIST;
	}

	public boolean supportRightClickHeaderMenu()
	{
		final boolean is46;
		return (is46 = SelectionItem.isLegacyMode()) ?
				this != MKT_STATISTICS_WATCHLIST && this != PREDEFINED_WATCHLIST :
				this != MKT_STATISTICS_WATCHLIST;
	}

	public boolean canHaveParentOrder()
	{
		return this != BASKET;
	}

	/**
	 * TRADING_PAGE always shows the trailing column; PORTFOLIO_PAGE and
	 * CLASSIC_PORTFOLIO_PARTITIONS add to it only while modern mode is off.
	 */
	public boolean shouldShowTrailingColumn()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (this == TRADING_PAGE)
			return true;

		if ((!is49 && this == PORTFOLIO_PAGE) ||
			(!is49 && this == CLASSIC_PORTFOLIO_PARTITIONS))
			return true;

		return false;
	}

	public boolean canShowChartsMenus()
	{
		return NEWS != this;
	}

	/**
	 * Needs legacy mode and a trading permission, read from the session on each call, and excludes
	 * NEWS.
	 */
	public boolean canConfigureOrderPresets()
	{
		return SelectionItem.isLegacyMode() &&
				allowsTradingAction() && NEWS != this;
	}

	public boolean canShowExecutions()
	{
		return !SelectionItem.isModernMode() &&
				allowsTradingAction() && NEWS != this;
	}

	public boolean canEditDividends()
	{
		return NEWS != this;
	}

	public boolean canEnterCusip()
	{
		return NEWS != this;
	}

	public boolean canShowWhatIf()
	{
		return !SelectionItem.isModernMode() &&
				allowsTradingAction() && NEWS != this;
	}

	/**
	 * The inverse of the trading gate above: offered only in legacy mode when the session does not
	 * allow trading actions, and never in NEWS.
	 */
	public boolean canShowAddPosition()
	{
		return SelectionItem.isLegacyMode() &&
				!allowsTradingAction() && NEWS != this;
	}

	public boolean canMakeUnderlyingPermanent()
	{
		return this == TRADING_PAGE;
	}

	public boolean canShowPerformanceDetails()
	{
		return true;
	}

	public boolean isLiquidateLastSupported()
	{
		return RSE_CALENDAR != this;
	}

	/**
	 * The result inverts between modes. Outside legacy mode only BLOTTER_ORDERS_PANEL shows the
	 * edit section; in legacy mode every context except that panel, FX_MATRIX and TRADER_DASHBOARD
	 * shows it.
	 */
	public boolean canShowEditSection()
	{
		final boolean is46 = SelectionItem.isLegacyMode(), isOrdersPanel = isBlotterOrdersPanel();

		if (!is46)
			return isOrdersPanel;

		return !(isOrdersPanel || isFxMatrix() || isTraderDashBoard());
	}

	/**
	 * BENCHMARKER_CONTRIBUTION is refused in every mode. While modern mode is off,
	 * ACTIVITY_MONITOR_PORTFOLIO, PREDEFINED_WATCHLIST, CONFIGURATION and
	 * CLASSIC_PORTFOLIO_PARTITIONS are refused as well.
	 */
	public boolean canInsertBlankRow()
	{
		final boolean is49 = SelectionItem.isModernMode();
		if (BENCHMARKER_CONTRIBUTION == this)
			return false;

		if ((!is49 && ACTIVITY_MONITOR_PORTFOLIO == this) ||
			(!is49 && PREDEFINED_WATCHLIST == this) ||
			(!is49 && CONFIGURATION == this))
			return false;

		return is49 ? true : CLASSIC_PORTFOLIO_PARTITIONS != this;
	}

	/**
	 * Unlike insert, cut and clear, deletion with modern mode off is still allowed on
	 * CLASSIC_PORTFOLIO_PARTITIONS and CONFIGURATION.
	 */
	public boolean canDeleteRow()
	{
		final boolean is49 = SelectionItem.isModernMode();
		if (BENCHMARKER_CONTRIBUTION == this)
			return false;

		if ((!is49 && ACTIVITY_MONITOR_PORTFOLIO == this) ||
			(!is49 && PREDEFINED_WATCHLIST == this))
			return false;

		return true;
	}

	/**
	 * While modern mode is off, cutting is also refused on PORTFOLIO_PAGE and
	 * CLASSIC_PORTFOLIO_PARTITIONS, besides the views refused for deletion.
	 */
	public boolean canCutRow()
	{
		final boolean is49 = SelectionItem.isModernMode();
		if (BENCHMARKER_CONTRIBUTION == this)
			return false;

		if ((!is49 && PORTFOLIO_PAGE == this) ||
			(!is49 && ACTIVITY_MONITOR_PORTFOLIO == this) ||
			(!is49 && PREDEFINED_WATCHLIST == this))
			return false;

		return is49 ? true : CLASSIC_PORTFOLIO_PARTITIONS != this;
	}

	/**
	 * Same refusals as canCutRow, plus NEWS while modern mode is off.
	 */
	public boolean canClearRow()
	{
		final boolean is49 = SelectionItem.isModernMode();
		if (BENCHMARKER_CONTRIBUTION == this)
			return false;

		if ((!is49 && PORTFOLIO_PAGE == this) ||
			(!is49 && NEWS == this) ||
			(!is49 && ACTIVITY_MONITOR_PORTFOLIO == this) ||
			(!is49 && PREDEFINED_WATCHLIST == this))
			return false;

		return is49 ? true : CLASSIC_PORTFOLIO_PARTITIONS != this;
	}

	/**
	 * In legacy mode positions can also be closed from the activity monitor portfolio, the
	 * benchmarker contribution and the classic partitions, besides every trading page.
	 */
	public boolean canClosePosition()
	{
		final boolean is46;
		return (is46 = SelectionItem.isLegacyMode()) ?
				isTradingPage() || ACTIVITY_MONITOR_PORTFOLIO == this ||
					BENCHMARKER_CONTRIBUTION == this ||
					CLASSIC_PORTFOLIO_PARTITIONS == this :
				isTradingPage();
	}

	public boolean canAddRemoveColumns()
	{
		return EARLY_OPTION_EXERCISE != this;
	}

	/**
	 * EARLY_OPTION_EXERCISE never shows a total row; TEST_TRADES and ACTIVITY_MONITOR_PORTFOLIO
	 * hide it only while modern mode is off.
	 */
	public boolean canShowTotalRow()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (EARLY_OPTION_EXERCISE == this)
			return false;

		if ((!is49 && TEST_TRADES == this) ||
			(!is49 && ACTIVITY_MONITOR_PORTFOLIO == this))
			return false;

		return true;
	}

	/**
	 * Early option exercise never sorts; in legacy mode the activity monitor orders table is also
	 * excluded.
	 */
	public boolean canSortByColumns()
	{
		final boolean is46 = SelectionItem.isLegacyMode();
		return EARLY_OPTION_EXERCISE != this && (is46 ?
				ACTIVITY_MONITOR_ORDERS != this :
				true);
	}

	/**
	 * Every session-backed check goes through this accessor to the ClientSession singleton.
	 */
	private static ClientSession control()
	{
		return ClientSession.getInstance();
	}

	/**
	 * Queried on each call, so the answers follow permission changes without caching.
	 */
	private boolean allowsTradingAction()
	{
		return control().getPermissions().allowsTradingAction();
	}

	/**
	 * While modern mode is off, a null page yields UNKNOWN; any other page supplies its own
	 * context.
	 */
	public static Context getByPage(Page page)
	{
		return (!SelectionItem.isModernMode() && page == null) ?
				UNKNOWN :
				page.getContext();
	}

	/**
	 * While modern mode is off, a null handler is logged and mapped to UNKNOWN before the handler
	 * is used.
	 */
	public static Context getQuoteTableContextBy(AbstractHotkeyAction handler)
	{
		final boolean is49;

		if (!(is49 = SelectionItem.isModernMode()) && handler == null)
		{
			AppUtils.warn("hotkey handler is null");
			return UNKNOWN;
		}

		// The NO_OP handler maps to UNKNOWN silently, with no warning logged.
		if (!is49 && handler == AbstractHotkeyAction.NO_OP)
			return UNKNOWN;

		final Context type = handler.getQuoteTableContext();

		// An UNKNOWN answer from the handler is only logged, then returned like any other.
		if (!is49 && type == UNKNOWN)
			AppUtils.warn("Invalid quote panel context");

		return type;
	}

	/**
	 * Same null handling as the quote table lookup, with no special case for the NO_OP handler.
	 */
	public static Context getOrderTableContextBy(AbstractHotkeyAction handler)
	{
		final boolean is49;
		if (!(is49 = SelectionItem.isModernMode()) && handler == null)
		{
			AppUtils.warn("hotkey handler is null");
			return UNKNOWN;
		}

		final Context type = handler.getOrderTableContext();

		if (!is49 && type == UNKNOWN)
			AppUtils.warn("Invalid order table context");

		return type;
	}

	/**
	 * In legacy mode the quote matrix requests these alerts as well as TRADING_PAGE.
	 */
	public final boolean mustRequestDowJonesAlerts()
	{
		return SelectionItem.isLegacyMode() ?
				TRADING_PAGE == this || QUOTE_MATRIX_PAGE == this :
				TRADING_PAGE == this;
	}

	public final boolean canCreateOrders()
	{
		return canCreateOrders(allowsTradingAction());
	}

	/**
	 * True only when trading is allowed and the context is outside the excluded group.
	 * NON_TRADING_PAGE is excluded in every mode; the other nine only in legacy mode. For example,
	 * NEWS with trading allowed gives false in legacy mode and true otherwise.
	 */
	public final boolean canCreateOrders(boolean allowsTradingAction)
	{
		final boolean is46 = SelectionItem.isLegacyMode();
		return allowsTradingAction &&
				((NON_TRADING_PAGE == this) ||
					(is46 && CHART_TRADER__CHART == this) ||
					(is46 && ALERT == this) ||
					(is46 && NEWS == this) ||
					(is46 && COMPANY_CALENDAR == this) ||
					(is46 && TIME_AND_SALES == this) ||
					(is46 && PRICE_HISTORY == this) ||
					(is46 && SLB_RATES == this) ||
					(is46 && EARLY_OPTION_EXERCISE == this) ||
					(is46 && COMPLEX_SCANNER == this)) == false;
	}

	/**
	 * Outside legacy mode the permission alone decides; in legacy mode the context must also be a
	 * trading page, BASKET or OPTION_TRADER.
	 */
	public final boolean canCreateHedgeOrders()
	{
		final boolean is46 = SelectionItem.isLegacyMode();
		final boolean allowsTradingAction = allowsTradingAction();

		if (!is46)
			return allowsTradingAction;

		if (!allowsTradingAction)
			return false;

		if (isTradingPage() ||
			BASKET == this ||
			OPTION_TRADER == this)
			return true;

		return false;
	}

	/**
	 * CHART_QUOTE_TABLE always hides the ticker menu; the order confirm, order ticket and cross
	 * order tables and the quote matrix hide it only in legacy mode.
	 */
	public boolean canShowTickerPopupMenu()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		if (CHART_QUOTE_TABLE == this)
			return false;

		if ((is46 && ORDER_CONFIRM_QUOTE_TABLE == this) ||
			(is46 && ORDER_TICKET_QUOTE_TABLE == this))
			return false;

		if ((is46 && CROSS_ORDER_QUOTE_TABLE == this) ||
			(is46 && QUOTE_MATRIX_PAGE == this))
			return false;

		return true;
	}

	public boolean canShowOrderPopupMenu()
	{
		final boolean is46;

		// In legacy mode the order menu follows canCreateOrders, which queries the session
		// permission.
		if ((is46 = SelectionItem.isLegacyMode()) && !canCreateOrders())
			return false;

		if (QUOTE_MATRIX_PAGE == this ||
			(is46 && SIDECAR_SCANNER == this))
			return false;

		return true;
	}

	/**
	 * With modern mode on, only GREEK_PORTFOLIO is restricted, and only to users with trade
	 * rights. Otherwise a trading permission is required first, and then the listed contexts are
	 * refused.
	 */
	public boolean canShowTradeMenu()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (is49)
			return GREEK_PORTFOLIO != this || control().getUserRights().canTrade();

		if (!allowsTradingAction())
			return false;

		if (GREEK_PORTFOLIO == this ||
			INTEGRATED_TICKET_QUOTE_TABLE == this ||
			TIME_AND_SALES == this ||
			PRICE_HISTORY == this ||
			SLB_RATES == this ||
			COMPLEX_SCANNER == this ||
			ACCUMULATE_DISTRIBUTE_QUOTE_TABLE == this ||
			BLOTTER_ORDERS_PANEL == this ||
			NEWS == this ||
			ALERT == this ||
			PENDING_PAGE == this ||
			EARLY_OPTION_EXERCISE == this)
			return false;

		// the quote matrix offers the trade menu only with trading rights
		return QUOTE_MATRIX_PAGE != this || control().getUserRights().canTrade();
	}

	/**
	 * GREEK_PORTFOLIO always hides the trading tools menu; the other listed contexts hide it only
	 * in legacy mode.
	 */
	public boolean canShowTradingToolsMenu()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		if (GREEK_PORTFOLIO == this)
			return false;

		if ((is46 && INTEGRATED_TICKET_QUOTE_TABLE == this) ||
			(is46 && TIME_AND_SALES == this) ||
			(is46 && PRICE_HISTORY == this) ||
			(is46 && SLB_RATES == this) ||
			(is46 && COMPLEX_SCANNER == this) ||
			(is46 && BLOTTER_ORDERS_PANEL == this) ||
			(is46 && NEWS == this) ||
			(is46 && ALERT == this))
			return false;

		return true;
	}

	/**
	 * Outside legacy mode the permission alone decides. In legacy mode the context must also be a
	 * trading page, spread, option or FX trader, or a blotter, as those predicates define them.
	 */
	public final boolean canShowRFQ()
	{
		final boolean is46 = SelectionItem.isLegacyMode(), allowsTradingAction = allowsTradingAction();

		if (!is46)
			return allowsTradingAction;
		if (!allowsTradingAction)
			return false;
		if (isTradingPage() ||
			isSpreadTrader() ||
			isOptionTrader() ||
			isFXTrader() ||
			isBlotter())
			return true;

		return false;
	}

	public boolean canShowInfoToolsMenu()
	{
		return true;
	}

	public final boolean canShowNews()
	{
		return true;
	}

	/**
	 * Never with modern mode on; otherwise trading pages other than ACTIVITY_MONITOR_PORTFOLIO and
	 * CLASSIC_PORTFOLIO_PARTITIONS.
	 */
	public final boolean canShowNextContract()
	{
		final boolean is49;
		return (is49 = SelectionItem.isModernMode()) ?
				false :
				isTradingPage() && (ACTIVITY_MONITOR_PORTFOLIO != this && CLASSIC_PORTFOLIO_PARTITIONS != this);
	}

	/**
	 * Never with modern mode on; otherwise trading pages and blotters, minus three portfolio-style
	 * views.
	 */
	public final boolean canShowUnderlyingContract()
	{
		final boolean is49;
		return (is49 = SelectionItem.isModernMode()) ?
				false :
				(isTradingPage() || isBlotter()) &&
					(ACTIVITY_MONITOR_PORTFOLIO != this && BENCHMARKER_CONTRIBUTION != this && CLASSIC_PORTFOLIO_PARTITIONS != this);
	}

	/**
	 * Never with modern mode on; otherwise all contexts except the contract editor and three
	 * portfolio-style views.
	 */
	public final boolean canShowContractDisplayMode()
	{
		final boolean is49;
		return (is49 = SelectionItem.isModernMode()) ?
				false :
				!isContractEditor() && BENCHMARKER_CONTRIBUTION != this &&
				ACTIVITY_MONITOR_PORTFOLIO != this && ACCOUNT_PORTFOLIO != this;
	}

	public final boolean canShowOrderWizard()
	{
		return false;
	}

	/**
	 * With modern mode on only trading pages are tabable; otherwise BASKET, PENDING_PAGE and
	 * NON_TRADING_PAGE are too.
	 */
	public final boolean isTabable()
	{
		final boolean is49;
		return (is49 = SelectionItem.isModernMode()) ?
				isTradingPage() :
				isTradingPage() || BASKET == this || PENDING_PAGE == this || NON_TRADING_PAGE == this;
	}

	/**
	 * Contexts that already are an option or spread trader do not offer to open the option trader.
	 * OPTION_TRADER applies in every mode; the quote table and spread variants only in legacy
	 * mode.
	 */
	public boolean canShowOptionTrader()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		if (OPTION_TRADER == this)
			return false;

		if ((is46 && OPTION_TRADER_QUOTE_TABLE == this) ||
			(is46 && SPREAD_TRADER == this) ||
			(is46 && SPREAD_TRADER_QUOTE_TABLE == this))
			return false;

		return true;
	}

	/**
	 * Adds a GREEK_PORTFOLIO exclusion to canShowOptionTrader only while modern mode is off.
	 */
	public boolean canShowGreekPortfolio()
	{
		final boolean is49;
		return (is49 = SelectionItem.isModernMode()) ?
				canShowOptionTrader() :
				GREEK_PORTFOLIO != this && canShowOptionTrader();
	}

	/**
	 * The result inverts between modes: in legacy mode every context except
	 * FUNDAMENTALS_QUOTE_TABLE, otherwise only that table.
	 */
	public boolean canShowFundamentals()
	{
		final boolean is46 = SelectionItem.isLegacyMode(), isFundamentals = isFundamentals();
		return is46 ? !isFundamentals : isFundamentals;
	}

	/**
	 * Inverts the same way, keyed on modern mode: with it on only QUOTE_DETAILS, otherwise every
	 * other context.
	 */
	public boolean canShowQuoteDetails()
	{
		final boolean is49 = SelectionItem.isModernMode(), isQuoteDetails = isQuoteDetails();
		return is49 ?
				isQuoteDetails :
				!isQuoteDetails;
	}

	public boolean canShowLegs()
	{
		return this == TRADING_PAGE;
	}

	/**
	 * In legacy mode the create menu also appears in the option, spread, FX, accumulate distribute
	 * and chart table traders.
	 */
	public boolean canShowCreateMenu()
	{
		final boolean is46;
		return (is46 = SelectionItem.isLegacyMode()) ?
				isTradingPage() || OPTION_TRADER == this || SPREAD_TRADER == this
						|| FX_TRADER == this || ACCUMULATE_DISTRIBUTE == this
						|| CHART_TRADER__TABLE == this :
				isTradingPage();
	}

	/**
	 * OPTION_TRADER never accepts a pasted ticker; the eight listed views refuse one only while
	 * modern mode is off.
	 */
	public boolean canPasteTicker()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (OPTION_TRADER == this)
			return false;

		if (!is49 && FUNDAMENTALS_QUOTE_TABLE == this ||
			(!is49 && ACCOUNT_PORTFOLIO == this) ||
			(!is49 && ACTIVITY_MONITOR_PORTFOLIO == this) ||
			(!is49 && ANALYST_ACTIONS == this) ||
			(!is49 && EARLY_OPTION_EXERCISE == this) ||
			(!is49 && PREDEFINED_WATCHLIST == this) ||
			(!is49 && BENCHMARKER_CONTRIBUTION == this) ||
			(!is49 && CLASSIC_PORTFOLIO_PARTITIONS == this))
			return false;

		return true;
	}

	public final boolean canLaunchMdSubscription()
	{
		return control().getMarketDataService().isSubscriptionAllowed();
	}

	/**
	 * ACTIVITY_MONITOR_ORDERS always offers transmit all; the trader and portfolio views listed
	 * below add to it only while modern mode is off.
	 */
	public boolean canShowTransmitAll()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (ACTIVITY_MONITOR_ORDERS == this)
			return true;

		if ((!is49 && TRADING_PAGE == this) ||
			(!is49 && BOOK_TRADER == this) ||
			(!is49 && MARKET_DEPTH == this) ||
			(!is49 && OPTION_TRADER == this) ||
			(!is49 && FX_TRADER == this) ||
			(!is49 && REBALANCE == this) ||
			(!is49 && SPREAD_TRADER == this) ||
			(!is49 && YIELD_OPTIMIZER == this) ||
			(!is49 && PORTFOLIO_PAGE == this) ||
			(!is49 && CLASSIC_PORTFOLIO_PARTITIONS == this))
			return true;

		return false;
	}

	public boolean canModifyPage()
	{
		return this != HIDDEN_PAGE;
	}

	/**
	 * ACTIVITY_MONITOR_PORTFOLIO offers the benchmarker in every mode; PORTFOLIO_PAGE and
	 * CLASSIC_PORTFOLIO_PARTITIONS offer it only while modern mode is off.
	 */
	public boolean canShowBenchmarker()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (ACTIVITY_MONITOR_PORTFOLIO == this)
			return true;

		return (!is49 && PORTFOLIO_PAGE == this) ||
				(!is49 && CLASSIC_PORTFOLIO_PARTITIONS == this);
	}

	/**
	 * ACTIVITY_MONITOR_ORDERS always forbids row import; the trade, log and portfolio views listed
	 * below forbid it only while modern mode is off.
	 */
	public boolean isImportRowForbidden()
	{
		final boolean is49 = SelectionItem.isModernMode();

		if (ACTIVITY_MONITOR_ORDERS == this)
			return true;

		if ((!is49 && BENCHMARKER_CONTRIBUTION == this) ||
			(!is49 && ACTIVITY_MONITOR_PORTFOLIO == this) ||
			(!is49 && ACTIVITY_MONITOR_TRADES == this) ||
			(!is49 && TRADE_LOG == this) ||
			(!is49 && ACTIVITY_MONITOR_TRADES_SUMMARY == this) ||
			(!is49 && EARLY_OPTION_EXERCISE == this) ||
			(!is49 && CLASSIC_PORTFOLIO_PARTITIONS == this))
			return true;

		return false;
	}

	public boolean isAddAllOptionsSupported()
	{
		return this != TEST_TRADES;
	}

	/**
	 * With modern mode off, the predefined watchlist and IW_ORDERS are also excluded from the
	 * settings action.
	 */
	public boolean isSettingsActionApplicable()
	{
		return SelectionItem.isModernMode() ?
				this != MKT_STATISTICS_WATCHLIST :
				this != MKT_STATISTICS_WATCHLIST && this != PREDEFINED_WATCHLIST && this != IW_ORDERS;
	}

	public boolean isTabRenameable()
	{
		final boolean is46;
		return (is46 = SelectionItem.isLegacyMode()) ?
				this != MKT_STATISTICS_WATCHLIST && this != PREDEFINED_WATCHLIST :
				this != MKT_STATISTICS_WATCHLIST;
	}

	public boolean isTabEditable()
	{
		return this != MKT_STATISTICS_WATCHLIST;
	}

	public boolean supportedMetaColumnFit()
	{
		return this != PREDEFINED_WATCHLIST;
	}

	public boolean disableInlineCancel()
	{
		final boolean is46 = SelectionItem.isLegacyMode();

		// Only BLOTTER, or BLOTTER_ORDERS_PANEL in legacy mode, reads the blotter settings; every
		// other context returns false without touching the session.
		if (this != BLOTTER && (!is46 || this != BLOTTER_ORDERS_PANEL))
			return false;

		final boolean enableInlineCancel = control().getTradingContext()
				.getBlotterSettings().getOptions().isInlineCancelEnabled();

		// The result is true when inline cancel is disabled in the settings, matching the method
		// name.
		return !enableInlineCancel;
	}
}
