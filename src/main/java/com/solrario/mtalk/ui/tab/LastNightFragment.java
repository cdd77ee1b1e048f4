/*
 * Hosts two tabs in one container, switched by a radio group: the first button shows a
 * LastNightSentenceFragment and any other button shows a LastNightRecordFragment. Each child
 * fragment is created and added only on its first selection. After that it is just hidden or
 * shown, so its state survives tab switches, and mCurrent tracks the one on screen.
 */
package com.solrario.mtalk.ui.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.base.BaseFragment;

public class LastNightFragment extends BaseFragment {

    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_last_night, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The listener must be attached before the first button is checked below, because that
        // check is what fires it and adds the initial sentence fragment; checking earlier would
        // leave the container empty.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mCurrent != null) {
                    hideFragment(mCurrent);
                }
                // Only the first child counts as the sentence tab; every other checked id falls
                // through to the record tab.
                if (checkedId == group.getChildAt(0).getId()) {
                    if (lastNightSentenceFragment == null) {
                        lastNightSentenceFragment = new LastNightSentenceFragment();
                        addFragment(R.id.container, lastNightSentenceFragment, "sentence", false);
                    } else {
                        showFragment(lastNightSentenceFragment);
                    }
                    mCurrent = lastNightSentenceFragment;
                } else {
                    if (lastNightRecordFragment == null) {
                        lastNightRecordFragment = new LastNightRecordFragment();
                        addFragment(R.id.container, lastNightRecordFragment, "record", false);
                    } else {
                        showFragment(lastNightRecordFragment);
                    }
                    mCurrent = lastNightRecordFragment;
                }

            }
        });
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);

    }

    /**
     * Null until the first selection; it is hidden before the newly selected fragment is added or
     * shown.
     */
    private BaseFragment mCurrent;
    LastNightRecordFragment lastNightRecordFragment;
    LastNightSentenceFragment lastNightSentenceFragment;

}
