/*
 * Plain model of an artist's id and name, filled from JSON.
 */
package com.norderex.flashback4dot5dot17.core.model;

/**
 * Short form of an artist, as listed among related artists.
 */
public final class ArtistSnippet {

    public String id;
    public String name;
}
