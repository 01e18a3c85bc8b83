/*
 * Declares the mall backend's HTTP endpoints as a Retrofit service interface. Retrofit builds the
 * implementation at runtime: each method becomes one POST to a relative path, and the reply is
 * decoded into a BaseResponseEntity that wraps the stated payload type. Methods marked
 * @FormUrlEncoded send their @Field or @FieldMap arguments as an application/x-www-form-urlencoded
 * body, while the others take no arguments. Each method returns an RxJava Observable, so no
 * request leaves until a caller subscribes. The interface keeps no state, so the base URL,
 * converter and RxJava call adapter all come from the Retrofit instance that creates it.
 */
package com.melnenix.yiyanmall.api

import com.melnenix.yiyanmall.config.ConfigEntity
import com.melnenix.yiyanmall.ui.entity.AddressEntity
import com.melnenix.yiyanmall.ui.entity.AdvContentEntity
import com.melnenix.yiyanmall.ui.entity.BalancePayEntity
import com.melnenix.yiyanmall.ui.entity.BalanceRecordEntity
import com.melnenix.yiyanmall.ui.entity.CheckPwdEntity
import com.melnenix.yiyanmall.ui.entity.CollectGoodsEntity
import com.melnenix.yiyanmall.ui.entity.ConfirmOrderEntity
import com.melnenix.yiyanmall.ui.entity.GoodsChangeEntity
import com.melnenix.yiyanmall.ui.entity.GoodsDetailEntity
import com.melnenix.yiyanmall.ui.entity.GoodsEntity
import com.melnenix.yiyanmall.ui.entity.GoodsProxyDetailEntity
import com.melnenix.yiyanmall.ui.entity.HelpEntity
import com.melnenix.yiyanmall.ui.entity.HomeEntity
import com.melnenix.yiyanmall.ui.entity.HotSearchEntity
import com.melnenix.yiyanmall.ui.entity.IncomeIntroEntity
import com.melnenix.yiyanmall.ui.entity.InfoEntity
import com.melnenix.yiyanmall.ui.entity.MessageEntity
import com.melnenix.yiyanmall.ui.entity.OrderEntity
import com.melnenix.yiyanmall.ui.entity.PayEntity
import com.melnenix.yiyanmall.ui.entity.ProxyGoodsEntity
import com.melnenix.yiyanmall.ui.entity.ProxyRightIntroEntity
import com.melnenix.yiyanmall.ui.entity.ProxyUserEntity
import com.melnenix.yiyanmall.ui.entity.RankEntity
import com.melnenix.yiyanmall.ui.entity.RedPacketDetail
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.entity.RedPacketList
import com.melnenix.yiyanmall.ui.entity.RedPacketRecordEntity
import com.melnenix.yiyanmall.ui.entity.RedPacketStat
import com.melnenix.yiyanmall.ui.entity.RedUserEntity
import com.melnenix.yiyanmall.ui.entity.SaleUserInfoEntity
import com.melnenix.yiyanmall.ui.entity.ShopCarEntity
import com.melnenix.yiyanmall.ui.entity.SubCommissionRecordEntity
import com.melnenix.yiyanmall.ui.entity.UserAgentEntity
import com.melnenix.yiyanmall.ui.entity.UserInfoEntity
import com.melnenix.yiyanmall.ui.entity.UserQrCodeEntity
import com.melnenix.yiyanmall.ui.entity.UserTeamEntity
import com.melnenix.yiyanmall.ui.entity.WalletEntity
import com.melnenix.yiyanmall.ui.entity.WithdrawIntro
import com.melnenix.yiyanmall.ui.entity.WithdrawRecordEntity
import com.melnenix.yiyanmall.ui.entity.WxPayEntity
import com.melnenix.yiyanmall.ui.login.entity.LoginEntity
import com.xx.baseutilslibrary.entity.BaseResponseEntity

import io.reactivex.Observable

import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Api {
    @POST("login/user_protocol")
    fun getAgreement(): Observable<BaseResponseEntity<ConfigEntity>>

    /**
     * search("tea", "2") sends the form body keyword=tea&page=2, with Retrofit doing the encoding.
     */
    @FormUrlEncoded
    @POST("index/search")
    fun search(@Field("keyword")keyword:String,@Field("page") page:String):Observable<BaseResponseEntity<List<GoodsEntity>>>

    @FormUrlEncoded
    @POST("index/adve_content")
    fun getAdvContent(@Field("ad_id")ad_id:String):Observable<BaseResponseEntity<AdvContentEntity>>

    /**
     * This posts the same obj_id and type fields to the same path as collectGoods. Only the Kotlin
     * parameter order differs (id first here, type first there), so callers must match arguments
     * by position for the method they use.
     */
    @FormUrlEncoded
    @POST("user/collect")
    fun changeColleceInfo(@Field("obj_id")id:String,@Field("type") type:String):Observable<BaseResponseEntity<Any>>

    @POST("userMessage")
    fun getShareLine():Observable<BaseResponseEntity<ConfigEntity>>


    /**
     * time_at is passed through unchanged. getRedRank sends the same field name, so both rankings
     * take the same kind of period value.
     */
    @FormUrlEncoded
    @POST("index/commission_rank")
    fun getKpiRank(@Field("time_at")time_at: String):Observable<BaseResponseEntity<List<RankEntity>>>

    @FormUrlEncoded
    @POST("user/message")
    fun getMessage(@Field("page") page: String, @Field("pagesize") pagesize: String): Observable<BaseResponseEntity<List<MessageEntity>>>

    /**
     * The Kotlin parameter id goes out as msg_id.
     */
    @FormUrlEncoded
    @POST("user/drop_message")
    fun delMessage(@Field("msg_id")id:String):Observable<BaseResponseEntity<Any>>

    @FormUrlEncoded
    @POST("userMessage")
    fun redMessage(@Field("id")id:String):Observable<BaseResponseEntity<Any>>

    /**
     * All four fields are non-null Strings, so each one is always sent. ids is a single string, so
     * any joining of several ids happens in the caller.
     */
    @FormUrlEncoded
    @POST("userMessage")
    fun afterSaleCommit(@Field("ids")ids:String,@Field("type")type:String,
                        @Field("reason")reason:String,@Field("content")content:String):Observable<BaseResponseEntity<Any>>

    @FormUrlEncoded
    @POST("messages/shopping/cart/s/list")
    fun getRedPacket(@Field("type") type: String, @Field("page") page: String, @Field("pagesize") pagesize: String): Observable<BaseResponseEntity<List<RedPacketEntity>>>;

    /**
     * Posts with no fields. The payload is a single RedPacketEntity, while getRedPacket returns a
     * list of the same type.
     */
    @POST("userMessage")
    fun getRedPacketCount(): Observable<BaseResponseEntity<RedPacketEntity>>;

    /**
     * Each map entry becomes one form field, and its value is turned into text through Retrofit's
     * string converter. Retrofit rejects a null map, a null key or a null value with
     * IllegalArgumentException. Kotlin picks between this overload and the String one below from
     * the argument type.
     */
    @FormUrlEncoded
    @POST("order/createOrder")
    fun confirmOrder(@FieldMap map: HashMap<String, Any>): Observable<BaseResponseEntity<ConfigEntity>>;

    /**
     * Sends order_id and pay_type and returns a PayEntity. Which payment channel is meant is left
     * to the pay_type value chosen by the caller.
     */
    @FormUrlEncoded
    @POST("pay/pay")
    fun otherPay(@Field("order_id") order_id: String, @Field("pay_type") pay_type: String): Observable<BaseResponseEntity<PayEntity>>

    @FormUrlEncoded
    @POST("order/cancel_order")
    fun cancelOrder(@Field("order_id") id: String): Observable<BaseResponseEntity<Any>>

    /**
     * This overload takes one order_id and returns an untyped payload, unlike the HashMap
     * overload, which returns a ConfigEntity.
     */
    @FormUrlEncoded
    @POST("order/confirm_order")
    fun confirmOrder(@Field("order_id") id: String): Observable<BaseResponseEntity<Any>>

    /**
     * Only the keys the caller puts in the map are sent, so the caller decides which user fields
     * go into the request.
     */
    @FormUrlEncoded
    @POST("user/update_user")
    fun editInfo(@FieldMap map: HashMap<String, Any>): Observable<BaseResponseEntity<Any>>

    /**
     * checkRedPacket, open and getRedPackeDetail all key on packet_id. They return, in turn, a
     * status object, the result of receiving the packet, and the receiver details.
     */
    @FormUrlEncoded
    @POST("redpacket/check_package")
    fun checkRedPacket(@Field("packet_id")packet_id:String):Observable<BaseResponseEntity<RedPacketStat>>

    @FormUrlEncoded
    @POST("redpacket/receive_package")
    fun open(@Field("packet_id")id:String):Observable<BaseResponseEntity<RedPacketDetail>>

    @FormUrlEncoded
    @POST("redpacket/receive_detail")
    fun getRedPackeDetail(@Field("packet_id")packet_id:String):Observable<BaseResponseEntity<RedUserEntity>>

    @POST("user/income_detail")
    fun getRecRecord():Observable<BaseResponseEntity<List<BalanceRecordEntity>>>

    /**
     * Although it is paged, this call returns one RedPacketRecordEntity per page rather than a
     * list.
     */
    @FormUrlEncoded
    @POST("redpacket/hongbao_detail")
    fun getRedPackeRecord(@Field("page")page:String):Observable<BaseResponseEntity<RedPacketRecordEntity>>

    @FormUrlEncoded
    @POST("user/goods_collect")
    fun getCollectGoods(@Field("page")page:String):Observable<BaseResponseEntity<List<CollectGoodsEntity>>>

    @FormUrlEncoded
    @POST("user/news_collect")
    fun getCollectInfo(@Field("page")page:String):Observable<BaseResponseEntity<List<InfoEntity>>>

    @FormUrlEncoded
    @POST("user/collect")
    fun collectGoods(@Field("type")type:String,@Field("obj_id")obj_id:String):Observable<BaseResponseEntity<Any>>

    @POST("index/index")
    fun getHomeData(): Observable<BaseResponseEntity<HomeEntity>>

    @FormUrlEncoded
    @POST("news/news_list")
    fun getInfo(@Field("page") page: String,@Field("pagesize") pagesize: String): Observable<BaseResponseEntity<List<InfoEntity>>>

    @FormUrlEncoded
    @POST("goods/goods_detail")
    fun getGoodsDetail(@Field("goods_id") id: String): Observable<BaseResponseEntity<GoodsDetailEntity>>

    /**
     * The Kotlin parameter pay_pwd is sent under the field name trade_pwd.
     */
    @FormUrlEncoded
    @POST("pay/balance_pay")
    fun balancePay(@Field("order_id") order_id: String, @Field("trade_pwd") pay_pwd: String): Observable<BaseResponseEntity<BalancePayEntity>>

    /**
     * The image travels as one text form field, not as a multipart part. Any binary content
     * therefore has to be turned into a string by the caller first.
     */
    @FormUrlEncoded
    @POST("index/imageUp")
    fun uploadImg(@Field("img") imgStr: String): Observable<BaseResponseEntity<ConfigEntity>>

    /**
     * goodsChange, goBuy and addCart all identify the item by goods_id plus spec_id. goBuy returns
     * a ConfirmOrderEntity to build an order from, while addCart returns no typed payload.
     */
    @FormUrlEncoded
    @POST("goods/get_spec")
    fun goodsChange(@Field("goods_id") goods_id: String, @Field("spec_id") spec_id: String): Observable<BaseResponseEntity<GoodsChangeEntity>>

    @FormUrlEncoded
    @POST("order/purchase")
    fun goBuy(@Field("goods_id") goods_id: String, @Field("spec_id") spec_id: String, @Field("goods_num") goods_num: String): Observable<BaseResponseEntity<ConfirmOrderEntity>>

    @FormUrlEncoded
    @POST("cart/add_cart")
    fun addCart(@Field("goods_id") goods_id: String, @Field("spec_id") spec_id: String, @Field("goods_num") goods_num: String): Observable<BaseResponseEntity<Any>>

    @POST("user/user_info")
    fun getUserInfo(): Observable<BaseResponseEntity<UserInfoEntity>>

    @FormUrlEncoded
    @POST("user/user_feedback")
    fun problemCommit(@Field("content") content: String): Observable<BaseResponseEntity<Any>>

    /**
     * The phone number goes out as user_phone. getCode, by contrast, sends its number under the
     * field name phone.
     */
    @FormUrlEncoded
    @POST("login/login")
    fun login(@Field("user_phone") phone: String, @Field("user_pwd") password: String): Observable<BaseResponseEntity<LoginEntity>>

    /**
     * The Kotlin parameter verification_code is sent as code, next to user_pwd and confirm_pwd.
     */
    @FormUrlEncoded
    @POST("login/forget_passwd")
    fun forgot(
        @Field("user_phone") phone: String,
        @Field("user_pwd") user_pwd: String,
        @Field("confirm_pwd") confirm_pwd: String,
        @Field("code") verification_code: String
    ): Observable<BaseResponseEntity<Any>>


    @FormUrlEncoded
    @POST("login/sendSMS")
    fun getCode(@Field("phone") phone: String): Observable<BaseResponseEntity<Any>>

    @FormUrlEncoded
    @POST("login/reg")
    fun register(
        @Field("user_name") name: String,
        @Field("user_phone") phone: String,
        @Field("password") password: String,
        @Field("code") verification_code: String,
        @Field("confirm_pwd") confirm_pwd: String?
    ): Observable<BaseResponseEntity<Any>>


    @FormUrlEncoded
    @POST("login/bind_phone")
    fun bindPhone(@FieldMap map: HashMap<String, Any>): Observable<BaseResponseEntity<LoginEntity>>

    /**
     * getSystemRedPacket and getGanenRedPacket take only a page and decode into the same
     * RedPacketList type.
     */
    @FormUrlEncoded
    @POST("redpacket/system_packet")
    fun getSystemRedPacket(@Field("page") page: String): Observable<BaseResponseEntity<RedPacketList>>

    @FormUrlEncoded
    @POST("redpacket/ganen_packet")
    fun getGanenRedPacket(@Field("page") page: String): Observable<BaseResponseEntity<RedPacketList>>

    @FormUrlEncoded
    @POST("redpacket/package_rank")
    fun getRedRank(@Field("time_at") time_at: String): Observable<BaseResponseEntity<List<RankEntity>>>

    @FormUrlEncoded
    @POST("user/update_user")
    fun wxPay(@FieldMap map: HashMap<String, Any>): Observable<BaseResponseEntity<WxPayEntity>>

    /**
     * Because the payload type is String, the response's data field is decoded as plain text, not
     * as an object.
     */
    @FormUrlEncoded
    @POST("user/update_user")
    fun aliPay(@FieldMap map: HashMap<String, Any>): Observable<BaseResponseEntity<String>>

    @FormUrlEncoded
    @POST("login/wx_login")
    fun otherLogin(@Field("openid") openid: String): Observable<BaseResponseEntity<LoginEntity>>

    /**
     * The Int type is turned into text for the form, so type 1 goes out as type=1.
     */
    @FormUrlEncoded
    @POST("user/problem")
    fun getProxyUser(@Field("type") type: Int, @Field("page") page: String, @Field("pagesize") pagesize: String): Observable<BaseResponseEntity<List<ProxyUserEntity>>>

    @FormUrlEncoded
    @POST("user/problem")
    fun getGoodsUser(@Field("id") id: String, @Field("page") page: String, @Field("pagesize") pagesize: String): Observable<BaseResponseEntity<List<ProxyUserEntity>>>

    @POST("user/right_intro")
    fun getRightIntro(): Observable<BaseResponseEntity<ProxyRightIntroEntity>>

    @POST("user/sale_goods")
    fun getProxyGoods(): Observable<BaseResponseEntity<ProxyGoodsEntity>>

    /**
     * addAddress and editAddress both send whatever keys the caller puts in the map. Any id that
     * editAddress needs must be one of those entries.
     */
    @FormUrlEncoded
    @POST("receive/add_receipt")
    fun addAddress(@FieldMap map: HashMap<String, Any>): Observable<BaseResponseEntity<Any>>

    @POST("receive/user_receipt")
    fun getAddress(): Observable<BaseResponseEntity<List<AddressEntity>>>

    @FormUrlEncoded
    @POST("receive/edit_receipt")
    fun editAddress(@FieldMap map: HashMap<String, Any>): Observable<BaseResponseEntity<Any>>

    /**
     * The Kotlin parameter id is sent as receive_id.
     */
    @FormUrlEncoded
    @POST("receive/delete_receipt")
    fun deleteAddress(@Field("receive_id") id:String): Observable<BaseResponseEntity<Any>>

    @POST("cart/get_cart")
    fun getShopCar(): Observable<BaseResponseEntity<List<ShopCarEntity>>>

    @FormUrlEncoded
    @POST("cart/delete_cart")
    fun deleteShopCar(@Field("cart_id") cart_id: String): Observable<BaseResponseEntity<Any>>

    /**
     * goods_num is the value for the single cart entry named by cart_id.
     */
    @FormUrlEncoded
    @POST("cart/update_cart")
    fun editShopCarNum(@Field("cart_id") cart_id: String, @Field("goods_num") goods_num: String): Observable<BaseResponseEntity<Any>>

    /**
     * cart_ids is one string, so several carts must be joined by the caller. The reply is the same
     * ConfirmOrderEntity that goBuy returns.
     */
    @FormUrlEncoded
    @POST("cart/settle_cart")
    fun shopCarBuy(@Field("cart_ids") cart_ids: String): Observable<BaseResponseEntity<ConfirmOrderEntity>>

    @POST("user/user_agent")
    fun userAgent(): Observable<BaseResponseEntity<UserAgentEntity>>

    @POST("user/user_qrCode")
    fun userQrCode(): Observable<BaseResponseEntity<UserQrCodeEntity>>

    @POST("user/user_team")
    fun userTeam(): Observable<BaseResponseEntity<UserTeamEntity>>

    @POST("user/tenants")
    fun getServicePhone(): Observable<BaseResponseEntity<ConfigEntity>>

    /**
     * getOrder returns a list of OrderEntity for one order_status and page, while getOrderDetail
     * returns a single entity of the same type.
     */
    @FormUrlEncoded
    @POST("order/order_list")
    fun getOrder(@Field("order_status") order_status: String, @Field("page") page: String): Observable<BaseResponseEntity<List<OrderEntity>>>

    @FormUrlEncoded
    @POST("order/order_detail")
    fun getOrderDetail(@Field("order_id") id: String): Observable<BaseResponseEntity<OrderEntity>>

    /**
     * Sends amount and pay_type and decodes the reply into the same WxPayEntity type that wxPay
     * returns.
     */
    @FormUrlEncoded
    @POST("recharge/recharge")
    fun anyPay(@Field("amount") amount: String, @Field("pay_type") pay_type: String): Observable<BaseResponseEntity<WxPayEntity>>

    @POST("user/check_tradePassword")
    fun checkPayPwd(): Observable<BaseResponseEntity<CheckPwdEntity>>

    /**
     * Sends verify_code and pay_pwd. The code value itself is not obtained by any method in this
     * interface that takes those fields.
     */
    @FormUrlEncoded
    @POST("user/modify_pay_password")
    fun resetPwd(@Field("verify_code") verify_code: String, @Field("pay_pwd") pay_pwd: String): Observable<BaseResponseEntity<Any>>

    /**
     * The payload type is Any, so callers receive the detail untyped and must read its fields
     * themselves.
     */
    @FormUrlEncoded
    @POST("news/news_detail")
    fun newsDetail(@Field("news_id") news_id: String): Observable<BaseResponseEntity<Any>>

    @FormUrlEncoded
    @POST("news/news_search")
    fun searchInfo(@Field("keyword") keyword: String, @Field("page") page: String, @Field("pagesize") pagesize: String): Observable<BaseResponseEntity<List<InfoEntity>>>

    /**
     * Takes no parameters and decodes the reply into a list of HelpEntity.
     */
    @POST("user/problem")
    fun getHelpProblem(): Observable<BaseResponseEntity<List<HelpEntity>>>

    @POST("user/user_wallet")
    fun getWallet(): Observable<BaseResponseEntity<WalletEntity>>

    @POST("Withdraw/withdraw_intro")
    fun withdrawIntro(): Observable<BaseResponseEntity<WithdrawIntro>>

    @FormUrlEncoded
    @POST("user/user_flow_list")
    fun getBalanceRecord(@Field("page") page: String): Observable<BaseResponseEntity<List<BalanceRecordEntity>>>

    /**
     * amount, account and type are all non-null Strings and are sent exactly as given.
     */
    @FormUrlEncoded
    @POST("Withdraw/apply_withdraw")
    fun apply_withdraw(
        @Field("amount") amount: String,
        @Field("account") account: String,
        @Field("type") type: String
    ): Observable<BaseResponseEntity<Any>>

    @FormUrlEncoded
    @POST("Withdraw/withdraw_record")
    fun getWithdrawRecord(@Field("page") page: String): Observable<BaseResponseEntity<List<WithdrawRecordEntity>>>


    @FormUrlEncoded
    @POST("user/commission_detail")
    fun getSubCommissionRecord(@Field("page") page: String): Observable<BaseResponseEntity<List<SubCommissionRecordEntity>>>


    /**
     * The same type field selects what getTodayRecord and getIncomeIntro return. Both are keyed
     * only by that one value.
     */
    @FormUrlEncoded
    @POST("user/today_income_detail")
    fun getTodayRecord(@Field("type") type: String): Observable<BaseResponseEntity<List<BalanceRecordEntity>>>


    @FormUrlEncoded
    @POST("user/income_intro")
    fun getIncomeIntro(@Field("type") type: String): Observable<BaseResponseEntity<IncomeIntroEntity>>

    /**
     * type is the only field, so the hot keyword list depends on nothing but that value.
     */
    @FormUrlEncoded
    @POST("index/hot_keyword")
    fun getHotSearch(@Field("type")type:String): Observable<BaseResponseEntity<List<HotSearchEntity>>>


    /**
     * The lookup is keyed by sale_id, and the reply is decoded into a GoodsProxyDetailEntity.
     */
    @FormUrlEncoded
    @POST("user/sale_goods_detail")
    fun getProxyGoodsDetail(@Field("sale_id") sale_id:String): Observable<BaseResponseEntity<GoodsProxyDetailEntity>>


    /**
     * user_id selects the user, and the reply is decoded into a SaleUserInfoEntity.
     */
    @FormUrlEncoded
    @POST("user/sale_user_info")
    fun getSaleUserInfo(@Field("user_id") user_id:String): Observable<BaseResponseEntity<SaleUserInfoEntity>>

}
