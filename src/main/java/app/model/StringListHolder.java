/*
 * Abstract base that keeps one untyped delegate whose type is fixed by the constructor used: an
 * m0_2, an h, a w_2, an empty ArrayList of strings, or nothing for the int constructor. Each
 * accessor casts delegate to the type it expects, so a method works only on an instance built with
 * the matching constructor. On the list path, x0 collects strings and n hands them to the
 * subclass's applyEntries as an array.
 */
package app.model;

import J3.l_2;
import J3.m_2;

import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

import d2.u_2;

import h4.w_2;

import i1.U_2;
import i1.l0_2;
import i1.m0_2;
import i1.x0_2;

import java.util.ArrayList;

import t3.h;

// Shared base of several roles; what the delegate holds depends on the constructor used.
public abstract class StringListHolder implements m_2, b4.d_2, x0_2, t3.a_2 {
    public Object delegate;

    public StringListHolder(m0_2 delegate) {
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    public static void throwNullArgumentError(int index) {
        RuntimeException exception;
        String message;
        switch (index) {
            case 1:
            case 2:
                message = "@NotNull method %s.%s must not return null";
                break;
            default:
                message = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        }

        // Return-value messages take two format arguments and the parameter message takes three,
        // so the array length follows the same index split as the message.
        Object[] args = new Object[index == 1 || index == 2 ? 2 : 3];
        switch (index) {
            case 1:
            case 2:
                args[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
                break;
            default:
                args[0] = "receiverType";
        }

        switch (index) {
            case 1:
                args[1] = "getType";
                break;
            case 2:
                args[1] = "getOriginal";
                break;
            default:
                args[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
        }

        switch (index) {
            case 1:
            case 2:
                break;
            default:
                args[2] = "<init>";
        }

        String formatted = String.format(message, args);
        switch (index) {
            case 1:
            case 2:
                exception = new IllegalStateException(formatted);
                break;
            default:
                exception = new IllegalArgumentException(formatted);
        }

        throw exception;
    }

    /**
     * Always throws. Index 1 gives IllegalStateException naming AnnotatedImpl.getAnnotations as
     * returning null, and any other index gives IllegalArgumentException naming parameter
     * 'annotations' of the AnnotatedImpl constructor.
     */
    public static void throwNullAnnotationsError(int index) {
        RuntimeException exception;
        String message;
        switch (index) {
            case 1:
                message = "@NotNull method %s.%s must not return null";
                break;
            default:
                message = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        }

        Object[] args = new Object[index == 1 ? 2 : 3];
        switch (index) {
            case 1:
                args[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
                break;
            default:
                args[0] = "annotations";
        }

        switch (index) {
            case 1:
                args[1] = "getAnnotations";
                break;
            default:
                args[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
        }

        switch (index) {
            case 1:
                break;
            default:
                args[2] = "<init>";
        }

        String formatted = String.format(message, args);
        switch (index) {
            case 1:
                exception = new IllegalStateException(formatted);
                break;
            default:
                exception = new IllegalArgumentException(formatted);
        }

        throw exception;
    }

    @Override
    public U0.a_2 B0() {
        // Calling it throws NullPointerException, as do G0, I, P and W.
        throw null;
    }

    @Override
    public U_2 G0() {
        throw null;
    }

    @Override
    public Context I() {
        throw null;
    }

    @Override
    public void K(Q3.b_2 descriptor, Q3.e event) {
    }

    @Override
    public U1.f_2 P() {
        throw null;
    }


    /**
     * Requires the m0_2 constructor: it reads the delegate's u field, passes it to the static
     * m0_2.f, and then calls S0 on the same object.
     */
    public void propagateRelease() {
        l0_2 scope = ((m0_2)this.delegate).u;
        m0_2.f(scope);
        scope.S0();
    }

    @Override
    public l0_2 W() {
        throw null;
    }


    @Override
    public w_2 f() {
        w_2 receiverType = (w_2)this.delegate;
        // A null delegate, as left by the int constructor, is reported as a null return with index
        // 1.
        if (receiverType == null) {
            throwNullArgumentError(1);
            throw null;
        }

        return receiverType;
    }

    @Override
    public void h0(V3.f_2 value) {
    }

    @Override
    public void n() {
        // Copies the collected list into a String array; an empty list passes a zero-length array.
        // The list is kept as it is, so later calls pass the earlier entries again.
        this.applyEntries((String[])((ArrayList)this.delegate).toArray(new String[0]));
    }


    @Override
    public l_2 t0(Q3.b_2 descriptor) {
        return null;
    }


    @Override
    public h u() {
        h annotations = (h)this.delegate;
        if (annotations == null) {
            throwNullAnnotationsError(1);
            throw null;
        }

        return annotations;
    }


    @Override
    public void x0(Object item) {
        // Items that are not Strings are ignored silently; duplicates are kept in the order they
        // were added.
        if (item instanceof String) {
            ((ArrayList<String>)this.delegate).add((String)item);
        }

    }

    public StringListHolder(h annotations) {
        // A null argument is reported as a parameter error with index 0, which gives
        // IllegalArgumentException.
        if (annotations == null) {
            throwNullAnnotationsError(0);
            throw null;
        }
        this.delegate = annotations;
    }

    public StringListHolder(w_2 receiverType) {
        if (receiverType == null) {
            throwNullArgumentError(0);
            throw null;
        }
        this.delegate = receiverType;
    }

    public StringListHolder() {
        // Starts an empty list that x0 fills and n reads.
        this.delegate = new ArrayList<>();
    }

    public abstract void processEntry(u_2 entry);

    public abstract String describe();

    /**
     * Receives the array built by n, in the order the strings were added.
     */
    public abstract void applyEntries(String[] entries);

    /**
     * Leaves delegate null and ignores its argument. After this, f and u throw
     * IllegalStateException, and n and propagateRelease throw NullPointerException.
     */
    public StringListHolder(int unused) {
    }
}
