package com.melnenix.yiyanmall.ui.activity

import com.melnenix.yiyanmall.R
import com.melnenix.yiyanmall.ui.MainActivity
import com.xx.baseuilibrary.mvp.BaseMvpViewActivity

import java.util.Timer
import java.util.TimerTask

//闪屏页
class SplashActivity:BaseMvpViewActivity(){

    override fun getActivityLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        super.initView()
        setFromSplash(true)
    }

    override fun initEvent() {

    }

    override fun initData() {
        initSplash()
    }

    private val timer = Timer()

    private fun initSplash() {
        // Runs once, 2000 ms later, on the Timer's own thread. It opens MainActivity and finishes
        // the splash, so pressing back does not return to it. Leaving the splash first cancels it.
        timer.schedule(object : TimerTask() {
            override fun run() {
                startActivity(MainActivity::class.java)
                finish()
            }
        }, 2000)
    }

    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }

}
