/*
 * Holds one static helper, wrap, which returns bT.f applied to the given call.
 */
package unnamed;

public abstract class ServiceBridge {

	public static bT wrap(gf call) {
		return bT.f(call);
	}

}
