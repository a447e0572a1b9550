/*
 * Resolves a text key into display data at construction time, using the application for lookup and
 * translation and the ECU container for text definitions. Keys starting with "@" are looked up
 * directly and numbered from their suffix. Other keys go through the container's text definitions,
 * which can add a numeric index and CAPP data. The getters only return the stored fields.
 */
package com.bosch.diax.divaa.api;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.kts.DDOCappTextDef;
import com.bosch.diax.darth.model.kts.DDOKtsTextDef;

public class TextValueImpl implements TextValue {
   private String shortName = null;
   private Long textNumber = null;
   private Long numericValue = null;
   private String localizedText = null;
   public Long cappId = null;
   private String cappName = null;

   /**
    * Without both an application and a container, the text is used as is with the extension
    * appended. With both, a null text leaves the localized text null.
    */
   public TextValueImpl(Application application, EcuContainer ecuContainer, String text, String extension) {
      // The short name gets the extension appended even when no lookup is possible.
      this.shortName = text == null?null:text+extension;
      String valueText = null;
      DDOKtsTextDef entry;
      if(application != null && ecuContainer != null) {
         if(text != null) {

            // For "@42", lookupString gets "@42"; the raw key is the fallback text and textNumber
            // becomes 42. A suffix that is not a number makes Long.valueOf throw
            // NumberFormatException after the lookup has run.
            if(text.startsWith("@")) {
               valueText = application.lookupString(text);
               if(valueText == null) {
                  valueText = text;
               }

               this.textNumber = Long.valueOf(text.substring(1));
            } else {
               // An unknown name stays as literal text with no number.
               entry = ecuContainer.findTextDef(text);
               if(entry == null) {
                  valueText = text;
               } else {
                  // Copied even when null; only a non-null code triggers translation and the
                  // numeric index.
                  this.textNumber = entry.code;
                  // Only texts with a number are translated
                  if(entry.code != null) {
                     if(entry.index != null) {
                        this.numericValue = Long.valueOf(entry.index.longValue());
                     }
                     valueText = application.translate(entry);
                     if(valueText == null) {
                        valueText = text;
                     }
                  }

                  // CAPP data is recorded whether or not the entry has a code.
                  if(entry instanceof DDOCappTextDef) {
                     DDOCappTextDef cappTextDef = (DDOCappTextDef)entry;
                     this.cappId = cappTextDef.longValue;
                     this.cappName = cappTextDef.textValue;
                  }
               }
            }

            // The extension goes after the translated or fallback text, so "Speed" with " [km/h]"
            // ends as "Speed [km/h]".
            if(valueText != null) {
               valueText = valueText + extension;
            }
         }
      } else if(text == null) {
         valueText = null;
      } else {
         valueText = text + extension;
      }

      this.localizedText = valueText;
      // "||" marks line breaks: "A||B" becomes "A", CRLF, "B".
      if(this.localizedText != null) {
         this.localizedText = this.localizedText.replace("||", "\r\n");
      }

   }

   /**
    * Direct constructor with no lookup; numeric value and CAPP fields stay null.
    */
   public TextValueImpl(String shortName, Long textNumber, String localizedText) {
      this.shortName = shortName;
      this.textNumber = textNumber;
      this.localizedText = localizedText;
   }

   /**
    * Same resolution with an empty extension.
    */
   public TextValueImpl(Application application, EcuContainer ecuContainer, String shortName) {
      this(application, ecuContainer, shortName, "");
   }

   @Override
   public final String getShortName() {
      return this.shortName;
   }

   @Override
   public final String getLocalizedText() {
      return this.localizedText;
   }

   @Override
   public final Long getTextNumber() {
      return this.textNumber;
   }

   @Override
   public final Long getNumericValue() {
      return this.numericValue;
   }

   @Override
   public final Long getCappId() {
      return this.cappId;
   }

   @Override
   public final String getCappName() {
      return this.cappName;
   }

   /**
    * Returns the short name, which includes any extension, so it may be null.
    */
   @Override
   public String toString() {
      return this.shortName;
   }
}
