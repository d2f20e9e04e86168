/*
 * Whenever the watched component is resized, reshapes the filler to zero width and to the
 * component's minimum, preferred and maximum heights, each plus the padding. For example, heights
 * of 20, 24 and 30 with padding 4 give the filler 24, 28 and 34.
 */
package trader.common;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.Box;
import javax.swing.JComponent;

/** Keeps a filler as high as a component plus padding when the component is resized. */
class FillerResizeListener extends ComponentAdapter
{
    private final Box.Filler m_filler;
    private final JComponent m_component;
    private final int m_paddingY;

    FillerResizeListener(Box.Filler filler, JComponent component, int paddingY)
    {
        m_filler = filler;
        m_component = component;
        m_paddingY = paddingY;
    }

    @Override
    public void componentResized(ComponentEvent e)
    {
        m_filler.changeShape(new Dimension(0, m_component.getMinimumSize().height + m_paddingY),
                new Dimension(0, m_component.getPreferredSize().height + m_paddingY),
                new Dimension(0, m_component.getMaximumSize().height + m_paddingY));
    }
}
