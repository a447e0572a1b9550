package com.bosch.diax.divaa.obd2;

import com.bosch.diax.divaa.obd2.model.data.Mode9ListValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class VinUtils {

  /**
   * Counts how many valid characters a VIN string has
   */
  public static int countVinValidChars(String vin) {
    if (vin == null)
      return 0;
    if (vin.length() == 0)
      return 0;
    int score = 0;
    // The letters I, O and Q are not in this set and count as invalid.
    final String VALID_CHARS = "1234567890ABCDEFGHJKLMNPRSTUVWXYZ";
    for (int i = 0; i < 17 && i < vin.length(); i++) {
      if (VALID_CHARS.indexOf(vin.charAt(i)) >= 0)
        score++;
    }
    if (vin.length() > 17)
      score--;

    return score;
  }

  /**
   * Reads a list of VIN response value, tries to detect wich entry is the most likely valid VIN
   */
  public static String selectBestVin(ArrayList vinList) {
    if (vinList == null || vinList.isEmpty())
      return null;
    List<String> vinStrings = new ArrayList<String>();
    for (Object aVinList : vinList) {
      // Every element must be a Mode9ListValue, or a ClassCastException is thrown.
      Mode9ListValue element = (Mode9ListValue) aVinList;
      vinStrings.add(element.value);
    }
    List<String> list = new ArrayList<String>(vinStrings);
    Collections.sort(list, new Comparator<String>() {
      @Override
      public int compare(String vin1, String vin2) {
        int v1 = countVinValidChars(vin1);
        int v2 = countVinValidChars(vin2);
        if (v1 == v2)
          return 0;
        if (v1 > v2)
          return -1;
        return 1;
      }
    });
    // A null value scores 0 and can still be returned if it is first among equals.
    return list.get(0);
  }

  /**
   * normalizeVin - build a 17 characters wide VIN out of the given string, invalid characters become blanks
   */
  public static String normalizeVin(String vin) {
    if ((vin == null) || (vin.length() < 17))
    {
      return null;
    }
    if (vin.length() > 17)
      vin = vin.substring(0, 17);

    char[] s = new char[17];

    final String VALID_CHARS = "1234567890ABCDEFGHJKLMNPRSTUVWXYZ";
    for (int i = 0; i < 17; i++) {
      char c = 0;
      if (i < vin.length())
        c = vin.charAt(i);
      // Characters outside the VIN character set become spaces, which keeps their positions.
      if (VALID_CHARS.indexOf(c) >= 0)
        s[i] = c;
      else
        s[i] = ' ';
    }

    return new String(s);
  }

}
