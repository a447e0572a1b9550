/*
 * Read-only view of a resolved display text: short name, text number, translated text, and
 * optional numeric and CAPP data.
 */
package com.bosch.diax.divaa.api;

public interface TextValue {
   /**
    * Built with the three-argument constructor, so its numeric value, CAPP id and CAPP name are
    * null.
    */
   TextValueImpl PLACEHOLDER = new TextValueImpl("@101", Long.valueOf(101L), "---");

   String getCappName();

   Long getNumericValue();

   Long getTextNumber();

   Long getCappId();

   String getLocalizedText();

   String getShortName();
}
