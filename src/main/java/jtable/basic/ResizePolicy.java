/*
 * An enum with two constants and no behaviour of its own.
 */
package jtable.basic;

/**
 * Which columns an auto resize may touch.
 */
public enum ResizePolicy {
	DEFAULT,
	SKIP_USER_SIZED
}
