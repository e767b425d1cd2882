package com.norderex.flashback4dot5dot17.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.app.fragments.ContentFragment;
import com.norderex.flashback4dot5dot17.app.fragments.PhoneWatchFragment;
import com.norderex.flashback4dot5dot17.app.fragments.navigation.NavigationDescriptors;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.HomeFeedLayer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.Layer;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.ScreenManagementActivity;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.ScreenPairingActivity;
import com.norderex.flashback4dot5dot17.app.honeycomb.phone.YouTubeActivity;
import com.norderex.flashback4dot5dot17.app.remote.RemoteControl;
import com.norderex.flashback4dot5dot17.app.ui.PageLifecycle;
import com.norderex.flashback4dot5dot17.app.ui.SubscriptionOperations;
import com.norderex.flashback4dot5dot17.core.model.Subscription;

/**
 * The launcher: the guide of destinations and subscribed channels beside the page that the intent's
 * descriptor names, the home page when it names none.
 */
public class GuideActivity extends YouTubeActivity
        implements SubscriptionOperations, AdapterView.OnItemClickListener {
    private ArrayAdapter<String> guide;
    private Layer page;

    public static Intent createIntent(Context context) {
        return new Intent(context, GuideActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_activity);
        guide = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        guide.add(getString(R.string.guide_what_to_watch));
        guide.add(getString(R.string.guide_channel_store));
        ListView guideView = (ListView) findViewById(R.id.guide);
        guideView.setAdapter(guide);
        guideView.setOnItemClickListener(this);
        showPage(getIntent().getBundleExtra(Navigation.EXTRA_DESCRIPTOR));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showPage(intent.getBundleExtra(Navigation.EXTRA_DESCRIPTOR));
    }

    /** Shows the page a descriptor names; pages that no screen shows yet leave the current one. */
    private void showPage(Bundle descriptor) {
        String name = descriptor == null ? NavigationDescriptors.HOME
                : descriptor.getString(NavigationDescriptors.PAGE);
        if (NavigationDescriptors.QUEUE.equals(name)) {
            setTitle(R.string.remote_queue_title);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, new PhoneWatchFragment()).commit();
            return;
        }
        if (!NavigationDescriptors.HOME.equals(name)) {
            return;
        }
        page = new HomeFeedLayer(this);
        setTitle(page.getTitle());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new ContentFragment()).commit();
    }

    /** The remote control whose queue the remote control page shows: the TV screen's. */
    public RemoteControl getRemoteQueue() {
        return ((YouTubeApplication) getApplication()).getYouTubeTvRemoteControl();
    }

    /** Pairing with a TV screen and the paired screens. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.remote, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_pair_screen) {
            startActivity(new Intent(this, ScreenPairingActivity.class));
            return true;
        } else if (item.getItemId() == R.id.menu_manage_screens) {
            startActivity(new Intent(this, ScreenManagementActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public PageLifecycle getPageLifecycle() {
        return page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            getNavigation().goHome();
        } else if (position == 1) {
            getNavigation().openChannelStore();
        } else {
            getNavigation().openChannel(guide.getItem(position));
        }
    }

    /** A channel subscribed to joins the guide. */
    @Override
    public void onSubscribed(Subscription subscription) {
        subscribeAs(null, subscription.username);
    }

    @Override
    public void subscribeAs(Uri uri, String username) {
        if (guide.getPosition(username) < 0) {
            guide.add(username);
        }
    }

    /** Called when the channel at the URI is no longer subscribed to: it leaves the guide. */
    @Override
    public void subscribe(Uri uri) {
        unsubscribe(uri);
    }

    @Override
    public void unsubscribe(Uri uri) {
        guide.remove(uri.getLastPathSegment());
    }
}
