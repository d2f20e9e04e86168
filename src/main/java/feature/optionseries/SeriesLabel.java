/*
 * A non-opaque JLabel, so its parent's background shows through; both constructors set this, the
 * second with an icon.
 */
package feature.optionseries;

import javax.swing.Icon;
import javax.swing.JLabel;

/** A label of the option series views; it takes its colours from the component that holds it. */
public class SeriesLabel extends JLabel {
    public SeriesLabel() {
        setOpaque(false);
    }

    public SeriesLabel(Icon icon) {
        super(icon);
        setOpaque(false);
    }
}
