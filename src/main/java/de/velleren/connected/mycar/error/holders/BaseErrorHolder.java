/*
 * Base RecyclerView holder that binds annotated view fields at construction; subclasses render one
 * item of type T in bind.
 */
package de.velleren.connected.mycar.error.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseErrorHolder <T> extends RecyclerView.ViewHolder {

    public BaseErrorHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item);
}
