/*
 * Interface giving a contract's description and the ContractFieldTag list it carries.
 */
package jfix;

import java.util.List;

import jclient.ContractFieldTag;

/**
 * A contract as a message describes it: its description and the fields it holds.
 */
public interface FixContract {

    String description();

    List<ContractFieldTag> fieldTags();
}
