/*
 * Gives subclasses a main-thread coroutine scope for loading work, catches exceptions thrown by
 * each launched block and posts them to an observable error LiveData, and cancels all of that work
 * when the view model is cleared. Exceptions that are caught go through handleError; anything that
 * escapes the try only reaches exceptionHandler, which just prints it.
 */
package com.vallezo.android.sdk.filepicker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    private val exceptionHandler: CoroutineExceptionHandler = object :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
    /**
     * A SupervisorJob keeps one failed child from cancelling the scope or its sibling coroutines.
     */
    private val job: CompletableJob = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job + exceptionHandler)

    private val errorData = MutableLiveData<Exception>()

    open val lvError: LiveData<Exception>
        get() = errorData

    fun handleError(error: Exception) {
        error.printStackTrace()
        // The catch in launchDataLoad also receives coroutine cancellation, which is printed but
        // never posted as an error.
        if (error is CancellationException) {
            // 忽略协程取消时抛出的异常
            return
        }
        // Setting value must happen on the main thread, which launchDataLoad's Dispatchers.Main
        // scope provides.
        errorData.value = error
    }

    fun launchDataLoad(block: suspend CoroutineScope.() -> Unit): Job {
        return scope.launch {
            try {
                block()
            } catch (error: Exception) {
                handleError(error)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling the parent job cancels every coroutine started through scope, and any later
        // launch is cancelled at once.
        job.cancel()
    }
}
