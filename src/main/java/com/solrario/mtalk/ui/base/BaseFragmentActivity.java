/*
 * Base for activities that host fragments. Each instance is registered with ActivityManager on
 * create and removed on destroy. It reports resume and pause to the Umeng MobclickAgent analytics
 * and unregisters itself from the default EventBus when destroyed. The fragment helpers work on
 * the support fragment manager: each builds one transaction and commits it with
 * commitAllowingStateLoss, which avoids an exception after onSaveInstanceState but can lose that
 * change on restore. Any transaction returned is already committed.
 */
package com.solrario.mtalk.ui.base;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.util.PrintUtils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

public abstract class BaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getManager().addActivity(this);
    }

    public SharedPreferences getSp() {
        // The preferences come from the application component, not from this activity's own
        // getSharedPreferences.
        return MTalkApplication.getAppComponent().getSharedPreferences();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * TargetApi only silences the lint check. Both translucent flags exist only from API 19, so
     * callers must check the platform version themselves.
     */
    @TargetApi(19)
    protected void hideNav() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    public FragmentTransaction replaceFragment(int id, Fragment f, String tag, boolean addBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(id, f, tag);
        if (addBackStack)
            ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        return ft;
    }

    public FragmentTransaction replaceFragmentWithAnim(int id, BaseFragment f, String tag, boolean addBackStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The two-argument form sets only the enter and exit animations, so popping this entry off
        // the back stack runs without animation.
        ft.setCustomAnimations(R.anim.right_in, R.anim.right_out);
        ft.replace(id, f, tag);
        if (addBackStack)
            ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        return ft;
    }

    public FragmentTransaction removeFragment(BaseFragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(f);
        ft.commitAllowingStateLoss();
        return ft;
    }

    public FragmentTransaction showFragment(BaseFragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.show(f);
        ft.commitAllowingStateLoss();
        return ft;
    }

    public FragmentTransaction hideFragment(BaseFragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(f);
        ft.commitAllowingStateLoss();
        return ft;
    }

    public FragmentTransaction addFragment(int container, Fragment f, String tag, boolean addBackStack) {
        FragmentTransaction ft = null;
        // This step is skipped when the fragment is already added, because adding it twice throws;
        // the method then returns null.
        if (!f.isAdded()) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.add(container, f, tag);
            if (addBackStack)
                ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
        return ft;
    }

    public FragmentTransaction addFragmentWithAnim(int container, BaseFragment f, String tag, boolean addBackStack) {
        FragmentTransaction ft = null;
        if (!f.isAdded()) {
            ft = getSupportFragmentManager().beginTransaction();
            // The four-argument form also sets the pop animations, so going back through the back
            // stack slides as well.
            ft.setCustomAnimations(R.anim.right_in, R.anim.right_out, R.anim.right_in, R.anim.right_out);
            ft.add(container, f, tag);
            if (addBackStack)
                ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
        return ft;
    }

    public FragmentTransaction removeFragmentWithAnim(BaseFragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.right_in, R.anim.right_out, R.anim.right_in, R.anim.right_out);
        ft.remove(f);
        ft.commitAllowingStateLoss();
        return ft;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent expects its onResume and onPause calls to come in pairs, so they sit in
        // the matching lifecycle methods.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops this activity from the default EventBus so a destroyed activity is not kept as a
        // subscriber.
        EventBus.getDefault().unregister(this);
        ActivityManager.getManager().removeActivity(this);
        PrintUtils.clearDismiss();
    }

}
