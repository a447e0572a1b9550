/*
 * Interaction content for text entry: a text value, a filter type from the interaction input
 * property model, and a maximum length.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionInputProperty;

public class SequenceInteractionInput extends SequenceInteractionContent {

   public TextValue textValue;
   public DDOInteractionInputProperty.FilterType filterType;
   /**
    * Defaults to 0 as an int field when never assigned.
    */
   public int maxLength;

}
