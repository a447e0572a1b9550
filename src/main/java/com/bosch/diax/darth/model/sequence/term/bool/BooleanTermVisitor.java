/*
 * Visitor over the kinds of boolean term, with one method per kind, each returning a result of
 * type T.
 */
package com.bosch.diax.darth.model.sequence.term.bool;

public interface BooleanTermVisitor<T> {
    T visitBooleanLiteral(DDOBooleanLiteral term);
    /**
     * Takes no term because DDOBooleanValue has no fields and its accept passes nothing.
     */
    T visitBooleanValue();
    T visitIsEqual(DDOIsEqual term);
    T visitIsGreater(DDOIsGreater term);
    T visitIsGreaterOrEqual(DDOIsGreaterOrEqual term);
    T visitIsLess(DDOIsLess term);
    T visitIsLessOrEqual(DDOIsLessOrEqual term);
    T visitNotEqual(DDONotEqual term);
    T visitLogicAnd(DDOLogicAnd term);
    T visitLogicOr(DDOLogicOr term);
    T visitLogicalComplement(DDOLogicalComplement term);
    T visitPlusMinusLiteral(DDOPlusMinusLiteral term);
    T visitToBoolean(DDOToBoolean term);
}
