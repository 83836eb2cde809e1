/*
 * Declares one inject method for each class that receives its dependencies after it already
 * exists: activities, fragments, intent services, custom views, the application and an HTML image
 * getter. Each method takes the target typed as its concrete class and returns nothing, so the
 * work lands on the passed object's fields. No method takes a shared supertype, so a new class
 * that needs injection needs its own method here.
 */
package com.renrorix.apps.votox.injection;

import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.service.gcm.GcmService;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.ui.echo.EchoActivity;
import com.renrorix.apps.votox.ui.echo.EchoListFragment;
import com.renrorix.apps.votox.ui.echo.SendEchoIntentService;
import com.renrorix.apps.votox.ui.main.DrawerHeaderView;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.main.UnauthorizedActivity;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentService;
import com.renrorix.apps.votox.ui.messages.ConversationActivity;
import com.renrorix.apps.votox.ui.messages.ConversationItemView;
import com.renrorix.apps.votox.ui.messages.ConversationListFragment;
import com.renrorix.apps.votox.ui.messages.PhotoViewerActivity;
import com.renrorix.apps.votox.ui.messages.SendMessageActivity;
import com.renrorix.apps.votox.ui.messages.SendMessageIntentService;
import com.renrorix.apps.votox.ui.messages.call.CallActivity;
import com.renrorix.apps.votox.ui.messages.call.CallFragment;
import com.renrorix.apps.votox.ui.messages.call.HangUpIntentService;
import com.renrorix.apps.votox.ui.messages.call.IncomingCallFragment;
import com.renrorix.apps.votox.ui.more.SettingsActivity;
import com.renrorix.apps.votox.ui.people.PeopleItemView;
import com.renrorix.apps.votox.ui.people.PeopleListFragment;
import com.renrorix.apps.votox.ui.profile.BaseProfileActivity;
import com.renrorix.apps.votox.ui.profile.NewUserProfileActivity;
import com.renrorix.apps.votox.ui.profile.ProfileFragment;
import com.renrorix.apps.votox.ui.profile.ProfileTalksFragment;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleFragment;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleItemView;
import com.renrorix.apps.votox.ui.ranking.RankingTalkCardView;
import com.renrorix.apps.votox.ui.ranking.RankingTalkListFragment;
import com.renrorix.apps.votox.ui.shop.InAppItemShopActivity;
import com.renrorix.apps.votox.ui.signin.SignupActivity;
import com.renrorix.apps.votox.ui.talk.LikerItemView;
import com.renrorix.apps.votox.ui.talk.LikersActivity;
import com.renrorix.apps.votox.ui.talk.ReportActivity;
import com.renrorix.apps.votox.ui.talk.TalkCardView;
import com.renrorix.apps.votox.ui.talk.TalkComposeIntentService;
import com.renrorix.apps.votox.ui.talk.TalkComposeView;
import com.renrorix.apps.votox.ui.talk.TalkDetailsActivity;
import com.renrorix.apps.votox.ui.talk.TalkFragment;
import com.renrorix.apps.votox.ui.talk.TalkListFragment;
import com.renrorix.apps.votox.ui.talk.comment.CommentAudioView;
import com.renrorix.apps.votox.ui.talk.comment.CommentTextView;
import com.renrorix.apps.votox.ui.talk.comment.CommentsActivity;
import com.renrorix.apps.votox.ui.talk.hashtag.HashtagTalkActivity;
import com.renrorix.apps.votox.ui.talk.hashtag.TrendingHashtagsFragment;
import com.renrorix.apps.votox.ui.talk.notifications.NotificationsActivity;
import com.renrorix.apps.votox.util.html.HtmlImageGetter;

public interface InjectionComponent {

    void injectSettingsActivity(SettingsActivity settingsActivity);

    void injectNewUserProfileActivity(NewUserProfileActivity newUserProfileActivity);

    /**
     * The parameter is named baseActivity, but its type InAppItemShopActivity is what decides
     * which objects this method accepts.
     */
    void injectInAppItemShopActivity(InAppItemShopActivity baseActivity);

    void injectMainActivity(MainActivity mainActivity);

    void injectTalkDetailsActivity(TalkDetailsActivity talkDetailsActivity);

    /**
     * Takes IncomingCallFragment; CallFragment has its own method below, so each fragment class
     * needs the method matching its type.
     */
    void injectIncomingCallFragment(IncomingCallFragment callFragment);

    void injectConversationActivity(ConversationActivity activity);

    /**
     * Android creates services itself through a no-argument constructor, so services like this one
     * cannot get dependencies through a constructor and receive them through a method like this.
     */
    void injectSendMessageIntentService(SendMessageIntentService service);

    void injectConversationListFragment(ConversationListFragment fragment);

    void injectProfileFragment(ProfileFragment fragment);

    void injectNotificationsActivity(NotificationsActivity activity);

    void injectPhotoViewerActivity(PhotoViewerActivity activity);

    void injectEchoActivity(EchoActivity activity);

    void injectTalkComposeIntentService(TalkComposeIntentService service);

    void injectSignupActivity(SignupActivity activity);

    void injectCallFragment(CallFragment fragment);

    /**
     * CallActivity, CallFragment, IncomingCallFragment and HangUpIntentService each have a
     * separate method, one per concrete class.
     */
    void injectCallActivity(CallActivity callActivity);

    void injectHangUpIntentService(HangUpIntentService service);

    void injectHashtagTalkActivity(HashtagTalkActivity hashtagTalkActivity);

    void injectPeopleListFragment(PeopleListFragment fragment);

    void injectTrendingHashtagsFragment(TrendingHashtagsFragment fragment);

    void injectTalkFragment(TalkFragment fragment);

    void injectTalkListFragment(TalkListFragment fragment);

    void injectRankingPeopleFragment(RankingPeopleFragment fragment);

    void injectProfileTalksFragment(ProfileTalksFragment fragment);

    void injectRankingTalkListFragment(RankingTalkListFragment fragment);

    /**
     * Views inflated from XML are built by the framework through fixed constructors, so extra
     * dependencies have to arrive through a call like this one.
     */
    void injectPeopleItemView(PeopleItemView view);

    void injectRankingPeopleItemView(RankingPeopleItemView view);

    void injectRankingTalkCardView(RankingTalkCardView view);

    void injectEchoListFragment(EchoListFragment fragment);

    void injectGcmService(GcmService gcmService);

    void injectConversationItemView(ConversationItemView view);

    void injectTalkComposeView(TalkComposeView view);

    /**
     * VotoxApplication.onCreate starts RegistrationIntentService only when no GCM token is saved
     * and Play Services reports success.
     */
    void injectRegistrationIntentService(RegistrationIntentService service);

    void injectTalkCardView(TalkCardView view);

    void injectLikersActivity(LikersActivity activity);

    void injectLikerItemView(LikerItemView view);

    void injectSendEchoIntentService(SendEchoIntentService service);

    void injectSendMessageActivity(SendMessageActivity activity);

    void injectDrawerHeaderView(DrawerHeaderView view);

    /**
     * VotoxApplication.onCreate starts CleanupConversationIntentService on every process start,
     * after the application's own injection has finished.
     */
    void injectCleanupConversationIntentService(CleanupConversationIntentService service);

    /**
     * Accepts BaseProfileActivity itself; NewUserProfileActivity has its own method above.
     */
    void injectBaseProfileActivity(BaseProfileActivity baseActivity);

    /**
     * VotoxApplication calls a method of this name on its AppComponent in initComponent.
     * VotoxApplicationMembersInjector shows what that injection sets: superclass members first,
     * then seven dependencies.
     */
    void injectVotoxApplication(VotoxApplication votoxApplication);

    void injectReportActivity(ReportActivity reportActivity);

    void injectCommentsActivity(CommentsActivity commentsActivity);

    void injectCommentTextView(CommentTextView commentTextView);

    void injectCommentAudioView(CommentAudioView commentAudioView);

    void injectUnauthorizedActivity(UnauthorizedActivity unauthorizedActivity);

    /**
     * Named injectUtilTarget rather than after its parameter type like the other methods; it takes
     * an HtmlImageGetter.
     */
    void injectUtilTarget(HtmlImageGetter htmlImageGetter);
}
