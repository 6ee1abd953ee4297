/*
 * Contract a presenter's view must meet: showing a message string.
 */
package navigation.mvp;

public interface MvpView {

    void showMessage(String message);

}
