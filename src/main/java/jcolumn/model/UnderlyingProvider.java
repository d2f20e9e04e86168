package jcolumn.model;

public interface UnderlyingProvider {
}
