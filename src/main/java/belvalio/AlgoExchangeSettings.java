/*
 * Keeps an algo exchange name with a map of algo attribute presets, compares and hashes by both,
 * and converts them to and from tag=value text joined by FixTags.SETTINGS_SEPARATOR. toFixString
 * writes the exchange, the preset count and each preset's own text. fromFixString reads them back,
 * handing the text after the count tag to AlgoAttributePreset one preset at a time.
 * submitAlgoExchange either asks the server for the exchange's default parameters or clears the
 * exchange and the map. copyFrom fills the held map from another instance instead of taking its
 * map.
 */
package belvalio;

import feature.configure.order.algo.AlgoAttributePreset;
import feature.configure.order.algo.AlgoAttributePresetMap;
import feature.xmlalgo.AlgoParamsRequest;

import norrivio.algo.AlgoAttributeMap;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import jclient.ClientSession;
import jclient.RequestKind;

import jfix.FixTags;
import jfix.PositionType;

import jutils.AppUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import twslaunch.jutils.ArrayChecks;

public class AlgoExchangeSettings implements Serializable, IFixTranslatable<AlgoExchangeSettings> {
   private static final Logger LOGGER = LogManager.getLogger(AlgoExchangeSettings.class);
   /**
    * Created empty by the constructor; setAlgoAttributeMap swaps in a new wrapper, while copyFrom
    * and fromFixString add into the one already held.
    */
   private AlgoAttributePresetMap m_algoAttributeMap;
   private String m_algoExchange;

   public AlgoExchangeSettings() {
      this.m_algoAttributeMap = new AlgoAttributePresetMap();
   }

   public AlgoAttributePresetMap getAlgoAttributeMap() {
      return this.m_algoAttributeMap;
   }

   public String getAlgoExchange() {
      return this.m_algoExchange;
   }

   public boolean isAttributeMapEmpty() {
      return this.m_algoAttributeMap.isEmpty();
   }

   public void setAlgoExchange(String algoExchange) {
      this.m_algoExchange = algoExchange;
   }

   public void setAlgoAttributeMap(AlgoAttributeMap map) {
      this.m_algoAttributeMap = new AlgoAttributePresetMap(map);
   }

   @Override
   public boolean equals(Object other) {
      // Checks identity, then type, then the exchange name, then the attribute map, each through
      // AppUtils.equal; the first mismatch returns false.
      int[] keys = AbstractContent.controlKeys();
      Object candidate = other;
      if (keys != null) {
         if (candidate == this) {
            return true;
         }

         candidate = other;
      }

      if (keys != null) {
         if (!(candidate instanceof AlgoExchangeSettings)) {
            return false;
         }

         candidate = other;
      }

      AlgoExchangeSettings settings = (AlgoExchangeSettings) candidate;
      boolean same = AppUtils.equal(this.m_algoExchange, settings.m_algoExchange);
      if (keys != null) {
         if (!same) {
            return false;
         }

         same = AppUtils.equal((Object) this.m_algoAttributeMap, (Object) settings.m_algoAttributeMap);
      }

      if (keys == null) {
         return same;
      }

      if (same) {
         return true;
      }

      return false;
   }

   @Override
   public int hashCode() {
      int[] keys = AbstractContent.controlKeys();
      int seed = 1;
      int[] activeKeys = keys;
      // Combines as 31 * (31 * 1 + mapHash) + exchangeHash, where a field tested for null
      // contributes 0; with both fields null the result is 961. It uses the same two fields as
      // equals.
      int result = 31 * seed;
      AlgoAttributePresetMap attributeMap = this.m_algoAttributeMap;
      int mapHash;
      if (activeKeys != null) {
         if (attributeMap == null) {
            mapHash = 0;
         } else {
            attributeMap = this.m_algoAttributeMap;
            mapHash = attributeMap.hashCode();
         }
      } else {
         mapHash = attributeMap.hashCode();
      }

      int combined = 31 * (result + mapHash);
      String exchange = this.m_algoExchange;
      int exchangeHash;
      if (activeKeys != null) {
         if (exchange == null) {
            exchangeHash = 0;
         } else {
            exchange = this.m_algoExchange;
            exchangeHash = exchange.hashCode();
         }
      } else {
         exchangeHash = exchange.hashCode();
      }

      return combined + exchangeHash;
   }

   public void submitAlgoExchange(PositionType positionType) {
      int[] keys = AbstractContent.controlKeys();
      // Does nothing unless the server supports algo exchanges.
      if (ClientSession.instance().serverFeatures().supportsAlgoExchanges()) {
         AlgoExchangeSettings settings = this;
         if (keys != null) {
            if (settings.m_algoExchange != null) {
               settings = this;
               if (keys != null) {
                  // With an exchange set and a map that needs defaults, an AlgoParamsRequest for
                  // that exchange and position type is sent and the method returns, leaving the
                  // map untouched.
                  if (settings.m_algoAttributeMap.needsDefaults()) {
                     AlgoParamsRequest request = new AlgoParamsRequest(-1, "", positionType, this.m_algoExchange);
                     ClientSession.instance().messaging().requestSender().send(request, RequestKind.DEFAULT);
                     if (keys != null) {
                        return;
                     }
                  }

                  // An exchange whose map needs no defaults is cleared here, and the map is reset
                  // below, the same as when no exchange was set.
                  this.m_algoExchange = null;
                  settings = this;
               }
            } else {
               this.m_algoExchange = null;
               settings = this;
            }
         }

         // Replaces the presets with a new empty AlgoAttributeMap, wrapped by setAlgoAttributeMap.
         settings.setAlgoAttributeMap(new AlgoAttributeMap());
      }
   }

   public void copyFrom(AlgoExchangeSettings source) {
      int[] keys = AbstractContent.controlKeys();
      AlgoExchangeSettings target = source;
      if (keys != null) {
         // A null source leaves this object unchanged.
         if (target == null) {
            return;
         }

         this.m_algoExchange = source.m_algoExchange;
         target = this;
      }

      // Fills this object's own map through the map's copyFrom, while the exchange name is copied
      // as a reference.
      target.m_algoAttributeMap.copyFrom(source.m_algoAttributeMap);
   }

   @Override
   public String getSeparator() {
      // The separator between tag=value pairs, also used by fromFixString's tokenizer.
      return FixTags.SETTINGS_SEPARATOR;
   }

   @Override
   public String toFixString() {
      StringBuilder builder = new StringBuilder();
      StringBuilder presets = new StringBuilder();
      Iterator iterator = this.m_algoAttributeMap.entrySet().iterator();
      int[] keys = AbstractContent.controlKeys();
      appendTag(builder, 4089, this.m_algoExchange);
      int[] activeKeys = keys;
      // The count is written before the presets so the reader knows how many preset chunks to
      // take.
      appendTag(builder, 4090, Integer.valueOf(this.m_algoAttributeMap.entrySet().size()));
      while (true) {
         if (iterator.hasNext()) {
            // Each preset contributes its own tagged text; the texts are concatenated with nothing
            // between them and appended as one final piece.
            presets.append(((AlgoAttributePreset) ((Map.Entry) iterator.next()).getValue()).toFixString());
            if (activeKeys == null) {
               break;
            }

            if (activeKeys != null) {
               continue;
            }
         }

         appendTag(builder, -1, presets.toString());
         break;
      }

      return builder.toString();
   }

   // Tag 4089 holds the exchange, tag 4090 the preset count; the presets follow, each starting with tag 4091.
   @Override
   public AlgoExchangeSettings fromFixString(String text) {
      int[] keys = AbstractContent.controlKeys();
      StringTokenizer tokenizer = new StringTokenizer(text, this.getSeparator());
      int[] activeKeys = keys;
      while (true) {
         boolean hasMoreElements = tokenizer.hasMoreElements();
         tokens: while (true) {
            if (hasMoreElements) {
               // Each token must split on "=" into exactly two parts; empty or malformed tokens
               // are skipped, while a non-numeric tag throws NumberFormatException.
               String[] parts = tokenizer.nextToken().split("=");
               int value = ArrayChecks.isNullOrEmpty(parts) ? 1 : 0;
               entry: {
                  if (activeKeys != null) {
                     if (value != 0) {
                        break entry;
                     }

                     value = parts.length;
                  }

                  if (activeKeys != null) {
                     if (value != 2) {
                        break entry;
                     }

                     value = Integer.parseInt(parts[0]);
                  }

                  int tag = value;
                  unexpected: {
                     presets: {
                        if (activeKeys != null) {
                           switch (tag) {
                              case 4089:
                                 this.m_algoExchange = parts[1];
                                 break;
                              case 4090:
                                 // The count tag consumes every remaining token, rejoined with the
                                 // separator, so anything after it is read only as preset text;
                                 // the exchange tag must come before it.
                                 break presets;
                              default:
                                 break unexpected;
                           }
                        }

                        if (activeKeys != null) {
                           break entry;
                        }
                     }

                     StringBuilder rest = new StringBuilder();
                     while (tokenizer.hasMoreElements()) {
                        rest.append(tokenizer.nextElement() + this.getSeparator());
                        if (activeKeys == null) {
                           break entry;
                        }

                        if (activeKeys == null) {
                           break;
                        }
                     }

                     // Splitting on "4091" leaves a leading chunk before the first preset, hence
                     // count + 1 indices. Example: count 2 with two presets gives an empty first
                     // chunk, which is skipped, and two chunks parsed after 4091 is put back in
                     // front. Fewer chunks than count + 1 throws ArrayIndexOutOfBoundsException.
                     String[] presetChunks = rest.toString().split(Integer.toString(4091));
                     int index = 0;
                     while (index < Integer.parseInt(parts[1]) + 1) {
                        hasMoreElements = ArrayChecks.hasText(presetChunks[index]);
                        if (activeKeys == null) {
                           continue tokens;
                        }

                        if (hasMoreElements) {
                           AlgoAttributePreset preset = new AlgoAttributePreset().fromFixString(4091 + presetChunks[index]);
                           // Presets go into the map already held, which is not cleared first.
                           this.m_algoAttributeMap.addPreset(preset);
                        }

                        index++;
                        if (activeKeys == null) {
                           break;
                        }
                     }

                     if (activeKeys != null) {
                        break entry;
                     }
                  }

                  // Other tags are logged and skipped, and parsing continues with the next token.
                  LOGGER.warn("Unexpected tag " + tag + " when parsing AlgoExchangeSettings ");
               }

               if (activeKeys != null) {
                  break;
               }
            }

            // Returns this same object, filled in place, once the tokens run out.
            return this;
         }
      }
   }
}
