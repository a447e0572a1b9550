/*
 * Builds a SequenceInteractionImpl from the interaction data, fills it with content groups and
 * exits, and passes this event to the engine's onInteraction. Values collected from the actions
 * seed a working variable map. Every condition, text, input, selection and exit term is evaluated
 * against that map. Exits whose term is true are recorded both on the interaction and in
 * exitTargets, which maps each exit to its target index. Input and selection content also seed
 * engine variables named from the event and content, unless they already exist. Execution then
 * moves to the default exit's target, or idles.
 */
package com.bosch.diax.flux.event;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.darth.model.sequence.DDOInteractionEventData;
import com.bosch.diax.darth.model.sequence.DDOMultipleExitEventData;
import com.bosch.diax.darth.model.sequence.interaction.DDOBitmapProperty;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionExitData;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionGroup;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionInputProperty;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionMultipleSelectionProperty;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionProperty;
import com.bosch.diax.darth.model.sequence.interaction.DDOInteractionTextProperty;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.darth.model.sequence.term.bool.DDOPlusMinusLiteral;
import com.bosch.diax.darth.model.sequence.term.link.DDOArrayListLink;
import com.bosch.diax.darth.model.sequence.term.link.DDOVariantCodingLinkTerm;
import com.bosch.diax.darth.model.sequence.term.list.DDOStatusListLiteral;
import com.bosch.diax.divaa.api.SequenceInteractionBitmap;
import com.bosch.diax.divaa.api.SequenceInteractionContentGroup;
import com.bosch.diax.divaa.api.SequenceInteractionExit;
import com.bosch.diax.divaa.api.SequenceInteractionInput;
import com.bosch.diax.divaa.api.SequenceInteractionSelection;
import com.bosch.diax.divaa.api.SequenceInteractionText;
import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;
import com.bosch.diax.flux.FluxEventConsumer;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.term.TermManager;
import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InteractionEvent extends BaseFluxEvent {
  public DDOInteractionEventData eventData = null;
  /**
   * Filled by registerExits. It is never cleared here, so entries from earlier executions of the
   * same object remain.
   */
  public HashMap<SequenceInteractionExit, Integer> exitTargets = new HashMap();
  public SequenceInteractionImpl interactionImpl;
  /**
   * Holds the last collected action values. When an execution has no actions, the map from a
   * previous execution of this object, or an empty one, is reused.
   */
  private HashMap<String, ActualValue> initialVariables = new HashMap<>();

  public InteractionEvent(DDOMultipleExitEventData eventData) {
    this.eventData = (DDOInteractionEventData)eventData;
  }

  @Override
  public final String getName() {
    return this.eventData.name;
  }

    @Override
    @SneakyThrows
    public final BaseFluxEvent executeEvent(FluxEngineImpl context) throws FunctionException {
        interactionImpl = new SequenceInteractionImpl();
        interactionImpl.interactionId = eventData.id;
        interactionImpl.text = eventData.label;

        if (eventData.actions != null) {
            // Calculate initializations
            initialVariables = context.collectValues(eventData.actions, false);
        }

        // Evaluation works on a copy, so changes to localVariables leave initialVariables as
        // collected.
        HashMap<String, ActualValue> localVariables = new HashMap<>(initialVariables);

        // Groups are built first and exits second, both against the same localVariables.
        // onInteraction runs only after both are attached.
        ArrayList<SequenceInteractionContentGroup> contentGroups = buildContentGroups(context, localVariables);
        registerExits(context, localVariables);

        // Add content to interaction

        interactionImpl.setContentGroups(contentGroups);

        // Display interaction
        context.onInteraction(this);

        // A default exit with nextIndex 0 counts as absent. For example, nextIndex 5 continues at
        // event 5 at once, while a missing default exit returns an IdleEvent so the engine idles.
        return eventData.defaultExit != null && eventData.defaultExit.nextIndex != 0 ? context.getEvent(eventData.defaultExit.nextIndex) : new IdleEvent();
    }

  @SneakyThrows
  private ArrayList<SequenceInteractionContentGroup> buildContentGroups(FluxEngineImpl context, HashMap<String, ActualValue> localVariables) {
    ArrayList<SequenceInteractionContentGroup> contentGroups = new ArrayList();

    for (DDOInteractionGroup contentGroup : eventData.conditions) {
      boolean conditional = false;
      if (contentGroup.condition != null) {
        TermValue conditionalEvaluated = context.getTermManager().evaluate(contentGroup.condition, context, localVariables);
        conditional = conditionalEvaluated.toBoolean();
      }

      if (conditional) {
        SequenceInteractionContentGroup group = new SequenceInteractionContentGroup();
        group.groupName = contentGroup.groupName;

        // Members are mapped by their type to text, input, selection or bitmap content. Members of
        // any other type are skipped.
        for (DDOInteractionProperty content : contentGroup.members) {
          if (content instanceof DDOInteractionTextProperty) {
            DDOInteractionTextProperty info = (DDOInteractionTextProperty)content;
            String contentText = info.contentText;
            TermValue textValue = context.getTermManager().evaluate(info.value, context, localVariables);

            SequenceInteractionText added = new SequenceInteractionText();
            added.contentText = contentText;
            added.textValue = this.toTextValue(context, textValue);

            group.addContent(added);
          } else if (content instanceof DDOInteractionInputProperty) {
            DDOInteractionInputProperty info = (DDOInteractionInputProperty)content;
            String contentText = info.contentText;
            DDOTerm valueTerm = info.value;
            SequenceInteractionInput added = new SequenceInteractionInput();
            added.contentText = contentText;
            added.maxLength = info.length;
            added.filterType = info.filterType;

            // Only an input with a value term gets an initial text and a seeded variable. For
            // example, event Setup with content text Name gives key Setup_Name. The key is written
            // only while it has no value, so an earlier value is kept.
            if (valueTerm != null) {
              TermValue value = context.getTermManager().evaluate(valueTerm, context, localVariables);
              added.textValue = this.toTextValue(context, value);
              String key = this.eventData.name + "_" + added.contentText;
              if (context.getVariables().get(key) == null) {
                context.getVariables().put(key, new TermValue(added.textValue.getLocalizedText()));
              }
            }

            group.addContent(added);
          } else if (content instanceof DDOInteractionMultipleSelectionProperty) {
            addSelectionProperty(context, localVariables, group, content);
          } else if (content instanceof DDOBitmapProperty) {
            SequenceInteractionBitmap added = new SequenceInteractionBitmap();
            added.contentText = ((DDOBitmapProperty)content).contentText;
            // The bitmap id is passed on in its string form.
            added.imageName = ((DDOBitmapProperty)content).bitmapId.toString();
            group.addContent(added);
          }
        }

        contentGroups.add(group);
      }
    }

    return contentGroups;
  }

  /**
   * Handles every option whose term evaluates true. The code must match one of the single-bit
   * cases below: for example, 4 gives CANCEL, while 6 or 0 raises a FunctionException. A later
   * option with the same exit overwrites the earlier target in exitTargets.
   */
  private void registerExits(FluxEngineImpl context, HashMap<String, ActualValue> localVariables) throws FunctionException {
    for (DDOInteractionExitData exitData : eventData.options) {
      TermValue evaluatedExit = context.getTermManager().evaluate(exitData.term, context, localVariables);
      if (evaluatedExit.toBoolean()) {
        int exitType = exitData.code;

        SequenceInteractionExit exit = null;
        switch (exitType) {
          case 1:
            exit = SequenceInteractionExit.YES;
            break;
          case 2:
            exit = SequenceInteractionExit.NO;
            break;
          case 4:
            exit = SequenceInteractionExit.CANCEL;
            break;
          case 8:
            exit = SequenceInteractionExit.BACKWARD;
            break;
          case 16:
            exit = SequenceInteractionExit.FORWARD;
            break;
          case 32:
            exit = SequenceInteractionExit.START;
            break;
          case 64:
            exit = SequenceInteractionExit.STOP;
            break;
          case 128:
            exit = SequenceInteractionExit.CONTINUE;
            break;
          case 256:
            exit = SequenceInteractionExit.PLUS;
            break;
          case 512:
            exit = SequenceInteractionExit.MINUS;
            break;
          case 1024:
            exit = SequenceInteractionExit.STORE;
            break;
          case 2048:
            exit = SequenceInteractionExit.ESC;
        }

        // Reached for any code without a case, including combined bit values such as 3.
        if (exit == null) {
          throw new FunctionException("Invalid interaction type occured: " + exitType);
        }

        exitTargets.put(exit, exitData.nextIndex);
        interactionImpl.exits.add(exit);
      }
    }

  }

    @SneakyThrows
    private void addSelectionProperty(FluxEngineImpl context, HashMap<String, ActualValue> localVariables, SequenceInteractionContentGroup group, DDOInteractionProperty contentProperty) {
        DDOInteractionMultipleSelectionProperty selectionProperty = (DDOInteractionMultipleSelectionProperty)contentProperty;
        String contentText = selectionProperty.contentText;

        // Fill arraylist choices
        List<DDOTerm> staticItems = ((DDOStatusListLiteral)selectionProperty.value).items;
        ArrayList<TextValue> items = new ArrayList();

        // Process the texts
        for (DDOTerm itemTerm : staticItems) {
            // Array links expand to all their elements. Variant coding links expand the same way
            // unless their link type is CONFIGREAD, CONFIGNAME or CONFIGCASE; those yield one
            // text, as every other term does.
            if (itemTerm instanceof DDOArrayListLink) {
                items.addAll(toTextList(itemTerm, context, localVariables));
            } else if (itemTerm instanceof DDOVariantCodingLinkTerm) {
                String linkType = ((DDOVariantCodingLinkTerm)itemTerm).linkType.toString();
                if ("CONFIGREAD".equals(linkType) || "CONFIGNAME".equals(linkType) || "CONFIGCASE".equals(linkType)) {
                    items.addAll(toSingleTextList(itemTerm, context, localVariables));
                } else {
                    items.addAll(toTextList(itemTerm, context, localVariables));
                }
            } else {
                items.addAll(toSingleTextList(itemTerm, context, localVariables));
            }
        }

        // Fill list labels
        List<DDOTerm> staticValues = ((DDOStatusListLiteral)selectionProperty.value).values;
        ArrayList<Boolean> values = new ArrayList();

        // Process the values
        Iterator iterator = staticValues.iterator();

        while (iterator.hasNext()) {
            DDOTerm ddoTerm = (DDOTerm) iterator.next();
            // Only plus/minus literals yield a label value. Any other term adds a null entry, so
            // values keeps one entry per source term.
            if (ddoTerm instanceof DDOPlusMinusLiteral) {
                TermValue termValue = context.getTermManager().evaluate(ddoTerm, context, localVariables);
                values.add(termValue.toBoolean());
            } else {
                values.add((Boolean) null);
            }
        }

        // Fill arraylist options
        List<DDOTerm> staticOptions = ((DDOStatusListLiteral)selectionProperty.value).statuses;
        ArrayList<Boolean> options = new ArrayList<>();

        // Process the status
        iterator = staticOptions.iterator();

        while(iterator.hasNext()) {
            DDOTerm ddoTerm = (DDOTerm)iterator.next();
            // Each status term is evaluated and converted to a boolean, with no type check.
            TermValue itemOption = context.getTermManager().evaluate(ddoTerm, context, localVariables);
            options.add(itemOption.toBoolean());
        }

        // create selection object
        SequenceInteractionSelection selection = new SequenceInteractionSelection();
        selection.contentText = contentText;
        // Set data for SelectionWidget
        selection.choices = items;
        selection.options = options;
        selection.labels = values;

        TermManager termManager = context.getTermManager();

        // Set minValue, maxValue and current index
        int minValue = termManager.evaluate(selectionProperty.minCount, context, localVariables).toBigDecimal().intValue();
        // Initial INDEX only if enabled
        if (selection.enabled) {
            selection.selectedIndex = minValue;
            selection.title = (TextValue) selection.choices.get(selection.selectedIndex);
        }

        // maxCount is stored as the increment, and allowEmpty decides the enabled flag.
        selection.increment = termManager.evaluate(selectionProperty.maxCount, context, localVariables).toBigDecimal().intValue();
        selection.enabled = termManager.evaluate(selectionProperty.allowEmpty, context, localVariables).toBoolean();

        // add selection object to group
        group.addContent(selection);

        // Variable names join the event name, group name and content text with underscores. For
        // example, Setup, Main and Mode give Setup_Main_Mode_INDEX, Setup_Main_Mode_ITEM and
        // Setup_Main_Mode_SIZE.
        String linkName = this.eventData.name + "_" + selection.group.groupName + "_" + selection.contentText;

        Map<String, TermValue> variables = context.getVariables();
        // All three variables are written only when the INDEX variable is missing, so values from
        // an earlier pass survive re-execution.
        if (!variables.containsKey(linkName + "_INDEX")) {
            variables.put(linkName + "_INDEX", new TermValue(BigDecimal.valueOf(selection.selectedIndex)));
            variables.put(linkName + "_ITEM", new TermValue(selection.title.getShortName()));
            variables.put(linkName + "_SIZE", new TermValue(BigDecimal.valueOf(selection.choices.size())));
        }
    }

  /**
   * A TextValue result is used as it is; any other value is wrapped as a literal string.
   */
  private static TextValue toTextValue(FluxEventConsumer context, TermValue value) {
    TextValue textValue;
    if (value.value instanceof TextValue) {
      textValue = (TextValue)value.value;
    } else {
      // The string form is used for both text arguments, with null between them.
      String textAsString = value.asString();
      textValue = new TextValueImpl(textAsString, null, textAsString);
    }

    return textValue;
  }

  // Returns a List of TextValues from a DDOTerm
  @SneakyThrows
  private static ArrayList<TextValue> toTextList(DDOTerm item, FluxEngineImpl context, HashMap<String, ActualValue> localVariables) {
    ArrayList<TextValue> result = new ArrayList<>();
    TermValue termValue = context.getTermManager().evaluate(item, context, localVariables);
    // The term must evaluate to a list. Each element is converted with toTextValue, so an empty
    // list adds nothing.
    List<TermValue> list = termValue.toList();
    for (TermValue value : list) {
      TextValue textValue = toTextValue(context, value);
      result.add(textValue);
    }

    return result;
  }

  // Returns a List containing one TextValue from a DDOTerm
  private static ArrayList<TextValue> toSingleTextList(DDOTerm item, FluxEngineImpl context, HashMap<String, ActualValue> localVariables) {
    ArrayList<TextValue> result = new ArrayList<>();

    // The whole result becomes a single entry. A list result is therefore turned into one string
    // rather than expanded.
    TermValue termValue = context.getTermManager().evaluate(item, context, localVariables);
    TextValue textValue = toTextValue(context, termValue);
    result.add(textValue);

    return result;
  }
}
