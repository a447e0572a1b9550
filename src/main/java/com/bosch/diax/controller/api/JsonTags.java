package com.bosch.diax.controller.api;

/**
 * Class: JsonTags<br/>
 * <br/>
 * Description: constants used in json contexts are stored here as JsonTags<br/>
 * <br/>
 */
public final class JsonTags {

    /** The Constant infTypeKey. */
    public static final String infTypeKey = "inftyp"; 

}
