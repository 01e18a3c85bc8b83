// Stand-in for the shop backend that can't be had here: a refused request, answered in the envelope.
package shopserver;

public class ShopError extends RuntimeException {
    final int code;

    public ShopError(String msg) {
        this(400, msg);
    }

    ShopError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
