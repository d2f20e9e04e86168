/*
 * A titled, left-flowing panel with one labelled size field. It acts as an order-defaults editor
 * with a single section, loading, writing back and comparing the preset's size through that field.
 */
package feature.configure.order;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Objects;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import belvalio.OrderDefault;

/** The size section of the order-defaults page: the preset's default order size. */
public class SizeSection extends JPanel implements OrderDefaultsEditor {
    private final MkSizeCheckField m_size = new MkSizeCheckField(0);

    public SizeSection() {
        super(new FlowLayout(FlowLayout.LEFT));
        setBorder(BorderFactory.createTitledBorder("Size"));
        add(new JLabel("Default size"));
        m_size.setColumns(8);
        add(m_size);
        // Unbounded width but the preferred height, measured after the children are added, so a
        // vertical BoxLayout stretches the section only sideways.
        setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
    }

    MkSizeCheckField field() {
        return m_size;
    }

    @Override
    public int getSectionCount() {
        return 1;
    }

    @Override
    public void loadSettings(OrderDefault orderDefault) {
        // Clearing first means the field starts empty before the preset's size is applied.
        m_size.setText(null);
        m_size.applyDataToView(orderDefault);
    }

    @Override
    public void applySettings(OrderDefault orderDefault) {
        m_size.scrapeDataFromView(orderDefault);
    }

    @Override
    public boolean isChanged(OrderDefault orderDefault) {
        // The field is written into a fresh OrderDefault, so the comparison leaves the real preset
        // untouched; the two sizeText values are compared null-safely.
        OrderDefault shown = new OrderDefault();
        m_size.scrapeDataFromView(shown);
        return !Objects.equals(shown.sizeText(), orderDefault.sizeText());
    }
}
