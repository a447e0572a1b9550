/*
 * Evaluates the precondition sequence that starts at a given event and turns the engine's final
 * values into a PreconditionResult. Without a start event the constructor builds a critical result
 * at once, and execute returns it without running anything. Otherwise execute asks the engine for
 * the start event's handler, steps it until it reports completion, and reads RESULT,
 * RESULT_FAILED_TEXT and RESULT_FULLSCREEN from the engine's values.
 */
package com.bosch.diax.divaa.impl.sequence;

import lombok.SneakyThrows;

import com.bosch.diax.darth.model.EcuContainer;
import com.bosch.diax.divaa.api.Application;
import com.bosch.diax.divaa.api.PreconditionResult;
import com.bosch.diax.divaa.api.SequenceCallbackAdapter;
import com.bosch.diax.divaa.api.SequenceHandler;
import com.bosch.diax.divaa.api.TextValueImpl;
import com.bosch.diax.divaa.base.exception.CllException;
import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.FunctionException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.divaa.base.exception.ZengineException;
import com.bosch.diax.divaa.impl.DivaaVariantImpl;
import com.bosch.diax.divaa.zengine.api.NegativeResponseException;
import com.bosch.diax.flux.FluxEventDataProvider;
import com.bosch.diax.flux.impl.DefaultEventDataProvider;
import com.bosch.diax.flux.impl.FluxEngineImpl;
import com.bosch.diax.flux.impl.FluxEventFactory;
import com.bosch.diax.flux.term.TermValue;
import com.bosch.diax.spi.ExtensionManager;

import java.util.ArrayList;
import java.util.Map;

public final class Preconditions
{
    private Integer startEventID;
    private FluxEngineImpl engine;
    private EcuContainer ecuContainer;
    private Application application;
    private PreconditionResult result;

    public Preconditions(Integer startEventID, FluxEngineImpl engine, FluxEventDataProvider eventDataProvider,
        EcuContainer ecuContainer, DivaaVariantImpl variant, Application application, ExtensionManager extensionManager)
    {
        super();
        this.startEventID = startEventID;
        this.engine = engine;

        // When no engine is passed in, one is built whose callback handlers all do nothing, and
        // the given data provider is set on it; a passed-in engine is used as it is.
        if (engine == null)
        {
            // callbacks of the precondition sequence are ignored
            (this.engine = new FluxEngineImpl(new FluxEventFactory(new DefaultEventDataProvider(ecuContainer)), new SequenceCallbackAdapter()
            {
                @Override
                public final void onInteractionStart(SequenceInteractionImpl interaction)
                {
                }

                @Override
                public final void onInteractionEnd(SequenceInteractionImpl interaction)
                {
                }

                @Override
                public final void onResults(ArrayList results)
                {
                }

                @Override
                public final void onNegativeResponse(NegativeResponseException e)
                {
                }

                @Override
                public final void onStatusText(TextValueImpl message)
                {
                }
            }, variant, application, extensionManager)).setDataProvider(eventDataProvider);

        }
        this.ecuContainer = ecuContainer;
        this.application = application;

        // A null start event means there is nothing to run, so the result is fixed here with
        // critical set to true.
        if (startEventID == null)
        {
            this.result = new PreconditionResult();
            this.result.critical = true;
        }
    }

    /**
     * Runs the precondition sequence until it is complete.
     *
     * @return result of preconditions
     */
    public final PreconditionResult execute()
        throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
    {
        // The result field is only assigned in the constructor, so this branch is taken exactly
        // when the start event is null.
        if (result != null)
        {
            return result;
        }
        else
        {
            final SequenceHandler handler = this.engine.getEventHandler(this.startEventID);
            boolean complete = false;
            // Each call advances the sequence, and the loop keeps calling until the handler
            // returns true.
            while (!complete)
            {
                complete = handler.execute();
            }
            return buildResult();
        }

    }

    /**
     * Wraps the start event's handler so a caller can step it; with no start event it returns a
     * handler that reports completion on its first call.
     */
    protected final SequenceHandler createHandler()
        throws EcuException, FunctionException, VciException, ZengineException, InterruptedException
    {
        if (this.startEventID == null)
        {
            return new SequenceHandler()
            {
                @Override
                public final boolean execute()
                {
                    return true;
                }
            };
        }
        else
        {
            final SequenceHandler handler = this.engine.getEventHandler(this.startEventID);
            return new SequenceHandler()
            {
                @Override
                public final boolean execute()
                    throws CllException, EcuException, FunctionException, VciException, ZengineException, InterruptedException
                {
                    return handler.execute();
                }
            };
        }
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the term conversions propagate without
     * being declared.
     */
    @SneakyThrows
    protected final PreconditionResult buildResult()
    {
        if (this.startEventID == null)
        {
            return this.result;
        }
        Map<String, TermValue> values = this.engine.getValues();
        final PreconditionResult result = new PreconditionResult();
        // RESULT must be present in the values; the failure text and fullscreen flag are read only
        // when critical comes out false.
        result.critical = values.get("RESULT").toBoolean();
        if (!result.critical)
        {
            final String failedText = values.get("RESULT_FAILED_TEXT").asString();
            result.text = new TextValueImpl(this.application, this.ecuContainer, failedText);
            // RESULT_FULLSCREEN is optional; when it is absent, fulfilled stays as the new
            // PreconditionResult holds it.
            final TermValue fullscreen = values.get("RESULT_FULLSCREEN");
            if (fullscreen != null)
            {
                result.fulfilled = fullscreen.toBoolean();
            }
        }
        return result;
    }
}
