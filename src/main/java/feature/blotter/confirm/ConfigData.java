/*
 * Holds a single LayoutConfig that is created with the object and changed in place, never
 * replaced.
 */
package feature.blotter.confirm;

/**
 * The saved settings of the confirmation window, among them its column layout.
 */
public class ConfigData
{
   private final LayoutConfig layoutConfig = new LayoutConfig();

   public LayoutConfig getLayoutConfig()
   {
      return layoutConfig;
   }

   /**
    * The saved column layout definition, and whether it has been applied to the window yet.
    */
   public static class LayoutConfig
   {
      /**
       * Null until a definition is set.
       */
      private String layoutDefinition;
      /**
       * False until a caller sets it.
       */
      private boolean customized;

      public String getLayoutDefinition()
      {
         return layoutDefinition;
      }

      public void setLayoutDefinition(String layoutDefinition)
      {
         this.layoutDefinition = layoutDefinition;
      }

      public boolean isCustomized()
      {
         return customized;
      }

      public void setCustomized(boolean customized)
      {
         this.customized = customized;
      }
   }
}
