/*
 * A Function1 whose behavior is picked by its kind: 0 yields Unit, 1 the iterator of a Sequence
 * argument, 2 the argument itself, any other kind whether the argument is null.
 */
package app.mypage;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class ResponseMapper implements Function1 {
    public final int kind;

    public ResponseMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;
            case 1:
                Sequence sequence = (Sequence) obj;
                return sequence.iterator();
            case 2:
                return obj;
            default:
                return Boolean.valueOf(obj == null);
        }
    }
}
