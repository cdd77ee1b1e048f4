package com.netease.nim.uikit.session.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nim.uikit.session.fragment.MessageFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.solrario.mtalk.R;

/**
 * Chat screen of a team. Extras: "account" (the team's session id) and "customization" (a
 * SessionCustomization). The subclass's layout must hold R.id.chat_head; the header area and the
 * message fragment go right below it.
 */
public abstract class TeamMessageActivity extends FragmentActivity {
    /**
     * Set in onCreate, either restored or newly added; onActivityResult and onBackPressed assume
     * it is there.
     */
    public MessageFragment fragment;
    /**
     * Null when the intent has no "customization" extra; results then go to the fragment only.
     */
    private SessionCustomization customization;
    private LinearLayout headerArea;

    /** Layout of the screen. */
    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTitle waits for the team's name (a posted callback): subclasses may route titles to
        // views that exist only after onCreate.
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");
        // The layout must be in place before addMessageArea looks up R.id.chat_head.
        setContentView(getContentViewId());
        // The container must exist before its id is used to find or add the fragment below.
        addMessageArea();
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager already holds the old fragment under this id;
        // reusing it avoids stacking a second one.
        fragment = (MessageFragment) fm.findFragmentById(R.id.nim_message_fragment_container);
        if (fragment == null) {
            fragment = MessageFragment.newInstance(getIntent().getStringExtra("account"), SessionTypeEnum.Team);
            fm.beginTransaction().add(R.id.nim_message_fragment_container, fragment).commit();
        }
        // Failures are ignored, so the title stays as it was when the team cannot be queried.
        NIMClient.getService(TeamService.class).queryTeam(getIntent().getStringExtra("account")).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                setTitle(team.getName());
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * Inserts, right after the chat head, a column of a header area and the fragment container
     * filling the rest. The chat head's parent must be a vertical LinearLayout or a
     * RelativeLayout.
     */
    private void addMessageArea() {
        View head = findViewById(R.id.chat_head);
        ViewGroup parent = (ViewGroup) head.getParent();
        LinearLayout area = new LinearLayout(this);
        area.setOrientation(LinearLayout.VERTICAL);
        headerArea = new LinearLayout(this);
        headerArea.setOrientation(LinearLayout.VERTICAL);
        area.addView(headerArea, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.nim_message_fragment_container);
        // Height 0 with weight 1 gives the container all the height the header area leaves.
        area.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ViewGroup.LayoutParams lp;
        // A RelativeLayout ignores child order, so the area is anchored below the head by a rule;
        // a LinearLayout places it by index instead.
        if (parent instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            rl.addRule(RelativeLayout.BELOW, R.id.chat_head);
            lp = rl;
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        }
        // Inserting right after the head keeps any later siblings of a LinearLayout below the
        // messages.
        parent.addView(area, parent.indexOfChild(head) + 1, lp);
    }

    /** Adds a view to the header area above the messages; headers stack in call order. */
    protected void addHeader(View header) {
        // Only valid once onCreate has built the area; headerArea is null before that.
        headerArea.addView(header);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment sees every result first, then the customization.
        fragment.onActivityResult(requestCode, resultCode, data);
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /** Back goes to the fragment first; the screen closes only if the fragment did not use it. */
    @Override
    public void onBackPressed() {
        if (!fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
