/*
 * Uploads video files as a started service and tracks each one in a TransferManager.
 * onStartCommand records the file as a PENDING transfer and asks the UserAuthorizer for the
 * signed-in user; if that user is not the intent's account, the transfer fails. Otherwise it is
 * sent at once, or parked in waiting until a connectivity broadcast shows the Wi-Fi-only policy no
 * longer blocks it. send opens the file, marks the transfer RUNNING and passes the stream, its
 * length and the details to the GData client; the result sets COMPLETED with the video id, or
 * FAILED. Outcomes for a transfer the manager no longer holds are dropped.
 */
package com.norderex.flashback4dot5dot17.core.transfer;

import android.accounts.AccountManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Pair;

import com.norderex.flashback4dot5dot17.R;
import com.norderex.flashback4dot5dot17.core.L;
import com.norderex.flashback4dot5dot17.core.async.AsyncCallback;
import com.norderex.flashback4dot5dot17.core.async.AuthCallback;
import com.norderex.flashback4dot5dot17.core.async.UserAuthorizer;
import com.norderex.flashback4dot5dot17.core.client.GDataClient;
import com.norderex.flashback4dot5dot17.core.client.GDataService;
import com.norderex.flashback4dot5dot17.core.converter.ConverterFactory;
import com.norderex.flashback4dot5dot17.core.model.UserAuth;
import com.norderex.flashback4dot5dot17.core.model.Video;
import com.norderex.flashback4dot5dot17.core.utils.ClientUtils;
import com.norderex.flashback4dot5dot17.core.utils.UploadServiceHandle;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Sends videos to the GData server. Each start names the file as its data and carries the
 * account ("authAccount") and the video's details as extras; the file becomes a Transfer of the
 * TransferManager, which bound clients get, and its bytes go with the details to the account's
 * uploads. A done transfer gives the new video's id as "video_id". With the "upload_policy" Wi-Fi
 * only and no Wi-Fi connection, a transfer stays PENDING until a Wi-Fi connection comes.
 */
public final class UploadService extends Service {
    /**
     * Keys of the details bundle that send reads; privacy holds a Video.Privacy name.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_DESCRIPTION = "description";
    public static final String EXTRA_TAGS = "tags";
    public static final String EXTRA_PRIVACY = "privacy";

    /**
     * Returned to every bound client, so all clients share one transfer store.
     */
    private final TransferManager manager = new TransferManager();
    /**
     * Handler on the main looper; progress reports are posted through it so that TransferManager
     * is used on the main thread.
     */
    private Handler mainThread;
    private UserAuthorizer authorizer;
    private GDataService gdataService;
    private ClientUtils clientUtils;
    /** The transfers that wait for Wi-Fi, with their user. */
    private final Map<Transfer, UserAuth> waiting = new LinkedHashMap<Transfer, UserAuth>();
    /**
     * Runs on every connectivity change; while Wi-Fi is still required and absent, the waiting
     * transfers stay parked.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!waitsForWifi()) {
                // Each parked transfer the manager still holds is sent; cancelled or replaced ones
                // are skipped, and the map is cleared either way.
                for (Map.Entry<Transfer, UserAuth> entry : waiting.entrySet()) {
                    if (isKept(entry.getKey())) {
                        send(entry.getKey(), entry.getValue());
                    }
                }
                waiting.clear();
            }
        }
    };

    /** Binds the service; the listener hears of its transfers while the handle is bound. */
    public static UploadServiceHandle bind(Context context, TransferListener listener) {
        // The handle is the ServiceConnection passed to bindService, and BIND_AUTO_CREATE creates
        // the service if it is not running.
        UploadServiceHandle handle = new UploadServiceHandle(listener);
        context.bindService(new Intent(context, UploadService.class), handle, Context.BIND_AUTO_CREATE);
        return handle;
    }

    /** The start of an upload of the file at the uri as the account, with the video's details. */
    public static Intent createIntent(Context context, Uri uri, String account, Bundle details) {
        // The account is put after the details, so it overrides any authAccount key in details.
        return new Intent(context, UploadService.class).setData(uri).putExtras(details)
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, account);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mainThread = new Handler(Looper.getMainLooper());
        authorizer = new UserAuthorizer(AccountManager.get(this));
        clientUtils = ClientUtils.fromSettings(this, Executors.newSingleThreadExecutor());
        // The GData client is handed the main handler's post method as its way to run code.
        gdataService = new GDataClient(mainThread::post, ClientUtils.createHttpClient(),
                new ConverterFactory(), clientUtils);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return manager;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent's data string becomes the path key, so a second start for the same file
        // replaces the first transfer in the manager, and the first one's outcome is then dropped.
        // The extras are copied into a new Bundle, so later changes to the intent's extras do not
        // reach the transfer.
        final Transfer transfer = new Transfer(intent.getDataString(),
                clientUtils.uri("users/default/uploads").toString(), new Bundle(intent.getExtras()));
        // Added before authorization, so bound clients see the transfer as PENDING while the user
        // is checked.
        manager.add(transfer);
        authorizer.authorize(new AuthCallback() {
            @Override
            protected void onAuthenticated(UserAuth userAuth) {
                // If the signed-in account differs from the requested one, the transfer fails
                // rather than uploading as another account.
                if (!userAuth.account.equals(transfer.inputExtras.getString(AccountManager.KEY_ACCOUNT_NAME))) {
                    fail(transfer, new IllegalStateException("signed in as " + userAuth.account));
                } else if (waitsForWifi()) {
                    waiting.put(transfer, userAuth);
                } else {
                    send(transfer, userAuth);
                }
            }

            @Override
            protected void onNotAuthenticated() {
                fail(transfer, new IllegalStateException("not signed in"));
            }

            @Override
            protected void onAuthenticationError(String message, Exception exception) {
                fail(transfer, exception);
            }
        });
        // The service is not restarted if its process is killed, and pending starts are not
        // redelivered.
        return START_NOT_STICKY;
    }

    private void send(final Transfer transfer, UserAuth userAuth) {
        Uri uri = Uri.parse(transfer.filePath);
        final InputStream in;
        try {
            InputStream file;
            // file URIs are measured through the file system; other schemes, such as content, go
            // through the content resolver.
            if ("file".equals(uri.getScheme())) {
                transfer.totalBytes = new File(uri.getPath()).length();
                file = new FileInputStream(uri.getPath());
            } else {
                AssetFileDescriptor descriptor = getContentResolver().openAssetFileDescriptor(uri, "r");
                transfer.totalBytes = descriptor.getLength();
                // The descriptor serves only to get the length; the bytes are read from a separate
                // stream.
                descriptor.close();
                file = getContentResolver().openInputStream(uri);
            }
            in = new CountingStream(file, transfer);
        } catch (IOException | RuntimeException e) {
            // A file that cannot be opened or measured fails before the status becomes RUNNING.
            fail(transfer, e);
            return;
        }
        manager.setStatus(transfer, Transfer.Status.RUNNING);
        Bundle details = transfer.inputExtras;
        // The last path segment serves as the file name, and an absent privacy extra means PUBLIC.
        gdataService.uploadVideo(uri.getLastPathSegment(), userAuth,
                Video.Privacy.valueOf(details.getString(EXTRA_PRIVACY, Video.Privacy.PUBLIC.name())),
                details.getString(EXTRA_TITLE), details.getString(EXTRA_DESCRIPTION),
                details.getString(EXTRA_TAGS), null, Pair.create(in, transfer.totalBytes),
                new AsyncCallback() {
                    @Override
                    public void onSuccess(Object request, Object result) {
                        // The stream is closed on both outcomes, before the kept check.
                        close(in);
                        // A cancelled or replaced transfer gets no id and no status change.
                        if (isKept(transfer)) {
                            transfer.outputExtras.putString("video_id", ((Video) result).id);
                            manager.setStatus(transfer, Transfer.Status.COMPLETED);
                        }
                    }

                    @Override
                    public void onError(Object request, Exception exception) {
                        close(in);
                        fail(transfer, exception);
                    }
                });
    }

    /** The upload policy is Wi-Fi only and the device's network is not Wi-Fi. */
    private boolean waitsForWifi() {
        // A missing upload_policy preference never waits; when the policy is set, having no active
        // network counts as not Wi-Fi.
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return getString(R.string.wifi).equals(getSharedPreferences("youtube", MODE_PRIVATE).getString("upload_policy", null))
                && (network == null || network.getType() != ConnectivityManager.TYPE_WIFI);
    }

    /** A cancelled transfer is no longer the manager's: its outcome is dropped. */
    private boolean isKept(Transfer transfer) {
        // Identity, not equality: the manager must still hold this very object under its path.
        return manager.getTransfers().get(transfer.filePath) == transfer;
    }

    private void fail(Transfer transfer, Exception exception) {
        // Failures are logged even for transfers the manager no longer holds.
        L.error("Upload of " + transfer.filePath + " failed", exception);
        if (isKept(transfer)) {
            manager.setStatus(transfer, Transfer.Status.FAILED);
        }
    }

    /**
     * A failed close is only logged, so it does not change the upload's outcome.
     */
    private static void close(InputStream in) {
        try {
            in.close();
        } catch (IOException e) {
            L.error("Error closing upload", e);
        }
    }

    /** Reports the bytes read to the manager on the main thread; a cancelled transfer stops it. */
    private final class CountingStream extends FilterInputStream {
        private final Transfer transfer;
        /**
         * Bytes read so far; the -1 returned at end of stream is never added.
         */
        private long count;

        CountingStream(InputStream in, Transfer transfer) {
            super(in);
            this.transfer = transfer;
        }

        @Override
        public int read() throws IOException {
            // Reads one byte through the counting path, returning it as 0 to 255, or -1 at the
            // end.
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // Checked before each read, so a cancel stops the upload at the next read with an
            // IOException.
            if (transfer.status == Transfer.Status.FAILED) {
                throw new IOException("cancelled");
            }
            int n = super.read(buffer, offset, length);
            // Treating an unknown length of 0 as 1 avoids dividing by zero; then every read that
            // returns bytes changes the percent and is reported.
            long total = Math.max(transfer.totalBytes, 1);
            // the manager hears of each percent sent, not of each read
            if (n > 0 && (count + n) * 100 / total != count * 100 / total) {
                // For example, with 1000 bytes, count 5 and n 8, the percent goes from 0 to 1, so
                // 13 is posted.
                final long sent = count + n;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        manager.setProgress(transfer, sent);
                    }
                });
            }
            count += Math.max(n, 0);
            return n;
        }
    }
}
