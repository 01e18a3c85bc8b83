// Stand-in for com.xx.baseuilibrary.BaseActivity (outside MVP base library): sets the layout, then runs
// initView, initEvent, initData; keeps the activity on AppManager's stack.
package com.xx.baseuilibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.xx.baseutilslibrary.common.AppManager;

public abstract class BaseActivity extends AppCompatActivity {

    private boolean fromSplash;

    protected abstract int getActivityLayoutId();

    protected void initView() {
    }

    protected void initEvent() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(getActivityLayoutId());
        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public Context getMContext() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void setFromSplash(boolean fromSplash) {
        this.fromSplash = fromSplash;
    }

    /**
     * true: dark status bar text and icons; false: light ones.
     */
    public void setDarkFont(boolean dark) {
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
