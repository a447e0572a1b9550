/*
 * Selection content holding parallel option, label and choice lists, the chosen index, an optional
 * title, an enabled flag and a step increment.
 */
package com.bosch.diax.divaa.api;

import java.util.ArrayList;

public class SequenceInteractionSelection extends SequenceInteractionContent {

   public ArrayList options;
   public ArrayList labels;
   public ArrayList choices;
   /**
    * Starts at -1, outside any valid list index, until an entry is chosen.
    */
   public int selectedIndex = -1;
   public TextValue title = null;
   public boolean enabled = true;
   /**
    * Step size, defaulting to 1.
    */
   public int increment = 1;

   public static enum AppendConfig {
      NONE,
      PLUS,
      MINUS
   }
}
