/*
 * Declares the backend's REST endpoints as a Retrofit service: Retrofit generates the
 * implementation, and each method turns its arguments into path segments, query parameters, an
 * Auth header or a JSON body. Every method returns an RxJava 3 Observable, so with an RxJava 3
 * call adapter the HTTP request is sent when the Observable is subscribed, not when the method is
 * called. The interface keeps no state. Calls for a signed-in user take the token as an argument
 * each time, while about, config, login, sendCode, register, the shared and qq SGF lookups and the
 * avatar download send none. List endpoints page by the id of the last item seen plus a pageSize,
 * except getQQSgfList, which pages by a lastCode string and a long pageSize, and getSgfFile and
 * getAvatar return the raw ResponseBody rather than a converted entity.
 */
package com.torvomex.http;

import com.torvomex.entities.AboutUsResponse;
import com.torvomex.entities.AibotTypeResponse;
import com.torvomex.entities.ConfigResponse;
import com.torvomex.entities.LiveResponse;
import com.torvomex.entities.LoginRequest;
import com.torvomex.entities.OrderRequest;
import com.torvomex.entities.OrderResponse;
import com.torvomex.entities.ProSkuResponse;
import com.torvomex.entities.PublicSubResponse;
import com.torvomex.entities.RegisterRequest;
import com.torvomex.entities.SendCodeRequest;
import com.torvomex.entities.SendSMSResponse;
import com.torvomex.entities.SgfRequest;
import com.torvomex.entities.SgfResponse;
import com.torvomex.entities.SkuResponse;
import com.torvomex.entities.UserAiTypeRequest;
import com.torvomex.entities.UserAiTypeResponse;
import com.torvomex.entities.UserCoinLogResponse;
import com.torvomex.entities.UserCoinResponse;
import com.torvomex.entities.UserInfoResponse;
import com.torvomex.entities.UserSubTypeRequest;
import com.torvomex.entities.UserSubTypeResponse;
import com.torvomex.entities.UserVipsResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RequestAPI {
    String baseURL = "https://api.goserver.example";
    /**
     * Uses the secure WebSocket scheme rather than HTTP, and no method in this interface builds a
     * request from it. Like baseURL, it is an implicit public static final constant.
     */
    String wssBaseURL = "wss://wss.goserver.example";
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/about/")
    Observable<AboutUsResponse> getAbout(@Query("sysType") int sysType, @Query("osType") int osType);

    /**
     * Takes no arguments and sends no Auth header, so it needs no token. The response is converted
     * into a single ConfigResponse rather than a list.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/config")
    Observable<ConfigResponse> getConfig();
    //app - ai引擎列表接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/ai/type")
    Observable<List<AibotTypeResponse>> getAiList(@Query("vip") boolean vip, @Query("pro") boolean pro, @Query("osType") int osType, @Header("Auth") String token);

    /**
     * Takes the same query parameters as getAiList and differs only in its path. Booleans are
     * written as text, so vip=true, pro=false and osType=1 become GET
     * /v2/ai/type/analyze?vip=true&pro=false&osType=1, with the token in the Auth header. The body
     * is converted into a list of AibotTypeResponse.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/ai/type/analyze")
    Observable<List<AibotTypeResponse>> getAnalyzeAIBotTypeList(@Query("vip") boolean vip, @Query("pro") boolean pro,  @Query("osType") int osType, @Header("Auth") String token);
    @GET("/v2/ai/type/genmove")
    Observable<List<AibotTypeResponse>> getGenmoveAIBotTypeList(@Query("vip") boolean vip, @Query("pro") boolean pro,  @Query("osType") int osType, @Header("Auth") String token);
    //app - 用户登录接口
    @POST("/v2/user/login")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<UserInfoResponse> login(@Body LoginRequest loginRequest);
    //app - 用户登录接口验证码获取
    @POST("/v2/user/sendCode")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<SendSMSResponse> sendCode(@Body SendCodeRequest sendCodeRequest);
    //Auth头
    //app-每日签到接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/v2/user/clockIn/{userId}")
    Observable<Object> clockIn(@Path("userId") long user_id, @Header("Auth") String token);
    //app - 用户检测验证
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/v2/user/checkAuth")
    Observable<Object> checkAuth(@Header("Auth") String token);

    /**
     * Annotations bind to the method declaration wherever the comment between them sits. The
     * configured converter serializes RegisterRequest into the JSON body, and no Auth header is
     * sent. The same RegisterRequest type is the body of updateUser, which PUTs to
     * /v2/user/{userId} with a token. logout sends DELETE to the bare /v2/user/ path with a token
     * and expects only an untyped Object back.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/v2/user/")
    //app - 用户注册接口
    Observable<UserInfoResponse> register(@Body RegisterRequest registerRequest);

    //app-  退出登录接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @DELETE("/v2/user/")
    Observable<Object> logout(@Header("Auth") String token);

    //app - 获取用户资料 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/user/{userId}")
    Observable<UserInfoResponse> getUser(@Path("userId") long user_id, @Query("osType") int osType, @Header("Auth") String token);

    //app - 更新用户资料 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/v2/user/{userId}")
    Observable<UserInfoResponse> updateUser(@Path("userId") long user_id, @Body RegisterRequest registerRequest, @Header("Auth") String token);

    //app - 新增用户可运行ai引擎 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/v2/userAiType/")
    Observable<Object> addUserAiType(@Body UserAiTypeRequest userAiTypeRequest, @Header("Auth") String token);
    //app - 删除用户可运行ai引擎 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @DELETE("/v2/userAiType/{id}")
    Observable<Object> deleteUserAiType(@Path("id") long id, @Header("Auth") String token);
    //app- 更新用户可运行ai引擎 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/v2/userAiType/{id}")
    Observable<Object> updateUserAiType(@Path("id") long id, @Body UserAiTypeRequest userAiTypeRequest, @Header("Auth") String token);
    //app- 获取用户可运行ai引擎列表 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/userAiType/")
    Observable<List<UserAiTypeResponse>> getUserAiTypeList(@Query("osType") int osType, @Header("Auth") String token);
    //app- 获取分享棋谱列表 上拉分页
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/sgf/")
    Observable<List<SgfResponse>> getShareSgfList(@Query("id") long id, @Query("pageSize") int pageSize, @Query("keyword") String keyword);
    //app - 获取分享棋谱按id
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/sgf/{sgfId}")
    Observable<SgfResponse> getShareSgf(@Path("sgfId") long sgfId);

    //app- 用户添加自己的分析棋谱 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/v2/analysis/")
    Observable<Object> addSgfAnalysis(@Body SgfRequest sgfRequest, @Header("Auth") String token);
    //app- 用户删除自己的分析棋谱 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @DELETE("/v2/analysis/{sgfId}")
    Observable<Object> deleteSgfAnalysis(@Path("sgfId") long sgfId, @Header("Auth") String token);

    //app- 用户更新自己的分析棋谱 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @PUT("/v2/analysis/{sgfId}")
    Observable<Object> updateSgfAnalysis(@Path("sgfId") long sgfId, @Body SgfRequest sgfRequest, @Header("Auth") String token);
    //app- 获取用户的分析棋谱按id 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/analysis/{sgfId}")
    Observable<SgfResponse> getSgfAnalysis(@Path("sgfId") long sgfId, @Header("Auth") String token);

    //app- 获取用户的棋谱列表 上拉分页 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/analysis/")
    Observable<List<SgfResponse>> getSgfAnalysisList(@Query("id") long id, @Query("pageSize") int pageSize, @Query("keyword") String keyword, @Header("Auth") String token);

    //app- 获取官网最新棋谱列表 上拉分页 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/qq/")
    Observable<List<SgfResponse>> getQQSgfList(@Query("lastCode") String lastCode, @Query("pageSize") long pageSize, @Query("keyword") String keyword);
    //app- 获取官网最新棋谱按id 接口
    @GET("/v2/qq/{chessid}")
    Observable<SgfResponse> getQQSgf(@Path("chessid") String chessid);

    //app- 棋谱文件下载 接口
    @GET("/v2/file/{sgfId}")
    Observable<ResponseBody> getSgfFile(@Path("sgfId") long sgfId, @Header("Auth") String token);

    //app- 获取vip商品列表 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/sku/vip")
    Observable<List<SkuResponse>> getSkuVipList(@Query("osType") int osType, @Header("Auth") String token);
    //app- 获取vip商品按id 接口

    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/sku/vip/{skuId}")
    Observable<SkuResponse> getSkuVip(@Path("skuId") long sgfId, @Header("Auth") String token);

    //app- 获取金币商品列表 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/sku/coin")
    Observable<List<SkuResponse>> getSkuCoinList(@Query("osType") int osType, @Header("Auth") String token);
    //app- 获取金币商品按id 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/sku/coin/{skuId}")
    Observable<SkuResponse> getSkuCoin(@Path("skuId") long sgfId, @Header("Auth") String token);
    //app- 获取AI引擎商品列表 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/sku/pro")
    Observable<List<ProSkuResponse>> getSkuProList(@Query("osType") int osType, @Header("Auth") String token);
    //app- 获取AI引擎商品按id 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/sku/pro/{skuId}")
    Observable<ProSkuResponse> getSkuPro(@Path("skuId") long sgfId, @Header("Auth") String token);

    //app- 获取用户vip订单列表 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/userVips")
    Observable<List<UserVipsResponse>> getUserVips(@Query("type") int type, @Query("osType") int osType, @Header("Auth") String token);
    //app- 获取用户vip订单按id 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/userVips/{userVipId}")
    Observable<UserVipsResponse> getUserVip(@Path("userVipId") long userVipId, @Header("Auth") String token);
    //app- 获取用户金币订单列表 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/userCoins")
    Observable<List<UserCoinResponse>> getUserCoins(@Query("type") int type, @Query("osType") int osType, @Header("Auth") String token);
    //app- 获取用户金币订单按id 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/userCoins/{userCoinId}")
    Observable<UserCoinResponse> getUserCoin(@Path("userCoinId") long userCoinId, @Header("Auth") String token);

    //app- 新增订单 （商品购买）接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/v2/order/")
    Observable<OrderResponse> addOrder(@Body OrderRequest addOrderRequest, @Header("Auth") String token);

    //app- 按订单号获取订单详情（商品购买） 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/order/{orderId}")
    Observable<OrderResponse> getOrder(@Path("orderId") long orderId,@Query("osType") int osType, @Header("Auth") String token);

    //app- 按订单号获取订单详情（商品购买） wx 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/orderWx/{orderId}")
    Observable<OrderResponse> getOrderWx(@Path("orderId") long orderId,@Query("osType") int osType, @Header("Auth") String token);

    //app- 新增订单 （商品购买） wx 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/v2/orderWx/")
    Observable<OrderResponse> addOrderWx(@Body OrderRequest addOrderRequest, @Header("Auth") String token);

    //app- 获取全部订单列表（商品购买）接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/order/")
    Observable<List<OrderResponse>> getOrders(@Query("id") long id, @Query("pageSize") int pageSize, @Query("status") int status,@Query("osType") int osType, @Header("Auth") String token);

    //app- 获取金币消耗记录 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/userCoinLog")
    Observable<List<UserCoinLogResponse>> getCoinConsumeList(@Query("osType") int osType, @Query("id") long id, @Query("pageSize") int pageSize, @Header("Auth") String token);

    //app- 获取直播列表 接口
    @Headers("Content-type:application/json;charset=UTF-8")
    @GET("/v2/live")
    Observable<List<LiveResponse>> getLiveList(@Query("id") long id, @Query("pageSize") int pageSize, @Query("keyword") String keyword, @Header("Auth") String token);


    //app- 获取头像 接口
    @GET("/v2/avatars/{name}")
    Observable<ResponseBody> getAvatar(@Path("name") String name);

    //app- 获取公共前缀类型 接口
    @GET("/v2/publicSub")
    Observable<List<PublicSubResponse>> getPublicSubTypeList(@Query("id") long id, @Query("pageSize") int pageSize, @Query("keyword") String keyword, @Header("Auth") String token);

    //app - 获取用户自定义前缀类型 接口
    @GET("/v2/userSub")
    Observable<List<UserSubTypeResponse>> getUserSubTypeList(@Query("id") long id, @Query("pageSize") int pageSize, @Query("keyword") String keyword, @Header("Auth") String token);

    //app - 获取用户自定义前缀类型  接口ById
    @GET("/v2/userSub/{id}")
    Observable<UserSubTypeResponse> getUserSubTypeById(@Path("id") long id, @Header("Auth") String token);

    //app - 添加 前缀类型  接口
    @POST("/v2/userSub")
    Observable<UserSubTypeResponse> addUserSubType(@Body UserSubTypeRequest userSubTypeRequest,@Header("Auth") String token);

    // 更新 前缀类型  接口
    @PUT("/v2/userSub/{id}")
    Observable<UserSubTypeResponse> updateUserSubTypeById(@Path("id") long id, @Body UserSubTypeRequest userSubTypeRequest,@Header("Auth") String token);

    // 删除 前缀类型  接口
    @DELETE("/v2/userSub/{id}")
    Observable<Object> deleteUserSubTypeById(@Path("id") long id, @Header("Auth") String token);
}
