package com.brivivel.android.app.utils.rx;

import java.util.LinkedHashSet;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.internal.producers.SingleDelayedProducer;

/**
 * Like toList, but into a set: collects all items (each once, in first-seen order) and emits the
 * set when the source completes, as soon as the subscriber asks for it. Use with lift.
 */
public final class OperatorToObservableSet<T> implements Observable.Operator<Set<T>, T> {

    private static final OperatorToObservableSet<Object> INSTANCE = new OperatorToObservableSet<>();

    @SuppressWarnings("unchecked")
    public static <T> OperatorToObservableSet<T> instance() {
        return (OperatorToObservableSet<T>) INSTANCE;
    }

    private OperatorToObservableSet() {
    }

    @Override
    public Subscriber<? super T> call(final Subscriber<? super Set<T>> child) {
        final SingleDelayedProducer<Set<T>> producer = new SingleDelayedProducer<>(child);
        final Subscriber<T> parent = new Subscriber<T>() {
            private Set<T> set = new LinkedHashSet<>();
            private boolean completed;

            @Override
            public void onStart() {
                // The whole source is needed before anything is emitted.
                request(Long.MAX_VALUE);
            }

            @Override
            public void onCompleted() {
                if (!completed) {
                    completed = true;
                    final Set<T> result = set;
                    set = null;
                    try {
                        producer.setValue(result);
                    } catch (Throwable t) {
                        Exceptions.throwOrReport(t, this);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                set = null;
                child.onError(e);
            }

            @Override
            public void onNext(T t) {
                if (!completed) {
                    set.add(t);
                }
            }
        };
        child.add(parent);
        child.setProducer(producer);
        return parent;
    }
}
