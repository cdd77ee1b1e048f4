/*
 * Guide pager with four full-page images and an indicator dot for each page. The back key is
 * ignored, so the only way out is a leftward fling on the last page. That opens either
 * MainTabActivity or a new instance of the second activity tracked by ActivityManager, then
 * finishes the guide. Tapping an image selects its own page.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;
import com.solrario.mtalk.ui.adapter.ViewPagerAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.ui.tab.MainTabActivity;
import com.solrario.mtalk.util.LogUtil;
import com.solrario.mtalk.view.CircleIndicator;

import java.util.ArrayList;

/**
 * 引导页
 */
public class LaunchPagerActivity extends BaseFragmentActivity {

    /**
     * The pager's touch listener reads this field on each touch, so it can be set after guidePage
     * installs that listener.
     */
    GestureDetector gestureDetector;

    CircleIndicator mIndicator;

    private ViewPager mViewPager;

    ArrayList<View> mViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        guidePage();

        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A negative velocityX is a leftward fling; on the last page (index 3 of four) it
                // leaves the guide.
                LogUtil.d("fling:" + velocityX);
                //移除第一次引导页面
                if (mViewPager.getCurrentItem() == mViews.size() - 1 && velocityX < 0)
                    goMain();
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    private void goMain() {
        Class to;
        // With getSize() equal to 1 the guide goes to MainTabActivity; otherwise it starts the
        // class of getSecondActivity().
        if (ActivityManager.getManager().getSize() == 1) {
            to = MainTabActivity.class;
        } else {
            to = ActivityManager.getManager().getSecondActivity().getClass();
        }
        Intent intent = new Intent(this, to);
        startActivity(intent);
        // finish comes first and overridePendingTransition right after, so the slide animation
        // applies to this exit.
        finish();
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    private void guidePage() {
        mViewPager = (ViewPager) findViewById(R.id.guideView);
        mViewPager.setOnTouchListener((view, event) -> gestureDetector.onTouchEvent(event));
        mIndicator = (CircleIndicator) findViewById(R.id.indicator);
        mViews = new ArrayList<>();
        // Call order sets the page order; the second argument is the index each image selects when
        // tapped.
        addGuidePage(R.drawable.help1, 0);
        addGuidePage(R.drawable.help2, 1);
        addGuidePage(R.drawable.help3, 2);
        addGuidePage(R.drawable.help4, 3);
        ViewPagerAdapter mAdapter = new ViewPagerAdapter(mViews);
        // A limit equal to the page count (4) keeps every guide page created instead of recycling
        // them.
        mViewPager.setOffscreenPageLimit(mViews.size());
        mViewPager.setAdapter(mAdapter);
        // The indicator gets one dot per page and follows page changes as a page-change listener.
        mIndicator.setCount(mViews.size());
        mViewPager.addOnPageChangeListener(mIndicator);
        mViewPager.setPageTransformer(false, (page, position) -> {
        });
    }

    /**
     * current is the page's own index in mViews, captured by the click listener.
     */
    private void addGuidePage(int pic, int current) {
        View view = View.inflate(this, R.layout.guide_view, null);
        ((ImageView) view.findViewById(R.id.guideImage)).setImageResource(pic);
        view.findViewById(R.id.guideImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(current);
            }
        });
        mViews.add(view);
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }
}
