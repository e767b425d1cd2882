/*
 * Supplies the phone watch page: createPage builds a RemoteQueueLayer from the hosting activity's
 * navigation and remote queue, passing the result of Util.isTablet for that activity.
 */
package com.norderex.flashback4dot5dot17.app.fragments;

import com.norderex.flashback4dot5dot17.app.honeycomb.phone.RemoteQueueLayer;
import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;
import com.norderex.flashback4dot5dot17.core.utils.Util;

/**
 * Phone specific watch page fragment.
 */
public class PhoneWatchFragment extends BaseContentFragment {

    @Override
    protected final PageLifecycle createPage() {
        return new RemoteQueueLayer(activity, activity.getNavigation(),
                activity.getRemoteQueue(), Util.isTablet(activity));
    }
}
