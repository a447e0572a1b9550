package com.bosch.diax.divaa.api;

import com.bosch.diax.divaa.impl.sequence.SequenceInteractionResponseImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A user interaction step offering exits and values, identified by its index.
 */
public interface SequenceInteraction {

    /**
     * Gets the response.
     *
     * @return the response
     */
    SequenceInteractionResponseImpl getResponse();

    /**
     * Gets the title.
     *
     * @return the title
     */
    String getTitle();

    /**
     * Gets the exits.
     *
     * @return the exits
     */
    List<SequenceInteractionExit> getExits();

    /**
     * Gets the index.
     *
     * @return the index
     */
    int getIndex();

    /**
     * Gets the values.
     *
     * @return the values
     */
    ArrayList getValues();

}
