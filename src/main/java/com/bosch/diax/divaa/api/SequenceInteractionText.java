/*
 * Interaction content that shows a single text value.
 */
package com.bosch.diax.divaa.api;

public class SequenceInteractionText extends SequenceInteractionContent {

   public TextValue textValue;

}
