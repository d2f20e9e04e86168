package calvarel.ia;

/** The program's option portfolio tool. */
public interface OptionPortfolioIf {
}
