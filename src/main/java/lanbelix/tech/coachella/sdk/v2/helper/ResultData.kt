/*
 * Holds either a result value or an error message; error and success run their callback only for
 * the matching case and return the same instance, so both calls can be chained.
 */
package lanbelix.tech.coachella.sdk.v2.helper

sealed class ResultData<T>{
    class Success<T>(val data:T) : ResultData<T>()
    class Error<T>(val message:String):ResultData<T>()

    fun error(func:(message:String)->Unit):ResultData<T> {
        if (this is Error) {
            func.invoke(this.message)
        }
        return this
    }

    fun success(func:(data:T)->Unit):ResultData<T> {
        if (this is Success) {
            func.invoke(this.data)
        }
        return this
    }
}
