/*
 * Lists red packets of several kinds, opens one, and checks one's stats. The Presenter's list
 * methods take a primitive boolean, while Model.getGanenRedPacket and getSystemRedPacket take a
 * boxed Boolean, so the value is autoboxed when it is passed on. open and checkRedPacket carry an
 * int position that the Model calls do not take.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.RedPacketDetail;
import com.melnenix.yiyanmall.ui.entity.RedPacketEntity;
import com.melnenix.yiyanmall.ui.entity.RedPacketList;
import com.melnenix.yiyanmall.ui.entity.RedPacketStat;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class RedPacketContract {

    public interface Model {
        Observable<BaseResponseEntity<RedPacketList>> getGanenRedPacket(Boolean isRefresh, String page);
        Observable<BaseResponseEntity<RedPacketList>> getSystemRedPacket(Boolean isRefresh, String page);
        /**
         * Unlike the other two list calls, returns List<RedPacketEntity> rather than the View's
         * RedPacketList data type.
         */
        Observable<BaseResponseEntity<List<RedPacketEntity>>> getRedPacket(String type, String page);
        Observable<BaseResponseEntity<RedPacketDetail>> open(String id);
        Observable<BaseResponseEntity<RedPacketStat>> checkRedPacket(String packetId);
    }

    public interface View extends BaseMvpLcecView<RedPacketList> {
        void openSuccess(int position, RedPacketDetail detail);
        /**
         * Takes no arguments, so unlike openSuccess it does not say which position failed.
         */
        void openFailed();
        void getRedPacketStatSucc(int position, RedPacketStat stat);
    }

    public interface Presenter {
        void getGanenRedPacket(boolean pullToRefresh, String page);
        void getSystemRedPacket(boolean pullToRefresh, String page);
        void getRedPacket(boolean pullToRefresh, String type, String page);
        void open(int position,String id);
        /**
         * position is not sent to the Model's checkRedPacket, which takes only the packet id; it
         * appears again in getRedPacketStatSucc.
         */
        void checkRedPacket(int position,String packetId);
    }
}
