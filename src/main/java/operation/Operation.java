/*
 * Defines execute, which takes a Callback whose result method returns an Object.
 */
package operation;

public interface Operation {
    Object execute(Callback param);

    public interface Callback {
        Object result();
    }
}
