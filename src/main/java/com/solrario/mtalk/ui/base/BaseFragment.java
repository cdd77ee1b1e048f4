/*
 * Base for fragments that use ButterKnife and nest child fragments. View bindings are dropped when
 * the view is destroyed, and the fragment is handed to the application's LeakCanary watcher once
 * the fragment itself is destroyed. Each helper runs a single-step transaction on the child
 * fragment manager and commits it with commitAllowingStateLoss. This avoids an exception after
 * state is saved, but the change can be lost when that state is restored.
 */
package com.solrario.mtalk.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.solrario.mtalk.MTalkApplication;
import com.squareup.leakcanary.RefWatcher;

public class BaseFragment extends Fragment {
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RefWatcher refWatcher = MTalkApplication.getRefWatcher(getActivity());
        refWatcher.watch(this);
    }

    public FragmentTransaction hideFragment(BaseFragment f) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.hide(f);
        ft.commitAllowingStateLoss();
        return ft;
    }

    public FragmentTransaction showFragment(BaseFragment f) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.show(f);
        ft.commitAllowingStateLoss();
        return ft;
    }

    public FragmentTransaction addFragment(int container, Fragment f, String tag, boolean addBackStack) {
        FragmentTransaction ft = null;
        // Adding a fragment that is already added throws, so that case is skipped and null is
        // returned instead of a transaction.
        if (!f.isAdded()) {
            ft = getChildFragmentManager().beginTransaction();
            ft.add(container, f, tag);
            if (addBackStack)
                ft.addToBackStack(tag);
            ft.commitAllowingStateLoss();
        }
        return ft;
    }
}
