package com.renrorix.apps.votox.data.model.json;

/**
 * The server's reply: the payload in data, and error, a message that is null unless the request
 * failed.
 */
public class Response<T> {

    public T data;
    public String error;

    public Response() {
    }

    public Response(T data, String error) {
        this.data = data;
        this.error = error;
    }

    @Override
    public String toString() {
        return "Response{" +
                "data=" + data +
                ", error='" + error + '\'' +
                '}';
    }
}
