package app.futures;

/**
 * Base of Futures; holds nothing itself.
 */
public abstract class FuturesBase {
}
