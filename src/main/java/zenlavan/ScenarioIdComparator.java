/*
 * Orders scenarios by ascending scenario id.
 */
package zenlavan;

import java.util.Comparator;

import jalvatra.api.RiskScenarioITF;

class ScenarioIdComparator
   implements Comparator<RiskScenarioITF> 
{
   final ScenarioReader scenarioReader;

   ScenarioIdComparator(ScenarioReader reader) {
      scenarioReader = reader;
   }

   @Override
   public int compare(RiskScenarioITF o1, RiskScenarioITF o2) {
      int id1 = o1.getScenarioId();
      int id2 = o2.getScenarioId();
      // Compares explicitly instead of subtracting, so ids far apart cannot overflow; ids 3 and 5
      // give -1.
      return (id1 < id2) ? -1 : ((id1 == id2) ? 0 : 1);
   }
   
}
