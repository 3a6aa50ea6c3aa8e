/*
 * Collects fields and headers for one call and runs it when subscribed. asClass and asParser both
 * go through asType, which builds the OkHttp request with build and executes it synchronously on
 * an io thread. It then parses the body with Gson into the asked type and emits it once on the
 * main thread. add writes every field into both the form and the query builders, so whichever
 * build runs finds them.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Type;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request of HttpClient: its fields go into the query (this class) or a form body
 * (HttpPostRequest). The answer is parsed with Gson off the main thread and delivered on it.
 */
public class HttpRequest {
    final String url;
    final FormBody.Builder form = new FormBody.Builder();
    final HttpUrl.Builder query;
    final Headers.Builder headers = new Headers.Builder();

    HttpRequest(String url) {
        this.url = url;
        // HttpUrl.get throws IllegalArgumentException for an address it cannot parse, so a bad url
        // fails here, when the request is created.
        this.query = HttpUrl.get(url).newBuilder();
    }

    public HttpRequest add(String key, Object value) {
        // String.valueOf turns a null value into the text null rather than skipping the field;
        // e.g. add("page", 2) sends page=2.
        form.add(key, String.valueOf(value));
        query.addQueryParameter(key, String.valueOf(value));
        return this;
    }

    public HttpRequest addParam(String key, Object value) {
        return add(key, value);
    }

    public HttpRequest param(String key, Object value) {
        return add(key, value);
    }

    public HttpRequest addHeader(String name, String value) {
        headers.add(name, value);
        return this;
    }

    Request build() {
        // Builds a GET from the query builder, leaving the form unsent; HttpPostRequest overrides
        // this to post the form instead.
        return new Request.Builder().url(query.build()).headers(headers.build()).build();
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asType(type);
    }

    public <T> Observable<T> asParser(TypeParser<T> parser) {
        return asType(parser.type);
    }

    private <T> Observable<T> asType(Type type) {
        // tryOnError: a request disposed with its screen ends quietly.
        return Observable.<T>create(emitter -> {
            // try-with-resources closes the response on every path, including the error thrown for
            // a non-2xx code.
            try (Response response = HttpClient.client.newCall(build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-2xx status, e.g. 404, becomes an IOException carrying the code and
                    // url, which reaches the subscriber through the catch below.
                    throw new IOException("HTTP " + response.code() + " " + url);
                }
                // The whole body is read as text and given to Gson with the reflected type, so
                // answers from asParser keep their generic type arguments.
                emitter.onNext(HttpClient.gson.fromJson(response.body().string(), type));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
