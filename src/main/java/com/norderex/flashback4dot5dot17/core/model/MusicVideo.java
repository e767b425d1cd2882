/*
 * Plain model tying a video id to its track name and to the artist's id and name.
 */
package com.norderex.flashback4dot5dot17.core.model;

/**
 * A video that is a music track, with its track and artist.
 */
public final class MusicVideo {

    public String videoId;
    public String trackName;
    public String artistId;
    public String artistName;
}
