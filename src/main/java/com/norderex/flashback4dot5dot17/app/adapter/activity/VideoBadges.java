/*
 * Shows or hides the 3D, HD, music and prefetched badges on a video row, using flags and data held
 * by the owning BadgeRendererFactory. The 3D, music and prefetched badges start as ViewStubs and
 * are inflated only when first needed. After that they are cached in fields and switched by
 * visibility on later binds, so a recycled row hides badges that no longer apply. A ViewStub can
 * be inflated only once and leaves the hierarchy afterwards, so the cached field is the only way
 * to reach an inflated badge again.
 */
package com.norderex.flashback4dot5dot17.app.adapter.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.google.api.youtube.YoutubeApi;
import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.adapter.ItemBinder;
import com.norderex.flashback4dot5dot17.core.transfer.Transfer;

final class VideoBadges implements ItemBinder {

  private View itemView;
  private YoutubeApi.Video video;
  final BadgeRendererFactory owner;
  private ImageView musicBadge;
  private ImageView badge3d;
  private View hdBadge;
  private ImageView prefetchedBadge;

  public VideoBadges(BadgeRendererFactory factory, View itemView) {
    this.owner = factory;
    this.itemView = itemView;
  }

  @Override
  public View bindView(int position, Object item) {
    video = (YoutubeApi.Video) item;

    // is3D also requires a 3D badge view or stub to exist, so a layout without one never
    // suppresses the HD badge below.
    boolean is3D = owner.show3dBadge
        && "3d".equals(video.getContentDetails().getDimension())
        && (badge3d != null || itemView.findViewById(R.id.badge_3d_stub) != null);

    // For example, a 3D video with hd definition shows the 3D badge and hides the HD badge.
    if (owner.show3dBadge) {
      if (is3D) {
        badge3d = inflateBadge(badge3d, R.id.badge_3d_stub);
        if (badge3d != null) {
          badge3d.setVisibility(View.VISIBLE);
        }
      } else if (badge3d != null) {
        badge3d.setVisibility(View.GONE);
      }
    }

    if (owner.showHdBadge) {
      // The HD badge is a plain view rather than a stub; it is looked up again on each bind until
      // found.
      if (hdBadge == null) {
        hdBadge = itemView.findViewById(R.id.badge_hd);
      }

      if (hdBadge != null) {
        boolean isHD = "hd".equals(video.getContentDetails().getDefinition());
        // In this code, showBadges gates only the HD badge.
        if (isHD && owner.showBadges && !is3D) {
          hdBadge.setVisibility(View.VISIBLE);
        } else {
          hdBadge.setVisibility(View.GONE);
        }
      }
    }

    if (owner.showMusicBadge) {
      // The badge is hidden first and shown again only when the id is in musicVideoIds, so a
      // recycled row does not keep a stale badge.
      if (musicBadge != null) {
        musicBadge.setVisibility(View.GONE);
      }
      if ((musicBadge != null || itemView.findViewById(R.id.badge_music_stub) != null)
          && owner.musicVideoIds.contains(video.getId())) {
        musicBadge = inflateBadge(musicBadge, R.id.badge_music_stub);
        musicBadge.setVisibility(View.VISIBLE);
      }
    }

    if (owner.showPrefetchedBadge) {
      boolean visible = false;
      if (owner.prefetcher != null) {
        Transfer.Status status = owner.prefetcher.getStatus(video.getId());
        // Unfinished transfers only get a badge while prefetching is active
        if (status != null && status != Transfer.Status.FAILED &&
            (status == Transfer.Status.COMPLETED || owner.prefetcher.isPrefetchEnabled())) {
          visible = true;
          prefetchedBadge = inflateBadge(prefetchedBadge, R.id.badge_prefetched_stub);
          if (prefetchedBadge != null) {
            final int res;
            if (status == Transfer.Status.COMPLETED) {
              res = owner.useDarkIcons
                  ? R.drawable.ic_preload_done_dark
                  : R.drawable.ic_preload_done_light;
            } else {
              res = owner.useDarkIcons
                  ? R.drawable.ic_preload_progress_dark
                  : R.drawable.ic_preload_progress_light;
            }
            prefetchedBadge.setImageResource(res);
          } else {
            // With no badge view or stub there is nothing to show.
            visible = false;
          }
        }
      }
      // This runs even when the prefetcher is null or the status rules fail, which hides a badge
      // inflated by an earlier bind.
      if (prefetchedBadge != null) {
        prefetchedBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
      }
    }
    return itemView;
  }

  /**
   * Returns the cached badge if one is set, otherwise inflates the stub; it returns null when both
   * are missing.
   */
  private ImageView inflateBadge(ImageView badge, int stubId) {
    if (badge == null) {
      ViewStub stub = (ViewStub) itemView.findViewById(stubId);
      badge = stub == null ? null : (ImageView) stub.inflate();
    }
    return badge;
  }

}
