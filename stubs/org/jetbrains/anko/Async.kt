// Stand-in for Anko (org.jetbrains.anko, not served): doAsync runs a task on a background thread, uiThread posts back to the main thread.
@file:JvmName("AsyncKt")

package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** Handed to a doAsync task; holds its receiver weakly so a finished Activity is not kept alive. */
class AnkoAsyncContext<T> internal constructor(internal val weakRef: WeakReference<T>)

private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool { runnable ->
    Thread(runnable, "anko-doAsync").apply { isDaemon = true }
}

/**
 * Runs [task] on a background thread. A Throwable from the task goes to [exceptionHandler] when
 * one is given; otherwise it is logged and the task just ends.
 */
fun <T> T.doAsync(
    exceptionHandler: ((Throwable) -> Unit)? = null,
    task: AnkoAsyncContext<T>.() -> Unit
): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return backgroundExecutor.submit(Callable<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            if (exceptionHandler != null) exceptionHandler(t) else Log.e("doAsync", "task failed", t)
        }
        Unit
    })
}

/**
 * Posts [f] to the main thread with the receiver. Returns false, and runs nothing, when the
 * receiver is gone or is an Activity that is finishing or destroyed; the same check is made again
 * just before [f] runs.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    if (isGone(weakRef.get())) return false
    Handler(Looper.getMainLooper()).post {
        val receiver = weakRef.get()
        if (receiver != null && !isGone(receiver)) f(receiver)
    }
    return true
}

private fun isGone(receiver: Any?): Boolean =
    receiver == null || (receiver is Activity && (receiver.isFinishing || receiver.isDestroyed))
