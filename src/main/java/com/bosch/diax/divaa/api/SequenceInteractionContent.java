/*
 * Base class for one item shown in a sequence interaction: display text plus a link back to the
 * group that holds it.
 */
package com.bosch.diax.divaa.api;

public class SequenceInteractionContent {

   /**
    * Text of this content; subclasses such as the text and input kinds carry a separate TextValue.
    */
   public String contentText;

   /**
    * Set by SequenceInteractionContentGroup.addContent; null until the content is added to a
    * group.
    */
   public SequenceInteractionContentGroup group;

}
