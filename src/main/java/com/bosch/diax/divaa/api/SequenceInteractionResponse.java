/*
 * Contract for the answer to a sequence interaction. getResponseType tells which kind of answer it
 * is, and the exit, selection or item accessors carry the matching data. All setters may throw
 * FunctionException, so callers must handle a rejected value.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.ArrayList;

public interface SequenceInteractionResponse {
   SequenceInteractionSelection getSelection();
   void setExit(SequenceInteractionExit exit) throws FunctionException;
   SequenceInteractionResponse.ResponseType getResponseType();
   /**
    * Raw list; the element type is not fixed by this signature.
    */
   void setItems(ArrayList items) throws FunctionException;
   SequenceInteractionExit getExit();
   void setSelection(SequenceInteractionSelection selection) throws FunctionException;
   ArrayList getItems();
   int getIndex();

   /**
    * Kinds of response: an exit button, a selection, or entered text.
    */
   public static enum ResponseType {
      INTERACTION_EXIT,
      SELECTION,
      INPUT_TEXT
   }
}
