/*
 * Exposes hooks that let automated tests read and drive the running client's Swing widgets: trees,
 * tables, tab frames, tabbed panes and clearing models. Tree paths travel as comma-joined node
 * text, optionally in tag form, and stringToPath turns such a string back into a TreePath by
 * walking the tree model down from its root. Read methods query widgets and models on the calling
 * thread and return text, indexes, null or fixed sentinel strings. Most methods that change the UI
 * instead wrap the work in a task object that is given this helper, and pass it to Utils.runLater
 * or SwingUtilities.invokeLater. Session-wide state is reached through the ClientSession
 * singleton, and the remaining members report memory figures, trigger garbage collection, simulate
 * disconnects and read request texts from a stream.
 */
package jclient;

import feature.bot.BotUtilities;
import feature.bot.nlp.NlpRequest;
import feature.clearing.ClearingModel;
import feature.desktop.DesktopContent;
import feature.desktop.DesktopFrame;
import feature.destination.DestinationConstants;
import feature.mt.client.TextUtils;
import feature.namedef.NameDefinitions;
import feature.partitions.ui.AccountRow;
import feature.partitions.ui.SubAccountRow;
import feature.rss.IEventEntry;
import feature.rss.NewsSink;
import feature.rss.RssItem;
import feature.rss.newswire.ContentColumn;
import feature.rss.newswire.ContentRenderer;
import feature.rss.newswire.DateTimeColumn;
import feature.rss.newswire.NewsWireModel;
import feature.search.recorder.WindowRecorder;

import jalrotor.def.AccountSpec;

import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

import jclient.record.PriceLevel;

import jcolumn.Column;
import jcolumn.Columns;
import jcolumn.SortableProgressBarColumn;
import jcolumn.namedef.OrderDefaultColumn;
import jcolumn.namedef.PresetList;
import jcolumn.namedef.PresetFormatter;
import jcolumn.quotedetails.PricesGroupColumn;

import jexec.ExecReportTable;

import ji18n.Language;

import jmarketrules.ContractPriceFormatRule;

import belvalio.NamedDefaultKey;

import jtable.basic.IColumn;
import jtable.jtsrow.JtsRowModel;

import veldaren.plaf.blade.BladeTabButton;
import veldaren.table.ValueCell;
import veldaren.table.sparse.SparseTable;
import veldaren.table.sparse.SparseTableModel;

import jutils.Utils;

import mivalia.ForQA;

import trader.olympiad.CorrectionLimit;
import trader.tab.TabFrame;
import trader.tab.TabInfo;

import twslaunch.jutils.MapDumper;

/**
 * this class is a helper that designated for automation purpose. it expose methods which can be used as vital elements in automation tests.
 */
public class QAHelper implements ForQA {

    public Object editAwayDestinationConstant() {
        return DestinationConstants.EDIT_AWAY_DESTINATION;
    }

    /**
     * No reference is kept in a field, so every use of session state asks ClientSession.instance()
     * again at the moment of the call.
     */
    private static ClientSession control() {
        return ClientSession.instance();
    }

    /**
     * Only the first entry of the selection rows is reported; a null or empty selection gives -1.
     */
    public int getSelectedIndex(JTree tree) {
        int[] rows = tree.getSelectionRows();
        if (rows == null || rows.length == 0) {
            return -1;
        }
        return rows[0];
    }

    public String getSelectedPath(JTree tree) {
        return pathToString(tree.getSelectionPath(), false);
    }

    public String getSelectedPathByTag(JTree tree) {
        return pathToString(tree.getSelectionPath(), true);
    }

    public String getPath(JTree tree, int index) {
        return pathToString(tree.getPathForRow(index), false);
    }

    public String getPathByTag(JTree tree, int index) {
        return pathToString(tree.getPathForRow(index), true);
    }

    /**
     * Inverse of getPath: resolves the comma-separated text to a TreePath and returns its row, or
     * -1 when no node matches; JTree.getRowForPath also yields -1 when a node on the path sits
     * under a collapsed parent.
     */
    public int getIndex(JTree tree, String path) {
        return getIndex(tree, path, false);
    }

    public int getIndexByTag(JTree tree, String path) {
        return getIndex(tree, path, true);
    }

    private int getIndex(JTree tree, String path, boolean isTag) {
        TreePath treePath = stringToPath(tree, path, isTag);
        if (treePath != null) {
            return tree.getRowForPath(treePath);
        }
        return -1;
    }

    /**
     * Joins each path component's toString with commas, root first, so a root "Root" with child
     * "Child" becomes "Root,Child". In tag mode each component goes through WindowRecorder.toTag;
     * if that throws, the error is logged and the plain text is kept for that component, so one
     * result can mix plain and tag forms.
     */
    private String pathToString(TreePath path, boolean isTag) {
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < path.getPathCount(); i++) {
            if (i != 0) {
                sb = sb.append(",");
            }
            String ptcStr = path.getPathComponent(i).toString();

            if (isTag) {
                try {
                    ptcStr = WindowRecorder.toTag(ptcStr);
                } catch (Exception e) {
                    Utils.logError(e);
                }
            }

            sb = sb.append(ptcStr);
        }
        return sb.toString();
    }

    /**
     * The buffer is handed to ShortSaleTask, which MapDumper.dump receives together with the
     * short-sale map and a heading; the method returns whatever the buffer holds once dump
     * returns.
     */
    public String dumpShortSaleMap() {
        StringBuilder buffer = new StringBuilder();
        MapDumper.dump(control().shortSale().map(), "Short Sale Settings: ",
                new ShortSaleTask(this, buffer));
        return buffer.toString();
    }

    /**
     * Resolves the plain-text path first and then converts each resolved node's text with
     * stringToTag, so a path that does not resolve yields an empty string. Unlike tag mode in
     * pathToString, a toTag failure here is not caught.
     */
    public String pathStringToTag(JTree tree, String path) {
        TreePath tp = stringToPath(tree, path, false);
        StringBuilder tag = new StringBuilder("");

        if (tp == null) {
            return tag.toString();
        }

        for (Object s : tp.getPath()) {
            // The separator is written only once something has been appended, so an empty first
            // tag produces no leading comma.
            if (tag.length() > 0) {
                tag.append(",");
            }
            tag.append(stringToTag(s.toString()));
        }

        return tag.toString();
    }

    public String stringToTag(String s) {
        return WindowRecorder.toTag(s);
    }

    /**
     * StringTokenizer drops empty segments, so "Root,,A" is read as "Root,A", and node text that
     * itself contains a comma can never match. The first token must equal the root's text; each
     * later token is compared with the children of the last matched node. In tag mode every token
     * is first passed through Language.fromTag. For "Root,A,B" the array has three slots: the root
     * fills slot 0, A found among the root's children fills slot 1, and B among A's children fills
     * slot 2. A token with no matching child ends the walk and null is returned.
     */
    TreePath stringToPath(JTree tree, String path, boolean isTag) {
        StringTokenizer nStringParser = new StringTokenizer(path, ",");
        Object[] nodes = new Object[nStringParser.countTokens()];
        int c = 0;
        Object root = tree.getModel().getRoot();
        nodes[c] = root;
        boolean find;
        String node = nStringParser.nextToken();
        if (isTag) {
            node = Language.fromTag(node);
        }
        find = nodes[c].toString().equals(node);
        if (!find) {
            return null;
        }
        while (nStringParser.hasMoreTokens() && find) {
            node = nStringParser.nextToken();
            if (isTag) {
                node = Language.fromTag(node);
            }
            // Reset for each level so the loop stops at the first token that has no matching
            // child.
            find = false;
            // the child count is read from the current deepest node, which moves on after each match
            for (int count = 0; count < tree.getModel().getChildCount(nodes[c]); count++) {
                Object o = tree.getModel().getChild(nodes[c], count);
                if (node.equals(o.toString())) {
                    nodes[++c] = o;
                    find = true;
                }
            }
        }
        if (find) {
            return new TreePath(nodes);
        }
        else {
            return null;
        }
    }

    public void setSelectRow(JTree tree, int row) {
        Utils.runLater(new SelectRowTask(this, tree, row));
    }

    public void setSelectPath(JTree tree, String path) {
        setSelectPath(tree, path, false);
    }

    public void setSelectPathByTag(JTree tree, String path) {
        setSelectPath(tree, path, true);
    }

    /**
     * The path text and tag flag are passed on unresolved; no lookup happens on the calling
     * thread.
     */
    private void setSelectPath(JTree tree, String path, boolean isTag) {
        Utils.runLater(new SelectPathTask(this, tree, path, isTag));
    }

    public void setExpandIndex(JTree tree, int row) {
        Utils.runLater(new ExpandIndexTask(this, tree, row));
    }

    public void setExpandPath(JTree tree, String path) {
        setExpandPath(tree, path, false);
    }

    public void setExpandPathByTag(JTree tree, String path) {
        setExpandPath(tree, path, true);
    }

    private void setExpandPath(JTree tree, String path, boolean isTag) {
        Utils.runLater(new ExpandPathTask(this, tree, path, isTag));
    }

    /**
     * Expands the node, selects it, then calls makeVisible so that every ancestor is expanded too
     * and the node can be shown.
     */
    void expandPath(JTree tree, TreePath treePath) {
        tree.expandPath(treePath);
        tree.setSelectionPath(treePath);
        tree.makeVisible(treePath);
    }

    public void activateTab(int index, RootPaneContainer frame) {
        Utils.runLater(new ActivateTabTask(this, frame, index));
    }

    /**
     * Null when the frame is neither a TabFrame nor a DesktopFrame whose content is one, or when
     * the index is out of range.
     */
    public Rectangle getTabBounds(int index, RootPaneContainer frame) {
        TabFrame window = getOriginalTabFrame(frame);
        return window == null ? null : getTabBoundsImpl(index, window);
    }

    /**
     * A DesktopFrame is unwrapped to its content base, and non-TabFrame content gives null. Any
     * other frame is returned only if it is itself a TabFrame.
     */
    TabFrame getOriginalTabFrame(RootPaneContainer frame) {
        TabFrame window = null;
        if (frame instanceof DesktopFrame) {
            DesktopFrame desktopFrame = (DesktopFrame) frame;
            DesktopContent content = desktopFrame.getContentBase();
            if (!(content instanceof TabFrame)) {
                return null;
            }
            content = desktopFrame.getContentBase();
            return (TabFrame) content;
        }

        if (frame instanceof TabFrame) {
            window = (TabFrame) frame;
        }
        return window;
    }

    /**
     * A null window or an index outside 0 to tab count minus 1 is ignored silently. Blade-based
     * frames switch tabs through the blade's selection model and return without calling selectTab.
     */
    void activateTabImpl(int index, TabFrame window) {
        if (window == null) {
            return;
        }
        if (index < 0) {
            return;
        }
        if (index >= window.getTabCount()) {
            return;
        }

        if (window.usesBlade()) {
            window.getBladeHost().getBlade().getSelectionModel().setSelectedIndex(index);
            return;
        }

        window.selectTab(index);
    }

    /**
     * Returns tab bounds in screen coordinates. The location, which is relative to the parent, is
     * converted to the screen and the size is kept as it is. A blade button at (40,0) in a parent
     * whose screen origin is (100,200) gives a rectangle at (140,200). Frames without a blade read
     * the bounds from the tab component instead.
     */
    private Rectangle getTabBoundsImpl(int index, TabFrame window) {
        BladeTabButton button = null;
        Rectangle bounds = null;
        Point point = null;
        if (window == null) {
            return null;
        }
        if (index < 0) {
            return null;
        }
        if (index >= window.getTabCount()) {
            return null;
        }
        if (window.usesBlade()) {
            button = window.getBladeHost().getBlade().getTabButton(index);
            if (button == null) {
                return null;
            }
            bounds = button.getBounds();
            point = bounds.getLocation();
            SwingUtilities.convertPointToScreen(point, button.getParent());
            return new Rectangle(point, bounds.getSize());
        }

        bounds = window.getTabComponent().getBoundsAt(index);
        point = bounds.getLocation();
        SwingUtilities.convertPointToScreen(point, window.getTabComponent());
        return new Rectangle(point, bounds.getSize());
    }

    /**
     * Synthesizes a MOUSE_MOVED event at the centre of the cell rectangle, so a cell at x=100 with
     * width 80 is probed at x=140. If there is no per-cell tooltip, it falls back to the
     * table-wide one. The regex removes every '<' up to the nearest '>' to drop markup before
     * TextUtils.cleanText; null means neither tooltip exists.
     */
    public String getTooltipAt(JTable table, int row, int col) {
        Rectangle bounds = table.getCellRect(row, col, false);
        MouseEvent m = new MouseEvent(table, MouseEvent.MOUSE_MOVED,
                System.currentTimeMillis(), 0, bounds.x + (bounds.width / 2),
                bounds.y + (bounds.height / 2), 1, false);
        String s = table.getToolTipText(m);
        if (s == null) {
            s = table.getToolTipText();
        }
        if (s != null) {
            s = TextUtils.cleanText(s.replaceAll("\\<.*?>", ""));
        }
        return s;
    }

    public void setSelectedRow(JTable table, int rows) {
        Utils.runLater(new SelectedRowTask(this, table, rows));
    }

    public void editCellAt(JTable table, int row, int col) {
        Utils.runLater(new EditCellTask(this, table, row, col));
    }

    public void stopCellEditing(JTable table) {
        Utils.runLater(new StopEditingTask(this, table));
    }

    public void setTextInSubTable(JTable table, int row, int col, int viewColumn,
            String value) {
        Utils.runLater(new SubTableTextTask(this, table, row, col, viewColumn, value));
    }

    /**
     * The task takes value, table, column and row, in that order, which differs from this method's
     * parameter order.
     */
    public void setValueInTable(JTable table, int row, int col, Object value) {
        Utils.runLater(new SetValueTask(this, value, table, col, row));
    }

    /**
     * Only account and sub-account rows yield a spec; any other model or row type gives null.
     */
    public AccountSpec getModelInTable(JTable table, int col) {
        TableModel model = table.getModel();
        BaseRow baseRow = null;
        if (!(model instanceof JtsRowModel)) {
            return null;
        }
        // the row index is fixed at 1
        baseRow = (BaseRow) ((JtsRowModel) model).rowAt(1, 0);
        if (baseRow instanceof AccountRow) {
            return ((AccountRow) baseRow).getAccount();
        }

        if (baseRow instanceof SubAccountRow) {
            return ((SubAccountRow) baseRow).getAccount();
        }

        return null;

    }

    /**
     * Values are found in a fixed order. For a JtsRowModel, a row that is itself a ValueCell wins.
     * A progress-bar column reports its progress as integer text, and any other Column goes
     * through getCellValue and Utils.toText. For a NewsWireModel, date columns are formatted and
     * content columns are rendered only for NewsSink items. Note that columnAt takes the column
     * first while rowAt takes the row first. Every unmatched case returns the literal "WRONG TABLE
     * TYPE". A thrown exception, including a ClassCastException from a row that is not a BaseRow,
     * is logged, and its message is returned.
     */
    public String getValueInTable(JTable table, int row, int col) {
        TableModel model2 = null;
        try {
            model2 = table.getModel();
            if (model2 instanceof JtsRowModel) {
                JtsRowModel model = (JtsRowModel) model2;

                IColumn column = model.columnAt(col, row);

                BaseRow baseRow = (BaseRow) model.rowAt(row, col);

                if ((baseRow instanceof ValueCell)) {
                    return ((ValueCell) baseRow).getValue();
                }

                if (column instanceof Column) {
                    if (column instanceof SortableProgressBarColumn) {
                        return Integer.toString(
                                ((SortableProgressBarColumn) column).getProgress(
                                        baseRow));
                    }
                    Object value = ((Column) column).getCellValue(baseRow);
                    return Utils.toText(value);
                }
                return "WRONG TABLE TYPE";
            }

            if (model2 instanceof NewsWireModel) {
                NewsWireModel model3 = (NewsWireModel) model2;
                IColumn column3 = model3.columnAt(col, row);
                RssItem item = model3.rowAt(row, -1);
                if (column3 instanceof DateTimeColumn) {
                    return ((DateTimeColumn) column3).formatDate(item);
                }

                if (column3 instanceof ContentColumn) {
                    if (item instanceof NewsSink) {
                        NewsSink ns = (NewsSink) item;
                        ContentRenderer renderer = (ContentRenderer) ns.getColumnValue(
                                IEventEntry.Column.CONTENT);
                        return renderer.render(model3, item);
                    }
                    else {
                        return "WRONG TABLE TYPE";
                    }
                }
                else {
                    return "WRONG TABLE TYPE";
                }
            }

        }
        catch (Exception e) {
            Utils.logError(e);
            return e.getMessage();
        }

        return "WRONG TABLE TYPE";
    }

    /**
     * Returns one string per non-null sub-column of a prices-group cell, so the array can be
     * shorter than the sub-column list. A non-sparse table, another column type or no sub-columns
     * all give an empty array, never null.
     */
    public String[] getValueInSparseTable(JTable table, int row, int col) {
        if (!(table instanceof SparseTable)) {
            Utils.logInfo("table must be an instance of SparseTable" + table);
            return new String[0];
        }
        SparseTable sparseTable = (SparseTable) table;
        List<String> ret = new ArrayList<String>();
        SparseTableModel model = sparseTable.getSparseModel();
        Column column = model.columnAt(row, col);
        if (column instanceof PricesGroupColumn) {
            PricesGroupColumn qCol = (PricesGroupColumn) column;
            Columns subColumns = qCol.getSubColumns();
            if (Utils.isNullOrEmpty(subColumns)) {
                return ret.toArray(new String[0]);
            }
            BaseRow baseRow = model.rowAt(row, col);
            for (Column subCol : subColumns) {
                if (subCol == null) {
                    continue;
                }
                ret.add(Utils.toText(subCol.getCellValue(baseRow)));
            }
            return ret.toArray(new String[0]);
        }

        return ret.toArray(new String[0]);
    }

    public void prepareCellEditor(JTable table, int row, int col) {
        Utils.runLater(new PrepareEditorTask(this, table, row, col));
    }

    /**
     * -1 means the model is not a JtsRowModel or the cell's column is not an order-default column;
     * otherwise the result is the size of that column's preset list.
     */
    public int presetRowCount(JTable table, int row, int col) {
        boolean columnIsDefaultColumn = table.getModel() instanceof JtsRowModel;
        if (columnIsDefaultColumn) {
            IColumn columnToEdit = ((JtsRowModel) table.getModel()).columnAt(col, row);
            columnIsDefaultColumn = columnToEdit instanceof OrderDefaultColumn;
            if (columnIsDefaultColumn) {
                return ((OrderDefaultColumn) columnToEdit).getPresets().getSize();
            }
        }

        return -1;
    }

    /**
     * Returns an empty string for the wrong model or column type. A presetRow at or beyond the
     * list size is turned into a null preset, and that null is still passed to
     * PresetFormatter.format.
     */
    public String getPresetString(JTable table, int row, int col, int presetRow) {
        TableModel model = table.getModel();
        IColumn column = null;
        if (!(model instanceof JtsRowModel)) {
            return "";
        }
        model = table.getModel();

        column = ((JtsRowModel) model).columnAt(col, row);
        if (!(column instanceof OrderDefaultColumn)) {
            return "";
        }
        OrderDefaultColumn orderCol = (OrderDefaultColumn) column;

        Object preset = orderCol.getPresets();
        if (((PresetList) preset).getSize() > presetRow) {
            preset = orderCol.getPresets().getElementAt(presetRow);
        }
        else {
            preset = null;
        }
        return PresetFormatter.format(preset);
    }

    /**
     * Unlike most mutators here, this runs on the calling thread. It uses the same preset lookup
     * as getPresetString, applies the preset's named-default key to the row's MarketRowData only
     * when one exists, and then sets the column combo's selection. The row data is therefore
     * updated before the combo changes.
     */
    public void selectPreset(JTable table, int row, int col, int presetRow) {
        TableModel model = table.getModel();
        IColumn column = null;
        if (!(model instanceof JtsRowModel)) {
            return;
        }
        model = table.getModel();

        JtsRowModel rowModel = (JtsRowModel) model;
        column = rowModel.columnAt(col, row);
        if (!(column instanceof OrderDefaultColumn)) {
            return;
        }
        OrderDefaultColumn orderCol = (OrderDefaultColumn) column;
        MarketRowData marketRowData = (MarketRowData) rowModel.getRows().get(row);
        Object preset = orderCol.getPresets();
        if (((PresetList) preset).getSize() > presetRow) {
            preset = orderCol.getPresets().getElementAt(presetRow);
        }
        else {
            preset = null;
        }
        NamedDefaultKey key = NameDefinitions.keyFor(preset);
        if (key != null) {
            marketRowData.applyKey(key);
        }
        orderCol.getCombo().setSelectedItem(preset);
    }

    public void popupCommissionDialog(JTable table, int row, boolean subTable) {
        Utils.runLater(new CommissionDialogTask(this, table, row, subTable));
    }

    /**
     * Any table other than an ExecReportTable is logged and reported as false.
     */
    public boolean isComboTradeRow(JTable table, int row) {
        if (table instanceof ExecReportTable) {
            ExecReportTable execReportTable = (ExecReportTable) table;
            return execReportTable.getReportModel().rowAt(row).getItem().isComboTrade();
        }
        else {
            Utils.logInfo("Invalid table: expected ExecReportTable");
            return false;
        }
    }

    public void rowClicked(ClearingModel clearingModel, int row) {
        Utils.runLater(new RowClickedTask(this, clearingModel, row));
    }

    /**
     * Joins every column of the given row with "|". StringBuilder writes null cells as "null", so
     * the cells "A", null and 5 give "A|null|5".
     */
    public String getValue(ClearingModel model, int row) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (i != 0) {
                stringBuilder.append("|");
            }
            stringBuilder.append(model.getValueAt(row, i));
        }
        return stringBuilder.toString();
    }

    public void rowExpand(ClearingModel clearingModel, int row) {
        Utils.runLater(new RowExpandTask(this, clearingModel, row));
    }

    /**
     * The summary is read before the expand task is queued, so the returned text reflects the
     * model at the moment of the call, not after expansion.
     */
    public String expandAll(ClearingModel clearingModel) {
        String previous = clearingModel.getSummary();
        Utils.runLater(new ExpandAllTask(this, clearingModel));
        return previous;
    }

    /**
     * Prefixes the sort index and returns "none" when correction is disabled, the exchange is
     * unknown or the symbol has no market. Otherwise it compares the market's actual price level
     * with its rating. The flag letters b, B, a and A mark a differing bid price, bid ticks, ask
     * price and ask ticks, and "none" is used when all four match. The bracket lists each pair as
     * actual=expected or actual<>expected, followed by the two correction limits.
     */
    public static String hasMarketCorrection(int sortIndex, String symbol) {
        ExchangeData exchangeData = control().marketDataMap().exchange(sortIndex);

        if (!(control().isCorrectionEnabled())) {
            return sortIndex + " none";
        }
        if (exchangeData == null) {
            return sortIndex + " none";
        }

        MarketData market = exchangeData.marketFor(symbol);

        if (market == null) {
            return sortIndex + " none";
        }

        ContractPriceFormatRule rule = market.priceRule();
        RatingCell ratingCell = market.rating();

        PriceLevel actualLevel = market.getPriceLevels().getLevel();
        // Non-finite prices and invalid tick counts are replaced by MAX_VALUE on both sides, so a
        // missing actual value and a missing expected value compare equal and print as "max". Both
        // sides also pass through the same rule.normalize before the comparison.
        final double actualBid = Utils.isFinite(actualLevel.getBidPrice()) ? rule.normalize(
                actualLevel.getBidPrice()) : Double.MAX_VALUE;
        final int actualBidTicks = Utils.isValid(actualLevel.getBidTicks())
                ? actualLevel.getBidTicks() : Integer.MAX_VALUE;
        final double actualAsk = Utils.isFinite(actualLevel.getAskPrice()) ? rule.normalize(
                actualLevel.getAskPrice()) : Double.MAX_VALUE;
        final int actualAskTicks = Utils.isValid(actualLevel.getAskTicks())
                ? actualLevel.getAskTicks() : Integer.MAX_VALUE;

        final double expectedBid = Utils.isFinite(ratingCell.getRatingBid()) ? rule.normalize(
                ratingCell.getRatingBid()) : Double.MAX_VALUE;
        final int expectedBidTicks = Utils.isValid(ratingCell.getRatingBidTicks())
                ? ratingCell.getRatingBidTicks() : Integer.MAX_VALUE;
        final double expectedAsk = Utils.isFinite(ratingCell.getRatingAsk()) ? rule.normalize(
                ratingCell.getRatingAsk()) : Double.MAX_VALUE;
        final int expectedAskTicks = Utils.isValid(ratingCell.getRatingAskTicks())
                ? ratingCell.getRatingAskTicks() : Integer.MAX_VALUE;

        String result2 = "";
        String result1 = "";
        if (actualBid != expectedBid) {
            result2 += "b";
        }
        // Example: with bid 10.0 against 10.5 and the other fields equal, the flags read "b" and
        // the text starts "10.0<>10.5,3.0=3.0,". Tick counts print with ".0" because format only
        // takes a double.
        result1 += format(actualBid) + (actualBid == expectedBid ? "=" : "<>");
        result1 += format(expectedBid) + ",";
        if (actualBidTicks != expectedBidTicks) {
            result2 += "B";
        }
        result1 += format(actualBidTicks);
        result1 = result1 + (actualBidTicks == expectedBidTicks ? "=" : "<>");
        result1 += format(expectedBidTicks) + ",";
        if (actualAsk != expectedAsk) {
            result2 += "a";
        }
        result1 += format(actualAsk);
        result1 = result1 + (actualAsk == expectedAsk ? "=" : "<>");
        result1 += format(expectedAsk) + ",";
        if (actualAskTicks != expectedAskTicks) {
            result2 += "A";
        }
        result1 += format(actualAskTicks);
        result1 = result1 + (actualAskTicks == expectedAskTicks ? "=" : "<>");

        result1 += format(expectedAskTicks) + ",";
        if (Utils.isBlank(result2)) {
            result2 = "none";
        }

        double a = CorrectionLimit.BID.valueFor(market);
        double b = CorrectionLimit.ASK.valueFor(market);

        String result = result2 + " [" + result1 + " bid<=" + a + " ask>=" + b + "]";
        if (Utils.isNotBlank(result)) {
            return sortIndex + " " + result;
        }

        return sortIndex + " none";
    }

    /**
     * Maps the sentinels to "max" or "min". An int Integer.MAX_VALUE arrives widened to
     * 2147483647.0 and is caught by the second test; everything else prints through
     * String.valueOf(double).
     */
    private static String format(double value) {
        if (value == Double.MAX_VALUE) {
            return "max";
        }
        if (value == Integer.MAX_VALUE) {
            return "max";
        }

        if (value == Double.MIN_VALUE) {
            return "min";
        }

        if (value == Integer.MIN_VALUE) {
            return "min";
        }

        return String.valueOf(value);
    }

    /**
     * Requests collection five times with 100 ms pauses between requests; System.gc is only a
     * request to the JVM. An interrupted sleep is logged and the loop carries on.
     */
    public void runGC() {
        Utils.logInfo("start GC 5 times");
        int i = 0;
        while ((i < 5)) {
            System.gc();
            try {
                Thread.sleep(100);
            }
            catch (Exception e) {
                Utils.logError(e);
            }
            i++;
        }

        Utils.logInfo("end GC");
    }

    /**
     * All three memory figures are in bytes straight from Runtime, so used heap is totalMemory
     * minus freeMemory.
     */
    public long totalMemory() {
        return Runtime.getRuntime().totalMemory();
    }

    public long freeMemory() {
        return Runtime.getRuntime().freeMemory();
    }

    public void openSimulateMgr() {
        Utils.runLater(new OpenSimulateTask(this));
    }

    /**
     * Per the Runtime contract, this returns Long.MAX_VALUE when the JVM has no heap limit.
     */
    public long maxMemory() {
        return Runtime.getRuntime().maxMemory();
    }

    /**
     * These simulate calls act at once on the calling thread rather than through a deferred task.
     */
    public void simulateCcpDisconnect() {
        control().ccpConnection().simulateDisconnect();
    }

    public void simulateCcpRestart() {
        control().ccpConnection().simulateRestart();
    }

    public void simulateServicesDisconnect() {
        control().services().simulateDisconnect();
    }

    /**
     * Goes straight to SwingUtilities.invokeLater, so the index change happens later on the event
     * dispatch thread; a null pane is only logged.
     */
    public void setSelectedIndex(JTabbedPane tabbedPane, int selectedIndex) {
        if (tabbedPane == null) {
            Utils.logInfo("QA Helper - Tabbed pane arg is null");
            return;
        }
        else {
            SwingUtilities.invokeLater(
                    new SelectIndexTask(this, tabbedPane, selectedIndex));
        }
    }

    /**
     * Acts at once on the calling thread. If the current frame is not a TabFrame, or it has no
     * current tab, the method logs and returns without closing anything.
     */
    public void closeCurrentTab() {
        ContainerFrame frame = control().currentFrame();
        if (!(frame instanceof TabFrame)) {
            Utils.logInfo("can't find current tab frame");
            return;
        }
        TabFrame tabFrame = (TabFrame) frame;
        TabInfo tab = tabFrame.getCurrentTab();
        if (tab == null) {
            Utils.logInfo("can't find current tab");
            return;
        }
        else {
            tabFrame.closeTab(tab);
        }
    }

    public void selectTabTyLabel(JTabbedPane tabbedPane, String label) {
        Utils.runLater(new SelectTabLabelTask(this, tabbedPane, label));
    }

    /**
     * Frame.getFrames lists every Frame the application has created, including ones that are not
     * showing.
     */
    public Frame[] getFrames() {
        return Frame.getFrames();
    }

    /**
     * If opening or reading the file fails, the IOException is logged and an empty list is
     * returned.
     */
    public static List<String> readNLPRequests(File file) {
        List<String> lst = new ArrayList<String>();
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            lst = readNLPRequests(fileInputStream);
            fileInputStream.close();

        }
        catch (IOException e) {
            Utils.logError(e);
        }
        return lst;
    }

    /**
     * The keys of the parsed request map are request objects, and only their text is kept; the
     * list order follows the map's key iteration order.
     */
    public static List<String> readNLPRequests(InputStream inputStream) {
        Map<?, ?> errorMap = BotUtilities.parseRequests(
                inputStream).getRequestMap();
        List<String> requests = new ArrayList<String>(errorMap.size());
        Iterator<?> iterator = errorMap.keySet().iterator();

        while (iterator.hasNext()) {
            NlpRequest request = (NlpRequest) iterator.next();
            requests.add(request.getText());
        }
        return requests;
    }

}
