package com.bosch.diax.divaa.obd2.model.data;

import com.bosch.diax.divaa.coding.formula.FormulaParserException;
import com.bosch.diax.divaa.coding.formula.Parser;
import com.bosch.diax.divaa.obd2.model.ddos.DDOPidFormulaData;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A single test value within a mode6 response.<br> A SAE standard mode6 response may contain
 * several value blocks, described by one mode 6 monitor object, with each monitor having several
 * test values or sub monitors. In order to keep the different test values together, the {@code
 * Mode6MonitorValue} object contains a list of {@code Mode6TestValue} objects.
 */
public class Mode6TestValue implements Serializable {
    /**
     * Ten significant digits with half-up rounding, shared by every formula evaluation in this
     * class.
     */
    private static final MathContext mathContext = new MathContext(10, RoundingMode.HALF_UP);
    /**
     * The test ID value.
     */
    public int tid;
    /**
     * flag describing the kind of the value, 0 by default
     */
    public int valueFlag = 0;
    /**
     * format string of the value, e.g. %.3f, or empty
     */
    public String format = "";
    /**
     * the scaled result value.
     */
    public BigDecimal value;
    /**
     * test limit minimum.
     */
    public BigDecimal min;
    /**
     * test limit maximum.
     */
    public BigDecimal max;
    /**
     * unit of the test value
     */
    public String unit;
    /**
     * The unit text short key as number for {@link #unit} translation via KTS
     */
    public int unitKtsTxtNo;
    /**
     * The test status text short key as number for {@link #statusText} translation via KTS
     */
    public int ktsStatusTextNo;
    /**
     * The monitor name text short key as number for {@link #description} translation via KTS
     */
    private int monitorTextId;
    /**
     * The test name text short key as number for {@link #description} translation via KTS
     */
    public int testTextId;
    private Logger logger = LoggerFactory.getLogger(getClass());
    private int rawValue;
    private Integer rawMin;
    private Integer rawMax;
    private DDOPidFormulaData scalingFormulaData;
    private double scalingPerBit;
    private String description;
    private String statusText;

    public Mode6TestValue(int tid, String description, int value, Integer min, Integer max,
                          String statustext, int ktsTextnoStatus, int monitorTextId,
                          int testTextId) {
        super();
        this.tid = tid;
        this.description = description;

        this.rawValue = value;
        this.rawMin = min;
        this.rawMax = max;
        this.statusText = statustext;
        this.ktsStatusTextNo = ktsTextnoStatus;
        this.monitorTextId = monitorTextId;
        this.testTextId = testTextId;
    }

    /**
     * Returns the input unchanged when there is no formula, and null when the formula fails to
     * parse or evaluate, so callers must expect null results.
     */
    private BigDecimal applyFormula(DDOPidFormulaData formulaData, BigDecimal bigDecimal) {
        if (formulaData != null) {
            String formula = formulaData.formula;
            if (logger.isDebugEnabled()) {
            }
            Parser parser = new Parser(mathContext);
            // The formula refers to the raw number through the variable "x".
            parser.variables.set("x", bigDecimal);
            try {
                bigDecimal = parser.evaluate(formula);
            } catch (FormulaParserException e) {
                if (logger.isErrorEnabled()) {
                    logger.error("Formula parsing failed", e);
                }
                return null;
            }
        }
        return bigDecimal;
    }

    /**
     * Formats a value using this.format; an empty format gives BigDecimal.toString, and %d drops
     * the fractional part without rounding, so 12.7 gives "12".
     */
    public final String formatValue(BigDecimal value) {
        // "%.0f" is treated like an integer format
        String format = this.format.replace("%.0f", "%d");
        String format2;
        if ("".equals(format)) {
            format2 = value.toString();
        } else if ("%d".equals(format)) {
            format2 = value.toBigInteger().toString();
        } else if ("%x".equals(format)) {
            // Drops the fractional part like %d before building the hex text, so 10.5 gives "A";
            // 255 gives "FF".
            format2 = value.toBigInteger().toString(16).toUpperCase(); // %x will then be capitalized
        } else {
            // Any other format goes through double, so the value may lose precision beyond about
            // 15 to 17 digits.
            format2 = String.format(format, value.doubleValue());
        }
        if (logger.isDebugEnabled()) {
        }
        return format2;
    }

    /**
     * applies the scaling formula onto the raw value.
     *
     * @param scalingFormulaData formula data as ddo object
     */
    public final void applyScalingFormula(DDOPidFormulaData scalingFormulaData) {

        this.scalingFormulaData = scalingFormulaData;

        BigDecimal bigDecimal = BigDecimal.valueOf(this.rawValue);
        // A null rawMin or rawMax leaves the matching scaled limit null, like resetScaling.
        BigDecimal val = this.rawMin == null ? null : BigDecimal.valueOf(this.rawMin);
        BigDecimal val2 = this.rawMax == null ? null : BigDecimal.valueOf(this.rawMax);

        this.value = applyFormula(scalingFormulaData, bigDecimal);
        this.min = val == null ? null : applyFormula(scalingFormulaData, val);
        this.max = val2 == null ? null : applyFormula(scalingFormulaData, val2);
    }

    /**
     * resets any formula scaling and the standard bit scaling.
     */
    public final void resetScaling() {
        this.scalingPerBit = 1;
        // The product is a double, so the scaled values carry a decimal fraction.
        this.value = BigDecimal.valueOf(this.rawValue * this.scalingPerBit);
        if (this.rawMin != null) {
            this.min = BigDecimal.valueOf(this.rawMin * this.scalingPerBit);
        }
        if (this.rawMax != null) {
            this.max = BigDecimal.valueOf(this.rawMax * this.scalingPerBit);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "Mode6TestValue [tid=" + this.tid + ", value=" + this.value + ", min=" + this.min +
               ", max=" + this.max + ", rawValue=" + this.rawValue + ", rawMin=" + this.rawMin +
               ", rawMax=" + this.rawMax + ", scalingFormulaData=" + this.scalingFormulaData +
               ", scalingPerBit=" + this.scalingPerBit + ", description=" + this.description +
               ", statusText=" + this.statusText + ", unit=" + this.unit + ", unitKtsTxtNo=" +
               this.unitKtsTxtNo + ", ktsStatusTextNo=" + this.ktsStatusTextNo +
               ", monitorTextId=" + this.monitorTextId + ", testTextId=" + this.testTextId + "]";
    }
}
