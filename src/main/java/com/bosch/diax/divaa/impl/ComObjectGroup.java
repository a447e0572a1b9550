/*
 * Groups COM objects that can share one service call, runs that call and passes the reply to every
 * member. canJoin decides membership by comparing the first member's service call information with
 * the candidate's, so the first object added defines the group. execute submits only members that
 * are MasterActualValueImpl and then marks the group as executed.
 */
package com.bosch.diax.divaa.impl;

import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.av.MasterActualValueImpl;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;

import java.util.ArrayList;
import java.util.Iterator;

public class ComObjectGroup
{
    /**
     * Set by execute even when the group is empty or no member was submitted.
     */
    public boolean executed = false;
    /**
     * Insertion order matters, because the first element is taken as the reference for the whole
     * group.
     */
    protected ArrayList objects;  
	   

//------------------------------- 
    public ComObjectGroup()
    {
      this.objects = new ArrayList();
    }
    
//------------------------------- 
    public final void addComObject(ComObject comObject)
    {
      this.objects.add(comObject);
    }
    

//------------------------------- 
    /**      
     * @return information from first COM object in the group
     */
    public final ServiceCallInformation getFirstServiceCall()
    {
      // An empty group has no reference object, so null is returned instead of call information.
      if (this.objects.size() == 0)
      {
        return null;
      }
      else
      {
        return (((ComObject) (objects.get(0))).getServiceCallInformation());   
      } 
    }
    
//-------------------------------
    /**
     * Execute grouped service call
     * @throws ZengineException
     */
    public final void execute() throws ZengineException
    {
      if (this.objects.size() > 0)
      {
          for (Object value: this.objects) 
          {
              // Members of any other type are skipped here and only get data through
              // processResults.
              if (value instanceof MasterActualValueImpl)
              {
                  ((MasterActualValueImpl)value).submit();
              }
          } 
      }
      this.executed = true;
    }
    
    public boolean canJoin(ComObject comObj)
    {
        // may be overriden in subclasses optionally
        if (this.objects.size() == 0)
        {
            // An empty group accepts any object; that object then defines the service for later
            // members.
            return true;
        }
        else
        {
            ServiceCallInformation groupServiceCallInfo = ((ComObject) (objects.get(0))).getServiceCallInformation();
            // A reference call with a null or empty service name never lets a second object join.
            if ((groupServiceCallInfo != null) && (groupServiceCallInfo.serviceName != null) && (groupServiceCallInfo.serviceName.length() != 0))
            {
                return groupServiceCallInfo.matchesService(comObj.getServiceCallInformation());
            }
            else
            {
                return false;
            }
        }
    }
    

//-------------------------------
    /**
     * Process ZEngine results for all ComObjects
     */
    public final void processResults(EcuResults response) throws ZengineException
    {
      Iterator it = this.objects.iterator();
      // The same EcuResults object goes to each member in insertion order; a member that throws
      // stops the ones after it.
      while (it.hasNext())
      {
        ((ComObject) it.next()).processResults(response);
      }

    }

  @Override
  public String toString()
  {
    return "ComObjectGroup[" + this.objects + "]";
  }  
    
}
