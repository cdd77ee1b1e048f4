/*
 * Connects the NetEase IM SDK to the app: init registers observers that mirror login status into
 * MainManager and onto the EventBus, log data-sync progress, and turn custom notifications into
 * typed events chosen through the NOTICES table. startTeamSession opens TribeMessageActivity for
 * one team with a single shared, lazily built SessionCustomization, and sendTipMessage stores a
 * tip message in a team conversation on the device. Nothing is observed until init has been
 * called, while NOTICES is filled once when the class loads.
 */
package com.solrario.mtalk.im;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.domain.pojo.BlockUser;
import com.solrario.mtalk.domain.pojo.MsgCount;
import com.solrario.mtalk.event.AddTimeSuccessEvent;
import com.solrario.mtalk.event.ChatLoginEvent;
import com.solrario.mtalk.event.OneAddTimeEvent;
import com.solrario.mtalk.ui.tribe.TribeMessageActivity;
import com.solrario.mtalk.util.LogUtil;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ChattingHelper {
    /**
     * The trailing true on each observe call registers the observer with the SDK; passing false
     * would unregister it instead.
     */
    public static void init() {
        // 监听在线状态
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                LogUtil.d("云信状态"+code);
                // Only LOGINED and UNLOGIN change the im-on flag; any other status code is just
                // logged and leaves the flag as it was.
                if (code == StatusCode.LOGINED) {
                    MTalkApplication.getAppComponent().getMainManager().setImOn(true);
                    // Posted after the flag is set, so subscribers that read MainManager on this
                    // event already see the IM as on.
                    EventBus.getDefault().post(new ChatLoginEvent());
                }
                if(code == StatusCode.UNLOGIN){
                    MTalkApplication.getAppComponent().getMainManager().setImOn(false);
                }
            }
        }, true);

        // 监听登录同步数据完成通知
        NIMClient.getService(AuthServiceObserver.class).observeLoginSyncDataStatus(new Observer<LoginSyncStatus>() {
            @Override
            public void onEvent(LoginSyncStatus status) {
                // Sync progress is only logged; neither stage changes any state.
                if (status == LoginSyncStatus.BEGIN_SYNC) {
                    LogUtil.i("云信 sync data begin");
                }
                else if (status == LoginSyncStatus.SYNC_COMPLETED) {
                    LogUtil.i("云信 sync data completed");
                }
            }
        }, true);

        // 部落通知: the server's {"type":...} notices, handed on as the events the chat screen follows
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                // The content is expected to be a JSON object with a string type field, for
                // example {"type":"block",...}.
                JsonObject notice = new Gson().fromJson(notification.getContent(), JsonObject.class);
                // A type with no entry in NOTICES yields null, and that notice is dropped without
                // any event.
                Class<?> event = NOTICES.get(notice.get("type").getAsString());
                // The whole notice, type field included, is mapped onto the chosen class, so for
                // {"type":"like",...} Gson fills a MsgCount from matching field names and ignores
                // fields the class lacks.
                if (event != null) EventBus.getDefault().post(new Gson().fromJson(notice, event));
            }
        }, true);
    }

    /**
     * Maps a notice's type string to the class its JSON becomes; filled once in the static block
     * below and only read after that.
     */
    private static final Map<String, Class<?>> NOTICES = new HashMap<>();

    static {
        NOTICES.put("like", MsgCount.class);
        NOTICES.put("block", BlockUser.class);
        NOTICES.put("addTime", OneAddTimeEvent.class);
        NOTICES.put("addTimeSuccess", AddTimeSuccessEvent.class);
    }

    /**
     * Opens the tribe chat for team id tid; FLAG_ACTIVITY_SINGLE_TOP makes an instance already on
     * top receive this intent instead of a second copy being stacked.
     */
    public static void startTeamSession(Context context, String tid, int tribeType) {
        Intent intent = new Intent();
        intent.putExtra("account", tid);
        // Every team session gets the same cached customization object.
        intent.putExtra("customization",getTeamCustomization());
        intent.putExtra("tribeType", tribeType);
        intent.setClass(context, TribeMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }



    /**
     * Created on the first call to getTeamCustomization and reused for all later team sessions;
     * creation is not synchronised.
     */
    private static SessionCustomization teamCustomization;
    private static SessionCustomization getTeamCustomization() {

        if (teamCustomization == null) {
            teamCustomization = new SessionCustomization() {
                @Override
                public MsgAttachment createStickerAttachment(String category, String item) {
                    // Sticker input yields no attachment from this customization.
                    return null;
                }

                @Override
                public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                    // Only request code 4 with RESULT_OK is handled; other results leave the chat
                    // screen open.
                    if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
                        String reason = data.getStringExtra("RESULT_EXTRA_REASON");
                        // For example, reason RESULT_EXTRA_REASON_QUIT gives finish = true and the
                        // chat closes; a missing reason fails the null check and the screen stays.
                        boolean finish = reason != null && (reason.equals("RESULT_EXTRA_REASON_DISMISS") || reason.equals("RESULT_EXTRA_REASON_QUIT"));
                        if (finish) {
                            activity.finish();
                        }
                    }
                }

            };
        }

        return teamCustomization;
    }

    /**
     * The int team id is turned into the session id string, so 12 becomes "12", and the tip is
     * saved to the local message store rather than sent.
     */
    public static void sendTipMessage(int tribeId, String text){
        Map<String, Object> content = new HashMap<>();
        content.put("content", text);
        IMMessage message = MessageBuilder.createTipMessage(String.valueOf(tribeId), SessionTypeEnum.Team, content);
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, true);
    }
}
