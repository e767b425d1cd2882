/*
 * Hands out EntryParser instances for a model class. The page flag chooses between one entity and
 * a page of entities.
 */
package com.norderex.flashback4dot5dot17.core.converter;

import com.norderex.flashback4dot5dot17.core.converter.http.EntryParser;

/**
 * Gives the response converters of the GData client, one for each model class.
 */
public class ConverterFactory {
    /** A response holding one entity. */
    public Converter forEntity(Class<?> type) {
        // Each call returns a new parser that maps the whole JSON body onto one instance of type.
        return new EntryParser(type, false);
    }

    /** A response holding a page of entities. */
    public Converter forPage(Class<?> type) {
        return new EntryParser(type, true);
    }
}
