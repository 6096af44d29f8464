/*
 * Stand-in for the RuStore SDK task (see RuStoreAppUpdateManagerFactory): a result that is already
 * known, handed to the success or the failure listeners as they are added.
 */
package ru.rustore.sdk.core.tasks

class Task<T> private constructor(private val result: T?, private val error: Throwable?) {

    @Suppress("UNCHECKED_CAST")
    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> {
        if (error == null) listener(result as T)
        return this
    }

    fun addOnFailureListener(listener: (Throwable) -> Unit): Task<T> {
        if (error != null) listener(error)
        return this
    }

    companion object {
        fun <T> success(result: T): Task<T> = Task(result, null)
        fun <T> failure(error: Throwable): Task<T> = Task(null, error)
    }
}
