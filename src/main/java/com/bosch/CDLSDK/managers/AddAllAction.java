/*
 * Stateless singleton accumulator step that appends every element of an incoming list to the
 * accumulator list, and skips null lists so a missing batch adds nothing.
 */
package com.bosch.CDLSDK.managers;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action2;

public final class AddAllAction implements Action2<ArrayList, List> {
    private static final AddAllAction instance = new AddAllAction();

    private AddAllAction() {
    }

    public static AddAllAction instance() {
        return instance;
    }

    @Override
    public void call(ArrayList mappedErrors, List list) {
        if (list != null) {
            mappedErrors.addAll(list);
        }
    }
}
