// Part of the backend stand-in (see Backend): samples.
package backend;

class SampleApi {

    static void register(Backend b) {
    }
}
