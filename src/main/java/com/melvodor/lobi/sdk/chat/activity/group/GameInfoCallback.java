/*
 * Receives the game-info API response for GroupListActivity, marks the banner as fetched on the
 * activity, and posts a BannerUpdater to the banner view so the view changes run on the UI thread.
 */
package com.melvodor.lobi.sdk.chat.activity.group;

import android.content.Context;

import com.melvodor.lobi.libnakamap.net.APIRes;
import com.melvodor.lobi.libnakamap.net.CoreAPI;
import com.melvodor.lobi.sdk.chat.R;
import com.melvodor.lobi.sdk.view.GamePageBannerView;

class GameInfoCallback extends CoreAPI.DefaultAPICallback {


    final GroupListActivity activity;

    GameInfoCallback(GroupListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    public void onAppGameInfo(APIRes.GetAppGameInfo info) {

        super.onResponse(info);

        // Setting this stops updateGamePageBanner from requesting again on later resumes; errors
        // never reach here and the flag stays false, so a failed call is retried on the next
        // onResume.
        activity.mIsGamePageBannerUpdated = true;

        final GamePageBannerView gamePageBannerView = (GamePageBannerView) activity.findViewById(R.id.lobi_game_page_banner_view);
        gamePageBannerView.post(new BannerUpdater(this, gamePageBannerView, info));

    }

    @Override
    public void onError(int errcode, String errmsg) {
        // errors are ignored
    }

    @Override
    public void onError(Throwable e) {
        // errors are ignored
    }

    @Override
    public void onResponse(Object res) {
        onAppGameInfo((APIRes.GetAppGameInfo) res);
    }
}
