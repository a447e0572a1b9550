/*
 * TermValue wraps one loosely typed value (a decimal, string, boolean, list, map or localized
 * text) and converts it on demand to a decimal, string, boolean, list or map. The shared EMPTY
 * instance is recognised by identity and converts to zero, "", false, or a fresh empty list or
 * map. Lists and maps are expected to hold TermValue elements, and asString recurses through them.
 * Equality tries numeric comparison first for numbers, otherwise text, then number, then the
 * wrapped objects.
 */
package com.bosch.diax.flux.term;

import com.bosch.diax.divaa.api.TextValue;
import com.bosch.diax.divaa.base.exception.FunctionException;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TermValue {
    /**
     * Only this exact instance gets the empty-value shortcuts; a separately built TermValue("")
     * fails toBigDecimal, because new BigDecimal("") throws.
     */
    public static final TermValue EMPTY = new TermValue("");
    /**
     * Public and mutable, so it can hold types no constructor accepts; the fallback branches below
     * handle those.
     */
    public Object value;

    public TermValue(BigDecimal value) {
        this.value = value;
    }

    public TermValue(String value) {
        this.value = value;
    }

    public TermValue(Boolean value) {
        this.value = value;
    }

    public TermValue(List<?> value) {
        this.value = value;
    }

    public TermValue(HashMap<?, ?> value) {
        this.value = value;
    }

    public TermValue(TextValue textValue) {
        this.value = textValue;
    }

    public final BigDecimal toBigDecimal() throws FunctionException {
        try {
            // Checked before the null test, so EMPTY yields 0 rather than null.
            if (this == EMPTY) {
                return BigDecimal.valueOf(0);
            }
            if (this.value == null) {
                return null;
            }
            if (this.value instanceof BigDecimal) {
                return (BigDecimal) this.value;
            }
            BigDecimal result;
            if (this.value instanceof Boolean) {
                result = ((Boolean) this.value).booleanValue() ? BigDecimal.ONE : BigDecimal.ZERO;
            } else if (this.value instanceof String) {
                String s = (String) this.value;
                // The prefix is case-sensitive: "0x1F" becomes 31, but "0X1F" falls to the decimal
                // branch and fails to parse.
                if (s.startsWith("0x")) {
                    result = new BigDecimal(new BigInteger(s.substring(2), 16));
                } else {
                    // A comma is treated as the decimal separator, so "3,5" gives 3.5 and "1,000"
                    // gives 1.000 (one), not a thousand.
                    result = new BigDecimal(s.replace(",", "."));
                }
            } else if (this.value instanceof TextValue) {
                result = new BigDecimal(((TextValue) this.value).getLocalizedText().replace(",", "."));
            } else {
                // Lists and maps also land here and their toString text normally fails to parse,
                // which ends in FunctionException.
                result = new BigDecimal(this.value.toString().replace(",", "."));
            }

            return result;
        } catch (NumberFormatException e) {
            // value is non-null here, since null returned earlier.
            throw new FunctionException(String.format("%s could not be parsed to %s", this.value.getClass().getSimpleName(), "BigDecimal"), e);
        }
    }

    /**
     * Returns null only when value is null and the instance is not EMPTY.
     */
    public final String asString() {
        String s;
        if (this == EMPTY) {
            s = "";
        } else if (value instanceof String) {
            s = (String) value;
        } else if (value instanceof TextValue) {
            s = ((TextValue) value).getLocalizedText();
        } else if (value instanceof Number) {
            s = value.toString();
        } else if (value instanceof List) {
            StringBuffer buffer = new StringBuffer();
            @SuppressWarnings("unchecked")
            List<TermValue> list = (List<TermValue>) value;
            // Each item is prefixed with ";" and the leading one is dropped afterwards, so items a
            // and b give ";a;b" and then "a;b".
            for (TermValue item : list) {
                buffer.append(";");
                buffer.append(item.asString());
            }
            if (buffer.length() > 0) {
                s = buffer.substring(1);
            } else {
                s = "";
            }
        } else if (value instanceof TextValue) {
            s = ((TextValue) value).getLocalizedText();
        } else if (value instanceof Map) {
            StringBuffer buf = new StringBuffer();
            // Each entry becomes "[key=>value]", joined by ";" in the map's iteration order; keys
            // and values must be TermValue or the cast throws.
            for (Map.Entry<?, ?> item : ((Map<?, ?>) value).entrySet()) {
                TermValue k = (TermValue) item.getKey();
                TermValue v = (TermValue) item.getValue();
                buf.append(";[");
                buf.append(k.asString());
                buf.append("=>");
                buf.append(v.asString());
                buf.append("]");
            }
            if (buf.length() > 0) {
                s = buf.substring(1);
            } else {
                s = "";
            }
        } else {
            if (value == null) {
                return null;
            }
            s = value.toString();
        }

        return s;
    }

    public final boolean toBoolean() throws FunctionException {
        boolean result;

        if (this == EMPTY) {
            result = false;
        } else if (value instanceof Boolean) {
            result = (Boolean) value;
        } else if (value instanceof BigDecimal) {
            // compareTo ignores scale, so 0.00 counts as false just like 0.
            result = ((BigDecimal) value).compareTo(BigDecimal.ZERO) != 0;
        } else if (value instanceof String) {
            // Any non-empty text is true, including "false" or "0".
            result = !((String) value).equals("");
        } else if (value instanceof TextValue) {
            result = !((TextValue) value).getLocalizedText().equals("");
        } else if (value instanceof List) {
            result = ((List) value).size() != 0;
        } else if (value instanceof Map) {
            result = ((Map) value).size() != 0;
        } else {
            throw new FunctionException(new StringBuilder("Unkown TermValue type: ").append(value.getClass().getCanonicalName()).toString());
        }

        return result;
    }

    @SuppressWarnings("unchecked")
    public final List<TermValue> toList() throws FunctionException {
        if (this == EMPTY) {
            // A new list on every call, so adding to it never changes EMPTY.
            return new ArrayList<TermValue>();
        } else if (value instanceof List) {
            // The wrapped list itself is returned, so changes by the caller alter this value.
            return (List<TermValue>) value;
        } else {
            throw new FunctionException(String.format("%s could not be parsed to %s", value.getClass().getSimpleName(), "List<TermValue>"));
        }
    }

    @SuppressWarnings("unchecked")
    public final Map<TermValue, TermValue> toMap() throws FunctionException {
        if (this == EMPTY) {
            return new HashMap<TermValue, TermValue>();
        } else if (value instanceof Map) {
            return (Map<TermValue, TermValue>) value;
        } else {
            throw new FunctionException(String.format("%s could not be parsed to %s", value.getClass().getSimpleName(), "Map<TermValue, TermValue>"));
        }
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "TermValue [value=" + value + "]";
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash uses only the wrapped object, so it changes whenever value is reassigned.
        result = prime * result + ((value == null) ? 0 : value.hashCode());
        return result;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TermValue other = (TermValue) obj;
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (value != null && value instanceof Number && other.value != null && other.value instanceof Number) {

            try {
                // compareTo rather than equals, so 1.0 and 1.00 are equal.
                if (toBigDecimal().compareTo(other.toBigDecimal()) != 0) {
                    return false;
                }
            } catch (FunctionException e) {
                return false;
            }
        } else {

            // Example: text "1,5" against BigDecimal 1.5 gives "1,5" versus "1.5", which differ,
            // but both parse to 1.5 below, so they count as equal.
            if (!asString().equals(other.asString())) {

                // Values that differ as text may still be equal as numbers
                boolean valuesAsNumberAreEqual = false;
                {
                    try {
                        valuesAsNumberAreEqual = toBigDecimal().compareTo(other.toBigDecimal()) == 0;
                    } catch (FunctionException ex) {
                        valuesAsNumberAreEqual = false;
                    }
                }

                if (!valuesAsNumberAreEqual) {
                    // Last resort when neither text nor numeric comparison matched, or when
                    // parsing failed.
                    if (!value.equals(other.value)) {
                        return false;
                    }
                }
            }

        }
        return true;
    }

}
