/*
 * Gives one typed visit method for each of the ten link term classes. Each class's accept calls
 * its own method and returns the visitor's result of type T.
 */
package com.bosch.diax.darth.model.sequence.term.link;

public interface LinkTermVisitor<T> {
    T visitActuatorLink(DDOActuatorLinkTerm term);
    T visitArrayAssignmentLink(DDOArrayAssignmentLink term);
    T visitArrayListLink(DDOArrayListLink term);
    T visitAssignmentLink(DDOAssignmentLink term);
    T visitBDXLink(DDOBDXLink term);
    T visitInteractionInputLink(DDOInteractionInputLink term);
    T visitSelectionIndexLink(DDOSelectionIndexLinkTerm term);
    T visitServiceFunctionParameterLink(DDOServiceFunctionParameterLink term);
    T visitServiceLink(DDOServiceLinkTerm term);
    T visitVariantCodingLink(DDOVariantCodingLinkTerm term);
}
