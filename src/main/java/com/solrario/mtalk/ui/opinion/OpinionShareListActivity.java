/*
 * Pages through a list of opinions handed over as JSON, starting at a given index, and lets the
 * user share the current one as an image. loadData parses the list and selects the start item. The
 * list listener then keeps index current and toggles the back and share controls. clickShare loads
 * the current opinion's author avatar, renders a share bitmap from it and shows a ShareDialog.
 * data, index and isShow are shared between the listener callbacks, changeVisible and clickShare.
 */
package com.solrario.mtalk.ui.opinion;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.ui.adapter.OpinionShareAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.TextBitmapUtil;
import com.solrario.mtalk.view.BackView;
import com.solrario.mtalk.view.FullListView;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class OpinionShareListActivity extends BaseFragmentActivity {
    @Bind(R.id.list_view)
    FullListView listView;
    @Bind(R.id.back)
    BackView back;
    @Bind(R.id.shareBtn)
    ImageView shareBtn;
    @Bind(R.id.bottom)
    ImageView bottom;
    /**
     * Parsed from the "opinion" extra in loadData; the listener and clickShare both read it.
     */
    List<Opinion> data;
    private OpinionShareAdapter mAdapter;
    private Bitmap avatarImage;
    /**
     * Position of the opinion currently in view; select updates it, and clickShare shares
     * data.get(index).
     */
    int index;

    /**
     * Holds the last value passed to changeVisible; a tap sends its opposite.
     */
    private boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.opinion_share_list_layout);
        ButterKnife.bind(this);
        // The data and adapter are set up before the listener is installed, so select always finds
        // an adapter.
        loadData();
        listView.setOnListener(new FullListView.OnListener() {
            @Override
            public void click() {
                // Starting with isShow false, the first tap calls changeVisible(true) and flips
                // both controls; the next tap calls changeVisible(false) and hides both.
                changeVisible(!isShow);
            }

            @Override
            public void move() {
                changeVisible(false);
            }

            @Override
            public void select(int position) {
                // This skips the update while no adapter is set or the list is empty.
                if (listView.getAdapter() == null || data.size() == 0) return;
                index = position;
                // The bottom image is hidden only on the last item; with 5 opinions, position 4
                // hides it and position 3 shows it.
                bottom.setVisibility(position == data.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
        initImg();
    }

    /**
     * The share button stays disabled until the logged-in user's avatar loads or fails to. If no
     * one is logged in, it stays disabled.
     */
    private void initImg() {
        shareBtn.setEnabled(false);

        if (MTalkApplication.getAppComponent().getAccount().isLogin()) {
            String url = MTalkApplication.getAppComponent().getAccount().getUser().getAvatar();
            ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    avatarImage = loadedImage;
                    shareBtn.setEnabled(true);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    shareBtn.setEnabled(true);
                }
            });
        }
    }

    private void loadData() {
        String opinionJson = getIntent().getStringExtra("opinion");
        // The TypeToken keeps the ArrayList<Opinion> element type, so Gson builds Opinion objects
        // rather than generic maps.
        data = new Gson().fromJson(opinionJson, new TypeToken<ArrayList<Opinion>>() {
        }.getType());
        index = getIntent().getIntExtra("index", 0);
        mAdapter = new OpinionShareAdapter(this, data);
        listView.setAdapter(mAdapter);
        listView.setSelection(index);
        mAdapter.notifyDataSetChanged();
        // This applies the last-item rule to the starting position, where no select callback has
        // run yet.
        if (index == data.size() - 1) {
            bottom.setVisibility(View.GONE);
        }
    }

    /**
     * With show true each control's visibility flips on its own; with show false both are hidden.
     */
    private void changeVisible(boolean show) {
        isShow = show;
        if (show) {
            back.setVisibility(back.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
            shareBtn.setVisibility(shareBtn.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        } else {
            back.setVisibility(View.GONE);
            shareBtn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.shareBtn)
    public void clickShare(final View v) {
        // With no data, a tap does nothing and the button stays enabled.
        if (data != null && data.size() > 0) {
            final ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setType(true);
            // The button is disabled until the author avatar load ends; a failed load shares
            // without the avatar, a cancelled one enables it again.
            final Opinion opinion = data.get(index);
            v.setEnabled(false);
            shareDialog.setShareId(String.valueOf(opinion.getId()));
            shareDialog.setShareType(3);
            ImageLoader.getInstance().loadImage(opinion.getAvatar(), new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri,
                                              View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    v.setEnabled(true);
                    // After a failed load, loadedImage is null here, and that null goes to
                    // TextBitmapUtil.
                    shareDialog.setBitmap(TextBitmapUtil.getOpinionBitmap(OpinionShareListActivity.this, opinion, loadedImage));
                    shareDialog.show();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failure goes through the success path, so the button is re-enabled and the
                    // dialog is still shown.
                    onLoadingComplete(imageUri, view, null);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    v.setEnabled(true);
                }
            });
        }
    }

}
