package calvarel.risknav;

/** Identifies the option portfolio order whose alarm is watched. */
public interface OptionPortfolioAlarmKeyIf {
}
