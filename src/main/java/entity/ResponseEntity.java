package entity;

/** The server's answer envelope. */
public final class ResponseEntity<T> {
    /**
     * The payload; stays null when the answer has no data field.
     */
    private T data;

    public T getData() {
        return data;
    }
}
