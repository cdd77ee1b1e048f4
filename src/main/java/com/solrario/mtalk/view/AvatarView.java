/*
 * A RelativeLayout that inflates view_avatar into itself and keeps its RoundView head centred at
 * five sevenths of its own measured size.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;

public class AvatarView extends RelativeLayout {
    @Bind(R.id.head)
    RoundView head;

    public AvatarView(Context context) {
        this(context, null);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }


    private void initViews(Context context) {
        View body = LayoutInflater.from(context).inflate(R.layout.view_avatar, this);
        ButterKnife.bind(this, body);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LayoutParams layoutParams = (LayoutParams) head.getLayoutParams();
        // Uses integer math on the spec sizes, read whatever the spec mode: a 70 px spec gives 70
        // * 5 / 7 = 50 px. The params are set before super.onMeasure so the children are measured
        // with the new size.
        layoutParams.width = MeasureSpec.getSize(widthMeasureSpec) * 5 / 7;
        layoutParams.height = MeasureSpec.getSize(heightMeasureSpec) * 5 / 7;
        layoutParams.addRule(CENTER_IN_PARENT);
        head.setLayoutParams(layoutParams);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public RoundView getReal() {
        return head;
    }
}
