package com.ib.nia.omed.model.control;

import com.ib.jolt.ref.Volatility;
import com.ib.jolt.ref.contract.ContractID;
import com.ib.jolt.ref.interest.LendingRate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.tree.TreeNode;

/** The navigator's control settings: the volatility unit shown and the hierarchy's basket nodes. */
public class ControlSettings {
	private static final ControlSettings INSTANCE = new ControlSettings();

	private final Map<ContractID, TreeNode> basketNodes = new ConcurrentHashMap<>();
	private final Map<ContractID, LendingRate> lendingCurves = new ConcurrentHashMap<>();
	private final AttachedControls attachedControls = new AttachedControls();
	private volatile Volatility.VolUnit volUnit = Volatility.VolUnit.PerYear;

	public static ControlSettings getInstance() {
		return INSTANCE;
	}

	public AttachedControls getAttachedControls() {
		return attachedControls;
	}

	public Volatility.VolUnit getVolUnit() {
		return volUnit;
	}

	public void setVolUnit(Volatility.VolUnit volUnit) {
		this.volUnit = volUnit;
	}

	public TreeNode getBasketNode(ContractID conid) {
		return conid == null ? null : basketNodes.get(conid);
	}

	public void setBasketNode(ContractID conid, TreeNode node) {
		if (node == null) {
			basketNodes.remove(conid);
		} else {
			basketNodes.put(conid, node);
		}
	}

	/** The lending curve that the user applied to the contract. */
	public void applyLendingCurve(ContractID conid, LendingRate curve) {
		lendingCurves.put(conid, curve);
	}

	public LendingRate getLendingCurve(ContractID conid) {
		return lendingCurves.get(conid);
	}
}
