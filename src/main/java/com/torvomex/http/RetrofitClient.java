/*
 * Builds Retrofit clients that call a JSON REST service through RxJava 3, with fastjson mapping
 * camelCase fields to snake_case. A static block prepares one shared Retrofit builder and one
 * OkHttp builder carrying logging and token-capturing interceptors, and each constructor call
 * builds a client and a RequestAPI proxy from them. Every public request method follows the same
 * path: call the proxy, subscribe on io threads and deliver on computation threads, map any error
 * through HttpResponseFunc, then hand events to the caller's Observer. The "Auth" header of each
 * response is copied into the static mToken, which getToken reads back.
 */
package com.torvomex.http;

import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.torvomex.entities.AboutUsResponse;
import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.entities.ConfigResponse;
import com.torvomex.entities.LiveResponse;
import com.torvomex.entities.LoginRequest;
import com.torvomex.entities.OrderRequest;
import com.torvomex.entities.OrderResponse;
import com.torvomex.entities.ProSkuResponse;
import com.torvomex.entities.RegisterRequest;
import com.torvomex.entities.SendCodeRequest;
import com.torvomex.entities.SendSMSResponse;
import com.torvomex.entities.SgfRequest;
import com.torvomex.entities.SgfResponse;
import com.torvomex.entities.SkuResponse;
import com.torvomex.entities.UserAiTypeRequest;
import com.torvomex.entities.UserAiTypeResponse;
import com.torvomex.entities.UserCoinLogResponse;
import com.torvomex.entities.UserInfoResponse;
import com.torvomex.entities.UserSubTypeRequest;
import com.torvomex.entities.UserSubTypeResponse;
import com.torvomex.entities.UserVipsResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * Instances come only from the getInstance overloads, since the constructor is private.
 */
public class RetrofitClient {

    /**
     * Follows a single 307 or 308 redirect by re-sending the same request, method and body
     * included, to the URL in the Location header; a redirect in the second response is returned
     * unchanged.
     */
    public static class RedirectInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request(); // 请求
            // First attempt; its response is replaced only when the status code is 307 or 308.
            Response response = chain.proceed(request);

            int code = response.code();
            // HTTP requires these two redirect codes to keep the method and body, so the original
            // request is reused with only the URL changed; any other 3xx code passes through here
            // untouched.
            if (code == 307 || code == 308) {
                //获取重定向的地址
                String location = response.headers().get("Location");
                System.out.println("重定向地址：+ location = " + location);
                // newBuilder carries over method, headers and body, so only the URL differs from
                // the first attempt.
                Request newRequest = request.newBuilder().url(location).build();
                response = chain.proceed(newRequest); //重新请求
            }

            // Either the first response or the one from the redirected attempt.
            return response;

        }
    }

    /**
     * Application interceptor that records the server's token as each response passes back up the
     * chain.
     */
    private static Interceptor provideTokenInterceptor() {
        return chain -> {
            Response response = chain.proceed(chain.request());
            // Every response overwrites the static token, so a response without an "Auth" header
            // sets mToken to null; the value is shared by all clients, since all are built from
            // the same httpBuilder.
            mToken = response.header("Auth");

            // Rebuilds the response without changes, so the caller receives the same status,
            // headers and body.
            return response.newBuilder()
                    .build();
        };
    }

    /**
     * Creates a logging interceptor at the given level whose output masks the values of both auth
     * headers, keeping tokens out of the logs.
     */
    private static HttpLoggingInterceptor provideLoggingInterceptor(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(level);
        // Redaction affects only the log text; the headers are still sent and received.
        interceptor.redactHeader("Authorization");
        interceptor.redactHeader("Auth");
        return interceptor;
    }

    /**
     * RequestAPI proxy created in the constructor; every request method goes through it.
     */
    private RequestAPI api;

    /**
     * Used when the constructor receives a null URL; being public and static, a change affects
     * only instances built afterward.
     */
    public static String baseUrl = "https://api.server.example";

    /**
     * Overwritten by each constructor call, so it holds the client of the most recently built
     * instance, while each Retrofit keeps the client it was built with.
     */
    private static OkHttpClient okHttpClient;
    private Retrofit retrofit;
    /**
     * Set by the getInstance overloads that take a non-null URL and read once, when the holder
     * class builds the shared instance.
     */
    private static String mUrl;
    private static Map<String,String> mHeaders;
    /**
     * Written by the token interceptor on every response and read by getToken.
     */
    public static String mToken;
    /**
     * Seconds, applied to the connect and write timeouts; the read timeout is not set, so OkHttp's
     * default applies.
     */
    private static final int DEFAULT_TIMEOUT = 60;
    private static final String CACHE_CONTROL = "Cache-Control";
    /**
     * Seconds between pings on HTTP/2 and web socket connections.
     */
    private static final int DEFAULT_PING = 6;
    // os type sent with requests
    private static final int PC = 3;
    /**
     * The config is shared by every converter built from the static builder.
     */
    static SerializeConfig serializeConfig = new SerializeConfig();
    /**
     * Parsing counterpart of serializeConfig, created and set to snake case in the static block.
     */
    static ParserConfig parserConfig;

    /**
     * Shared, mutable builder: each constructor sets client and baseUrl on it before building, so
     * the next construction overwrites those settings.
     */
    private static Retrofit.Builder builder;
    /**
     * Holds the interceptor and timeout setup; build() runs once per constructor call, giving each
     * instance its own OkHttpClient with the same configuration.
     */
    private static OkHttpClient.Builder httpBuilder;

    static {
        // With SnakeCase, a field such as osType is written and read as "os_type" in JSON, and
        // passWord as "pass_word".
        serializeConfig.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;
        parserConfig = new ParserConfig();
        parserConfig.propertyNamingStrategy = PropertyNamingStrategy.SnakeCase;

        // The RxJava 3 adapter lets RequestAPI methods return Observables, and the fastjson
        // converter uses both snake-case configs.
        builder = new Retrofit.Builder()
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(
                        FastJsonConverterFactory.create().setSerializeConfig(serializeConfig).setParserConfig(parserConfig));// 设置解析方式

        // Application interceptors run in the order added, so the BASIC logger sees the request
        // before the token interceptor; the network interceptor at HEADERS level logs each network
        // exchange, after OkHttp has added its own headers.
        httpBuilder= new OkHttpClient.Builder()
                .addNetworkInterceptor(provideLoggingInterceptor(HttpLoggingInterceptor.Level.HEADERS))
                .addInterceptor(provideLoggingInterceptor(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(RetrofitClient.provideTokenInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .pingInterval(DEFAULT_PING, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

    }

    //配置Retrofit
    private RetrofitClient(String url, Map<String,String> headers) {

        // A null URL falls back to baseUrl, which is what the shared instance gets when no URL was
        // passed before its creation.
        if (url == null)
            url = baseUrl;

        // Builds a fresh client from the shared builder and replaces the static okHttpClient.
        okHttpClient = httpBuilder.build();

        // Mutates the shared builder; the client and base URL become fixed for this instance once
        // build returns.
        retrofit = builder.client(okHttpClient)
                .baseUrl(url)
                .build();

        // api is null on every fresh instance, so the proxy is created here on each construction.
        if (api == null)
            api = create(RequestAPI.class);
    }

    //构建retrofit的统一接口
    private <T> T create(final Class<T> service) {
        // Rejects a null class before Retrofit checks that the service is an interface.
        if (service == null) {
            throw new RuntimeException("Api service is null!");
        }
        return retrofit.create(service);
    }

    /**
     * Returns the lazily built shared instance; the first call fixes its URL and headers from
     * whatever mUrl and mHeaders hold at that moment, and later overloads do not change it.
     */
    public static RetrofitClient getInstance() {
        return RetrofitClient.RetrofitClientHolder.sInstance;
    }

    /**
     * Builds a new, uncached instance each time. A non-null URL is also kept in mUrl, so calling
     * this before the first getInstance() makes the shared instance use that URL too; a null URL
     * leaves mUrl alone and this instance uses baseUrl.
     */
    public static RetrofitClient getInstance(String url) {

        if(url!=null)
            mUrl=url;

        return new RetrofitClient(url, null);
    }

    /**
     * Works like getInstance(String), and a non-null header map is also kept in mHeaders for the
     * shared instance.
     */
    public static RetrofitClient getInstance(String url , Map<String,String> headers) {

        if(url!=null)
            mUrl=url;

        if(headers!=null)
            mHeaders=headers;

        return new RetrofitClient(url, headers);
    }

    /**
     * Initialization-on-demand holder: the JVM builds sInstance once, on the first getInstance()
     * call, and its class-initialization lock yields one instance even if first calls race.
     */
    private static class RetrofitClientHolder {
        private static final RetrofitClient sInstance = new RetrofitClient(mUrl, mHeaders);
    }

    /**
     * Drops this instance's Retrofit and the static client reference; the api proxy field is left
     * as it is.
     */
    public void destony() {
        retrofit = null;
        okHttpClient = null;
    }

    /**
     * Work subscribes and disposes on io threads and the Observer's callbacks run on computation
     * threads, so callers updating a UI need to switch threads themselves.
     */
    ObservableTransformer schedulersTransformer = upstream -> upstream.subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation());

    /**
     * Returns the last "Auth" header captured by any client, or null if the latest response lacked
     * it or none has arrived.
     */
    public String getToken(){
        return mToken;
    }

    /**
     * Sends the caller-built LoginRequest as given; errors reach the observer's onError on a
     * computation thread, already mapped by HttpResponseFunc.
     */
    public void login(LoginRequest user, Observer<UserInfoResponse> result){
        api.login(user)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * The os type constant goes as the second argument, after sysType.
     */
    public void getAbout(int sysType, Observer<AboutUsResponse> result){
        api.getAbout(sysType, PC)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getConfig(Observer<ConfigResponse> result){
        api.getConfig()
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * The token is passed per call instead of being read from mToken; the same holds for every
     * method taking a token or authorization argument.
     */
    public void getUserInfo(long userId, String token, Observer<UserInfoResponse> result){
        api.getUser(userId, PC, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Builds the request body here from the phone number and tags it with the os type.
     */
    public void sendCode(String phone, Observer<SendSMSResponse> result){

        SendCodeRequest sendCodeRequest = new SendCodeRequest();
        sendCodeRequest.setPhone(phone);
        sendCodeRequest.setOsType(PC);

        api.sendCode(sendCodeRequest)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void clockIn(long userId, String token, Observer<Object> result){
        api.clockIn(userId, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void checkAuth(String token, Observer<Object> result){
        api.checkAuth(token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Sends the caller-built RegisterRequest unchanged, unlike updateUserPassword, which builds
     * its own.
     */
    public void register(RegisterRequest user, Observer<UserInfoResponse> result){
        api.register(user)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void logout(String token, Observer<Object> result){
        api.logout(token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Reuses RegisterRequest as the update body with only the password and os type set, so its
     * other fields keep whatever values a new RegisterRequest starts with.
     */
    public void updateUserPassword(long userId, String token, String password, Observer<UserInfoResponse> result){


        RegisterRequest user = new RegisterRequest();
        user.setPassWord(password);
        user.setOsType(PC);

        api.updateUser(userId, user, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Shares api.login with login and differs only in building the LoginRequest here from phone,
     * code and os type.
     */
    public void loginByPhone(String phone, String code, Observer<UserInfoResponse> result){
        LoginRequest user = new LoginRequest();
        user.setPhone(phone);
        user.setCode(code);
        user.setOsType(PC);

        api.login(user)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Same update call as updateUserPassword, with phone and code in the body; the os type is not
     * set on this body.
     */
    public void updateUserPhone(long userId, String phone, String code, String token, Observer<UserInfoResponse> result){
        RegisterRequest user = new RegisterRequest();
        user.setPhone(phone);
        user.setCode(code);

        api.updateUser(userId, user, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * The vip and pro flags go to the server as given along with the os type; the three AI list
     * methods share this shape and differ only in the proxy call.
     */
    public void getAiList(boolean vip, boolean pro, String token, Observer<List<AibotTypeResponse>> result){
        api.getAiList(vip, pro, PC, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getAnalyzeAIBotTypeList(boolean vip, boolean pro, String token, Observer<List<AibotTypeResponse>> result){
        api.getAnalyzeAIBotTypeList(vip, pro, PC, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getGenmoveAIBotTypeList(boolean vip, boolean pro, String token, Observer<List<AibotTypeResponse>> result){
        api.getGenmoveAIBotTypeList(vip, pro, PC, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * requst is sent as given, whereas updateUserAiType builds its body itself.
     */
    public void addUserAiType(UserAiTypeRequest requst, String token, Observer<Object> result){
        api.addUserAiType(requst, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void deleteUserAiType(long id, String token, Observer<Object> result){
        api.deleteUserAiType(id, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * The id goes both as a call argument and inside the body, together with the new priority and
     * the os type.
     */
    public void updateUserAiType(long id, int priority, String token, Observer<Object> result){

        UserAiTypeRequest userAiTypeRequest= new UserAiTypeRequest();
        userAiTypeRequest.setId(id);
        userAiTypeRequest.setPriority(priority);
        userAiTypeRequest.setOsType(PC);

        api.updateUserAiType(id, userAiTypeRequest, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getUserAiTypeList(String token, Observer<List<UserAiTypeResponse>> result){
        api.getUserAiTypeList(PC, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * id and pageSize are passed through for paging, and no token is sent for the shared lists,
     * unlike getSgfAnalysisList.
     */
    public void getShareSgfList(long id, int pageSize, String keyword, Observer<List<SgfResponse>> result){
        api.getShareSgfList(id, pageSize, keyword)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getShareSgf(long id, Observer<SgfResponse> result){
        api.getShareSgf(id)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void addSgfAnalysis(SgfRequest sgfRequest, String token, Observer<Object> result){
        api.addSgfAnalysis(sgfRequest, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void deleteSgfAnalysis(long sgfId, String token, Observer<Object> result){
        api.deleteSgfAnalysis(sgfId, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void updateSgfAnalysis(int sgfId, SgfRequest sgfRequest, String token, Observer<Object> result){
        api.updateSgfAnalysis(sgfId, sgfRequest, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getSgfAnalysis(long sgfId, String token, Observer<SgfResponse> result){
        api.getSgfAnalysis(sgfId, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getSgfAnalysisList(long sgfId, int pageSize, String keyword, String token, Observer<List<SgfResponse>> result){
        api.getSgfAnalysisList(sgfId, pageSize, keyword, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * lastCode is passed as given along with pageSize and keyword; no token is sent.
     */
    public void getQQSgfList(String lastCode, int pageSize, String keyword, Observer<List<SgfResponse>> result){
        api.getQQSgfList(lastCode, pageSize, keyword)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getQQSgf(String chessid, Observer<SgfResponse> result){
        api.getQQSgf(chessid)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Yields the raw ResponseBody, which Retrofit's built-in converter passes through instead of
     * fastjson; the observer owns the body and should close it after reading.
     */
    public void getSgfFile(long sgfId, String token, Observer<ResponseBody> result){
        api.getSgfFile(sgfId, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * The authorization value comes from the caller, not mToken; the list calls send the os type,
     * while the single-item lookups send only the id.
     */
    public void getSkuVipList(String authorization, Observer<List<SkuResponse>> result){
        api.getSkuVipList(PC, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getSkuVip(long skuId, String authorization, Observer<SkuResponse> result){
        api.getSkuVip(skuId, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getSkuCoinList(String authorization, Observer<List<SkuResponse>> result){
        api.getSkuCoinList(PC, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getSkuCoin(long skuId, String authorization, Observer<SkuResponse> result){
        api.getSkuCoin(skuId, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }
    /**
     * Pro items are parsed into ProSkuResponse rather than SkuResponse.
     */
    public void getSkuProList(String authorization, Observer<List<ProSkuResponse>> result){
        api.getSkuProList(PC, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getSkuPro(long skuId, String authorization, Observer<ProSkuResponse> result){
        api.getSkuPro(skuId, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * type and the os type go with the authorization; getUserVip below fetches one record by id
     * without the os type.
     */
    public void getUserVips(int type, String authorization, Observer<UserVipsResponse> result){
        api.getUserVips(type, PC, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getUserVip(long userVipId, String authorization, Observer<UserVipsResponse> result){
        api.getUserVip(userVipId, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * addOrder and addOrderWx send the same OrderRequest through separate proxy calls and parse
     * the same response type.
     */
    public void addOrder(OrderRequest orderRequest, String authorization, Observer<OrderResponse> result){
        api.addOrder(orderRequest, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void addOrderWx(OrderRequest orderRequest, String authorization, Observer<OrderResponse> result){
        api.addOrderWx(orderRequest, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Unlike the add calls, getOrder and getOrderWx also send the os type.
     */
    public void getOrder(long orderId, String authorization, Observer<OrderResponse> result){
        api.getOrder(orderId, PC, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getOrderWx(long orderId, String authorization, Observer<OrderResponse> result){
        api.getOrderWx(orderId, PC, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * orderId, pageSize and status are passed in that order, ahead of the os type.
     */
    public void getOrders(long orderId, int pageSize, int status, String authorization, Observer<List<OrderResponse>> result){
        api.getOrders(orderId, pageSize, status, PC, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * The os type is the first argument here, ahead of id and pageSize.
     */
    public void getCoinConsumeList(long id, int pageSize, String authorization, Observer<List<UserCoinLogResponse>> result){
        api.getCoinConsumeList(PC, id, pageSize, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    //分页获取直播列表
    public void getLiveList(int id, int pageSize, String keyword, String token, Observer<List<LiveResponse>> result){
        // No os type is sent for live lists; the token travels with the paging arguments.
        api.getLiveList(id, pageSize, keyword, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Another raw ResponseBody: nothing is parsed, and the observer reads and closes the bytes.
     */
    public void getAvatar(String name, Observer<ResponseBody> result){

        api.getAvatar(name)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Only this sub type list is parsed into typed objects; the other sub type calls below hand
     * back a raw ResponseBody.
     */
    public void getPublicSubList(long id, int pageSize, String keyword, String token, Observer<List<UserSubTypeResponse>> result){

        api.getPublicSubTypeList(id, pageSize, keyword, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Reads through getUserSubTypeById, the same proxy call family as the user sub type methods
     * below.
     */
    public void getPublicSub(long id, String token, Observer<ResponseBody> result){
        api.getUserSubTypeById(id, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void getUserSubTypeList(long id, int pageSize, String keyword, String token, Observer<ResponseBody> result){
        api.getUserSubTypeList(id, pageSize, keyword, token)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * The caller's UserSubTypeRequest is sent as the body, and the reply stays a raw ResponseBody
     * for the observer to parse and close.
     */
    public void updateUserSubTypeById(long id, UserSubTypeRequest config, String authorization, Observer<ResponseBody> result){

        api.updateUserSubTypeById(id, config, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    public void addUserSubType(UserSubTypeRequest config, String authorization, Observer<ResponseBody> result){
        api.addUserSubType(config, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * The delete reply is also raw, so an observer interested only in success can close the body
     * without reading it.
     */
    public void deleteUserSubTypeById(long id, String authorization, Observer<ResponseBody> result){
        api.deleteUserSubTypeById(id, authorization)
                .compose(schedulersTransformer)
                .onErrorResumeNext(new RetrofitClient.HttpResponseFunc<>())
                .subscribe(result);
    }

    /**
     * Turns any failure of a request Observable into the error built by
     * ExceptionHandle.handleException, so observers see that mapped error in onError rather than
     * the raw Throwable; the stream still ends with an error, never a value.
     */
    public static class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
        @Override
        public Observable<T> apply(Throwable throwable) throws Exception {
            // Observable.error emits the mapped throwable once and terminates the stream.
            return Observable.error(ExceptionHandle.handleException(throwable));
        }
    }

}
