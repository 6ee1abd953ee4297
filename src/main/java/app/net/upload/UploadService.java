/*
 * Retrofit interface for multipart uploads: @Url replaces the base URL per call, and each list
 * entry becomes one part of the POST body, whose raw response comes back as an Observable.
 */
package app.net.upload;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface UploadService {
    @Multipart
    @POST
    Observable<ResponseBody> uploadParts(@Url String url, @Part List<MultipartBody.Part> parts);
}
