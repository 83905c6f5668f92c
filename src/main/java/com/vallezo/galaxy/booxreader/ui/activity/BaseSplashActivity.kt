/*
 * Shows a splash screen and waits for two things before opening ReaderMainActivity: the zipped
 * startup work in initData and a true value on behaviorSubject. In this class the subject is fed
 * only by the 800 ms timer in delayGotoNext. subscribeGotoNext subscribes only after the startup
 * work ends. Because the subject is a BehaviorSubject, navigation happens whichever of the two
 * finishes first. Subclasses provide initView.
 */
package com.vallezo.galaxy.booxreader.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.vallezo.android.sdk.base.extension.Activity
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.RxTimerUtil
import com.vallezo.galaxy.booxreader.account.action.QueryReadingBooksCountAction
import com.vallezo.galaxy.booxreader.common.action.InitBuiltInBooksAction
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.statistics.action.StatisticsInitAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.BehaviorSubject

@SuppressLint("CustomSplashScreen")
abstract class BaseSplashActivity : AppCompatActivity() {

    companion object {
        const val SPLASH_TIME: Long = 800
    }

    val compositeDisposable = CompositeDisposable()
    /**
     * A BehaviorSubject replays its latest value, so a timer that fired before subscribeGotoNext
     * still leads to gotoNext.
     */
    val behaviorSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    /**
     * Holds the id from RxTimerUtil.timer so onBackPressed can cancel it, and stays 0 until
     * delayGotoNext runs.
     */
    var timerObserver = 0

    // Moves on to the main screen once the splash timer has fired
    fun subscribeGotoNext() {
        // Clearing compositeDisposable in onDestroy also fires doFinally. This check stops a
        // destroyed activity from subscribing and navigating.
        if (isDestroyed) {
            return
        }
        val disposable = behaviorSubject.subscribe { gotoNext() }
        compositeDisposable.add(disposable)
    }

    fun initBuiltInBooksObservable(): Observable<*> {
        return InitBuiltInBooksAction(this).build()
    }

    fun queryReadingBooksCountObservable(): Observable<*> {
        return QueryReadingBooksCountAction(AppBundle.docCollectionBundle).build()
    }

    fun delayGotoNext() {
        timerObserver = RxTimerUtil.timer(
            SPLASH_TIME,
            object : RxTimerUtil.TimerObserver() {
                override fun onNext(t: Long) {
                    behaviorSubject.onNext(true)
                }
            }
        )
    }

    abstract fun initView()

    fun gotoNext() {
        startActivity(Intent(this, ReaderMainActivity::class.java))
        finish()
    }

    fun initData() {
        // zip is used only to wait for both startup observables. The paired result is discarded,
        // and doFinally runs on completion, error or disposal alike.
        val disposable = Observable.zip(
            queryReadingBooksCountObservable(),
            initBuiltInBooksObservable(),
            PairCombiner.INSTANCE
        ).observeOn(AndroidSchedulers.mainThread())
            .doFinally { subscribeGotoNext() }
            .subscribeWithDefault()
        compositeDisposable.add(disposable)
    }

    fun initStatistics() {
        StatisticsInitAction(applicationContext).execute()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Cancels the pending splash timer so the subject never receives true after the user
        // leaves.
        RxTimerUtil.cancel(timerObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Activity.hideNavigationBar(this)
        Activity.setStatusBarTransparent(this)
        super.onCreate(savedInstanceState)
        // When launched into an existing task, the splash only closes and skips all startup work.
        if (!isTaskRoot) {
            return finish()
        }
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    private class PairCombiner : BiFunction<Any, Any, Pair<Any, Any>> {
        companion object {
            val INSTANCE = PairCombiner()
        }

        override fun apply(t1: Any, t2: Any): Pair<Any, Any> {
            return t1 to t2
        }
    }
}
