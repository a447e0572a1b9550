package com.bosch.diax.divaa.base.exception;

/**
 * TimeoutException is thrown when a timeout occurs.
 */
public class TimeoutException extends Exception
{
}
