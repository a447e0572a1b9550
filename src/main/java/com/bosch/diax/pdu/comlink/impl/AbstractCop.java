/*
 * Runs one communication operation through the states idle, executing, and then finished or
 * cancelled, and reports each change, response and error to the link's event listeners. A worker
 * calls perform, which runs the subclass's execute() and sets the final state in a finally block.
 * Waiting callers block in start or execute(timeout) on a shared monitor; they are woken by
 * notifyAll once a final state is reported and recheck every second regardless. cancel only sets a
 * flag, which perform reads before and after running.
 */
package com.bosch.diax.pdu.comlink.impl;

import com.bosch.diax.divaa.base.exception.EcuException;
import com.bosch.diax.divaa.base.exception.VciException;
import com.bosch.diax.pdu.comlink.api.Cop;
import com.bosch.diax.pdu.comlink.api.CopEventItemListener;
import com.bosch.diax.pdu.comlink.api.CopState;
import com.bosch.diax.pdu.comlink.api.CopType;
import com.bosch.diax.pdu.comlink.api.EcuResponse;

import java.util.concurrent.atomic.AtomicReference;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pdu communication operation
 *
 */
public abstract class AbstractCop implements Cop, CopTask {

  private Logger logger = LoggerFactory.getLogger(this.getClass());
  protected AbstractComLogicalLink cll;
  protected CopType type;
  /**
   * Atomic so getAndSet can tell whether a transition really changed the state; it starts null, so
   * the constructor's move to idle is always reported.
   */
  private AtomicReference<CopState> state = new AtomicReference(null);
  protected volatile boolean cancelled;
  private Object lock = new Object();

  public AbstractCop(AbstractComLogicalLink cll, CopType type) {
    this.cll = cll;
    this.type = type;

    CopState state = CopState.PDU_COPST_IDLE;
    // Listeners already registered on the link hear the idle state during construction.
    CopState prevState = this.state.getAndSet(state);
    if (!state.equals(prevState)) {
      notifyStateChanged(this, state);
    }
  }

  @Override
  public final void cancel() {
    this.cancelled = true;
  }

  @Override
  public final void start() throws InterruptedException {
    // Waits without limit; the one-second timed wait covers a notifyAll that fires between the
    // state check and the wait.
    while ((!CopState.PDU_COPST_CANCELLED.equals(this.state
        .get())) && (!CopState.PDU_COPST_FINISHED.equals(this.state
            .get()))) {
      synchronized (this.lock) {
        this.lock.wait(1000L);
      }
    }
  }

  @Override
  public final void execute(long timeout)
      throws EcuException, InterruptedException {
    // Example: a timeout of 5000 at time T gives a cutoff of T+5000, and since the loop wakes at
    // least once a second the exception can come up to about a second after the cutoff. Setting
    // the cancelled flag makes perform end in the cancelled state, and a timeout of zero or less
    // throws on the first pass unless the operation has already finished.
    long cutoff = System.currentTimeMillis() + timeout;
    while ((!CopState.PDU_COPST_CANCELLED.equals(this.state
        .get())) && (!CopState.PDU_COPST_FINISHED.equals(this.state
            .get()))) {
      if (cutoff <= System.currentTimeMillis()) {
        this.cancelled = true;
        throw new EcuException("Cop Timeout " + timeout + " ms");
      }
      synchronized (this.lock) {
        this.lock.wait(1000L);
      }
    }
  }

  private boolean isDone() {
    return (CopState.PDU_COPST_CANCELLED
        .equals(this.state.get())) || (CopState.PDU_COPST_FINISHED
        .equals(this.state.get()));
  }

  public final void perform() throws InterruptedException {
    // A cancel that arrives before the worker runs skips execute entirely and goes straight to
    // cancelled.
    if (this.cancelled) {
      CopState state = CopState.PDU_COPST_CANCELLED;
      CopState prevState = this.state.getAndSet(state);
      if (!state.equals(prevState)) {
        notifyStateChanged(this, state);
      }
      return;
    }
    CopState state = CopState.PDU_COPST_EXECUTING;
    CopState prevState = this.state.getAndSet(state);
    if (!state.equals(prevState)) {
      notifyStateChanged(this, state);
    }
    try {
      this.execute();
    } catch (EcuException ecu) {
      logger.isDebugEnabled();
      for (CopEventItemListener handler : this.cll
          .getEventItemListeners()) {
        handler.onEcuError(this, ecu);
      }
    } catch (VciException vci) {
      notifyError(this, vci);
    } catch (RuntimeException ex) {
      notifyError(this, new VciException("Unknown VCI error",ex));
    } finally {
      // The flag is read again after execute, so a cancel or timeout during execution ends in
      // cancelled, and otherwise the state becomes finished, even after an error.
      if (this.cancelled) {
        state = CopState.PDU_COPST_CANCELLED;
        prevState = this.state.getAndSet(state);
        if (!state.equals(prevState)) {
          notifyStateChanged(this, state);
        }
      } else {
        state = CopState.PDU_COPST_FINISHED;
        prevState = this.state.getAndSet(state);
        if (!state.equals(prevState)) {
          notifyStateChanged(this, state);
        }
      }
    }
  }

  private void notifyStateChanged(AbstractCop con, CopState state) {
    for (CopEventItemListener v : this.cll.getEventItemListeners()) {
      v.onStateChanged(con, state);
    }
    // Waiters are woken only for final states; isDone sees the state that getAndSet stored before
    // this call.
    if (isDone()) {
      synchronized (this.lock) {
        this.lock.notifyAll();
      }
    }
  }

  protected final void notifyResponse(AbstractCop con, EcuResponse ecuResponse) {
    for (CopEventItemListener v : this.cll.getEventItemListeners()) {
      v.onResponse(con, ecuResponse);
    }
  }

  protected final void notifyListeners() {
    for (Object listener : this.cll.getEventItemListeners()) {
    }
  }

  private void notifyError(AbstractCop con, VciException cause) {
    this.logger.isDebugEnabled();
    for (CopEventItemListener v : this.cll.getEventItemListeners()) {
      v.onVciError(con, cause);
    }
  }

  public String toString() {
    return "AbstractCop [type=" + this.type + ", state=" + this.state
        + ", cancelled=" + this.cancelled + "]";
  }

}
