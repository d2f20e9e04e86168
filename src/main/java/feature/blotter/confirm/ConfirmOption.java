/*
 * Immutable pair of an option name and whether it is now selected.
 */
package feature.blotter.confirm;

/**
 * A choice the user changed in the confirmation window: which option, and its new value.
 */
public class ConfirmOption
{
   private final String name;
   private final boolean selected;

   public ConfirmOption(String name, boolean selected)
   {
      this.name = name;
      this.selected = selected;
   }

   public String getName()
   {
      return name;
   }

   public boolean isSelected()
   {
      return selected;
   }
}
