package com.bosch.diax.controller.impl.core;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Class: Console<br/>
 * <br/>
 * Description: Special console print stream.
<br/>
 */
public class Console {

    /** a single instance of Console. */
    private static volatile Console instance = null;

    /** The output buffer. */
    public volatile ByteArrayOutputStream outputBuffer;

    /** the print stream writing into the output buffer. */
    public volatile PrintStream printStream;

    /** The singleton pattern constructor of Console. */
    protected Console() {
        // The initial buffer capacity of 15000 bytes is only a hint; the buffer grows as more is
        // printed.
        outputBuffer = new ByteArrayOutputStream(15000);
        printStream = new PrintStream(outputBuffer);
    }

    /**
     * Gets the Console instance.
     *
     * @return the instance
     */
    public static Console getInstance() {
        // The null check is not synchronized, so two threads calling at the same time can each
        // create an instance and the last one wins.
        if (instance == null) {
            instance = new Console();
        }
        return instance;
    }
}
