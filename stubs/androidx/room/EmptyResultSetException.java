// Stand-in (stubs/) for Room's RxJava2 module, which the registries here do not serve.
package androidx.room;

/**
 * Stand-in for Room's RxJava2 module, which the registries here do not serve: the error a
 * generated Single query gives when it finds no row.
 */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
