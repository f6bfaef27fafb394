/*
 * Replaces the anti-addiction module's Observable: a deferred single result. Nothing runs until a
 * subscriber comes; it then gets the value, or the error.
 */
package com.tapsdk.antiaddiction.reactor;

import java.util.concurrent.Callable;

public class Observable<T> {
  private final Callable<T> source;

  public Observable(Callable<T> source) {
    this.source = source;
  }

  public void subscribe(Subscriber<? super T> subscriber) {
    T value;
    try {
      value = source.call();
    } catch (Throwable e) {
      subscriber.onError(e);
      return;
    }
    subscriber.onNext(value);
  }

  public interface Subscriber<T> {
    void onNext(T value);

    void onError(Throwable e);
  }
}
