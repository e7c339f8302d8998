package com.zalsavel.user_app.utils

import android.os.CountDownTimer

/**
 * A countdown that can be paused and resumed: start() after pause() goes on from the time left.
 */
abstract class CountDownTimerExt(millisInFuture: Long, private val countDownInterval: Long) {
    private var millisRemaining = millisInFuture
    private var countDownTimer: CountDownTimer? = null

    abstract fun onTimerTick(millisUntilFinished: Long)

    abstract fun onTimerFinish()

    /**
     * Does nothing while running or once finished.
     */
    fun start() {
        if (countDownTimer != null || millisRemaining <= 0) return
        countDownTimer = object : CountDownTimer(millisRemaining, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                millisRemaining = millisUntilFinished
                onTimerTick(millisUntilFinished)
            }

            override fun onFinish() {
                millisRemaining = 0
                countDownTimer = null
                onTimerFinish()
            }
        }.start()
    }

    fun pause() {
        countDownTimer?.cancel()
        countDownTimer = null
    }
}
