/*
 * Shows a two-column grid of videos taken from the launching intent, or from
 * DrawerHelper.getAllVideos when the title extra is empty. An optional full-width ad cell can sit
 * at the top of the grid. onCreate looks up the views, then setupList starts and binds
 * VideoService, fills the grid and polls until the service connection has put its player into the
 * shared PlaybackManager, then stops the notification. Tapping a video shows an interstitial, then
 * sets the PlaybackManager playlist and current video and opens PlayVideoActivity. A search dialog
 * filters the same list, and onDestroy stops and unbinds the service once a player was received.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.Video;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.Player.PlayVideoActivity;
import com.dorsavio.videoplayer.downloadervideos.Player.videoService.VideoService;
import com.dorsavio.videoplayer.downloadervideos.R;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import app.video.player.core.activity.BaseActivity;
import app.video.player.core.activity.adapter.VideoAdapter;
import app.prefs.AdConfig;
import app.prefs.DrawerHelper;
import app.video.player.core.listener.DialogListener;
import app.video.player.core.listener.ItemListener;
import app.video.player.core.model.VideoData;
import app.video.player.core.playback.PlaybackManager;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements ItemListener, DialogListener {


    public DialogListener dialogListener;
    public ItemListener itemListener;
    public ImageView backButton;

    /**
     * Static, so it is shared by every instance and replaced on each startVideoService call.
     */
    public static Intent serviceIntent;

    public LinearLayout searchBar;
    public TextView emptyText, titleText;
    public RecyclerView videoRecycler;

    public Dialog searchDialog;
    public EditText searchInput;
    public ImageView dialogClose;
    public RecyclerView searchRecycler;
    public LinearLayout noResultsLayout;
    /**
     * The videos without the ad placeholder; search, onItemClick and onItemRemoved all work on
     * this list, not on the adapter's list.
     */
    public List<VideoData> videos = new ArrayList<>();

    /**
     * Taken once at construction; the polling in setupList reads the player through this field,
     * while onServiceConnected writes it through getInstance.
     */
    public PlaybackManager playbackManager = PlaybackManager.getInstance();

    /**
     * Must run before setupList, which uses backButton, titleText, emptyText and videoRecycler.
     */
    private void initViews() {
        findViewById(R.id.VJ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DrawerHelper.openLink(VideoListActivity.this);
            }
        });
        this.backButton = findViewById(R.id.ru);
        this.searchBar = findViewById(R.id.Gx);
        this.emptyText = findViewById(R.id.oU);
        this.titleText = findViewById(R.id.kU);
        this.videoRecycler = findViewById(R.id.FK);
        AdConfig.loadBanner(this, findViewById(R.id.ix), findViewById(R.id.yx), findViewById(R.id.Xw), 0, false);
    }

    private void setupList() {
        // Two columns, vertical, not reversed; this one manager is used whether or not an ad cell
        // is added.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        // Started first so that binding can complete while the list is being built.
        startVideoService();
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoListActivity.this.onBackPressed();
            }
        });
        if (getIntent() != null) {
            String title = getIntent().getStringExtra(DrawerHelper.EXTRA_TITLE);
            // An empty title falls back to "Video" and, further down, to the full library.
            if (title.isEmpty()) {
                this.titleText.setText("Video");
            } else {
                this.titleText.setText(getIntent().getStringExtra(DrawerHelper.EXTRA_TITLE));
            }
            String videosJson = getIntent().getStringExtra(DrawerHelper.EXTRA_VIDEOS);
            // An empty JSON extra leads to the empty state whatever the title is.
            if (!videosJson.isEmpty()) {
                // For example, title "" with a non-empty JSON string ignores the JSON and loads
                // DrawerHelper.getAllVideos instead.
                if (title.isEmpty()) {
                    this.videos = DrawerHelper.getAllVideos(this);
                } else {
                    this.videos = new Gson().fromJson(videosJson, new TypeToken<List<VideoData>>() {
                    }.getType());
                }
                if (this.videos.size() > 0) {
                    this.emptyText.setVisibility(View.GONE);
                    this.videoRecycler.setVisibility(View.VISIBLE);
                    List<VideoData> items = new ArrayList<>();
                    if (AdConfig.listAd != null) {
                        // The first cell holds the ad and spans both columns.
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return position == 0 ? 2 : 1;
                            }
                        });
                        this.videoRecycler.setLayoutManager(gridLayoutManager);
                        // items is one longer than videos: adapter position p greater than 0 holds
                        // videos.get(p - 1).
                        items = prependHeader(this.videos);
                    } else {
                        items = this.videos;
                        this.videoRecycler.setLayoutManager(gridLayoutManager);
                    }
                    // The adapter can get a different list from this.videos, so onItemClick maps
                    // the tapped item back with indexOf.
                    this.videoRecycler.setAdapter(new VideoAdapter(this, items));
                } else {
                    this.emptyText.setVisibility(View.VISIBLE);
                    this.videoRecycler.setVisibility(View.GONE);
                }
            } else {
                this.emptyText.setVisibility(View.VISIBLE);
                this.videoRecycler.setVisibility(View.GONE);
            }
        }
        this.searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the list without the ad placeholder, so search results never contain the
                // null entry.
                VideoListActivity.launchSearch(VideoListActivity.this, VideoListActivity.this.videos);
            }
        });
        // Created on the UI thread in onCreate, so the polling runs on that thread.
        final Handler handler = new Handler();
        // Polls until the service is bound, then stops its notification.
        new Runnable() {
            @Override
            public void run() {
                if (VideoListActivity.this.playbackManager.player == null) {
                    handler.postDelayed(this, 10L);
                } else {
                    Log.d("stopnoti", "run: ");
                    VideoListActivity.this.playbackManager.stopNotification();
                    // Clears any copy of this Runnable still queued, so the notification is
                    // stopped only once.
                    handler.removeCallbacks(this);
                }
            }
        }.run();
    }

    /**
     * Builds the dialog only when none exists; each call still looks up the views again and
     * attaches a new adapter and TextWatcher.
     */
    private void showSearchDialog(List<VideoData> list) {
        if (this.searchDialog == null) {
            this.searchDialog = new Dialog(this);
            // Window.FEATURE_NO_TITLE, with a transparent background and MATCH_PARENT size below,
            // gives a full-screen dialog.
            this.searchDialog.requestWindowFeature(1);
            this.searchDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.searchDialog.setContentView(R.layout.S0);
            this.searchDialog.getWindow().setLayout(-1, -1);
            // Not cancelable, so only the close view and the key listener below dismiss it.
            this.searchDialog.setCancelable(false);
            this.searchDialog.show();
        }
        this.searchInput = this.searchDialog.findViewById(R.id.Vj);
        this.dialogClose = this.searchDialog.findViewById(R.id.uu);
        this.searchRecycler = this.searchDialog.findViewById(R.id.EK);
        this.noResultsLayout = this.searchDialog.findViewById(R.id.lx);
        this.searchRecycler.setLayoutManager(new GridLayoutManager(this, 2));
        // With an empty list, no watcher is added and the no-results view stays shown.
        if (list.size() > 0) {
            this.searchRecycler.setVisibility(View.VISIBLE);
            this.noResultsLayout.setVisibility(View.GONE);
            final VideoAdapter adapter = new VideoAdapter(this, list);
            this.searchRecycler.setAdapter(adapter);
            this.searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(final Editable editable) {
                    // A blank or whitespace-only query hides the no-results view at once, before
                    // the filter finishes.
                    if (editable.toString().trim().length() <= 0) {
                        VideoListActivity.this.noResultsLayout.setVisibility(View.GONE);
                    }
                    // Checks the count once this query's filter has run.
                    adapter.getFilter().filter(editable, new Filter.FilterListener() {
                        @Override
                        public void onFilterComplete(int count) {
                            if (count > 0) {
                                VideoListActivity.this.searchRecycler.setVisibility(View.VISIBLE);
                                VideoListActivity.this.noResultsLayout.setVisibility(View.GONE);
                            } else {
                                VideoListActivity.this.searchRecycler.setVisibility(View.GONE);
                                VideoListActivity.this.noResultsLayout.setVisibility(View.VISIBLE);
                            }
                            // An empty query always shows the grid after filtering, whatever the
                            // count.
                            if (editable.toString().isEmpty()) {
                                VideoListActivity.this.searchRecycler.setVisibility(View.VISIBLE);
                                VideoListActivity.this.noResultsLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Each keystroke is filtered here and again in afterTextChanged; only the
                    // second run reports its count.
                    adapter.getFilter().filter(charSequence);
                }
            });
        } else {
            this.searchRecycler.setVisibility(View.GONE);
            this.noResultsLayout.setVisibility(View.VISIBLE);
        }
        this.dialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the field makes the next showSearchDialog build a new dialog.
                VideoListActivity.this.searchDialog.dismiss();
                VideoListActivity.this.searchDialog = null;
            }
        });
        this.searchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Key code 4 is the back key. Every other key goes on to the search field.
                if (keyCode == 4) {
                    VideoListActivity.this.searchDialog.dismiss();
                    VideoListActivity.this.searchDialog = null;
                    return true;
                }
                return false;
            }
        });
    }

    public static void launchSearch(VideoListActivity videoListActivity, List list) {
        videoListActivity.showSearchDialog(list);
    }

    /**
     * Clears AdConfig.listAdViews before building the list. For example, 3 videos become 4 items:
     * null, v1, v2, v3.
     */
    private List<VideoData> prependHeader(List<VideoData> list) {
        AdConfig.listAdViews.clear();
        List<VideoData> withHeader = new ArrayList<>();
        // A null entry reserves the first position for the ad.
        withHeader.add(null);
        withHeader.addAll(list);
        return withHeader;
    }

    /**
     * Uses startForegroundService from Android 8.0 on. If starting throws IllegalStateException,
     * it returns without binding, so the player stays null.
     */
    public void startVideoService() {
        serviceIntent = new Intent(this, VideoService.class);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(serviceIntent);
            } else {
                startService(serviceIntent);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return;
        }
        // Flag 1 is Context.BIND_AUTO_CREATE.
        bindService(serviceIntent, this.serviceConnection, 1);
    }

    /**
     * onServiceConnected is the only place the player is set; disconnection leaves the stored
     * reference as it was.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            PlaybackManager.getInstance().player = ((VideoService.LocalBinder) iBinder).getPlayer();
        }
    };

    @Override
    public void onItemClick(final List<VideoData> items, final int position) {
        AdConfig.showInterstitial(this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean result) {
                if (VideoListActivity.this.searchDialog != null) {
                    VideoListActivity.this.searchDialog.dismiss();
                    VideoListActivity.this.searchDialog = null;
                }
                int i = 0;
                // An item not found in videos, such as the null ad entry, leaves i at 0, so the
                // first video is chosen.
                if (VideoListActivity.this.videos.contains(items.get(position))) {
                    i = VideoListActivity.this.videos.indexOf(items.get(position));
                }
                PlaybackManager.getInstance().playlist = VideoListActivity.this.videos;
                PlaybackManager.getInstance().currentVideo = VideoListActivity.this.videos.get(i);
                // Resets the start point so that the chosen video plays from the beginning.
                PlaybackManager.getInstance().position = 0L;
                if (PlaybackManager.getInstance().getCurrentVideo() == null) {
                    return;
                }
                // When the player is already visible or playing, only the playlist and current
                // video change; no screen is opened.
                if (PlaybackManager.getInstance().playerVisible || PlaybackManager.getInstance().isPlaying()) {
                    return;
                }
                // The player screen opens either way; the player is prepared and started only once
                // the service has bound it.
                VideoListActivity videoListActivity = VideoListActivity.this;
                videoListActivity.startActivity(new Intent(videoListActivity, PlayVideoActivity.class));
                if (PlaybackManager.getInstance().player != null) {
                    PlaybackManager.getInstance().player.prepare(PlaybackManager.getInstance().position, false);
                    PlaybackManager.getInstance().player.play();
                }
            }
        });
    }

    @Override
    public void onItemRemoved(VideoData video) {
        // Removes from videos only; when the last one goes, the empty text replaces the grid.
        if (this.videos.size() > 0 && this.videos.contains(video)) {
            this.videos.remove(video);
            if (this.videos.size() <= 0) {
                this.emptyText.setVisibility(View.VISIBLE);
                this.videoRecycler.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes only after the exit ad's callback; the back view in the layout also routes
        // here.
        AdConfig.showExitAd(this, new AdConfig.AdCallback() {
            @Override
            public void onAdClosed(boolean result) {
                VideoListActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.g0);
        // Both listener fields point to this activity itself.
        this.dialogListener = this;
        this.itemListener = this;
        initViews();
        setupList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A non-null player shows onServiceConnected has run, so the service is stopped, the field
        // cleared and the connection unbound only in that case.
        if (PlaybackManager.getInstance().player != null) {
            stopService(new Intent(this, VideoService.class));
            this.playbackManager.player = null;
            unbindService(this.serviceConnection);
        }
    }
}
