package com.netease.nim.uikit.session.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.cache.AtEvent;
import com.netease.nim.uikit.cache.MyLikeEvent;
import com.netease.nim.uikit.common.util.sys.LikeNumUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.solrario.mtalk.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one session from the local store, and an input bar that adds text messages to it.
 * Typing "@" posts AtEvent, and the member then picked comes back in onActivityResult; the like
 * control of a message posts MyLikeEvent.
 */
public class MessageFragment extends Fragment {
    private static final String ARG_ACCOUNT = "account";
    private static final String ARG_TYPE = "type";

    /**
     * The adapter reads this list directly, so every change must be followed by
     * notifyDataSetChanged.
     */
    private final List<IMMessage> messages = new ArrayList<>();
    /**
     * One shared instance, so removeCallbacks can cancel the timer that was posted.
     */
    private final Runnable coverTimer = this::updateCover;
    private MessageAdapter adapter;
    private EditText input;
    private View sendButton;
    private View cover;
    /** Uptime in ms when the silence cover lifts; 0 for none. */
    private long silenceEnd;

    /**
     * A batch holding any message of this session causes one full reload; other sessions' messages
     * are ignored.
     */
    private final Observer<List<IMMessage>> receiver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> list) {
            for (IMMessage message : list) {
                if (TextUtils.equals(message.getSessionId(), sessionId())) {
                    refreshMessageList();
                    // One reload already covers the rest of the batch.
                    return;
                }
            }
        }
    };

    public static MessageFragment newInstance(String sessionId, SessionTypeEnum sessionType) {
        Bundle args = new Bundle();
        args.putString(ARG_ACCOUNT, sessionId);
        args.putSerializable(ARG_TYPE, sessionType);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String sessionId() {
        // Arguments survive recreation, so the session id is read from them each time.
        return getArguments().getString(ARG_ACCOUNT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_message_fragment, container, false);
        ListView list = (ListView) view.findViewById(R.id.nim_message_list);
        adapter = new MessageAdapter();
        list.setAdapter(adapter);
        input = (EditText) view.findViewById(R.id.nim_message_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a typed "@", not one inside pasted text, opens the member picker.
                if (count == 1 && s.charAt(start) == '@') {
                    EventBus.getDefault().post(new AtEvent());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        sendButton = view.findViewById(R.id.nim_send_button);
        sendButton.setOnClickListener(v -> sendText());
        cover = view.findViewById(R.id.nim_silence_cover);
        // Registered here and removed in onDestroyView, so it lives only as long as the view.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, true);
        refreshMessageList();
        // Applies a silence set by showSlienceCover before the view existed.
        updateCover();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(receiver, false);
        // Drops a pending lift so it does not run against views that are gone.
        cover.removeCallbacks(coverTimer);
        // A null adapter tells refreshMessageList there is nothing to redraw.
        adapter = null;
    }

    /**
     * The member picked for an @ (request 101, extra "nickname") goes into the input at the
     * cursor, right after the typed "@".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the input unchanged. The trailing space separates the name from
        // what is typed next.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            input.getText().insert(input.getSelectionStart(), data.getStringExtra("nickname") + " ");
        }
    }

    /** Sends the typed text as a message of this session; the receiver then shows it. */
    private void sendText() {
        // Trimmed, so whitespace-only input sends nothing and the sent text has no outer spaces.
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        SessionTypeEnum type = (SessionTypeEnum) getArguments().getSerializable(ARG_TYPE);
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(sessionId(), type, text));
        // Cleared as soon as the send is handed to the SDK, without waiting for its result.
        input.setText(null);
    }

    /** Reloads the session's messages and redraws them, with their current like counts. */
    public void refreshMessageList() {
        // Each call replaces the whole list from the local store; nothing is merged.
        messages.clear();
        messages.addAll(NIMClient.getService(MsgService.class).queryLocalMessages(sessionId()));
        // Null before the view is created and after it is destroyed; the list is still reloaded
        // then.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Covers the input bar for the given number of seconds, during which nothing can be typed or
     * sent. Works before the view exists too.
     */
    public void showSlienceCover(int seconds) {
        // Uptime, so changing the device clock does not move the end. The 1000L keeps the sum in
        // long: 30 s adds 30000 ms. Zero or fewer seconds end any current silence.
        silenceEnd = SystemClock.uptimeMillis() + seconds * 1000L;
        // Before the view exists only the end is stored; onCreateView applies it.
        if (cover != null) {
            updateCover();
        }
    }

    /** Shows or hides the cover for the time left, and arms the timer that lifts it. */
    private void updateCover() {
        // E.g. silenceEnd 50000 at uptime 42000 leaves 8000 ms: covered, lift in 8 s. silenceEnd 0
        // leaves a negative time, so it is not covered.
        long left = silenceEnd - SystemClock.uptimeMillis();
        boolean silenced = left > 0;
        cover.setVisibility(silenced ? View.VISIBLE : View.GONE);
        input.setEnabled(!silenced);
        sendButton.setEnabled(!silenced);
        // An earlier timer is dropped, so only one lift is ever pending.
        cover.removeCallbacks(coverTimer);
        if (silenced) {
            // When it runs, updateCover checks the time again and hides the cover once it is up.
            cover.postDelayed(coverTimer, left);
        }
    }

    /**
     * Takes the focus and keyboard from the input if it has them.
     *
     * @return true if Back was used for that
     */
    public boolean onBackPressed() {
        // Null before the view exists; Back is then left to the activity.
        if (input == null || !input.hasFocus()) {
            return false;
        }
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        return true;
    }

    /** Rows: a tip as one centred line; any other message as sender and time, text and likes. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public IMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids shift whenever the list reloads.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows keep the previous row's visibility and texts, so each field below is
            // set on every bind.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_message_item, parent, false);
            }
            final IMMessage message = getItem(position);
            boolean tip = message.getMsgType() == MsgTypeEnum.tip;
            TextView tipView = (TextView) view.findViewById(R.id.nim_item_tip);
            tipView.setVisibility(tip ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.nim_item_body).setVisibility(tip ? View.GONE : View.VISIBLE);
            if (tip) {
                tipView.setText(message.getContent());
                // A tip's sender, content and like fields stay stale, but they are hidden with the
                // body.
                return view;
            }
            String from = message.getFromAccount() == null ? "" : message.getFromAccount();
            ((TextView) view.findViewById(R.id.nim_item_from)).setText(from + "  " + DateFormat.format("HH:mm", message.getTime()));
            MoonUtil.identifyFaceExpression(parent.getContext(), view.findViewById(R.id.nim_item_content), message.getContent(), 0);
            // A message missing from the like map shows 0 likes.
            Integer likes = LikeNumUtil.getInstance().getLikeMap().get(message.getUuid());
            TextView like = (TextView) view.findViewById(R.id.nim_item_like);
            like.setText(parent.getContext().getString(R.string.nim_like, likes == null ? 0 : likes));
            // A like names the message's sender, so a message without one cannot be liked.
            like.setVisibility(message.getFromAccount() == null ? View.GONE : View.VISIBLE);
            // Set on every bind, so a recycled row posts for the message it shows now.
            like.setOnClickListener(v -> EventBus.getDefault().post(
                    new MyLikeEvent(message.getFromAccount(), message.getUuid(), message.getSessionId())));
            return view;
        }
    }
}
