package mivalia;

/** A value written as its key text and read back through the class's static findByKey(String). */
public interface INative {
}
