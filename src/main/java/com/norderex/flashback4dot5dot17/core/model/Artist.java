/*
 * Plain model that EntryParser fills from the artistTape and relatedArtists keys, each a list of
 * nested objects.
 */
package com.norderex.flashback4dot5dot17.core.model;

import java.util.List;

/**
 * A music artist with the artist's tape (tracks of the artist and related artists) and the related
 * artists.
 */
public final class Artist {

    public List<MusicVideo> artistTape;
    public List<ArtistSnippet> relatedArtists;
}
