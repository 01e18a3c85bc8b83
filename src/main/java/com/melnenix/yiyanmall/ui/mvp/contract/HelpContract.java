/*
 * Loads help entries: the presenter's loadData calls the model's loadData, whose List<HelpEntity>
 * result fills an LCEC view; isReload has no model counterpart.
 */
package com.melnenix.yiyanmall.ui.mvp.contract;

import com.melnenix.yiyanmall.ui.entity.HelpEntity;
import com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView;
import com.xx.baseutilslibrary.entity.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

public class HelpContract {
    public interface View extends BaseMvpLcecView<List<HelpEntity>> {

    }

    public interface Presenter {
        void loadData(boolean isReload);

    }

    public interface Model {
        Observable<BaseResponseEntity<List<HelpEntity>>> loadData();
    }
}
