/*
 * Answers whether a delegate is in use, and gives that delegate.
 */
package jtable.basic.header;

/**
 * A table header that can hand its painting and its column paddings to a delegate.
 */
public interface DelegatingHeader {

	boolean isDelegating();

	HeaderDelegate getDelegate();
}
