package com.baidu.sapi2.ui;

/**
 * The fill-profile page ends on a finish page as the social pages do, so it is watched the same way.
 */
class ProfileWebViewClient extends SocialWebViewClient {

    ProfileWebViewClient(FillUProfileAcivity activity) {
        super(activity.progressBar, activity.viewSwitcher);
    }
}
