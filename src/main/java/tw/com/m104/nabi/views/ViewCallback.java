/*
 * A single-method callback by which a caller is told work is done.
 */
package tw.com.m104.nabi.views;

public interface ViewCallback {
    void notifyDone();
}
