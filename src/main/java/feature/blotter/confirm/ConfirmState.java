/*
 * Mutable state of the confirmation window. applyOption records choices by name and marks the
 * state dirty. Lookups of names never applied read as not selected. Active starts true, and the
 * config data may be null, which hasConfig reports.
 */
package feature.blotter.confirm;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The state behind the confirmation window: its saved config (if any), the options the user
 * picked, whether it is active and whether it holds unsaved changes.
 */
public class ConfirmState
{
   private final ConfigData configData;
   /**
    * LinkedHashMap keeps options in the order first applied; applying a name again replaces its
    * value but not its position.
    */
   private final Map<String, Boolean> options = new LinkedHashMap<>();
   private boolean active = true;
   private boolean dirty;

   public ConfirmState(ConfigData configData)
   {
      this.configData = configData;
   }

   public boolean hasConfig()
   {
      return configData != null;
   }

   public ConfigData getConfigData()
   {
      return configData;
   }

   public void applyOption(ConfirmOption option)
   {
      options.put(option.getName(), option.isSelected());
      // Any applied option marks the state dirty, even one equal to its previous value; only
      // setDirty clears it.
      dirty = true;
   }

   public boolean isSelected(String optionName)
   {
      // Both an absent name and false give false.
      return Boolean.TRUE.equals(options.get(optionName));
   }

   public boolean isActive()
   {
      return active;
   }

   public void setActive(boolean active)
   {
      this.active = active;
   }

   public boolean isDirty()
   {
      return dirty;
   }

   public void setDirty(boolean dirty)
   {
      this.dirty = dirty;
   }
}
