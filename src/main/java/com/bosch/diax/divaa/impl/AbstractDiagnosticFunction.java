package com.bosch.diax.divaa.impl;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.darth.model.ecu.functions.DDOPrePostService;
import com.bosch.diax.darth.model.sequence.DDOStateChangeEventData;
import com.bosch.diax.divaa.api.ActualValue;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.PreconditionException;
import com.bosch.diax.divaa.api.SequenceCallbackHandler;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.api.df.DiagnosticFunction;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.sequence.SequenceImpl;
import com.bosch.diax.divaa.impl.sequence.SequenceInteractionImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.spi.ExtensionManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diagnostic function that runs the container's pre sequence when it is opened and the post
 * sequence when it is closed.
 */
public abstract class AbstractDiagnosticFunction implements DiagnosticFunction
{
  private String name = null;
  protected DivaaVariantImpl variant = null;
  protected Application application = null;
  protected VisibilityChecker visibilityChecker = null;
  protected EcuContainer ecuContainer = null;
  private ExtensionManager extensionManager = null;
  private Logger logger = LoggerFactory.getLogger(getClass());

  private boolean opened = false;
  /**
   * Short name of the sequence that ran last. executeSequence skips a request for that same
   * sequence again.
   */
  private String currentSequenceName = null;



  /**
  * @param app
  * @param functionName name of the diagnostic function
  * @param ecuContainer global data of current ECU variant
  * @param visibility visibility checker, dynamically
  *        checking the visibility for ActualValues and Sequences
  */
  public AbstractDiagnosticFunction(String functionName,
                                    Application app,
                                    DivaaVariantImpl variant,
                                    EcuContainer ecuContainer,
                                    ExtensionManager extensionManager,
                                    VisibilityChecker visibility)
  {
  	this.name = functionName;
    this.application = app;
    this.variant = variant;
    this.ecuContainer = ecuContainer;
    this.extensionManager = extensionManager;
    this.visibilityChecker = visibility;
  }
  
  

  /**
  * {@inheritDoc}
  */
  @Override
  public final void start() throws EcuException, FunctionException, VciException, InterruptedException
  {
  	if (logger.isDebugEnabled())
    {
    }

    //if the function "name" is not opened perform the pre service
    if(opened != true)
    {
    	runPreService();
    }
    
    opened = true;
  }


  /**
  * {@inheritDoc}
  */
  @Override
  public final void stop() throws EcuException, FunctionException, VciException, InterruptedException
  {
    if (logger.isDebugEnabled())
    {
    }

    // The post sequence runs on every stop, even if start was never called. opened is reset only
    // after it succeeds, because an exception leaves the flag as it was.
    runPostService();
    
    opened = false;

  }

  /**
   * execute pre execution sequence
   * @throws EcuException
   * @throws FunctionException
   * @throws VciException
   * @throws InterruptedException 
   */
  public void runPreService() throws EcuException, FunctionException, VciException, InterruptedException
  {
	  DDOPrePostService preAndPosSequences = ecuContainer.getPrePostService(name);

	  if (preAndPosSequences != null)
	  {
		  // The pre sequence name comes from the shortName field of the pre/post entry.
		  String preSequence = preAndPosSequences.shortName;

		  if(null != preSequence)
		  {
			  SequenceImpl sequence = findActualValue(preSequence);

			  this.executeSequence(sequence);
		  }
	  }
  }

  /**
   * execute post execution sequence
   * @throws EcuException
   * @throws FunctionException
   * @throws VciException
   * @throws InterruptedException 
   */
  public void runPostService() throws EcuException, FunctionException, VciException, InterruptedException
  {
	  DDOPrePostService preAndPosSequences = ecuContainer.getPrePostService(name);

	  if (preAndPosSequences != null)
	  {
		  // The post sequence name comes from the longName field of the same entry.
		  String postSequence = preAndPosSequences.longName;

		  if(null != postSequence)
		  {
			  SequenceImpl sequence = findActualValue(postSequence);

			  this.executeSequence(sequence);
		  }
	  }
  }

  /**
   * Create the sequence of the given name if the ECU container defines it for this function
   * @param sequenceName
   * @return the sequence or null if it is not defined
   */
  private SequenceImpl findActualValue(String sequenceName)
  {
	  SequenceImpl preSequence = null;
	  TextValueImpl txt = null;	  
	  
	  // Null is returned when the container has no sequence of that name for this function.
	  // executeSequence then does nothing.
	  if (ecuContainer.getStartEventData(sequenceName, name) != null)
	  {
		  txt = TextHelper.createTextValue(this.application, ecuContainer, sequenceName);
		  preSequence = new SequenceImpl(sequenceName, txt, this.ecuContainer, this.variant, this.application, this.extensionManager);          		  
	  }
	  
	  return preSequence;
  }


  /**
   * Run the given sequence unless it is the one run last
   * @throws InterruptedException 
   */
  private void executeSequence(SequenceImpl as) throws EcuException, FunctionException, VciException, InterruptedException
  {
	  try
	  {
		  if (as==null)
			  return;

		  // The name is recorded only after run returns, so a sequence whose run threw is run
		  // again on the next request.
		  if(!as.getName().getShortName().equals(this.currentSequenceName))
		  {
			  // only if sequence is to be executed

			  // The handler ignores every callback. Outcomes are read from the sequence parameters
			  // after run returns.
			  SequenceCallbackHandler sequenceCallbackHandler =
				  new SequenceCallbackHandler()
			  {
				  @Override
				  public final void onInteractionStart(SequenceInteractionImpl interaction) {}
				  @Override
				  public final void onInteractionEnd(SequenceInteractionImpl interaction) {}
				  @Override
				  public final void onStateChanged(DDOStateChangeEventData.SequenceState newState, DDOStateChangeEventData.SequenceState oldState) {}
				  @Override
				  public final void onResults(ArrayList results) {}
				  @Override
				  public final void onActualValues(List<ActualValue> actualValues) {}
				  @Override
				  public final void onNegativeResponse(NegativeResponseException ex) {}
				  @Override
				  public final void onStatusText(TextValueImpl text) {}

			  };
			  as.run(sequenceCallbackHandler);
			  currentSequenceName=as.getName().getShortName();
			  // Only the text "true", in any case, triggers onPreServiceFailed. A missing value or
			  // any other value counts as success, and this check applies to post sequences too.
			  String sequenceResult = as.getParameters().get("RESULT_preServiceWfFailed");

			  if (sequenceResult != null)
			  {
				  if ("true".equalsIgnoreCase(sequenceResult))
				  {
	  				onPreServiceFailed();
				  }

			  }
		  }
 	  }
	  catch (CllException ex) { throw new FunctionException("Could not open/close function",ex); }
	  catch (ZengineException ex) { throw new FunctionException("Could not open/close function",ex); }
	  catch (Exception ex) {
		  // NegativeResponseException, IOException and PreconditionException reach here undeclared
		  // from the callees
		  if (ex instanceof NegativeResponseException || ex instanceof IOException || ex instanceof PreconditionException)
		  { throw new FunctionException("Could not open/close function",ex); }
		  throw ex;
	  }
  }


  /**
   * Called when a finished sequence sets RESULT_preServiceWfFailed to "true".
   */
  public abstract void onPreServiceFailed();
}
