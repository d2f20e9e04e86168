/*
 * Holds a news link template and its supplier name, builds a concrete link by putting a feed query
 * where $TAG stands, and damps repeated feed errors before one reaches the user. reportError keeps
 * the transient error, counter and time state, and an empty string clears that state. Equality and
 * hashing use only the link.
 */
package belvalio;

import com.sun.syndication.feed.synd.SyndFeed;

import feature.configure.plugins.generic.PluginHelpIds;
import feature.messages.MessageTypes;
import feature.rss.CopyrightInfo;
import feature.rss.FeedQuery;
import feature.rss.PatternQuery;

import java.util.Arrays;

import jclient.ClientSession;

import jutils.AppUtils;

import mivalia.DontObfuscate;

public class LinkPattern implements DontObfuscate {
   
   public static final String KEY = "$TAG";  // keyword to be substituted in link pattern
   public static final String SHORT_NAME = "RSS";
   public static int MAX_ERRROS_BEFORE_BLOCK = 5;  // how many errors have to repeat before error is shown to the user
   public static long ERROR_IGNORING_TIME = ( 5 * 1000  ); // errors within such time after the last counted one are ignored
       

   private String m_link;  // must contain $TAG, which is substituted with the query
   private String m_supplierName;  // web-supplier name

   // transient
   private transient String m_error;
   /**
    * Milliseconds of the last counted error; 0 until an error is counted, and set back to 0 when
    * the error is cleared.
    */
   private transient long m_lastErrorTime;
   /**
    * Counted errors since the last clear; showing the error to the user does not reset it.
    */
   private transient int m_errorCounter;
   private transient CopyrightInfo m_copyrightInfo;

   public final String getSupplierName() {
      return m_supplierName;
   }

   /** link pattern string */
   public final String getLink() {
      return m_link;
   }
   
   /** return null if no error, otherwise error happened */
   public String getError() {
      return m_error;
   }
   
   public final void setSupplierName( String supplierName) {
      m_supplierName = supplierName.trim();  // web-supplier name and the like
   }
   
   public final void setLink( String link) {
      m_link = link.trim();
   }
   
   private ClientSession getDefaultInstance() {
      return ClientSession.instance();
   }
   
   public LinkPattern() {
      this( null, null);
   }
   
   public LinkPattern(String link, String supplierName) {
      this( link, supplierName, null);
   }

   private LinkPattern(String link, String supplierName, CopyrightInfo copyrightInfo) {
      m_link = link;
      m_supplierName = supplierName;
      m_copyrightInfo = copyrightInfo;
   }

   /**
    * Counting example with the defaults: errors at 0, 2, 6, 12, 18 and 24 seconds count the ones
    * at 0, 6, 12, 18 and 24, because the one at 2 falls within 5 s of the last counted error; the
    * fifth counted one, at 24, sets m_error and queues the dialog.
    */
   public void reportError(String errorString) {
      if( AppUtils.isNotEmpty( errorString) && AppUtils.isEmpty( m_error) ) {  // m_error == null is possible at start
         final long timeWhenWeStartedCountingErrors = m_lastErrorTime + ERROR_IGNORING_TIME;
         final long timeNow = System.currentTimeMillis();
         if( timeWhenWeStartedCountingErrors >= timeNow) {  // still within the ignoring time
            return;
         }
         // Recorded before the count check, so each counted error, shown or not, restarts the 5000
         // ms window.
         m_lastErrorTime = System.currentTimeMillis();
         if( ++m_errorCounter < MAX_ERRROS_BEFORE_BLOCK) {  // keep counting
            return;
         }
         // Once an error is stored, later calls skip the counting branch, so the dialog is queued
         // only once until the error is cleared.
         m_error = errorString; 

         AppUtils.invokeLater( new Runnable() {
            @Override
            public void run() {
               if( MessageTypes.NEWS_LINK_ERROR.confirm( m_link, "" + MAX_ERRROS_BEFORE_BLOCK) ) {
                  getDefaultInstance().configManager().openPage(
                        getDefaultInstance().mainFrame(),
                        "Information_Tools",
                        "News_Configuration",
                        PluginHelpIds.NEWS_HELP
                  );
               }
            }
         }
         );
         return;
      }
      // An empty or null string clears the error and restarts counting; a non-empty one reaching
      // here just replaces the stored error.
      if( AppUtils.isEmpty( errorString) ) {
         m_errorCounter = 0;
         m_lastErrorTime = 0;
      }
      m_error = errorString;
   }
   
   private void showConfigError() {
      
      getDefaultInstance().configManager().openPage(
            getDefaultInstance().mainFrame(),
            "Information_Tools",
            "News_Configuration",
            PluginHelpIds.NEWS_HELP
      );
   }

   public final CopyrightInfo loadCopyrightInfo(SyndFeed feed) {
      if( m_copyrightInfo == null) {
         m_copyrightInfo = new CopyrightInfo();
      }
      m_copyrightInfo.update(
            m_supplierName, SHORT_NAME, feed);
      return m_copyrightInfo;
   }
   
   public final PatternQuery createQuery( FeedQuery feedQuery) {
      return new PatternQuery( this, feedQuery);
   }

   public final String buildLink( FeedQuery feedQuery) {
      return AppUtils.replaceKey( m_link, KEY, new String[] { feedQuery.getQueryString() } );  // replace key ($TAG in link) with the feed query
   }
   
   /**
    * Dereferences m_link, so the link must be set first.
    */
   @Override public final int hashCode() {
      return m_link.hashCode();
   }
   
   @Override public String toString() {
      return "LinkPattern: m_supplierName [" + m_supplierName + "] m_link [" + m_link + "]";
   }
   
   /**
    * Supplier name is ignored, so two patterns with the same link are equal.
    */
   @Override public final boolean equals( Object obj) {
      if( ! ( obj instanceof LinkPattern) ) {
         return false;
      }
      return ((LinkPattern) obj).getLink().equals( getLink() );
   }

   public final boolean isValid() {
      return AppUtils.isNotEmpty( m_link) &&
             AppUtils.isNotEmpty( m_supplierName);
   }

   public final LinkPattern copy() {
      return new LinkPattern( m_link, m_supplierName, m_copyrightInfo);
   }
   
   /**
    * Compares element by element with equals, so the same links must appear in the same order.
    */
   public static boolean arePatternsEqual( LinkPattern[] current, LinkPattern[] prev) {
      return Arrays.equals( current, prev);
   }

   public static String[] getSupplierNames( LinkPattern[] linkPatterns) {
      String[] result = new String[ linkPatterns.length];
      for( int i = 0; i < result.length; i++) {
         result[i] = linkPatterns[i].getSupplierName();
      }
      return result;
      
   }

   /**
    * Returns the first match in array order, so later patterns with a duplicate name are never
    * returned.
    */
   public static LinkPattern findBySupplierName( LinkPattern[] linkPatterns, String supplierName) {
      for( int i = 0; i < linkPatterns.length; i++) {
         if( AppUtils.areEqual( supplierName, linkPatterns[i].getSupplierName() )) {
            return linkPatterns[i];
         }
      }
      return null;  // not found
   }

   public static LinkPattern findByLink( LinkPattern[] linkPatterns, String link) {
      for( int i = 0; i < linkPatterns.length; i++) {
         if( AppUtils.areEqual( link, linkPatterns[i].getLink() )) {
            return linkPatterns[i];
         }
      }
      return null;  // not found
   }

}
