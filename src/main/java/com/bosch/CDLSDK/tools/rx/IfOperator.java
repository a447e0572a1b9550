/*
 * Builds a transformer that flatMaps each item to the Observable from doIfTrue or doElse, chosen
 * per item by the predicate.
 */
package com.bosch.CDLSDK.tools.rx;

import rx.Observable;
import rx.functions.Func1;

public final class IfOperator {

  public static <T, R> Observable.Transformer<T, R> doIf(Func1<T, Boolean> predicate,
      Func1<T, Observable<R>> doIfTrue, Func1<T, Observable<R>> doElse) {
    return tObservable -> tObservable.flatMap(t -> {
      if (predicate.call(t)) return doIfTrue.call(t);
      return doElse.call(t);
    });
  }
}
