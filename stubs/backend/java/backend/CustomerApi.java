// Part of the backend stand-in (see Backend): customers, delivery addresses, suppliers.
package backend;

class CustomerApi {

    static void register(Backend b) {
    }
}
