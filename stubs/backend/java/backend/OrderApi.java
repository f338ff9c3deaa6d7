// Part of the backend stand-in (see Backend): orders.
package backend;

class OrderApi {

    static void register(Backend b) {
    }
}
