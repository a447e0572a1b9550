/*
 * Group variant that also requires matching pre- and post-calls before an object may join. The
 * first member's pending calls and post-calls stand for the whole group, and sameServiceCalls
 * compares those lists element by element.
 */
package com.bosch.diax.divaa.impl;

import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;

import java.util.List;

public class ComObjectGroupPrePost extends ComObjectGroup 
{
      
    public final List<ServiceCallInformation> getPreServiceCalls()
    {
        // Both getters return null for an empty group, which sameServiceCalls treats like an empty
        // list.
        if (this.objects.size() == 0)
        {
            return null;
        }
        else
        {
            return (((ComObject) (objects.get(0))).getPendingCalls());
        }
    }

    
    public final List<ServiceCallInformation> getPostServiceCalls()
    {
        if (this.objects.size() == 0)
        {
            return null;
        }
        else
        {
            return (((ComObject) (objects.get(0))).getServiceCallInformations());
        }
    }

    @Override
    public final boolean canJoin(ComObject comObj)
    {
        if (this.objects.size() == 0)
        {
            return true;    // no other objects in the group yet
        }
        else
        {     
            // ensure that service names are the same
            ServiceCallInformation groupServiceCallInfo = ((ComObject) (objects.get(0))).getServiceCallInformation();
            // Unlike the base class, there is no check for an empty service name; a null reference
            // call still rejects every candidate.
            if ((groupServiceCallInfo != null) && (groupServiceCallInfo.matchesService(comObj.getServiceCallInformation())))
            {
                // ensure that prejobs are identical
                if (!sameServiceCalls(((ComObject) (objects.get(0))).getPendingCalls(), comObj.getPendingCalls()))
              {
                  return false;
              }
                //ensure that postjobs are identical

                if (!(sameServiceCalls(((ComObject) (objects.get(0))).getServiceCallInformations(), comObj.getServiceCallInformations())))
              {
                  return false;
              }
                return true;
            }
            else
            {
                return false;
            }
        }
    }


    //------------------------------- 
    private static boolean sameServiceCalls(List<ServiceCallInformation> calls1, List<ServiceCallInformation> calls2)
    {
        // A null list equals an empty list: null against [] passes, null against [a] fails here.
        if ((calls1 == null) && (calls2 != null) && calls2.size() != 0)
        {
            return false;
        }

        if ((calls2 == null) && (calls1 != null) && calls1.size() != 0)
        {
            return false;
        }

        // Lists of different length can never match, e.g. [a] against [a, b].
        if ((calls1 != null) && (calls2 != null) && (calls1.size() != calls2.size()))
        {
            return false;
        }

        if ((calls1 != null) && (calls2 != null))
        {
            // Order counts: [a, b] against [b, a] passes only if a matches b and b matches a by
            // matchesService.
            for (int i = 0; i < calls1.size(); ++i)
            {
                if (!calls1.get(i).matchesService(calls2.get(i)))
                {
                    return false;
                }
            }
        }

        return true;
    }   
    
}
