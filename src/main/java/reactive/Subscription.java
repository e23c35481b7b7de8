/*
 * Handle for requesting a number of items from a source, or cancelling delivery.
 */
package reactive;

public interface Subscription {
    /**
     *要求数据
     */
    void request(long n);

    /**
     * 取消
     */
    void cancel();
}
