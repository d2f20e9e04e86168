package veldaren;

/**
 * A header whose foreground color overrides the one of the table header.
 */
public interface HeaderStyleOwner extends ColorSource {
}
