/*
 * Declares the app's Retrofit REST endpoints for talks, comments, rankings, people, user profile,
 * purchases, conversations and calls; Retrofit builds the implementation at runtime from the
 * annotations. Methods returning an rx Observable send their request only when subscribed, while
 * those returning a raw Response, a model or a List run synchronously and block the calling
 * thread. Feeds page in one of two ways: by a "p" page index or by "a"/"b" bounds, which are taken
 * here as since and before values. Null boxed query values are left out of the URL.
 */
package com.renrorix.apps.votox.data.api;

import com.renrorix.apps.votox.data.model.json.LikedUser;
import com.renrorix.apps.votox.data.model.json.conversation.EchoResponse;
import com.renrorix.apps.votox.data.model.json.ranking.RankingRow;
import com.renrorix.apps.votox.data.model.json.request.form.ReportForm;
import com.renrorix.apps.votox.data.model.json.request.form.SignUpForm;
import com.renrorix.apps.votox.data.model.json.response.AttachmentResponse;
import com.renrorix.apps.votox.data.model.json.response.AudioResponse;
import com.renrorix.apps.votox.data.model.json.response.ConversationResponse;
import com.renrorix.apps.votox.data.model.json.response.FirstTimeResponse;
import com.renrorix.apps.votox.data.model.json.response.LoginResponse;
import com.renrorix.apps.votox.data.model.json.response.NewTalkResponse;
import com.renrorix.apps.votox.data.model.json.response.PointResponse;
import com.renrorix.apps.votox.data.model.json.response.ProfileResponse;
import com.renrorix.apps.votox.data.model.json.response.RecentResponse;
import com.renrorix.apps.votox.data.model.json.response.SignUpResponse;
import com.renrorix.apps.votox.data.model.json.response.TimestampResponse;
import com.renrorix.apps.votox.data.model.json.response.UsernameResponse;
import com.renrorix.apps.votox.data.model.json.talk.Hashtag;
import com.renrorix.apps.votox.data.model.realm.cache.Talk;
import com.renrorix.apps.votox.data.model.realm.cache.TalkComment;
import com.renrorix.apps.votox.data.model.realm.persist.User;
import com.renrorix.apps.votox.ui.messages.call.VotoxCallParameters;

import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

import rx.Observable;

/**
 * The imported Response is Retrofit's raw HTTP response. Methods that name
 * com.renrorix.apps.votox.data.model.json.Response in full get the app's parsed JSON model
 * instead.
 */
public interface VotoxService {

    //talks
    @GET("/v1.0/rank/talks")
    Observable<List<RankingRow<Talk>>> talkRanking(@Query("c") String country, @Query("p") int page);

    /**
     * Both bounds are boxed Longs, so passing null for either drops that bound from the query. For
     * example, since=null and before=null asks for the default newest page.
     */
    @GET("/v1.0/talks")
    Observable<List<Talk>> talks(@Query("c") String country, @Query("a") Long since, @Query("b") Long before);

    /**
     * Uses the same endpoint as talks but sends only the before bound, for loading older items
     * past the last one shown.
     */
    @GET("/v1.0/talks")
    Observable<List<Talk>> talksMore(@Query("c") String country, @Query("b") Long before);


    /**
     * The hashtag travels as a path segment here, while talksByHashtagMore sends it as a query
     * parameter to the general talks endpoint.
     */
    @GET("/v1.0/talks/hashtag/{hashtag}")
    Observable<List<Talk>> talksByHashtag(@Path("hashtag") String hashtag, @Query("a") Long since, @Query("b") Long before);

    @GET("/v1.0/talks")
    Observable<List<Talk>> talksByHashtagMore(@Query("hashtag") String hashtag, @Query("b") Long before);


    /**
     * Paged by a before bound, unlike likedTalks, which is paged by an Integer page index that may
     * be null.
     */
    @GET("/v1.0/user/{id}/talks")
    Observable<List<Talk>> writtenTalks(@Path("id") long authorId, @Query("c") String country, @Query("b") Long before);

    @GET("/v1.0/user/{id}/liked")
    Observable<List<Talk>> likedTalks(@Path("id") long authorId, @Query("c") String country, @Query("p") Integer page);

    @GET("/v1.0/talks/trending")
    Observable<List<Talk>> trendingTalks(@Query("c") String country);

    @GET("/v1.1/hashtags")
    Observable<List<Hashtag>> hashtags(@Query("q") String hashtag);

    @GET("/v1.1/hashtags/trending")
    Observable<List<Hashtag>> trendingHashtags(@Query("c") String country);

    /**
     * Latitude and longitude are primitive doubles, so they are always sent, together with the
     * distance in "d" and the optional since and before bounds.
     */
    @GET("/v1.0/talks/near")
    Observable<List<Talk>> nearTalks(@Query("c") String country, @Query("lat") double latitude, @Query("lon") double longitude, @Query("d") int distance, @Query("a") Long since, @Query("b") Long before);

    @GET("/v1.0/rank/users")
    Observable<List<RankingRow<User>>> userRanking(@Query("c") String country, @Query("p") int page);

    /**
     * Gender is a primitive int and so is always present in the query.
     */
    @GET("/v1.0/people/logined")
    Observable<List<User>> loginedPeople(@Query("c") String country, @Query("g") int gender, @Query("p") int page);

    @GET("/v1.0/people/featured")
    Observable<List<User>> featuredPeople(@Query("c") String country, @Query("p") int page);

    @GET("/v1.0/people/near")
    Observable<List<User>> nearPeople(@Query("c") String country, @Query("lat") double latitude, @Query("lon") double longitude, @Query("d") int distance, @Query("p") int page);

    @GET("/v1.0/mentions")
    Observable<List<User>> mentions(@Query("q") String prefix);

    @GET("/v1.0/talk/{id}")
    Observable<Talk> talk(@Path("id") long talkId);

    /**
     * Returns the app's JSON Response model rather than the raw HTTP response.
     */
    @DELETE("/v1.0/talk/{id}")
    Observable<com.renrorix.apps.votox.data.model.json.Response> deleteTalk(@Path("id") long talkId);

    /**
     * The ReportForm body is serialized by the adapter's converter, and the raw HTTP response is
     * returned unparsed.
     */
    @POST("/v1.0/talk/{id}/report")
    Observable<Response> reportTalk(@Path("id") long talkId, @Body ReportForm report);

    /**
     * The voice file and text content go as multipart parts, while the optional location travels
     * in the query string.
     */
    @Multipart
    @POST("/v1.0/talk")
    Observable<NewTalkResponse> newTalk(
            @Part("voice") TypedFile voice,
            @Part("content") TypedString content,
            @Query("lat") Double latitude,
            @Query("lon") Double longitude,
            @Query("addr") String address
    );

    @GET("/v1.0/talk/{id}/comments")
    Observable<List<TalkComment>> comments(@Path("id") long talkId, @Query("a") Long since, @Query("b") Long before);

    @Multipart
    @POST("/v1.0/talk/{id}/comment")
    Observable<TalkComment> newComment(@Path("id") long talkId, @Part("voice") TypedFile voice, @Part("content") TypedString content);

    @POST("/v1.0/comment/{id}/report")
    Observable<Response> reportComment(@Path("id") long commentId, @Body ReportForm report);

    @DELETE("/v1.0/comment/{id}")
    Observable<com.renrorix.apps.votox.data.model.json.Response> deleteComment(@Path("id") long commentId);

    /**
     * Synchronous: blocks until the server answers, so it must not be called on a thread that
     * cannot block. The String body is sent as the request body.
     */
    @POST("/v1.0/talk/{id}/play")
    Response playTalk(@Path("id") long talkId, @Body String play);

    /**
     * encode = false inserts voiceUrl into the path without escaping, so a value containing
     * slashes spans several path segments under /resource.
     */
    @GET("/resource/{voiceUrl}")
    Observable<Response> voice(@Path(value = "voiceUrl", encode = false) String voiceUrl);

    /**
     * The like or unlike choice is carried by the "action" query flag. like2 is only the request
     * body.
     */
    @POST("/v1.0/talk/{id}/like")
    Observable<com.renrorix.apps.votox.data.model.json.Response> likeTalk(@Path("id") long talkId, @Query("action") boolean like, @Body String like2);

    @GET("/v1.0/talk/{id}/likers")
    Observable<List<LikedUser>> likers(@Path("id") long talkId);

    @POST("/v1.0/echo/{id}/report")
    Observable<Response> reportEcho(@Path("id") long echoId, @Body ReportForm report);

    //users

    @GET("/v1.0/user/{id}")
    Observable<User> profile(@Path("id") long userId);

    /**
     * Shares the /v1.0/user/{...} template with the numeric profile overload, so the server has to
     * tell an id from a username by the segment's content.
     */
    @GET("/v1.0/user/{username}")
    Observable<User> profile(@Path("username") String username);

    @GET("/v1.0/user/{id}/recent")
    Observable<RecentResponse> recent(@Path("id") long userId);

    //Object (artist_string) will be converted to raw json string and will be sent as is
    @Headers("Content-Type: text/plain; charset=utf-8")
    @POST("/v1.0/user/login")
    Observable<LoginResponse> login(@Query("lang") String language, @Query("ver") int appVersion, @Query("lat") Double latitude, @Query("lon") Double longitude, @Query("addr") String address, @Body TypedString artist_string);

    /**
     * Synchronous DELETE of the current user's account, returning the raw response.
     */
    @DELETE("/v1.0/user")
    retrofit.client.Response delete();

    @DELETE("/v1.0/user/location")
    Observable<Response> deleteLocation();

    /**
     * Location goes in the query, and the String parameter fills the POST body. Boxed Doubles may
     * be null and are then omitted.
     */
    @POST("/v1.0/user/location")
    Observable<Response> updateLocation(@Query("lat") Double latitude, @Query("lon") Double longitude, @Query("addr") String address, @Body String location);

    @POST("/v1.0/user/echo")
    Observable<Response> updateEcho(@Query("v") boolean echo, @Body String echo_string);

    /**
     * updateNickname, updateColor, updateBirthday and updateCountry all post to the same profile
     * endpoint and differ only in which query parameter they set.
     */
    @POST("/v1.0/user/profile")
    Observable<Response> updateNickname(@Query("nickname") String nickname, @Body String nickname_string);

    @POST("/v1.0/user/profile")
    Observable<Response> updateColor(@Query("color") String color, @Body String color_string);

    /**
     * Clears the birthday with a DELETE, in contrast to updateBirthday, which sets it through the
     * profile POST.
     */
    @DELETE("/v1.0/user/birthday")
    Observable<Response> deleteBitrhday();

    @POST("/v1.0/user/profile")
    Observable<Response> updateBirthday(@Query("birthday") String birthday, @Body String birthday_string);

    @POST("/v1.0/user/profile")
    Observable<Response> updateCountry(@Query("c") String country, @Body String country_string);

    /**
     * Uploads the full picture and its thumbnail as two separate multipart parts in a single
     * request.
     */
    @Multipart
    @POST("/v1.0/user/picture")
    Observable<ProfileResponse> updateProfilePicture(@Part("profile") TypedFile profile, @Part("thumbnail") TypedFile thumbnail);

    @DELETE("/v1.0/user/picture")
    Observable<Response> deleteProfilePicture();

    /**
     * Synchronous, like signOut, so callers must already be on a background thread.
     */
    @POST("/v1.0/user/device")
    retrofit.client.Response updateDeviceToken(@Query("t") String type, @Body String token);

    @POST("/v1.0/user/signout")
    retrofit.client.Response signOut(@Body String data);

    /**
     * setUsername claims the name in "u", while availableUsername only checks it with a GET.
     */
    @POST("/v1.0/user/username")
    Observable<UsernameResponse> setUsername(@Query("u") String u, @Body String data);

    @GET("/v1.0/user/username")
    Observable<Response> availableUsername(@Query("u") String u);

    /**
     * The verification credentials and the service provider are passed as HTTP headers, and the
     * sign-up details are sent as a serialized JSON body.
     */
    @POST("/v1.0/user/signup")
    Observable<SignUpResponse> signIn(
            @Header("X-Verify-Credentials-Authorization") String credentials,
            @Header("X-Auth-Service-Provider") String service,
            @Body SignUpForm signUpForm
    );

    //Purchase

    @GET("/v1.0/purchase/play")
    Observable<FirstTimeResponse> firstTime();

    /**
     * Like login, the header forces a plain-text body so the TypedString is sent exactly as given.
     * The signature and token go in the query.
     */
    @Headers("Content-Type: text/plain; charset=utf-8")
    @POST("/v1.0/purchase/play")
    Observable<PointResponse> purchase(@Query("s") String signature, @Query("t") String jwt_token, @Body TypedString artist_string);

    /**
     * Path id names the echo to upgrade. The choice string is the POST body, and the result
     * reports points.
     */
    @POST("/v1.0/echo/{id}/upgrade")
    Observable<PointResponse> upgrade(@Path("id") long echoId, @Body String choice);

    //Conversation
    @Headers("Content-Type: text/plain; charset=utf-8")
    @PUT("/v1.1/conv/{id}")
    Observable<TimestampResponse> send(@Query("uid") String uid, @Path("id") long rcpt, @Body TypedString message_json);

    /**
     * Synchronous and returns the parsed user list directly, with no Observable wrapper.
     */
    @GET("/v1.1/conv/{id}/users")
    List<User> participants(@Path("id") long conversationId);

    /**
     * Opens a conversation with recipient rcpt by sending a voice file and a message as multipart
     * parts. uid is carried in the query.
     */
    @Multipart
    @POST("/v1.1/msg")
    Observable<ConversationResponse> startConversation(@Query("rcpt") long rcpt, @Query("uid") String uid, @Part("voice") TypedFile voice, @Part("message") TypedString message);

    /**
     * Same DELETE as leave, but blocking. Use it where a result is needed in line; leave defers
     * the request until subscription.
     */
    @DELETE("/v1.1/conv/{id}")
    retrofit.client.Response leaveSync(@Path("id") long conversationId);

    @DELETE("/v1.1/conv/{id}")
    Observable<retrofit.client.Response> leave(@Path("id") long conversationId);

    /**
     * sendEcho, sendImage and sendVoice PUT one file each to the conversation's echo, img or voice
     * sub-resource.
     */
    @Multipart
    @PUT("/v1.1/conv/{id}/echo")
    Observable<AudioResponse> sendEcho(@Query("uid") String uid, @Path("id") long conv_id, @Part("voice") TypedFile voice);

    @Multipart
    @PUT("/v1.1/conv/{id}/img")
    Observable<AttachmentResponse> sendImage(@Query("uid") String uid, @Path("id") long conv_id, @Part("image") TypedFile voice);

    @Multipart
    @PUT("/v1.1/conv/{id}/voice")
    Observable<AudioResponse> sendVoice(@Query("uid") String uid, @Path("id") long conv_id, @Part("voice") TypedFile voice);

    /**
     * Uploads a single voice file and returns an EchoResponse.
     */
    @Multipart
    @POST("/v1.0/echo")
    Observable<EchoResponse> echo(@Part("voice") TypedFile voice);

    //Call
    @POST("/v1.0/call/{id}/bye")
    retrofit.client.Response bye(@Path("id") String uid, @Query("t") Integer duration, @Body String tracers);

    /**
     * The call type is a primitive int, so it is always sent. The returned VotoxCallParameters
     * carries what the call screen needs to connect.
     */
    @POST("/v1.0/conv/{id}/call")
    Observable<VotoxCallParameters> call(@Path("id") long conversationId, @Query("rcpt") long rcpt, @Query("t") int type, @Body String body);
}
