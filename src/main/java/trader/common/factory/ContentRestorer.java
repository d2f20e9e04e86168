/*
 * Chains three restore steps by default: process calls initialize, which calls postProcess, which
 * does nothing. Overriding a step without calling the next one ends the chain there.
 */
package trader.common.factory;

public interface ContentRestorer
{
    default void process(PostProcessContext context, PostProcessParams params)
    {
        initialize(context, params);
    }

    default void initialize(PostProcessContext context, PostProcessParams params)
    {
        postProcess(context, params);
    }

    default void postProcess(PostProcessContext context, PostProcessParams params)
    {
    }
}
