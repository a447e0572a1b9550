/*
 * Holds an array of content entries together with a version string, built either by Gson through
 * the no-argument constructor or directly from both values. Equality and hashing look at the
 * array's elements rather than its identity, so two sets with equal entries in the same order
 * match.
 */
package com.bosch.CDLSDK.model.diax;

import com.google.gson.annotations.Expose;

import java.util.Arrays;

public class ContentSet {

    @Expose
    private ContentEntry[] entry;

    @Expose
    private String diaxVersion;

    public ContentSet() {
    }

    public ContentSet( ContentEntry[] entry, String diaxVersion ) {
        this.entry = entry;
        this.diaxVersion = diaxVersion;
    }

    /**
     * Returns the stored array itself, so changes to its elements are seen by this set and by its
     * equals and hashCode.
     */
    public ContentEntry[] getEntry() {
        return entry;
    }

    public String getDiaxVersion() {
        return diaxVersion;
    }

    @Override
    public String toString() {
        return "ContentSet{" +
                "entry=" + Arrays.toString( entry ) +
                ", diaxVersion='" + diaxVersion + '\'' +
                '}';
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        if ( !( o instanceof ContentSet ) ) return false;

        ContentSet that = (ContentSet) o;

        // Arrays.equals compares element by element with ContentEntry.equals, and counts two null
        // arrays as equal.
        if ( !Arrays.equals( entry, that.entry ) ) return false;
        return diaxVersion != null ? diaxVersion.equals( that.diaxVersion ) : that.diaxVersion == null;

    }

    @Override
    public int hashCode() {
        int result = entry != null ? Arrays.hashCode( entry ) : 0;
        result = 31 * result + ( diaxVersion != null ? diaxVersion.hashCode() : 0 );
        return result;
    }
}
