package com.ib.jolt.util;

/** A component in which the user picks a contract. */
@DontObfuscate
public interface ContractSelectorIf {
}
