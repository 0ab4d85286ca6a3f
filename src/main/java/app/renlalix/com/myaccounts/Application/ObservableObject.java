package app.renlalix.com.myaccounts.Application;

import java.util.Observable;

/**
 * One Observable for the whole app: updateValue passes a value (a sync status) to every observer.
 */
public class ObservableObject extends Observable {
    private static ObservableObject instance = new ObservableObject();

    public static ObservableObject getInstance() {
        return instance;
    }

    public void updateValue(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
