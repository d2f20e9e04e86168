/*
 * Models a basket as a list of security legs plus one cash amount in a fixed currency, identified
 * by the basket's contract id and symbol. The object is its own cash leg, so the interface's
 * cash-leg getters read the quantity and currency fields here. serialize writes every field to a
 * properties XML string, fromXml rebuilds an instance from it, and copy chains the two. As a Swing
 * tree node it is always a leaf whose parent is looked up by conid in the control settings.
 */
package com.ib.nia.omed.model.basket;

import com.ib.jolt.ref.contract.BasketCompositionIf;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.Currency;
import com.ib.jolt.util.LogWriter;
import com.ib.jolt.util.Objects;
import com.ib.jolt.util.PropertiesUtils;
import com.ib.nia.omed.ModelContext;
import com.ib.nia.omed.model.control.ControlSettings;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.tree.TreeNode;

public class BasketComposition implements TreeNode, BasketCompositionIf,
		BasketCompositionIf.CashLegIf {

	private ContractID		conid			= ContractID.INVALID_CONID;
	private String					aliasedSymbol	= "";
	private String					customLabel	= null;
	/**
	 * Security legs in insertion order; the constructor replaces the null with an empty list.
	 */
	private List<SecurityLeg>	legs			= null;
	/**
	 * Cash amount; zero together with no legs marks the default composition.
	 */
	private Double					quantity			= 0D;
	private Currency				currency		= Currency.USD;

	public BasketComposition (final ContractID conid, final String aliasedSymbol, final Currency currency) {

		this.conid = conid;
		this.aliasedSymbol = aliasedSymbol;
		this.currency = currency;
		this.legs = new ArrayList<>();
	}

	@Override
	public String toString () {

		// An empty basket shows a translated fixed label. Otherwise, with label X, one leg whose
		// text is L and cash 5.0, the result is "X = L + 5.0" followed by the currency text and
		// the translated cash word, so cash always comes last.
		if (isDefaultComposition())
			return ModelContext.translate("Default_Composition_Basket");

		StringBuilder sb = new StringBuilder();
		if (customLabel != null)
			sb.append(customLabel).append(" = ");

		for (int i = 0; i < getSecurityLegNo(); i++) {
			sb.append(getSecurityLeg(i).toString());
			sb.append(" + ");
		}
		sb.append((double) quantity + " " + currency + " " + ModelContext.translate("CASH"));
		return sb.toString();
	}

	public void addSecurityLeg (SecurityLeg securityLeg) {

		legs.add(securityLeg);
	}

	public void removeSecurityLeg (SecurityLeg securityLeg) {

		legs.remove(securityLeg);
	}

	@Override
	public String getSymbol () {

		return aliasedSymbol;
	}

	@Override
	public String getCustomSymbol () {

		return customLabel;
	}

	public boolean isCustomLabelEmpty () {
		
		return customLabel == null || customLabel.length() == 0;
	}

	public void setCustomLabel (final String new_label) {

		customLabel = new_label;
	}

	@Override
	public ContractID getConid () {
		return conid;
	}

	public Double getCashQuantity () {
		return quantity;
	}

	public void setQuantity (Double f) {
		quantity = f;
	}

	/**
	 * Keeps conid, symbol and currency, leaving a default composition with the same identity.
	 */
	public void reset() {
		legs.clear();
		quantity = 0D;
		customLabel = null;
	}

	@Override
	public boolean isDefaultComposition() {
		return getSecurityLegNo() == 0 && quantity.equals(0.0d);
	}

	@Override
	public BasketCompositionIf.CashLegIf getCashLeg() {
		// The basket answers for its own cash leg through getQuantity and getCurrency below.
		return this;
	}

	@Override
	public BasketCompositionIf.SecLegIf getSecurityLeg(int index) {
		return legs.get(index);
	}

	@Override
	public int getSecurityLegNo() {
		return legs.size();
	}

	@Override
	public Currency getCurrency() {
		return this.currency;
	}

	@Override
	public Double getQuantity () {
		return getCashQuantity();
	}

	public BasketComposition copy () {

		// Round-trips through the XML form, so the copy gets its own leg list and new leg objects;
		// on a parse failure it logs a warning and returns null.
		String xml = serialize();
		try {
			return fromXml(xml);
		} catch (ParseException ex) {
			LogWriter.Warn(this, "Can't parse serialized instance", xml);
			return null;
		}
	}

	public String serialize() {

		Properties props = new Properties();

		// Legs go under indexed keys LEG_CONID_i, LEG_SYMBOL_i and LEG_QUANTITY_i for i from 0 to
		// SEC_LEG_NO minus 1, which fromXml reads back by the same indices.
		props.setProperty("SEC_LEG_NO", Integer.toString(getSecurityLegNo()));
		for (int i = 0, legNo = legs.size(); i < legNo; i++) {
			SecurityLeg sl = legs.get(i);
			props.setProperty("LEG_CONID_" + i, sl.getConid().toString());
			props.setProperty("LEG_SYMBOL_" + i, sl.getAliasedSymbol());
			props.setProperty("LEG_QUANTITY_" + i, Double.toString(sl.getQuantity()));
		}
		props.setProperty("CASH_QUANTITY", Double.toString(quantity));
		props.setProperty("CASH_CURRENCY", currency.toString());
		props.setProperty("CONID", conid.toString());
		props.setProperty("SYMBOL", aliasedSymbol);
		// Leaving the key out for a null label makes fromXml read it back as null.
		if (customLabel != null)
			props.setProperty("CUSTOM_SYMBOL", customLabel);

		return PropertiesUtils.propsToXml(props, "Serialized BasketInfo");
	}

	public static BasketComposition fromXml(final String xml) throws ParseException {

		Properties props = PropertiesUtils.xmlToProps(xml);

		String secLegNo_s = props.getProperty("SEC_LEG_NO");
		String quantity_s = props.getProperty("CASH_QUANTITY");
		String currency_s = props.getProperty("CASH_CURRENCY");
		String conid_s = props.getProperty("CONID");
		String aliasSymbol_s = props.getProperty("SYMBOL");
		String customLabel = props.getProperty("CUSTOM_SYMBOL");

		// Conid, symbol and currency are required; leg count and cash quantity may be absent and
		// then stay at zero. Malformed numbers raise NumberFormatException from the parse calls,
		// not ParseException.
		if ( conid_s == null || aliasSymbol_s == null || currency_s == null)
			throw new ParseException(xml, 0);

		final BasketComposition basketComposition = new BasketComposition(new ContractID(Integer.parseInt(conid_s)), aliasSymbol_s, Currency.valueOf(currency_s));

		int legNo = secLegNo_s == null ? 0 : Integer.parseInt(secLegNo_s);
		for (int i = 0; i < legNo; i++) {
			String legConid_s = props.getProperty("LEG_CONID_" + i);
			String legAlias_s = props.getProperty("LEG_SYMBOL_" + i);
			String legQuantity_s = props.getProperty("LEG_QUANTITY_" + i);
			// legs with a missing entry are skipped
			if ( legConid_s == null || legAlias_s == null || legQuantity_s == null) {
				continue;
			}
			ContractID legConid = new ContractID(Integer.parseInt(legConid_s));
			Double legQuantity = (Double.parseDouble(legQuantity_s));
			basketComposition.addSecurityLeg(new SecurityLeg(legConid, legQuantity, legAlias_s));
		}
		if (quantity_s != null)
			basketComposition.setQuantity(Double.parseDouble(quantity_s));
		basketComposition.setCustomLabel(customLabel);		
		return basketComposition;
	}

	@Override
	public int hashCode() {

		return com.ib.jolt.util.Objects.hash(conid, customLabel, currency, quantity, legs);
	}

	@Override
	public boolean equals(Object obj) {

		if (!(obj instanceof BasketComposition))
			return false;
		BasketComposition other = (BasketComposition) obj;
		// Cash is compared by primitive value, so two distinct Double objects holding the same
		// amount match. Equal leg counts let the loop below check in one direction only.
		if (!(conid.equals(other.conid)
				&& Objects.equals(customLabel, other.customLabel)
				&& currency.equals(other.currency)
				&& quantity.doubleValue() == other.quantity.doubleValue() && getSecurityLegNo() == other.getSecurityLegNo()))
			return false;

		// legs are matched by conid, regardless of their order
		HashMap<ContractID, BasketCompositionIf.SecLegIf> otherLegs = new HashMap<>();
		// If the other basket has two legs with the same conid, the map keeps the later one.
		for (int i = 0, legNo = other.getSecurityLegNo(); i < legNo; i++) {
			BasketCompositionIf.SecLegIf otherLeg = other.getSecurityLeg(i);
			otherLegs.put(otherLeg.getConid(), otherLeg);
		}
		for (SecurityLeg leg : legs) {
			BasketCompositionIf.SecLegIf otherLeg = otherLegs.get(leg.getConid());
			if (otherLeg == null)
				return false;
			if (leg.getQuantity().doubleValue() != otherLeg.getQuantity().doubleValue())
				return false;
		}
		return true;
	}

	@Override
	public Enumeration<? extends TreeNode> children () {
		return null;
	}

	@Override
	public boolean getAllowsChildren () {
		return false;
	}

	@Override
	public TreeNode getChildAt (int childIndex) {
		return null;
	}

	@Override
	public int getChildCount () {
		return 0;
	}

	@Override
	public int getIndex (TreeNode node) {
		return -1;
	}

	@Override
	public TreeNode getParent () {
		// The parent is not stored; each call looks it up in the control settings singleton by
		// this basket's conid.
		return ControlSettings.getInstance().getBasketNode(conid);
	}

	@Override
	public boolean isLeaf () {
		return true;
	}
}
