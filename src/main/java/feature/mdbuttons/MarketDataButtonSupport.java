package feature.mdbuttons;

/**
 * The portfolio tables' name for {@link MdButtonAware}.
 */
public interface MarketDataButtonSupport<T> extends MdButtonAware<T> {
}
