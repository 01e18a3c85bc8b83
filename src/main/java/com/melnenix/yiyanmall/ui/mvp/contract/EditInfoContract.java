/*
 * Edits a user profile. uploadAvatar takes a File, the model uploads a String img and returns a
 * ConfigEntity, and the view gets a url. editInfo sends the avatar url, nick name, sex, birthday
 * and city to the model as a HashMap.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.config.ConfigEntity;
import com.melnenix.yiyanmall.ui.entity.JsonBean;
import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class EditInfoContract {
    public interface View extends BaseMvpView{

        void uploadAvatarSuccess(String url);
    }

    public interface Presenter {
        void uploadAvatar(File file);

        /**
         * Unlike the other presenter methods, this one returns a value instead of calling back the
         * view.
         */
        ArrayList<JsonBean> getCityList();

        void editInfo(String avatarUrl, String nickName, String sex, String birthday, String city);
    }

    public interface Model {
        Observable<BaseResponseEntity<ConfigEntity>> uploadAvatar(String img);
        Observable<BaseResponseEntity<Object>>editInfo(HashMap<String, Object> params);
    }
}
