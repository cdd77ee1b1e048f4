/*
 * Shows a splash image, chosen by distribution channel when a matching drawable exists, then
 * immediately routes to the next screen and finishes itself. The route depends on two
 * shared-preference flags, and the first-launch flag is cleared on every run before leaving.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.ui.tab.MainTabActivity;
import com.solrario.mtalk.util.SystemUtil;

public class SplashActivity extends BaseFragmentActivity {
    @Bind(R.id.splash_img)
    ImageView splashImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        ButterKnife.bind(this);
        loadChannelImage();
        jump();
    }
    /**
     * 加载渠道图片
     */
    private void loadChannelImage(){
        String channelName = SystemUtil.getChannelName(this);
        if(channelName!=null) {
            String name = "qd" + channelName;
            // The drawable name is "qd" plus the channel name, so channel "abc" looks up "qdabc".
            // getIdentifier returns 0 when no such drawable exists, which leaves the layout's
            // default image in place.
            Integer imgRes = getResources().getIdentifier(name, "drawable", getApplicationInfo().packageName);
            if (imgRes != 0) {
                splashImg.setImageResource(imgRes);
            }
        }
    }

    private void jump(){
        SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();
        boolean isFirst = sp.getBoolean("first",true);
        boolean isOnApply = sp.getBoolean("is_on_apply",false);
        // This is written before navigating, so only the very first launch sees isFirst as true.
        sp.edit().putBoolean("first",false).apply();
        Intent intent = new Intent();
        // On the first launch the app opens LaunchPagerActivity whatever is_on_apply holds. On
        // later launches it opens MainTabActivity, or InputInviteActivity when is_on_apply is
        // true.
        if(!isFirst && !isOnApply) intent.setClass(this, MainTabActivity.class);
        else if (isFirst) intent.setClass(this,LaunchPagerActivity.class);
        else intent.setClass(this,InputInviteActivity.class);
        startActivity(intent);
        finish();
        // Zero animation ids remove the transition, so the splash screen gives way without a
        // visible animation.
        overridePendingTransition(0,0);
    }
}
