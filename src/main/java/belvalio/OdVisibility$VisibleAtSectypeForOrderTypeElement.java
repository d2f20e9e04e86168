package belvalio;

import feature.selector.SelectorType;

import java.util.Set;

/**
 * The visibility rule for fields that apply only to one named order type offered for the default's
 * security type.
 */
public class OdVisibility$VisibleAtSectypeForOrderTypeElement
	extends OdVisibility$VisibilityElement {
    private String orderTypeName;
	final OdVisibility owner;
    
    OdVisibility$VisibleAtSectypeForOrderTypeElement(OdVisibility lhs, SelectorType[] selectorList,
			String orderType) {
		super(lhs, selectorList);
		this.owner = lhs;
		this.orderTypeName = orderType;
	}
    
	/**
	 * A default marked for all types hides the field. Otherwise the order type must be registered
	 * for the security type and the base rule must also pass. A null registry result hides the
	 * field.
	 */
	@Override
	public boolean isVisible() {
		int[] n = AbstractContent.getFlags();
		Set orderTypes = OdVisibility.getSharedContext().getOrderTypeRegistry()
				.getOrderTypes(OdVisibility.getOrderDefault(this.owner).getSecType());
		boolean isVisible = OdVisibility.getOrderDefault(this.owner).isForAll();
		if (n != null) {
			if (!isVisible) {
				Set container = orderTypes;
				if (container != null) {
					isVisible = container.contains(this.orderTypeName);
					if (isVisible) {
						isVisible = super.isVisible();
						if (isVisible) {
							return true;
						}
					}
				}
			}
			isVisible = false;
		}
		return isVisible;
	}
}
