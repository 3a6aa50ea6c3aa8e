/*
 * A variant of HttpRequest whose build sends the collected fields as a form body instead of a
 * query.
 */
package unnamed;

import okhttp3.Request;

/** A request of HttpClient sent as a form post (application/x-www-form-urlencoded). */
public class HttpPostRequest extends HttpRequest {
    HttpPostRequest(String url) {
        super(url);
    }

    @Override
    Request build() {
        // Uses the plain url, so the query builder that add also fills is never sent by this
        // build.
        return new Request.Builder().url(url).headers(headers.build()).post(form.build()).build();
    }
}
