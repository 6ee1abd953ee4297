/*
 * Observer for a raw response body: it decodes the body into a Bitmap and passes it to onSuccess,
 * sends errors to onError as a message, and ignores subscribe and completion.
 */
package app.net.subscriber;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.net.observer.ErrorObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import okhttp3.ResponseBody;

public abstract class BitmapSubscriber extends ErrorObserver<ResponseBody> {

    @Override
    public void doOnSubscribe(Disposable d) {
    }

    @Override
    public void doOnError(String msg) {
        onError(msg);
    }

    @Override
    public void doOnNext(ResponseBody result) {
        // decodeStream returns null when the bytes are not a decodable image, so onSuccess can
        // receive null.
        Bitmap bitmap = BitmapFactory.decodeStream(result.byteStream());
        onSuccess(bitmap);
    }

    @Override
    public void doOnCompleted() {
    }

    public abstract void onSuccess(Bitmap result);

    public abstract void onError(String msg);
}
