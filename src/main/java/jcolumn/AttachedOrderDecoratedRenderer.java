/*
 * Works out how an order row in a table hangs off its parent order, in an activity view or a
 * blotter, and decorates the cell to match. getOrCreateAttachedOrderPanel must build the
 * attached-order field and prefix wrapper before updateAttachedOrderIcon runs, since the update
 * dereferences both. Each update first resets, then refills, the shared fields m_mode, m_level,
 * m_rowIdx and m_renderDecoration, and returns the pixel width the prefix needs. The mode comes
 * from order rules, group membership, pair-order placement or, through computeOCO, the row's span
 * against its parent. findLevel turns the ancestor chain into row positions, and getStringValue
 * later reads the decoration left by the last update.
 */
package jcolumn;

import norrivio.Attributes;
import norrivio.attribs.hedging.HedgingType;
import norrivio.attribs.hedging.HedgingTypeEnum;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import feature.activitymonitor.ui.ActivityEntry;
import feature.activitymonitor.ui.ActivityHierarchy;
import feature.activitymonitor.ui.ActivityHierarchyProvider;
import feature.activitymonitor.ui.ActivityView;
import feature.activitymonitor.ui.AttachableItem;
import feature.blotter.BlotterItem;
import feature.blotter.BlotterRow;
import jclient.BaseRow;
import jclient.ClientOrder;
import jclient.ClientSession;
import jclient.MarketData;
import jclient.order.PrimaryOrderRule;
import jclient.order.SecondaryOrderRule;
import jtable.row.TableRow;
import trader.common.tag.TagConstants;

import jcolumn.style.DecorationStyle;
import jcolumn.style.StyleDecoratedRenderer;
import jcolumn.style.TagDecoration;

public class AttachedOrderDecoratedRenderer extends StyleDecoratedRenderer {
    /**
     * Pixel height of one nesting level; updateAttachedOrderIcon multiplies the level count by the
     * same value 13 when it sizes the field.
     */
    private static final int levelHeight = 13;
    private static final int iconGap = 6;
    private static final int iconInset = 7;
    private static final TagDecoration[] secondaryDecoration = {new TagDecoration(TagConstants.SECONDARY_TAG.getValue(), DecorationStyle.NORMAL)};
    private JPanel m_attachedOrderField;
    AttachedMode m_mode = AttachedMode.NONE;
    private TagDecoration[] m_renderDecoration;
    /**
     * Holds the result of the last update. Comparing it by identity with defaultLevel tells
     * whether any nesting was found.
     */
    List<Integer> m_level = defaultLevel;
    private int m_rowIdx = -1;
    private Box m_prefixWrapper;
    /**
     * A one-element list [0], used as a sentinel that is checked by reference, never by content.
     */
    private static final List<Integer> defaultLevel = createDefaultLevel();
    private static final TagDecoration[] primaryDecoration = {new TagDecoration(TagConstants.PRIMARY_TAG.getValue(), DecorationStyle.NORMAL)};

    private static ClientSession control() {
        return ClientSession.getInstance();
    }

    /**
     * A null level list counts as one level, matching the size of the default list.
     */
    private int levelSize() {
        return this.m_level == null ? 1 : this.m_level.size();
    }

    AttachedOrderDecoratedRenderer(MultiTextRenderer.IconRenderStyle style) {
        super(style);
    }

    /**
     * Creates the field and wrapper on first use only, so every later call returns the same two
     * components.
     */
    JComponent[] getOrCreateAttachedOrderPanel() {
        if (this.m_attachedOrderField == null) {
            this.m_attachedOrderField = new AttachedOrderField(this);
        }
        if (this.m_prefixWrapper == null) {
            this.m_prefixWrapper = new PrefixWrapper(this, 0);
        }
        return new JComponent[]{this.m_attachedOrderField, this.m_prefixWrapper};
    }

    /**
     * Returns 13 pixels per entry in m_level plus the width of any group indicator icon, or 0 when
     * the field is hidden.
     */
    public int updateAttachedOrderIcon(BaseRow row, JComponent prefixElement) {
        // The renderer is reused across rows, so the state left by the previous row is cleared
        // before this row is measured.
        this.m_renderDecoration = null;
        this.m_level = defaultLevel;
        this.m_rowIdx = -1;
        this.m_prefixWrapper.removeAll();
        int w = 0;
        if (row.isAttached() && row.getSource() instanceof ActivityView && control().getSettings().isAttachedOrderEnabled()) {
            ActivityView view = (ActivityView) row.getSource();
            ActivityHierarchy hierarchy = (ActivityHierarchy) ((ActivityHierarchyProvider) view.getHierarchyProvider()).getHierarchy();
            ClientOrder order = row.getOrder();
            if (!order.isClosed()) {
                this.m_rowIdx = view.indexOf(row);
                ActivityEntry entry = hierarchy.findEntry(row);
                BaseRow parent = entry == null ? null : entry.getItem();
                // This branch covers a row whose hierarchy entry belongs to a different item, the
                // parent. A row that is its own entry falls through to the group-header case
                // below.
                if (parent != null && row != parent) {
                    ClientOrder parentOrder = parent == null ? null : parent.getOrder();
                    List<ActivityEntry> ancestors = hierarchy.findEntries(row);
                    List<ActivityEntry> levelEntries = new ArrayList<>();
                    // Walks the ancestors backwards while prepending each one, so levelEntries
                    // keeps the original order and gains adjacent duplicates only for the
                    // ancestors that qualify.
                    for (int i = ancestors.size() - 1; i >= 0; i--) {
                        ActivityEntry ancestor = ancestors.get(i);
                        // such an ancestor is entered twice in a row, which findLevel checks for
                        if (!ancestor.isGroupHeader() && i != ancestors.size() - 1 && hasOCOChildren(ancestor.getOrder()) && hierarchy.isLinked(ancestor.getItem()) && hierarchy.depthOf(ancestor.getItem(), true, false) >= view.indexOf(ancestor.getItem())) {
                            levelEntries.add(0, ancestor);
                        }
                        levelEntries.add(0, ancestor);
                    }
                    // For example, [A, B, B, C] gives positions for B with false, B with true,
                    // then A with true; the last entry, C, is skipped.
                    this.m_level = findLevel(hierarchy, levelEntries);
                    if (parentOrder != null) {
                        PrimaryOrderRule primaryRule = new PrimaryOrderRule(parentOrder);
                        SecondaryOrderRule secondaryRule = new SecondaryOrderRule(parentOrder);
                        if (primaryRule.comply(order)) {
                            // The row sits in the middle of the group while the parent's position
                            // lies past this row's index, and at the bottom otherwise.
                            this.m_mode = hierarchy.positionOf(parent, false, true) > this.m_rowIdx ? AttachedMode.MIDDLE : AttachedMode.BOTTOM;
                            this.m_renderDecoration = primaryDecoration;
                        } else if (secondaryRule.comply(order)) {
                            this.m_mode = hierarchy.positionOf(parent, false, true) > this.m_rowIdx ? AttachedMode.MIDDLE : AttachedMode.BOTTOM;
                            this.m_renderDecoration = secondaryDecoration;
                        } else if (order.isStrategy()) {
                            this.m_mode = hierarchy.positionOf(parent, false, true) > this.m_rowIdx ? AttachedMode.MIDDLE : AttachedMode.BOTTOM;
                            // Hedging decorations apply only when market data supports the
                            // instrument and the order actually carries a hedging attribute other
                            // than NONE.
                            if (MarketData.isSupported(order.getInstrument()) && order.getAttributes().hasAttribute(HedgingType.ATTRIBUTE)) {
                                Attributes attributes = order.getAttributes();
                                if (attributes.getHedgingType() != HedgingTypeEnum.NONE) {
                                    this.m_renderDecoration = order.getAttributes().getHedgingType().getDecorations();
                                }
                            }
                        } else if (row instanceof AttachableItem) {
                            AttachableItem item = (AttachableItem) row;
                            // On the last row, or past it, nothing follows, so the connector ends
                            // here.
                            if (this.m_rowIdx >= view.getRows().size() - 1) {
                                this.m_mode = AttachedMode.BOTTOM;
                            } else {
                                BaseRow nextRow = (BaseRow) view.getRows().get(this.m_rowIdx + 1);
                                if (nextRow instanceof AttachableItem) {
                                    this.m_mode = ((AttachableItem) nextRow).getGroupId() == item.getGroupId() ? AttachedMode.MIDDLE : AttachedMode.BOTTOM;
                                } else {
                                    this.m_mode = AttachedMode.BOTTOM;
                                }
                            }
                            // The indicator's width is added to the returned width so the prefix
                            // reserves room for it.
                            JComponent icon = item.createIndicator(prefixElement);
                            w = icon.getPreferredSize().width;
                            this.m_prefixWrapper.add(icon);
                            this.m_prefixWrapper.setVisible(true);
                        } else if (order.isPairOrder()) {
                            this.m_mode = modeForOmsPairs(row);
                        } else if (order.isOcoChild()) {
                            this.m_mode = modeForOmsPairs(row);
                        } else if (order.getParentOrder() != null) {
                            this.m_mode = order.getParentOrder().isPairOrder() ? modeForOmsPairs(row) : computeOCO(parent, hierarchy, view.indexOf(parent));
                        } else {
                            this.m_mode = computeOCO(parent, hierarchy, view.indexOf(parent));
                        }
                    } else {
                        this.m_mode = AttachedMode.NONE;
                    }
                    // With no connector drawn, the levels are kept only if some ancestor position
                    // from the second entry on lies below this row. Otherwise the reset to
                    // defaultLevel hides the field.
                    if (this.m_level.size() != 0 && this.m_mode == AttachedMode.NONE) {
                        boolean old = false;
                        int count = 1;
                        while (count < this.m_level.size()) {
                            int anc = this.m_level.get(count).intValue();
                            if (anc > this.m_rowIdx) {
                                old = true;
                                break;
                            }
                            count++;
                        }
                        if (!old) {
                            this.m_level = defaultLevel;
                        }
                    }
                } else if (entry == null) {
                    this.m_mode = AttachedMode.NONE;
                } else if (entry.isGroupHeader()) {
                    // A group header's parent is the row itself, so its own index serves as the
                    // parent index.
                    this.m_mode = computeOCO(parent, hierarchy, this.m_rowIdx);
                } else {
                    this.m_mode = AttachedMode.NONE;
                }
            } else {
                this.m_mode = AttachedMode.NONE;
            }
        } else if (row.isAttached()) {
            this.m_mode = modeForOmsPairs(row);
        } else {
            this.m_mode = AttachedMode.NONE;
        }
        this.m_attachedOrderField.setVisible(this.m_mode != AttachedMode.NONE || this.m_level != defaultLevel);
        if (this.m_attachedOrderField.isVisible()) {
            return (13 * this.m_level.size()) + w;
        }
        return 0;
    }

    /**
     * A pair order takes TOP or BOTTOM from its blotter row, an OCO child is INDENTED, and a child
     * of a pair is MIDDLE. Every other case, and a pair with no table row, gets NONE. A pair order
     * row is cast to BlotterItem without a check.
     */
    private AttachedMode modeForOmsPairs(BaseRow r) {
        if (r.getOrder().isPairOrder()) {
            BlotterItem item = (BlotterItem) r;
            TableRow tableRow = item.getTableRow();
            if (tableRow == null) {
                return AttachedMode.NONE;
            }
            return ((BlotterRow) item.getTableRow()).isTop() ? AttachedMode.TOP : AttachedMode.BOTTOM;
        }
        if (r.getOrder().isOcoChild()) {
            return AttachedMode.INDENTED;
        }
        if (r.getOrder().getParentOrder() == null) {
            return AttachedMode.NONE;
        }
        return r.getOrder().getParentOrder().isPairOrder() ? AttachedMode.MIDDLE : AttachedMode.NONE;
    }

    /**
     * Goes from the second-to-last entry down to the first. The flag passed to positionOf is false
     * only when an entry repeats the one just before it, which is how the duplicates added in the
     * caller are told apart.
     */
    private List<Integer> findLevel(ActivityHierarchy hierarchy, List<ActivityEntry> ancestors) {
        List<Integer> result = new ArrayList<>();
        int i = ancestors.size() - 1;
        while (i > 0) {
            i--;
            ActivityEntry entry = ancestors.get(i);
            result.add(Integer.valueOf(hierarchy.positionOf(entry.getItem(), i == 0 || ancestors.get(i - 1) != entry, true)));
        }
        return result;
    }

    /**
     * A null or empty child list from the OCO index both mean the order has no OCO children.
     */
    public static boolean hasOCOChildren(ClientOrder order) {
        List children = control().getOrderManager().getOcoIndex().getChildOrders(order);
        if (children == null) {
            return false;
        }
        return children.size() != 0;
    }

    @Override
    public String getStringValue(int column, TagDecoration[] decoration, int dflt) {
        // The decoration chosen by the last updateAttachedOrderIcon call overrides the one
        // supplied by the caller, so this must run after that update for the same row.
        return super.getStringValue(column, this.m_renderDecoration != null ? this.m_renderDecoration : decoration, dflt);
    }

    /**
     * The span runs from the lowest of the row index, the parent index and the parent depth (when
     * that is not -1) up to the highest of the row index, the parent index and the parent's
     * position. For example, with row 5, parent 3, position 7 and depth -1 the span is 3..7, so
     * row 5 is MIDDLE, row 3 is TOP and row 7 is BOTTOM.
     */
    private AttachedMode computeOCO(BaseRow parent, ActivityHierarchy hierarchy, int parentRowIdx) {
        int max = Math.max(this.m_rowIdx, parentRowIdx);
        int min = Math.min(this.m_rowIdx, parentRowIdx);
        int max2 = Math.max(max, hierarchy.positionOf(parent, true, false));
        int depth = hierarchy.depthOf(parent, true, false);
        if (depth != -1) {
            min = Math.min(min, depth);
        }
        if (max2 > this.m_rowIdx && this.m_rowIdx > min) {
            return AttachedMode.MIDDLE;
        }
        // Only reached when the row is not strictly inside the span, so this holds just when the
        // row sits at the span's start.
        if (this.m_rowIdx >= min && this.m_rowIdx < max2) {
            return AttachedMode.TOP;
        }
        if (this.m_rowIdx != max2) {
            return AttachedMode.NONE;
        }
        // A row at the span's end is BOTTOM unless the span collapses to this single row.
        return this.m_rowIdx > min ? AttachedMode.BOTTOM : AttachedMode.NONE;
    }

    @Override
    protected MultiTextRendererBase createDefaultMultiTextRenderer() {
        // Passes this renderer twice, so the multi-text renderer can reach the attached-order
        // state through both parameters.
        return new AttachedMultiTextRenderer(this, this, this.m_iconRenderStyle);
    }

    private static List<Integer> createDefaultLevel() {
        // A mutable list, so nothing may add to or remove from the shared sentinel.
        List<Integer> list = new ArrayList<>();
        list.add(0);
        return list;
    }
}
