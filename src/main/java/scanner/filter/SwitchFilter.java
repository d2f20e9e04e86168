/*
 * A SimpleFilter subtype that passes itself to a visitor's visit method.
 */
package scanner.filter;

public class SwitchFilter extends SimpleFilter {
    @Override
    public void accept( FilterVisitor visitor ) {
        // The argument's static type is SwitchFilter, so Java picks the visit overload from that
        // type.
        visitor.visit( this );
    }
}
