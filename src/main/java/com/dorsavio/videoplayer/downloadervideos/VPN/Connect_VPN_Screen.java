/*
 * Starts the VPN through the SDK in onCreate, without checking any config, and waits for its
 * callback. On success it shows a status, picks the next screen from two preferences (lets-go
 * first, then next, otherwise start) and finishes. On error it shows the message and stays on this
 * screen.
 */
package com.dorsavio.videoplayer.downloadervideos.VPN;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.dorsavio.videoplayer.downloadervideos.Activity.LetsgoActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.NextActivity;
import com.dorsavio.videoplayer.downloadervideos.Activity.StartActivity;
import com.dorsavio.videoplayer.downloadervideos.R;

import app.prefs.AppPreferences;
import app.video.player.core.activity.BaseActivity;

/**
 * Connects the VPN when the config enables it, then opens the screen the splash would have
 * chosen: lets-go, next, else start.
 */
public class Connect_VPN_Screen extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_vpn);
        TextView status = findViewById(R.id.txt_vpn_status);
        // Nothing else happens on this screen until one of the two callbacks below runs.
        UnifiedSDK.getInstance().getVPN().start("m_ui", new CompletableCallback() {
            @Override
            public void complete() {
                status.setText("Connected");
                // Lets-go wins when both preferences are set; LetsgoActivity checks the
                // next-screen preference itself, so the next screen can still follow it.
                if (AppPreferences.getLetsGoScreen()) {
                    startActivity(new Intent(Connect_VPN_Screen.this, LetsgoActivity.class));
                } else if (AppPreferences.getNextScreen()) {
                    startActivity(new Intent(Connect_VPN_Screen.this, NextActivity.class));
                } else {
                    startActivity(new Intent(Connect_VPN_Screen.this, StartActivity.class));
                }
                // Finishing takes this screen off the back stack, so back from the opened screen
                // doesn't return here.
                finish();
            }

            @Override
            public void error(@NonNull VpnException error) {
                // The error message replaces the status, and no new connection is attempted.
                status.setText(error.getMessage());
            }
        });
    }
}
