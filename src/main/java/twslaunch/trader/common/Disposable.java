/*
 * A functional interface; NONE is a shared destroy that does nothing.
 */
package twslaunch.trader.common;

/** Something that holds listeners or resources and lets them go in destroy(). */
public interface Disposable {
    Disposable NONE = () -> {
    };

    void destroy();
}
