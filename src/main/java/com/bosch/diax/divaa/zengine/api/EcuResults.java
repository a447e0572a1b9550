package com.bosch.diax.divaa.zengine.api;

import com.bosch.diax.divaa.coding.dro.DRO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helper class used to simplify the results of calling services. <br>
 * This is a list of all EcuResult objects in order of execution.
 */
public class EcuResults implements Iterable<EcuResult> {

    /** logger facade. */
    private Logger logger = LoggerFactory.getLogger(this.getClass());

    /**
     * Collection of all EcuResult objects received from executing
     * ServiceCalls in the order of execution.
     */
    public ArrayList<EcuResult> results;

    /**
     * Default ctor: Creates a container for EcuResult objects.
     */
    public EcuResults() {
        super();
        this.results = new ArrayList<>();
    }

    /**
     * Convenience method to access the decoded data of the first entry in list.
     *
     * @return Returns the FIRST decoded data in list, or an empty DRO if there is none.
     */
    public final DRO getFirstData() {
        // Guards both an empty list and a null first entry; later entries are never looked at,
        // even if the first has no data.
        if (this.results.size() > 0 && this.results.get(0) != null) {
            final EcuResult result = this.results.get(0);

            if (result.data != null) {
                return result.data;
            }
        }

        // Returns the nil DRO instead of null for an empty list, a null entry or a null data
        // field.
        return DRO.getNil();
    }

    /**
     * This makes it possible to use for-each.
     *
     * @see Iterable#iterator()
     */
    @Override
    public Iterator<EcuResult> iterator() {

        final EcuResults self = this;

        // The iterator reads the live list on every call, so entries added during iteration are
        // still visited; it does not fail fast on changes.
        return new Iterator() {
            private int index = 0;

            @Override
            public Object next() {
                if (this.index < self.results.size()) {
                    return self.results.get(this.index++);
                } else {
                    // Keeps the Iterator contract: next() past the end must throw
                    // NoSuchElementException rather than return null.
                    throw new NoSuchElementException("Element with index " + this.index + " is illegal");
                }
            }

            @Override
            public boolean hasNext() {
                return this.index < self.results.size();
            }

            @Override
            public void remove() {
                // Optional operation not implemented
            }
        };
    }

    /**
     * {@inheritDoc}
     *
     * @see Object#toString()
     */
    @Override
    public String toString() {
        return "EcuResults [" + this.results + "]";
    }
}
