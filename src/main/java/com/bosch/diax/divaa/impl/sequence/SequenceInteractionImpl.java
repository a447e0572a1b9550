/*
 * Holds one interaction step of a sequence, with its index, title text, exit choices and content
 * groups; the index, exits and title are public fields that other code fills in. getResponse
 * creates a new response object tied to this index.
 */
package com.bosch.diax.divaa.impl.sequence;

import com.bosch.diax.divaa.api.SequenceInteraction;
import com.bosch.diax.divaa.api.SequenceInteractionContentGroup;
import com.bosch.diax.divaa.api.SequenceInteractionExit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class SequenceInteractionImpl implements SequenceInteraction
{
    /**
     * Stays -1 until an index is assigned.
     */
    public int interactionId = -1;
    public ArrayList exits = new ArrayList();
    private ArrayList contentGroups = null;
    public String text = null;

    @Override
    public final List<SequenceInteractionExit> getExits()
    {
        // Callers get a read-only view, but later changes made through the public list still show
        // through it.
        return Collections.unmodifiableList(this.exits);
    }

    @Override
    public final int getIndex()
    {
        return this.interactionId;
    }

    @Override
    public final SequenceInteractionResponseImpl getResponse()
    {
        return new SequenceInteractionResponseImpl(this.interactionId);
    }

    public final void setContentGroups(ArrayList contentGroups)
    {
        // Each group is pointed back at this interaction before the list is stored; a null list
        // throws here.
        final Iterator iterator = contentGroups.iterator();
        while (iterator.hasNext())
        {
            final SequenceInteractionContentGroup next = (SequenceInteractionContentGroup) iterator.next();
            next.interaction = this;
        }
        this.contentGroups = contentGroups;
    }

    @Override
    public final ArrayList getValues()
    {
        return this.contentGroups;
    }


    @Override
    public final String getTitle()
    {
        return this.text;
    }

}
