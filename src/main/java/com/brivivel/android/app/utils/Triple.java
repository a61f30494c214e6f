/*
 * Holds three values, with equality and hash built from all three and nulls allowed, so a Triple
 * can serve as a map key.
 */
package com.brivivel.android.app.utils;

/**
 * Three values kept together.
 */
public class Triple<A, B, C> {

    public final A first;
    public final B second;
    public final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public static <A, B, C> Triple<A, B, C> create(A first, B second, C third) {
        return new Triple<>(first, second, third);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any Triple matches here, whatever its type arguments; a null o fails this test.
        if (!(o instanceof Triple)) {
            return false;
        }
        Triple<?, ?, ?> other = (Triple<?, ?, ?>) o;
        return equal(first, other.first) && equal(second, other.second) && equal(third, other.third);
    }

    @Override
    public int hashCode() {
        // Hash is 31*(31*h1+h2)+h3, with null counted as 0; hashes 1, 2, 3 give 31*33+3 = 1026.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Triple{" + first + ", " + second + ", " + third + "}";
    }

    private static boolean equal(Object a, Object b) {
        // Two nulls are equal, a null never equals a non-null, and otherwise a's equals decides.
        return a == null ? b == null : a.equals(b);
    }
}
