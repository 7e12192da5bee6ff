/*
 * Adapts one step of a suspending computation to Continuation. resumeWith runs invokeSuspend with
 * the incoming result and passes its return value, or any Throwable it throws, on to completion as
 * a Result. completion must be non-null by the time resumeWith runs.
 */
package app.lambda

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * A continuation that runs invokeSuspend on resume and resumes its completion with the outcome;
 * it runs in the completion's context.
 */
abstract class ContinuationImpl(val completion: Continuation<Any?>?) : Continuation<Any?> {
    /**
     * Without a completion, the context is empty.
     */
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    protected abstract fun invokeSuspend(result: Result<Any?>): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            Result.success(invokeSuspend(result))
        } catch (e: Throwable) {
            Result.failure(e)
        }
        completion!!.resumeWith(outcome)
    }

    override fun toString(): String = "Continuation at ${javaClass.name}"
}
