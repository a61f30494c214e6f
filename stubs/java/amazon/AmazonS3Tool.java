// Stand-in for amazon.AmazonS3Tool, the app maker's in-house uploader, whose code is not part of
// this source. upload(bytes, client) really uploads: it POSTs the bytes (Content-Type from the
// image's first bytes) to the upload endpoint and emits the URL the server answers with, given as
// the response body, either the bare URL or a JSON object {"url": "..."}. The endpoint is a
// setting: the Java system property brivivel.upload.url, or else "upload" under
// brivivel.server.url.
package amazon;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URL;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public class AmazonS3Tool {

    /** Full URL of the upload endpoint. */
    public static final String UPLOAD_URL_PROPERTY = "brivivel.upload.url";
    /** Used when UPLOAD_URL_PROPERTY is not set: the endpoint is "upload" under this URL. */
    public static final String SERVER_URL_PROPERTY = "brivivel.server.url";

    private AmazonS3Tool() {
    }

    /**
     * Uploads on an io thread when subscribed; emits the stored file's URL once and completes, or
     * fails with an IOException for a failed request or an answer that is not a URL.
     */
    public static Observable<URL> upload(final byte[] bytes, final OkHttpClient client) {
        return Observable.<URL>create(subscriber -> {
            try {
                final Request request = new Request.Builder()
                        .url(uploadUrl())
                        .post(RequestBody.create(MediaType.parse(contentType(bytes)), bytes))
                        .build();
                final Call call = client.newCall(request);
                subscriber.add(Subscriptions.create(call::cancel));
                final Response response = call.execute();
                final String body = response.body().string();
                if (!response.isSuccessful()) {
                    throw new IOException("Upload failed: HTTP " + response.code() + " " + body);
                }
                final URL url = parseUrl(body);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(url);
                    subscriber.onCompleted();
                }
            } catch (Exception e) {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    static String uploadUrl() throws IOException {
        final String uploadUrl = System.getProperty(UPLOAD_URL_PROPERTY);
        if (uploadUrl != null && !uploadUrl.isEmpty()) {
            return uploadUrl;
        }
        final String serverUrl = System.getProperty(SERVER_URL_PROPERTY);
        if (serverUrl != null && !serverUrl.isEmpty()) {
            return serverUrl.endsWith("/") ? serverUrl + "upload" : serverUrl + "/upload";
        }
        throw new IOException("No upload endpoint: set the system property " + UPLOAD_URL_PROPERTY);
    }

    static URL parseUrl(String body) throws IOException {
        String text = body == null ? "" : body.trim();
        if (text.startsWith("{")) {
            final JsonNode node = new ObjectMapper().readTree(text).get("url");
            if (node == null || !node.isTextual()) {
                throw new IOException("Upload answer has no \"url\": " + text);
            }
            text = node.asText();
        } else if (text.startsWith("\"") && text.endsWith("\"") && text.length() >= 2) {
            text = text.substring(1, text.length() - 1);
        }
        return new URL(text);
    }

    private static String contentType(byte[] bytes) {
        if (bytes.length >= 3 && (bytes[0] & 0xFF) == 0xFF && (bytes[1] & 0xFF) == 0xD8) {
            return "image/jpeg";
        }
        if (bytes.length >= 4 && (bytes[0] & 0xFF) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            return "image/png";
        }
        if (bytes.length >= 3 && bytes[0] == 'G' && bytes[1] == 'I' && bytes[2] == 'F') {
            return "image/gif";
        }
        return "application/octet-stream";
    }
}
