/*
 * Turns a content set into an Observable of database checks: each entry's file name, built with
 * the manager's extension, is looked up in the manager's database directory.
 */
package com.bosch.CDLSDK.managers;

import com.bosch.CDLSDK.model.diax.ContentSet;

import rx.Observable;
import rx.functions.Func1;

public final class ContentSetDbCheckFunc implements Func1 {
  private final DiaxIdentManager manager;

  private ContentSetDbCheckFunc(DiaxIdentManager manager) {
    this.manager = manager;
  }

  public static ContentSetDbCheckFunc create(DiaxIdentManager manager) {
    return new ContentSetDbCheckFunc(manager);
  }

  @Override public final Object call(Object contentSet) {
    // The unchecked cast requires a ContentSet argument.
    return Observable.from(((ContentSet) contentSet).getEntry())
            .flatMap(entry -> this.manager.vehicleProvider.hasDiaxContentDb(
                    entry.databaseFileName(this.manager.contentExtension),
                    this.manager.databaseDir
            ));
  }
}
