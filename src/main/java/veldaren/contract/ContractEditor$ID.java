package veldaren.contract;

/**
 * The windows whose contract editors keep their own history of entered contracts.
 */
public enum ContractEditor$ID {
    OPTION_CHAIN
}
