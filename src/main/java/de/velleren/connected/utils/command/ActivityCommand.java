package de.velleren.connected.utils.command;

/**
 * T is not used by this type; only K, the execute parameter type, appears in its signature.
 */
public abstract class ActivityCommand<T, K> {

    /**
     * Executes command code
     * @param parameter - input parameter for command
     */
    public abstract void execute(K parameter);
}
