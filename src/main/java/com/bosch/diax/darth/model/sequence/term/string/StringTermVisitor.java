/*
 * One visit method per string term type, each called from that term's evaluate, so a new term type
 * needs a method here and in every implementation.
 */
package com.bosch.diax.darth.model.sequence.term.string;

public interface StringTermVisitor<T> {
    T visitKTSTextLiteral(DDOKTSTextLiteral term);
    T visitStrToUpper(DDOStrToUpper term);
    T visitStringAdd(DDOStringAdd term);
    T visitStringArrayAdd(DDOStringArrayAdd term);
    T visitStringFormat(DDOStringFormat term);
    T visitStringLiteral(DDOStringLiteral term);
    T visitStringValue(DDOStringValue term);
    T visitSubStr(DDOSubStr term);
    T visitToString(DDOToString term);
}
