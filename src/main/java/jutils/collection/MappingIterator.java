/*
 * Maps lazily: the mapper runs once for each next call and nothing is cached, while hasNext and
 * remove pass straight to the source.
 */
package jutils.collection;

import java.util.Iterator;

import jutils.pattern.functor.Mapper;

/** Iterates over the source's elements, each mapped as it is reached. */
public class MappingIterator<A, R> implements Iterator<R> {
    private final Iterator<? extends A> m_source;
    private final Mapper<? super A, ? extends R> m_mapper;

    public MappingIterator(Iterator<? extends A> source, Mapper<? super A, ? extends R> mapper) {
        m_source = source;
        m_mapper = mapper;
    }

    @Override
    public boolean hasNext() {
        return m_source.hasNext();
    }

    @Override
    public R next() {
        return m_mapper.map(m_source.next());
    }

    @Override
    public void remove() {
        // Removes the source element behind the value last returned, so the source iterator must
        // support remove.
        m_source.remove();
    }
}
