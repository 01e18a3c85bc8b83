// Stand-in for the shop backend that can't be had here: one served path of the stand-in server.
package shopserver;

public interface Route {
    /** Returns the envelope's data (a Map, List, String or null). */
    Object handle(Call c) throws Exception;
}
