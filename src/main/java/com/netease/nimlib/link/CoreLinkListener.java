package com.netease.nimlib.link;

import com.netease.nimlib.biz.response.BasePacket;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.net.connect.ConnectionService;

/**
 * Takes what the link reports: state changes go to LinkEventTask on the link handler, frames to
 * the response dispatcher.
 */
final class CoreLinkListener implements ConnectionService.Callback {
    final NimCore core;

    CoreLinkListener(NimCore core) {
        this.core = core;
    }

    @Override
    public void onStateChanged(String roomId, int state) {
        // State changes run on the link handler, in the order they were posted.
        core.authManager.getLinkHandler().post(new LinkEventTask(this, roomId, state));
    }

    @Override
    public void onMessage(BasePacket.Message message) {
        // Frames are only wrapped here. The dispatcher runs them.
        core.dispatchResponse(Response.of(message));
    }
}
