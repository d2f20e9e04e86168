package belvalio;

import feature.selector.SelectorType;

import jutils.AppUtils;

/**
 * The visibility rule for fields that are always shown when a default targets specific security
 * types.
 */
public class OdVisibility$VisibleAtSectypeElement extends OdVisibility$VisibilityElement {
        final OdVisibility owner;

        OdVisibility$VisibleAtSectypeElement(OdVisibility lhs, SelectorType[] selectorList) {
            super(lhs, selectorList);
            this.owner = lhs;
        }

        /**
         * When security types are listed and the default is not for all of them, the field is
         * shown without the tag or parent checks. Otherwise the base rule decides.
         */
        @Override
        public boolean isVisible() {
            int[] n = AbstractContent.getFlags();
            boolean isVisible = AppUtils.isNotEmpty(OdVisibility.getOrderDefault(this.owner).getSecTypes());
            if (n != null) {
                if (isVisible) {
                    isVisible = OdVisibility.getOrderDefault(this.owner).isForAll();
                    if (!isVisible) {
                        return true;
                    }
                }
                isVisible = super.isVisible();
            }
            return isVisible;
        }
}
