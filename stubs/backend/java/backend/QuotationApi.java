// Part of the backend stand-in (see Backend): quotations.
package backend;

class QuotationApi {

    static void register(Backend b) {
    }
}
