/*
 * Entry point for server calls. Each factory turns a path into a full address with AppConfig.url
 * and returns a request builder; the caller then sets its fields, headers and answer type.
 * request, post and postForm all give a form-posting HttpPostRequest, while get gives a plain
 * HttpRequest whose fields go into the query.
 */
package unnamed;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

/**
 * The app's network client: form posts (request, post, postForm) and query requests (get) to the
 * server of AppConfig, answered through HttpRequest.asClass as an Observable.
 */
public final class HttpClient {
    /**
     * One client and one Gson are shared by every request built here, and asType in HttpRequest
     * uses both.
     */
    static final OkHttpClient client = new OkHttpClient();
    static final Gson gson = new Gson();

    private HttpClient() {
    }

    public static HttpPostRequest request(String path) {
        return new HttpPostRequest(AppConfig.url(path));
    }

    public static HttpPostRequest post(String path) {
        return request(path);
    }

    public static HttpPostRequest postForm(String url) {
        return request(url);
    }

    public static HttpRequest get(String url) {
        return new HttpRequest(AppConfig.url(url));
    }
}
