package com.norderex.flashback4dot5dot17.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.Navigation;
import com.norderex.flashback4dot5dot17.app.YouTubeApplication;
import com.norderex.flashback4dot5dot17.app.ui.SubscriptionOperations;
import com.norderex.flashback4dot5dot17.core.Analytics;
import com.norderex.flashback4dot5dot17.core.CommentRepository;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.model.UserProfile;

/**
 * A channel store row: the channel's name in title; a tap on the row opens the channel. The other
 * services are for the row's subscribe button, which comes with the channel store screen.
 */
public final class ChannelStoreItemRendererFactory extends RendererFactory {
    final Navigation navigation;

    public ChannelStoreItemRendererFactory(Context context, Analytics analytics, GDataService gdataService, UserAuthorizer userAuthorizer, YouTubeApplication application, Navigation navigation, CommentRepository commentRepository, SubscriptionOperations subscriptionOperations, Activity activity) {
        this.navigation = navigation;
    }

    @Override
    public final ItemBinder createViewHolder(final View view, ViewGroup viewgroup) {
        final TextView title = (TextView) view.findViewById(R.id.title);
        return new ItemBinder() {
            @Override
            public View bindView(int index, Object item) {
                final UserProfile profile = (UserProfile) item;
                title.setText(profile.username);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        navigation.openChannel(profile.username);
                    }
                });
                return view;
            }
        };
    }
}
