package jexec;

/**
 * The position in one contract over all accounts.
 */
public class ContractPosition extends ExecPosition {
}
