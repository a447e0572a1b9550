package com.bosch.diax.divaa.impl;

import com.bosch.diax.cache.Cache;
import com.bosch.diax.cache.NopCache;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.CouldNotIdentifyVariantException;
import com.bosch.diax.divaa.api.DivaaDiagnosticServer;
import com.bosch.diax.divaa.api.EcuIdentState;
import com.bosch.diax.divaa.api.EcuIdentStateDriver;
import com.bosch.diax.divaa.base.context.Context;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.impl.ident.variant.EcuVariantIdentificatorBdx;
import com.bosch.diax.divaa.zengine.api.Zengine;
import com.bosch.diax.pdu.comlink.api.ComLogicalLink;
import com.bosch.diax.pdu.comlink.api.ComLogicalLinkState;
import com.bosch.diax.pdu.comlink.api.ConnectConfiguration;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Diagnostic server backed by a Zengine, handling the ECU connection and the variant identification.
 */

public class DivaaServerImpl implements DivaaDiagnosticServer, EcuIdentStateDriver 
{
		
	/**
   * List of registered state listeners.
  */
  public ArrayList stateListeners;	
  
   /**
   * The variant identificator for this ECU.
   */
  public EcuVariantIdentificatorBdx variantIdentificator;
  
  /**
    * Extension manager passed on to the variant identificator.
  */
  public ExtensionManager extensionManager;  

  /**
   * Divaa interfaces to Zengine.
  */
  public Zengine zengine;

  /**
   * Identification state of the ECU.
  */
  private EcuIdentState identState = com.bosch.diax.divaa.api.EcuIdentState.UNDEFINED;  

  private Application application;
  private Cache cache;
  

	public DivaaServerImpl(
    	Application app,
      Zengine ecuZengine,
      ExtensionManager plugMan)
	{
		this(app, ecuZengine, plugMan, null);
	}
	


	/**
	 * 
	 * @param app
	 * @param ecuZengine
	 * @param plugMan
	 * @param varId variant identificator, a default one is created if null
	 */
	private DivaaServerImpl(
    	Application app, Zengine ecuZengine,
      ExtensionManager plugMan,
      EcuVariantIdentificatorBdx varId)
	{
	this.zengine = ecuZengine;
	this.application = app;
	this.variantIdentificator = varId;
	this.extensionManager = plugMan;
	    this.stateListeners = new ArrayList();

	// When no identificator is given, a default one is built from the application and the
	// extension manager.
	if (this.variantIdentificator == null)
	{
		this.variantIdentificator = new EcuVariantIdentificatorBdx(app, plugMan);
	}
	
	// Without a cache provider a NopCache is used, so identification always has a cache object it
	// can pass on. The cache of an ECU is named after its container.
	if(app.getCacheProvider() != null)
	{
		this.cache = app.getCacheProvider().getCache(zengine.getEcu().getEcuContainer().getName());
	}
	else
	{
		this.cache = new NopCache();		
	}
}


	
	
   // ---------------------------------------------
  /**
    * Connect to the ECU.
    * @throws EcuException error in configuration, most likely
  */
  @Override
  public final void connect(ConnectConfiguration config)
  				throws EcuException, VciException, InterruptedException
  {
    this.zengine.connect(config);
  }


   // ---------------------------------------------
  /**
    * Disconnects from the ECU.
  */
  @Override
  public final void disconnect() throws VciException, InterruptedException
  {
    this.zengine.disconnect();
  }



   // ---------------------------------------------
  /**
    * Provides access to communication link, e.g. for handshake, negotiation
    * and such purposes.
    * @return communication link before it's closed again
  */
  @Override
  public final ComLogicalLink getComLogicalLink()
  {
    return(this.zengine.getComLogicalLink());
  }


   // --------------------------------------------
   /**
    * Performs the Ecu variant identification and returns the data as a ECU variant
    * @throws EcuException error in configuration and/or connection, most likely
    * @throws FunctionException ECU variant could not be identified
    */
   public final DivaaVariantImpl identifyVariant()
     throws EcuException, FunctionException, VciException, InterruptedException
   {
	 DivaaVariantImpl currentVariant = null;
     // The state is told about the request before identification starts, so a failure below is
     // applied to a state that is already requesting.
     this.identState.requestIdentification(this);
    
    try
    {
      try
      {
		currentVariant = this.variantIdentificator.identify(this.zengine, cache);
      }
      catch (CouldNotIdentifyVariantException ex)
      {
        throw(new FunctionException(ex));
      }
    }
    catch (Throwable ex)
    {
      this.identState.applyOption(this, EcuIdentState.IdentStateOption.IDENTIFICATION_ERROR);
      throw ex;
    }
    
    // On success, the identificator's own outcome decides the next state.
    this.identState.applyOption(this, this.variantIdentificator.getIdentStateOption());
    
    return currentVariant;
    
   }


   // --------------------------------------------
  /**
    * Releases all resources and makes the object unusable.
  */
   @Override
   public final void reset()
   {
	 // The fields are cleared after the Zengine reset, so any later call on this object fails with
	 // a NullPointerException.
	 this.zengine.reset();
     this.zengine = null;
     this.stateListeners = null;
     this.extensionManager = null;
     this.variantIdentificator = null;
   }



   // --------------------------------------------
   /**
     * Sets the identification state of the ServerECU
     * @param newState id ent state of the server
   */
    @Override
    public final void setState(EcuIdentState newState)
    {
      // Listeners are walked but not notified. Only the stored state changes.
      for (Iterator it = this.stateListeners.iterator(); it.hasNext(); )
      {
        it.next();
      }

      this.identState = newState;
    }



  @Override
  public final Context getContext()
  {  
    return this.zengine.getContext(); 
  }


	 @Override
	 public final ComLogicalLinkState getState() { return this.zengine.getState(); }
}
