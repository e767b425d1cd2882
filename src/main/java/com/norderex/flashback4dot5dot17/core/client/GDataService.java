/*
 * Declares the gdata client contract: BatchLoader getters for paged sources, plus one-shot
 * operations that return nothing and take an AsyncCallback, the only parameter through which a
 * result can come back. The operations come in families keyed by what names the target: a video
 * id, a name, a Uri or an int index. Many families also have an Authed form that adds a UserAuth.
 * StubGDataClient implements every method by throwing UnsupportedOperationException, so code that
 * reaches this interface through that class needs a subclass overriding each call it makes.
 */
package com.norderex.flashback4dot5dot17.core.client;

import android.net.Uri;
import android.util.Pair;

import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.BatchLoader;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory.ChannelFeed;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory.ComplaintReason;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory.StandardFeed;
import com.norderex.flashback4dot5dot17.core.async.GDataRequestFactory.TimeFilter;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video.Privacy;

import java.util.Map;

/**
 * There are no default methods, so adding a method here breaks every implementation, including
 * StubGDataClient, until each one declares it too.
 */
public interface GDataService {
  /**
   * GDataRequestFactory also holds the nested StandardFeed, TimeFilter, ChannelFeed and
   * ComplaintReason types that several methods below take.
   */
  public GDataRequestFactory getRequestFactory();
  
  /**
   * Each source getter returns a BatchLoader of the pages its name says; the lettered ones have
   * no working implementation.
   */
  public BatchLoader getPlaylistVideosSource();

  /**
   * Like every getter here it takes no arguments, so nothing in this signature selects what the
   * returned loader fetches.
   */
  public BatchLoader getEventsSource();
  
  public BatchLoader getSourceF();
  
  public BatchLoader getSourceG();
  
  public BatchLoader getWatchHistorySource();
  
  public BatchLoader getMyPlaylistVideosSource();
  
  public BatchLoader getSourceK();
  
  public BatchLoader getLiveEventsSource();
  
  public BatchLoader getSourceM();
  
  public BatchLoader getSourceN();
  
  public BatchLoader getSourceO();
  
  public BatchLoader getPlaylistsSource();
  
  public BatchLoader getSearchResultsSource();
  
  public BatchLoader getSourceR();
  
  
  public BatchLoader getStandardFeedSource();
  
  public BatchLoader getCommentsSource();
  
  public BatchLoader getSourceU();
  
  public BatchLoader getUploadsSource();
  
  public BatchLoader getWatchLaterSource();
  
  public BatchLoader getVideosByIdSource();
  
  public BatchLoader getRelatedVideosSource();
  
  public BatchLoader getSubtitleTracksSource();

  /**
   * Unauthenticated lookup by id; loadVideoAuthed takes the same id plus a UserAuth, and
   * implementing one does not cover the other.
   */
  public void loadVideo(String videoId, AsyncCallback callback) ;

/**
 * UserAuth comes before the username here, but after it in addSubscription; the compiler catches a
 * swap because the types differ.
 */
public void loadSubscription(UserAuth userAuth, String username, AsyncCallback callback);

/**
 * first and second are adjacent Strings, so passing them in the wrong order still compiles and
 * fails only at run time.
 */
void loadStandardFeed(StandardFeed feed, String first,
      String second, TimeFilter timeFilter, AsyncCallback callback);

/**
 * Four adjacent Strings known only by position; a swapped argument compiles, so callers must match
 * the order the implementation reads them in.
 */
void loadWithFourStrings(String first, String second,
      String third, String fourth, UserAuth userAuth, AsyncCallback callback);

/**
 * The Authed methods without another key target only what the UserAuth identifies; the At forms
 * further down add an int index to the same shape.
 */
public void loadAuthed(UserAuth userAuth, AsyncCallback callback);

void removeAuthed(UserAuth userAuth, AsyncCallback callback);

void likeAuthed(UserAuth userAuth, AsyncCallback callback);

void dislikeAuthed(UserAuth userAuth, AsyncCallback callback);

void unsubscribeAuthed(UserAuth userAuth, AsyncCallback callback);

void subscribeAuthed(UserAuth userAuth, AsyncCallback callback);

/**
 * Five Strings lead, and two more sit between fields and editUri, so a misplaced argument
 * compiles; tags is a single String, not a collection.
 */
void updateVideo(String videoId, String title,
      String description, String tags, String category,
      Privacy privacy, Map fields, String sixth,
      String seventh, Uri editUri, UserAuth userAuth,
      AsyncCallback callback);

/**
 * The argument order differs from updateVideo: slug and userAuth come first, and the metadata
 * Strings follow privacy; content is a Pair whose element types the signature leaves open.
 */
void uploadVideo(String slug, UserAuth userAuth,
      Privacy privacy, String title, String description, String tags,
      String category, Pair content, AsyncCallback callback);

/**
 * No callback is taken, so a thrown exception is the only outcome its caller can observe.
 */
void clearAll();

void removeByNameAuthed(String name, UserAuth userAuth, AsyncCallback callback);

/**
 * The boolean sits between userAuth and the callback; the name-plus-UserAuth key matches
 * removeByNameAuthed.
 */
void setFlagByName(String name, UserAuth userAuth, boolean flag,
      AsyncCallback callback);

void loadVideoAuthed(String videoId, UserAuth userAuth,
      AsyncCallback callback);

void addSubscription(String username, UserAuth userAuth,
      AsyncCallback callback);

void loadByTwoNames(String name, String otherName, AsyncCallback callback);

void loadPlaylist(Uri uri, AsyncCallback callback);

void loadUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback);

/**
 * Here the video id follows userAuth, whereas likeVideo and dislikeVideo take the id first.
 */
void addVideoToList(Uri entriesUri, UserAuth userAuth, String videoId,
      AsyncCallback callback);

void dislikeByName(String name, AsyncCallback callback);

void dislikeUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback);

void loadPlaylistAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback);

void loadPlaylistById(String playlistId, AsyncCallback callback);

void loadProfile(Uri uri, AsyncCallback callback);

void likeUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback);

void dislikeUri(Uri uri, AsyncCallback callback);

void likeVideo(String videoId, UserAuth userAuth, AsyncCallback callback);

void loadBranding(String username, AsyncCallback callback);

void dislikeVideo(String videoId, UserAuth userAuth,
      AsyncCallback callback);

/**
 * removeAuthedAt, likeAuthedAt, dislikeAuthedAt, unsubscribeAuthedAt and subscribeAuthedAt mirror
 * the Authed calls above with an extra int index, and the signature sets no range for it.
 */
void removeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback);

void likeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback);

void dislikeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback);

/**
 * The index comes before the name, and unlike the other At forms no UserAuth is taken.
 */
void loadItemAt(int index, String name, AsyncCallback callback);

void unsubscribeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback);

void subscribeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback);

void unsubscribeByName(String name, AsyncCallback callback);

void unsubscribeUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback);

void unsubscribeByNameAuthed(String name, UserAuth userAuth, AsyncCallback callback);

void subscribeUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback);

void loadProfileByUsername(String username, AsyncCallback callback);

void subscribeByNameAuthed(String name, UserAuth userAuth,
      AsyncCallback callback);

void rateUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback);

void rateByNameAuthed(String name, UserAuth userAuth, AsyncCallback callback);

void favoriteUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback);

void loadChannelFeed(ChannelFeed feed, int index, AsyncCallback callback);

void addComment(String content, Uri commentsUri, UserAuth userAuth,
      AsyncCallback callback);

void deleteUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback);

/**
 * Visibility is a boolean here, while updateVideo and uploadVideo take a Privacy value.
 */
void createPlaylist(String title, boolean isPublic, UserAuth userAuth,
      AsyncCallback callback);

/**
 * name and details are both Strings, so swapping them compiles even though userAuth and reason sit
 * between them.
 */
void reportComplaint(String name, UserAuth userAuth,
      ComplaintReason reason, String details, AsyncCallback callback);

void loadAuthedPage(UserAuth userAuth, int page, AsyncCallback callback);  

/**
 * The VAST ad that plays before a video; the result is null when the video has none.
 */
void loadVastAd(String videoId, AsyncCallback callback);
  
  
}
