/*
 * Plain holder of one run's ints. The fragment sets total to -1 after a failed run, and only limit
 * has a getter.
 */
package quabenia.test.core.model;

/** Figures of one speed test in the speed fragment: total, highest sample and sample count. */
public class SpeedStats {
    private int total;
    private int limit;
    private int count;

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
