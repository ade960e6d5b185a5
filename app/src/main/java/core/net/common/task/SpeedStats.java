/*
 * Plain holder of three ints for one run. Progress has only a setter, while max and count are both
 * written and read.
 */
package core.net.common.task;

/** Figures of one speed test on the speed screen: total, highest sample and sample count. */
public class SpeedStats {
    private int progress;
    private int max;
    private int count;

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
