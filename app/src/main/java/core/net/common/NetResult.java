/*
 * Immutable pair of event type and integer value that NetViewModel posts and the speed screens
 * read.
 */
package core.net.common;

/** One speed-test event: type 4 the latency (ms), 5 a rate sample (KB/s), 3 the total (KB), 6 the sample count that ends a run. */
public class NetResult {
    private final int type;
    /**
     * An int, so callers convert their longs before building it.
     */
    private final int value;

    public NetResult(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }
}
