/*
 * Adapts Retrofit suspend methods that return HttpResult so that failures arrive as values instead
 * of exceptions. get inspects the Call<HttpResult<X>> type that Retrofit builds for a suspend
 * method. When X is ApiResult, it picks CustomCallAdapter, which wraps the call in HttpCall to
 * unwrap the envelope. Otherwise it picks CustomCallAdapter2, which wraps the call in HttpCall2
 * and passes the body through. Both wrappers delegate enqueue to the real call and always report a
 * successful Response carrying either a success or a Failure, so the awaiting coroutine resumes
 * normally; synchronous execute is rejected.
 */
package cn.zaltador.big.common.net

import cn.zaltador.big.common.handleExceptionMessage
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit

/**
 *  具体需求按场景修改
 */
class CustomCallAdapterFactory private constructor() : CallAdapter.Factory() {

    companion object {
        /**
         * The constructor is private, so instances come only from create.
         */
        @JvmStatic
        fun create(): CustomCallAdapterFactory {
            return CustomCallAdapterFactory()
        }
    }

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        // A non-suspend method that declares HttpResult directly reaches here unwrapped, so it is
        // rejected early; suspend methods arrive as Call<HttpResult<...>>.
        if (getRawType(returnType) == HttpResult::class.java) {
            throw IllegalArgumentException("Method must be declare suspend, please check function declaration at API interface")
        }
        // Returning null lets Retrofit try the next registered factory, as with the ResponseBody
        // download.
        if (Call::class.java != getRawType(returnType)) {
            return null
        }
        check(returnType is ParameterizedType) { "return type must be HttpResult<*> or HttpResult<out *> for Call<*> check" }
        // The upper bound resolves wildcard forms such as Call<out HttpResult<X>>.
        val responseType = getParameterUpperBound(0, returnType)
        if (getRawType(responseType) != HttpResult::class.java) {
            return null
        }
        check(responseType is ParameterizedType) { "return type must be HttpResult<*> or HttpResult<out *> for HttpResult<*> check" }
        // dataType is what the converter deserializes. For example, getPrivacyAgreement yields
        // ApiResult<Agreement> and goes to CustomCallAdapter, while checkUpdate yields UpdateInfo
        // and goes to CustomCallAdapter2.
        val dataType = getParameterUpperBound(0, responseType)
        return if (getRawType(dataType) != ApiResult::class.java) {
            CustomCallAdapter2<Any>(dataType)
        } else {
            CustomCallAdapter<ApiResult<Any>, Any>(
                dataType
            )
        }
    }

    private class CustomCallAdapter2<T>(private val responseType: Type) :
        CallAdapter<T, Call<HttpResult<out T>>> {
        /**
         * The converter target is the raw body type, unchanged.
         */
        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(call: Call<T>): Call<HttpResult<out T>> {
            return HttpCall2(call)
        }
    }

    private class CustomCallAdapter<T : ApiResult<R>, R>(private val responseType: Type) :
        CallAdapter<T, Call<HttpResult<out R>>> {
        /**
         * The whole ApiResult envelope is deserialized here; the unwrapping happens later in
         * HttpCall.
         */
        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(call: Call<T>): Call<HttpResult<out R>> {
            return HttpCall(call)
        }
    }

    /**
     *  只需要返回指定的JavaBean,自动拆解ApiResult<T>,并处理网络错误异常结果
     */
    class HttpCall<T : ApiResult<R>, R>(
        private val call: Call<T>,
    ) :
        Call<HttpResult<out R>> {
        override fun clone(): Call<HttpResult<out R>> {
            return HttpCall(call)
        }

        /**
         * Only enqueue is supported, which is the path Retrofit uses for suspend methods.
         */
        override fun execute(): Response<HttpResult<out R>> {
            throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
        }

        override fun enqueue(callback: Callback<HttpResult<out R>>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    //  HttpCode<200  ...299
                    if (response.isSuccessful) {
                        // An envelope with code 0 yields its data. Any other code becomes an
                        // ApiException carrying the server's code and message. A null body, such
                        // as an empty 2xx response, becomes a generic failure.
                        val result = response.body()?.let { bean ->
                            if (bean.code == 0)
                                HttpResult.success(bean.data)
                            else
                                HttpResult.failure(ApiException(bean.code, bean.message))
                        } ?: HttpResult.failure<R>(handleExceptionMessage(IllegalStateException("数据异常,请重试")))
                        // The result is always wrapped in Response.success, so the caller receives
                        // a result and never an exception.
                        callback.onResponse(this@HttpCall, Response.success(result))
                    } else {
                        //  http  status  error
                        val result =
                            HttpResult.failure<R>(handleExceptionMessage(HttpException(response)))
                        callback.onResponse(this@HttpCall, Response.success(result))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    // Network or conversion errors are turned into an ApiException by
                    // handleExceptionMessage rather than propagated.
                    val result = HttpResult.failure<R>(handleExceptionMessage(t))
                    callback.onResponse(this@HttpCall, Response.success(result))
                }
            })
        }

        /**
         * State queries, cancellation, request and timeout all delegate to the wrapped call.
         */
        override fun isExecuted(): Boolean {
            return call.isExecuted
        }

        override fun cancel() {
            call.cancel();
        }

        override fun isCanceled(): Boolean {
            return call.isCanceled
        }

        override fun request(): Request {
            return call.request()
        }

        override fun timeout(): Timeout {
            return call.timeout()
        }
    }

    /**
     * Follows the same contract as HttpCall, but a non-null 2xx body becomes the success value as
     * is, with no code check.
     */
    class HttpCall2<T>(
        private val call: Call<T>,
    ) :
        Call<HttpResult<out T>> {
        override fun clone(): Call<HttpResult<out T>> {
            return HttpCall2(call)
        }

        override fun execute(): Response<HttpResult<out T>> {
            throw UnsupportedOperationException("NetworkResponseCall doesn't support execute")
        }

        override fun enqueue(callback: Callback<HttpResult<out T>>) {
            call.enqueue(object : Callback<T> {
                override fun onResponse(call: Call<T>, response: Response<T>) {
                    //  HttpCode<200  ...299
                    if (response.isSuccessful) {
                        // Only a null body fails here; any deserialized object counts as success.
                        val result = response.body()?.let { bean ->
                            HttpResult.success(bean)
                        } ?: HttpResult.failure<T>(handleExceptionMessage(IllegalStateException("数据异常,请重试")))
                        callback.onResponse(this@HttpCall2, Response.success(result))
                    } else {
                        //  http  status  error
                        val result = HttpResult.failure<T>(handleExceptionMessage(HttpException(response)))
                        callback.onResponse(this@HttpCall2, Response.success(result))
                    }
                }

                override fun onFailure(call: Call<T>, t: Throwable) {
                    callback.onResponse(
                        this@HttpCall2, Response.success(
                            HttpResult.failure(handleExceptionMessage(t))
                        )
                    )
                }
            })
        }

        override fun isExecuted(): Boolean {
            return call.isExecuted
        }

        override fun cancel() {
            call.cancel();
        }

        override fun isCanceled(): Boolean {
            return call.isCanceled
        }

        override fun request(): Request {
            return call.request()
        }

        override fun timeout(): Timeout {
            return call.timeout()
        }
    }
}
