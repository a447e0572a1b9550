package com.bosch.diax.divaa.coding.formula;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 
 *  Some common {@link BigDecimal} operations.
 * 
 */
public final class BigFunctions {
    
    /**
     * Calculates {@code x} to the power of {@code exponent}.
     * @param x BigDecimal
     * @param exponent long
     * @param workingPrecision int, preliminary precision
     * @return The result.
     */
    private static BigDecimal power(BigDecimal x, final long exponent, final int workingPrecision) {
        
        // A negative exponent is turned into 1 / x^|exponent|, with the division rounded to the
        // working precision.
        if (exponent < 0) {
            return BigDecimal.valueOf(1).divide(power(x, -exponent, workingPrecision), workingPrecision, RoundingMode.HALF_EVEN);
        }
        
        BigDecimal product = BigDecimal.valueOf(1);
        long exp = exponent;
        BigDecimal base = x;
        
        while (exp > 0) {
            
            // Square-and-multiply: the base is multiplied in for each set bit of the exponent. For
            // exponent 5 (binary 101) the product is base^1 * base^4.
            if (((1) & exp) == 1) {
                product = product.multiply(base).setScale(workingPrecision, RoundingMode.HALF_EVEN);
            }
            
            // Rounding after every squaring keeps the scale fixed at the working precision instead
            // of letting it grow with each step.
            base = base.multiply(base).setScale(workingPrecision, RoundingMode.HALF_EVEN);
            exp >>= 1;
            
            //We are passing the buck to the scheduler.
            Thread.yield();
        }
        
        return product;
    }
    
    /**
     * Calculates the nth root of {@code x} to a given scale (precision), using Newton's method.
     * @param x BigDecimal
     * @param root long
     * @param workingPrecision int, preliminary precision
     * @return The result.
     */
    private static BigDecimal nthRoot(final BigDecimal x, final long root, final int workingPrecision) {
        
        if (x.signum() < 0) {
            throw new IllegalArgumentException("x < 0");
        }
        
        //The first thing you do is increment the working precision of the result.
        BigDecimal r = x;
        // One extra digit is carried while iterating. The result keeps that scale.
        int dw = workingPrecision + 1;
        
        final BigDecimal n = BigDecimal.valueOf(root);
        final BigDecimal nm1 = BigDecimal.valueOf(root - 1);
        // With a working precision of 4, dw is 5 and the threshold is 0.00005.
        final BigDecimal threshold = BigDecimal.valueOf(5).movePointLeft(dw);
        // The first guess is x / root.
        BigDecimal dx = x.divide(n, workingPrecision, RoundingMode.HALF_EVEN);
        BigDecimal dr;
        
        do {
            // Newton step for the nth root: r' = (x + (n-1) * r^n) / (n * r^(n-1)).
            BigDecimal rToPowerNMinus1 = power(dx, root - 1, dw);
            
            BigDecimal numerator = x.add(nm1.multiply(dx.multiply(rToPowerNMinus1).setScale(dw, RoundingMode.HALF_EVEN)))
                                    .setScale(dw, RoundingMode.HALF_EVEN);
            
            BigDecimal denominator = n.multiply(rToPowerNMinus1).setScale(dw, RoundingMode.HALF_EVEN);
            
            dr = numerator.divide(denominator, dw, RoundingMode.DOWN);
            
            r = dx;
            dx = dr;
            
            //We are passing the buck to the scheduler.
            Thread.yield();
        
        } while (dx.subtract(r).abs().compareTo(threshold) > 0);
            
        return dr;
    }
        
    /**
     *  Calculates e^x for a given x using the Taylor series.
     *  @param x BigDecimal
     *  @param workingPrecision int, preliminary precision
     *  @return The result.
     */
    private static BigDecimal expSeries(final BigDecimal x, final int workingPrecision) {
        
        BigDecimal n = BigDecimal.valueOf(1);
        BigDecimal num = x;
        BigDecimal den = BigDecimal.valueOf(1);
        // The series sum starts with its first two terms, 1 + x.
        BigDecimal sum = x.add(BigDecimal.valueOf(1));
        
        BigDecimal result;
        
        do {
            
            //Use the formula for the nth element of the series
            n = n.add(BigDecimal.valueOf(1));
            num = num.multiply(x).setScale(workingPrecision, RoundingMode.HALF_EVEN);
            den = den.multiply(n);
            
            // This is the nth term, x^n / n!, rounded to the working precision.
            result = num.divide(den, workingPrecision, RoundingMode.HALF_EVEN);
            
            BigDecimal temp = sum;
            sum = sum.add(result);
            result = temp;
            
            //We are passing the buck to the scheduler.
            Thread.yield();
        
        } while (sum.compareTo(result) != 0);
            
        return sum;
    }
    
    /**
     * 
     * Calculates an approximation of Euler's number e, raised to a given exponent {@code x}, with
     * a given working precision. For an exponent with integer part m and fractional part f
     * the identity
     * 
     *                             e^x = (e^(1+f/m))^m
     *                             
     * is used.
     *                             
     * @param x BigDecimal
     * @param workingPrecision int, preliminary precision
     * @return The result.
     */
    public static BigDecimal exp(final BigDecimal x, final int workingPrecision) {
              
        if (x.signum() == 0) {
            
            return BigDecimal.valueOf(1);
        
        } else if (x.signum() == -1) {
            
            //If the exponent is negative, simply take the reciprocal (1/e^abs(x)).
            return BigDecimal.valueOf(1).divide(exp(x.negate(), workingPrecision), workingPrecision, RoundingMode.HALF_EVEN);
        
        } else {
            
            //Split off the integer part of the exponent.
            BigDecimal m = x.setScale(0, RoundingMode.DOWN);
            
            // With integer part 0, x lies in (0, 1) and the series is used directly.
            if (m.signum() == 0) {
                
                //If the exponent is already a proper fraction (0,1)
                return expSeries(x, workingPrecision);
            
            } else {
                
                //Otherwise use the fractional part f of the exponent
                BigDecimal f = x.subtract(m);
                
                // For x = 2.5: m = 2, f = 0.5, r = 1.25, and (e^1.25)^2 = e^2.5.
                BigDecimal r = BigDecimal.valueOf(1).add(f.divide(m, workingPrecision, RoundingMode.HALF_EVEN));
                
                //Calculate e^(1+f/m)
                BigDecimal expR = expSeries(r, workingPrecision);
                
                //Largest exponent a single power() call accepts
                BigDecimal bigE = BigDecimal.valueOf(Long.MAX_VALUE);
                BigDecimal result = BigDecimal.valueOf(1);
                
                // The exponent is consumed in chunks of Long.MAX_VALUE, because power() takes a
                // long exponent.
                while (m.compareTo(bigE) >= 0) {
                    //Raise e^(1+f/m) to the power of bigE, and calculate the product of this and the result
                    result = result.multiply(power(expR, Long.MAX_VALUE, workingPrecision)).setScale(workingPrecision, RoundingMode.HALF_EVEN);
                    m = m.subtract(bigE);
                    
                    //We are passing the buck to the scheduler.
                    Thread.yield();
                }
                
                //Raise e^(1+f/m) to the power of the remaining exponent
                return result.multiply(power(expR, m.longValue(), workingPrecision)).setScale(workingPrecision, RoundingMode.HALF_EVEN);
            }
        }
    }
    
    /**
     * Calculates the natural logarithm with a fast-converging Newton based implementation.
     * It performs some pre-processing to ensure better results.
     * @param x BigDecimal
     * @param workingPrecision int, preliminary precision
     * @return The result.
     */
    public static BigDecimal ln(final BigDecimal x, final int workingPrecision) {
        
        // For larger values the identity ln(x) = n * ln(x^(1/n)) is used, where n is derived
        // from the length of the string representation of x.
        
        if (x.signum() <= 0) {
            throw new IllegalArgumentException("x <= 0");
        }
      
        // For "12345.6" (length 7, scale 1) this gives 5, the count of integer digits. A value
        // below 100 gives less than 3.
        int legroom = x.toString().length() - x.scale() - 1;
        
        if (legroom < 3) {
            return lnNewton(x, workingPrecision);
        } else {
            //Use the technique outlined above to get a better result.
            return BigDecimal.valueOf(legroom).multiply(lnNewton(nthRoot(x, legroom, workingPrecision), workingPrecision))
                                              .setScale(workingPrecision, RoundingMode.HALF_EVEN);
        }
    }
    
    /**
     * Calculates an approximation of the natural logarithm of {@code x}.
     * @param x BigDecimal
     * @param workingPrecision int, preliminary precision
     * @return The result.
     */
    private static BigDecimal lnNewton(final BigDecimal x, final int workingPrecision) {
        
        BigDecimal r = x;
        int dw = workingPrecision + 1;
        BigDecimal result;
        final BigDecimal threshold = BigDecimal.valueOf(5).movePointLeft(dw);
        
        do {
            // Newton step for ln: r' = r - (e^r - x) / e^r.
            BigDecimal f = exp(r, dw);
            result = (f.subtract(x)).divide(f, dw, RoundingMode.DOWN);
            r = r.subtract(result);
            
            //We are passing the buck to the scheduler.
            Thread.yield();
        } while (result.compareTo(threshold) > 0);
            
        return r.setScale(workingPrecision, RoundingMode.HALF_EVEN);
    }
}
