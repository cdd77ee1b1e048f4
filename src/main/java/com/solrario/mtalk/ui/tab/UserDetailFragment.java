/*
 * Shows a user's profile: a header with name, avatar, sex and like count, above one list that
 * switches between three tabs of verses, opinions and meeting records. onResume works out the
 * shown user id from the activity intent and asks NewUserDetailPresenter for the profile. The
 * presenter answers through loadUserInfo, which starts pulls of the three lists, and loadVerse,
 * loadOpinion and loadRecord append the results. Two radio groups, one in the scrolling header and
 * one pinned at the top, share onCheckedChanged and checkedPos so they stay in step. On the
 * signed-in user's own profile it also wires a reminder badge, a settings dialog and sign-out.
 */
package com.solrario.mtalk.ui.tab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.contarct.IUserDetail;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.pojo.MeetingRecord;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.event.ShowRemindEvent;
import com.solrario.mtalk.presenter.NewUserDetailPresenter;
import com.solrario.mtalk.ui.FeedBackActivity;
import com.solrario.mtalk.ui.InputInviteActivity;
import com.solrario.mtalk.ui.LaunchPagerActivity;
import com.solrario.mtalk.ui.NotificationActivity;
import com.solrario.mtalk.ui.VerifyMobileActivity;
import com.solrario.mtalk.ui.adapter.UserDetailOpinionAdapter;
import com.solrario.mtalk.ui.adapter.UserDetailRecordAdapter;
import com.solrario.mtalk.ui.adapter.UserDetailVerseAdapter;
import com.solrario.mtalk.ui.base.BaseFragment;
import com.solrario.mtalk.util.DisplayUtil;
import com.solrario.mtalk.util.GsonUtil;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.view.AvatarView;
import com.solrario.mtalk.view.BackView;
import com.solrario.mtalk.view.UserDetailListView;
import com.solrario.mtalk.view.dialog.RelevantDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserDetailFragment extends BaseFragment implements IUserDetail.View,RadioGroup.OnCheckedChangeListener {


    /**
     * These fields are bound by ButterKnife to views inside the list header, not the fragment's
     * own layout. The *Top fields are the pinned copies found in onCreateView.
     */
    @Bind(R.id.avatar_name)
    TextView avatarName;
    @Bind(R.id.like_num)
    TextView likeNum;
    @Bind(R.id.sex_img)
    ImageView sexImg;
    @Bind(R.id.avatar)
    AvatarView avatar;
    @Bind(R.id.verse)
    RadioButton verse;
    @Bind(R.id.opinion)
    RadioButton opinion;
    @Bind(R.id.record)
    RadioButton record;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;

    BackView backView;
    RadioButton recordTop;
    RadioButton opinionTop;
    RadioButton verseTop;
    /**
     * Holds the selected tab: 0 verses, 1 opinions, 2 meeting records. It decides which adapter is
     * notified and what load-more does.
     */
    private int checkedPos = 0;

    NewUserDetailPresenter presenter;

    UserDetailListView listView;

    RadioGroup radioGroupTop;

    public void setNotBack(boolean notBack) {
        this.notBack = notBack;
    }

    /**
     * Read only in onViewCreated, so setNotBack takes effect only if it is called before the view
     * is created.
     */
    private boolean notBack;

    View header;

    List<Verse> verses = new ArrayList<>();
    List<Opinion> opinions = new ArrayList<>();
    List<MeetingRecord> meetingRecords =new ArrayList<>();

    UserDetailVerseAdapter verseAdapter;
    UserDetailOpinionAdapter opinionAdapter;
    UserDetailRecordAdapter recordAdapter;

    /**
     * Holds the last profile passed to loadUserInfo. It stays null until the first one arrives,
     * and that null forces the first full list load.
     */
    private User user;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEventMainThread receive ShowRemindEvent. It is matched by the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);

        presenter = new NewUserDetailPresenter();
        presenter.bindHost(this);
    }

    public int getShownUserId() {
        return userId;
    }

    private int userId;
    ImageView toneBtn;
    /**
     * Reads the shown user from the "otherid" intent extra, where a missing extra or 0 means the
     * signed-in account's own profile. When an id is passed, the tone button is shown; if that id
     * belongs to someone else, the button switches to the private-message icon and the badge is
     * hidden. Touches toneBtn and remindText, so it must run after onCreateView.
     */
    private void getUserId() {
        userId = getActivity().getIntent().getIntExtra("otherid",0);
        if (userId == 0) {
            userId = MTalkApplication.getAppComponent().getAccount().getUserId();
        } else {
            toneBtn.setVisibility(View.VISIBLE);
            if (userId != MTalkApplication.getAppComponent().getAccount().getUserId()) {
                toneBtn.setImageResource(R.drawable.ic_pm);
                remindText.setVisibility(View.GONE);
            }
        }
    }
    TextView remindText;
    /**
     * Compares the config's message count with the count saved under "remind_counter" when
     * notifications were last opened. For example, 7 against 4 shows a badge of "3" and hides the
     * tone button, while 4 against 4 shows only the tone button. Does nothing while the main
     * manager has no config.
     */
    private void showRemindNum() {
        if (MTalkApplication.getAppComponent().getMainManager().getConfig() != null) {
            int localNum = MTalkApplication.getAppComponent().getSharedPreferences().getInt("remind_counter",0);

            if (MTalkApplication.getAppComponent().getMainManager().getConfig().getMessageCount() > localNum) {
                toneBtn.setVisibility(View.GONE);
                remindText.setVisibility(View.VISIBLE);
                remindText.setText(String.valueOf(MTalkApplication.getAppComponent().getMainManager().getConfig().getMessageCount() - localNum));
            } else {
                toneBtn.setVisibility(View.VISIBLE);
                remindText.setVisibility(View.GONE);
            }
        }
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_detail_fragment, container, false);
        listView = (UserDetailListView) view.findViewById(R.id.list_view);
        backView = (BackView) view.findViewById(R.id.back);

        toneBtn = (ImageView) view.findViewById(R.id.tone);
        settingText = (TextView) view.findViewById(R.id.set_btn);
        // These ids also exist in the header layout. Looked up in this view they give the pinned
        // copy of the tabs, separate from the header copy bound in onViewCreated.
        verseTop = (RadioButton) view.findViewById(R.id.verse);
        opinionTop = (RadioButton) view.findViewById(R.id.opinion);
        recordTop = (RadioButton) view.findViewById(R.id.record);
        radioGroupTop = (RadioGroup) view.findViewById(R.id.radio_group);

        remindText = (TextView) view.findViewById(R.id.remind_num);
        backView.setBackgroundResource(R.color.white);
        return  view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is inflated without a parent and bound with ButterKnife so the @Bind fields
        // point into it. initAdapter and initTab below use those fields, so this binding has to
        // happen first.
        header = LayoutInflater.from(getContext()).inflate(R.layout.user_detail_header,null);
        ButterKnife.bind(this,header);
        listView.addHeaderView(header);
        // The pinned tabs start hidden; onTop shows them once the header scrolls away.
        radioGroupTop.setVisibility(View.GONE);
        if (notBack) {
            backView.setBackGone();
        }
        listView.setListener(new UserDetailListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging depends on the tab: verses and records pull more, while opinions have
                // nothing further to pull, so the loading state is simply ended.
                switch (checkedPos) {
                    case 0:
                        presenter.pullVerse(userId);
                        break;
                    case 1:
                        listView.loadComplete();
                        break;
                    case 2:
                        presenter.pullRecord(userId);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTop(boolean on) {
                // Once the header leaves the top, the pinned tabs appear and the title takes the
                // nickname, set only while the title is empty. Coming back clears the title and
                // hides the tabs.
                if (on) {
                    radioGroupTop.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(backView.getTitle())) {
                        backView.setTitle(avatarName.getText() + "");
                    }
                } else {
                    if (!TextUtils.isEmpty(backView.getTitle())) {
                        backView.setTitle("");
                    }
                    radioGroupTop.setVisibility(View.GONE);
                }
            }
        });

        initAdapter();

        initTab();
        // On the own profile the button opens notifications. For anyone else it opens
        // FeedBackActivity in private-message mode, aimed at the shown id.
        toneBtn.setOnClickListener((v)->{
            Intent intent;
            if (userId == MTalkApplication.getAppComponent().getAccount().getUserId()) {
                 intent = new Intent(getActivity(), NotificationActivity.class);
            } else {
                 intent = new Intent(getActivity(), FeedBackActivity.class);
                intent.putExtra("sendType",FeedBackActivity.TYPE_PM);
                intent.putExtra("otherid",userId);
            }

            startActivity(intent);
        });

        remindText.setOnClickListener((v)->{
            Intent intent  = new Intent(getActivity(), NotificationActivity.class);
            // Saving the current message count makes showRemindNum find no difference on the next
            // check, so the badge stays hidden until the count grows again.
            MTalkApplication.getAppComponent().getSharedPreferences().edit().putInt(
                    "remind_counter", MTalkApplication.getAppComponent().getMainManager().getConfig().getMessageCount()).apply();
            startActivity(intent);

        });
    }

    /**
     * The adapters wrap the fragment's own list objects, so the load methods and the deletes below
     * change those lists in place and then only need a notify.
     */
    private void initAdapter() {
        opinionAdapter = new UserDetailOpinionAdapter(opinions);
        verseAdapter = new UserDetailVerseAdapter(this, verses);
        recordAdapter = new UserDetailRecordAdapter(meetingRecords);

        opinionAdapter.setListener(new UserDetailOpinionAdapter.LikeListener() {
            @Override
            public void like(int id) {
                presenter.likeComment(id);
            }

            @Override
            public void delete(int pos) {
                // The id is read before the row is removed, because remove shifts later positions.
                // The row is dropped locally right after the presenter call.
                presenter.delComment(opinions.get(pos).getId());
                opinions.remove(pos);
                opinionAdapter.notifyDataSetChanged();
            }
        });

        recordAdapter.setListener((pos)->{
            presenter.delTopicHistory(meetingRecords.get(pos).getTopicId());
            meetingRecords.remove(pos);
            recordAdapter.notifyDataSetChanged();
        });

        verseAdapter.setListener(new UserDetailVerseAdapter.LikeListener() {
            @Override
            public void like(int tribeId, int userId,String msg) {
                presenter.likeVerse(tribeId, userId,msg);
            }

            @Override
            public void delete(int pos) {
                presenter.delGoodSentence(verses.get(pos).getMsgidClient());
                verses.remove(pos);
                verseAdapter.notifyDataSetChanged();
            }
        });

        // The verse adapter is the starting one, matching checkedPos 0.
        listView.setAdapter(verseAdapter);
    }

    /**
     * Both groups share this fragment as listener. Checking the header group's first child fires
     * onCheckedChanged, which selects the verse tab in both groups.
     */
    private void initTab() {
        radioGroup.setOnCheckedChangeListener(this);
        radioGroupTop.setOnCheckedChangeListener(this);
        ((RadioButton)radioGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void loadUserInfo(User user) {
        // A first load or a changed avatar reloads all lists; otherwise lists are only pulled while still empty
        if (this.user ==null || (this.user.getAvatar() != null && !this.user.getAvatar().equals(user.getAvatar()))) {
            this.user = user;
            verses.clear();
            opinions.clear();
            meetingRecords.clear();
            // Tells the opinion adapter whether the viewer owns this profile, by comparing the
            // account id with the shown id.
            opinionAdapter.setMe(MTalkApplication.getAppComponent().getAccount().getUserId() == userId);

            verseAdapter.setUser(user);

            presenter.pullOpinion(userId);
            presenter.pullRecord(userId);
            presenter.pullVerse(userId);
        }else {
            this.user = user;
            // For the same user and avatar, lists are pulled only when all three are empty.
            // Because onResume asks for the profile on every resume, this keeps pages already
            // shown from being appended again.
            if(opinions.size() == 0 && meetingRecords.size() ==0 && verses.size() ==0) {
                opinionAdapter.setMe(MTalkApplication.getAppComponent().getAccount().getUserId() == userId);

                verseAdapter.setUser(user);

                presenter.pullOpinion(userId);
                presenter.pullRecord(userId);
                presenter.pullVerse(userId);
            }
        }
        avatarName.setText(user.getNickname());
        ImageLoaderUtil.loadImageCacheDisk( user.getAvatar(),avatar.getReal());
        ImageLoaderUtil.loadAvatarBackground(user.getBackground(), avatar);
        // A sex value of 1 shows the male icon; any other value shows the female icon.
        sexImg.setImageResource(user.getSex() == 1 ? R.drawable.peoplesex_male_sel : R.drawable.peoplesex_female_sel);
        likeNum.setText(String.valueOf(user.getLikeNum()));

        SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();
        Account account = MTalkApplication.getAppComponent().getAccount();
        if (userId != account.getUserId()) return; // another user's profile is not the saved account
        // For the own profile, the fresh user is put into the account, and the whole account is
        // saved as JSON under "mtalk_account" with a synchronous commit.
        account.setUser(user);
        sp.edit().putString("mtalk_account", GsonUtil.toJson(account)).commit();
    }

    @Override
    public void loadVerse(List<Verse> data) {
        // Results are always appended, but only the visible tab's adapter is notified. The other
        // lists appear when their tab sets its adapter, and loadComplete ends the list's loading
        // state in either case.
        verses.addAll(data);
        if (checkedPos == 0) {
            verseAdapter.notifyDataSetChanged();
        }
        listView.loadComplete();
    }

    @Override
    public void loadOpinion(List<Opinion> data) {
        opinions.addAll(data);
        if (checkedPos == 1) {
            opinionAdapter.notifyDataSetChanged();
        }
        listView.loadComplete();
    }

    @Override
    public void loadRecord(List<MeetingRecord> data) {
        meetingRecords.addAll(data);
        if (checkedPos == 2) {
            recordAdapter.notifyDataSetChanged();

        }
        listView.loadComplete();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All six buttons go back to size 12 before the selected pair is enlarged to 16.
        verse.setTextSize(12);
        verseTop.setTextSize(12);
        opinion.setTextSize(12);
        opinionTop.setTextSize(12);
        record.setTextSize(12);
        recordTop.setTextSize(12);

        switch (checkedId) {
            case R.id.verse:
                checkedPos = 0;
                listView.setDividerHeight(0);
                // Checking both copies keeps the two groups in step. The other group's listener
                // then re-enters with the same id, where the buttons are already checked, so it
                // settles.
                verse.setChecked(true);
                verseTop.setChecked(true);
                verse.setTextSize(16);
                verseTop.setTextSize(16);
                listView.setAdapter(verseAdapter);
                break;
            case R.id.opinion:
                checkedPos = 1;
                listView.setDividerHeight(0);
                opinion.setChecked(true);
                opinionTop.setChecked(true);
                opinion.setTextSize(16);
                opinionTop.setTextSize(16);
                listView.setAdapter(opinionAdapter);
                break;
            case R.id.record:
                checkedPos = 2;
                // Only the record tab gets dividers, 5dp tall. The other tabs reset them to 0.
                listView.setDividerHeight(DisplayUtil.dp2px(getContext(), 5));
                record.setChecked(true);
                recordTop.setChecked(true);
                record.setTextSize(16);
                recordTop.setTextSize(16);
                listView.setAdapter(recordAdapter);
                break;
            default:break;
        }
    }

    @OnClick({
            R.id.avatar_name,
            R.id.avatar,
    })
    public void clickAvatar() {
        // A flow opens only when the account is not logged in and the shown id equals the account
        // id. The "has_verify" flag then picks invite-code entry over mobile verification.
        if (MTalkApplication.getAppComponent().getAccount().isLogin()
                || MTalkApplication.getAppComponent().getAccount().getUserId() != userId) ;
        else {
            boolean hasVerify = MTalkApplication.getAppComponent().getSharedPreferences().getBoolean("has_verify",false);
            if (hasVerify) {
                Intent intent = new Intent(getContext(), InputInviteActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), VerifyMobileActivity.class);
                startActivity(intent);
            }
        }

    }

    TextView settingText;
    /**
     * Reached from the settings dialog's relevant action; the launch pages open with a left-in,
     * right-out transition.
     */
    private void showLaunchPager() {
        Intent intent = new Intent(getContext(), LaunchPagerActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }
    /**
     * Signs out of the NIM SDK, clears the stored account, token and counters, resets the
     * in-memory account to an empty user with id 0, and blanks the header and lists. With id 0 and
     * no "otherid" extra, the next onResume takes the not-logged-in branch.
     */
    public void quitAccount() {
        settingText.setVisibility(View.GONE);
        toneBtn.setVisibility(View.GONE);
        remindText.setVisibility(View.GONE);
        NIMClient.getService(AuthService.class).logout();
        SharedPreferences sp = MTalkApplication.getAppComponent().getSharedPreferences();
        sp.edit().putString("mtalk_account",null).apply();
        sp.edit().putString("access_token",null).apply();
        sp.edit().putString("messagecount", null).apply();
        sp.edit().remove("remind_counter").apply();
        Account account = MTalkApplication.getAppComponent().getAccount();
        account.setUser(new User());
        account.setUserId(0);
        avatarName.setText("未登录");
        likeNum.setText(String.valueOf(0));
        avatar.getReal().setImageResource(R.drawable.sign_up_head_normal);
        avatar.setBackground(null);

        verses.clear();
        opinions.clear();
        meetingRecords.clear();
        verseAdapter.notifyDataSetChanged();
        opinionAdapter.notifyDataSetChanged();
        recordAdapter.notifyDataSetChanged();
    }
    @Override
    public void onResume() {
        super.onResume();
        // The id is resolved again on every resume, so a sign-in or sign-out made elsewhere is
        // picked up here.
        getUserId();
        if (userId != 0) {
            presenter.pullUserInfo(userId);
            if (userId == MTalkApplication.getAppComponent().getAccount().getUserId()) {
                // Settings and the reminder badge are only set up on the own profile, and only
                // when it is hosted by MainTabActivity. The click listener is set again on each
                // resume.
                if (getActivity() instanceof MainTabActivity) {
                    settingText.setVisibility(View.VISIBLE);
                    showRemindNum();
                    settingText.setOnClickListener(( v)->{
                        RelevantDialog dialog = new RelevantDialog(getContext());
                        dialog.setOnListener(new RelevantDialog.OnListener() {
                            @Override
                            public void relevant() {
                                showLaunchPager();
                            }

                            @Override
                            public void quit() {
                                quitAccount();
                            }
                        });
                        dialog.show();
                    });
                }
            }
        }else {
            // With no user id, the header shows placeholder text, a zero like count and the
            // default head image.
            avatarName.setText("未登录");
            toneBtn.setVisibility(View.GONE);
            likeNum.setText(String.valueOf(0));
            avatar.getReal().setImageResource(R.drawable.sign_up_head_normal);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter bound in onCreate, then drops the EventBus registration.
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers ShowRemindEvent on the main thread. The badge is refreshed only on the own
     * profile inside MainTabActivity, the same case in which onResume set it up.
     */
    public void onEventMainThread( ShowRemindEvent event) {
        if (userId == MTalkApplication.getAppComponent().getAccount().getUserId()) {
            if (getActivity() instanceof MainTabActivity) {
                showRemindNum();
            }
        }
    }
}
