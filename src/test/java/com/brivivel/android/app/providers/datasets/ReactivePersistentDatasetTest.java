/*
 * Checks that ReactivePersistentDataset still emits freshly fetched data when saving it fails. Two
 * dynamic proxies stand between the dataset and a real preferences file. Reads pass through to the
 * file, while every editor's commit returns false. The dataset subclass's fetchData always yields
 * "fresh", and update() must emit it within 5 seconds.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;

import com.brivivel.android.app.utils.JsonUtils;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReactivePersistentDatasetTest {

    @Test
    public void anUpdateThatCanNotBeWrittenStillArrives() {
        // the storage is full: every commit fails
        final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("full", 0);
        // The editor answers commit with false and returns itself from every other method, so
        // chained put and remove calls reach the failing commit.
        final SharedPreferences.Editor editor = (SharedPreferences.Editor) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SharedPreferences.Editor.class}, (proxy, method, args) -> "commit".equals(method.getName()) ? false : proxy);
        // Only edit is intercepted; every other call is forwarded to the real preferences, so
        // reads behave as usual.
        final SharedPreferences full = (SharedPreferences) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{SharedPreferences.class}, (proxy, method, args) -> "edit".equals(method.getName()) ? editor : method.invoke(prefs, args));
        // The dataset does its writes on this thread's handler; quit at the end stops it.
        final HandlerThread writer = new HandlerThread("writer");
        writer.start();
        final ObjectMapper mapper = JsonUtils.buildObjectMapper();
        final ReactivePersistentDataset<String, Void> dataset = new ReactivePersistentDataset<String, Void>("key", full,
                mapper.getTypeFactory().constructType(String.class), mapper, new Handler(writer.getLooper())) {
            @Override
            protected Observable<String> fetchData(String data, Void action) {
                return Observable.just("fresh");
            }
        };
        // first() takes the first value only. The 5-second timeout turns a hang caused by the
        // failed write into a failure instead.
        assertEquals("fresh", dataset.update().timeout(5, TimeUnit.SECONDS).toBlocking().first());
        writer.quit();
    }
}
