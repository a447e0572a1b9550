/*
 * Interaction content that adds an image name to the inherited text and group link.
 */
package com.bosch.diax.divaa.api;

public class SequenceInteractionBitmap extends SequenceInteractionContent {

   public String imageName;

}
