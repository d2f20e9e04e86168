package feature.blotter.confirm;

/**
 *
 *  Accept and Improve Option.
 *
 *
 */
public interface AcceptActionOption
{
   public char encodingLetter();
   public String text();
   public int configId();
}
