/*
 * Holds one video's data in public fields and makes changed copies of it. buildUpon clones the
 * video into a Builder, whose setters change only that clone. build clones it again, so later
 * builder calls never change a video already built. The clones are shallow, so a copy shares its
 * Date and Uri objects with the video it came from.
 */
package com.norderex.flashback4dot5dot17.core.model;

import android.net.Uri;

import com.norderex.flashback4dot5dot17.R;

import java.util.Date;

/**
 * A video entry, as the GData client builds it from the server's JSON.
 */
public final class Video implements Cloneable {

    /** Who may see a video; nameId is the label string shown in the privacy spinner. */
    public enum Privacy {
        PUBLIC(R.string.privacy_public),
        UNLISTED(R.string.privacy_unlisted),
        PRIVATE(R.string.privacy_private);

        public final int nameId;

        Privacy(int nameId) {
            this.nameId = nameId;
        }
    }

    /** Processing state of a video. */
    public enum State {
        PLAYABLE,
        PROCESSING
    }

    public String id;
    public String title;
    public String description;
    public String tags;
    public Privacy privacy;
    public State state;
    /** True while the video is a live broadcast. */
    public boolean live;
    /** The video's category name; only "Music" videos are looked up as music tracks. */
    public String category;
    /** Length in seconds. */
    public int duration;
    public Date uploadedDate;
    public long viewCount;
    public long likesCount;
    public long dislikesCount;
    /** The owner's username. */
    public String owner;
    public String ownerDisplayName;
    public Uri ownerUri;
    /** URL of this entry within the feed it came from (playlist, watch later, history). */
    public Uri editUri;
    public Uri commentsUri;
    public Uri relatedUri;
    public Uri thumbnailUri;
    public Uri defaultThumbnailUri;
    public Uri mqThumbnailUri;
    public Uri hqThumbnailUri;

    public boolean isLive() {
        return live;
    }

    /**
     * Null-safe: a null category gives false, as does any category other than exactly "Music".
     */
    public boolean couldBeMusicVideo() {
        return "Music".equals(category);
    }

    /** Returns a builder that starts from a copy of this video. */
    public Builder buildUpon() {
        return new Builder(this);
    }

    /**
     * Video implements Cloneable, so clone cannot throw here; the AssertionError only turns the
     * checked exception into an unchecked one.
     */
    private Video copy() {
        try {
            return (Video) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Builds a changed copy of a video; the original stays as it was. */
    public static final class Builder {

        private final Video video;

        Builder(Video source) {
            video = source.copy();
        }

        public Builder duration(int duration) {
            video.duration = duration;
            return this;
        }

        public Builder uploadedDate(Date uploadedDate) {
            video.uploadedDate = uploadedDate;
            return this;
        }

        /**
         * Returns a fresh copy, so the builder can keep changing its own copy and build again
         * without touching videos it already built.
         */
        public Video build() {
            return video.copy();
        }
    }
}
