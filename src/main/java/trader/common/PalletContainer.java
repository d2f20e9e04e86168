package trader.common;

/** A component that sets the palette of itself and its children. */
public interface PalletContainer
{
}
