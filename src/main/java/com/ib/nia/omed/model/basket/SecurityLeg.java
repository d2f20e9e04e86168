/*
 * Holds one security leg of a basket, made of a contract id, an aliased symbol and a quantity. Its
 * display text uses the application's quantity format.
 */
package com.ib.nia.omed.model.basket;

import com.ib.jolt.ref.contract.BasketCompositionIf;
import com.ib.jolt.ref.contract.ContractID;

import java.text.NumberFormat;

import com.ib.nia.omed.ModelContext;

public class SecurityLeg implements BasketCompositionIf.SecLegIf {
	
	/**
	 * Read from the model context's GUI factory each time a leg is constructed.
	 */
	private final	NumberFormat numberFormat = ModelContext.getInstance().getGuiFactory().getQuantityFormat();

	private Double		quantity		= 0D;
	private ContractID	conid			= ContractID.INVALID_CONID;
	private String			aliasedSymbol	= "";

	public SecurityLeg() {
	}
	
	public SecurityLeg(final ContractID conid, final Double quantity, final String aliasedSymbol) {
		
		this.conid = conid;
		this.quantity = quantity; 
		this.aliasedSymbol = aliasedSymbol;
	}

	@Override
	public Double getQuantity() {
		return quantity;
	}

	@Override
	public ContractID getConid() {
		return conid;
	}

	public String getAliasedSymbol() {
		return aliasedSymbol;
	}

	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}

	public void setConidAndSymbol(final ContractID conid, final String aliasedSymbol) {
		this.conid 				= conid;
		this.aliasedSymbol 	= aliasedSymbol;
	}
	
	@Override
	public String toString() {
		// A leg still holding the invalid conid, as one built with the no-argument constructor
		// does, renders as empty text.
		if (!conid.equals(ContractID.INVALID_CONID))
			return numberFormat.format(quantity) + " " + aliasedSymbol;
		return "";
	}
	
	// true when this leg has a valid conid that equals the given one
	public boolean hasConid(final ContractID conid) {
		return this.conid != null && !ContractID.INVALID_CONID.equals(this.conid) && this.conid.equals(conid);
	}

	public boolean isQuantityPositive() {
		// A null quantity counts as not positive instead of failing on unboxing.
		return quantity != null && quantity > 0;
	}
}
