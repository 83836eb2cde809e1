package com.renrorix.apps.votox.injection2;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.f;
import com.renrorix.apps.votox.VotoxApplication;
import com.renrorix.apps.votox.VotoxApplicationMembersInjector;
import com.renrorix.apps.votox.data.LoggingModule;
import com.renrorix.apps.votox.data.LoggingModuleFactory;
import com.renrorix.apps.votox.data.SessionManager;
import com.renrorix.apps.votox.data.SoundPlayer;
import com.renrorix.apps.votox.data.api.VotoxService;
import com.renrorix.apps.votox.di.AccountFactory;
import com.renrorix.apps.votox.injection.module.ActivityCallbacksFactory;
import com.renrorix.apps.votox.di.ApplicationFactory;
import com.renrorix.apps.votox.di.ConfigFactory;
import com.renrorix.apps.votox.injection.module.ContentViewProviderFactory;
import com.renrorix.apps.votox.di.EndpointFactory;
import com.renrorix.apps.votox.di.GsonFactory;
import com.renrorix.apps.votox.di.HttpClientFactory;
import com.renrorix.apps.votox.di.ImageCacheFactory;
import com.renrorix.apps.votox.di.ImageLoaderFactory;
import com.renrorix.apps.votox.di.OkHttpClientFactory;
import com.renrorix.apps.votox.di.PicassoFactory;
import com.renrorix.apps.votox.di.PreferencesFactory;
import com.renrorix.apps.votox.di.RealmConfigFactory;
import com.renrorix.apps.votox.di.RealmFactory;
import com.renrorix.apps.votox.di.RequestInterceptorFactory;
import com.renrorix.apps.votox.di.RestAdapterFactory;
import com.renrorix.apps.votox.di.RtcClientFactory;
import com.renrorix.apps.votox.di.RtcManagerFactory;
import com.renrorix.apps.votox.di.VotoxServiceFactory;
import com.renrorix.apps.votox.service.gcm.GcmService;
import com.renrorix.apps.votox.service.gcm.GcmServiceMembersInjector;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentService;
import com.renrorix.apps.votox.service.gcm.RegistrationIntentServiceMembersInjector;
import com.renrorix.apps.votox.ui.ActivityCallbacks;
import com.renrorix.apps.votox.ui.ContentViewProvider;
import com.renrorix.apps.votox.ui.echo.EchoActivity;
import com.renrorix.apps.votox.ui.echo.EchoListFragment;
import com.renrorix.apps.votox.ui.echo.EchoListFragmentInjector;
import com.renrorix.apps.votox.ui.echo.SendEchoIntentService;
import com.renrorix.apps.votox.ui.echo.SendEchoIntentServiceInjector;
import com.renrorix.apps.votox.ui.main.DrawerHeaderView;
import com.renrorix.apps.votox.ui.main.DrawerHeaderViewInjector;
import com.renrorix.apps.votox.ui.main.MainActivity;
import com.renrorix.apps.votox.ui.main.MainActivityInjector;
import com.renrorix.apps.votox.ui.main.UnauthorizedActivity;
import com.renrorix.apps.votox.ui.main.UnauthorizedActivityMembersInjector;
import com.renrorix.apps.votox.ui.messages.BaseConversationActivity;
import com.renrorix.apps.votox.ui.messages.BaseConversationActivityInjector;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentService;
import com.renrorix.apps.votox.ui.messages.CleanupConversationIntentServiceInjector;
import com.renrorix.apps.votox.ui.messages.ConversationActivity;
import com.renrorix.apps.votox.ui.messages.ConversationItemView;
import com.renrorix.apps.votox.ui.messages.ConversationItemView_MembersInjector;
import com.renrorix.apps.votox.ui.messages.ConversationListFragment;
import com.renrorix.apps.votox.ui.messages.ConversationListFragmentMembersInjector;
import com.renrorix.apps.votox.ui.messages.PhotoViewerActivity;
import com.renrorix.apps.votox.ui.messages.PhotoViewerActivityMembersInjector;
import com.renrorix.apps.votox.ui.messages.SendMessageActivity;
import com.renrorix.apps.votox.ui.messages.SendMessageActivityInjector;
import com.renrorix.apps.votox.ui.messages.SendMessageIntentService;
import com.renrorix.apps.votox.ui.messages.SendMessageIntentServiceInjector;
import com.renrorix.apps.votox.ui.messages.call.CallActivity;
import com.renrorix.apps.votox.ui.messages.call.CallActivityMembersInjector;
import com.renrorix.apps.votox.ui.messages.call.CallFragment;
import com.renrorix.apps.votox.ui.messages.call.CallFragmentMembersInjector;
import com.renrorix.apps.votox.ui.messages.call.HangUpIntentService;
import com.renrorix.apps.votox.ui.messages.call.HangUpServiceMembersInjector;
import com.renrorix.apps.votox.ui.messages.call.IncomingCallFragment;
import com.renrorix.apps.votox.ui.messages.call.IncomingCallFragmentMembersInjector;
import com.renrorix.apps.votox.ui.more.SettingsActivity;
import com.renrorix.apps.votox.ui.more.SettingsActivityMembersInjector;
import com.renrorix.apps.votox.ui.people.PeopleItemView;
import com.renrorix.apps.votox.ui.people.PeopleItemViewMembersInjector;
import com.renrorix.apps.votox.ui.people.PeopleListFragment;
import com.renrorix.apps.votox.ui.people.PeopleListFragmentMembersInjector;
import com.renrorix.apps.votox.ui.profile.BaseProfileActivity;
import com.renrorix.apps.votox.ui.profile.BaseProfileActivityInjector;
import com.renrorix.apps.votox.ui.profile.MyProfileActivity;
import com.renrorix.apps.votox.ui.profile.NewUserProfileActivity;
import com.renrorix.apps.votox.ui.profile.ProfileFragment;
import com.renrorix.apps.votox.ui.profile.ProfileTalksFragment;
import com.renrorix.apps.votox.ui.profile.ProfileTalksFragmentMembersInjector;
import com.renrorix.apps.votox.ui.profile.UserProfileActivityInjector;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleFragment;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleFragmentInjector;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleItemView;
import com.renrorix.apps.votox.ui.ranking.RankingPeopleItemViewInjector;
import com.renrorix.apps.votox.ui.ranking.RankingTalkCardView;
import com.renrorix.apps.votox.ui.ranking.RankingTalkCardViewInjector;
import com.renrorix.apps.votox.ui.ranking.RankingTalkListFragment;
import com.renrorix.apps.votox.ui.ranking.RankingTalkListFragmentInjector;
import com.renrorix.apps.votox.ui.shop.InAppItemShopActivity;
import com.renrorix.apps.votox.ui.shop.InAppItemShopActivityInjector;
import com.renrorix.apps.votox.ui.signin.SignupActivity;
import com.renrorix.apps.votox.ui.signin.SignupActivityInjector;
import com.renrorix.apps.votox.ui.talk.LikerItemView;
import com.renrorix.apps.votox.ui.talk.LikerItemViewMembersInjector;
import com.renrorix.apps.votox.ui.talk.LikersActivity;
import com.renrorix.apps.votox.ui.talk.LikersActivityInjector;
import com.renrorix.apps.votox.ui.talk.ReportActivity;
import com.renrorix.apps.votox.ui.talk.ReportActivityInjector;
import com.renrorix.apps.votox.ui.talk.TalkCardView;
import com.renrorix.apps.votox.ui.talk.TalkCardViewMembersInjector;
import com.renrorix.apps.votox.ui.talk.TalkComposeIntentService;
import com.renrorix.apps.votox.ui.talk.TalkComposeIntentServiceInjector;
import com.renrorix.apps.votox.ui.talk.TalkComposeView;
import com.renrorix.apps.votox.ui.talk.TalkComposeViewInjector;
import com.renrorix.apps.votox.ui.talk.TalkDetailsActivity;
import com.renrorix.apps.votox.ui.talk.TalkDetailsActivityInjector;
import com.renrorix.apps.votox.ui.talk.TalkFragment;
import com.renrorix.apps.votox.ui.talk.TalkFragmentMembersInjector;
import com.renrorix.apps.votox.ui.talk.TalkListFragment;
import com.renrorix.apps.votox.ui.talk.TalkListFragmentMembersInjector;
import com.renrorix.apps.votox.ui.talk.comment.CommentAudioView;
import com.renrorix.apps.votox.ui.talk.comment.CommentAudioViewInjector;
import com.renrorix.apps.votox.ui.talk.comment.CommentTextView;
import com.renrorix.apps.votox.ui.talk.comment.CommentTextViewInjector;
import com.renrorix.apps.votox.ui.talk.comment.CommentsActivity;
import com.renrorix.apps.votox.ui.talk.comment.CommentsActivityInjector;
import com.renrorix.apps.votox.ui.talk.hashtag.HashtagTalkActivity;
import com.renrorix.apps.votox.ui.talk.hashtag.HashtagTalkActivityInjector;
import com.renrorix.apps.votox.ui.talk.hashtag.TrendingHashtagsFragment;
import com.renrorix.apps.votox.ui.talk.hashtag.TrendingHashtagsFragmentInjector;
import com.renrorix.apps.votox.ui.talk.notifications.NotificationsActivity;
import com.renrorix.apps.votox.ui.talk.notifications.NotificationsActivityMembersInjector;
import com.renrorix.apps.votox.util.html.HtmlImageGetter;
import com.renrorix.apps.votox.util.html.HtmlImageGetterInjector;
import com.renrorix.apps.votox.util.html.transform.BlurTransform;
import com.renrorix.apps.votox.util.html.transform.BorderedCircleTransform;
import com.renrorix.libs.rtc.core.RingtonePlayer;
import com.renrorix.libs.rtc.core.RtcClient;
import com.squareup.a.ad;
import com.renrorix.location.LocationProvider;
import com.squareup.okhttp.OkHttpClient;

import io.realm.x;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * All wiring happens once in the constructor. Each inject method then hands its target to the
 * matching injector field. Every injector and provider field is null until initialize() has run.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * One injector per injectable type, each assigned in initialize().
   */
  private a.a_2<VotoxApplication> votoxApplicationInjector;
  private a.a_2<MainActivity> mainActivityInjector;

  private a.a_2<SignupActivity> signupActivityInjector;

  private a.a_2<TalkDetailsActivity> talkDetailsActivityInjector;

  private a.a_2<BaseProfileActivity> baseProfileActivityInjector;

  private a.a_2<MyProfileActivity> myProfileActivityInjector;

  private a.a_2<DrawerHeaderView> drawerHeaderViewInjector;

  private a.a_2<ReportActivity> reportActivityInjector;

  private a.a_2<RegistrationIntentService> registrationIntentServiceInjector;

  private a.a_2<TalkFragment> talkFragmentInjector;

  private a.a_2<TalkListFragment> talkListFragmentInjector;

  private a.a_2<TalkComposeIntentService> talkComposeIntentServiceInjector;

  private a.a_2<TalkComposeView> talkComposeViewInjector;

  private a.a_2<TalkCardView> talkCardViewInjector;

  private a.a_2<LikerItemView> likerItemViewInjector;

  private a.a_2<PeopleListFragment> peopleListFragmentInjector;

  private a.a_2<PeopleItemView> peopleItemViewInjector;

  private a.a_2<SendMessageActivity> sendMessageActivityInjector;

  private a.a_2<SendMessageIntentService> sendMessageIntentServiceInjector;

  private a.a_2<ConversationItemView> conversationItemViewInjector;

  private a.a_2<BaseConversationActivity> baseConversationActivityInjector;

  private a.a_2<ConversationActivity> conversationActivityInjector;

  private a.a_2<ConversationListFragment> conversationListFragmentInjector;

  private a.a_2<CleanupConversationIntentService> cleanupConversationIntentServiceInjector;

  private a.a_2<GcmService> gcmServiceInjector;

  private a.a_2<PhotoViewerActivity> photoViewerActivityInjector;

  private a.a_2<InAppItemShopActivity> inAppItemShopActivityInjector;

  private a.a_2<CallActivity> callActivityInjector;

  private a.a_2<IncomingCallFragment> incomingCallFragmentInjector;

  private a.a_2<CallFragment> callFragmentInjector;

  private a.a_2<HangUpIntentService> hangUpIntentServiceInjector;

  private a.a_2<UnauthorizedActivity> unauthorizedActivityInjector;

  private a.a_2<SettingsActivity> settingsActivityInjector;

  private a.a_2<EchoListFragment> echoListFragmentInjector;

  private a.a_2<SendEchoIntentService> sendEchoIntentServiceInjector;

  private a.a_2<EchoActivity> echoActivityInjector;

  private a.a_2<RankingPeopleFragment> rankingPeopleFragmentInjector;

  private a.a_2<NewUserProfileActivity> newUserProfileActivityInjector;

  private a.a_2<ProfileTalksFragment> profileTalksFragmentInjector;

  private a.a_2<RankingPeopleItemView> rankingPeopleItemViewInjector;

  private a.a_2<LikersActivity> likersActivityInjector;

  private a.a_2<RankingTalkCardView> rankingTalkCardViewInjector;

  private a.a_2<RankingTalkListFragment> rankingTalkListFragmentInjector;

  private a.a_2<CommentsActivity> commentsActivityInjector;

  private a.a_2<HashtagTalkActivity> hashtagTalkActivityInjector;

  private a.a_2<TrendingHashtagsFragment> trendingHashtagsFragmentInjector;

  private a.a_2<NotificationsActivity> notificationsActivityInjector;

  private a.a_2<CommentTextView> commentTextViewInjector;

  private a.a_2<CommentAudioView> commentAudioViewInjector;

  private a.a_2<HtmlImageGetter> activityInjector;

  /**
   * Expects a builder that build() has already filled, so every module field is non-null. The
   * assert checks only when assertions are enabled. Without them, a null builder fails at the
   * first builder field read in initialize(). initialize() runs before initializeExtras().
   */
  DaggerAppComponent(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
    initializeExtras(builder);
  }

  /**
   * Each call returns a new builder with no modules set; setApplicationModule must be called
   * before build().
   */
  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Declared here but assigned only in initialize(), like the provider fields further down.
   */
  private c.a.a_2<Application> applicationProvider;

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {
    // Set first because most application-level providers below take applicationProvider.
    this.applicationProvider =
        a.a.d_2.a(ApplicationFactory.create(builder.applicationModule));
    // Holds the LoggingModule built from the application alone; no module instance is involved.
    this.dataManagerProvider = a.a.d_2.a(LoggingModuleFactory.create(applicationProvider));
    // OkHttpClient from the NetworkModule held in utilityModule. busProvider and
    // networkClientProvider both take it, so it must precede them.
    this.okHttpClientProvider =
        a.a.d_2.a(
            HttpClientFactory.create(builder.utilityModule, applicationProvider));
    // Holds the ad type from PicassoFactory, which needs okHttpClientProvider already assigned.
    this.busProvider =
        a.a.d_2.a(
            PicassoFactory.create(
                builder.utilityModule, applicationProvider, okHttpClientProvider));
    // SessionManager. The request interceptor below is built from it, as are most injectors, so it
    // stays near the top.
    this.sessionProvider =
        a.a.d_2.a(
            AccountFactory.create(builder.utilityModule, applicationProvider));
    // Holds the LocationProvider built by ConfigFactory.
    this.analyticsProvider =
        a.a.d_2.a(
            ConfigFactory.create(builder.utilityModule, applicationProvider));
    // Endpoint from the AppModule held in serviceModule; it needs no other provider.
    this.endpointProvider =
        a.a.d_2.a(EndpointFactory.create(builder.serviceModule));
    // A second OkHttpClient provider, built by the AppModule from okHttpClientProvider. The rest
    // adapter uses this one; CallActivity receives okHttpClientProvider directly.
    this.networkClientProvider =
        a.a.d_2.a(
            OkHttpClientFactory.create(builder.serviceModule, okHttpClientProvider));
    // Holds the f type from GsonFactory. The rest adapter and several injectors below share this
    // one provider.
    this.gsonProvider = a.a.d_2.a(GsonFactory.create(builder.utilityModule));
    // Built from sessionProvider, which therefore has to be assigned before this point.
    this.requestInterceptorProvider =
        a.a.d_2.a(
            RequestInterceptorFactory.create(builder.serviceModule, sessionProvider));
    // End of the network chain: endpoint, network client, gson and interceptor providers, plus
    // applicationProvider, must all be non-null here.
    this.restAdapterProvider =
        a.a.d_2.a(
            RestAdapterFactory.create(
                builder.serviceModule,
                applicationProvider,
                endpointProvider,
                networkClientProvider,
                gsonProvider,
                requestInterceptorProvider));
    // VotoxService comes from restAdapterProvider. Most injectors below take it, so the whole
    // network chain has to stay above them.
    this.votoxServiceProvider =
        a.a.d_2.a(
            VotoxServiceFactory.create(
                builder.serviceModule, restAdapterProvider));
    // Holds the x type from RealmFactory; the application injector just below takes it.
    this.realmProvider =
        a.a.d_2.a(
            RealmFactory.create(builder.utilityModule, applicationProvider));
    this.rtcClientProvider =
        a.a.d_2.a(
            RtcClientFactory.create(builder.utilityModule, applicationProvider));
    // Takes seven providers; realmProvider and rtcClientProvider are the last of them to be
    // assigned.
    this.votoxApplicationInjector =
        VotoxApplicationMembersInjector.create(
            a.a.b_2.a(),
            dataManagerProvider,
            busProvider,
            sessionProvider,
            analyticsProvider,
            votoxServiceProvider,
            realmProvider,
            rtcClientProvider);
    // ContentViewProvider from the UiModule held in storageModule. It and
    // sharedPreferencesProvider must be assigned before mainActivityInjector.
    this.uiProvider = a.a.d_2.a(ContentViewProviderFactory.create(builder.storageModule));
    this.sharedPreferencesProvider =
        a.a.d_2.a(
            PreferencesFactory.create(
                builder.utilityModule, applicationProvider));
    this.mainActivityInjector =
        MainActivityInjector.create(
            a.a.b_2.a(),
            uiProvider,
            votoxServiceProvider,
            sharedPreferencesProvider,
            sessionProvider,
            analyticsProvider);
    this.signupActivityInjector =
        SignupActivityInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider,
            analyticsProvider);
    // Holds a BlurTransform from ImageCacheFactory; in this component, only the
    // TalkDetailsActivity injector takes it.
    this.imageCacheProvider =
        a.a.d_2.a(ImageCacheFactory.create(builder.utilityModule, applicationProvider));
    this.talkDetailsActivityInjector =
        TalkDetailsActivityInjector.create(
            a.a.b_2.a(),
            sessionProvider,
            busProvider,
            imageCacheProvider,
            votoxServiceProvider,
            realmProvider);
    this.baseProfileActivityInjector =
        BaseProfileActivityInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            busProvider,
            analyticsProvider);
    // Built from baseProfileActivityInjector, so it must come after that assignment.
    this.myProfileActivityInjector =
        a.a.b_2.a(baseProfileActivityInjector);
    // Holds a BorderedCircleTransform from ImageLoaderFactory. Every view injector that takes it
    // is assigned after this.
    this.fileCacheProvider =
        a.a.d_2.a(
            ImageLoaderFactory.create(builder.utilityModule, applicationProvider));
    this.drawerHeaderViewInjector =
        DrawerHeaderViewInjector.create(
            a.a.b_2.a(), busProvider, sessionProvider, fileCacheProvider);
    this.reportActivityInjector =
        ReportActivityInjector.create(
            a.a.b_2.a(), votoxServiceProvider, sessionProvider);
    this.registrationIntentServiceInjector =
        RegistrationIntentServiceMembersInjector.create(
            a.a.b_2.a(),
            sessionProvider,
            votoxServiceProvider);
    this.talkFragmentInjector =
        TalkFragmentMembersInjector.create(a.a.b_2.a(), sessionProvider);
    this.talkListFragmentInjector =
        TalkListFragmentMembersInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            analyticsProvider,
            realmProvider);
    this.talkComposeIntentServiceInjector =
        TalkComposeIntentServiceInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            busProvider);
    this.talkComposeViewInjector =
        TalkComposeViewInjector.create(
            a.a.b_2.a(), sessionProvider, busProvider, votoxServiceProvider);
    this.talkCardViewInjector =
        TalkCardViewMembersInjector.create(
            a.a.b_2.a(), sessionProvider, busProvider, fileCacheProvider);
    this.likerItemViewInjector =
        LikerItemViewMembersInjector.create(
            a.a.b_2.a(), busProvider, fileCacheProvider);
    this.peopleListFragmentInjector =
        PeopleListFragmentMembersInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            analyticsProvider);
    this.peopleItemViewInjector =
        PeopleItemViewMembersInjector.create(
            a.a.b_2.a(), sessionProvider, busProvider);
    this.sendMessageActivityInjector =
        SendMessageActivityInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider,
            busProvider,
            analyticsProvider);
    this.sendMessageIntentServiceInjector =
        SendMessageIntentServiceInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider);
    this.conversationItemViewInjector =
        ConversationItemView_MembersInjector.create(
            a.a.b_2.a(), sessionProvider, busProvider, fileCacheProvider);
    this.baseConversationActivityInjector =
        BaseConversationActivityInjector.create(
            a.a.b_2.a(), sessionProvider, votoxServiceProvider, busProvider);
    // Built from baseConversationActivityInjector; moving it above that assignment would pass
    // null.
    this.conversationActivityInjector =
        a.a.b_2.a(baseConversationActivityInjector);
    this.conversationListFragmentInjector =
        ConversationListFragmentMembersInjector.create(
            a.a.b_2.a(), sessionProvider);
    this.cleanupConversationIntentServiceInjector =
        CleanupConversationIntentServiceInjector.create(
            a.a.b_2.a(), votoxServiceProvider);
    // RingtonePlayer from RtcManagerFactory. Both it and the SoundPlayer assigned next must
    // precede gcmServiceInjector, and the SoundPlayer must also precede settingsActivityInjector.
    this.ringtonePlayerProvider =
        a.a.d_2.a(
            RtcManagerFactory.create(builder.utilityModule, applicationProvider));
    // Holds the SoundPlayer built by RealmConfigFactory.
    this.callEventsProvider =
        a.a.d_2.a(
            RealmConfigFactory.create(builder.utilityModule, applicationProvider));
    // GcmService takes the widest set of providers, including the two assigned just above and
    // rtcClientProvider from earlier.
    this.gcmServiceInjector =
        GcmServiceMembersInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider,
            busProvider,
            rtcClientProvider,
            ringtonePlayerProvider,
            callEventsProvider);
    this.photoViewerActivityInjector =
        PhotoViewerActivityMembersInjector.create(
            a.a.b_2.a(), busProvider, sessionProvider);
    this.inAppItemShopActivityInjector =
        InAppItemShopActivityInjector.create(
            a.a.b_2.a(), votoxServiceProvider, sessionProvider);
    // Receives okHttpClientProvider, not the networkClientProvider that the rest adapter uses.
    this.callActivityInjector =
        CallActivityMembersInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            okHttpClientProvider,
            gsonProvider,
            rtcClientProvider);
    this.incomingCallFragmentInjector =
        IncomingCallFragmentMembersInjector.create(
            a.a.b_2.a(), busProvider, ringtonePlayerProvider);
    this.callFragmentInjector =
        CallFragmentMembersInjector.create(a.a.b_2.a(), sessionProvider);
    this.hangUpIntentServiceInjector =
        HangUpServiceMembersInjector.create(a.a.b_2.a(), votoxServiceProvider);
    this.unauthorizedActivityInjector =
        UnauthorizedActivityMembersInjector.create(a.a.b_2.a(), sessionProvider);
    // Relies on callEventsProvider, which is assigned only a few statements earlier.
    this.settingsActivityInjector =
        SettingsActivityMembersInjector.create(
            a.a.b_2.a(),
            sessionProvider,
            votoxServiceProvider,
            callEventsProvider);
    this.echoListFragmentInjector =
        EchoListFragmentInjector.create(
            a.a.b_2.a(),
            busProvider,
            votoxServiceProvider,
            sessionProvider);
    this.sendEchoIntentServiceInjector =
        SendEchoIntentServiceInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            gsonProvider);
    // Built from the same base conversation injector as conversationActivityInjector, so it too
    // must follow that assignment.
    this.echoActivityInjector = a.a.b_2.a(baseConversationActivityInjector);
    this.rankingPeopleFragmentInjector =
        RankingPeopleFragmentInjector.create(
            a.a.b_2.a(), votoxServiceProvider, sessionProvider);
    this.newUserProfileActivityInjector =
        UserProfileActivityInjector.create(
            a.a.b_2.a(),
            votoxServiceProvider,
            sessionProvider,
            busProvider);
    this.profileTalksFragmentInjector =
        ProfileTalksFragmentMembersInjector.create(
            a.a.b_2.a(), votoxServiceProvider, sessionProvider);
    this.rankingPeopleItemViewInjector =
        RankingPeopleItemViewInjector.create(
            a.a.b_2.a(), sessionProvider, busProvider, fileCacheProvider);
    this.likersActivityInjector =
        LikersActivityInjector.create(
            a.a.b_2.a(), votoxServiceProvider, sessionProvider);
    this.rankingTalkCardViewInjector =
        RankingTalkCardViewInjector.create(
            a.a.b_2.a(), sessionProvider, busProvider, fileCacheProvider);
    this.rankingTalkListFragmentInjector =
        RankingTalkListFragmentInjector.create(
            a.a.b_2.a(), votoxServiceProvider, sessionProvider);
    this.commentsActivityInjector =
        CommentsActivityInjector.create(
            a.a.b_2.a(),
            realmProvider,
            votoxServiceProvider,
            sessionProvider,
            busProvider);
    this.hashtagTalkActivityInjector =
        HashtagTalkActivityInjector.create(
            a.a.b_2.a(), votoxServiceProvider);
    this.trendingHashtagsFragmentInjector =
        TrendingHashtagsFragmentInjector.create(
            a.a.b_2.a(), votoxServiceProvider, sessionProvider);
    this.notificationsActivityInjector =
        NotificationsActivityMembersInjector.create(
            a.a.b_2.a(), busProvider);
    this.commentTextViewInjector =
        CommentTextViewInjector.create(a.a.b_2.a(), sessionProvider);
    this.commentAudioViewInjector =
        CommentAudioViewInjector.create(a.a.b_2.a(), sessionProvider);
    // Unlike every other injector here, this one is created from busProvider alone, with no
    // a.a.b_2.a() argument. It is stored in the field named activityInjector.
    this.activityInjector =
        HtmlImageGetterInjector.create(busProvider);
  }

  private c.a.a_2<ActivityCallbacks> extraProvider;

  @SuppressWarnings("unchecked")
  private void initializeExtras(final AppComponentBuilder builder) {
    this.extraProvider =
        a.a.d_2.a(ActivityCallbacksFactory.create(builder.storageModule));
  }
  /**
   * Declared after the methods that assign them; Java permits this. Each field holds null until
   * initialize() runs, and has no initializer that could overwrite it.
   */
  private c.a.a_2<LoggingModule> dataManagerProvider;

  private c.a.a_2<OkHttpClient> okHttpClientProvider;

  /**
   * Holds the ad type from PicassoFactory.
   */
  private c.a.a_2<ad> busProvider;

  private c.a.a_2<SessionManager> sessionProvider;

  private c.a.a_2<LocationProvider> analyticsProvider;

  private c.a.a_2<ContentViewProvider> uiProvider;

  private c.a.a_2<SharedPreferences> sharedPreferencesProvider;

  private c.a.a_2<Endpoint> endpointProvider;

  private c.a.a_2<OkHttpClient> networkClientProvider;

  private c.a.a_2<f> gsonProvider;

  private c.a.a_2<RequestInterceptor> requestInterceptorProvider;

  private c.a.a_2<RestAdapter> restAdapterProvider;

  private c.a.a_2<VotoxService> votoxServiceProvider;

  /**
   * Holds a BlurTransform, assigned from ImageCacheFactory.
   */
  private c.a.a_2<BlurTransform> imageCacheProvider;

  /**
   * Holds a BorderedCircleTransform, assigned from ImageLoaderFactory.
   */
  private c.a.a_2<BorderedCircleTransform> fileCacheProvider;

  private c.a.a_2<x> realmProvider;

  private c.a.a_2<RtcClient> rtcClientProvider;

  /**
   * Holds the RingtonePlayer from RtcManagerFactory.
   */
  private c.a.a_2<RingtonePlayer> ringtonePlayerProvider;

  /**
   * Holds the SoundPlayer from RealmConfigFactory.
   */
  private c.a.a_2<SoundPlayer> callEventsProvider;

  /**
   * Inject methods call their injector field without a null check. They depend on the constructor
   * having run initialize(), so a component must come from build().
   */
  @Override
  public void injectVotoxApplication(VotoxApplication app) {
    votoxApplicationInjector.injectMembers(app);
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSignupActivity(SignupActivity activity) {
    signupActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectTalkDetailsActivity(TalkDetailsActivity activity) {
    talkDetailsActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectBaseProfileActivity(BaseProfileActivity activity) {
    baseProfileActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectDrawerHeaderView(DrawerHeaderView view) {
    drawerHeaderViewInjector.injectMembers(view);
  }

  @Override
  public void injectReportActivity(ReportActivity activity) {
    reportActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectRegistrationIntentService(RegistrationIntentService rtcService) {
    registrationIntentServiceInjector.injectMembers(rtcService);
  }

  @Override
  public void injectTalkFragment(TalkFragment fragment) {
    talkFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectTalkListFragment(TalkListFragment fragment) {
    talkListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectTalkComposeIntentService(TalkComposeIntentService service) {
    talkComposeIntentServiceInjector.injectMembers(service);
  }

  @Override
  public void injectTalkComposeView(TalkComposeView talkComposeView) {
    talkComposeViewInjector.injectMembers(talkComposeView);
  }

  @Override
  public void injectTalkCardView(TalkCardView talkCardView) {
    talkCardViewInjector.injectMembers(talkCardView);
  }

  @Override
  public void injectLikerItemView(LikerItemView likerItemView) {
    likerItemViewInjector.injectMembers(likerItemView);
  }

  @Override
  public void injectPeopleListFragment(PeopleListFragment manualUserListFragment) {
    peopleListFragmentInjector.injectMembers(manualUserListFragment);
  }

  @Override
  public void injectPeopleItemView(PeopleItemView manualUserView) {
    peopleItemViewInjector.injectMembers(manualUserView);
  }

  @Override
  public void injectSendMessageActivity(SendMessageActivity activity) {
    sendMessageActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSendMessageIntentService(SendMessageIntentService service) {
    sendMessageIntentServiceInjector.injectMembers(service);
  }

  @Override
  public void injectConversationItemView(ConversationItemView conversationItemView) {
    conversationItemViewInjector.injectMembers(conversationItemView);
  }

  /**
   * Goes through conversationActivityInjector, which is built from the base conversation injector.
   */
  @Override
  public void injectConversationActivity(ConversationActivity activity) {
    conversationActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectConversationListFragment(ConversationListFragment fragment) {
    conversationListFragmentInjector.injectMembers(fragment);
  }


  @Override
  public void injectCleanupConversationIntentService(CleanupConversationIntentService service) {
    cleanupConversationIntentServiceInjector.injectMembers(service);
  }

  @Override
  public void injectGcmService(GcmService gcmService) {
    gcmServiceInjector.injectMembers(gcmService);
  }

  @Override
  public void injectPhotoViewerActivity(PhotoViewerActivity act) {
    photoViewerActivityInjector.injectMembers(act);
  }

  @Override
  public void injectInAppItemShopActivity(InAppItemShopActivity activity) {
    inAppItemShopActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectCallActivity(CallActivity activity) {
    callActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectIncomingCallFragment(IncomingCallFragment fragment) {
    incomingCallFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectCallFragment(CallFragment fragment) {
    callFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectHangUpIntentService(HangUpIntentService hangUpIntentService) {
    hangUpIntentServiceInjector.injectMembers(hangUpIntentService);
  }

  @Override
  public void injectUnauthorizedActivity(UnauthorizedActivity activity) {
    unauthorizedActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectSettingsActivity(SettingsActivity settingsActivity) {
    settingsActivityInjector.injectMembers(settingsActivity);
  }

  @Override
  public void injectEchoListFragment(EchoListFragment echoListFragment) {
    echoListFragmentInjector.injectMembers(echoListFragment);
  }

  @Override
  public void injectSendEchoIntentService(SendEchoIntentService sendEchoIntentService) {
    sendEchoIntentServiceInjector.injectMembers(sendEchoIntentService);
  }

  /**
   * Goes through echoActivityInjector, which is built from the base conversation injector.
   */
  @Override
  public void injectEchoActivity(EchoActivity activity) {
    echoActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectRankingPeopleFragment(RankingPeopleFragment fragment) {
    rankingPeopleFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectNewUserProfileActivity(NewUserProfileActivity userProfileActivity) {
    newUserProfileActivityInjector.injectMembers(userProfileActivity);
  }

  @Override
  public void injectProfileFragment(ProfileFragment fragment) {
    // ProfileFragment has no members of its own to inject
    a.a.b_2.a().injectMembers(fragment);
  }

  @Override
  public void injectProfileTalksFragment(ProfileTalksFragment talksFragment) {
    profileTalksFragmentInjector.injectMembers(talksFragment);
  }

  @Override
  public void injectRankingPeopleItemView(RankingPeopleItemView myProfileUserView) {
    rankingPeopleItemViewInjector.injectMembers(myProfileUserView);
  }

  @Override
  public void injectLikersActivity(LikersActivity likersActivity) {
    likersActivityInjector.injectMembers(likersActivity);
  }

  @Override
  public void injectRankingTalkCardView(RankingTalkCardView myProfileTalkCardView) {
    rankingTalkCardViewInjector.injectMembers(myProfileTalkCardView);
  }

  @Override
  public void injectRankingTalkListFragment(RankingTalkListFragment fragment) {
    rankingTalkListFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectCommentsActivity(CommentsActivity commentsActivity) {
    commentsActivityInjector.injectMembers(commentsActivity);
  }

  @Override
  public void injectHashtagTalkActivity(HashtagTalkActivity hashTagTalkActivity) {
    hashtagTalkActivityInjector.injectMembers(hashTagTalkActivity);
  }

  @Override
  public void injectTrendingHashtagsFragment(TrendingHashtagsFragment fragment) {
    trendingHashtagsFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectNotificationsActivity(NotificationsActivity notificationsActivity) {
    notificationsActivityInjector.injectMembers(notificationsActivity);
  }

  @Override
  public void injectCommentTextView(CommentTextView commentTextView) {
    commentTextViewInjector.injectMembers(commentTextView);
  }

  @Override
  public void injectCommentAudioView(CommentAudioView commentAudioView) {
    commentAudioViewInjector.injectMembers(commentAudioView);
  }

  /**
   * HtmlImageGetter is injected through the field named activityInjector.
   */
  @Override
  public void injectUtilTarget(HtmlImageGetter htmlImageGetter) {
    activityInjector.injectMembers(htmlImageGetter);
  }

}
