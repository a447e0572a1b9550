/*
 * Computes a 0 to 100 strength score for a password in one static call. A first pass over the
 * characters counts character classes, middle digits and symbols, adjacent pairs of the same
 * class, and repeated characters; a password that fails the minimum rules is scored 0 right there.
 * Otherwise the method looks for ascending or descending three-character runs of letters, digits
 * and listed symbols. It then adds bonuses to and subtracts penalties from a base of four points
 * per character before clamping. For example, "Abcdefg1" scores 29.
 */
package de.velleren.connected.utils;

import java.util.regex.Pattern;

public class PasswordStrengthUtil {
    PasswordStrengthUtil() {
    }

    /**
     * Scores a password from 0 to 100. Returns 0 if it is shorter than 8 characters
     * or lacks an upper case letter, a lower case letter or a digit.
     */
    public static int calculateStrength(String password) {
        int score = 0;
        int upperCount = 0;
        int lowerCount = 0;
        int digitCount = 0;
        int symbolCount = 0;
        int middleCount = 0;
        int repeatCount = 0;
        int repeatIncrement = 0;
        int consecutiveUpper = 0;
        int consecutiveLower = 0;
        int consecutiveDigit = 0;
        int sequentialLetters = 0;
        int sequentialDigits = 0;
        int sequentialSymbols = 0;
        int lastUpperIndex = 0;
        int lastLowerIndex = 0;
        int lastDigitIndex = 0;
        // Each pattern is matched against one character at a time, so every character lands in
        // exactly one of upper, lower, digit or other; other counts as a symbol, so a letter such
        // as ä is a symbol here.
        Pattern upperPattern = Pattern.compile("[A-Z]");
        Pattern lowerPattern = Pattern.compile("[a-z]");
        Pattern digitPattern = Pattern.compile("[0-9]");
        // An empty string skips all scoring and returns 0.
        if (!"".equals(password)) {
            // The base score is four points per character, e.g. 32 for an 8-character password.
            score = password.length() << 2;
            int length = password.length();
            String lowerPassword = password.toLowerCase();
            for (int index = 0; index < length; index++) {
                CharSequence character = password.subSequence(index, index + 1);
                if (upperPattern.matcher(character).matches()) {
                    // Counts adjacent pairs of the same class, e.g. "bcdefg" at indexes 1 to 6
                    // adds 5 to consecutiveLower.
                    if (lastUpperIndex != 0 && lastUpperIndex + 1 == index) {
                        consecutiveUpper++;
                    }
                    lastUpperIndex = index;
                    upperCount++;
                } else if (lowerPattern.matcher(character).matches()) {
                    if (lastLowerIndex != 0 && lastLowerIndex + 1 == index) {
                        consecutiveLower++;
                    }
                    lastLowerIndex = index;
                    lowerCount++;
                } else if (digitPattern.matcher(character).matches()) {
                    // Digits and symbols count as middle characters unless they are the first or
                    // the last.
                    if (index != 0 && index != length - 1) {
                        middleCount++;
                    }
                    if (lastDigitIndex != 0 && lastDigitIndex + 1 == index) {
                        consecutiveDigit++;
                    }
                    lastDigitIndex = index;
                    digitCount++;
                } else {
                    if (index != 0 && index != length - 1) {
                        middleCount++;
                    }
                    symbolCount++;
                }
                boolean repeated = false;
                // Compares the character with every other position; each match adds the length
                // divided, as integers, by the distance, so nearer repeats cost more, e.g. length
                // 8 with a match 2 away adds 4.
                for (int other = 0; other < length; other++) {
                    if (index != other && character.charAt(0) == password.charAt(other)) {
                        repeated = true;
                        repeatIncrement += Math.abs(length / (other - index));
                    }
                }
                if (repeated) {
                    repeatCount++;
                    // After each repeated character, the running penalty is divided by the number
                    // of characters not yet counted as repeats, or kept as is when that number is
                    // 0.
                    int uniqueCount = length - repeatCount;
                    repeatIncrement = (int) (uniqueCount != 0 ? Math.ceil(repeatIncrement / uniqueCount) : Math.ceil(repeatIncrement));
                }
            }
            if (password.length() < 8 || lowerCount <= 0 || upperCount <= 0 || symbolCount < 0 || lowerCount + upperCount < 0 || digitCount <= 0) {
                return 0;
            }
            // Checks the 23 three-letter windows from abc to xyz, forward or reversed, on the
            // lower-cased password; each window found costs 3 points, e.g. "abcdefg" contains 5 of
            // them.
            for (int i = 0; i < 23; i++) {
                String forward = "abcdefghijklmnopqrstuvwxyz";
                if ("abcdefghijklmnopqrstuvwxyz".length() >= i + 3) {
                    forward = "abcdefghijklmnopqrstuvwxyz".substring(i, i + 3);
                }
                String reversed = new StringBuilder(forward).reverse().toString();
                if (lowerPassword.contains(forward) || lowerPassword.indexOf(reversed) != -1) {
                    sequentialLetters++;
                }
            }
            // Checks the 8 digit windows 012 to 789 and their reverses.
            for (int i = 0; i < 8; i++) {
                String forward = "01234567890";
                if ("01234567890".length() >= i + 3) {
                    forward = "01234567890".substring(i, i + 3);
                }
                String reversed = new StringBuilder(forward).reverse().toString();
                if (password.contains(forward) || password.contains(reversed)) {
                    sequentialDigits++;
                }
            }
            // Same check over the 8 three-character windows of the listed symbol sequence, from
            // )!@ to &*(.
            for (int i = 0; i < 8; i++) {
                String forward = ")!@#$%^&*()";
                if (")!@#$%^&*()".length() >= i + 3) {
                    forward = ")!@#$%^&*()".substring(i, i + 3);
                }
                String reversed = new StringBuilder(forward).reverse().toString();
                if (password.contains(forward) || password.toLowerCase().contains(reversed)) {
                    sequentialSymbols++;
                }
            }
            // Bonuses: two points per character that is not upper case, two per character that is
            // not lower case, four per digit, six per symbol, and two per middle digit or symbol.
            if (upperCount > 0 && upperCount < length) {
                score += (length - upperCount) << 1;
            }
            if (lowerCount > 0 && lowerCount < length) {
                score += (length - lowerCount) << 1;
            }
            if (digitCount > 0 && digitCount < length) {
                score += digitCount << 2;
            }
            if (symbolCount > 0 && symbolCount < length) {
                score += symbolCount * 6;
            }
            if (middleCount > 0) {
                score += middleCount << 1;
            }
            if ((lowerCount > 0 || upperCount > 0) && symbolCount == 0 && digitCount == 0) {
                score -= length;
            }
            if (lowerCount == 0 && upperCount == 0 && symbolCount == 0 && digitCount > 0) {
                score -= length;
            }
            // Penalties for repeats and for same-class adjacency, two points per adjacent pair.
            if (repeatCount > 0) {
                score -= repeatIncrement;
            }
            if (consecutiveUpper > 0) {
                score -= consecutiveUpper << 1;
            }
            if (consecutiveLower > 0) {
                score -= consecutiveLower << 1;
            }
            if (consecutiveDigit > 0) {
                score -= consecutiveDigit << 1;
            }
            if (sequentialLetters > 0) {
                score -= sequentialLetters * 3;
            }
            if (sequentialDigits > 0) {
                score -= sequentialDigits * 3;
            }
            if (sequentialSymbols > 0) {
                score -= sequentialSymbols * 3;
            }
            if (upperCount <= 0 || lowerCount <= 0 || symbolCount < 0 || digitCount <= 0) {
                score -= length;
                if (score > 40) {
                    score = 39;
                }
            }
            if ((length < 8 || upperCount <= 0 || lowerCount <= 0 || symbolCount < 0 || upperCount + lowerCount + digitCount < 0 || digitCount <= 0)
                    && (upperCount <= 0 || lowerCount <= 0 || symbolCount < 0 || digitCount <= 0 || length < 8)) {
                score -= length;
                if (score >= 40) {
                    score = 39;
                }
            }
            // Final clamp; e.g. "Abcdefg1" gives 32 + 14 + 4 + 4 - 10 - 15 = 29, which stays as
            // is.
            if (score > 100) {
                score = 100;
            } else if (score < 0) {
                score = 0;
            }
        }
        return score;
    }
}
