/*
 * Counts how often a second string occurs in a first one and returns the count as a number
 * TermValue. It returns null when there are not exactly two parameters or when either string is
 * null or empty. The first five occurrences are found by nested indexOf steps, each resuming one
 * character after the last match, and any further ones by the recursive helper.
 */
package com.bosch.diax.extensions.ajsfunbox;

import com.bosch.diax.flux.term.TermValue;

import java.math.BigDecimal;
import java.util.List;

public class SubStrCount extends BaseFunBoxFunction {

    @Override
    public final TermValue execute(List<TermValue> params) {
        if (params == null || params.size() != 2) {
            return null;
        }
        String sentence = params.get(0).asString();
        String substr = params.get(1).asString();
        if (sentence == null || sentence.length() == 0 || substr == null || substr.length() == 0) {
            return null;
        }

        int count = 0;

        // counts the occurrences of substr, overlapping ones included
        int index;
        // Each found level adds one on the way out, so a miss at depth n leaves n-1: for "aaaa"
        // and "aa" three matches are found before the fourth search fails, giving 3.
        if ((index = sentence.indexOf(substr)) == -1) {
            count = 0;
        } else {
            String left1 = sentence.substring(index + 1);
            if ((index = left1.indexOf(substr)) == -1) {
                count = 0;
            } else {
                String left2 = left1.substring(index + 1);
                if ((index = left2.indexOf(substr)) == -1) {
                    count = 0;
                } else {
                    String left3 = left2.substring(index + 1);
                    if ((index = left3.indexOf(substr)) == -1) {
                        count = 0;
                    } else {
                        String left4 = left3.substring(index + 1);
                        if ((index = left4.indexOf(substr)) == -1) {
                            count = 0;
                        } else {
                            count = countAfter(left4.substring(index + 1), substr) + 1;
                        }
                        count++;
                    }
                    count++;
                }
                count++;
            }
            count++;
        }

        BigDecimal result = BigDecimal.valueOf(count);
        return new TermValue(result);
    }

    /**
     * Adds one per further match, resumes one character past each match, and recurses until
     * indexOf fails.
     */
    private int countAfter(final String remain, final String substr) {
        String left = remain;
        int index;
        if ((index = left.indexOf(substr)) == -1) {
            return 0;
        }
        left = remain.substring(index + 1);
        return countAfter(left, substr) + 1;
    }
}
