/*
 * Combines Observable and Observer so that one object can both receive values and be subscribed
 * to.
 */
package app.subject;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class SubjectBase<T> extends Observable<T> implements Observer<T> {
}
