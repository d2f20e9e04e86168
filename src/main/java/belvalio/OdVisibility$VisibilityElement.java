package belvalio;

import feature.selector.SelectorType;

/**
 * One field's visibility rule: tag selection, the owning order default, and an optional override
 * that hides the field when the default has a parent.
 */
public class OdVisibility$VisibilityElement {

    private final SelectorType[] m_tags;
    /**
     * When true, and the order default has a parent, the field is hidden because the parent's
     * value applies.
     */
    private boolean m_sameAsParent;
    final OdVisibility owner;

    public void setSameAsParent(boolean bl) {
        this.m_sameAsParent = bl;
    }



    OdVisibility$VisibilityElement(OdVisibility lhs, SelectorType[] selectorList) {
        this.owner = lhs;
        this.m_tags = selectorList;
    }

    /**
     * Both the order check and the parent check must pass. The parent check runs only once the
     * order check has already passed.
     */
    public boolean isVisible() {
        int[] n = AbstractContent.getFlags();
        boolean isVisible = isVisibleForOrder();
        if (n != null) {
            if (!isVisible) {
                return false;
            }
            isVisible = isVisibleFromParent();
        }
        if (n == null) {
            return isVisible;
        }
        return isVisible;
    }

    // Hidden only when the order default has a parent and this element follows the parent.
    private boolean isVisibleFromParent() {
        int[] n = AbstractContent.getFlags();
        OrderDefault pctype = OdVisibility.getOrderDefault(this.owner);
        boolean hasParent;
        if (n != null) {
            if (pctype == null) {
                hasParent = false;
            } else {
                pctype = OdVisibility.getOrderDefault(this.owner);
                hasParent = pctype.hasParent();
            }
        } else {
            hasParent = pctype.hasParent();
        }
        boolean shouldBeRestricted = hasParent;
        if (n != null) {
            if (!shouldBeRestricted) {
                return true;
            }
            shouldBeRestricted = this.m_sameAsParent;
        }
        if (n != null) {
            shouldBeRestricted = !shouldBeRestricted;
        }
        return shouldBeRestricted;
    }

    // Visible without tags, with a selected tag, or when the order default itself is visible.
    private boolean isVisibleForOrder() {
        int[] n = AbstractContent.getFlags();
        OrderDefault pctype = OdVisibility.getOrderDefault(this.owner);
        boolean orderVisible;
        if (n != null) {
            if (pctype == null) {
                orderVisible = false;
            } else {
                pctype = OdVisibility.getOrderDefault(this.owner);
                orderVisible = pctype.isVisible();
            }
        } else {
            orderVisible = pctype.isVisible();
        }
        boolean isVisible;
        if (this.m_tags == null) {
            isVisible = true;
        } else {
            isVisible = OdVisibility.getSharedContext().getSelectorState().isAnySelected(this.m_tags);
            if (n != null) {
                if (!isVisible && !orderVisible) {
                    return false;
                }
                isVisible = true;
            }
        }
        return isVisible;
    }

    /**
     * Selects the element's first tag unless the selection is locked
     * or one of its tags is already selected.
     */
    public void enableTag() {
        int[] n = AbstractContent.getFlags();
        if (this.m_tags != null) {
            boolean bl = OdVisibility.getSharedContext().getSelectorState().isLocked();
            if (n != null) {
                if (bl) {
                    return;
                }
                bl = OdVisibility.getSharedContext().getSelectorState().isAnySelected(this.m_tags);
            }
            if (!bl) {
                OdVisibility.getSharedContext().getSelectorState().setSelected(this.m_tags[0], true);
            }
        }
    }


}
