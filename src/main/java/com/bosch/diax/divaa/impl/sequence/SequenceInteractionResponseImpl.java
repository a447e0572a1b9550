/*
 * Collects a user's answer to one interaction, identified by its index, as one of three kinds: an
 * exit, a list of input items or a selection. The first setter called fixes the response type.
 * Calling the same setter again replaces the value, while a setter of another kind throws
 * FunctionException and leaves the response unchanged.
 */
package com.bosch.diax.divaa.impl.sequence;

import com.bosch.diax.divaa.api.SequenceInteractionExit;
import com.bosch.diax.divaa.api.SequenceInteractionResponse;
import com.bosch.diax.divaa.api.SequenceInteractionSelection;
import com.bosch.diax.divaa.base.exception.FunctionException;

import java.util.ArrayList;

public class SequenceInteractionResponseImpl implements SequenceInteractionResponse
{
    private int interactionId = -1;
    private SequenceInteractionExit exit = null;
    private ArrayList inputText = null;
    /**
     * Null until a setter succeeds, so getResponseType returns null for a response that has not
     * been filled in.
     */
    private ResponseType responseType = null;
    private SequenceInteractionSelection selection;

    public SequenceInteractionResponseImpl(int interactionId)
    {
        super();
        this.interactionId = interactionId;
    }

    @Override
    public final void setExit(SequenceInteractionExit exit) throws FunctionException
    {
        // Example: after setItems, responseType is INPUT_TEXT, so this check fails and setExit
        // throws with INPUT_TEXT named in the message.
        if (this.responseType == null || this.responseType == ResponseType.INTERACTION_EXIT)
        {
            this.responseType = ResponseType.INTERACTION_EXIT;
            this.exit = exit;
        }
        else
        {
            throw new FunctionException("Response type of response is already set, type is " + responseType);
        }
    }

    @Override
    public final SequenceInteractionExit getExit()
    {
        return this.exit;
    }

    @Override
    public final void setItems(ArrayList values) throws FunctionException
    {
        if (this.responseType == null || this.responseType == ResponseType.INPUT_TEXT)
        {
            this.responseType = ResponseType.INPUT_TEXT;
            this.inputText = values;
        }
        else
        {
            throw new FunctionException("Response type of response is already set, type is " + responseType);
        }

    }

    /**
     * Getters for the other kinds return null, since only the field of the chosen kind is ever
     * set.
     */
    @Override
    public final ArrayList getItems()
    {
        return this.inputText;
    }

    @Override
    public final int getIndex()
    {
        return this.interactionId;
    }

    @Override
    public final ResponseType getResponseType()
    {
        return this.responseType;
    }

    @Override
    public final void setSelection(SequenceInteractionSelection selection) throws FunctionException
    {
        // A repeated setSelection passes this check and overwrites the earlier selection.
        if (this.responseType == null || this.responseType == ResponseType.SELECTION)
        {
            this.responseType = ResponseType.SELECTION;
            this.selection = selection;
        }
        else
        {
            throw new FunctionException("Response type of response is already set, type is " + responseType);
        }

    }

    @Override
    public final SequenceInteractionSelection getSelection()
    {
        return this.selection;
    }
}
