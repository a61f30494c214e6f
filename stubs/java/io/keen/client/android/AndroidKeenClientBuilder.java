// Stand-in for io.keen.client.android.AndroidKeenClientBuilder (keen-client-api-android 2.1.x): the
// Android part of Keen's client is not served by any registry, while the Java client
// (keen-client-api-java 2.1.2) is. This builder gives that real KeenClient what the Android one
// does: a JSON handler (Jackson here), events queued as files in the app's cache directory, and
// a network check through ConnectivityManager; the client's own HTTP sender posts them. The Keen
// server address is a setting: the Java system property brivivel.keen.url (default: the client's
// own, https://api.keen.io), so that runs and tests can point it at a local server.
package io.keen.client.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.type.MapType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import io.keen.client.java.FileEventStore;
import io.keen.client.java.KeenClient;
import io.keen.client.java.KeenEventStore;
import io.keen.client.java.KeenJsonHandler;
import io.keen.client.java.KeenNetworkStatusHandler;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

public class AndroidKeenClientBuilder extends KeenClient.Builder {

    /** Java system property naming the Keen server's base URL. */
    public static final String BASE_URL_PROPERTY = "brivivel.keen.url";

    private final Context context;

    public AndroidKeenClientBuilder(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    protected KeenJsonHandler getDefaultJsonHandler() {
        return new JsonHandler();
    }

    @Override
    protected KeenEventStore getDefaultEventStore() throws Exception {
        return new FileEventStore(context.getCacheDir());
    }

    @Override
    protected KeenNetworkStatusHandler getDefaultNetworkStatusHandler() {
        return () -> {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return true;
            }
            final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        };
    }

    @Override
    protected KeenClient buildInstance() {
        final KeenClient client = super.buildInstance();
        final String baseUrl = System.getProperty(BASE_URL_PROPERTY);
        if (baseUrl != null && !baseUrl.isEmpty()) {
            client.setBaseUrl(baseUrl.endsWith("/") ? baseUrl.substring(0, baseUrl.length() - 1) : baseUrl);
        }
        return client;
    }

    /**
     * Reads and writes events as JSON objects with Jackson, like the Java client's own handler.
     */
    private static class JsonHandler implements KeenJsonHandler {
        private static final MapType MAP_TYPE =
                TypeFactory.defaultInstance().constructMapType(Map.class, String.class, Object.class);

        private final ObjectMapper mapper = new ObjectMapper()
                .configure(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS, false);

        @Override
        public Map<String, Object> readJson(Reader reader) throws IOException {
            return mapper.readValue(reader, MAP_TYPE);
        }

        @Override
        public void writeJson(Writer writer, Map<String, ?> value) throws IOException {
            mapper.writeValue(writer, value);
        }
    }
}
