/*
 * Shows one verse passed in as JSON and lets the user share it as an image. onCreate inflates the
 * layout, binds the views, parses the "verse" extra and fills the title, sentence and quote
 * labels. clickShare reuses that parsed verse to build a ShareDialog whose bitmap is drawn from
 * the same three strings, so onCreate must have run first.
 */
package com.solrario.mtalk.ui;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.TextBitmapUtil;
import com.solrario.mtalk.view.dialog.ShareDialog;

import me.drakeet.labelview.LabelView;

public class VerseShareActivity extends BaseFragmentActivity {

    @Bind(R.id.title) LabelView title;
    @Bind(R.id.text) TextView text;
    @Bind(R.id.avatar_name) LabelView avatarName;

    Verse verse;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_text_layout);

        // Binding has to follow setContentView, since the bound views come from that layout.
        ButterKnife.bind(this);

        verse = new Gson().fromJson(getIntent().getStringExtra("verse"), Verse.class);
        title.setText(verse.getTitle());
        text.setText(verse.getSentence());
        avatarName.setText(verse.getQuote());
    }

    @OnClick(R.id.shareBtn) public void clickShare() {
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setShareId(verse.getMsgidClient());
        shareDialog.setShareType(2);

        shareDialog.setType(true);
        shareDialog.setBitmap(TextBitmapUtil.getShareBitmap(this, verse.getTitle(), verse.getSentence(), verse.getQuote()));
        shareDialog.show();
    }
}
