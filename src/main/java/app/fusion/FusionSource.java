/*
 * Combines a fusion-capable queue and an RxJava Disposable in one type.
 */
package app.fusion;

import io.reactivex.disposables.Disposable;

public interface FusionSource<T> extends FusionTarget<T>, Disposable {}
