/*
 * Read-only order facts: size, side, combo leg count and what-if status.
 */
package veldaren;

/**
 * The order facts that a size calculator works from.
 */
public interface OrderSizeInfo {
    int getSize();

    boolean isBuy();

    boolean isCombo();

    int getLegCount();

    boolean isWhatIf();
}
