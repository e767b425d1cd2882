/*
 * One-step conversion of an input object to an output, which may throw.
 */
package com.norderex.flashback4dot5dot17.core.converter;

/**
 * Turns one form of a value into another (a request into an HTTP request, a response into a model).
 */
public interface Converter {
    Object convert(Object input) throws Exception;
}
