package app.mypage;

/**
 * Function selected by kind. Kind 0 ignores its input, 1 returns the argument's iterator, 2
 * returns the input unchanged, and others return whether the input is null.
 */
public final class ResponseMapper implements e3.b_2 {
    public final int kind;

    public ResponseMapper(int i) {
        this.kind = i;
    }

    @Override // e3.b_2
    public final Object l(Object obj) {
        switch (this.kind) {
            case 0:
                return R2.n_2.a;
            case 1:
                s4.j_2 it = (s4.j_2) obj;
                return it.iterator();
            case 2:
                return obj;
            default:
                return Boolean.valueOf(obj == null);
        }
    }
}
