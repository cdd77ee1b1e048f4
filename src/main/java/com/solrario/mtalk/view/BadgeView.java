/*
 * Shows up to three badge icons in a row and, when one is tapped, a popup above it with that
 * badge's name and intro. loadBadge stores the list and decides which icons show; the click
 * handlers read the same list by slot index, so it has to be loaded first. One PopupWindow built
 * at construction serves every icon: each click swaps its background for a left, center or right
 * variant, fills its two text views and shows it offset from the icon.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.RankUser;
import com.solrario.mtalk.util.DisplayUtil;
import com.solrario.mtalk.util.ImageLoaderUtil;

import java.util.List;

public class BadgeView extends LinearLayout {

    @Bind(R.id.user_title1)
    ImageView userTitle1;
    @Bind(R.id.user_title2)
    ImageView userTitle2;
    @Bind(R.id.user_title3)
    ImageView userTitle3;

    private PopupWindow mPopWindow;
    /**
     * badgeTitle and badgeContent sit inside the popup's content view, so setting their text
     * changes what the popup shows.
     */
    private TextView badgeTitle;
    private TextView badgeContent;
    /**
     * Indexes 0, 1 and 2 back the first, second and third icon.
     */
    private List<RankUser.BadgesEntity> mBadgeList;

    public BadgeView(Context context) {
        this(context, null);
    }


    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_property, this, true);
        ButterKnife.bind(this, rootView);

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_show_badge, null);
        badgeTitle = (TextView) contentView.findViewById(R.id.badge_title);
        badgeContent = (TextView) contentView.findViewById(R.id.badge_content);
        // The popup is 224dp wide, as tall as its content, and focusable, so it takes input while
        // shown.
        mPopWindow = new PopupWindow(contentView, DisplayUtil.dp2px(getContext(), 224), ViewGroup.LayoutParams.WRAP_CONTENT, true); //创建PopupWindow实例,
        mPopWindow.setOutsideTouchable(true);
    }

    public void loadBadge(List<RankUser.BadgesEntity> badges) {
        mBadgeList = badges;
        // All icons are hidden first, then the cases fall through on purpose: size 3 fills slots 3,
        // 2 and 1. Any other size, including 0 or more than 3, shows none.
        userTitle1.setVisibility(GONE);
        userTitle2.setVisibility(GONE);
        userTitle3.setVisibility(GONE);
        // Example: two badges enter at case 2, show icons 2 and 1 from entries 1 and 0, and leave
        // icon 3 hidden.
        switch (badges.size()) {
            case 3:
                userTitle3.setVisibility(VISIBLE);
                ImageLoaderUtil.loadImageCacheDisk(badges.get(2).getIcon(), userTitle3);
            case 2:
                userTitle2.setVisibility(VISIBLE);
                ImageLoaderUtil.loadImageCacheDisk(badges.get(1).getIcon(), userTitle2);
            case 1:
                userTitle1.setVisibility(VISIBLE);
                ImageLoaderUtil.loadImageCacheDisk(badges.get(0).getIcon(), userTitle1);
                break;
        }
    }

    /**
     * Sets a 10dp left margin on the second and third icons and reapplies their layout params so
     * the row is laid out again.
     */
    public void setItemMargin(int width) {
        LayoutParams layoutParams2 = (LayoutParams) userTitle2.getLayoutParams();
        LayoutParams layoutParams3 = (LayoutParams) userTitle3.getLayoutParams();
        layoutParams2.leftMargin = DisplayUtil.dp2px(getContext(), 10);
        layoutParams3.leftMargin = DisplayUtil.dp2px(getContext(), 10);
        userTitle2.setLayoutParams(layoutParams2);
        userTitle3.setLayoutParams(layoutParams3);

    }

    @OnClick(R.id.user_title1)
    public void onClickOne() {
        int[] location = new int[2];
        // This fills in the icon's top-left corner in screen pixels, which showAtLocation with
        // NO_GRAVITY uses as an absolute position.
        userTitle1.getLocationOnScreen(location);
        mPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_window_badge_left));
        badgeTitle.setText(mBadgeList.get(0).getName());
        badgeContent.setText(mBadgeList.get(0).getIntro());
        // Placed 40dp left of and 85dp above the icon; an icon at (100, 500) px on a density-2
        // screen puts the popup at (20, 330).
        mPopWindow.showAtLocation(userTitle1, Gravity.NO_GRAVITY, location[0] - DisplayUtil.dp2px(getContext(), 40), location[1] - DisplayUtil.dp2px(getContext(), 85));
    }


    @OnClick(R.id.user_title2)
    public void onClickTwo() {
        int[] location = new int[2];
        userTitle2.getLocationOnScreen(location);
        mPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_window_badge_center));
        badgeTitle.setText(mBadgeList.get(1).getName());
        badgeContent.setText(mBadgeList.get(1).getIntro());
        mPopWindow.showAtLocation(userTitle2, Gravity.NO_GRAVITY, location[0] - DisplayUtil.dp2px(getContext(), 83), location[1] - DisplayUtil.dp2px(getContext(), 85));
    }

    @OnClick(R.id.user_title3)
    public void onClickThree() {
        int[] location = new int[2];
        // The 46dp offset is measured from the third icon.
        userTitle3.getLocationOnScreen(location);
        mPopWindow.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_window_badge_right));
        badgeTitle.setText(mBadgeList.get(2).getName());
        badgeContent.setText(mBadgeList.get(2).getIntro());
        mPopWindow.showAtLocation(userTitle3, Gravity.NO_GRAVITY, location[0] - DisplayUtil.dp2px(getContext(), 46), location[1] - DisplayUtil.dp2px(getContext(), 85));
    }

}
