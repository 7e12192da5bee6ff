/*
 * Base for suspend lambdas; toString shows the function type when no completion is set, else
 * defers to the continuation.
 */
package app.lambda

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase

abstract class SuspendLambda(override val arity: Int, completion: Continuation<Any?>?) : ContinuationImpl(completion), FunctionBase<Any?> {
    override fun toString(): String =
        if (completion == null) {
            // this is lambda
            val name = javaClass.genericInterfaces[0].toString()
            // Strips the 21-character kotlin.jvm.functions. prefix, leaving for example
            // Function2<...>.
            if (name.startsWith("kotlin.jvm.functions.")) name.substring(21) else name
        } else
            super.toString() // this is continuation
}
