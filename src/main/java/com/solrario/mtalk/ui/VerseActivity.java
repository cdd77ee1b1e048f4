/*
 * Shows a user's saved sentences as a list whose current item drives a like count, and whose tap
 * toggles the title bar, bottom bar and share button. init asks the presenter for the sentences of
 * the "otherid" user, and loadData receives them, adding one default entry when the list is empty.
 * The list's listener tracks the selected position in index, which clickShare uses to build a
 * share image of that entry.
 */
package com.solrario.mtalk.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.presenter.VersePresenter;
import com.solrario.mtalk.ui.adapter.VerseAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.TextBitmapUtil;
import com.solrario.mtalk.view.BackView;
import com.solrario.mtalk.view.FullListView;
import com.solrario.mtalk.view.dialog.ShareDialog;

import java.util.List;

public class VerseActivity extends BaseFragmentActivity {
  @Bind(R.id.list_view)
  FullListView listView;
  @Bind(R.id.bottom)
  LinearLayout bottom;
  @Bind(R.id.back)
  BackView back;
  @Bind(R.id.like_num)
  TextView likeNum;
  @Bind(R.id.shareBtn)
  ImageView shareBtn;
  /**
   * Position of the current item, set by select and read by clickShare.
   */
  private int index = 0;
  /**
   * Whether the bars were last asked to show; a tap flips it.
   */
  private boolean isShow = false;
  private VersePresenter presenter;
  private List<Verse> data;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.verse_layout);
    ButterKnife.bind(this);
    presenter = new VersePresenter();
    presenter.bindHost(this);
    init();
  }

  private void init() {
    int otherId = getIntent().getIntExtra("otherid", 0);
    // otherId defaults to 0 when the extra is absent; whenever it differs from the account's id,
    // the title marks the sentences as someone else's.
    if (MTalkApplication.getAppComponent().getAccount().getUserId() != otherId) {
      back.setTitle("他的名言");
    }
    presenter.goodSentence(otherId);
    listView.setOnListener(new FullListView.OnListener() {
      @Override
      public void click() {
        changeVisible(!isShow);
      }

      @Override
      public void move() {
        changeVisible(false);
      }

      @Override
      public void select(int position) {
        // Ignores selection before loadData has set an adapter, or when there is no data.
        if (listView.getAdapter() == null || data.size() == 0) {
          return;
        }
        index = position;
        Verse verse = (Verse) listView.getAdapter().getItem(position);
        likeNum.setText(String.valueOf(verse.getLikeNum()));
      }
    });
  }

  public void loadData(List<Verse> data) {
    //添加默认内容
    if (data != null && data.size() == 0) {
      Verse verse = new Verse();
      verse.setTitle("鹿sir说");
      verse.setSentence("听说这里记录的都是得到许多赞的名言金句，但可惜你还没有收集到属于你的至理名言。所以请在群聊里展示你有趣有料有种的观点吧，毕竟生活不止眼前的狗血，还有诗和麋鹿的名言。");
      verse.setQuote("鹿sir");
      data.add(verse);
    }
    this.data = data;
    // Shows the like count of the first item, which is the one displayed before any select.
    likeNum.setText(String.valueOf(data.get(0).getLikeNum()));
    listView.setAdapter(new VerseAdapter(data, this));
  }

  @OnClick(R.id.shareBtn)
  public void clickShare() {
    // Nothing to share before data arrives or with an empty list.
    if (data == null || data.size() <= 0) {
      return;
    }
    ShareDialog shareDialog = new ShareDialog(this);
    shareDialog.setType(true);
    Verse verse = data.get(index);
    shareDialog.setShareId(verse.getMsgidClient());
    shareDialog.setShareType(2);
    // The shared image is rendered from the title, sentence and quote of the entry at index.
    shareDialog.setBitmap(TextBitmapUtil.getShareBitmap(this, verse.getTitle(), verse.getSentence(), verse.getQuote()));
    shareDialog.show();
  }

  /**
   * With true, each of the three views flips between GONE and VISIBLE on its own; with false, all
   * three are hidden. For example, tap shows them, a second tap hides them, and a move hides them
   * and resets isShow so the next tap shows them again.
   */
  private void changeVisible(boolean isShow) {
    this.isShow = isShow;
    if (isShow) {
      back.setVisibility(back.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
      bottom.setVisibility(bottom.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
      shareBtn.setVisibility(shareBtn.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    } else {
      back.setVisibility(View.GONE);
      bottom.setVisibility(View.GONE);
      shareBtn.setVisibility(View.GONE);
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.destroy();
  }
}
