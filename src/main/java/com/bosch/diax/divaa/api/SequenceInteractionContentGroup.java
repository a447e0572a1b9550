/*
 * Named group of interaction contents tied to a sequence interaction. addContent creates the list
 * lazily and points each added content back at this group, so the list and the back-references
 * stay consistent.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;

import java.util.ArrayList;

public class SequenceInteractionContentGroup {

   public SequenceInteractionImpl interaction = null;
   public String groupName;
   /**
    * Raw list, so element types are not checked; null until the first addContent call.
    */
   public ArrayList contents;

   /**
    * Adding the same content twice appends it twice, and a content moved from another group is
    * re-pointed here but stays in the old group's list.
    */
   public final void addContent(SequenceInteractionContent content) {
      if (this.contents == null) {
         this.contents = new ArrayList();
      }

      content.group = this;
      this.contents.add(content);
   }
}
