/*
 * Backs an address list screen: the view is an LCEC view of List<AddressEntity>, and the presenter
 * loads or deletes addresses through the model's observables.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.AddressEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class AddressContract {
    public interface View extends BaseMvpLcecView<List<AddressEntity>> {
        /**
         * Carries no id, so the view must track which entry it removed.
         */
        void deleteSuccess();
    }

    public interface Presenter {
        void load(boolean isReload);

        void delete(String id);
    }

    public interface Model {
        Observable<BaseResponseEntity<List<AddressEntity>>> load();
        Observable<BaseResponseEntity<Object>> delete( String id);

    }
}
