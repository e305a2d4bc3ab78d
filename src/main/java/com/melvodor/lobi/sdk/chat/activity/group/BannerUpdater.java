/*
 * Applies a game-info response to the game page banner when run; GameInfoCallback posts it through
 * the banner view, so it runs on the UI thread.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.view.View;

import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.sdk.view.GamePageBannerView;

class BannerUpdater implements Runnable {

    final GameInfoCallback callback;
    final GamePageBannerView view;
    final APIRes.GetAppGameInfo info;

    BannerUpdater(GameInfoCallback callback, GamePageBannerView gamePageBannerView, APIRes.GetAppGameInfo info) {
        this.callback = callback;
        this.view = gamePageBannerView;
        this.info = info;
    }

    @Override
    public void run() {
        // Shows the banner only when setGameInfo reports success for the uid, icon and app name;
        // otherwise GONE takes it out of the layout instead of leaving blank space.
        if (view.setGameInfo(info.uid, info.iconUri,
                info.appName)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
