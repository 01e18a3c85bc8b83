/*
 * Covers the red packet contract with Api calls for paged lists, checking a packet's status and
 * opening a packet. Each method asks AppApi.instance for an Api, calls one endpoint and passes the
 * result through RxHelper.io_main(). Nothing is stored between calls, so checking a packet and
 * then opening it are separate requests the caller must sequence.
 */
package com.melnenix.yiyanmall.ui.mvp.model

import com.melnenix.easypass_library_base.AppApi
import com.melnenix.yiyanmall.api.Api
import com.melnenix.yiyanmall.ui.entity.RedPacketDetail
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity
import com.melnenix.yiyanmall.ui.entity.RedPacketList
import com.melnenix.yiyanmall.ui.entity.RedPacketStat
import com.melnenix.yiyanmall.ui.mvp.contract.RedPacketContract
import com.xx.baseutilslibrary.entity.BaseResponseEntity
import com.xx.baseutilslibrary.network.rx.RxHelper
import io.reactivex.Observable

class RedPacketModel : RedPacketContract.Model {

    /**
     * The page size is fixed at "10", so page 2 means the second group of ten; type and page must
     * both be non-null.
     */
    override fun getRedPacket(type: String?, page: String?): Observable<BaseResponseEntity<List<RedPacketEntity>>> {
        return AppApi.instance.createApi(Api::class.java)
                .getRedPacket(type!!, page!!, "10")
                .compose(RxHelper.io_main())
    }

    /**
     * Returns a RedPacketStat for the id; this method does not open the packet or change it.
     */
    override fun checkRedPacket(packet_id: String?): Observable<BaseResponseEntity<RedPacketStat>> {
        return AppApi.instance.createApi(Api::class.java)
                .checkRedPacket(packet_id!!)
                .compose(RxHelper.io_main())
    }

    /**
     * Only page reaches getGanenRedPacket, so refresh and load-more calls for the same page send
     * the same request.
     */
    override fun getGanenRedPacket(isRefresh: Boolean, page: String?): Observable<BaseResponseEntity<RedPacketList>> {
        return AppApi.instance.createApi(Api::class.java)
                .getGanenRedPacket(page!!)
                .compose(RxHelper.io_main())
    }

    /**
     * Built the same way as getGanenRedPacket, but calls getSystemRedPacket, which also returns
     * RedPacketList.
     */
    override fun getSystemRedPacket(isRefresh: Boolean, page: String?): Observable<BaseResponseEntity<RedPacketList>> {
        return AppApi.instance.createApi(Api::class.java)
                .getSystemRedPacket(page!!)
                .compose(RxHelper.io_main())
    }

    /**
     * Returns a RedPacketDetail; a null packet_id throws before any request is built.
     */
    override fun open(packet_id: String?): Observable<BaseResponseEntity<RedPacketDetail>> {
        return AppApi.instance.createApi(Api::class.java)
                .open(packet_id!!)
                .compose(RxHelper.io_main())
    }
}
