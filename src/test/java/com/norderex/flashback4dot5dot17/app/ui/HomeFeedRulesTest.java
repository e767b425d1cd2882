/*
 * Checks two rules behind the home feed's list: the duplicate-video filter admits one playable
 * video event per video id and per group until it is reset, and the header/footer adapter reports
 * all items enabled again once its disabled headers or footers are removed. Both tests build their
 * objects directly, and the adapter runs against the Robolectric application context.
 */
package com.norderex.flashback4dot5dot17.app.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterAdapter;
import com.norderex.flashback4dot5dot17.app.adapter.HeaderFooterItem;
import com.norderex.flashback4dot5dot17.app.adapter.VideoTitleRenderer;
import com.norderex.flashback4dot5dot17.core.model.Event;
import com.norderex.flashback4dot5dot17.core.model.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the home feed's list rests on. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedRulesTest {
    /**
     * Builds an event whose target video has the given id and state; groupId may be null, and the
     * filter checks use events both with and without a group.
     */
    private static Event event(Event.Action action, String videoId, String groupId, Video.State state) {
        Event event = new Event();
        event.action = action;
        event.groupId = groupId;
        event.targetVideo = new Video();
        event.targetVideo.id = videoId;
        event.targetVideo.state = state;
        return event;
    }

    @Test
    public void duplicateFilterKeepsOnePlayableEventPerVideoAndGroup() {
        // Worked trace: v1 in g1 is accepted first; v1 again is refused even with no group, so a
        // seen video id is enough; v2 is refused because g1 was seen; v3 is refused while
        // PROCESSING; FRIEND_ADDED is refused even for a new playable v4.
        DuplicateVideoFilter filter = new DuplicateVideoFilter();
        assertTrue(filter.acceptEvent(event(Event.Action.VIDEO_UPLOADED, "v1", "g1", Video.State.PLAYABLE)));
        assertFalse(filter.acceptEvent(event(Event.Action.VIDEO_LIKED, "v1", null, Video.State.PLAYABLE)));
        assertFalse(filter.acceptEvent(event(Event.Action.VIDEO_LIKED, "v2", "g1", Video.State.PLAYABLE)));
        assertFalse(filter.acceptEvent(event(Event.Action.VIDEO_LIKED, "v3", null, Video.State.PROCESSING)));
        assertFalse(filter.acceptEvent(event(Event.Action.FRIEND_ADDED, "v4", null, Video.State.PLAYABLE)));
        // After reset the same v1 event is accepted again, so reset forgets both the seen video
        // ids and the seen groups.
        filter.reset();
        assertTrue(filter.acceptEvent(event(Event.Action.VIDEO_LIKED, "v1", null, Video.State.PLAYABLE)));
    }

    @Test
    public void clearingDisabledHeadersAndFootersEnablesAllItemsAgain() {
        // The renderer and the adapter share the application context; resource id 0 is passed as
        // it stands.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(RuntimeEnvironment.getApplication(), 0,
                new VideoTitleRenderer(RuntimeEnvironment.getApplication()));
        HeaderFooterItem disabled = new HeaderFooterItem() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public View getView(int position) {
                return null;
            }
        };
        adapter.addFooter(disabled);
        // One disabled footer is enough to make areAllItemsEnabled false.
        assertFalse(adapter.areAllItemsEnabled());
        adapter.clearFooters();
        assertTrue(adapter.areAllItemsEnabled());
        // clear() is checked after a disabled header, so it must drop headers as well as footers
        // for the next assertion to hold.
        adapter.addHeader(disabled);
        adapter.clear();
        assertTrue(adapter.areAllItemsEnabled());
    }
}
