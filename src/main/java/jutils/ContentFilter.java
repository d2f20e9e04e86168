/*
 * A test whose accept method keeps or rejects one piece of content.
 */
package jutils;

public interface ContentFilter<T> {
    boolean accept(T content);
}
