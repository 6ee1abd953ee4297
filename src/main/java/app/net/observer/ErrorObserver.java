/*
 * Adapts an RxJava Observer so that subclasses receive plain hook calls, and turns any stream
 * error into a single user-facing message string. Subscription, items and completion are passed
 * unchanged to the matching abstract hooks. onError first maps the throwable to an ApiException
 * with a numeric code and a message, then passes on only the message.
 */
package app.net.observer;

import app.net.error.ApiException;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 将请求异常转换为提示信息后交给 doOnError
 */
public abstract class ErrorObserver<T> implements Observer<T> {
    @Override
    public void onComplete() {
        doOnCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
        ApiException exception;
        // Checks run top to bottom and the first matching type wins. An HTTP failure keeps the
        // server's status code and the exception's own message.
        if (throwable instanceof HttpException) {//HTTP错误
            HttpException httpException = (HttpException) throwable;
            exception = new ApiException(httpException, httpException.code());
            exception.message = (httpException.getMessage());
        } else if (throwable instanceof SocketTimeoutException) {//连接超时
            // Code 1001 is shared by all four connectivity failures, which differ only in wording.
            // For example, a SocketTimeoutException yields 1001 with the timeout text.
            exception = new ApiException(throwable, 1001);
            exception.message = ("网络连接超时，请检查您的网络状态，稍后重试！");
        } else if (throwable instanceof ConnectException) {//连接错误
            exception = new ApiException(throwable, 1001);
            exception.message = ("网络连接异常，请检查您的网络状态，稍后重试！");
        } else if (throwable instanceof ConnectTimeoutException) {//连接超时
            exception = new ApiException(throwable, 1001);
            exception.message = ("网络连接超时，请检查您的网络状态，稍后重试！");
        } else if (throwable instanceof UnknownHostException) {//连接错误
            exception = new ApiException(throwable, 1001);
            exception.message = ("网络连接异常，请检查您的网络状态，稍后重试！");
        } else if (throwable instanceof NullPointerException) {//空指针
            exception = new ApiException(throwable, 1002);
            exception.message = ("空指针异常");
        } else if (throwable instanceof SSLHandshakeException) {//SSL证书验证失败
            exception = new ApiException(throwable, 1003);
            exception.message = ("证书验证失败");
        } else if (throwable instanceof ClassCastException) {//类型转换错误
            exception = new ApiException(throwable, 1004);
            exception.message = ("类型转换错误");
        } else if (throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof JsonSyntaxException
                || throwable instanceof NotSerializableException
                || throwable instanceof ParseException) {
            // Every JSON or parse failure collapses to code 1005 with one generic message,
            // whichever library threw it.
            exception = new ApiException(throwable, 1005);
            exception.message = "解析错误";
        } else if (throwable instanceof IllegalStateException) {
            exception = new ApiException(throwable, 1006);
            // Unlike the other branches, this one shows the thrown exception's own message as is.
            exception.message = throwable.getMessage();
        } else {
            // Any other throwable gets code 1000, and no message is assigned here, so doOnError
            // receives whatever message ApiException holds by default.
            exception = new ApiException(throwable, 1000);
        }
        // The code and the original cause are dropped at this point, so subclasses see only the
        // text.
        doOnError(exception.message);
    }

    @Override
    public void onNext(T t) {
        doOnNext(t);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        doOnSubscribe(disposable);
    }

    public abstract void doOnSubscribe(Disposable disposable);

    public abstract void doOnNext(T t);

    public abstract void doOnCompleted();

    public abstract void doOnError(String error);
}
