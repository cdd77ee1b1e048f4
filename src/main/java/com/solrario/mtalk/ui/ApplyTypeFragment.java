/*
 * Shows the four question types as tappable labels and, on a tap, asks the activity to open the
 * question list for that type. The labels come from string resources. Each view is tagged with its
 * type number from 1 to 4, which is the value ApplyQuestionFragment switches on.
 */
package com.solrario.mtalk.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.base.BaseFragment;

public class ApplyTypeFragment extends BaseFragment {


    @Bind(R.id.apply_text_1)
    TextView mApplyText1;
    @Bind(R.id.apply_text_2)
    TextView mApplyText2;
    @Bind(R.id.apply_text_3)
    TextView mApplyText3;
    @Bind(R.id.apply_text_4)
    TextView mApplyText4;

    @BindString(R.string.apply_question_type_1)
    String type1;
    @BindString(R.string.apply_question_type_2)
    String type2;
    @BindString(R.string.apply_question_type_3)
    String type3;
    @BindString(R.string.apply_question_type_4)
    String type4;

    private ApplyActivity mActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept from onCreate so clicks can call back into the activity, and the cast assumes the
        // host is ApplyActivity.
        mActivity = (ApplyActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This fragment shows the fourth view explicitly. The question fragment, which inflates
        // the same layout, never touches it.
        mApplyText4.setVisibility(View.VISIBLE);
        mApplyText1.setText(type1);
        mApplyText2.setText(type2);
        mApplyText3.setText(type3);
        mApplyText4.setText(type4);
        mApplyText1.setTag(1);
        mApplyText2.setTag(2);
        mApplyText3.setTag(3);
        mApplyText4.setTag(4);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.apply_text_1, R.id.apply_text_2, R.id.apply_text_3, R.id.apply_text_4})
    public void onClick(View view) {
        // The tag unboxes to the type number. For example, a tap on the third label opens question
        // type 3, which lists ids 301 to 303.
        mActivity.openQuestion((int) view.getTag());
    }
}
