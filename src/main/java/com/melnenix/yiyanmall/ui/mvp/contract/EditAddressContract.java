/*
 * Adds, edits or deletes one address. The presenter takes separate fields plus an int default
 * flag, but the model takes a HashMap for add and edit, so the key names depend on the presenter
 * implementation.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.xx.baseuilibrary.mvp.BaseMvpView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.HashMap;

public class EditAddressContract {
    /**
     * Adds no callbacks beyond those of BaseMvpView.
     */
    public interface View extends BaseMvpView{

    }

    public interface Presenter {
        void add(String consignee, String mobile, String address, int isDefault);

        /**
         * Takes add's arguments followed by the id of the address to overwrite.
         */
        void edit(String consignee, String mobile, String address, int isDefault, String id);

        void delete(String id);
    }

    public interface Model {
        Observable<BaseResponseEntity<Object>> add(HashMap<String, Object> map);
        Observable<BaseResponseEntity<Object>> edit(HashMap<String, Object> map);
        Observable<BaseResponseEntity<Object>> delete(String id);
    }
}
