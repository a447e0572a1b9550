/*
 * Declares one typed callback per numeric node class. The node classes call their own method from
 * accept and return its result unchanged, so an implementation gets per-class dispatch without
 * instanceof checks.
 */
package com.bosch.diax.darth.model.sequence.term.numeric;

/**
 * A new node class needs a method here, and every implementation then has to provide it.
 */
public interface NumericTermVisitor<T> {
    T visitAdd(DDOAdd term);
    T visitSubtract(DDOSubtract term);
    T visitMultiply(DDOMultiply term);
    T visitDivision(DDODivision term);
    T visitModulo(DDOModulo term);
    T visitBinaryAnd(DDOBinaryAnd term);
    T visitBinaryOr(DDOBinaryOr term);
    T visitBinaryXor(DDOBinaryXor term);
    T visitBinaryNot(DDOBinaryNot term);
    T visitBitShiftLeft(DDOBitShiftLeft term);
    T visitBitShiftRight(DDOBitShiftRight term);
    T visitFloatLiteral(DDOFLoatLiteral term);
    T visitIntegerLiteral(DDOIntegerLiteral term);
    T visitIntegerValue(DDOIntegerValue term);
    T visitSizeOf(DDOSizeOf term);
    T visitStringLength(DDOStringLength term);
    T visitToFloat(DDOToFloat term);
    T visitToInteger(DDOToInteger term);
}
