/*
 * Returns a new, stateless VisibilityHelper on each create call.
 */
package observer;

public class VisibilityHelperFactory {

    public VisibilityHelper create() {
        return new VisibilityHelper();
    }
}
