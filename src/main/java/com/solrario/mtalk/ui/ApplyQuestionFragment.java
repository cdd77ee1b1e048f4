/*
 * Shows the three questions of one question type and passes the chosen one to the activity for
 * answering. The type comes from the fragment arguments. After the view is inflated, each text
 * view gets its question text from the activity's map and its question id as a tag, for example
 * 201 to 203 for type 2. A click reads that tag and text back and asks the activity to open the
 * answer screen.
 */
package com.solrario.mtalk.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.base.BaseFragment;

public class ApplyQuestionFragment extends BaseFragment {
    @Bind(R.id.apply_text_1)
    TextView mApplyText1;
    @Bind(R.id.apply_text_2)
    TextView mApplyText2;
    @Bind(R.id.apply_text_3)
    TextView mApplyText3;

    private ApplyActivity mActivity;

    /**
     * Read from the arguments newInstance sets, so a fragment recreated by the system keeps its type.
     */
    private int questionType;

    public static ApplyQuestionFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("question_type", type);
        ApplyQuestionFragment instance = new ApplyQuestionFragment();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast ties this fragment to ApplyActivity, and attaching it to any other host throws
        // ClassCastException.
        mActivity = (ApplyActivity) getActivity();
        questionType = getArguments().getInt("question_type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_apply, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any type other than 1 to 4 matches no case, and the texts and tags are left as the
        // layout inflated them.
        switch (questionType) {
            case 1:
                // SparseArray.get returns null for an id it does not hold, so a question array
                // with fewer than twelve items leaves some of these texts empty.
                mApplyText1.setText(mActivity.getQuestions().get(101));
                mApplyText2.setText(mActivity.getQuestions().get(102));
                mApplyText3.setText(mActivity.getQuestions().get(103));
                mApplyText1.setTag(101);
                mApplyText2.setTag(102);
                mApplyText3.setTag(103);
                break;
            case 2:
                mApplyText1.setText(mActivity.getQuestions().get(201));
                mApplyText2.setText(mActivity.getQuestions().get(202));
                mApplyText3.setText(mActivity.getQuestions().get(203));
                mApplyText1.setTag(201);
                mApplyText2.setTag(202);
                mApplyText3.setTag(203);
                break;
            case 3:
                mApplyText1.setText(mActivity.getQuestions().get(301));
                mApplyText2.setText(mActivity.getQuestions().get(302));
                mApplyText3.setText(mActivity.getQuestions().get(303));
                mApplyText1.setTag(301);
                mApplyText2.setTag(302);
                mApplyText3.setTag(303);
                break;
            case 4:
                mApplyText1.setText(mActivity.getQuestions().get(401));
                mApplyText2.setText(mActivity.getQuestions().get(402));
                mApplyText3.setText(mActivity.getQuestions().get(403));
                mApplyText1.setTag(401);
                mApplyText2.setTag(402);
                mApplyText3.setTag(403);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view hierarchy is gone, so they are not kept while the
        // fragment waits on the back stack.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.apply_text_1, R.id.apply_text_2, R.id.apply_text_3})
    public void onClick(TextView view) {

        // The tag is unboxed from the Integer set in onViewCreated. The displayed text is passed
        // on as the question, and it also becomes the answer fragment's tag.
        mActivity.openApply((int) view.getTag(), view.getText().toString());
    }
}
