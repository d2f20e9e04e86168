package trader.common;

/** A container that takes a new font itself but leaves its children's fonts alone. */
public interface FontSkipContainer
{
}
