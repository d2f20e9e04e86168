package belvalio;

import mivalia.ISetting;

/**
 * Enable or disable restoration of zero position rows on application restart.
 */
public class RestoreZeroPositions implements ISetting {

   private static final long serialVersionUID = 1L;

   /** Serialized key of the default (missing) option value */
   private static final int DEFAULT_KEY = -1;

   /** Serialized key of the normal option value */
   private static final int NORMAL_KEY = 0;

   /** Default value */
   public static final RestoreZeroPositions DEFAULT = new RestoreZeroPositions(DEFAULT_KEY);

   // === instance

   /** Serialized key identifying the default instance */
   private int m_key;

   /** Whether the value should be restored (true) or deleted (false) on startup */
   private boolean m_restorePositions;

   /** Whether this feature is available for the user (if false, the restorePositions value is ignored). */
   private boolean m_supported;

   public boolean isSupported() {
      return m_supported;
   }

   /** Whether the value should be restored (true) or deleted (false) on startup; always true when not supported */
   public boolean shouldRestorePositions() {
      // A user without the feature always restores; e.g. supported=false with state false still
      // gives true.
      return !m_supported || m_restorePositions;
   }

   /** Whether this feature is available for the user (if false, the restorePositions value is ignored). */
   public void setSupported(boolean supported) {
      m_supported = supported;
   }

   @Override
   public void setState(boolean state) {
      m_restorePositions = state;
   }
   
   /**
    * Unsupported until setSupported(true) or the boolean constructor is used.
    */
   public RestoreZeroPositions() {
      this(NORMAL_KEY);
   }

   private RestoreZeroPositions(int key) {
      m_key = key;
      m_restorePositions = true; // default value
      m_supported = false; // not supported until set
   }

   /** Creates a supported instance; the argument is unused */
   public RestoreZeroPositions(boolean interpretation) {
      this(); 
      m_supported = true;
   }

   /**
    * Only the DEFAULT key maps back to the shared instance; every other object keeps its
    * deserialized state.
    */
   public Object readResolve() {
      if (m_key == DEFAULT_KEY) {
         return DEFAULT;
      }
      return this;
   }
}
