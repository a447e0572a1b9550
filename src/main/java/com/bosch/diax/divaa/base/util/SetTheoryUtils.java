/*
 * Computes the intersection and the difference of int arrays by sorting both, then binary
 * searching the second for each element of the first.
 */
package com.bosch.diax.divaa.base.util;

import com.bosch.diax.divaa.base.IntArray;

import java.util.Arrays;

public final class SetTheoryUtils {
    public static int[] intersection(int[] intSet1, int[] intSet2) {
        IntArray intArray = new IntArray();
        // Both arrays are sorted in place, so the caller's arrays are reordered; a null array
        // throws NullPointerException.
        Arrays.sort(intSet1);
        Arrays.sort(intSet2);

        // Duplicates in the first array are kept: {2, 2, 3} with {2} gives {2, 2}.
        for (int integer : intSet1) {
            if (Arrays.binarySearch(intSet2, integer) >= 0) {
                intArray.ensureCapacity(intArray.size + 1);
                intArray.values[intArray.size++] = integer;
            }
        }

        // Copies only the filled part into an exact-length result.
        int[] result = new int[intArray.size];
        System.arraycopy(intArray.values, 0, result, 0, intArray.size);
        return result;
    }

    public static int[] difference(int[] intSet1, int[] intSet2) {
        IntArray intArray = new IntArray();
        Arrays.sort(intSet1);
        Arrays.sort(intSet2);

        for (int value : intSet1) {
            // Here {1, 2, 2, 3} minus {2} gives {1, 3}.
            if (Arrays.binarySearch(intSet2, value) < 0) {
                intArray.ensureCapacity(intArray.size + 1);
                intArray.values[intArray.size++] = value;
            }
        }

        int[] result = new int[intArray.size];
        System.arraycopy(intArray.values, 0, result, 0, intArray.size);
        return result;
    }
}
