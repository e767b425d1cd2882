// Stand-in for the outside library's data classes of the YouTube Data API, which no registry serves:
// only the members the app calls. The public fields take the JSON keys of the same names
// (EntryParser), as the stub server's activity feed writes them.
package com.google.api.youtube;

/** The data classes of the API's activities, channels and videos. */
public final class YoutubeApi {
    private YoutubeApi() {
    }

    public static class Activity {
        public String id;
        public ActivitySnippet snippet;
        public ActivityContentDetails contentDetails;

        public String getId() {
            return id;
        }

        public ActivitySnippet getSnippet() {
            return snippet;
        }

        public ActivityContentDetails getContentDetails() {
            return contentDetails;
        }
    }

    public static class ActivitySnippet {
        public enum Type { UPLOAD, LIKE, FAVORITE, COMMENT, SUBSCRIPTION, PLAYLIST_ITEM, RECOMMENDATION, BULLETIN, SOCIAL, PROMOTED_ITEM }

        public Type type;

        public Type getType() {
            return type;
        }
    }

    public static class ResourceId {
        public String kind;
        public String videoId;

        public String getKind() {
            return kind;
        }

        public String getVideoId() {
            return videoId;
        }
    }

    /** The part of an activity that holds what it refers to. */
    public static class ResourceRef {
        public ResourceId resourceId;

        public ResourceId getResourceId() {
            return resourceId;
        }
    }

    public static class ActivityContentDetails {
        public Upload upload;
        public ResourceRef like;
        public ResourceRef favorite;
        public ResourceRef comment;
        public ResourceRef playlistItem;
        public ResourceRef recommendation;
        public PromotedItem promotedItem;

        public static class Upload {
            public String videoId;

            public String getVideoId() {
                return videoId;
            }
        }

        public static class PromotedItem {
            public enum CtaType { UNSPECIFIED, VISIT_ADVERTISER_SITE }

            public String videoId;
            public String clickTrackingUrl;
            public String creativeViewUrl;
            public String descriptionText;
            public String destinationUrl;
            public CtaType ctaType;

            public String getVideoId() {
                return videoId;
            }

            public String getClickTrackingUrl() {
                return clickTrackingUrl;
            }

            public String getCreativeViewUrl() {
                return creativeViewUrl;
            }

            public String getDescriptionText() {
                return descriptionText;
            }

            public String getDestinationUrl() {
                return destinationUrl;
            }

            public CtaType getCtaType() {
                return ctaType;
            }
        }

        public Upload getUpload() {
            return upload;
        }

        public ResourceRef getLike() {
            return like;
        }

        public ResourceRef getFavorite() {
            return favorite;
        }

        public ResourceRef getComment() {
            return comment;
        }

        public ResourceRef getPlaylistItem() {
            return playlistItem;
        }

        public ResourceRef getRecommendation() {
            return recommendation;
        }

        public PromotedItem getPromotedItem() {
            return promotedItem;
        }
    }

    public static class Thumbnail {
        public String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ThumbnailDetails {
        public Thumbnail standard;
        public Thumbnail high;
        public Thumbnail medium;
        public Thumbnail defaultThumbnail;

        public Thumbnail getStandard() {
            return standard;
        }

        public Thumbnail getHigh() {
            return high;
        }

        public Thumbnail getMedium() {
            return medium;
        }

        public Thumbnail getDefault() {
            return defaultThumbnail;
        }
    }

    public static class Channel {
        public String id;
        public ChannelSnippet snippet;

        public ChannelSnippet getSnippet() {
            return snippet;
        }
    }

    public static class ChannelSnippet {
        public String title;
        public ThumbnailDetails thumbnails;

        public String getTitle() {
            return title;
        }

        public ThumbnailDetails getThumbnails() {
            return thumbnails;
        }
    }

    public static class Video {
        public String id;
        public VideoSnippet snippet;
        public VideoContentDetails contentDetails;
        public VideoStatus status;
        public VideoStatistics statistics;

        public String getId() {
            return id;
        }

        public VideoSnippet getSnippet() {
            return snippet;
        }

        public VideoContentDetails getContentDetails() {
            return contentDetails;
        }

        public VideoStatus getStatus() {
            return status;
        }

        public VideoStatistics getStatistics() {
            return statistics;
        }
    }

    public static class VideoSnippet {
        public String title;
        public String channelTitle;
        public String publishedAt;
        public ThumbnailDetails thumbnails;

        public String getTitle() {
            return title;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public String getPublishedAt() {
            return publishedAt;
        }

        public ThumbnailDetails getThumbnails() {
            return thumbnails;
        }
    }

    public static class VideoContentDetails {
        /** ISO 8601, such as PT4M13S. */
        public String duration;
        public String dimension;
        public String definition;

        public String getDuration() {
            return duration;
        }

        public String getDimension() {
            return dimension;
        }

        public String getDefinition() {
            return definition;
        }
    }

    public static class VideoStatus {
        public enum UploadStatus { UPLOADED, PROCESSED, FAILED, REJECTED, DELETED }

        public enum FailureReason { CODEC, CONVERSION, EMPTY_FILE, INVALID_FILE, TOO_SMALL, UPLOAD_ABORTED }

        public UploadStatus uploadStatus;
        public FailureReason failureReason;

        public UploadStatus getUploadStatus() {
            return uploadStatus;
        }

        public FailureReason getFailureReason() {
            return failureReason;
        }
    }

    public static class VideoStatistics {
        public long viewCount;

        public long getViewCount() {
            return viewCount;
        }
    }
}
