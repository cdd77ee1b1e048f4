/*
 * Shows the user's score counts on one screen. onCreate inflates the layout, binds the views and
 * starts a single request for the score. The request runs on an IO thread and its result comes
 * back on the main thread, where loadData writes each count into its TextView and onError shows
 * the error message. The subscription kept in mSubscription is unsubscribed in onDestroy, so a
 * late result is not delivered to a destroyed screen.
 */
package com.solrario.mtalk.ui;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.ApiException;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.RawDataWrapper;
import com.solrario.mtalk.domain.pojo.Score;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.PrintUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScoreExploreActivity extends BaseFragmentActivity {

    @Bind(R.id.d1)
    TextView titleView;
    @Bind(R.id.d2)
    TextView zanText;
    @Bind(R.id.d3)
    TextView topicScoreText;
    @Bind(R.id.d4)
    TextView acceptionTopicText;
    @Bind(R.id.d5)
    TextView shareTopicText;
    @Bind(R.id.d6)
    TextView shareCommentText;
    @Bind(R.id.d7)
    TextView shareGoodSentenceText;
    @Bind(R.id.d8)
    TextView finishTalkTop3Text;
    /**
     * Set only by pullData, which onCreate calls, so onDestroy depends on onCreate having reached
     * pullData.
     */
    private Subscription mSubscription;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.score_explore_layout);
        // Binding must follow setContentView so the ids resolve, and pullData comes last because
        // loadData writes into the bound fields.
        ButterKnife.bind(this);
        pullData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscription.unsubscribe();
    }


    private void pullData(){
        ApiService service = MTalkApplication.getAppComponent().getService();
        // A result code other than 1 is turned into an ApiException carrying the server message,
        // so it reaches onError instead of loadData.
        mSubscription = service.getScore().flatMap((RawDataWrapper<Score> raw)->
            raw.getResult()!=1
                    ?Observable.error(new ApiException(raw.getMessage()))
                    :Observable.just(raw.getData())
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
         .subscribe(
                 score -> loadData(score),
                 throwable->onError(throwable)
         );
    }
    final void loadData(Score score){
        zanText.setText(String.valueOf(score.getZan()));
        // A non-zero count gets its leading digits coloured: topic 3 gives "3/7" with "3"
        // coloured, and topic 12 gives "12/7" with "12" coloured. A zero count is shown plain as
        // "0/7".
        if(score.getTopic()!=0)topicScoreText.setText(convertFirstCharColor(score.getTopic()+"/7",score.getTopic()>=10));
        else topicScoreText.setText(score.getTopic()+"/7");
        acceptionTopicText.setText(String.valueOf(score.getAcceptionTopic()));
        // Grey when the count is zero, blue otherwise; finishTalkTop3Text below follows the same
        // rule.
        acceptionTopicText.setTextColor(score.getAcceptionTopic()==0 ? 0xFF9B9B9B :0xFF0888FF);
        if(score.getShareTopic()!=0) shareTopicText.setText(convertFirstCharColor(score.getShareTopic() + "/10",score.getShareTopic()>=10));
        else shareTopicText.setText(score.getShareTopic() + "/10");
        if(score.getShareComment()!=0)shareCommentText.setText(convertFirstCharColor(score.getShareComment()+"/10",score.getShareComment()>=10));
        else shareCommentText.setText(score.getShareComment() + "/10");
        if(score.getShareGoodSentence()!=0)shareGoodSentenceText.setText(convertFirstCharColor(score.getShareGoodSentence()+"/10",score.getShareGoodSentence()>=10));
        else shareGoodSentenceText.setText(score.getShareGoodSentence() + "/10");
        finishTalkTop3Text.setText(String.valueOf(score.getFinishTalkTop3()));
        finishTalkTop3Text.setTextColor(score.getFinishTalkTop3()==0 ?0xFF9B9B9B :0xFF0888FF);
    }
    final void onError(Throwable throwable){
        // For a failed result code this is the server message carried by the ApiException built in
        // pullData.
        PrintUtils.showError(throwable.getMessage());
    }

    /**
     * Colours the first one or two characters, depending on twoChars. It therefore fits only
     * counts of one or two digits: for example, "10/10" with twoChars set colours "10".
     */
    private SpannableString convertFirstCharColor(String text,boolean twoChars) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(0xFF4A90E2), 0, twoChars?2:1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
