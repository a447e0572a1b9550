/*
 * Groups registered ComObjects by the same first-fit rule as the SAE J1939 controller, but runs
 * them without any link-level requests: initialize and finish do nothing, and perform works
 * through the groups one by one. For each group, perform first calls its execute step while the
 * group's executed flag is false. It then runs the group's first service call and passes that
 * call's results straight back to the same group.
 */
package com.bosch.diax.divaa.impl.comcontroller;

import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.ComObjectGroup;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;

import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultComController implements ComController
{
    private ArrayList groups;
    private ArrayList buffer;
    private ArrayList objects;
    private DivaaVariantImpl variant;
    private Logger logger;

    public DefaultComController( DivaaVariantImpl variant )
    {
        this.logger = LoggerFactory.getLogger( getClass() );
        this.variant = variant;
        this.objects = new ArrayList();
        this.buffer = new ArrayList();
        this.groups = new ArrayList();
        // The list starts with one empty group, so the first object can join it if canJoin allows.
        this.groups.add( new ComObjectGroup() );
    }

    @Override
    public final void addComObject( ComObject comObject )
    {
        // Objects without service call information are only logged; they join no group, and
        // perform never reaches them.
        if( comObject.getServiceCallInformation() != null )
        {
            this.objects.add( comObject );
            boolean isRegistered = false;
            ComObjectGroup group;
            // First fit: the earliest group whose canJoin accepts the object takes it and the
            // search stops, so an object is in one group only.
            for( Iterator iterator = this.groups.iterator(); iterator.hasNext(); ) {
                group = ( ComObjectGroup ) iterator.next();
                if ( group.canJoin( comObject ) ) {
                    isRegistered = true;
                    group.addComObject( comObject );
                    if ( logger.isDebugEnabled() ) {
                    }
                    break;
                }
            }
            if ( !isRegistered ) {
                group = new ComObjectGroup();
                group.addComObject( comObject );
                this.groups.add( group );
                if ( logger.isDebugEnabled() ) {
                }
            }
        }
        else
        {
            if( this.logger.isErrorEnabled() )
            {
                this.logger.error( "ComObject {} could not be registered cause no service call information " +
                        "defined", comObject );
            }
        }
    }

    @Override
    public final void finish()
    {
    }

    @Override
    public final void perform() throws ZengineException
    {
        for( Iterator iterator = this.groups.iterator(); iterator.hasNext(); )
        {
            ComObjectGroup group = ( ComObjectGroup ) iterator.next();

            if( this.logger.isDebugEnabled() )
            {
            }
            // execute is called only while the group's executed flag is false.
            if( !group.executed )
            {
                group.execute();
            }

            ServiceCallInformation serviceCallInformation = group.getFirstServiceCall();
            if( serviceCallInformation != null )
            {
                Service service = this.variant.getService( serviceCallInformation.serviceName );
                if( logger.isDebugEnabled() )
                {
                }

                // Each group's own service call produces the results it processes. A group with no
                // first service call is still executed but receives no results.
                EcuResults ecuResults = service.runWithData( serviceCallInformation.serviceArguments );

                group.processResults( ecuResults );
            }
        }

    }

    @Override
    public final void initialize()
    {
    }
}
