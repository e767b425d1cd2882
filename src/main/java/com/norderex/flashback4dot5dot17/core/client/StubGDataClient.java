/*
 * Satisfies GDataService with bodies that all throw UnsupportedOperationException; only the
 * constructor does any work, passing its executor, HTTP client, converter factory and utilities to
 * BaseGDataClient. An instance can therefore serve calls only through a subclass, and that
 * subclass can replace only the non-final methods, since calls to final ones always throw. No
 * method here touches its callback, so a caller sees failure as an exception thrown on its own
 * thread, not as a callback error.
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
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video.Privacy;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;

import java.util.Map;
import java.util.concurrent.Executor;

import org.apache.http.client.HttpClient;

/**
 * Stub implementation of the gdata API.
 */
public class StubGDataClient extends BaseGDataClient implements GDataService {
  /**
   * Keeps no state of its own; how the executor and HTTP client are used is left entirely to the
   * superclass.
   */
  public StubGDataClient(
      Executor callbackExecutor,
      HttpClient httpClient,
      ConverterFactory converterFactory,
      ClientUtils clientUtils) {
    // Passes the four dependencies unchanged and in the same order.
    super(callbackExecutor, httpClient, converterFactory, clientUtils);
  }
  
  /**
   * Not final, like every member that GDataClient overrides with working behavior; every other
   * method is final and always throws.
   */
  @Override
  public GDataRequestFactory getRequestFactory() {
      // Thrown without a message, so the stack trace is the only sign of which call reached this
      // class; every method below throws the same way.
      throw new UnsupportedOperationException();
    }

  /**
   * Overridable, like the other BatchLoader getters that GDataClient answers.
   */
  @Override
  public BatchLoader getPlaylistVideosSource() {
      // A getter that throws fails when the loader is first requested, before any page is asked
      // for.
      throw new UnsupportedOperationException();
    }

  /**
   * No method here calls another, so a subclass must supply this loader separately from
   * getPlaylistVideosSource.
   */
  @Override
  public BatchLoader getMyPlaylistVideosSource() {
      throw new UnsupportedOperationException();
    }

  @Override
  public BatchLoader getVideosByIdSource() {
      throw new UnsupportedOperationException();
    }


  @Override
  public BatchLoader getRelatedVideosSource() {
      throw new UnsupportedOperationException();
    }


  @Override
  public BatchLoader getWatchLaterSource() {
      throw new UnsupportedOperationException();
    }



  /**
   * Final, so no subclass can make loadItemAt work; every At form in this class is final as well.
   */
  @Override
  public final void loadItemAt(int index, String name, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  @Override
  public BatchLoader getEventsSource() {
      throw new UnsupportedOperationException();
    }


  /**
   * Overriding loadPlaylist leaves this id-keyed form and loadPlaylistAuthed still throwing,
   * because none of them delegates to another.
   */
  @Override
  public void loadPlaylistById(String playlistId, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  /**
   * getSourceF, getSourceG, getSourceK, getSourceM, getSourceN, getSourceO, getSourceR and
   * getSourceU are all final, so every one of them throws even on a subclass.
   */
  @Override
  public final BatchLoader getSourceF() {
      throw new UnsupportedOperationException();
    }


  /**
   * Final although getStandardFeedSource is overridable, so a subclass can offer standard feeds
   * only as a paged loader.
   */
  @Override
  public final void loadStandardFeed(StandardFeed feed, String first,
      String second, TimeFilter timeFilter, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  @Override
  public final BatchLoader getSourceG() {
      throw new UnsupportedOperationException();
    }


  @Override
  public BatchLoader getWatchHistorySource() {
      throw new UnsupportedOperationException();
    }


  /**
   * Overridable, so a subclass can answer video lookups while the rest of the stub keeps throwing.
   */
  @Override
  public void loadVideo(String videoId, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  /**
   * Final, so even a subclass that overrides every loader still throws here; callers must not
   * invoke clearAll on anything in this hierarchy.
   */
  @Override
  public final void clearAll() {
      throw new UnsupportedOperationException();
    }


  /**
   * One of the overridable methods; loadUriAuthed stays final and always throws.
   */
  @Override
  public void loadPlaylist(Uri uri, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  /**
   * loadProfile and loadProfileByUsername are separate overridable methods, and neither falls back
   * to the other.
   */
  @Override
  public void loadProfile(Uri uri, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  @Override
  public final void loadUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  /**
   * Final, like loadWithFourStrings and the other calls whose only keys are plain Strings, except
   * the overridable username loads loadBranding and loadProfileByUsername.
   */
  @Override
  public final void loadByTwoNames(String name, String otherName, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  /**
   * Overridable, as is addSubscription, whereas every subscribe and unsubscribe form keyed by Uri,
   * name or index is final.
   */
  @Override
  public void loadSubscription(UserAuth userAuth, String username, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  @Override
  public final BatchLoader getSourceK() {
      throw new UnsupportedOperationException();
    }


  /**
   * Overridable, like uploadVideo; a subclass that replaces one still leaves the other throwing.
   */
  @Override
  public void updateVideo(String videoId, String title,
      String description, String tags, String category,
      Privacy privacy, Map fields, String sixth,
      String seventh, Uri editUri, UserAuth userAuth,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public BatchLoader getLiveEventsSource() {
      throw new UnsupportedOperationException();
    }


  /**
   * Among the rating calls, only likeVideo and dislikeVideo are overridable; the like, dislike,
   * rate and favorite forms keyed by name, Uri or index are all final.
   */
  @Override
  public final void dislikeByName(String name, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  @Override
  public void loadBranding(String username, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  @Override
  public final void dislikeUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  /**
   * Overridable, as are createPlaylist and getPlaylistsSource, so a subclass can serve playlist
   * editing and listing while the rest still throws.
   */
  @Override
  public void addVideoToList(Uri entriesUri, UserAuth userAuth, String videoId,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  @Override
  public void loadPlaylistAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();
    }


  @Override
  public final BatchLoader getSourceM() {
      throw new UnsupportedOperationException();
    }


  /**
   * The video-id form that a subclass may override; likeUriAuthed and likeAuthed stay final.
   */
  @Override
  public void likeVideo(String videoId, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void likeAuthed(UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void rateByNameAuthed(String name, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final BatchLoader getSourceN() {
      throw new UnsupportedOperationException();    
    }


  @Override
  public BatchLoader getPlaylistsSource() {
      throw new UnsupportedOperationException();    
    }


  @Override
  public BatchLoader getSearchResultsSource() {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final BatchLoader getSourceR() {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void rateUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void setFlagByName(String name, UserAuth userAuth, boolean flag,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  /**
   * Final, so complaints cannot be filed through any instance of this hierarchy.
   */
  @Override
  public final void reportComplaint(String name, UserAuth userAuth,
      ComplaintReason reason, String details, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  /**
   * Overridable, as is getCommentsSource, so comment posting and comment paging can be supplied
   * independently.
   */
  @Override
  public void addComment(String content, Uri commentsUri, UserAuth userAuth,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void favoriteUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  /**
   * Final even though it only reads a feed; ChannelFeed requests cannot be served by a subclass.
   */
  @Override
  public final void loadChannelFeed(ChannelFeed feed, int index, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final BatchLoader getSourceO() {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void likeUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void removeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void likeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }

  @Override
  public void addSubscription(String username, UserAuth userAuth,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void unsubscribeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final BatchLoader getSourceU() {
      throw new UnsupportedOperationException();    
    }


  @Override
  public BatchLoader getUploadsSource() {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void dislikeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  /**
   * Final, so the four positional Strings this method takes are never read anywhere in this
   * hierarchy.
   */
  @Override
  public final void loadWithFourStrings(String first, String second,
      String third, String fourth, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void removeByNameAuthed(String name, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public void createPlaylist(String title, boolean isPublic, UserAuth userAuth,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public BatchLoader getCommentsSource() {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void subscribeAuthedAt(UserAuth userAuth, int index, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public BatchLoader getStandardFeedSource() {
      throw new UnsupportedOperationException();    
    }


  @Override
  public void loadProfileByUsername(String username, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  /**
   * Overridable like loadVideo; a subclass must override both to answer lookups with and without a
   * UserAuth.
   */
  @Override
  public void loadVideoAuthed(String videoId, UserAuth userAuth,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void subscribeByNameAuthed(String name, UserAuth userAuth,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }

  @Override
  public final void unsubscribeByName(String name, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void subscribeUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void unsubscribeByNameAuthed(String name, UserAuth userAuth,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void subscribeAuthed(UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public void dislikeVideo(String videoId, UserAuth userAuth,
      AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void removeAuthed(UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void dislikeAuthed(UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void dislikeUri(Uri uri, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  /**
   * loadAuthed and loadAuthedPage are both final, so paging through authenticated results is
   * unavailable on any subclass.
   */
  @Override
  public final void loadAuthed(UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void loadAuthedPage(UserAuth userAuth, int page, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  /**
   * Overridable, like the other non-lettered loader getters in this class.
   */
  @Override
  public BatchLoader getSubtitleTracksSource() {
      throw new UnsupportedOperationException();
    }


  @Override
  public final void unsubscribeAuthed(UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public void uploadVideo(String slug, UserAuth userAuth,
      Privacy privacy, String title, String description, String tags,
      String category, Pair content, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  /**
   * Of the methods taking exactly a Uri, a UserAuth and a callback, only this one and
   * loadPlaylistAuthed are overridable; the load, like, dislike, rate, favorite, subscribe and
   * unsubscribe forms of that shape are final.
   */
  @Override
  public void deleteUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  @Override
  public final void unsubscribeUriAuthed(Uri uri, UserAuth userAuth, AsyncCallback callback) {
      throw new UnsupportedOperationException();    
    }


  /**
   * The interface says a video with no ad yields null, but this method throws instead, so a caller
   * must not read the exception as meaning there is no ad.
   */
  @Override
  public void loadVastAd(String videoId, AsyncCallback callback) {
      throw new UnsupportedOperationException();
  }
}
