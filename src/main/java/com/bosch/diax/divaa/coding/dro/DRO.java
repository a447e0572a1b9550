/*
 * Represents a named tree node that holds a value or a list of child nodes, with a DROType tag
 * that is usually derived from the value's class. NIL is a shared empty node that lookups return
 * instead of null, and addChild and setValue refuse to change any node equal to it. Equality and
 * hashing use name, children and value, while ordering uses only the name.
 */
package com.bosch.diax.divaa.coding.dro;

import com.bosch.diax.divaa.coding.dro.utils.DRODump;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DRO implements Comparable {
    public String name;
    public Object value;
    /**
     * Stays null until the first addChild; getChildren hides the difference between null and
     * empty.
     */
    public ArrayList children;
    public DROType type;
    public static final ArrayList EMPTY_LIST = new ArrayList();
    /**
     * The NIL checks use equals, so any node named NIL with no value and no children list is also
     * refused by addChild and setValue.
     */
    public static DRO NIL = new DRO("NIL");

    /**
     * Orders by name alone, so two nodes with equal names but different values compare as 0 while
     * equals returns false.
     */
    @Override
    public final int compareTo(Object o) {
        DRO other = (DRO)o;
        return this.name.compareTo(other.name);
    }

    public DRO(String name) {
        this(name, (Object)null);
    }

    public DRO(String name, Object value) {
        if (name == null) {
            throw new IllegalArgumentException("DRO name must not be null");
        } else {
            this.name = name;
            this.value = value;
            this.children = null;
            // typeOf picks the tag from the value's class, so a Long or BigInteger value gets
            // UNKNOWN.
            this.type = typeOf(value);
        }
    }

    /**
     * Takes the type as given, which is how a node can be marked COMPLEX_MUX or COMPLEX_LOOP.
     */
    public DRO(String name, Comparable value, DROType type) {
        if (name == null) {
            throw new IllegalArgumentException("DRO name must not be null");
        } else {
            this.name = name;
            this.value = value;
            this.children = null;
            this.type = type;
        }
    }

    public final void addChild(DRO child) {
        if (this.equals(NIL)) {
            throw new IllegalArgumentException("DRO is readonly. Did you forgot a NIL check?");
        } else {
            if (this.children == null) {
                this.children = new ArrayList();
            }

            this.children.add(child);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (this.getClass() != obj.getClass()) {
            return false;
        } else {
            DRO other = (DRO)obj;
            if (this.children == null) {
                if (other.children != null) {
                    return false;
                }
            } else if (!this.children.equals(other.children)) {
                return false;
            }

            if (this.name == null) {
                if (other.name != null) {
                    return false;
                }
            } else if (!this.name.equals(other.name)) {
                return false;
            }

            if (this.value == null) {
                if (other.value != null) {
                    return false;
                }
            } else if (!this.value.equals(other.value)) {
                return false;
            }

            return true;
        }
    }

    public final DRO findDescendant(String name) {
        // Searches depth first in child order, testing this node before its children, and returns
        // the first match or NIL. A null name ends with NIL.
        if (this.name.equals(name)) {
            return this;
        } else {
            if (name != null && this.children != null) {
                for(int i = 0; i < this.children.size(); ++i) {
                    DRO child = (DRO)this.children.get(i);
                    // Children equal to NIL are skipped.
                    if (!child.equals(NIL)) {
                        DRO candidate = child.findDescendant(name);
                        if (!candidate.equals(NIL)) {
                            return candidate;
                        }
                    }
                }
            }

            return NIL;
        }
    }

    public final DRO getChild(int pos) {
        if (this.children != null && pos >= 0 && pos < this.children.size()) {
            return (DRO)this.children.get(pos);
        } else {
            return NIL;
        }
    }

    public final DRO getChildByName(String name) {
        // Unlike findDescendant, this looks only one level down, after testing this node's own
        // name.
        if (this.name.equals(name)) {
            return this;
        } else {
            if (name != null && this.children != null) {
                for(int i = 0; i < this.children.size(); ++i) {
                    DRO candidate = (DRO)this.children.get(i);
                    if (name.equals(candidate.name)) {
                        return candidate;
                    }
                }
            }

            return NIL;
        }
    }

    public final List<DRO> getChildren() {
        int size = this.children == null ? 0 : this.children.size();
        if (size <= 0) {
            // With no children the shared EMPTY_LIST is returned; otherwise a read-only view that
            // reflects later addChild calls.
            return EMPTY_LIST;
        } else {
            return Collections.unmodifiableList(this.children);
        }
    }

    public final BigInteger getBigInteger() {
        // A null value or a complex node gives null.
        if (this.value != null && !this.isComplex()) {
            if (this.value instanceof Integer) {
                return BigInteger.valueOf((long)(Integer)this.value);
            } else if (this.value instanceof BigInteger) {
                return (BigInteger)this.value;
            } else if (this.value instanceof Long) {
                return BigInteger.valueOf((Long)this.value);
            } else {
                // A String is read as hexadecimal, so "1F" gives 31. Other Numbers go through
                // longValue, so a Double 2.9 gives 2. Any other value gives null.
                return this.value instanceof String ? new BigInteger((String)this.value, 16) : (this.value instanceof Number ? BigInteger.valueOf(((Number)this.value).longValue()) : null);
            }
        } else {
            return null;
        }
    }

    public final boolean hasChild(String name) {
        // Compares by reference against NIL, which getChildByName returns when nothing matches.
        return this.getChildByName(name) != NIL;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Uses the same three fields as equals, so equal nodes hash equally.
        int result1 = 31 * result + (this.children == null ? 0 : this.children.hashCode());
        result1 = 31 * result1 + (this.name == null ? 0 : this.name.hashCode());
        result1 = 31 * result1 + (this.value == null ? 0 : this.value.hashCode());
        return result1;
    }

    public final void setValue(String value) {
        if (this.equals(NIL)) {
            throw new IllegalArgumentException("DRO is readonly. Did you forgot a NIL check?");
        } else {
            // Setting a value drops all children, and the type becomes STRING, or NONE for null.
            int size = this.children == null ? 0 : this.children.size();
            if (size > 0) {
                this.children.clear();
            }

            this.type = typeOf(value);
            this.value = value;
        }
    }

    public final boolean isComplex() {
        switch(this.type) {
            case COMPLEX_MUX:
            case COMPLEX_LOOP:
                return true;
            default:
                return false;
        }
    }

    private static DROType typeOf(Object object) {
        if (object == null) {
            return DROType.NONE;
        } else if (object instanceof Integer) {
            return DROType.INTEGER;
        } else if (object instanceof String) {
            return DROType.STRING;
        } else {
            return object instanceof byte[] ? DROType.BYTEARRAY : DROType.UNKNOWN;
        }
    }

    public static DRO getNil() {
        return NIL;
    }

    @Override
    public final String toString() {
        return DRODump.dump(this);
    }
}
