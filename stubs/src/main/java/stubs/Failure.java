// Stands in for the app's backend, which can't be had here: an error answer (status and message) that a route
// throws; the server sends it as {"message": "..."} with that status.
package stubs;

public final class Failure extends RuntimeException {
    public final int status;

    public Failure(int status, String message) {
        super(message);
        this.status = status;
    }

    /** The value itself, or a 404 when it is null (an unknown id). */
    public static <T> T found(T value) {
        if (value == null) throw new Failure(404, "not found");
        return value;
    }
}
