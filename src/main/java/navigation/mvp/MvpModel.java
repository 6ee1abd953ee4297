/*
 * Empty marker type that bounds the model parameter of MvpPresenter.
 */
package navigation.mvp;

public interface MvpModel {
}
