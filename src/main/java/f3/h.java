package f3;

import kotlin.jvm.internal.Intrinsics;

/** The shrunk name of Kotlin's Intrinsics, kept for its callers: each member calls the real one. */
public final class h {
    private h() {
    }

    public static void b(Object object) {
        Intrinsics.checkNotNull(object);
    }

    public static void d(Object object, String expression) {
        Intrinsics.checkNotNullExpressionValue(object, expression);
    }

    public static void e(Object object, String paramName) {
        Intrinsics.checkNotNullParameter(object, paramName);
    }

    public static void h(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
