/*
 * Hotkey action that edits an investment model's target values from a text command. The model
 * comes from the first selected item that has an account on the active page of the enclosing
 * TraderFrame, and that account must be a model. The input is split into instructions:
 * '+conid=value' sets a target and '-conid' removes one. Edits go into a copy of the model's
 * targets, which replaces the model's targets and is saved only if every instruction is accepted;
 * a rejected instruction prints usage and leaves the model unchanged.
 */
package pelbetec.privatehk;

import jalrotor.def.AccountSpec;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JFrame;

import jclient.ClientSession;

import jcolumn.portfolio.TargetValue;

import jfa.models.Model;

import pelbetec.HotkeyAction;
import pelbetec.selection.OpenActionOrigin;
import pelbetec.selection.SelectionItem;

import jutils.AppUtils;

import trader.tab.TraderFrame;

class SimulationMgrClosure287
  extends PrivateHotkeyAction
{
  final SimulationManager owner;

  SimulationMgrClosure287(SimulationManager owner, String name)
  {
    super(name);
    this.owner = owner;
  }

  @Override
  public void perform(ClientSession session, Component component)
  {
    boolean enabled = PrivateHotkeyAction.checksEnabled();
    String input = getInput();
    if (!enabled) {
      return;
    }
    if (!AppUtils.isBlank(input))
    {
      // When the origin has no frame, the nearest JFrame ancestor of the component is used, so the
      // TraderFrame check below can still succeed.
      OpenActionOrigin origin = HotkeyAction.originOf((Object)component);
      if (origin.frame() == null) {
        origin.setFrame((JFrame)HotkeyAction.ancestorOf(JFrame.class, component));
      }
      AccountSpec accountSpec = null;
      JFrame frame = origin.frame();
      if ((frame instanceof TraderFrame))
      {
        frame = origin.frame();
        // Only the first selected item that carries an account is used, and later selections are
        // ignored.
        SelectionItem[] items = ((TraderFrame)frame).activePage().getSelectionProvider().selectedItems();
        int length = items.length;
        for (int i = 0; i < length; i++)
        {
          SelectionItem item = items[i];
          if (item.accountSpec() != null)
          {
            accountSpec = item.accountSpec();
            break;
          }
        }
      }
      if (accountSpec == null)
      {
        console().print("select model in portfolio page");
        return;
      }
      // Only model accounts go on to the model lookup, so a plain account gets the same hint as no
      // account at all.
      if (!accountSpec.isModel())
      {
        console().print("select model in portfolio page");
        return;
      }
      Model model = currentSession().modelManager().models().find(accountSpec.modelName());
      if (model != null)
      {
        // Working on a copy keeps the model's stored targets untouched if the loop returns early
        // on a bad instruction.
        Map targets = new HashMap(model.targets());
        // the delimiter set holds both '\' and '|'
        StringTokenizer tokenizer = new StringTokenizer(input, "\\|");
        while (tokenizer.hasMoreTokens())
        {
          String instruction = tokenizer.nextToken();
          // A whitespace-only token aborts the whole command before anything is saved, even if
          // earlier instructions were valid.
          if (AppUtils.isBlank(instruction))
          {
            console().print("Enter instruction as: +conid=targetValue|-conid|...");
            console().print("+ = set (add or replace); - = remove");
            return;
          }
          switch (instruction.charAt(0))
          {
          // 43 is '+'. The rest is split on '='; "+1234=0.25" stores the value parsed from "0.25"
          // under key "1234", replacing any earlier target. "+1234" or "+1234=" yields one part
          // and aborts.
          case 43: 
            String[] parts = instruction.substring(1).split("=");
            if (parts.length != 2)
            {
              console().print("Enter instruction as: +conid=targetValue|-conid|/conid=targetValue");
              console().print("+ = add; - = remove and / replace");
              return;
            }
            TargetValue value = TargetValue.parse(parts[1]);
            console().print(String.format("Set %s to %s", new Object[] { parts[0], value }));
            targets.put(parts[0], value);
            break;
          // 45 is '-'. Everything after the sign is the key to remove; removing a key that is
          // absent changes nothing.
          case 45: 
            String conId = instruction.substring(1);
            console().print("Remove target " + conId);
            targets.remove(conId);
            break;
          // Any other leading character ends the command without saving.
          default: 
            console().print("Enter instruction as: +conid=targetValue|-conid|/conid=targetValue");
            console().print("+ = add; - = remove and / replace");
            return;
          }
        }
        model.setTargets(targets);
        currentSession().modelManager().save();
      }
      else
      {
        // No model with the account's model name exists in the model manager, so there is nothing
        // to edit.
        console().print("Please save model target in rebalance page");
      }
    }
    else
    {
      console().print("Enter instruction as: +conid=targetValue|-conid|/conid=targetValue");
      console().print("+ = add; - = remove and / replace");
    }
  }
}
