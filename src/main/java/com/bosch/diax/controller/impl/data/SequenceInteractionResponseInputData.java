/*
 * Input-type response that adds a prompt text and a format string to the base response data.
 */
package com.bosch.diax.controller.impl.data;

public class SequenceInteractionResponseInputData extends SequenceInteractionResponseData {

    public String inputPrompt;
    public String inputFormat;

    public SequenceInteractionResponseInputData(String ecuName) {
        super(ecuName);
    }
}
