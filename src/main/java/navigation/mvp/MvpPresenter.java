/*
 * Base presenter that holds its view weakly and builds its model lazily: attachView stores a
 * non-null view and creates the model only if none exists, detachView drops both, and getView
 * returns null after detach or once the view has been garbage collected.
 */
package navigation.mvp;

import java.lang.ref.WeakReference;

public abstract class MvpPresenter<M extends MvpModel, V extends MvpView> {

    public WeakReference<V> view;
    public M model;

    public void attachView(V v) {
        if (v != null) {
            view = new WeakReference<>(v);
        }

        if (model == null) {
            model = createModel();
        }
    }

    public void detachView() {
        if (view != null) {
            view.clear();
            view = null;
        }

        model = null;
    }

    public V getView() {
        if (view != null && view.get() != null) {
            return view.get();
        }
        return null;
    }

    public abstract M createModel();
}
