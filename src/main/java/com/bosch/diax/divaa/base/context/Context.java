package com.bosch.diax.divaa.base.context;

import java.util.HashMap;

/**
 * This holder carries a list of variables. A Variable has normally a key
 * object and a value. The key has to be a unique string name, the values may
 * be of any other Object.
 *
 *
 */
public final class Context
{
    public HashMap variables;

    /**
     * create empty global context.
     */
    public Context()
    {
        this.variables = new HashMap();
    }

    /**
     * get a Object from the context as string without knowing the data type.
     * Returns the string value to which the specified key is mapped.
     *
     * @param key a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     * @exception ContextVariableNotFoundException key does not exist in
     *            context
     */
    public final String getVariable(String key) throws ContextVariableNotFoundException
    {
        Object var = variables.get(key);
        // A key mapped to null is treated the same as a missing key.
        if (var == null)
        {
            throw new ContextVariableNotFoundException(
                    "Mandatory context variable '" + key + "' not defined");
        }
        // Any value type is returned as its String.valueOf text.
        return String.valueOf(var);
    }

    /**
     * Exception to be thrown when variable is not found.
     */
    public static class ContextVariableNotFoundException extends Exception
    {
        public ContextVariableNotFoundException(String s)
        {
            super(s);
        }
    }

}
