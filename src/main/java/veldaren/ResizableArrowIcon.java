package veldaren;

/**
 * A ResizableArrowIcon is an ArrowIcon whose size can be set.
 */
@SuppressWarnings("serial")
public class ResizableArrowIcon extends ArrowIcon {
    /** Initial size of 13. */
    private int size = 13;

    @Override
    public int getIconWidth() {
        // Width follows from height so the triangle narrows evenly; size 13 gives height 4 and
        // width 6.
        return (getIconHeight() * 2) - 2;
    }

    @Override
    public int getIconHeight() {
        // Integer division, so sizes below 3 give height 0 and nothing is drawn.
        return getSize() / 3;
    }

    protected int getSize() { return size; }

    /** Sets the size for this icon. */
    public void setSize(int size) {
        this.size = size;
    }
}
