package com.renvofen.analytics.dto;

/**
 * Gson target for the answer to an analytics event; the loggers do not read its body, so it maps
 * no field.
 */
public class ResponsePojo {
}
