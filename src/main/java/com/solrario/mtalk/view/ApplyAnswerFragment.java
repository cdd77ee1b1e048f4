/*
 * Shows one application question with an answer box, and hands the answer together with the
 * question's id to the hosting ApplyActivity. newInstance stores both values in the arguments
 * Bundle, and onViewCreated shows the question text. The Butter Knife bindings route typing to
 * textWatcher and the button click to onApplyClick.
 */
package com.solrario.mtalk.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.solrario.mtalk.R;
import com.solrario.mtalk.ui.ApplyActivity;
import com.solrario.mtalk.ui.base.BaseFragment;

public class ApplyAnswerFragment extends BaseFragment {

    @Bind(R.id.question)
    TextView question;

    @Bind(R.id.apply_btn)
    Button applyBtn;

    @Bind(R.id.apply_edit)
    EditText applyEdit;

    private ApplyActivity mActivity;

    public static ApplyAnswerFragment newInstance(int questionId, String question) {
        Bundle args = new Bundle();
        args.putString("apply_question", question);
        args.putInt("question_id", questionId);
        ApplyAnswerFragment fragment = new ApplyAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be an ApplyActivity, or this cast throws ClassCastException. onApplyClick
        // relies on the stored reference.
        mActivity = (ApplyActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_apply_answer, container, false);
        // A clickable root consumes touches, so they do not reach views lying beneath the
        // fragment.
        root.setClickable(true);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        question.setText(getArguments().getString("apply_question", ""));
    }


    @OnTextChanged(value = R.id.apply_edit, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void textWatcher() {
        // The button is enabled only from six characters on: "12345" keeps it disabled and
        // "123456" enables it. Until the first edit, its state comes from the layout.
        applyBtn.setEnabled(applyEdit.getText().toString().length() > 5);
    }

    @OnClick(R.id.apply_btn)
    public void onApplyClick() {
        mActivity.apply(getArguments().getInt("question_id"), applyEdit.getText().toString());
    }
}
