/*
 * Tracks one query for a key on behalf of any number of clients, driving a state held in an
 * AtomicReference from NEW to REQUESTED when sent, to RESPONDED on a reply, and from REQUESTED (or
 * RESPONDED for subscriptions) to CANCEL_PENDING and then CANCEL_SENT once the last client leaves.
 * Client bookkeeping and registration in the manager's key, id and client maps require the manager
 * lock. sendQuery and cancel must run without it. handleResponse does not notify clients itself
 * but returns a dispatcher Runnable for the caller to run. A timeout task is armed when the first
 * client joins.
 */
package rallero.paced;

import hmdscore.xml.CancelQuery;
import hmdscore.xml.Query;
import hmdscore.xml.QueryResponse;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

import jconnection.service.CancelReason;

import jutils.ChartLogWriter;
import jutils.DebugLogger;
import jutils.AppUtils;
import jutils.pattern.Runnables;

final class QueryHandler implements QueryListener {
   private final QueryKey key;
   private final Query query;
   private final String queryId;
   /**
    * Maps each client to its ClientCallback, and each entry is mirrored in the manager's
    * clientHandlers map pointing back at this handler.
    */
   private final Map clients;
   private final AtomicReference<PacedHMDSConnectionMgr.HandlerState> state;
   /**
    * Only read or written by methods that run under the manager lock.
    */
   private ScheduledFuture<?> timeoutTask;
   final PacedHMDSConnectionMgr connectionMgr;

   public QueryHandler(PacedHMDSConnectionMgr connMgr, QueryKey k) {
      super();
      this.connectionMgr = connMgr;
      this.clients = new HashMap(3);
      this.state = new AtomicReference<>(PacedHMDSConnectionMgr.HandlerState.NEW);
      // Registration by key happens before the query exists, and registration by id only once the
      // query has given its id; either put replaces an earlier handler stored under the same key
      // or id.
      AppUtils.checkState(PacedHMDSConnectionMgr.lock(connMgr).isHeldByCurrentThread());
      this.key = k;
      PacedHMDSConnectionMgr.queriesByKey(connMgr).put(this.key, this);
      this.query = connMgr.createQuery(this.key);
      this.queryId = this.query.getQueryId();
      PacedHMDSConnectionMgr.handlersById(connMgr).put(this.queryId, this);
      DebugLogger.log(ChartLogWriter.DebugArea.QUERY, Level.FINEST, this, "create handler", this.key, this.queryId);
   }

   public void addClient(Object client, ClientCallback callback) {
      AppUtils.checkState(PacedHMDSConnectionMgr.lock(this.connectionMgr).isHeldByCurrentThread());
      boolean wasEmpty = this.clients.isEmpty();
      this.clients.put(client, callback);
      PacedHMDSConnectionMgr.clientHandlers(this.connectionMgr).put(client, this);
      DebugLogger.log(ChartLogWriter.DebugArea.QUERY, Level.FINEST, this, "add client", client, callback, wasEmpty);
      // The timeout is armed only when the client count goes from zero to one; re-adding an
      // existing client just replaces its callback.
      if(wasEmpty) {
         this.scheduleTimeout();
      }

   }

   @Override
   public ClientCallback removeClient(Object client) {
      AppUtils.checkState(PacedHMDSConnectionMgr.lock(this.connectionMgr).isHeldByCurrentThread());
      // The manager's client mapping is dropped even when this handler never held the client.
      PacedHMDSConnectionMgr.clientHandlers(this.connectionMgr).remove(client);
      ClientCallback o;
      ClientCallback result = o = (ClientCallback)this.clients.remove(client);
      DebugLogger.log(ChartLogWriter.DebugArea.QUERY, Level.FINEST, this, "remove client", client, result);
      if(result != null) {
         boolean e = this.clients.isEmpty();
         if(e) {
            // Cleanup happens only when the last client leaves and the state may move to
            // CANCEL_PENDING; the cancel message itself goes out later through cancel().
            if(this.markCancelPending()) {
               this.cancelTimeout();
               this.unregisterAll();
            }
         }
      }

      return o;
   }

   public void sendQuery() {
      // sending is done outside the manager lock
      AppUtils.checkState(!PacedHMDSConnectionMgr.lock(this.connectionMgr).isHeldByCurrentThread());

      // The compare-and-set lets the query go out at most once, and never after a cancel has
      // begun.
      if(!this.state.compareAndSet(PacedHMDSConnectionMgr.HandlerState.NEW, PacedHMDSConnectionMgr.HandlerState.REQUESTED)) {
         DebugLogger.log(ChartLogWriter.DebugArea.QUERY, Level.FINEST, this, "not sending query", this.state, this.queryId);
      } else {
         DebugLogger.log(ChartLogWriter.DebugArea.QUERY, Level.FINEST, this, "send query", this.queryId);
         this.connectionMgr.send(this.query);
      }

   }

   @Override
   public void cancel(CancelReason r) {
      // sending is done outside the manager lock
      AppUtils.checkState(!PacedHMDSConnectionMgr.lock(this.connectionMgr).isHeldByCurrentThread());

      // Only a handler in CANCEL_PENDING sends, so repeated calls, or a call before the last
      // client has left, are ignored.
      if(!this.state.compareAndSet(PacedHMDSConnectionMgr.HandlerState.CANCEL_PENDING, PacedHMDSConnectionMgr.HandlerState.CANCEL_SENT)) {
         DebugLogger.log(ChartLogWriter.DebugArea.QUERY, Level.FINEST, this, "ignore cancel", this.state, this.queryId);
      } else {
         DebugLogger.log(ChartLogWriter.DebugArea.QUERY, Level.FINEST, this, "send cancel", this.queryId);
         CancelQuery cq = this.key.createCancelQuery();
         cq.attach(r);
         this.connectionMgr.send(cq);
      }

   }

   private void cancelTimeout() {
      // There is nothing to stop when no task was scheduled or it already finished; cancel(true)
      // may interrupt a task that is already running.
      boolean cancel = this.timeoutTask == null || this.timeoutTask.isDone() || this.timeoutTask.isCancelled();
      if(!cancel) {
         this.timeoutTask.cancel(true);
         this.timeoutTask = null;
      }

   }

   @Override
   public Runnable handleResponse(QueryResponse response, String debug, byte[] payload, boolean last) {
      AppUtils.checkState(PacedHMDSConnectionMgr.lock(this.connectionMgr).isHeldByCurrentThread());

      if(!last) {
         this.cancelTimeout();
      }

      // After the first reply, only non-last replies on a subscription get through; any later
      // reply to a plain query is dropped with a no-op.
      if(!this.markResponded(last)) {
         return Runnables.NOOP;
      } else {
         Collection listeners = this.clients.values();
         boolean retry = false;
         Object data;
         if(AppUtils.hasText(response.getError())) {
            data = new ErrorDispatcher(this.connectionMgr, listeners, response.getError());
            // Here retry decides whether to unregister: for example, a subscription error other
            // than "No Route Found" with last false keeps the registration alive.
            retry = !this.key.isSubscription() || AppUtils.equal(response.getError(), "No Route Found") || last;
         } else {
            retry = !this.key.isSubscription() || last;
            try {
               data = this.connectionMgr.parseResponse(this.key, response, payload);
               // When the manager cannot produce a reroute key that differs from the current one,
               // the reroute marker is passed to clients as ordinary data.
               if(AppUtils.equal(data, this.connectionMgr.rerouteMarker()) && this.connectionMgr.canReroute(this.key)) {
                  QueryKey data2 = this.connectionMgr.rerouteKey(this.key);
                  if(data2 != null && !data2.equals(this.key)) {
                     // The fork takes over the clients before unregisterAll runs below, so its new
                     // client mappings survive the conditional removal.
                     QueryHandler originLabel = this.forkFor(data2);
                     data = new RerouteDispatcher(this, originLabel);
                  } else {
                     data = new ResponseDispatcher(this.connectionMgr, listeners, data);
                  }
               } else {
                  data = new ResponseDispatcher(this.connectionMgr, listeners, data);
               }
            } catch (Exception ex) {
               AppUtils.logError("Error processing response for " + this.queryId + ": " + debug, ex);
               // Any failure while parsing or rerouting reaches clients as an error with the text
               // "Exception" instead of propagating to the caller.
               data = new ErrorDispatcher(this.connectionMgr, listeners, "Exception");
            }
         }

         if(retry) {
            this.unregisterAll();
         }

         return (Runnable)data;
      }
   }

   private boolean markResponded(boolean partialResponse) {
      // The first reply always counts, whether or not it is the last.
      boolean isNew = this.state.compareAndSet(PacedHMDSConnectionMgr.HandlerState.REQUESTED, PacedHMDSConnectionMgr.HandlerState.RESPONDED);
      if(!isNew) {
         if(this.state.get() != PacedHMDSConnectionMgr.HandlerState.RESPONDED) {
            return false;
         }

         if(partialResponse || !this.key.isSubscription()) {
            return false;
         }
      }

      return true;
   }

   private boolean markCancelPending() {
      boolean okay = this.state.compareAndSet(PacedHMDSConnectionMgr.HandlerState.REQUESTED, PacedHMDSConnectionMgr.HandlerState.CANCEL_PENDING);
      if(!okay) {
         // A plain query can only be cancelled while REQUESTED; a subscription can also be
         // cancelled after it has responded. From NEW this fails.
         okay = this.key.isSubscription();
         if(okay) {
            okay = this.state.compareAndSet(PacedHMDSConnectionMgr.HandlerState.RESPONDED, PacedHMDSConnectionMgr.HandlerState.CANCEL_PENDING);
         }
      }

      return okay;
   }

   private void unregisterAll() {
      Iterator entries = this.clients.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry clientId = (Map.Entry)entries.next();
         // The two-argument remove deletes the entry only while it still points to this handler,
         // leaving clients already moved to another handler untouched.
         PacedHMDSConnectionMgr.clientHandlers(this.connectionMgr).remove(clientId.getKey(), this);
      }

      PacedHMDSConnectionMgr.handlersById(this.connectionMgr).remove(this.queryId, this);
      PacedHMDSConnectionMgr.queriesByKey(this.connectionMgr).remove(this.key, this);
      this.clients.clear();
   }

   private void scheduleTimeout() {
      // A timeout of Long.MAX_VALUE disables the timer, and a shut-down scheduler leaves
      // timeoutTask null.
      if(PacedHMDSConnectionMgr.timeoutMillis(this.connectionMgr) != Long.MAX_VALUE) {
         ScheduledExecutorService scheduler = PacedHMDSConnectionMgr.context().executors().scheduler();
         if(!scheduler.isShutdown()) {
            this.timeoutTask = scheduler.schedule(new QueryTimeoutTask(this), PacedHMDSConnectionMgr.timeoutMillis(this.connectionMgr), TimeUnit.MILLISECONDS);
         }
      }

   }

   private QueryHandler forkFor(QueryKey other) {
      AppUtils.checkState(PacedHMDSConnectionMgr.lock(this.connectionMgr).isHeldByCurrentThread());

      // The new handler registers itself under the other key, and its first addClient arms its own
      // timeout; it is not sent here.
      QueryHandler originLabel = new QueryHandler(this.connectionMgr, other);
      Iterator entries = this.clients.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry clientId = (Map.Entry)entries.next();
         originLabel.addClient(clientId.getKey(), (ClientCallback)clientId.getValue());
      }

      return originLabel;
   }

   static String getQueryId(QueryHandler qh) {
      return qh.queryId;
   }
}
