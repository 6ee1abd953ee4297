/*
 * Builds the app's HTTP stack. createOkHttpClient yields an OkHttp client with 60-second timeouts,
 * a resolver that puts IPv4 addresses first, a header on every request and TLS from the platform's
 * default trust store. createRetrofit wraps such a client in a Retrofit instance that converts
 * JSON through Gson and returns RxJava 3 types. getInstance hands out one shared manager. Neither
 * method keeps state, so callers pass the client from the first into the second, together with a
 * base URL.
 */
package app.net.client;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.net.dns.SystemDns;

import java.io.IOException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built manager to
     * other threads.
     */
    public volatile static RetrofitManager instance = null;

    public static RetrofitManager getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public static HostnameVerifier trustAllHostnameVerifier = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

    public class TrustAllManager implements X509TrustManager {

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] x509Certificates, String s)
                throws CertificateException {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    public static X509TrustManager trustAllManager = new X509TrustManager() {
        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    };


    /**
     * Each call builds a new Retrofit. Retrofit rejects a base URL that has a path not ending in a
     * slash, so the url argument must end in '/' when it carries a path.
     */
    public final Retrofit createRetrofit(OkHttpClient client, String url) {

        // Lenient Gson that also serializes null fields
        Gson gson = new GsonBuilder().serializeNulls().setLenient().create();

        return new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();
    }

    public OkHttpClient createOkHttpClient() {

        // callTimeout caps a whole call, including redirects and retries, at 60 s; the other three
        // cap each connect, read and write step at 60 s apiece.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        builder.dns(new SystemDns());
        // addHeader appends rather than replaces, so a request that already sets x-requested-with
        // carries the header twice.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request().newBuilder()
                        .addHeader("x-requested-with", "XMLHttpRequest")
                        .build();
                return chain.proceed(request);
            }
        });

        // These stay null if the TLS setup below throws.
        SSLSocketFactory ssl = null;
        X509TrustManager trustManager = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书信任管理器。
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            // The first trust manager the default factory returns is taken as the X509 one backing
            // the socket factory.
            trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            // 安装这个证书信任管理器。
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            ssl = sslContext.getSocketFactory();
        } catch (Exception e) {
            e.toString();
        }
        try {
            // OkHttp wants the trust manager that backs the socket factory. This call sits in its
            // own try, so an exception here is printed and the client is still built.
            builder.sslSocketFactory(ssl, trustManager);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return builder.build();
    }


}
