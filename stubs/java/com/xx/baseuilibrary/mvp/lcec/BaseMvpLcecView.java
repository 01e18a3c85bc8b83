// Stand-in for com.xx.baseuilibrary.mvp.lcec.BaseMvpLcecView (outside MVP base library): a BaseMvpView whose
// screen shows loaded content of type M in its content view (id view_content), or an error state.
package com.xx.baseuilibrary.mvp.lcec;

import com.xx.baseuilibrary.mvp.BaseMvpView;

public interface BaseMvpLcecView<M> extends BaseMvpView {
    void setData(M data);

    void showContent();

    void showError(Throwable e, boolean pullToRefresh);
}
