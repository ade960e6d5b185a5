/*
 * Plain Serializable holder of one speed test, written and read by RecordStore as JSON and shown
 * by RecordAdapter.
 */
package core.data.record.model;

import java.io.Serializable;

/** One saved speed test: the texts the speed screen showed, the WiFi name and the time. */
public class RecordItem implements Serializable {
    /**
     * The speed counter's text, e.g. "1.50" for 1.5 MB/s.
     */
    private String speed;
    private String latency;
    /**
     * The total counter's text: whole KB, or "0.00" after a failed run.
     */
    private String total;
    private String name;
    /**
     * Local time to the minute, in the form yyyy-MM-dd HH:mm.
     */
    private String time;

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getLatency() {
        return latency;
    }

    public void setLatency(String latency) {
        this.latency = latency;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
