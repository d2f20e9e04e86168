/*
 * Holds one account's display and prompt preferences and a short list of recently used accounts.
 * The preferences cover base-currency display, extra average-price precision, combo-leg grouping,
 * combo PnL, the reallocation import input and flags for notices already shown. Setters that
 * affect display compare the new value with the stored one, store it only on a change and then
 * notify SettingsListener objects through m_support. The constructor never creates m_support, so
 * resetSupport must run before addListener, removeListener or any notifying setter that sees a
 * change, or they throw NullPointerException. Combo grouping is a user choice that
 * refreshComboGrouping can also set or clear from session and server state.
 */
package belvalio;

import feature.combo.position.ComboPositionAggregation;

import jalrotor.CurrencyDisplayMode;

import java.util.Iterator;

import jclient.ClientSession;

import jcolumn.portfolio.TransferInputColumn$SupportedInput;

import belvalio.event.ListenerSupport;
import belvalio.event.SettingsListener;

import mivalia.DontObfuscate;
import mivalia.ListOfStrings;

public class AccountSettings implements DontObfuscate {
   /**
    * Caps how many entries addLastUsedAccount keeps; it is static and not final, so changing it
    * affects every instance's next trim.
    */
   public static int LAST_USED_ACCOUNTS_NUMBER = 5;
   private boolean m_showAllInBaseCurrency = false;
   /**
    * Starts at 1; resetAveragePricePrecision drops it to 0 without firing listeners or refreshing
    * the portfolio model.
    */
   private int m_increaseAveragePricePrecision = 1;
   private boolean m_groupLegsIntoComboPositions;
   private boolean m_displayPnLOnCombos = true;
   /**
    * Kept as the enum's serialized code and turned back into the enum on each read through
    * fromSerializedCode; the constructor seeds it with the default input's code.
    */
   private int m_reallocationImportInput;
   private boolean m_hasSeenPartitionIntroSidecar;
   @Deprecated
   private boolean m_realPaperDisclaimerAcked;
   @Deprecated
   private boolean m_hasSeenAllowOrderFromAnyMD;
   private boolean m_useOptionLegPriceIncrements;
   private boolean m_feedbackShown;
   /**
    * Null until the first addLastUsedAccount call, so getDynamicLastUsedList can return null.
    */
   private ListOfStrings m_dynamicLastUsedList;
   /**
    * Transient and not set by the constructor, so it is null on a new object until resetSupport
    * creates a fresh empty ListenerSupport.
    */
   private transient ListenerSupport<SettingsListener> m_support;
   /**
    * Transient, so serializers that honor the keyword do not carry the divisor warning flag.
    */
   private transient boolean m_divisorWarningShown;

   public AccountSettings() {
      this.m_reallocationImportInput = TransferInputColumn$SupportedInput.defaultInput().serializedCode();
   }

   private boolean m_useAlternateWorkspace;

   /** Whether new workspaces take the alternate (page) windows. */
   public boolean useAlternateWorkspace() {
      return m_useAlternateWorkspace;
   }

   public boolean getShowAllInBaseCurrency() {
      return this.m_showAllInBaseCurrency;
   }

   public int getIncreaseAveragePricePrecision() {
      return this.m_increaseAveragePricePrecision;
   }

   public boolean getDisplayPnLOnCombos() {
      return this.m_displayPnLOnCombos;
   }

   public TransferInputColumn$SupportedInput getReallocationImportInput() {
      return TransferInputColumn$SupportedInput.fromSerializedCode(this.m_reallocationImportInput);
   }

   public boolean getHasSeenPartitionIntroSidecar() {
      return this.m_hasSeenPartitionIntroSidecar;
   }

   public boolean getRealPaperDisclaimerAcked() {
      return this.m_realPaperDisclaimerAcked;
   }

   public boolean getHasSeenAllowOrderFromAnyMD() {
      return this.m_hasSeenAllowOrderFromAnyMD;
   }

   public boolean getUseOptionLegPriceIncrements() {
      return this.m_useOptionLegPriceIncrements;
   }

   public boolean getDivisorWarningShown() {
      return this.m_divisorWarningShown;
   }

   public ListOfStrings getDynamicLastUsedList() {
      return this.m_dynamicLastUsedList;
   }

   public void setReallocationImportInput(TransferInputColumn$SupportedInput input) {
      // A null input throws NullPointerException here, since its code is read at once.
      this.m_reallocationImportInput = input.serializedCode();
   }

   public void setHasSeenPartitionIntroSidecar(boolean hasSeenPartitionIntroSidecar) {
      this.m_hasSeenPartitionIntroSidecar = hasSeenPartitionIntroSidecar;
   }

   public boolean isFeedbackShown() {
      return this.m_feedbackShown;
   }

   public void setFeedbackShown(boolean feedbackShown) {
      this.m_feedbackShown = feedbackShown;
   }

   public void setDivisorWarningShown(boolean divisorWarningShown) {
      this.m_divisorWarningShown = divisorWarningShown;
   }

   private static ClientSession getGlobalContext() {
      return ClientSession.instance();
   }

   public void resetSupport() {
      // Replaces rather than clears, so listeners added to the earlier support object are no
      // longer notified.
      this.m_support = new ListenerSupport<SettingsListener>();
   }

   public void resetAveragePricePrecision() {
      this.m_increaseAveragePricePrecision = 0;
   }

   // Decides whether legs are grouped into combo positions and marks that check as done.
   public void refreshComboGrouping() {
      int[] keys = AbstractContent.controlKeys();
      boolean grouped = this.m_groupLegsIntoComboPositions;
      if (keys != null) {
         // One-time default: grouping is off and the session's default-applied flag is unset, so
         // grouping is switched on when the server supports combo positions. That flag is then
         // set, so later calls never switch it back on after the user clears it.
         if (!grouped) {
            grouped = getGlobalContext().userSettings().sessionFlags().isComboGroupingDefaultApplied();
            if (keys != null) {
               if (!grouped) {
                  grouped = getGlobalContext().serverFeatures().supportsComboPositions();
                  if (keys != null) {
                     if (grouped) {
                        this.m_groupLegsIntoComboPositions = true;
                        getGlobalContext().userSettings().sessionFlags().setComboGroupingDefaultApplied(true);
                     }

                     // Whichever branch ran, grouped now holds the session's checked flag, so the
                     // remaining checks run only while that flag is unset.
                     grouped = getGlobalContext().userSettings().sessionFlags().isComboGroupingChecked();
                  }
               } else {
                  grouped = getGlobalContext().userSettings().sessionFlags().isComboGroupingChecked();
               }
            }
         } else {
            grouped = getGlobalContext().userSettings().sessionFlags().isComboGroupingChecked();
         }
      }

      // Example: on a first call grouping is off and no default has been applied. The server
      // supports combos, nothing is restricted or unavailable and there is no account context, so
      // grouping goes on and both the default-applied and checked flags end true.
      if (keys != null) {
         if (grouped) {
            return;
         }

         grouped = getGlobalContext().serverFeatures().supportsComboPositions();
      }

      if (keys != null) {
         if (!grouped) {
            // A server without combo-position support returns here without setting the checked
            // flag, so the checks repeat on the next call.
            return;
         }

         grouped = getGlobalContext().isComboGroupingRestricted();
      }

      ClientSession session;
      afterChecks: {
         if (keys != null) {
            // A restricted session turns grouping off and marks the check done, even when grouping
            // had just been switched on above.
            if (grouped) {
               this.m_groupLegsIntoComboPositions = false;
               session = getGlobalContext();
               session.userSettings().sessionFlags().setComboGroupingChecked(true);
               return;
            }

            session = getGlobalContext();
            if (keys == null) {
               break afterChecks;
            }

            // A session that reports combo grouping as unavailable gets the same outcome as a
            // restricted one.
            grouped = session.isComboGroupingUnavailable();
         }

         if (grouped) {
            this.m_groupLegsIntoComboPositions = false;
            session = getGlobalContext();
            session.userSettings().sessionFlags().setComboGroupingChecked(true);
            return;
         }

         session = getGlobalContext();
      }

      if (keys != null) {
         // An account context that disables combo grouping turns it off; a missing context leaves
         // the current choice as it is.
         if (session.accountContext() == null) {
            session = getGlobalContext();
         } else {
            session = getGlobalContext();
            if (keys != null) {
               if (session.accountContext().disablesComboGrouping()) {
                  this.m_groupLegsIntoComboPositions = false;
               }

               session = getGlobalContext();
            }
         }
      }

      // Reached once the restriction and availability checks pass, so later calls stop at the
      // checked-flag test.
      session.userSettings().sessionFlags().setComboGroupingChecked(true);
   }

   public void setShowAllInBaseCurrency(boolean showAllInBaseCurrency) {
      int[] keys = AbstractContent.controlKeys();
      boolean current = this.m_showAllInBaseCurrency;
      if (keys != null) {
         // Equal values return early, so listeners fire only on a real change; the other notifying
         // setters follow the same pattern.
         if (showAllInBaseCurrency == current) {
            return;
         }

         this.m_showAllInBaseCurrency = showAllInBaseCurrency;
      }

      this.m_support.fireChanged();
   }

   public void setUseOptionLegPriceIncrements(boolean useOptionLegPriceIncrements) {
      int[] keys = AbstractContent.controlKeys();
      boolean current = this.m_useOptionLegPriceIncrements;
      if (keys != null) {
         if (useOptionLegPriceIncrements == current) {
            return;
         }

         this.m_useOptionLegPriceIncrements = useOptionLegPriceIncrements;
      }

      this.m_support.fireChanged();
   }

   public void setIncreaseAveragePricePrecision(int increaseAveragePricePrecision) {
      int[] keys = AbstractContent.controlKeys();
      AccountSettings settings = this;
      if (keys != null) {
         if (settings.m_increaseAveragePricePrecision == increaseAveragePricePrecision) {
            return;
         }

         this.m_increaseAveragePricePrecision = increaseAveragePricePrecision;
         // The portfolio model is refreshed before listeners are told, so it already reflects the
         // new precision when they react.
         getGlobalContext().portfolioModel().refresh();
         settings = this;
      }

      settings.m_support.fireChanged();
   }

   public void setDisplayPnLOnCombos(boolean displayPnLOnCombos) {
      int[] keys = AbstractContent.controlKeys();
      boolean current = this.m_displayPnLOnCombos;
      if (keys != null) {
         if (displayPnLOnCombos == current) {
            return;
         }

         this.m_displayPnLOnCombos = displayPnLOnCombos;
      }

      this.m_support.fireChanged();
   }

   // Moves the account to the end of the list, dropping the oldest entries beyond LAST_USED_ACCOUNTS_NUMBER.
   public void addLastUsedAccount(String account) {
      int[] keys = AbstractContent.controlKeys();
      ListOfStrings lastUsed = this.m_dynamicLastUsedList;
      if (keys != null) {
         // A first call creates the list holding only this account and skips trimming.
         if (lastUsed == null) {
            this.m_dynamicLastUsedList = new ListOfStrings();
            if (keys != null) {
               this.m_dynamicLastUsedList.add(account);
               return;
            }
         }

         // The account is removed before trimming, which keeps the list size from counting it
         // twice when it is re-added.
         this.m_dynamicLastUsedList.remove(account);
         lastUsed = this.m_dynamicLastUsedList;
      }

      Iterator iterator = lastUsed.iterator();

      // Walks from the oldest entry, removing entries while the size is at or above the limit, so
      // the list ends one below it and the final add brings it back to the limit. Example with
      // limit 5: adding f to [a,b,c,d,e] removes a, keeps the rest and gives [b,c,d,e,f].
      // Re-adding c first leaves [a,b,d,e], removes nothing and gives [a,b,d,e,c].
      while (iterator.hasNext()) {
         iterator.next();
         if (keys != null) {
            int size = this.m_dynamicLastUsedList.size();
            if (keys == null) {
               return;
            }

            if (size < LAST_USED_ACCOUNTS_NUMBER) {
               continue;
            }

            iterator.remove();
         }

         if (keys == null) {
            break;
         }
      }

      this.m_dynamicLastUsedList.add(account);
   }

   public CurrencyDisplayMode getCurrencyDisplayMode() {
      // Only two modes come out: base currency when the flag is set, the default otherwise.
      return this.m_showAllInBaseCurrency ? CurrencyDisplayMode.BASE_CURRENCY : CurrencyDisplayMode.DEFAULT;
   }

   public boolean isBackoutAggregation() {
      return this.getComboPositionAggregation() == ComboPositionAggregation.BACKOUT;
   }

   public ComboPositionAggregation getComboPositionAggregation() {
      // The stored flag maps to BACKOUT when grouping is on and NONE otherwise, so no other
      // aggregation value can be returned.
      return this.m_groupLegsIntoComboPositions ? ComboPositionAggregation.BACKOUT : ComboPositionAggregation.NONE;
   }

   public void setComboPositionAggregation(ComboPositionAggregation aggregation) {
      int[] keys = AbstractContent.controlKeys();
      // Any value other than BACKOUT, null included, counts as turning grouping off.
      boolean backout = aggregation == ComboPositionAggregation.BACKOUT;
      AccountSettings settings = this;
      if (keys != null) {
         if (settings.m_groupLegsIntoComboPositions == backout) {
            return;
         }

         this.m_groupLegsIntoComboPositions = backout;
         settings = this;
      }

      settings.m_support.fireChanged();
   }

   public void addListener(SettingsListener listener) {
      this.m_support.add(listener);
   }

   public void removeListener(SettingsListener listener) {
      this.m_support.remove(listener);
   }
}
