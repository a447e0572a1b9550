/*
 * Batches registered ComObjects into ComObjectGroups and drives them over the variant's
 * communication logical link with fixed two-byte requests sent through CllHelper. addComObject
 * puts each object that has a service call into the first group that accepts it, or into a new
 * group. The groups list is the state the other methods read. initialize and finish send the same
 * opening request. finish then runs each group's first service call and sends a closing request,
 * while perform sends another request and hands each returned ECU response to the groups whose
 * encoded request carries a matching two-byte key.
 */
package com.bosch.diax.divaa.impl.comcontroller;

import lombok.SneakyThrows;

import com.bosch.diax.divaa.api.ComController;
import com.bosch.diax.divaa.api.ComObject;
import com.bosch.diax.divaa.base.ByteArray;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.ComObjectGroup;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.EcuResult;
import com.bosch.diax.divaa.zengine.api.EcuResults;
import com.bosch.diax.divaa.zengine.api.Service;
import com.bosch.diax.divaa.zengine.api.ServiceCallInformation;
import com.bosch.diax.divaa.zengine.impl.encoding.Encoders;
import com.bosch.diax.pdu.comlink.api.EcuResponse;
import com.bosch.diax.pdu.comlink.api.EcuResponses;
import com.bosch.diax.pdu.comlink.impl.CllHelper;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComControllerSaeJ1939 implements ComController
{
    /**
     * Groups in creation order. The list starts with one empty group, so it is never empty, and an
     * object can land in that first group when canJoin allows.
     */
    private ArrayList groups;
    private ArrayList buffer;
    private ArrayList objects;
    private DivaaVariantImpl variant;
    private Logger logger;

    public ComControllerSaeJ1939( DivaaVariantImpl variant )
    {
        this.logger = LoggerFactory.getLogger( getClass() );
        this.variant = variant;
        this.objects = new ArrayList();
        this.buffer = new ArrayList();
        this.groups = new ArrayList();
        this.groups.add( new ComObjectGroup() );
    }

    @Override
    public final void addComObject( ComObject comObject )
    {
        // Objects without service call information are only logged as errors and are stored
        // nowhere, so they are never run or given results.
        if( comObject.getServiceCallInformation() != null )
        {
            this.objects.add( comObject );
            boolean isRegistered = false;
            ComObjectGroup group;
            // First fit: the object goes to the earliest group whose canJoin accepts it, and the
            // search stops there, so no object is placed in two groups.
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
            // No existing group accepted the object, so a new group is opened and appended at the
            // end of the list.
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
    @SneakyThrows
    public final void finish() throws EcuException, VciException, InterruptedException
    {
        // Opening request on the logical link; its responses are not read here.
        CllHelper.sendAndReceive( this.variant.getImpl().getZengine().getComLogicalLink(),
                new ByteArray( "00 02" ) );
        for( Iterator iterator = this.groups.iterator(); iterator.hasNext(); )
        {
            ComObjectGroup group = ( ComObjectGroup ) iterator.next();
            if( logger.isDebugEnabled() )
            {
            }
            // Only the group's first service call is run, and the EcuResults returned by
            // runWithData are discarded here.
            ServiceCallInformation serviceCallInformation = group.getFirstServiceCall();
            if( serviceCallInformation != null )
            {
                Service service = this.variant.getService( serviceCallInformation.serviceName );
                if( logger.isDebugEnabled() )
                {
                }
                service.runWithData( serviceCallInformation.serviceArguments );
            }
        }

        CllHelper.sendAndReceive( this.variant.getImpl().getZengine().getComLogicalLink(),
                new ByteArray( "00 03" ) );
    }

    @Override
    public final void perform() throws EcuException, VciException, ZengineException, InterruptedException
    {
        EcuResults ecuResults = new EcuResults();
        // One request yields the single response set that is matched against every group below;
        // the link is not queried again per group.
        EcuResponses ecuResponses = CllHelper.sendAndReceive( this.variant.getImpl().getZengine().
                getComLogicalLink(), new ByteArray( "00 99" ) );
        ComObjectGroup group;
        ServiceCallInformation serviceCallInformation;
        Service service;
        for( Iterator iterator = this.groups.iterator(); iterator.hasNext(); ) {
            group = ( ComObjectGroup ) iterator.next();
            if( this.logger.isDebugEnabled() )
            {
            }
            serviceCallInformation = group.getFirstServiceCall();
            // As in finish, groups with no first service call are skipped.
            if( serviceCallInformation == null )
            {
                continue;
            }
            service = this.variant.getService( serviceCallInformation.serviceName );
            // Every response is compared with every group, so one response can feed several groups
            // if their keys match.
            for( Iterator responseIterator = ecuResponses.iterator(); responseIterator.hasNext(); ) {
                EcuResponse ecuResponse = ( EcuResponse ) responseIterator.next();
                ByteArray byteArray = new ByteArray();
                // The request is encoded from the service's request definition and the call's
                // arguments on each pass of the inner loop, only to read its key bytes; it is not
                // sent.
                Encoders.encodeStructure( service.getDdoService().request, byteArray,
                        serviceCallInformation.serviceArguments );
                BigInteger requestKey = null;
                // The key needs at least 7 encoded bytes. A shorter encoding leaves requestKey
                // null, and then no response can match.
                if( byteArray.length > 6 )
                {
                    int byte0 = byteArray.byteAt( 5 );
                    int byte1 = byteArray.byteAt( 6 );
                    // The key is bytes 5 and 6 of the encoding read high byte first, e.g. 0x12 and
                    // 0x34 give (0x12 << 8) + 0x34 = 0x1234, that is 4660.
                    requestKey = BigInteger.valueOf( ( byte0 << 8 ) + byte1 );
                }
                // A response needs at least 3 bytes to carry a key at bytes 1 and 2; shorter
                // responses are ignored. With 0x12 and 0x34 there, the response key is also 4660
                // and matches the request above.
                if( ecuResponse.response.length > 2 )
                {
                    int byte2 = ecuResponse.response.byteAt( 1 );
                    int byte3 = ecuResponse.response.byteAt( 2 );
                    BigInteger responseKey = BigInteger.valueOf( ( byte2 << 8 ) + byte3 );

                    if( requestKey != null && requestKey.equals( responseKey ) )
                    {
                        // Only a matching response is parsed by the service, and the group
                        // receives the parsed result through processResults.
                        EcuResult ecuResult = service.parseResponse( ecuResponse );
                        ecuResults = new EcuResults();
                        ecuResults.results.add( ecuResult );
                        // ecuResults is renewed for each match, so the group is handed only the
                        // result of this response.
                        group.processResults( ecuResults );
                    }
                }
            }
        }

    }

    @Override
    public final void initialize() throws EcuException, VciException, InterruptedException
    {
        // Sends the same opening request that finish starts with; nothing is read from its
        // responses.
        CllHelper.sendAndReceive( this.variant.getImpl().getZengine().getComLogicalLink(),
                new ByteArray( "00 02" ) );
    }
}
