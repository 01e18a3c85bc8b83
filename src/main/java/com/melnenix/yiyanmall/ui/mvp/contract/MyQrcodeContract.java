/*
 * Fetches a UserQrCodeEntity through a no-argument Model call and passes it to getMyQrcodeSuccess;
 * as members of an interface, the nested types are implicitly public and static.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.UserQrCodeEntity;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

public interface MyQrcodeContract {

    interface Model{
        Observable<BaseResponseEntity<UserQrCodeEntity>> getUserQrcode();
    }

    interface View extends BaseMvpView{
        void getMyQrcodeSuccess(UserQrCodeEntity userQrCodeEntity);
    }

    interface Presenter{
        void getUserQrcode();
    }

}
