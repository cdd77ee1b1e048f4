/*
 * Shows a weekly ranking: a list whose header shows the top three users' avatars and nicknames and
 * whose footer opens the score screen. onCreateView inflates the page, header and footer and binds
 * the header's fields; onViewCreated then attaches header and footer to the list. Every onResume
 * requests the ranking from the API service off the main thread and hands it to loadData, or to
 * onError if it fails. onPause cancels that request through the shared subscription field.
 */
package com.solrario.mtalk.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.domain.ApiException;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.RawDataWrapper;
import com.solrario.mtalk.domain.pojo.ScoreUser;
import com.solrario.mtalk.domain.pojo.WeekRankResult;
import com.solrario.mtalk.ui.ScoreExploreActivity;
import com.solrario.mtalk.ui.UserDetailActivity;
import com.solrario.mtalk.ui.adapter.WeekRankAdapter;
import com.solrario.mtalk.ui.base.BaseFragment;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.PrintUtils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WeekRankFragment extends BaseFragment {


    @Bind(R.id.rank_second)
    ImageView rankSecond;

    @Bind(R.id.rank_first)
    ImageView rankFirst;

    @Bind(R.id.rank_thrid)
    ImageView rankThrid;

    @Bind(R.id.avatar_name_first)
    TextView avatarNameFirst;

    @Bind(R.id.avatar_name_third)
    TextView avatarNameThird;

    @Bind(R.id.avatar_name_second)
    TextView avatarNameSecond;


    /**
     * headView and footView are inflated in onCreateView and only attached to listView in
     * onViewCreated, so both callbacks must run in that order.
     */
    View headView;
    ListView listView;
    View footView;
    WeekRankAdapter weekRankAdapter;
    /**
     * Set by each getDataFromNetWork call and unsubscribed in onPause, which relies on onResume
     * having assigned it first.
     */
    private Subscription subscription;
    public static WeekRankFragment newInstance() {

        Bundle args = new Bundle();

        WeekRankFragment fragment = new WeekRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.week_rank_layout, container, false);
        listView = (ListView) view.findViewById(R.id.list_view);
        // The header is bound, not the page, so the @Bind fields refer to views inside headView.
        headView = inflater.inflate(R.layout.rank_week_head, null);
        ButterKnife.bind(this,headView);
        footView = inflater.inflate(R.layout.rank_week_foot, null);
        // Tapping anywhere on the footer navigates through the shared ActivityManager rather than
        // this fragment's context.
        footView.setOnClickListener(v->{
            ActivityManager.getManager().jump(ScoreExploreActivity.class);
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Header and footer are attached here, before loadData ever sets an adapter.
        listView.addHeaderView(headView);
        listView.addFooterView(footView);

    }

    public void getDataFromNetWork(){
        ApiService apiService = MTalkApplication.getAppComponent().getService();
        // Each call overwrites the previous subscription, so only the latest request can be
        // cancelled in onPause.
        subscription = apiService.getRank()
                // a result other than 1 is turned into an ApiException carrying the server message
                .flatMap(rawDataWrapper -> {
                    if(rawDataWrapper.getResult() != 1){

                        return Observable.error(new ApiException(rawDataWrapper.getMessage()));
                    } else {
                        return  Observable.just(rawDataWrapper.getData());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::loadData, this::onError);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ranking is fetched again on every resume, not cached.
        getDataFromNetWork();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A rank still in flight is dropped; the next resume asks again.
        subscription.unsubscribe();
    }

    /**
     * Header avatars and names are filled only when top3 holds exactly three users; with two, the
     * header keeps its previous content. Entries from the first to the third position go to first,
     * second and third slots. A non-null other list replaces the adapter each time.
     */
    public void loadData(WeekRankResult result){
        if(result.getTop3() != null && result.getTop3().size() == 3) {
            ImageLoaderUtil.loadAvatar(result.getTop3().get(0).getAvatar(), rankFirst);
            ImageLoaderUtil.loadAvatar(result.getTop3().get(1).getAvatar(), rankSecond);
            ImageLoaderUtil.loadAvatar(result.getTop3().get(2).getAvatar(), rankThrid);
            avatarNameFirst.setText(result.getTop3().get(0).getNickname());
            avatarNameSecond.setText(result.getTop3().get(1).getNickname());
            avatarNameThird.setText(result.getTop3().get(2).getNickname());
        }

        if(result.getOther() != null) {
            weekRankAdapter = new WeekRankAdapter(result.getOther());
            listView.setAdapter(weekRankAdapter);

        }
        // Avatar click handlers need all three entries; the list has already been updated above,
        // so returning here skips only the handlers.
        if(result.getTop3() == null || result.getTop3().size() != 3) {
            return;
        }
        // Each listener reads from the result captured by this call, and a later loadData replaces
        // it with one reading the newer result.
        rankFirst.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), UserDetailActivity.class)
                    .putExtra("otherid", result.getTop3().get(0).getUserId());
            getContext().startActivity(intent);
        });

        rankSecond.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), UserDetailActivity.class)
                    .putExtra("otherid", result.getTop3().get(1).getUserId());
            getContext().startActivity(intent);
        });

        rankThrid.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), UserDetailActivity.class)
                    .putExtra("otherid", result.getTop3().get(2).getUserId());
            getContext().startActivity(intent);
        });
    }

    /**
     * Failures, including the ApiException built from a non-1 result, only show their message; the
     * views keep their previous content.
     */
    final void onError(Throwable throwable){
        PrintUtils.showError(throwable.getMessage());
    }

}
