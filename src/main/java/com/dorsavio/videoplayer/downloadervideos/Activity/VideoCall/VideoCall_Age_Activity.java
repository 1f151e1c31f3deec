/*
 * Lets the user pick an age from a horizontal strip of numbers and then continue. AgeAdapter draws
 * one item per age, PickerLayoutManager reports the centred item, and the activity copies that
 * item's text into selectedAge. Continuing shows an interstitial and opens MakeVideoCallActivity
 * from the ad's callback without checking adShown. Back likewise waits for an exit ad before
 * finishing.
 */
package com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dorsavio.videoplayer.downloadervideos.Activity.VideoCall.ExtraPiicker.PickerLayoutManager;
import com.dorsavio.videoplayer.downloadervideos.R;

import app.prefs.AdConfig;
import app.prefs.DrawerHelper;
import app.video.player.core.activity.BaseActivity;

/**
 * Asks for an age on a horizontal picker, then moves on to the call screen.
 */
public class VideoCall_Age_Activity extends BaseActivity {

    /**
     * Both ends are inclusive; changing either one changes the item count and every label.
     */
    static final int FIRST_AGE = 18;
    static final int LAST_AGE = 60;

    public PickerLayoutManager pickerLayoutManager;
    public TextView selectedAge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_age);
        selectedAge = findViewById(R.id.age_selected);
        RecyclerView ageList = findViewById(R.id.age_list);
        // false keeps the ages running left to right rather than reversed.
        pickerLayoutManager = new PickerLayoutManager(this, PickerLayoutManager.HORIZONTAL, false);
        // The item that settles in the middle is the chosen age.
        pickerLayoutManager.setSelectionListener(view -> selectedAge.setText(((TextView) view).getText()));
        ageList.setLayoutManager(pickerLayoutManager);
        ageList.setAdapter(new AgeAdapter());
        // Snapping makes a fling settle with one item centred, which is the item the selection
        // listener reports.
        new LinearSnapHelper().attachToRecyclerView(ageList);

        // This view goes through onBackPressed, so it also waits for the exit ad.
        findViewById(R.id.ru).setOnClickListener(v -> onBackPressed());
        // Opens a link through DrawerHelper and stays on this screen.
        findViewById(R.id.VJ).setOnClickListener(v -> DrawerHelper.openLink(this));
        // The call screen opens only once the interstitial's callback runs, and this screen then
        // finishes.
        findViewById(R.id.Eu).setOnClickListener(v -> AdConfig.showInterstitial(this, adShown -> {
            startActivity(new Intent(this, MakeVideoCallActivity.class));
            finish();
        }));
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the activity finishes only when the exit ad's
        // callback runs.
        AdConfig.showExitAd(this, adShown -> finish());
    }

    // One age per item; the tag holds the position, which the picker reports as the selection.
    static class AgeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_age, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(String.valueOf(FIRST_AGE + position));
            // Add FIRST_AGE to a tag to get its age; for example, tag 7 means 25.
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            // Counts both ends: 60 − 18 + 1 = 43 items.
            return LAST_AGE - FIRST_AGE + 1;
        }
    }
}
