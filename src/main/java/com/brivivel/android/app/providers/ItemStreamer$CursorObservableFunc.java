/*
 * Function type mapping a cursor string to an Observable of chunks; ItemStreamer passes null for
 * the first chunk.
 */
package com.brivivel.android.app.providers;

import com.brivivel.android.app.data.Identifiable;
import com.brivivel.android.app.data.Streamable;

import rx.Observable;
import rx.functions.Func1;

public interface ItemStreamer$CursorObservableFunc<I extends Identifiable, T extends Streamable<I>>
        extends Func1<String, Observable<T>> {
}
