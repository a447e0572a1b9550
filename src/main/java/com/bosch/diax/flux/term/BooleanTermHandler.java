/*
 * Evaluates boolean terms of a sequence model one node at a time, in a visitor that never
 * recurses. Each composite visit reads its operands' results from the shared termResults map. If
 * all are present, it computes its value through BooleanTermEvaluator; otherwise it pushes itself
 * and the first missing operand onto the shared termStack and returns null. The stack and map come
 * from the constructor, so their owner has to evaluate pushed operands, store their results in the
 * map and visit the deferred term again. Literals return at once and never touch the stack.
 */
package com.bosch.diax.flux.term;

import com.bosch.diax.darth.model.sequence.term.DDOBooleanTerm;
import com.bosch.diax.darth.model.sequence.term.DDOTerm;
import com.bosch.diax.darth.model.sequence.term.bool.BooleanTermVisitor;
import com.bosch.diax.darth.model.sequence.term.bool.DDOBooleanLiteral;
import com.bosch.diax.darth.model.sequence.term.bool.DDOIsEqual;
import com.bosch.diax.darth.model.sequence.term.bool.DDOIsGreater;
import com.bosch.diax.darth.model.sequence.term.bool.DDOIsGreaterOrEqual;
import com.bosch.diax.darth.model.sequence.term.bool.DDOIsLess;
import com.bosch.diax.darth.model.sequence.term.bool.DDOIsLessOrEqual;
import com.bosch.diax.darth.model.sequence.term.bool.DDOLogicAnd;
import com.bosch.diax.darth.model.sequence.term.bool.DDOLogicOr;
import com.bosch.diax.darth.model.sequence.term.bool.DDOLogicalComplement;
import com.bosch.diax.darth.model.sequence.term.bool.DDONotEqual;
import com.bosch.diax.darth.model.sequence.term.bool.DDOPlusMinusLiteral;
import com.bosch.diax.darth.model.sequence.term.bool.DDOToBoolean;
import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.HashMap;
import java.util.Stack;

import lombok.SneakyThrows;

/**
 * Handle boolean terms.
 */
public class BooleanTermHandler implements BooleanTermVisitor<TermValue> {
    /**
     * Pending terms; an operand is always pushed after the term waiting on it, so it sits above
     * that term and is popped first.
     */
    private Stack<DDOTerm> termStack = null;
    /**
     * Computed results keyed by term object; this class only reads it, and a missing entry and a
     * null entry both mean not yet computed.
     */
    private HashMap termResults = null; // Hashmap<DDOTerm, TermValue>
    private BooleanTermEvaluator evaluator = null;

    @Override
    public final TermValue visitBooleanLiteral(DDOBooleanLiteral term) {
        // A literal is a leaf: its value is returned directly and nothing is looked up or pushed.
        return new TermValue(term.value);
    }

    @Override
    public final TermValue visitIsGreater(DDOIsGreater term) {
        // A null return signals that the term was deferred, not a boolean result.
        TermValue returnValue = null;
        DDOTerm term1 = term.left;
        DDOTerm term2 = term.right;

        TermValue first = (TermValue) this.termResults.get(term1);
        TermValue second = (TermValue) this.termResults.get(term2);

        /*  Pattern for all visitors  */
        if (first == null) {
            // indexOf keeps a term from being pushed twice; it compares with equals and scans the
            // whole stack on each call.
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            // Only the left operand is scheduled here, even when both are missing; the right one
            // is pushed on a later visit, once the left has a result.
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            if (second == null) {
                if (this.termStack.indexOf(term) == -1) {
                    this.termStack.push(term);
                }
                if (this.termStack.indexOf(term2) == -1) {
                    this.termStack.push(term2);
                }
            } else {
                // Example for a > b with neither computed: the first visit pushes the term and a
                // and returns null; after a is stored, the next visit pushes b; once b is stored
                // too, a visit returns the comparison.
                returnValue = this.evaluator.isGreater(first, second);
            }
        }

        return returnValue;
    }

    @Override
    public final TermValue visitIsLess(DDOIsLess term) {
        TermValue returnValue = null;
        DDOTerm term1 = term.left;
        DDOTerm term2 = term.right;

        TermValue first = (TermValue) this.termResults.get(term1);
        TermValue second = (TermValue) this.termResults.get(term2);

        /*  Pattern for all visitors  */
        if (first == null) {
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            if (second == null) {
                if (this.termStack.indexOf(term) == -1) {
                    this.termStack.push(term);
                }
                if (this.termStack.indexOf(term2) == -1) {
                    this.termStack.push(term2);
                }
            } else {
                returnValue = this.evaluator.isLess(first, second);
            }
        }

        return returnValue;
    }

    @Override
    public final TermValue visitLogicAnd(DDOLogicAnd term) {
        TermValue returnValue = null;
        DDOBooleanTerm term1 = term.firstOperand;
        DDOBooleanTerm term2 = term.secondOperand;

        TermValue first = (TermValue) this.termResults.get(term1);
        TermValue second = (TermValue) this.termResults.get(term2);

        /*  Pattern for all visitors  */
        if (first == null) {
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            if (second == null) {
                if (this.termStack.indexOf(term) == -1) {
                    this.termStack.push(term);
                }
                if (this.termStack.indexOf(term2) == -1) {
                    this.termStack.push(term2);
                }
            } else {
                returnValue = evaluator.logicalAnd(first, second);
            }
        }

        return returnValue;
    }

    @Override
    @SneakyThrows
    public final TermValue visitLogicalComplement(DDOLogicalComplement term) {
        TermValue returnValue = null;
        DDOTerm term1 = term.term;
        TermValue complementedValue = (TermValue) this.termResults.get(term1);

        if (complementedValue == null) {
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            returnValue = new TermValue(!complementedValue.toBoolean());
        }

        return returnValue;
    }

    @Override
    public final TermValue visitIsEqual(DDOIsEqual term) {
        TermValue returnValue = null;
        DDOTerm term1 = term.left;
        DDOTerm term2 = term.right;

        TermValue first = (TermValue) this.termResults.get(term1);
        TermValue second = (TermValue) this.termResults.get(term2);

        /*  Pattern for all visitors  */
        if (first == null) {
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            if (second == null) {
                if (this.termStack.indexOf(term) == -1) {
                    this.termStack.push(term);
                }
                if (this.termStack.indexOf(term2) == -1) {
                    this.termStack.push(term2);
                }
            } else {
                returnValue = this.evaluator.isEqual(first, second);
            }
        }
        return returnValue;
    }

    @Override
    @SneakyThrows
    public final TermValue visitToBoolean(DDOToBoolean term) {
        TermValue returnValue = null;
        DDOTerm term1 = term.term;
        TermValue calcValue = (TermValue) this.termResults.get(term1);

        if (calcValue == null) {
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            returnValue = new TermValue(calcValue.toBoolean());
        }

        return returnValue;
    }

    @Override
    public final TermValue visitIsGreaterOrEqual(DDOIsGreaterOrEqual term) {
        TermValue returnValue = null;
        DDOTerm term1 = term.left;
        DDOTerm term2 = term.right;

        TermValue first = (TermValue) this.termResults.get(term1);
        TermValue second = (TermValue) this.termResults.get(term2);

        /*  Pattern for all visitors  */
        if (first == null) {
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            if (second == null) {
                if (this.termStack.indexOf(term) == -1) {
                    this.termStack.push(term);
                }
                if (this.termStack.indexOf(term2) == -1) {
                    this.termStack.push(term2);
                }
            } else {
                returnValue = evaluator.isGreaterOrEqual(first, second);
            }
        }

        return returnValue;
    }

    @Override
    public final TermValue visitIsLessOrEqual(DDOIsLessOrEqual term) {
        TermValue returnValue = null;
        DDOTerm term1 = term.left;
        DDOTerm term2 = term.right;

        TermValue first = (TermValue) this.termResults.get(term1);
        TermValue second = (TermValue) this.termResults.get(term2);

        /*  Pattern for all visitors  */
        if (first == null) {
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            if (second == null) {
                if (this.termStack.indexOf(term) == -1) {
                    this.termStack.push(term);
                }
                if (this.termStack.indexOf(term2) == -1) {
                    this.termStack.push(term2);
                }
            } else {
                returnValue = evaluator.isLessOrEqual(first, second);
            }
        }

        return returnValue;
    }

    @Override
    @SneakyThrows
    public final TermValue visitNotEqual(DDONotEqual term) {
        TermValue returnValue = null;
        DDOTerm term1 = term.left;
        DDOTerm term2 = term.right;

        TermValue first = (TermValue) this.termResults.get(term1);
        TermValue second = (TermValue) this.termResults.get(term2);

        /*  Pattern for all visitors  */
        if (first == null) {
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            if (second == null) {
                if (this.termStack.indexOf(term) == -1) {
                    this.termStack.push(term);
                }
                if (this.termStack.indexOf(term2) == -1) {
                    this.termStack.push(term2);
                }
            } else {
                TermValue temp = evaluator.isEqual(first, second);
                Boolean tempBool = temp.toBoolean();
                returnValue = new TermValue(!tempBool);
            }
        }

        return returnValue;
    }

    @Override
    public final TermValue visitPlusMinusLiteral(DDOPlusMinusLiteral term) {
        return new TermValue(term.value);
    }

    @Override
    public final TermValue visitLogicOr(DDOLogicOr term) {
        TermValue returnValue = null;
        DDOBooleanTerm term1 = term.firstOperand;
        DDOBooleanTerm term2 = term.secondOperand;

        TermValue first = (TermValue) this.termResults.get(term1);
        TermValue second = (TermValue) this.termResults.get(term2);

        /*  Pattern for all visitors  */
        if (first == null) {
            if (this.termStack.indexOf(term) == -1) {
                this.termStack.push(term);
            }
            if (this.termStack.indexOf(term1) == -1) {
                this.termStack.push(term1);
            }
        } else {
            if (second == null) {
                if (this.termStack.indexOf(term) == -1) {
                    this.termStack.push(term);
                }
                if (this.termStack.indexOf(term2) == -1) {
                    this.termStack.push(term2);
                }
            } else {
                returnValue = evaluator.logicalOr(first, second);
            }
        }

        return returnValue;
    }

    /**
     * Keeps references to the caller's stack and map, so pushes made here are visible to the
     * caller. The raw stack is stored as Stack<DDOTerm> without a check, so elements of other
     * types are not detected at this point.
     */
    public BooleanTermHandler(Stack termStack, HashMap termResults, BooleanTermEvaluator evaluator) {
        super();

        this.termStack = termStack;
        this.termResults = termResults;
        this.evaluator = evaluator;
    }

    @Override
    @SneakyThrows
    public final TermValue visitBooleanValue() {
        throw new FunctionException("NYI: DDOBooleanValue");
    }
}
