/*
 * A single no-argument, no-result hook, so implementations can be lambdas.
 */
package trader.common;

public interface PostProcessor
{
    void postProcess();
}
