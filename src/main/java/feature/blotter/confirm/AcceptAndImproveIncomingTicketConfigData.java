/*
 * Cannot be instantiated; it only holds three enums: the order type, the price an offset is based
 * on, and the offset unit.
 */
package feature.blotter.confirm;

/**
 * The terms of an accept-and-improve rule for incoming tickets: the order type, the order a
 * price offset is taken from, and the unit of the offset.
 */
public final class AcceptAndImproveIncomingTicketConfigData
{
   private AcceptAndImproveIncomingTicketConfigData()
   {
   }

   public enum OType
   {
      MARKET,
      LIMIT
   }

   public enum BaseOrder
   {
      TICKET,
      BID,
      ASK,
      LAST
   }

   public enum OffsetUnit
   {
      AMOUNT,
      PERCENT,
      TICKS
   }
}
