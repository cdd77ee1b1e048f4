/*
 * Connects the activity's view fields and two click handlers to its inflated layout. bind looks up
 * each view by id in source through the finder, casts it to the field's type and stores it on the
 * target. The knowButton and share_btn views also get listeners that call the target's clickBtn
 * and share methods. bind has to run after the layout is inflated and before the target reads any
 * of these fields, and unbind later sets every one of them back to null.
 */
package com.solrario.mtalk.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solrario.mtalk.R;

/**
 * Typed on the activity class so bind can write its package-private view fields and call its click
 * methods directly.
 */
public class AfterChatActivity$$ViewBinder<T extends com.solrario.mtalk.ui.AfterChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view backs both a field and a click method, so the description names both; these quoted
    // texts only describe the binding for reporting and do not affect which view is found.
    view = finder.findRequiredView(source, R.id.knowButton, "field 'knowButton' and method 'clickBtn'");
    target.knowButton = finder.castView(view, R.id.knowButton, "field 'knowButton'");
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // handled, so rapid repeated taps do not each reach clickBtn.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the final parameter captured here, so the listener keeps calling the activity
        // it was bound to, even after unbind clears the fields.
        target.clickBtn();
      }
    });
    // Views without a click method use the same two steps: a required lookup, then a cast to the
    // declared field type, so a view of another class in the layout fails here rather than later
    // in the activity.
    view = finder.findRequiredView(source, R.id.my_avatar_img, "field 'myAvatarImg'");
    target.myAvatarImg = finder.castView(view, R.id.my_avatar_img, "field 'myAvatarImg'");
    view = finder.findRequiredView(source, R.id.my_avatar_name, "field 'myAvatarName'");
    target.myAvatarName = finder.castView(view, R.id.my_avatar_name, "field 'myAvatarName'");
    view = finder.findRequiredView(source, R.id.my_rank, "field 'myRank'");
    target.myRank = finder.castView(view, R.id.my_rank, "field 'myRank'");
    view = finder.findRequiredView(source, R.id.my_score, "field 'myScore'");
    target.myScore = finder.castView(view, R.id.my_score, "field 'myScore'");
    view = finder.findRequiredView(source, R.id.my_zan, "field 'myZan'");
    target.myZan = finder.castView(view, R.id.my_zan, "field 'myZan'");
    view = finder.findRequiredView(source, R.id.container1, "field 'container1'");
    target.container1 = finder.castView(view, R.id.container1, "field 'container1'");
    view = finder.findRequiredView(source, R.id.tip_get_badge, "field 'tipGetBadge'");
    target.tipGetBadge = finder.castView(view, R.id.tip_get_badge, "field 'tipGetBadge'");
    view = finder.findRequiredView(source, R.id.badge1, "field 'badge1'");
    target.badge1 = finder.castView(view, R.id.badge1, "field 'badge1'");
    view = finder.findRequiredView(source, R.id.badge2, "field 'badge2'");
    target.badge2 = finder.castView(view, R.id.badge2, "field 'badge2'");
    view = finder.findRequiredView(source, R.id.badge3, "field 'badge3'");
    target.badge3 = finder.castView(view, R.id.badge3, "field 'badge3'");
    view = finder.findRequiredView(source, R.id.container2, "field 'container2'");
    target.container2 = finder.castView(view, R.id.container2, "field 'container2'");
    view = finder.findRequiredView(source, R.id.my_verse_content, "field 'myVerseContent'");
    target.myVerseContent = finder.castView(view, R.id.my_verse_content, "field 'myVerseContent'");
    view = finder.findRequiredView(source, R.id.my_verse_name, "field 'myVerseName'");
    target.myVerseName = finder.castView(view, R.id.my_verse_name, "field 'myVerseName'");
    view = finder.findRequiredView(source, R.id.my_verse_container, "field 'myVerseContainer'");
    target.myVerseContainer = finder.castView(view, R.id.my_verse_container, "field 'myVerseContainer'");
    view = finder.findRequiredView(source, R.id.best_verse_content, "field 'bestVerseContent'");
    target.bestVerseContent = finder.castView(view, R.id.best_verse_content, "field 'bestVerseContent'");
    view = finder.findRequiredView(source, R.id.best_verse_name, "field 'bestVerseName'");
    target.bestVerseName = finder.castView(view, R.id.best_verse_name, "field 'bestVerseName'");
    view = finder.findRequiredView(source, R.id.best_verse_container, "field 'bestVerseContainer'");
    target.bestVerseContainer = finder.castView(view, R.id.best_verse_container, "field 'bestVerseContainer'");
    // The podium views are bound in the order second, first, third; since each lookup is by id,
    // this order only decides which missing view would be reported first.
    view = finder.findRequiredView(source, R.id.avatar_img_second, "field 'avatarImgSecond'");
    target.avatarImgSecond = finder.castView(view, R.id.avatar_img_second, "field 'avatarImgSecond'");
    view = finder.findRequiredView(source, R.id.avatar_name_second, "field 'avatarNameSecond'");
    target.avatarNameSecond = finder.castView(view, R.id.avatar_name_second, "field 'avatarNameSecond'");
    view = finder.findRequiredView(source, R.id.rank_second, "field 'rankSecond'");
    target.rankSecond = finder.castView(view, R.id.rank_second, "field 'rankSecond'");
    view = finder.findRequiredView(source, R.id.avatar_img_first, "field 'avatarImgFirst'");
    target.avatarImgFirst = finder.castView(view, R.id.avatar_img_first, "field 'avatarImgFirst'");
    view = finder.findRequiredView(source, R.id.avatar_name_first, "field 'avatarNameFirst'");
    target.avatarNameFirst = finder.castView(view, R.id.avatar_name_first, "field 'avatarNameFirst'");
    view = finder.findRequiredView(source, R.id.rank_first, "field 'rankFirst'");
    target.rankFirst = finder.castView(view, R.id.rank_first, "field 'rankFirst'");
    view = finder.findRequiredView(source, R.id.avatar_img_third, "field 'avatarImgThird'");
    target.avatarImgThird = finder.castView(view, R.id.avatar_img_third, "field 'avatarImgThird'");
    view = finder.findRequiredView(source, R.id.avatar_name_third, "field 'avatarNameThird'");
    target.avatarNameThird = finder.castView(view, R.id.avatar_name_third, "field 'avatarNameThird'");
    // The id and field keep the spelling rank_thrid and rankThrid, which must match the layout id
    // and the activity's field exactly.
    view = finder.findRequiredView(source, R.id.rank_thrid, "field 'rankThrid'");
    target.rankThrid = finder.castView(view, R.id.rank_thrid, "field 'rankThrid'");
    view = finder.findRequiredView(source, R.id.loading_gif, "field 'loadingGif'");
    target.loadingGif = finder.castView(view, R.id.loading_gif, "field 'loadingGif'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.share_container, "field 'shareContainer'");
    target.shareContainer = finder.castView(view, R.id.share_container, "field 'shareContainer'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // Like knowButton, share_btn carries both a field and a click method, so the same view gets a
    // field assignment and then a listener.
    view = finder.findRequiredView(source, R.id.share_btn, "field 'shareBtn' and method 'share'");
    target.shareBtn = finder.castView(view, R.id.share_btn, "field 'shareBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.qr_container, "field 'qrContainer'");
    target.qrContainer = finder.castView(view, R.id.qr_container, "field 'qrContainer'");
    view = finder.findRequiredView(source, R.id.qrImg, "field 'qrImg'");
    target.qrImg = finder.castView(view, R.id.qrImg, "field 'qrImg'");
  }

  @Override
  public void unbind(T target) {
    target.knowButton = null;
    target.myAvatarImg = null;
    target.myAvatarName = null;
    target.myRank = null;
    target.myScore = null;
    target.myZan = null;
    target.container1 = null;
    target.tipGetBadge = null;
    target.badge1 = null;
    target.badge2 = null;
    target.badge3 = null;
    target.container2 = null;
    target.myVerseContent = null;
    target.myVerseName = null;
    target.myVerseContainer = null;
    target.bestVerseContent = null;
    target.bestVerseName = null;
    target.bestVerseContainer = null;
    target.avatarImgSecond = null;
    target.avatarNameSecond = null;
    target.rankSecond = null;
    target.avatarImgFirst = null;
    target.avatarNameFirst = null;
    target.rankFirst = null;
    target.avatarImgThird = null;
    target.avatarNameThird = null;
    target.rankThrid = null;
    target.loadingGif = null;
    target.loadingLayout = null;
    target.scrollView = null;
    target.shareContainer = null;
    target.title = null;
    target.shareBtn = null;
    target.qrContainer = null;
    target.qrImg = null;
  }
}
