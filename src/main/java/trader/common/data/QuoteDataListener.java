package trader.common.data;

/** Follows the quote streams of the rows it shows; a stream lets go of it when its row goes. */
public interface QuoteDataListener
{
}
