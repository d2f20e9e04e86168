/*
 * Keeps the strategy being built over a series table: the table's rows, the ordered leg list, and
 * a side for each leg in a LinkedHashMap kept in the same order. Legs enter through addLeg and are
 * then changed only through replace, which swaps one option for another and keeps the side it is
 * given. replace refuses to create duplicate legs and reorders the side map to match the list.
 * Moves and flips find a leg's row by identity and pick the option at the shifted row, falling
 * back to the leg itself when the target is off the table or empty.
 */
package feature.optionseries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import belvalio.AbstractContent;
import belvalio.IContentProvider;

import jclient.MarketData;

import jcolumn.Layout;

import jfix.Side;

import trader.option.FacadeAdapter;
import trader.option.data.OptionDataRow;

/**
 * The strategy that a series table builds: its legs, each an option of the table's rows with the
 * side it is bought or sold on. Dragging moves the legs across the rows, flips their sides, or
 * trades a call for the put of the same row.
 */
public class SeriesFacade implements FacadeAdapter, IContentProvider {
    private final AbstractContent m_content;
    private final Layout m_layout;
    private final List<OptionDataRow> m_rows = new ArrayList<>();
    /**
     * m_legs holds the order, and m_sides holds membership and side; both always contain the same
     * options.
     */
    private final List<MarketData> m_legs = new ArrayList<>();
    private final Map<MarketData, Side> m_sides = new LinkedHashMap<>();
    private java.awt.Container m_container;

    public SeriesFacade(AbstractContent content, Layout layout) {
        m_content = content;
        m_layout = layout;
    }

    @Override
    public AbstractContent getOrMakeContent() {
        return m_content;
    }

    @Override
    public Layout layout() {
        return m_layout;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public java.awt.Container container() {
        return m_container;
    }

    /** The panel that shows the strategy; a TabablePanel turns the strategy builder on. */
    public void setContainer(java.awt.Container container) {
        m_container = container;
    }

    /** The rows of the table that the legs are taken from. */
    public void setRows(List<? extends OptionDataRow> rows) {
        m_rows.clear();
        m_rows.addAll(rows);
    }

    public void addLeg(MarketData leg, Side side) {
        if (!m_sides.containsKey(leg)) {
            // Adding an existing leg only changes its side, so the list never holds the same
            // option twice.
            m_legs.add(leg);
        }
        m_sides.put(leg, side);
    }

    @Override
    public Side sideOf(MarketData data) {
        return m_sides.getOrDefault(data, Side.NONE);
    }

    /** The legs in their order, each bought or sold once. */
    public List<trader.option.combo.ComboTable.LegRow> legRows() {
        List<trader.option.combo.ComboTable.LegRow> rows = new ArrayList<>();
        for (MarketData leg : m_legs) {
            rows.add(new trader.option.combo.ComboTable.LegRow(leg, m_sides.get(leg), 1));
        }
        return rows;
    }

    public boolean containsLeg(MarketData data) {
        return m_sides.containsKey(data);
    }

    /** The legs in their order, each with the side it is bought or sold on. */
    public Map<MarketData, Side> legs() {
        Map<MarketData, Side> legs = new LinkedHashMap<>();
        m_legs.forEach(leg -> legs.put(leg, m_sides.get(leg)));
        return legs;
    }

    public int legCount() {
        return m_legs.size();
    }

    /** The first leg; null while the strategy has none. */
    public MarketData strategy() {
        return m_legs.isEmpty() ? MarketData.NULL : m_legs.get(0);
    }

    public boolean isDragSupported() {
        // Drags work once setRows has supplied at least one row.
        return !m_rows.isEmpty();
    }

    private static Side flip(Side side) {
        // Side.NONE and any other side map to themselves.
        return side == Side.BUY ? Side.SELL : side == Side.SELL ? Side.BUY : side;
    }

    public void flipSide(MarketData leg) {
        if (m_sides.containsKey(leg)) {
            m_sides.put(leg, flip(m_sides.get(leg)));
        }
    }

    public void flipAllSides() {
        // replaceAll keeps the map's order, so the list and the map stay aligned.
        m_sides.replaceAll((leg, side) -> flip(side));
    }

    private int rowOf(MarketData leg) {
        for (int i = 0; i < m_rows.size(); i++) {
            // Rows match by identity (==), so the leg must be the very object a row holds; an
            // equal copy is not found and is left where it is.
            if (m_rows.get(i).call() == leg || m_rows.get(i).put() == leg) {
                return i;
            }
        }
        return -1;
    }

    /** The option of the row that is delta rows from the leg's, on the leg's side (call or put), with the put swapped for the call when flip. */
    private MarketData shifted(MarketData leg, int delta, boolean flip) {
        int row = rowOf(leg);
        // Example: a leg on row 2 of 5 rows with delta 3 targets row 5, which is outside the
        // table, so the leg itself is returned and the move does nothing.
        if (row < 0 || row + delta < 0 || row + delta >= m_rows.size()) {
            return leg;
        }
        boolean call = m_rows.get(row).call() == leg;
        // The argument is true for a call leg that is not flipped or for a put leg that is
        // flipped, and false otherwise.
        MarketData moved = m_rows.get(row + delta).side(call != flip);
        return MarketData.isNullOrEmpty(moved) ? leg : moved;
    }

    private void replace(MarketData leg, MarketData by, Side side) {
        int index = m_legs.indexOf(leg);
        // Refuses when the leg is gone or the target is already another leg, so two legs never
        // share an option; replacing a leg with itself is allowed and only sets its side.
        if (index < 0 || (by != leg && m_sides.containsKey(by))) {
            return;
        }
        m_legs.set(index, by);
        m_sides.remove(leg);
        m_sides.put(by, side);
        // remove and put moved the new option to the end of the map, so reorder puts the map back
        // into list order.
        reorder();
    }

    private void reorder() {
        // The map is copied and rebuilt in m_legs order because a LinkedHashMap keeps insertion
        // order and cannot move an entry.
        Map<MarketData, Side> sides = new LinkedHashMap<>(m_sides);
        m_sides.clear();
        for (MarketData leg : m_legs) {
            m_sides.put(leg, sides.get(leg));
        }
    }

    public void flipRight(MarketData leg) {
        // Delta 0 with flip swaps a call for the put of the same row, or a put for its call, and
        // keeps the side; if that option is already a leg, nothing changes.
        replace(leg, shifted(leg, 0, true), sideOf(leg));
    }

    public void flipAllRights() {
        // Iterates over a copy because replace rewrites m_legs.
        for (MarketData leg : new ArrayList<>(m_legs)) {
            flipRight(leg);
        }
    }

    public void moveAllLegs(int rowDelta) {
        List<MarketData> legs = new ArrayList<>(m_legs);
        // Legs move furthest-first in the direction of travel, so none is blocked by a leg that
        // has not moved yet. Example: with call legs on rows 1 and 2 and delta +1, row 2 moves to
        // 3 first, which frees row 2 for the leg from row 1.
        legs.sort(java.util.Comparator.comparingInt((MarketData leg) -> rowDelta > 0 ? -rowOf(leg) : rowOf(leg)));
        for (MarketData leg : legs) {
            replace(leg, shifted(leg, rowDelta, false), sideOf(leg));
        }
    }

    /** The leg at the index becomes the option dropped on, on the side it was dropped on. */
    public void moveLeg(MarketData target, int index, Side side) {
        if (index >= 0 && index < m_legs.size()) {
            // The leg takes the side it was dropped on rather than its former side, and a target
            // that is already another leg is refused by replace.
            replace(m_legs.get(index), target, side);
        }
    }
}
