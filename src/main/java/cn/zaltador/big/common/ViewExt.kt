package cn.zaltador.big.common

import android.view.View
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

/**
 * Clicks of this view; further clicks within a second of the last one passed on are dropped.
 */
fun View.clicksThrottleFirst(): Observable<Unit> = clicks().throttleFirst(1, TimeUnit.SECONDS)
