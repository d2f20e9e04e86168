package com.ib.nia.omed.model.control;

import com.ib.jolt.ref.Volatility;
import com.ib.jolt.ref.contract.ContractID;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.tree.TreeNode;

/** The navigator's control settings: the volatility unit shown and the hierarchy's basket nodes. */
public class ControlSettings {
	private static final ControlSettings INSTANCE = new ControlSettings();

	private final Map<ContractID, TreeNode> basketNodes = new ConcurrentHashMap<>();
	private volatile Volatility.VolUnit volUnit = Volatility.VolUnit.PerYear;

	public static ControlSettings getInstance() {
		return INSTANCE;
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
}
