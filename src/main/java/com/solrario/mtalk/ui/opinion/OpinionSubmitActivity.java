/*
 * Lets the user write an opinion on one topic, whose id and title arrive as intent extras.
 * onCreate shows the title and asks OpinionSubmitPresenter whether an opinion was already
 * submitted for the topic. judge records the answer in canWrite and sets the hint text.
 * clickSubmit sends non-empty text only while canWrite is true.
 */
package com.solrario.mtalk.ui.opinion;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.presenter.OpinionSubmitPresenter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;

import me.drakeet.labelview.LabelView;

public class OpinionSubmitActivity extends BaseFragmentActivity {
    @Bind(R.id.submit_btn)
    TextView submitBtn;
    @Bind(R.id.edit_opinion)
    EditText editOpinion;
    @Bind(R.id.title)
    LabelView title;
    OpinionSubmitPresenter presenter;

    private int topicId;
    private String topicTitle;
    /**
     * Starts false, so submitting does nothing until judge has been called.
     */
    private boolean canWrite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion_commit_layout);
        ButterKnife.bind(this);
        topicId = getIntent().getIntExtra("topicId", 0);
        topicTitle = getIntent().getStringExtra("title");
        title.setText(topicTitle);
        presenter = new OpinionSubmitPresenter();
        presenter.bindHost(this);
        presenter.judgeCommented(topicId);
    }

    @OnClick(R.id.submit_btn)
    public void clickSubmit() {
        // Both checks must pass: with canWrite false, or with an empty text box, nothing is sent.
        if (canWrite) {
            String content = editOpinion.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                presenter.submit(topicId, content);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    // canNot is true when an opinion has already been submitted for this topic
    public void judge(boolean canNot) {
        canWrite = !canNot;
        // The hint text tells the user whether they may still write or have already used their one
        // submission.
        editOpinion.setHint(canWrite ? "来填一下你的观点吧" : "只能提交一次你的观点");
    }
}
