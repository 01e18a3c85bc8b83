/*
 * Shows a bottom sheet for picking a goods spec and a quantity, then hands the choice back to
 * GoodsDetailActivity. showDialog builds the views once and fills price, stock and image from the
 * detail entity. It also preselects the first spec and asks the activity for that spec's price and
 * stock, which the activity answers through goodsChange or goodsChangeFailed. The stock field is
 * shared by the plus button and the OK check, and goodsChange replaces it. goodsChange and
 * goodsChangeFailed use views that showDialog creates, so they must only be called after it.
 */
package com.melnenix.yiyanmall.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.melnenix.easypass_library_base.utils.ImageLoader;
import com.melnenix.yiyanmall.R;
import com.melnenix.yiyanmall.ui.activity.mall.GoodsDetailActivity;
import com.melnenix.yiyanmall.ui.entity.GoodsChangeEntity;
import com.melnenix.yiyanmall.ui.entity.GoodsDetailEntity;
import com.xx.baseutilslibrary.network.retrofit.Retrofit2Manager;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 描 述：选择购买商品
 */

public class GoodsBuyDialog implements View.OnClickListener {
    /**
     * The activity is both the context for views and the receiver of the chooseGoodsSize and
     * commit calls.
     */
    private GoodsDetailActivity mContext;
    private Dialog mDialog;
    private ImageView iv;
    private TextView tvCount;
    private TextView tvMoney;
    private TextView tvStock;
    private TextView tv_is_offline_tips;
    private TextView tvOk;
    /**
     * Stock of the current selection as text, compared by string equality; it starts as the goods
     * stock and goodsChange replaces it with the spec stock.
     */
    private String stock;
    private String goodsId;
    private TagFlowLayout flowLayout;
    private ArrayList<GoodsDetailEntity.SpecBean> sizeList;
    private GoodsDetailEntity bean;

    public GoodsBuyDialog(GoodsDetailActivity mContext, GoodsDetailEntity bean) {
        this.mContext = mContext;
        this.bean = bean;
        stock = bean.getStock();
        goodsId = bean.getGoods_id();
    }

    public void showDialog() {
        // The dialog and its views are built once; later calls only show it again, keeping the
        // last selection and count.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.DialogBlackBgStyle);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_buy_goods, null);
            mDialog.setContentView(inflate);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            WindowManager m = (WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE);
            WindowManager.LayoutParams p = dialogWindow.getAttributes();
            // Width is set to the full display width so the sheet spans the bottom edge.
            p.width = m.getDefaultDisplay().getWidth();
            dialogWindow.setAttributes(p);
            inflate.findViewById(R.id.iv_close).setOnClickListener(this);
            tvOk = inflate.findViewById(R.id.tv_ok);
            tvOk.setOnClickListener(this);
            inflate.findViewById(R.id.tv_quantity_add).setOnClickListener(this);
            inflate.findViewById(R.id.tv_quantity_remove).setOnClickListener(this);
            iv = inflate.findViewById(R.id.iv_goods);
            tvCount = inflate.findViewById(R.id.tv_quantity);
            tv_is_offline_tips = inflate.findViewById(R.id.tv_is_offline_tips);
            tvStock = inflate.findViewById(R.id.tv_stock);
            tvMoney = inflate.findViewById(R.id.tv_price);
            flowLayout = inflate.findViewById(R.id.tfl_content);
            tvStock.setText("库存" + bean.getStock() + "件");
            tvMoney.setText("¥" + bean.getGoods_price());
            tvCount.setText("1");
            // An image path containing "http" is used as is; any other path, such as "/img/a.jpg",
            // is prefixed with the release host from the Retrofit2Manager config.
            if (bean.getGoods_img().contains("http")) {
                ImageLoader.loadToUrl(mContext, iv, bean.getGoods_img());
            } else {
                ImageLoader.loadToUrl(mContext, iv, Retrofit2Manager.Companion.getInstance().getApiConfigProvider().getReleaseHost() + bean.getGoods_img());
            }
            // The cast requires getSpec to return an ArrayList; list indices double as tag
            // positions in the flow layout.
            sizeList = (ArrayList<GoodsDetailEntity.SpecBean>) bean.getSpec();
            TagAdapter<GoodsDetailEntity.SpecBean> adapter = new TagAdapter<GoodsDetailEntity.SpecBean>(sizeList) {
                @Override
                public View getView(FlowLayout parent, int position, GoodsDetailEntity.SpecBean bean) {
                    TextView tv = (TextView) View.inflate(mContext, R.layout.item_goods_buy_tv, null);
                    tv.setText(bean.getSpec_name());
                    return tv;
                }
            };
            flowLayout.setAdapter(adapter);
            flowLayout.setOnSelectListener(selectPosSet -> {
                // An empty set means the tag was deselected, and price and stock then stay as
                // shown; otherwise only the first position from the set's iterator is used.
                if (selectPosSet.size() != 0) {
                    //选择属性，获取商品价格和库存
                    mContext.chooseGoodsSize(goodsId, sizeList.get(selectPosSet.iterator().next()).getSpec_id());
                    // Spec type "2" is labelled offline goods, any other type online.
                    if ("2".equals(bean.getSpec().get(selectPosSet.iterator().next()).getType())) {
                        tv_is_offline_tips.setText("线下商品");
                    } else {
                        tv_is_offline_tips.setText("线上商品");
                    }
                }
            });

            //init
            if (adapter.getCount() > 0) {
                adapter.setSelectedList(new int[]{0});
                mContext.chooseGoodsSize(goodsId, sizeList.get(0).getSpec_id());
                if ("2".equals(bean.getSpec().get(0).getType())) {
                    tv_is_offline_tips.setText("线下商品");
                } else {
                    tv_is_offline_tips.setText("线上商品");
                }
            }
            mDialog.show();
        } else {
            mDialog.show();
        }
    }

    public void close() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Called with the activity's result for the chosen spec; the quantity resets to 1 so a count
     * picked for the old spec is not carried over.
     */
    public void goodsChange(GoodsChangeEntity entity) {
        stock = entity.getSpec_stock();
        tvStock.setText("库存" + entity.getSpec_stock() + "件");
        tvMoney.setText("¥" + entity.getSpec_money());
        tvCount.setText("1");
    }

    public void goodsChangeFailed() {
        // With the tags cleared, tv_ok refuses to submit until a spec is picked again.
        flowLayout.getAdapter().clearSelectedList();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            mDialog.dismiss();
        } else if (id == R.id.tv_ok) {
            // Submission needs a selected spec and a stock other than the string "0".
            if (flowLayout.getSelectedList().size() == 0) {
                ToastUtils.showShort("请先选择商品属性");
                return;
            }
            if (TextUtils.equals(stock, "0")) {
                ToastUtils.showShort("库存不足");
                return;
            }
            //提交订单
            mContext.commit(goodsId, sizeList.get(flowLayout.getSelectedList().iterator().next()).getSpec_id(), tvCount.getText().toString().trim(), sizeList.get(flowLayout.getSelectedList().iterator().next()).getSpec_name(), "2".equals(sizeList.get(flowLayout.getSelectedList().iterator().next()).getType()));
            mDialog.dismiss();
        } else if (id == R.id.tv_quantity_add) {
            // Plus stops when the count text equals the stock text: with stock "5", a count of "5"
            // is blocked, while "3" becomes "4".
            if (TextUtils.equals(tvCount.getText().toString().trim(), stock)) {
                Toast.makeText(mContext, "不能购买更多了", Toast.LENGTH_LONG).show();
                return;
            }
            tvCount.setText(String.valueOf(Integer.parseInt(tvCount.getText().toString().trim()) + 1));
        } else if (id == R.id.tv_quantity_remove) {
            // Minus never goes below 1: "2" becomes "1", and further taps only show a toast.
            if (TextUtils.equals(tvCount.getText().toString().trim(), "1")) {
                Toast.makeText(mContext, "不能再少了", Toast.LENGTH_LONG).show();
                return;
            }
            tvCount.setText(String.valueOf(Integer.parseInt(tvCount.getText().toString().trim()) - 1));
        }
    }
}
