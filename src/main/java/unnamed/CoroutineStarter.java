/*
 * Builds and starts an object that runs a block on a context merged from the caller and a given
 * context. It also runs a block on a context merged with a continuation's, taking one of three
 * paths depending on how the merged context compares with the old one. The $default variant fills
 * in the arguments whose bit is set in the mask i before handing off to Na.a.
 */
package unnamed;

public abstract class CoroutineStarter {
    public static Ow startCoroutine$default(Zh zh, Sh sh, di start, xs block, int i, Object obj) {
        // Bit 1 of the mask replaces sh with zn.a, and bit 2 replaces start with di.DEFAULT; for
        // example, i = 3 replaces both.
        if ((i & 1) != 0) {
            sh = zn.a;
        }
        if ((i & 2) != 0) {
            start = di.DEFAULT;
        }
        return Na.a(zh, sh, start, block);
    }

    public static final Ow startCoroutine(Zh launch, Sh context, di start, xs block) {
        l coroutine;
        Sh newContext = Th.e(launch, context);
        // start.f() picks the kind of object: a py that keeps the block, or an HW built with true.
        // Either one is started through H0 and then returned.
        if (start.f()) {
            coroutine = new py(newContext, block);
        } else {
            coroutine = new HW(newContext, true);
        }
        coroutine.H0(start, coroutine, block);
        return coroutine;
    }

    public static final Object c(Sh context, xs block, Hh continuation) {
        Object result;
        Sh oldContext = continuation.getContext();
        Sh newContext = Th.d(oldContext, context);
        Xw.e(newContext);
        // This is reference equality, so an unchanged context takes the first path with no extra
        // setup.
        if (newContext == oldContext) {
            vT coroutine = new vT(newContext, continuation);
            result = u20.b(coroutine, coroutine, block);
        } else {
            Kh.b key = Kh.H;
            if (Preconditions3.a(newContext.d(key), oldContext.d(key))) {
                t20 coroutine2 = new t20(newContext, continuation);
                Object newValue = o00.c(newContext, null);
                // The finally block hands the value from o00.c back to o00.a even when the block
                // throws.
                try {
                    result = u20.b(coroutine2, coroutine2, block);
                } finally {
                    o00.a(newContext, newValue);
                }
            } else {
                Ll blockedCoroutine = new Ll(newContext, continuation);
                rd.d(block, blockedCoroutine, blockedCoroutine, null, 4, null);
                result = blockedCoroutine.J0();
            }
        }
        // When the result is the value jw.c() returns, Xj.c is called with the continuation before
        // that value is returned.
        if (result == jw.c()) {
            Xj.c(continuation);
        }
        return result;
    }
}
