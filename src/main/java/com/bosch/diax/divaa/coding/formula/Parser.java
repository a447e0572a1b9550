/*
 * Evaluates a formula string in two passes: the tokenizer splits it, toRpn reorders the tokens
 * into reverse Polish order with the shunting-yard method, and evaluate runs them on a value
 * stack. Variables set through the variables field go into the same tokenizer that evaluate uses,
 * so they must be set before the formula is evaluated. Function calls are counted per open
 * argument list and become Call tokens; unary minus becomes the private NEGATE token.
 */
package com.bosch.diax.divaa.coding.formula;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Evaluates arithmetic formulas (operations, parentheses, functions, variables such as x) with
 * BigDecimal arithmetic in a given MathContext. A leading "y=" is ignored.
 */
public class Parser {

    /** The variables that formulas of this parser can use. */
    public final Variables variables;

    private final MathContext mathContext;
    private final Tokenizer tokenizer;

    public Parser(final MathContext mathContext) {
        this.mathContext = mathContext;
        this.tokenizer = new DefaultTokenizer();
        this.variables = new Variables(tokenizer);
    }

    /**
     * @return a parser with 16 significant digits, rounded HALF_UP
     */
    public static Parser create() {
        // With 16 digits HALF_UP, 2/3 evaluates to 0.6666666666666667.
        return new Parser(new MathContext(16, RoundingMode.HALF_UP));
    }

    /**
     * Same as {@link #evaluate(String)}.
     */
    public final BigDecimal parse(final String formula) throws FormulaParserException {
        return evaluate(formula);
    }

    /**
     * @return the value of the formula
     * @throws FormulaParserException if the formula can not be read or not be computed
     */
    public final BigDecimal evaluate(final String formula) throws FormulaParserException {
        if (formula == null) {
            throw new FormulaParserException("No formula");
        }
        String text = formula.trim();
        // Only the exact prefix after trimming is dropped: " y=x*2 " becomes "x*2", but "y =x*2"
        // is passed on unchanged.
        if (text.startsWith("y=")) {
            text = text.substring(2);
        }
        try {
            final List<Token> rpn = toRpn(tokenizer.tokenize(text));
            final Deque<BigDecimal> stack = new ArrayDeque<>();
            for (final Token token : rpn) {
                // Call must be tested first: it returns null from asFunction, asOperation and
                // asValue, so it would otherwise reach the value branch. NEGATE is matched by
                // identity for the same reason.
                if (token instanceof Call) {
                    final Call call = (Call) token;
                    final BigDecimal[] args = new BigDecimal[call.argCount];
                    // Arguments are popped last-first so args[0] holds the first argument written
                    // in the formula.
                    for (int i = call.argCount - 1; i >= 0; i--) {
                        args[i] = pop(stack);
                    }
                    stack.push(call.function.apply(mathContext, args));
                } else if (token == NEGATE) {
                    stack.push(pop(stack).negate(mathContext));
                } else if (token.asOperation() != null) {
                    // The right operand is on top, so b is popped before a; for 8-3 this gives
                    // a=8, b=3.
                    final BigDecimal b = pop(stack);
                    final BigDecimal a = pop(stack);
                    stack.push(token.asOperation().apply(mathContext, a, b));
                } else {
                    stack.push(token.asValue());
                }
            }
            // Zero or several leftover values mean the tokens did not form one expression, e.g.
            // two adjacent values leave two on the stack.
            if (stack.size() != 1) {
                throw new FormulaParserException("Formula is incomplete: " + formula);
            }
            return stack.pop();
        } catch (final IllegalArgumentException | ArithmeticException e) {
            throw new FormulaParserException("Formula could not be evaluated: " + formula, e);
        }
    }

    private static BigDecimal pop(final Deque<BigDecimal> stack) throws FormulaParserException {
        if (stack.isEmpty()) {
            throw new FormulaParserException("Operand missing");
        }
        return stack.pop();
    }

    /** Shunting-yard: infix tokens to reverse Polish order. */
    private static List<Token> toRpn(final ArrayList tokens) throws FormulaParserException {
        final List<Token> out = new ArrayList<>();
        final Deque<Token> ops = new ArrayDeque<>();
        final Deque<int[]> argCounts = new ArrayDeque<>();
        Token previous = null;
        for (final Object o : tokens) {
            final Token token = (Token) o;
            if (token.asValue() != null) {
                out.add(token);
            } else if (token.asFunction() != null) {
                ops.push(token);
            } else if (token == Token.LEFT_PAREN) {
                if (previous != null && previous.asFunction() != null) {
                    // A parenthesis right after a function opens an argument list counted from 1;
                    // an empty list is corrected to 0 when it closes.
                    argCounts.push(new int[] {1});
                }
                ops.push(token);
            } else if (token == Token.COMMA) {
                // A comma closes the current argument: pending operators go to the output and the
                // open call's counter rises, so f(1,2) counts 2.
                popUntilParen(ops, out);
                if (argCounts.isEmpty()) {
                    throw new FormulaParserException("Comma outside of a function");
                }
                argCounts.peek()[0]++;
            } else if (token == Token.RIGHT_PAREN) {
                popUntilParen(ops, out);
                ops.pop();
                if (!ops.isEmpty() && ops.peek().asFunction() != null) {
                    final Function function = ops.pop().asFunction();
                    final int listed = argCounts.pop()[0];
                    // If the token before ")" was "(", the list was empty and the count is 0
                    // instead of the preset 1.
                    final int count = previous == Token.LEFT_PAREN ? 0 : listed;
                    if (!function.acceptsArgCount(count)) {
                        throw new FormulaParserException("Wrong argument count for " + function.name);
                    }
                    out.add(new Call(function, count));
                }
            } else {
                final Operation op = token.asOperation();
                // A minus or plus is unary at the start, after "(", after a comma, after another
                // operation or after a unary minus, e.g. in 2*-3.
                final boolean unary = previous == null || previous == Token.LEFT_PAREN || previous == Token.COMMA
                        || previous.asOperation() != null || previous == NEGATE;
                if (unary && op == Operation.SUBTRACT) {
                    ops.push(NEGATE);
                    previous = NEGATE;
                    continue;
                } else if (unary && op == Operation.ADD) {
                    // A unary plus is dropped without updating previous, so the token after it is
                    // judged as if the plus were absent.
                    continue;
                }
                // Pops pending NEGATE tokens and operations that bind tighter, or equally tight
                // unless the new one is POWER; so 8-3-2 is (8-3)-2 = 3 but 2^3^2 is 2^9 = 512.
                while (!ops.isEmpty() && (ops.peek() == NEGATE || (ops.peek().asOperation() != null
                        && (ops.peek().asOperation().precedence > op.precedence
                        || (ops.peek().asOperation().precedence == op.precedence && op != Operation.POWER))))) {
                    out.add(ops.pop());
                }
                ops.push(op);
            }
            previous = token;
        }
        while (!ops.isEmpty()) {
            final Token token = ops.pop();
            // A left parenthesis still pending means one was never closed, e.g. "(1+2".
            if (token == Token.LEFT_PAREN) {
                throw new FormulaParserException("Unbalanced parentheses");
            }
            out.add(token);
        }
        return out;
    }

    private static void popUntilParen(final Deque<Token> ops, final List<Token> out) throws FormulaParserException {
        while (!ops.isEmpty() && ops.peek() != Token.LEFT_PAREN) {
            out.add(ops.pop());
        }
        if (ops.isEmpty()) {
            throw new FormulaParserException("Unbalanced parentheses");
        }
    }

    /** Unary minus. */
    private static final Token NEGATE = new Token() {
        // NEGATE reports Operation as its kind but keeps asOperation null, so the parser's
        // asOperation tests never treat it as a binary operation.
        @Override
        public Class<? extends Token> getTokenClass() {
            return Operation.class;
        }
    };

    /** A function applied to its argument count. */
    private static final class Call extends Token {
        final Function function;
        final int argCount;

        /**
         * argCount is the number of values evaluate pops for this call, already checked by the
         * function's acceptsArgCount.
         */
        Call(final Function function, final int argCount) {
            this.function = function;
            this.argCount = argCount;
        }

        @Override
        public Class<Function> getTokenClass() {
            return Function.class;
        }
    }

    /**
     * The variables of a parser.
     */
    public static final class Variables {
        private final Tokenizer tokenizer;

        Variables(final Tokenizer tokenizer) {
            this.tokenizer = tokenizer;
        }

        /**
         * Sets a variable, e.g. x, the raw value.
         */
        public void set(final String name, final BigDecimal value) {
            // Stores the value in the tokenizer this parser shares, so later formulas of this
            // parser resolve the name to it.
            tokenizer.putVariable(name, value);
        }
    }
}
