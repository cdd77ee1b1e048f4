/*
 * A title bar that inflates view_back into itself, shows a title and a back button, and reads
 * optional backColor and backTitle attributes in its XML constructor. A back click goes to the
 * listener set by setOnBackClickListener, or, when none is set, to ActivityManager's finish().
 * Titles longer than 16 characters lose horizontal centring, both in the constructor and in
 * setTitle.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.common.ActivityManager;

public class BackView extends RelativeLayout {
    @Bind(R.id.back_title)
    TextView textView;
    @Bind(R.id.back_button)
    ImageView backButton;

    private onBackClickListener onBackClickListener;
    private String title;

    public void setOnBackClickListener(onBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    public BackView(Context context) {
        this(context, null);
    }

    public BackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and binding come first, because the attribute handling below uses textView.
        initView(context);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackView);
            int color = a.getColor(R.styleable.BackView_backColor, ContextCompat.getColor(context, R.color.light_white));
            this.setBackgroundColor(color);
            title = a.getString(R.styleable.BackView_backTitle);
            if (!TextUtils.isEmpty(title)) {
                LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                // Passing 0 removes the CENTER_HORIZONTAL rule. A 17-character title sits at its
                // layout's default position, while one of 16 characters or fewer is centred.
                if (title.length() > 16) {
                    layoutParams.addRule(CENTER_HORIZONTAL, 0);
                } else {
                    layoutParams.addRule(CENTER_HORIZONTAL);
                }
                textView.setLayoutParams(layoutParams);
                textView.setText(title);
            }
            // Without a backColor the colour set above gives way to the bottom-line drawable.
            if (!a.hasValue(R.styleable.BackView_backColor)) {
                setBackgroundResource(R.drawable.bottom_line);
            }
            // recycle returns the TypedArray for reuse, so it must not be read after this call.
            a.recycle();
        }
    }

    private void initView(Context context) {
        View backView = LayoutInflater.from(context).inflate(R.layout.view_back, this);
        ButterKnife.bind(this, backView);
    }

    public void setBackGone() {
        backButton.setVisibility(View.GONE);
    }

    /**
     * Returns the last title supplied by the backTitle attribute or setTitle, or null when neither
     * supplied one.
     */
    public String getTitle() {
        return title;
    }


    /**
     * newTitle must not be null, since its length is read. An empty string is accepted and simply
     * clears the text.
     */
    public void setTitle(String newTitle) {
        title = newTitle;
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        if (newTitle.length() > 16) {
            layoutParams.addRule(CENTER_HORIZONTAL, 0);
        } else {
            layoutParams.addRule(CENTER_HORIZONTAL);
        }
        textView.setLayoutParams(layoutParams);
        textView.setText(newTitle);
    }

    @OnClick(R.id.back_button)
    public void clickBack() {
        if (onBackClickListener != null) {
            onBackClickListener.onBack();
        } else {
            ActivityManager.getManager().finish();
        }
    }

    public interface onBackClickListener {
        void onBack();
    }
}
