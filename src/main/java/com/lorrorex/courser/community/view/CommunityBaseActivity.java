/*
 * Base activity for community screens that stops the instance returned by
 * CommunityVoicePlayer.getInstance whenever the activity stops.
 */
package com.lorrorex.courser.community.view;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.community.weight.CommunityVoicePlayer;

public class CommunityBaseActivity extends BaseActivity {
    @Override
    protected void onStop() {
        super.onStop();
        CommunityVoicePlayer.getInstance().stop();
    }
}
