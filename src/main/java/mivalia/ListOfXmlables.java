package mivalia;

/** A list written as one element per item. */
public interface ListOfXmlables<T> {
}
