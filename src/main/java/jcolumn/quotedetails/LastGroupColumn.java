package jcolumn.quotedetails;

public class LastGroupColumn {

    /** The last price is shown in the bold of the label's font. */
    public static void applyStyle(javax.swing.JLabel label) {
        label.setFont(label.getFont().deriveFont(java.awt.Font.BOLD));
    }
}
