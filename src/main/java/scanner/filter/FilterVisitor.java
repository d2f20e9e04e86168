package scanner.filter;

/**
 * Visits the filters of a list, one overload per filter class.
 */
public interface FilterVisitor {

	void visit(SimpleFilter filter);

	default void visit(SwitchFilter filter) {
		visit((SimpleFilter) filter);
	}
}
