/*
 * An immutable pair of a primary underlying's conid and a ratio; toString shows them as
 * "PriceVarianceRelation[<conid> x<ratio>]".
 */
package calvarel.ia;

/** How a contract's price moves with its primary underlying's: the underlying and the ratio of the moves. */
public final class PriceVarianceRelation {
  private final int primaryUndConid;
  private final double ratio;

  public PriceVarianceRelation(int primaryUndConid, double ratio) {
    this.primaryUndConid = primaryUndConid;
    this.ratio = ratio;
  }

  public int primaryUndConid() {
    return this.primaryUndConid;
  }

  public double ratio() {
    return this.ratio;
  }

  @Override
  public String toString() {
    return "PriceVarianceRelation[" + this.primaryUndConid + " x" + this.ratio + "]";
  }
}
