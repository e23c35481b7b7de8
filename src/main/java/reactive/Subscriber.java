/*
 * Callbacks a source calls: a subscription handle, each item, an error, or completion.
 */
package reactive;

public interface Subscriber<T> {
    void onSubscribe(Subscription s);

    void onNext(T t);

    /**
     * 报错了
     */
    void onError(Throwable t);

    /**
     * 正常流程完成
     */
    void onComplete();
}
