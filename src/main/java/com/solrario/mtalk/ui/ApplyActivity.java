/*
 * Runs the application flow in one container. A list of types is shown first, picking a type
 * stacks a question fragment, and picking a question stacks an answer fragment. Question texts
 * from a string array are loaded into a map keyed by type and position, and the question fragment
 * reads that map through getQuestions. An answer is sent through the presenter, and a success
 * callback opens a verification dialog.
 */
package com.solrario.mtalk.ui;

import android.os.Bundle;
import android.util.SparseArray;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.solrario.mtalk.R;
import com.solrario.mtalk.presenter.ApplyPresenter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.LogUtil;
import com.solrario.mtalk.view.ApplyAnswerFragment;
import com.solrario.mtalk.view.BackView;
import com.solrario.mtalk.view.dialog.OnVerifyDialog;

import java.util.Arrays;
import java.util.List;

public class ApplyActivity extends BaseFragmentActivity {

    @Bind(R.id.back)
    BackView backView;

    private ApplyPresenter mPresenter;

    private final ApplyTypeFragment applyFragment = new ApplyTypeFragment();

    private SparseArray<String> questions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        ButterKnife.bind(this);
        questions = new SparseArray<>();
        backView.setOnBackClickListener(new BackView.onBackClickListener() {
            @Override
            public void onBack() {
                onBackPressed();
            }
        });
        mPresenter = new ApplyPresenter();
        mPresenter.bindHost(this);
        // The type list is added without a back-stack entry, so back from it leaves the activity.
        // A recreated activity gets its fragments back from the saved state.
        if (savedInstanceState == null)
            addFragment(R.id.apply_container, applyFragment, "Apply", false);
        List<String> questionList = Arrays.asList(getResources().getStringArray(R.array.questions));
        // Items are grouped in threes, and item i gets id 100 * (1 + i / 3) + 1 + i % 3. So i = 0
        // gives 101, i = 2 gives 103 and i = 4 gives 202, which matches the ids the question
        // fragment looks up per type.
        for (int i = 0; i < questionList.size(); i++) {
            int j = 1 + i / 3;
            int id = 100 * j + 1 + i % 3;
            questions.put(id, questionList.get(i));
        }
    }

    public void openApply(int questionId, String question) {
        // The question text doubles as the fragment tag. The last argument is true, unlike the
        // initial add, so back from the answer screen returns to the question list.
        addFragmentWithAnim(R.id.apply_container, ApplyAnswerFragment.newInstance(questionId, question), question, true);
    }

    public void openQuestion(int questionType) {
        addFragmentWithAnim(R.id.apply_container, ApplyQuestionFragment.newInstance(questionType), String.valueOf(questionType), true);
    }

    public void apply(int questionId, String content) {
        // The question id picked from the question fragment's tag is sent with the answer text.
        mPresenter.requestCode(questionId, content);
    }

    public void applySuccess(JsonElement jsonElement) {
        // The response body is not read; the dialog is shown for any success callback.
        LogUtil.d("success");
        OnVerifyDialog dlg = new OnVerifyDialog(this);
        dlg.show();
    }

    public SparseArray<String> getQuestions() {
        return questions;
    }
}
